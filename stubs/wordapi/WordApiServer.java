package wordapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * Stand-in for the word API, which can't be had here: serves the word of the day, a random word
 * and the app message from a local word list, on this machine.
 *
 * GET wordOfTheDay            {"expirationDate":"yyMMdd0000" (tomorrow),"data":{"wordOfTheDay":W,"lastWordOfTheDay":W}}
 * GET randomWord              {"expirationDate":...,"data":{"randomWord":W}}
 * GET appMessage?app=NAME     {"data":{...}}: the JSON object in the message file when its "app" is NAME, else inactive
 */
public final class WordApiServer {
    public final HttpServer server;
    public final List<String> words = new ArrayList<>();
    public final Path messageFile;
    public final Random random = new Random();

    public WordApiServer(int port, Path messageFile) throws IOException {
        this.messageFile = messageFile;
        try (InputStream in = WordApiServer.class.getResourceAsStream("words.txt")) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\s+")) {
                if (line.length() == 5) {
                    words.add(line);
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public WordApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The word of a day: days since 1970 walk through the list. */
    public String wordOf(LocalDate day) {
        return words.get((int) Math.floorMod(day.toEpochDay(), (long) words.size()));
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        LocalDate today = LocalDate.now();
        String expiration = today.plusDays(1).format(DateTimeFormatter.ofPattern("yyMMdd")) + "0000";
        JSONObject body = new JSONObject();
        JSONObject data = new JSONObject();
        int status = 200;
        try {
            if (path.endsWith("/wordOfTheDay")) {
                body.put("expirationDate", expiration);
                data.put("wordOfTheDay", wordOf(today));
                data.put("lastWordOfTheDay", wordOf(today.minusDays(1)));
            } else if (path.endsWith("/randomWord")) {
                body.put("expirationDate", expiration);
                data.put("randomWord", words.get(random.nextInt(words.size())));
            } else if (path.endsWith("/appMessage")) {
                String app = query == null ? "" : URLDecoder.decode(query.replaceFirst("^.*app=", "").replaceFirst("&.*$", ""), "UTF-8");
                data.put("active", false);
                if (Files.exists(messageFile)) {
                    JSONObject message = new JSONObject(new String(Files.readAllBytes(messageFile), StandardCharsets.UTF_8));
                    if (app.equals(message.optString("app"))) {
                        data = message;
                    }
                }
            } else {
                status = 404;
            }
            body.put("data", data);
        } catch (Exception e) {
            status = 500;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
