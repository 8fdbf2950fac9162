/*
 * Exercises ChannelCallbackHandler built with different second arguments, a path, a key event
 * listener, a class array and a task list, along with WebViewPigeonHandler's focus match.
 * Robolectric supplies views, an activity and logs without a device. Results are read from static
 * state, RecordStore.records and ShadowLog, which the tests that read them clear first.
 */
package webview.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import keyevents.KeyEventListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import storage.RecordStore;

@RunWith(RobolectricTestRunner.class)
public class CallbackHandlersTest {

    @Test
    public void completedPathsAreSavedOnlyWhenEnabledAndWhole() {
        // Static map shared across tests, so it is emptied before anything is saved.
        RecordStore.records.clear();
        new ChannelCallbackHandler(0, "level/3/gold").onCompleted(true);
        new ChannelCallbackHandler(0, "bonus/5/").onCompleted(true);
        new ChannelCallbackHandler(0, "spin/1/2").onCompleted(false);
        // Only the first path is saved, under "level" with the rest joined by a comma; "bonus/5/",
        // ending in an empty part, and the call with false leave nothing.
        assertEquals(java.util.Map.of("level", "3,gold"), RecordStore.records);
    }

    @Test
    public void keyEventRepliesTellWhetherDartHandledTheKey() throws Exception {
        final List<Boolean> answers = new ArrayList<>();
        // The outer handler, code 3, passes its reply to the inner one, whose listener receives
        // whether Dart handled the key.
        final ChannelCallbackHandler reply = new ChannelCallbackHandler(3, new ChannelCallbackHandler(0, (KeyEventListener) answers::add));
        reply.reply(new JSONObject("{\"handled\":true}"));
        reply.reply(new JSONObject("{\"handled\":\"maybe\"}"));
        reply.reply(null);
        // Only a boolean true counts: the string "maybe" and a null reply both give false.
        assertEquals(List.of(true, false, false), answers);
    }

    @Test
    public void viewsMatchByClassOrFocus() {
        final Button button = new Button(RuntimeEnvironment.getApplication());
        assertTrue(new ChannelCallbackHandler(0, new Class<?>[]{View.class}).matches(button));
        assertFalse(new ChannelCallbackHandler(0, new Class<?>[]{ImageView.class}).matches(button));
        assertFalse(new ChannelCallbackHandler(0, new Class<?>[0]).matches(button));
        // Built with null, it matches only by focus, and the button is not yet in a window or
        // focused.
        assertFalse(new WebViewPigeonHandler(0, null).matches(button));
        // The button is put into a live activity's window before it is made focusable and asked
        // for focus.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(button);
        button.setFocusable(true);
        button.requestFocus();
        assertTrue(new WebViewPigeonHandler(0, null).matches(button));
    }

    @Test
    public void downloadedModelsReachTheModelManager() {
        ShadowLog.clear();
        new ChannelCallbackHandler(0, List.of("task")).onComplete(new File("model.bin"));
        // The log line carries the file's name and the size of List.of("task"), which is 1.
        assertEquals("Model model.bin downloaded for 1 tasks", ShadowLog.getLogsForTag("ModelManager").get(0).msg);
    }
}
