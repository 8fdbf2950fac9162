/*
 * One method call from the Dart side: the method name and its decoded arguments.
 */
package channel;

public final class ChannelCall {

    public final String method;
    public final Object arguments;

    public ChannelCall(final String method, final Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
