/*
 * Reports a web view channel error; the unnamed ChannelErrors logs it.
 */
package errors;

public abstract class ChannelErrors {

    public static void report(final String code, final String message, final Object details) {
        unnamed.ChannelErrors.reportChannelError(code, message, details);
    }
}
