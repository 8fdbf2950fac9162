/*
 * Forwards each string a page passes to postMessage to the MessageCallback given at construction,
 * unchanged. WebView calls @JavascriptInterface methods on a background thread, not the UI thread.
 */
package app.bridge;

import android.webkit.JavascriptInterface;

import webview.channel.MessageCallback;

/**
 * JavaScript object through which the hosted game posts messages to native Android code.
 */
public final class JsBridge {

    public final MessageCallback callback;

    public JsBridge(final MessageCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public final void postMessage(final String payload) {
        callback.invoke(payload);
    }
}
