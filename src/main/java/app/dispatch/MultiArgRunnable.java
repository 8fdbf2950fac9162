/*
 * Wraps a deferred action with four arguments as a Runnable. The type picks the branch in run, and
 * each branch casts the four fields to its own classes. Cases 1 to 4 share one shape: they
 * null-check the event arguments and confirm that the webview client is still in the registrar's
 * instance manager. They then send the client and its three event arguments as a four-element list
 * on a named channel, or report a missing-instance error instead. Case 0 forwards an error result,
 * cases 5 and 6 pass a runnable, product type and list to billing wrappers, and the default case
 * forwards a click event.
 */
package app.dispatch;

import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import callbacks.CallbackDispatcher;

import checks.NullChecks;

import collections.ListBuilder;

import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;

import errors.ChannelErrors;

import java.util.List;

import messaging.ChannelCodec;
import messaging.MessageSender;

import org.json.JSONObject;

import webview.channel.CompletionCallback;
import webview.channel.NativeWebViewClient;
import webview.channel.PendingRequest;
import webview.channel.WebViewPigeonHandler;

/** Runs one of several deferred actions on four arguments, chosen by {@code type}. */
public final class MultiArgRunnable implements Runnable {
    /**
     * Set from the general constructor's last parameter or fixed at 7 by the JSONObject
     * constructor; 7 and any value above 6 run the default branch.
     */
    public final int type;
    /**
     * Per-type arguments; in the default branch first is a JSON object, second and third are
     * strings and fourth is the click listener.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Here type comes after the four arguments, unlike the other runnables, where it leads.
     */
    public MultiArgRunnable(Object first, Object second, Object third, Object fourth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ResultProxy proxy = (ResultProxy) first;
                proxy.delegate.error((String) second, (String) third, fourth);
                return;
            case 1:
                NativeWebViewClient client = (NativeWebViewClient) first;
                WebView webView = (WebView) second;
                Message message = (Message) third;
                Message message2 = (Message) fourth;
                PendingRequest pendingRequest = client.api;
                // A fresh CompletionCallback of kind 2 is built per call, and cases 2 to 4 build
                // the same kind.
                CompletionCallback callback = new CompletionCallback(2);
                pendingRequest.getClass();
                // The view and both resend messages must be non-null before the registry is
                // consulted.
                NullChecks.checkParameter("viewArg", webView);
                NullChecks.checkParameter("dontResendArg", message);
                NullChecks.checkParameter("resendArg", message2);
                PigeonRegistrar registrar = pendingRequest.registrar;
                registrar.getClass();
                // An unregistered client gets a missing-instance report and no channel message;
                // the callback is then dropped unused.
                if (!registrar.instanceManager.contains(client)) {
                    ChannelErrors.report("missing-instance-error", "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.", "");
                    return;
                }
                MessageSender messenger = registrar.messenger;
                ChannelCodec codec = registrar.codec();
                // Replies go to a kind-8 WebViewPigeonHandler here, kind 9 for SSL errors, kind 5
                // for request errors and a kind-28 CallbackDispatcher for HTTP errors.
                new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", codec, null).send(ListBuilder.fromArray(new Object[]{client, webView, message, message2}), new WebViewPigeonHandler(8, callback));
                return;
            case 2:
                NativeWebViewClient client2 = (NativeWebViewClient) first;
                WebView webView2 = (WebView) second;
                SslErrorHandler sslErrorHandler = (SslErrorHandler) third;
                SslError sslError = (SslError) fourth;
                PendingRequest pendingRequest2 = client2.api;
                CompletionCallback callback2 = new CompletionCallback(2);
                pendingRequest2.getClass();
                NullChecks.checkParameter("viewArg", webView2);
                NullChecks.checkParameter("handlerArg", sslErrorHandler);
                // All three event arguments are checked before the registry lookup, as in the
                // other client branches.
                NullChecks.checkParameter("errorArg", sslError);
                PigeonRegistrar registrar2 = pendingRequest2.registrar;
                registrar2.getClass();
                if (!registrar2.instanceManager.contains(client2)) {
                    ChannelErrors.report("missing-instance-error", "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.", "");
                    return;
                }
                MessageSender messenger2 = registrar2.messenger;
                ChannelCodec codec2 = registrar2.codec();
                new PigeonChannel(messenger2, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError", codec2, null).send(ListBuilder.fromArray(new Object[]{client2, webView2, sslErrorHandler, sslError}), new WebViewPigeonHandler(9, callback2));
                return;
            case 3:
                NativeWebViewClient client3 = (NativeWebViewClient) first;
                WebView webView3 = (WebView) second;
                WebResourceRequest webResourceRequest = (WebResourceRequest) third;
                WebResourceError webResourceError = (WebResourceError) fourth;
                PendingRequest pendingRequest3 = client3.api;
                CompletionCallback callback3 = new CompletionCallback(2);
                pendingRequest3.getClass();
                NullChecks.checkParameter("webViewArg", webView3);
                NullChecks.checkParameter("requestArg", webResourceRequest);
                NullChecks.checkParameter("errorArg", webResourceError);
                PigeonRegistrar registrar3 = pendingRequest3.registrar;
                registrar3.getClass();
                // Only the channel name and the reply handler kind differ from the other client
                // branches.
                if (!registrar3.instanceManager.contains(client3)) {
                    ChannelErrors.report("missing-instance-error", "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.", "");
                    return;
                }
                MessageSender messenger3 = registrar3.messenger;
                ChannelCodec codec3 = registrar3.codec();
                new PigeonChannel(messenger3, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", codec3, null).send(ListBuilder.fromArray(new Object[]{client3, webView3, webResourceRequest, webResourceError}), new WebViewPigeonHandler(5, callback3));
                return;
            case 4:
                NativeWebViewClient client4 = (NativeWebViewClient) first;
                WebView webView4 = (WebView) second;
                WebResourceRequest webResourceRequest2 = (WebResourceRequest) third;
                WebResourceResponse webResourceResponse = (WebResourceResponse) fourth;
                PendingRequest pendingRequest4 = client4.api;
                CompletionCallback callback4 = new CompletionCallback(2);
                pendingRequest4.getClass();
                NullChecks.checkParameter("webViewArg", webView4);
                NullChecks.checkParameter("requestArg", webResourceRequest2);
                NullChecks.checkParameter("responseArg", webResourceResponse);
                PigeonRegistrar registrar4 = pendingRequest4.registrar;
                registrar4.getClass();
                // The condition is positive here, with the send inside the if and the error report
                // after it; the outcome matches the other client branches.
                if (registrar4.instanceManager.contains(client4)) {
                    MessageSender messenger4 = registrar4.messenger;
                    ChannelCodec codec4 = registrar4.codec();
                    new PigeonChannel(messenger4, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", codec4, null).send(ListBuilder.fromArray(new Object[]{client4, webView4, webResourceRequest2, webResourceResponse}), new CallbackDispatcher(28, callback4));
                    return;
                }
                ChannelErrors.report("missing-instance-error", "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.", "");
                return;
            case 5:
                // Passes wrapper, runnable, product type and list in stored order; case 6 does the
                // same for the other wrapper class.
                InAppPurchaseBillingClientWrapperV2V4.c((InAppPurchaseBillingClientWrapperV2V4) first, (Runnable) second, (InAppPurchaseUtils.IAPProductType) third, (List) fourth);
                return;
            case 6:
                InAppPurchaseBillingClientWrapperV5V7.b((InAppPurchaseBillingClientWrapperV5V7) first, (Runnable) second, (InAppPurchaseUtils.IAPProductType) third, (List) fourth);
                return;
            default:
                // The argument order is first, second, fourth, third, so the listener stored in
                // fourth precedes the string stored in third.
                ViewOnClickListener.a((JSONObject) first, (String) second, (ViewOnClickListener) fourth, (String) third);
                return;
        }
    }

    /**
     * Fixes type at 7 and assigns by name: the listener passed third lands in fourth, and the
     * string passed last lands in third.
     */
    public MultiArgRunnable(JSONObject first, String second, ViewOnClickListener fourth, String third) {
        this.type = 7;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
    }
}
