// Stands in for Volley's RequestQueue: runs requests on workers, answers on the main thread.
package http;

import android.os.Handler;
import android.os.Looper;

import app.core.CoreDispatcher;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import messages.WebRequest;
import shared.HttpResult;
import stack.UrlConnectionStack;

public class HttpQueue {
    private final UrlConnectionStack stack;
    private final ExecutorService workers = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "HttpQueue");
        // Daemon workers never keep the process alive on their own.
        thread.setDaemon(true);
        return thread;
    });

    public HttpQueue(UrlConnectionStack stack) {
        this.stack = stack;
    }

    /**
     * Carries the request out on a worker, then hands its UTF-8 body to the response callback,
     * or calls the failure callback on any error, on the main thread.
     */
    public void add(WebRequest request) {
        // Runs at once with no cache lookup; Volley's RequestQueue needs start() first and checks
        // its cache.
        workers.execute(() -> {
            Runnable delivery;
            try {
                HttpResult result = new CoreDispatcher(stack).performRequest(request);
                String body = new String(result.data, StandardCharsets.UTF_8);
                delivery = () -> request.responseCallback.onResponse(body);
            } catch (Throwable failure) {
                HttpLog.error("Request to %s failed: %s", request.url, failure);
                delivery = request.failureCallback::onError;
            }
            // A Handler made now, not kept: the main looper may be replaced between uses (tests).
            new Handler(Looper.getMainLooper()).post(delivery);
        });
    }
}
