package request;

/** Told when a word API request fails. */
public interface FailureCallback {
    void onError();
}
