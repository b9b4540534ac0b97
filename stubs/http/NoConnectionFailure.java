// Stands in for Volley's NoConnectionError: no response at all came back.
package http;

import java.io.IOException;

public class NoConnectionFailure extends HttpFailure {
    public NoConnectionFailure(IOException cause) {
        super(cause);
    }
}
