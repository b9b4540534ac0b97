package app.ui.list;

/** One store of the store list: its name and the link that opens it. */
public final class WordItem {
    public final String name;
    public final String url;

    /**
     * Keeps both values as given, with no null check.
     */
    public WordItem(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
