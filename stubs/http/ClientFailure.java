// Stands in for Volley's ClientError: the server answered 4xx.
package http;

public class ClientFailure extends HttpFailure {
}
