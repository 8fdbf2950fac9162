/*
 * The game view's WebChromeClient; it keeps the platform's default behaviour.
 */
package webclient;

import android.webkit.WebChromeClient;

import app.bridge.GameWebView;

public final class GameChromeClient extends WebChromeClient {

    public final int kind;
    public final GameWebView view;

    public GameChromeClient(final int kind, final GameWebView view) {
        this.kind = kind;
        this.view = view;
    }
}
