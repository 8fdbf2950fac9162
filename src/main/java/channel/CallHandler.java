/*
 * Answers the method calls that arrive on one CallChannel.
 */
package channel;

public interface CallHandler {

    void onMethodCall(ChannelCall call, CallResult result);
}
