/*
 * The web view clients and JavaScript channels that the Dart side creates through the pigeon
 * channels. Their callbacks are posted to the main looper as MultiArgRunnable 1 to 4 and
 * ArgRunnable 1, which send them to Dart with the sender's instance id. ChannelHolder is the
 * WebViewClient API whose owner takes new clients into its instance manager.
 */
package webview.channel

import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import app.dispatch.ArgRunnable
import app.dispatch.MultiArgRunnable
import app.dispatch.PigeonRegistrar

open class PendingRequest(@JvmField val registrar: PigeonRegistrar)

class ChannelHolder(@JvmField val owner: PigeonRegistrar) : PendingRequest(owner)

private fun postToMain(task: Runnable) = Handler(Looper.getMainLooper()).post(task)

open class NativeWebViewClient(@JvmField val api: PendingRequest) : WebViewClient() {

    private fun post(second: Any?, third: Any?, fourth: Any?, type: Int) {
        postToMain(MultiArgRunnable(this, second, third, fourth, type))
    }

    override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) = post(view, dontResend, resend, 1)

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) = post(view, handler, error, 2)

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) = post(view, request, error, 3)

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) = post(view, request, response, 4)
}

class FlutterWebViewClient(holder: ChannelHolder) : NativeWebViewClient(holder) {

    @JvmField
    var returnValueForShouldOverrideUrlLoading = false

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = returnValueForShouldOverrideUrlLoading

    companion object {
        /** What a finished reply yields. */
        @JvmField
        val initMarker = Unit
    }
}

class JsMessageChannel(@JvmField val api: PendingRequest) {

    @JavascriptInterface
    fun postMessage(message: String?) {
        postToMain(ArgRunnable(1, this, message))
    }
}
