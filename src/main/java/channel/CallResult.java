/*
 * The three answers a method-call handler can give.
 */
package channel;

public interface CallResult {

    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
