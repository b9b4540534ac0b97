// Stands in for Volley's HurlStack: one GET exchange over HttpURLConnection.
package stack;

import http.Header;
import httpdata.HttpData;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import messages.WebRequest;

public class UrlConnectionStack {
    /** Used for https connections; null keeps the platform default. */
    private final SSLSocketFactory sslSocketFactory;

    public UrlConnectionStack(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    /** Sends the GET with the extra headers; IOExceptions, timeouts included, reach the caller. */
    public HttpData execute(WebRequest request, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(request.retryPolicy.timeoutMs);
        connection.setReadTimeout(request.retryPolicy.timeoutMs);
        connection.setUseCaches(false);
        if (sslSocketFactory != null && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        HttpData response = new HttpData();
        response.statusCode = connection.getResponseCode();
        if (response.statusCode == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        List<Header> responseHeaders = new ArrayList<>();
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            // The status line comes under a null name; it is not a header.
            if (field.getKey() != null) {
                for (String value : field.getValue()) {
                    responseHeaders.add(new Header(field.getKey(), value));
                }
            }
        }
        response.headers = responseHeaders;
        response.contentLength = connection.getContentLength();
        // This picks the stream by status. HurlStack instead falls back to the error stream when
        // getInputStream throws, and gives no body for 1xx, 204 or 304.
        response.content = response.statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
        return response;
    }
}
