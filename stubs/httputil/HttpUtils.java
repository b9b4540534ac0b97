// Stands in for Volley's NetworkUtility: reading a body and answering a 304 from the cache.
package httputil;

import http.Header;
import httpdata.HttpData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import messages.WebRequest;
import shared.HttpResult;

public final class HttpUtils {

    /** Reads the stream to its end and closes it; the pool is not used. */
    public static byte[] readFully(InputStream in, int contentLength, HttpData pool) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(contentLength, 256));
        try (InputStream stream = in) {
            byte[] buffer = new byte[4096];
            for (int count; (count = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
        }
        return out.toByteArray();
    }

    /** A 304 answer: the cached body, or null when the request had no cache entry. */
    public static HttpResult notModifiedResponse(WebRequest request, List<Header> headers) {
        byte[] cached = request.cacheEntry == null ? null : request.cacheEntry.data;
        return new HttpResult(cached, true, headers);
    }
}
