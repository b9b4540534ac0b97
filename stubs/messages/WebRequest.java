// Stands in for Volley's Request: a GET of url whose body or failure goes to the two callbacks.
package messages;

import http.CacheEntry;

import java.util.ArrayList;
import java.util.List;

import request.FailureCallback;
import request.ResponseCallback;

public class WebRequest {
    public final String url;
    public final ResponseCallback responseCallback;
    public final FailureCallback failureCallback;
    /** The cached response to revalidate; null sends no conditional headers. */
    public CacheEntry cacheEntry;
    public final RetryPolicy retryPolicy = new RetryPolicy();
    /** What happened to the request, in order (retries, give-ups). */
    public final List<String> markers = new ArrayList<>();

    public WebRequest(String url, ResponseCallback onResponse, FailureCallback onError) {
        this.url = url;
        this.responseCallback = onResponse;
        this.failureCallback = onError;
    }

    public synchronized void addMarker(String marker) {
        markers.add(marker);
    }

    /** Attempts made so far beyond the first, and the timeout of the next attempt. */
    public static final class RetryPolicy {
        public int retryCount = 0;
        public int timeoutMs = 2500;
    }
}
