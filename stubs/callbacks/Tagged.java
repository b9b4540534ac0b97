// Stands in for an R8-merged tag/value pair (kind 26: a retry reason and its HttpFailure).
package callbacks;

public final class Tagged {
    public final String tag;
    public final Object value;

    public Tagged(String tag, int kind, Object value) {
        this.tag = tag;
        this.value = value;
    }
}
