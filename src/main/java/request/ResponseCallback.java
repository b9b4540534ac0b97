package request;

/** Receives the body of a successful word API request. */
public interface ResponseCallback {
    void onResponse(String response);
}
