/*
 * Hands a message from the page's JavaScript bridge to the game view: it posts an ArgRunnable
 * of the game-message type on the view's WebView, so the message is forwarded on the UI thread.
 */
package webview.channel;

import app.bridge.GameWebView;
import app.dispatch.ArgRunnable;

public final class MessageCallback {

    /**
     * The ArgRunnable type whose default branch forwards a game message.
     */
    public static final int GAME_MESSAGE = 17;

    public final int kind;
    public final GameWebView view;

    public MessageCallback(final int kind, final GameWebView view) {
        this.kind = kind;
        this.view = view;
    }

    public void invoke(final String message) {
        view.webView.post(new ArgRunnable(GAME_MESSAGE, view, message));
    }
}
