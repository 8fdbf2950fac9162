/*
 * The host of the app: Robolectric starts MainActivity through its lifecycle, then this plays the
 * Dart side from the calls file named by -Dcalls (one line each, # for comments):
 *   CHANNEL METHOD JSON   a method call; METHOD "-" sends JSON as a plain message (pigeon channels)
 *   post ID TEXT          the page in game view ID posts TEXT to GoWinBridge
 *   client ID             the web view asks client instance ID about a form resubmission
 *                         (ID "-": a client that no instance manager holds)
 *   plainclient ID        the plugin registers a plain, non-Flutter WebViewClient under ID
 *   js ID TEXT            a JavaScript channel that the plugin registers under ID gets TEXT
 *   release ID            Dart drops its hold on instance ID; the JVM collects it
 *   anr TEXT              the system lists this app as not responding with TEXT
 *   upload                ANR reports are uploaded now; the files left are printed
 *   report NAME JSON      a report file NAME with JSON is left in the report directory
 *   set KEY VALUE         sets the setting (system property) KEY
 * It prints every reply, every message native code sends to Dart (Dart answers []), every log
 * line and what the stand-in report/Graph server receives.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.anr.AnrDetector;
import app.anr.AnrReportUploader;
import app.bridge.GameWebView;
import app.bridge.JsBridge;
import app.dispatch.PigeonRegistrar;

import com.gowin.slotLobby.MainActivity;

import instrument.InstrumentUtils;

import io.flutter.embedding.engine.DartMessenger;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import server.StandInServer;

import webview.channel.JsMessageChannel;
import webview.channel.NativeWebViewClient;
import webview.channel.PendingRequest;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowErrorStates.class)
public class Launcher {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        final StandInServer server = StandInServer.start();
        System.setProperty("gowin.report.url", server.url() + "/reports");
        System.setProperty("gowin.graph.url", server.url() + "/graph");

        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final DartMessenger messenger = activity.engine.messenger;
        final PigeonRegistrar registrar = new PigeonRegistrar(messenger, activity.instances);
        messenger.dart = (channel, message) -> {
            System.out.println("  to Dart " + channel + " " + message);
            return "[]";
        };

        for (final String line : Files.readAllLines(Path.of(System.getProperty("calls", "examples/calls.txt")))) {
            if (line.isBlank() || line.startsWith("#"))
                continue;

            System.out.println("> " + line);
            final String[] part = line.split(" ", 3);

            switch (part[0]) {
                case "post" -> ((JsBridge) shadowOf(((GameWebView) activity.engine.platformViews.views.get(Integer.parseInt(part[1]))).webView)
                        .getJavascriptInterface("GoWinBridge")).postMessage(part[2]);
                case "client" -> ("-".equals(part[1]) ? new NativeWebViewClient(new PendingRequest(registrar))
                        : (NativeWebViewClient) activity.instances.instanceFor(Long.parseLong(part[1])))
                        .onFormResubmission(new WebView(activity), Message.obtain(), Message.obtain());
                case "plainclient" -> activity.instances.handle(Long.parseLong(part[1]), new WebViewClient());
                case "js" -> {
                    final JsMessageChannel channel = new JsMessageChannel(new PendingRequest(registrar));
                    activity.instances.handle(Long.parseLong(part[1]), channel);
                    channel.postMessage(part[2]);
                }
                case "report" -> Files.writeString(new File(InstrumentUtils.getReportDirectory(), part[1]).toPath(), part[2]);
                case "set" -> System.setProperty(part[1], part[2]);
                case "release" -> {
                    activity.instances.references.remove(Long.parseLong(part[1]));
                    System.gc();
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.instances.releaseDelay));
                }
                case "anr" -> {
                    final ActivityManager.ProcessErrorStateInfo info = new ActivityManager.ProcessErrorStateInfo();
                    info.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
                    info.uid = AnrDetector.uid;
                    info.shortMsg = line.substring(4);
                    ShadowErrorStates.errorStates = List.of(info, info);
                    Thread.sleep(1500);
                    ShadowErrorStates.errorStates = null;
                    System.out.println("  report files " + List.of(InstrumentUtils.getReportDirectory().list()));
                }
                case "upload" -> {
                    AnrDetector.executor.submit(AnrReportUploader::uploadAnrReports).get();
                    System.out.println("  report files " + new TreeSet<>(List.of(InstrumentUtils.getReportDirectory().list())));
                }
                default -> {
                    final Object message = "-".equals(part[1]) ? part[2] : channelCall(part[1], part.length > 2 ? part[2] : "null");
                    messenger.fromDart(part[0], message, reply -> System.out.println("  reply " + reply));
                }
            }

            shadowOf(Looper.getMainLooper()).idle();
            synchronized (server.received) {
                server.received.forEach(request -> System.out.println("  server got " + request));
                server.received.clear();
            }
        }
    }

    private static String channelCall(final String method, final String json) {
        return "{\"method\":\"" + method + "\",\"args\":" + json + "}";
    }
}
