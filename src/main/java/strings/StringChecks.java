/*
 * String tests used by the channel argument checks.
 */
package strings;

public abstract class StringChecks {

    public static boolean startsWith(final String text, final String prefix) {
        return text.startsWith(prefix);
    }
}
