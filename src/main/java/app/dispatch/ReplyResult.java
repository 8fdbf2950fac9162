/*
 * The three answers a method-call handler can give.
 */
package app.dispatch;

import channel.CallResult;

public interface ReplyResult extends CallResult {

    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
