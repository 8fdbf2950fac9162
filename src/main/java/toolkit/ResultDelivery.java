/*
 * A result waiting to be handed to its receiver.
 */
package toolkit;

import java.util.function.Consumer;

public final class ResultDelivery {

    public final Consumer<Object> receiver;
    public final Object payload;

    public ResultDelivery(final Consumer<Object> receiver, final Object payload) {
        this.receiver = receiver;
        this.payload = payload;
    }
}
