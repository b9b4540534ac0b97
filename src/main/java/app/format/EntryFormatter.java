/*
 * Turns one map entry into an indented "name = value" line, such as "  size = [1, -2]". Byte-array
 * values are written element by element; any other value goes through String.valueOf.
 */
package app.format;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EntryFormatter extends Lambda<Object> implements Function1<Object, Object> {

    /**
     * Shared instance; the 1 passed up is the function's arity, matching its single argument.
     */
    public static final EntryFormatter INSTANCE = new EntryFormatter(1);

    public EntryFormatter(int size) {
        super(size);
    }

    @Override
    public final Object invoke(Object object) {
        String str;
        Map.Entry entry = (Map.Entry) object;
        Intrinsics.checkNotNullParameter(entry, "entry");
        Object valueObj = entry.getValue();
        if (valueObj instanceof byte[]) {
            byte[] array = (byte[]) valueObj;
            Intrinsics.checkNotNullParameter(array, "<this>");
            // Formats the bytes as "[b1, b2, ...]"
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            int count = 0;
            for (byte element : array) {
                // Adds the separator before every element but the first, so an empty array gives
                // "[]" and {5} gives "[5]".
                if (++count > 1) {
                    sb.append(", ");
                }
                sb.append(String.valueOf(element));
            }
            sb.append("]");
            str = sb.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
        } else {
            str = String.valueOf(entry.getValue());
        }
        return "  " + ((EntryKey) entry.getKey()).name + " = " + str;
    }
}
