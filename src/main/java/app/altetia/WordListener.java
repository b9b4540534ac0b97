package app.altetia;

/**
 * Callback for word-of-day API results.
 */
public interface WordListener {
    /** Called with whether the request and its handling succeeded. */
    void onResult(boolean success);
    /** Called with a random word received from the API. */
    void onWordReceived(String word);
}
