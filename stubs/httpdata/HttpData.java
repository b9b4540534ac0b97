// Stands in for Volley's HttpResponse (and, unused, its ByteArrayPool): what the stack got back.
package httpdata;

import http.Header;

import java.io.InputStream;
import java.util.List;

public final class HttpData {
    public int statusCode;
    public List<Header> headers;
    /** The body stream, or null when there is no body. */
    public InputStream content;
    /** The Content-Length, or -1 when unknown. */
    public int contentLength = -1;
}
