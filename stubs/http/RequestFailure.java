// Stands in for Volley's ServerError / TimeoutError / AuthFailureError: the exchange failed.
package http;

public class RequestFailure extends HttpFailure {
}
