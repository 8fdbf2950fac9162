/*
 * String joining for names built from parts.
 */
package util;

public abstract class StringUtils {

    public static String concat(final String prefix, final int value) {
        return prefix + value;
    }
}
