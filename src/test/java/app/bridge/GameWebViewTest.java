/*
 * Tests the game web view platform view. The view is created over the platform views channel with
 * id 1 and then driven on its own method channel, while page messages are injected through the
 * JavaScript interface registered as the bridge. The tests check loading with headers, the
 * lifecycle calls, closing to about:blank and destruction on dispose. They also check that page
 * messages reach Dart only while a page is open, and that non-HTTPS loads and navigations are
 * refused and reported to Dart as blockedNavigation.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.AppTestBase;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class GameWebViewTest extends AppTestBase {

    private static final String CHANNEL = "gowin/game-webview/1";
    private GameWebView view;
    private ShadowWebView shadow;

    @Before
    public void createView() {
        call("flutter/platform_views", "create", "{\"id\":1,\"viewType\":\"gowin/game-webview\"}");
        // Looked up by the same id 1 used in the create call, which is also the suffix of CHANNEL.
        view = (GameWebView) activity.engine.platformViews.views.get(1);
        shadow = shadowOf(view.webView);
    }

    private void pagePosts(final String text) {
        ((JsBridge) shadow.getJavascriptInterface("GoWinBridge")).postMessage(text);
        // Draining the main looper delivers anything the page message posted before the test
        // asserts on toDart.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void channelControlsTheWebView() {
        // Header values are sent as strings and null values are dropped, so {X:1,Y:null} must load
        // with X="1" only.
        assertEquals("[null]", call(CHANNEL, "load", "{\"url\":\"https://g.example/s\",\"headers\":{\"X\":1,\"Y\":null}}"));
        assertEquals("https://g.example/s", shadow.getLastLoadedUrl());
        assertEquals(Map.of("X", "1"), shadow.getLastAdditionalHttpHeaders());
        assertEquals("[null]", call(CHANNEL, "pause", "null"));
        assertEquals("[null]", call(CHANNEL, "resume", "null"));
        // A fresh view has no history, so goBack answers false.
        assertEquals("[false]", call(CHANNEL, "goBack", "null"));
        assertEquals("[null]", call(CHANNEL, "close", "null"));
        assertEquals("about:blank", shadow.getLastLoadedUrl());
        // Closing an already closed view still succeeds.
        assertEquals("[null]", call(CHANNEL, "close", "null"));
        // A method the channel does not handle gets a null reply instead of an error list.
        assertEquals(null, call(CHANNEL, "fullscreen", "null"));
        call("flutter/platform_views", "dispose", "{\"id\":1}");
        assertTrue(shadow.wasDestroyCalled());
        // After dispose, reload also gets a null reply.
        assertEquals(null, call(CHANNEL, "reload", "null"));
    }

    @Test
    public void pageMessagesReachDartWhileOpenOnHttps() {
        call(CHANNEL, "load", "{\"url\":\"https://g.example/s\"}");
        pagePosts("spin");
        assertEquals(List.of(CHANNEL + " {\"args\":{\"payload\":\"spin\"},\"method\":\"gameMessage\"}"), toDart);
        call(CHANNEL, "close", "null");
        // Once the view is closed, page messages are dropped, so toDart keeps only the first.
        pagePosts("late");
        assertEquals(1, toDart.size());
    }

    @Test
    public void badLoadsAndNavigationAreRefused() {
        assertEquals("[\"invalid_arguments\",\"Missing game launch configuration.\",null]", call(CHANNEL, "load", "null"));
        assertEquals("[\"invalid_url\",\"Missing game launch URL.\",null]", call(CHANNEL, "load", "{}"));
        assertEquals("[\"blocked_url\",\"Game URL must use HTTPS.\",null]", call(CHANNEL, "load", "{\"url\":\"http://g.example\"}"));
        // None of the three refused loads reached the WebView.
        assertEquals(null, shadow.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        // Only the http URL is reported as blockedNavigation, and only after the looper runs; the
        // JSON encoder escapes its slashes.
        assertEquals(List.of(CHANNEL + " {\"args\":{\"url\":\"http:\\/\\/g.example\"},\"method\":\"blockedNavigation\"}"), toDart);

        final WebView webView = view.webView;
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, request("https://g.example/next")));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, request("https:///nohost")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, toDart.size());
    }

    /**
     * Only the URL varies; the other answers describe a plain main-frame GET with no gesture,
     * redirect or headers.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
