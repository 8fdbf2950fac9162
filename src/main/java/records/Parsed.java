/*
 * A record parsed from a path "key/first/second": the key and its two values; a value that is
 * missing is null.
 */
package records;

public final class Parsed {

    public final String key;
    public final String firstValue;
    public final String secondValue;

    public Parsed(final String path) {
        final String[] parts = path.split("/", 3);
        key = parts[0];
        firstValue = parts.length > 1 && !parts[1].isEmpty() ? parts[1] : null;
        secondValue = parts.length > 2 && !parts[2].isEmpty() ? parts[2] : null;
    }

    @Override
    public String toString() {
        return firstValue + "," + secondValue;
    }
}
