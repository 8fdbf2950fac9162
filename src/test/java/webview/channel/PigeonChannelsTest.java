/*
 * Drives the webview pigeon channels through AppTestBase: message() sends as Dart and returns the
 * encoded reply, toDart collects what native code sends to Dart, and dartAnswer sets what Dart
 * answers. Objects live in activity.instances under ids chosen by Dart, so a test registers an id
 * first and then refers to it as {"instance":id}. Callbacks to Dart show up only after idle() runs
 * the main looper, so it runs before toDart or the logs are read. Failures come back as an error
 * list or appear in ShadowLog.
 */
package webview.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.AppTestBase;
import app.dispatch.PigeonRegistrar;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PigeonChannelsTest extends AppTestBase {

    /**
     * Prefix of every channel name; each call appends Class.method.
     */
    private static final String PIGEON = "dev.flutter.pigeon.webview_flutter_android.";

    /**
     * Built over the test's messenger and the activity's instance manager, so callbacks reach
     * toDart and find the ids the tests registered.
     */
    private PigeonRegistrar registrar() {
        return new PigeonRegistrar(messenger, activity.instances);
    }

    private static boolean logged(final String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dartCreatesClientsAndResolvesAssets() {
        // Id 7 comes from Dart; the constructor call stores the new client under it.
        assertEquals("[null]", message(PIGEON + "WebViewClient.pigeon_defaultConstructor", "[7]"));
        final FlutterWebViewClient client = (FlutterWebViewClient) activity.instances.instanceFor(7);
        assertEquals("[null]", message(PIGEON + "WebViewClient.setSynchronousReturnValueForShouldOverrideUrlLoading", "[{\"instance\":7},true]"));
        // Returns the value the setter above gave instance 7.
        assertTrue(client.shouldOverrideUrlLoading(null, (android.webkit.WebResourceRequest) null));
        // The JSON encoding escapes each slash in the reply as \/.
        assertEquals("[\"flutter_assets\\/img\\/a.png\"]", message(PIGEON + "FlutterAssetManager.getAssetFilePathByName", "[\"img/a.png\"]"));
    }

    @Test
    public void callbacksReachDartWithInstanceIds() {
        message(PIGEON + "WebViewClient.pigeon_defaultConstructor", "[7]");
        ((NativeWebViewClient) activity.instances.instanceFor(7)).onFormResubmission(new WebView(activity), Message.obtain(), Message.obtain());
        final JsMessageChannel channel = new JsMessageChannel(new PendingRequest(registrar()));
        activity.instances.handle(8, channel);
        channel.postMessage("hi");
        idle();
        // Each callback sends the instance's id, then one entry per argument; the WebView and both
        // Messages show as their class names.
        assertEquals(List.of(PIGEON + "WebViewClient.onFormResubmission [{\"instance\":7},\"WebView\",\"Message\",\"Message\"]",
                PIGEON + "JavaScriptChannel.postMessage [{\"instance\":8},\"hi\"]"), toDart);

        // This client was never given an id, so nothing reaches Dart and a missing-instance error
        // is logged.
        new NativeWebViewClient(new PendingRequest(registrar())).onFormResubmission(new WebView(activity), Message.obtain(), Message.obtain());
        idle();
        assertEquals(2, toDart.size());
        assertTrue(logged("missing-instance-error"));
    }

    @Test
    public void collectedInstancesAreRemovedInDart() throws Exception {
        activity.instances.handle(5, new Object());
        // With id 5 gone from references the object can be collected; the loop runs the collector
        // until it is, up to 20 tries 50 ms apart.
        activity.instances.references.remove(5L);
        for (int tries = 0; tries < 20 && activity.instances.instanceFor(5) != null; tries++) {
            System.gc();
            Thread.sleep(50);
        }
        // Running the looper for releaseDelay lets the removal for id 5 reach Dart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.instances.releaseDelay));
        assertEquals(List.of(PIGEON + "PigeonInternalInstanceManager.removeStrongReference [5]"), toDart);
        assertEquals(null, activity.instances.instances.get(5L));
    }

    @Test
    public void failuresAreAnsweredAndLogged() {
        activity.instances.handle(9, new WebViewClient());
        // A plain WebViewClient doesn't support this setter, so the reply holds the exception's
        // class and message.
        assertTrue(message(PIGEON + "WebViewClient.setSynchronousReturnValueForShouldOverrideUrlLoading", "[{\"instance\":9},true]")
                .startsWith("[\"IllegalStateException\",\"java.lang.IllegalStateException: This WebViewClient doesn't support"));

        final JsMessageChannel channel = new JsMessageChannel(new PendingRequest(registrar()));
        activity.instances.handle(8, channel);
        // Dart answers with a three-item error list; the native side logs its code and message.
        dartAnswer = "[\"dart_error\",\"Dart failed\",null]";
        channel.postMessage("one");
        idle();
        assertTrue(logged("dart_error, Dart failed"));
        // A null answer is logged as a failure to reach the channel.
        dartAnswer = null;
        channel.postMessage("two");
        idle();
        assertTrue(logged("Unable to establish connection on channel: '" + PIGEON + "JavaScriptChannel.postMessage'"));

        // A three-item list reply with code 1 is logged as an error whose line contains
        // WebViewPoint.
        new ChannelCallbackHandler(1, registrar()).reply(List.of("code1", "message1", "details1"));
        assertTrue(logged("WebViewPoint"));
        // A reply that is not a list is logged too; with code 3 the line names the
        // WebViewClient.requestLoading channel.
        new WebViewPigeonHandler(3).reply("not a list");
        assertTrue(logged(PIGEON + "WebViewClient.requestLoading"));
    }
}
