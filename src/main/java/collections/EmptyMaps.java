/*
 * The shared empty map.
 */
package collections;

import java.util.Collections;
import java.util.Map;

public abstract class EmptyMaps {

    public static final Map EMPTY = Collections.emptyMap();
}
