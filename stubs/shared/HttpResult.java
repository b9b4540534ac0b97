// Stands in for Volley's NetworkResponse: the body and headers of a finished request.
package shared;

import http.Header;

import java.util.List;

public final class HttpResult {
    /** The body; for a 304 the cached body, or null when nothing was cached. */
    public final byte[] data;
    public final boolean notModified;
    public final List<Header> headers;

    public HttpResult(byte[] data, boolean notModified, List<Header> headers) {
        this.data = data;
        this.notModified = notModified;
        this.headers = headers;
    }
}
