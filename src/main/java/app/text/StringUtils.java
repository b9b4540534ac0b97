/*
 * Two string helpers; join appends both parts to the builder it is given, which keeps them
 * afterwards.
 */
package app.text;

public final class StringUtils {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
