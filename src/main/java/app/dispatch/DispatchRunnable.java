/*
 * Wraps a deferred action as a Runnable. The type fixed at construction selects a branch in run,
 * and the single target is cast to whatever class that branch expects, so a type paired with the
 * wrong target fails with ClassCastException only when the runnable executes. Most branches call
 * one method on or with the target. A few keep their own state or loops, such as draining a
 * reference queue and rescheduling, or taking one task at a time from a serial queue.
 */
package app.dispatch;

import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import activity.ActivityController;
import activity.OneShotRunner;

import checks.NullChecks;
import checks.TypeCasts;

import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests;
import com.facebook.appevents.codeless.CodelessMatcher;
import com.facebook.appevents.suggestedevents.ViewObserver;

import connectivity.ConnectivityMonitor;

import engine.EngineLoader;

import executors.SerialExecutor;

import fragments.HostFragment;

import graph.ApiRequest;
import graph.DeferredAction;

import io.flutter.plugin.platform.PlatformOverlayView;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import messaging.EventEmitter;
import messaging.PendingTask;

import replies.ReplyAdapter;

import support.ObjectHolder;

import text.TextStyler;

import toolkit.LoadCallback;
import toolkit.ResultDelivery;
import toolkit.ResultMapper;
import toolkit.ScheduledJob;

import ui.ViewController;

import util.ListFactory;

import webview.channel.InstanceManagerApi;
import webview.channel.InstanceReference;
import webview.channel.InstanceRegistry;
import webview.channel.ReferenceRemoval;

/** Runs one of several deferred actions on a single target, chosen by {@code type}. */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; values 0 to 19 have their own case and any other value falls to
     * the default branch.
     */
    public final int type;
    /**
     * Receiver of the action; its class depends on type and is not checked until run casts it.
     */
    public final Object target;

    public DispatchRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ((PendingTask) target).execute();
                return;
            case 1:
                ProcessLifecycleOwner processOwner = (ProcessLifecycleOwner) target;
                int resumedCount = processOwner.resumedCounter;
                LifecycleRegistry registry = processOwner.registry;
                // With no resumed activity, pauseSent is set and ON_PAUSE goes to the registry.
                // ON_STOP follows only when none is started and pauseSent is set, and then
                // stopSent is set. With both counts at zero, both events fire in this one run,
                // pause before stop. With one resumed and none started, ON_STOP fires only if an
                // earlier run already set pauseSent.
                if (resumedCount == 0) {
                    processOwner.pauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (processOwner.startedCounter == 0 && processOwner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    processOwner.stopSent = true;
                    return;
                }
                return;
            case 2:
                InstanceRegistry instanceRegistry = (InstanceRegistry) target;
                // A stopped registry returns before polling and before posting releaseTask, so
                // stopping ends the periodic cleanup.
                if (instanceRegistry.stopped) {
                    return;
                }
                // Releases every instance whose weak reference was cleared, then reschedules itself.
                while (true) {
                    InstanceReference reference = (InstanceReference) instanceRegistry.referenceQueue.poll();
                    if (reference == null) {
                        // This is the loop's only exit. Every cleared reference queued so far has
                        // been handled in this pass, and the next pass runs releaseDelay later on
                        // the handler.
                        instanceRegistry.handler.postDelayed(instanceRegistry.releaseTask, instanceRegistry.releaseDelay);
                        return;
                    }
                    HashMap hashMap = instanceRegistry.referenceIds;
                    TypeCasts.asMutableMap(hashMap);
                    Long identifier = (Long) hashMap.remove(reference);
                    // A reference missing from referenceIds yields null and is skipped. Otherwise
                    // its id leaves instances and references before the removeStrongReference
                    // message carrying that id is sent.
                    if (identifier != null) {
                        instanceRegistry.instances.remove(identifier);
                        instanceRegistry.references.remove(identifier);
                        ObjectHolder holder = instanceRegistry.releaseListener;
                        InstanceManagerApi api = (InstanceManagerApi) holder.value;
                        ReferenceRemoval removal = new ReferenceRemoval(identifier);
                        new PigeonChannel(api.messenger, "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference", InstanceManagerApi.codec.getValue(), null).send(ListFactory.of(identifier), new ReplyAdapter(1, removal));
                    }
                }
            case 3:
                AppEventQueue.b((FlushReason) target);
                return;
            case 4:
                UserDataStore.a((Bundle) target);
                return;
            case 5:
                AppEventsConversionsAPITransformerWebRequests.a((ApiRequest) target);
                return;
            case 6:
                CodelessMatcher.a((CodelessMatcher) target);
                return;
            case 7:
                OneShotRunner runner = (OneShotRunner) target;
                Runnable runnable = runner.pending;
                // Pending is cleared only after it returns normally, so if it throws, pending
                // stays set and a later run calls it again; a null pending makes the run do
                // nothing.
                if (runnable != null) {
                    runnable.run();
                    runner.pending = null;
                    return;
                }
                return;
            case 8:
                ActivityController.runDeferred((ActivityController) target);
                return;
            case 9:
                ConnectivityMonitor monitor = (ConnectivityMonitor) target;
                EventEmitter events = monitor.events;
                ConnectivityManager connectivityManager = (ConnectivityManager) monitor.connectivity.value;
                // Reads the capabilities of the active network, turns them into a list of network
                // types and emits that list to the monitor's listeners.
                events.emit(ObjectHolder.networkTypes(connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())));
                return;
            case 10:
                ViewController controller = (ViewController) target;
                NullChecks.checkParameter("this$0", controller);
                controller.update();
                return;
            case 11:
                ((PlatformOverlayView) target).setVisible(false);
                return;
            case 12:
                SerialExecutor serialExecutor = (SerialExecutor) target;
                Executor executor = serialExecutor.executor;
                ConcurrentLinkedQueue tasks = serialExecutor.tasks;
                AtomicBoolean running = serialExecutor.running;
                // Runs one queued task at a time and hands the rest back to the executor.
                if (running.compareAndSet(false, true)) {
                    try {
                        Runnable next = (Runnable) tasks.poll();
                        if (next != null) {
                            next.run();
                        }
                        return;
                    } finally {
                        // The finally block also runs after the return above and after a throwing
                        // task, so the flag is always reset. If tasks remain, a new type-12
                        // runnable goes to the executor: a queue of two tasks is drained by two
                        // executor runs, one task each.
                        running.set(false);
                        if (!tasks.isEmpty()) {
                            executor.execute(new DispatchRunnable(12, serialExecutor));
                        }
                    }
                }
                return;
            case 13:
                ((EngineLoader) target).engine.nativeBridge.prefetchDefaultFontManager();
                return;
            case 14:
                HostFragment fragment = (HostFragment) target;
                // Restores the saved view state through the view owner's state controller, then
                // drops the fragment's reference to the bundle.
                fragment.viewOwner.stateController.restore(fragment.savedViewState);
                fragment.savedViewState = null;
                return;
            case 15:
                ((DeferredAction) target).perform();
                return;
            case 16:
                ViewObserver.a((ViewObserver) target);
                return;
            case 17:
                ScheduledJob.process((ScheduledJob) target);
                return;
            case 18:
                ResultDelivery delivery = (ResultDelivery) target;
                // The receiver gets the payload only after ResultMapper.convert has mapped it,
                // never the raw value.
                delivery.receiver.accept(ResultMapper.convert(delivery.payload));
                return;
            case 19:
                ((LoadCallback) target).onError();
                return;
            default:
                ((TextStyler) target).getClass();
                return;
        }
    }
}
