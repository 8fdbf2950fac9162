/*
 * Keeps a game view on HTTPS pages: navigation anywhere else is refused and reported to the Dart
 * side as blockedNavigation with the URL.
 */
package webclient;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.bridge.GameWebView;

import collections.MapUtils;

import tuple.ValuePair;

public final class GameViewClient extends WebViewClient {

    public final int kind;
    public final GameWebView view;

    public GameViewClient(final int kind, final GameWebView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest request) {
        final String url = request.getUrl().toString();

        if (GameWebView.isHttpsUrl(url))
            return false;

        view.postToWebView("blockedNavigation", MapUtils.mapOf(new ValuePair("url", url)));
        return true;
    }
}
