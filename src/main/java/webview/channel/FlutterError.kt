/*
 * An error that travels to the Dart side as its code, message and details.
 */
package webview.channel

class FlutterError(val code: String, override val message: String?, val details: Any?) : Throwable(message)
