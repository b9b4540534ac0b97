// Stands in for Volley's Header: one HTTP header line.
package http;

public final class Header {
    public final String name;
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
