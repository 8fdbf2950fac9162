/*
 * Hands each emitted event to every listener, in the order they were added.
 */
package messaging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class EventEmitter {

    public final List<Consumer<Object>> listeners = new CopyOnWriteArrayList<>();

    public void emit(final Object event) {
        listeners.forEach(listener -> listener.accept(event));
    }
}
