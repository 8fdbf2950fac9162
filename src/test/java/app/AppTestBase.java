/*
 * Gives each test a MainActivity that has run its full setup, with the messenger's Dart endpoint
 * replaced by a lambda. The lambda records every native-to-Dart message as "channel message" in
 * toDart and answers with dartAnswer. Tests send Dart-side messages through message or call, which
 * deliver a JSON envelope and then drain the main looper so that posted work has finished before
 * the reply is read. The activity is destroyed after each test.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gowin.slotLobby.MainActivity;

import io.flutter.embedding.engine.DartMessenger;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity and plays the Dart side: what native code sends to Dart lands in toDart. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected DartMessenger messenger;
    protected final List<String> toDart = new ArrayList<>();
    /**
     * The answer every recorded native-to-Dart send gets: an empty JSON list unless a test changes
     * it.
     */
    protected Object dartAnswer = "[]";

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        messenger = activity.engine.messenger;
        messenger.dart = (channel, message) -> {
            toDart.add(channel + " " + message);
            return dartAnswer;
        };
    }

    @After
    public void stop() {
        controller.destroy();
    }

    /** Sends a message from Dart and returns the reply, after the main looper ran. */
    protected String message(final String channel, final String json) {
        // Stays "no reply" only if the handler never calls back; a handler that answers null turns
        // it into null, which several tests assert.
        final Object[] reply = {"no reply"};
        messenger.fromDart(channel, json, response -> reply[0] = response);
        shadowOf(Looper.getMainLooper()).idle();
        return (String) reply[0];
    }

    protected String call(final String channel, final String method, final String arguments) {
        // Arguments are spliced in as raw JSON, so a string argument must carry its own quotes,
        // and "null" sends a JSON null.
        return message(channel, "{\"method\":\"" + method + "\",\"args\":" + arguments + "}");
    }
}
