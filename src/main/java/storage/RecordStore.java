/*
 * Saved records by key, for the life of the process.
 */
package storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class RecordStore {

    public static final Map<String, String> records = new ConcurrentHashMap<>();

    public static void save(final String key, final String value) {
        records.put(key, value);
    }
}
