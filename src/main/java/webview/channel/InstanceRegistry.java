/*
 * Keeps the instances that the Dart side knows by id: a weak reference for lookups both ways and a
 * strong hold for Dart's sake in references. Every releaseDelay on the main looper, releaseTask
 * (DispatchRunnable 2) drops the instances that were collected and tells Dart to remove them,
 * until stopped.
 */
package webview.channel;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.DispatchRunnable;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

import support.ObjectHolder;

public final class InstanceRegistry {

    public final HashMap<Long, InstanceReference> instances = new HashMap<>();
    public final HashMap<Long, Object> references = new HashMap<>();
    public final HashMap<InstanceReference, Long> referenceIds = new HashMap<>();
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DispatchRunnable releaseTask = new DispatchRunnable(2, this);
    public final long releaseDelay = 3000;
    public boolean stopped;

    /**
     * Holds the InstanceManagerApi that sends removeStrongReference.
     */
    public final ObjectHolder releaseListener;

    public InstanceRegistry(final ObjectHolder releaseListener) {
        this.releaseListener = releaseListener;
        handler.postDelayed(releaseTask, releaseDelay);
    }

    public void handle(final long id, final Object instance) {
        final InstanceReference reference = new InstanceReference(instance, referenceQueue);
        instances.put(id, reference);
        referenceIds.put(reference, id);
        references.put(id, instance);
    }

    public boolean contains(final Object instance) {
        return identifierFor(instance) != null;
    }

    public Long identifierFor(final Object instance) {
        for (final Map.Entry<Long, InstanceReference> entry : instances.entrySet()) {
            if (entry.getValue().get() == instance)
                return entry.getKey();
        }
        return null;
    }

    public Object instanceFor(final long id) {
        final InstanceReference reference = instances.get(id);
        return reference == null ? null : reference.get();
    }
}
