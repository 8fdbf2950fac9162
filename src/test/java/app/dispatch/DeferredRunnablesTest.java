/*
 * Runs DispatchRunnable and ArgRunnable directly, one type number at a time, against real or small
 * targets, and records their effects in seen. The same number means different things in the two
 * runnable classes. The other tests check that the process lifecycle sends its stop only after a
 * pause, and that SerialExecutor and OneShotRunner recover after a task throws. They also check
 * that the install ping is sent once and recorded only after a successful POST, and that batch
 * callbacks run after every request callback.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Pair;
import android.widget.TextView;

import activity.OneShotRunner;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import connectivity.ConnectivityMonitor;

import engine.EngineLoader;

import executors.SerialExecutor;

import fragments.HostFragment;

import graph.ApiResponse;
import graph.BatchCallback;
import graph.RequestBatch;
import graph.RequestCallback;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.platform.PlatformOverlayView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

import text.TextStyler;

import toolkit.LoadCallback;
import toolkit.LoadResult;
import toolkit.ResultDelivery;

@RunWith(RobolectricTestRunner.class)
public class DeferredRunnablesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> seen = new ArrayList<>();

    @Test
    public void eachRunnableActsOnItsTarget() {
        final ConnectivityMonitor monitor = new ConnectivityMonitor(context);
        monitor.events.listeners.add(seen::add);
        new DispatchRunnable(9, monitor).run();
        new ArgRunnable(11, monitor, new ArrayList<>(List.of("wifi"))).run();
        // DispatchRunnable 9 is expected to emit [mobile] from the monitor, and ArgRunnable 11
        // emits the list it is given.
        assertEquals(List.of(List.of("mobile"), List.of("wifi")), seen);

        new DispatchRunnable(18, new ResultDelivery(seen::add, "{\"a\":1}")).run();
        // The JSON text is decoded before the receiver gets it, and whole numbers come back as
        // Long, so {"a":1} yields a=1L.
        assertEquals(Map.of("a", 1L), seen.get(2));

        final LoadCallback load = new LoadCallback() {
            public void onSuccess(final LoadResult result) { seen.add(result.value); }
            public void onError() { seen.add("error"); }
        };
        new ArgRunnable(15, load, new LoadResult("font")).run();
        new DispatchRunnable(19, load).run();
        new DispatchRunnable(10, (ui.ViewController) () -> seen.add("updated")).run();
        new DispatchRunnable(15, (graph.DeferredAction) () -> seen.add("performed")).run();
        // ArgRunnable 15 passes the result's value to onSuccess, DispatchRunnable 19 calls
        // onError, 10 updates the controller and 15 performs the action.
        assertEquals(List.of("font", "error", "updated", "performed"), seen.subList(3, 7));

        final Bundle state = new Bundle();
        final HostFragment fragment = new HostFragment(new HostFragment.ViewOwner(seen::add), state);
        new DispatchRunnable(14, fragment).run();
        assertEquals(state, seen.get(7));
        // Type 14 hands the saved state to the view owner and then clears savedViewState, so the
        // state is handed over once.
        assertNull(fragment.savedViewState);

        final TextView text = new TextView(context);
        new ArgRunnable(16, new TextStyler(text), Typeface.MONOSPACE).run();
        assertEquals(Typeface.MONOSPACE, text.getTypeface());

        final EngineLoader loader = new EngineLoader(new FlutterEngine(context));
        new DispatchRunnable(13, loader).run();
        // Type 13 is expected to start exactly one font prefetch on the engine's native bridge.
        assertEquals(1, loader.engine.nativeBridge.fontPrefetches);

        final PlatformOverlayView overlay = new PlatformOverlayView();
        new DispatchRunnable(11, overlay).run();
        // Type 11 on an overlay hides it.
        assertFalse(overlay.visible);
    }

    @Test
    public void processLifecycleStopsOnlyAfterPause() {
        final ProcessLifecycleOwner owner = new ProcessLifecycleOwner();
        owner.resumedCounter = 1;
        new DispatchRunnable(1, owner).run();
        // With resumedCounter at 1 the process still counts as resumed, so type 1 sends no
        // lifecycle event.
        assertEquals(List.of(), owner.registry.events);
        owner.resumedCounter = 0;
        new DispatchRunnable(1, owner).run();
        // At 0 it sends ON_PAUSE and then ON_STOP, in that order, and sets stopSent.
        assertEquals(List.of(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), owner.registry.events);
        assertTrue(owner.stopSent);
    }

    @Test
    public void serialExecutorAndOneShotRunnerSurviveAThrowingTask() {
        final List<Runnable> handedOn = new ArrayList<>();
        final SerialExecutor serial = new SerialExecutor(handedOn::add);
        serial.execute(() -> { throw new IllegalStateException(); });
        serial.execute(() -> seen.add("second"));
        assertThrows(IllegalStateException.class, handedOn.get(0)::run);
        // The first wrapper rethrows the task's exception, yet running is cleared and a second
        // wrapper has been handed on, so the failing task does not block the queue.
        assertFalse(serial.running.get());
        handedOn.get(1).run();
        assertEquals(List.of("second"), seen);
        assertTrue(serial.tasks.isEmpty());

        final int[] runs = {0};
        final OneShotRunner runner = new OneShotRunner(() -> { if (runs[0]++ == 0) throw new IllegalStateException(); });
        assertThrows(IllegalStateException.class, new DispatchRunnable(7, runner)::run);
        new DispatchRunnable(7, runner).run();
        new DispatchRunnable(7, runner).run();
        // The first run throws and does not count as done, so the second dispatch runs the task
        // again; that run succeeds, the third dispatch does nothing, and runs ends at 2.
        assertEquals(2, runs[0]);
    }

    @Test
    public void installPingIsPostedOnceAndRetriedAfterAFailure() throws Exception {
        final StandInServer gone = StandInServer.start();
        gone.stop();
        System.setProperty("gowin.graph.url", gone.url() + "/graph");
        new ArgRunnable(12, context, "123").run();
        // The POST goes to a server that was already stopped, so it fails and the key built from
        // the id plus "ping" keeps its default of 0.
        assertEquals(0L, context.getSharedPreferences("com.facebook.sdk.attributionTracking", 0).getLong("123ping", 0));

        final StandInServer server = StandInServer.start();
        try {
            System.setProperty("gowin.graph.url", server.url() + "/graph");
            new ArgRunnable(12, context, "123").run();
            new ArgRunnable(12, context, "123").run();
            // Two pings for the same id give one request: the first success is recorded, and the
            // second run sees the record and skips.
            assertEquals(1, server.received.size());
            assertTrue(server.received.get(0).startsWith("POST /graph/123/activities {"));
            assertTrue(server.received.get(0).contains("MOBILE_INSTALL_EVENT"));
        } finally {
            server.stop();
            // Cleared in finally so that later tests use the default URL again.
            System.clearProperty("gowin.graph.url");
        }
    }

    @Test
    public void batchCallbacksFollowEveryRequestCallback() {
        final RequestBatch batch = new RequestBatch();
        batch.callbacks.add(new BatchCallback(() -> seen.add("batch")));
        final RequestCallback request = response -> seen.add(response.error);
        final ArrayList<Pair<RequestCallback, ApiResponse>> responses = new ArrayList<>();
        responses.add(new Pair<>(request, new ApiResponse(null, "first")));
        responses.add(new Pair<>(request, new ApiResponse(null, "second")));
        new ArgRunnable(13, responses, batch).run();
        // Each request callback gets its own response in list order, and the batch callback runs
        // once after all of them.
        assertEquals(List.of("first", "second", "batch"), seen);

        responses.add(new Pair<>(request, null));
        seen.clear();
        assertThrows(NullPointerException.class, new ArgRunnable(13, responses, batch)::run);
        // A null response makes the third callback throw; the first two have already run, and the
        // batch callback is never reached.
        assertEquals(List.of("first", "second"), seen);
    }
}
