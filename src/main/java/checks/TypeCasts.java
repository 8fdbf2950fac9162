/*
 * Checked casts to collection types.
 */
package checks;

import java.util.Map;

public abstract class TypeCasts {

    public static Map asMutableMap(final Object value) {
        return (Map) value;
    }
}
