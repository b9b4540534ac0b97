/*
 * Wraps a name string so that keys compare and hash by that name alone and print as it.
 */
package app.format;

import kotlin.jvm.internal.Intrinsics;

public final class EntryKey {
    public EntryKey(String name) {
        this.name = name;
    }

    public final String name;

    @Override
    public final boolean equals(Object other) {
        if (other instanceof EntryKey) {
            String oname = ((EntryKey) other).name;
            return Intrinsics.areEqual(this.name, oname);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Needs a non-null name, because it calls name.hashCode() directly.
        return name.hashCode();
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
