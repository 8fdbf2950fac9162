/*
 * Turns a result's JSON text into maps, lists and values; other results pass unchanged.
 */
package toolkit;

import channel.CallChannel;

public abstract class ResultMapper {

    public static Object convert(final Object payload) {
        return payload instanceof String text ? CallChannel.codec.decode(text) : payload;
    }
}
