/*
 * Runs the app against a local word API server and checks the start-up path. The first launch must
 * store today's and yesterday's words and replace the loading view with four tabs. A second launch
 * on the same day must work without the server, and a failed fetch must show retry, which succeeds
 * once the server is back. The last test calls CoreDispatcher.performRequest directly against a
 * throwaway HTTP server to check which failures are retried and how the timeout grows.
 */
package com.obtemex.palavreando;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.core.CoreDispatcher;

import com.obtemex.palavreando.activities.MainActivity;
import com.sun.net.httpserver.HttpServer;

import http.HttpFailure;
import http.RequestFailure;
import messages.WebRequest;
import stack.UrlConnectionStack;

import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import wordapi.WordApiServer;

/** From the launcher to the main screen, through the word API. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    /** Also the README's start command: prints what is on screen and saves target/screen.png. */
    @Test
    public void launchFetchesTheWordOfTheDayAndShowsTheTabs() throws Exception {
        MainActivity main = launch();
        Context context = main;
        // The server's word for a date is the expected value, so the first launch must store both
        // today's word and yesterday's.
        assertEquals(server.wordOf(LocalDate.now()), context.getSharedPreferences("WORD_OF_THE_DAY", 0).getString("WORD_OF_THE_DAY", ""));
        assertEquals(server.wordOf(LocalDate.now().minusDays(1)),
                context.getSharedPreferences("LAST_WORD_OF_THE_DAY", 0).getString("LAST_WORD_OF_THE_DAY", ""));
        assertEquals(View.GONE, main.loadingLayout.getVisibility());
        assertEquals(View.VISIBLE, main.viewPager.getVisibility());
        assertEquals(4, main.tabLayout.getTabCount());
        // Moving the pager must select the matching tab through PageChangeListener, and selecting
        // a tab must move the pager through TabSelectListener.
        main.viewPager.setCurrentItem(3);
        assertEquals(3, main.tabLayout.getSelectedTabPosition());
        main.tabLayout.getTabAt(1).select();
        assertEquals(1, main.viewPager.getCurrentItem());
        main.tabLayout.getTabAt(0).select();

        View screen = main.getWindow().getDecorView();
        // The window is measured and laid out at 480 by 800 by hand, so the collected texts and
        // the saved bitmap reflect a real layout.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        ArrayList<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        System.out.println("On screen: " + texts);
        assertTrue(texts.contains("Palavreando"));
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void aSecondLaunchTheSameDayNeedsNoFetch() {
        launch();
        // With the server stopped, the second launch can show the pager only if the word stored by
        // the first launch still counts as valid today.
        server.stop();
        MainActivity main = launch();
        assertEquals(View.VISIBLE, main.viewPager.getVisibility());
        assertEquals(View.GONE, main.retryButton.getVisibility());
    }

    @Test
    public void withTheServerDownRetryFetchesAgain() throws Exception {
        server.stop();
        MainActivity main = launch();
        // The fetch fails in the background, so the test waits for the retry button rather than
        // checking right away.
        waitUntil(() -> main.retryButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.viewPager.getVisibility());

        // A new server on the same port with the same message file lets the retry succeed.
        server = new WordApiServer(port(), messageFile).start();
        main.retryButton.performClick();
        waitUntil(() -> main.viewPager.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.loadingLayout.getVisibility());
    }

    /** A 500 answer is not retried; a timeout is retried once with a doubled timeout. */
    @Test
    public void performRequestRetryRules() throws Exception {
        // Port 0 picks a free port, and the cached thread pool keeps the sleeping handler from
        // blocking the other context.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.createContext("/error", exchange -> {
            // Declares a two-byte body and then sends exactly the two bytes of "no".
            exchange.sendResponseHeaders(500, 2);
            exchange.getResponseBody().write("no".getBytes());
            exchange.close();
        });
        slow.createContext("/slow", exchange -> {
            try {
                // Sleeps for 1500 ms, longer than any timeout reached here (at most 800 ms), then
                // closes without replying, so every attempt times out.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                return;
            }
            exchange.close();
        });
        slow.start();
        String base = "http://127.0.0.1:" + slow.getAddress().getPort();
        try {
            WebRequest error = new WebRequest(base + "/error", null, null);
            try {
                new CoreDispatcher(new UrlConnectionStack(null)).performRequest(error);
                fail();
            } catch (Exception expected) {
                assertTrue(expected instanceof RequestFailure);
                // A server error fails at once and leaves the retry count at zero.
                assertEquals(0, error.retryPolicy.retryCount);
            }
            WebRequest timeout = new WebRequest(base + "/slow", null, null);
            timeout.retryPolicy.timeoutMs = 200;
            try {
                new CoreDispatcher(new UrlConnectionStack(null)).performRequest(timeout);
                fail();
            } catch (Exception expected) {
                assertTrue(expected instanceof HttpFailure);
                // Two retries are recorded, and the timeout has grown from 200 to 800 ms.
                assertEquals(2, timeout.retryPolicy.retryCount);
                assertEquals(800, timeout.retryPolicy.timeoutMs);
            }
        } finally {
            // Stops at once in every outcome, so the server's port and threads do not outlive the
            // test.
            slow.stop(0);
        }
    }
}
