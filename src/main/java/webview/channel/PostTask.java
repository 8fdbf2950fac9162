/*
 * Sends one call to the Dart side on a game view's channel when run, with no result callback.
 */
package webview.channel;

import app.bridge.GameWebView;

import java.util.Map;

public final class PostTask implements Runnable {

    public final GameWebView view;
    public final String type;
    public final Map payload;
    public final int kind;

    public PostTask(final GameWebView view, final String type, final Map payload, final int kind) {
        this.view = view;
        this.type = type;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.channel.invoke(type, payload, null);
    }
}
