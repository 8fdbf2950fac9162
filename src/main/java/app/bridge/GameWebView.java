/*
 * Hosts a game page in a WebView and controls it through a method channel named with the view's
 * id. Incoming calls load an HTTPS URL with optional headers, pause, resume, reload, go back or
 * close; each reply goes through CallResult. Page messages arrive through the JavaScript bridge,
 * and postToWebView posts work back onto the view's UI thread. pauseAndClear runs its cleanup
 * once, guarded by closed, and dispose() detaches the handler before destroying the WebView.
 */
package app.bridge;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import channel.CallChannel;
import channel.CallHandler;
import channel.CallResult;
import channel.ChannelCall;
import channel.ChannelMessenger;

import collections.EmptyMaps;
import collections.MapUtils;

import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import tuple.ValuePair;

import util.StringUtils;

import webclient.GameChromeClient;
import webclient.GameViewClient;

import webview.channel.MessageCallback;
import webview.channel.PostTask;

public final class GameWebView implements PlatformView, CallHandler {

    public final CallChannel channel;
    public final WebView webView;

    /**
     * Set only by pauseAndClear and never reset here, so after a close any later close or
     * dispose() skips the page cleanup.
     */
    public boolean closed;

    public GameWebView(
        final Context context,
        final int id,
        final ChannelMessenger messenger
    ) {
        // The id suffix gives each view instance its own channel.
        final String channelName = StringUtils.concat(
            "gowin/game-webview/",
            id
        );

        channel = new CallChannel(messenger, channelName);

        webView = new WebView(context);
        webView.setBackgroundColor(Color.BLACK);

        final WebSettings settings = webView.getSettings();

        // JavaScript and DOM storage are on for the game page; media may start without a user
        // gesture, while new windows, zoom controls, file and content access, and mixed content
        // are all off.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setMediaPlaybackRequiresUserGesture(false);

        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);

        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);

        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // pauseTimers is process-wide for all WebViews, so timers are resumed here in case an
        // earlier view was closed and left them paused.
        webView.resumeTimers();
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.addJavascriptInterface(
            new JsBridge(new MessageCallback(3, this)),
            "GoWinBridge"
        );

        webView.setWebChromeClient(new GameChromeClient(1, this));
        webView.setWebViewClient(new GameViewClient(2, this));

        // Registered last, so the first incoming call finds the WebView fully set up.
        channel.setHandler(this);
    }

    /**
     * Uri.parse does not throw; an http URL or an https URL with no host returns false, while an
     * upper-case "HTTPS" scheme passes.
     */
    public static boolean isHttpsUrl(final String url) {
        final Uri uri = Uri.parse(url);
        final boolean httpsScheme = "https".equalsIgnoreCase(uri.getScheme());
        final String host = uri.getHost();
        final boolean hasHost = host != null && !host.isEmpty();

        return httpsScheme && hasHost;
    }

    // Releases the channel handler and the WebView.
    @Override
    public final void dispose() {
        // The handler is removed first so that no channel call reaches the WebView during
        // teardown; the WebView must not be used after destroy.
        channel.setHandler(null);
        pauseAndClear();
        webView.removeJavascriptInterface("GoWinBridge");
        webView.removeAllViews();
        webView.destroy();
    }

    public final void pauseAndClear() {
        if (closed) return;

        closed = true;

        // The script fires the pause event, then stops each audio and video element and drops its
        // source so media is released; a failure on one element does not stop the loop.
        webView.evaluateJavascript(
            "\n    (() => {\n      window.dispatchEvent(new Event('gowinpause'));\n      document.querySelectorAll('audio, video').forEach((element) => {\n        try {\n          element.pause();\n          element.removeAttribute('src');\n          element.load();\n        } catch (_) {}\n      });\n    })();\n",
            null
        );

        webView.onPause();
        // This pauses JavaScript timers for every WebView in the process.
        webView.pauseTimers();

        webView.stopLoading();
        webView.loadUrl("about:blank");
        webView.clearHistory();
    }

    /**
     * View.post runs the task on the UI thread, so this may be called from the bridge's background
     * thread.
     */
    public final void postToWebView(
        final String type,
        final Map payload
    ) {
        final PostTask task = new PostTask(this, type, payload, 6);
        webView.post(task);
    }

    @Override
    public final View getView() {
        return webView;
    }

    @Override
    public final void onMethodCall(
        final ChannelCall call,
        final CallResult result
    ) {
        // A null method becomes an empty string and falls through to notImplemented.
        switch (Objects.requireNonNullElse(call.method, "")) {
            case "load" -> {
                final Object raw = call.arguments;
                final Map<String, Object> arguments = raw instanceof Map<?, ?> map ? (Map<String, Object>) map : null;

                if (arguments == null) {
                    result.error(
                        "invalid_arguments",
                        "Missing game launch configuration.",
                        null
                    );
                    return;
                }

                final Object urlValue = arguments.get("url");
                final String url = urlValue instanceof String value ? value : null;

                if (url == null) {
                    result.error(
                        "invalid_url",
                        "Missing game launch URL.",
                        null
                    );
                    return;
                }

                // A rejected URL is both reported to the page as a blockedNavigation event and
                // answered with the blocked_url error.
                if (!isHttpsUrl(url)) {
                    postToWebView(
                        "blockedNavigation",
                        MapUtils.mapOf(new ValuePair("url", url))
                    );

                    result.error(
                        "blocked_url",
                        "Game URL must use HTTPS.",
                        null
                    );

                    return;
                }

                final Object headersValue = arguments.get("headers");
                final Map<?, ?> headerValues = headersValue instanceof Map<?, ?> map ? map : null;

                // Entries with a null key or value are dropped and the rest are turned into
                // strings, so headers {"X": 1, null: "a"} become {"X": "1"}.
                final Map<String, String> headers = headerValues == null ? null : MapUtils.toMap(headerValues.entrySet().stream()
                    .map(entry -> {
                        final Object key = entry.getKey();
                        final Object value = entry.getValue();

                        return key == null || value == null ? null : new ValuePair(
                            key.toString(),
                            value.toString()
                        );
                    })
                    .filter(Objects::nonNull)
                    .collect(Collectors.toCollection(ArrayList::new)));

                // success is sent once loading starts, not when the page finishes.
                webView.loadUrl(url, headers == null ? EmptyMaps.EMPTY : headers);
                result.success(null);
            }

            case "pause" -> {
                // Unlike close, pause keeps JavaScript timers running and leaves the page loaded.
                webView.evaluateJavascript(
                    "window.dispatchEvent(new Event('gowinpause'));",
                    null
                );

                webView.onPause();
                result.success(null);
            }

            case "resume" -> {
                // Timers and the view are resumed before the event fires, so page handlers run
                // with timers live.
                webView.onResume();
                webView.resumeTimers();

                webView.evaluateJavascript(
                    "window.dispatchEvent(new Event('gowinresume'));",
                    null
                );

                result.success(null);
            }

            case "reload" -> {
                webView.reload();
                result.success(null);
            }

            case "goBack" -> {
                final boolean canGoBack = webView.canGoBack();

                // The reply tells the caller whether a back step was taken.
                if (canGoBack) {
                    webView.goBack();
                }

                result.success(canGoBack);
            }

            case "close" -> {
                // A repeated close still replies success but does nothing more.
                pauseAndClear();
                result.success(null);
            }

            default -> result.notImplemented();
        }
    }
}
