/*
 * The result that CallChannel hands to handlers: each answer is posted to the main looper and
 * from there handed to delegate, the reply to the Dart side.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import channel.CallResult;

public final class ResultProxy implements CallResult {

    public final CallResult delegate;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ResultProxy(final CallResult delegate) {
        this.delegate = delegate;
    }

    @Override
    public void success(final Object result) {
        handler.post(new ArgRunnable(0, this, result));
    }

    @Override
    public void error(final String code, final String message, final Object details) {
        handler.post(new MultiArgRunnable(this, code, message, details, 0));
    }

    @Override
    public void notImplemented() {
        handler.post(delegate::notImplemented);
    }
}
