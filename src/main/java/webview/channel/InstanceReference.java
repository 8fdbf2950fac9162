/*
 * A weak reference to a registered instance, queued when the instance is collected.
 */
package webview.channel;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class InstanceReference extends WeakReference<Object> {

    public InstanceReference(final Object instance, final ReferenceQueue<Object> queue) {
        super(instance, queue);
    }
}
