// Stands in for Volley's Cache.Entry: a cached body and the validators sent to revalidate it.
package http;

public final class CacheEntry {
    public final byte[] data;
    public final String etag;
    /** Last-Modified of the cached body in epoch millis; 0 or less when unknown. */
    public final long lastModified;

    public CacheEntry(byte[] data, String etag, long lastModified) {
        this.data = data;
        this.etag = etag;
        this.lastModified = lastModified;
    }
}
