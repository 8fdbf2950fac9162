/*
 * Encodes channel values as JSON text and decodes them back. Maps, lists, strings, numbers and
 * booleans keep their JSON form and integers come back as Long. An instance that the instance
 * manager holds travels as {"instance": id} and is looked up again on the way in; any other
 * object is written as its class name.
 */
package messaging;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import webview.channel.InstanceRegistry;

public final class ChannelCodec {

    /**
     * Null for channels that carry no instances.
     */
    public final InstanceRegistry registry;

    public ChannelCodec(final InstanceRegistry registry) {
        this.registry = registry;
    }

    public String encode(final Object value) {
        try {
            return String.valueOf(toJson(value));
        } catch (final JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public Object decode(final Object message) {
        try {
            return message == null ? null : fromJson(new JSONTokener((String) message).nextValue());
        } catch (final JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private Object toJson(final Object value) throws JSONException {
        final Long id = registry == null || value == null ? null : registry.identifierFor(value);

        if (value == null) return JSONObject.NULL;
        if (id != null) return new JSONObject().put("instance", id);
        if (value instanceof String || value instanceof Number || value instanceof Boolean) return value;

        if (value instanceof Map<?, ?> map) {
            final JSONObject object = new JSONObject();
            for (final Map.Entry<?, ?> entry : map.entrySet())
                object.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
            return object;
        }

        if (value instanceof List<?> list) {
            final JSONArray array = new JSONArray();
            for (final Object item : list)
                array.put(toJson(item));
            return array;
        }

        return value.getClass().getSimpleName();
    }

    private Object fromJson(final Object value) throws JSONException {
        if (value instanceof JSONObject object) {
            if (registry != null && object.length() == 1 && object.has("instance"))
                return registry.instanceFor(object.getLong("instance"));

            final Map<String, Object> map = new LinkedHashMap<>();
            for (final Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                final String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }

        if (value instanceof JSONArray array) {
            final List<Object> list = new ArrayList<>();
            for (int index = 0; index < array.length(); index++)
                list.add(fromJson(array.get(index)));
            return list;
        }

        if (value instanceof Integer number) return number.longValue();

        return value == JSONObject.NULL ? null : value;
    }
}
