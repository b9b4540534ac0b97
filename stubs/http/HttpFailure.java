// Stands in for VolleyError: why a request gave no usable response.
package http;

public class HttpFailure extends Exception {
    public HttpFailure() {
    }

    public HttpFailure(Throwable cause) {
        super(cause);
    }
}
