/*
 * The answer to one method call; handlers reply through it as an app.dispatch.ReplyResult.
 */
package channel;

public interface CallResult {
}
