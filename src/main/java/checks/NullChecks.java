/*
 * Null checks for parameters and expressions that must not be null; each throws
 * NullPointerException naming what was null.
 */
package checks;

public abstract class NullChecks {

    public static void checkParameter(final String name, final Object value) {
        if (value == null)
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void checkExpression(final String expression, final Object value) {
        if (value == null)
            throw new NullPointerException(expression + " must not be null");
    }
}
