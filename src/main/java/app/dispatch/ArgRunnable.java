/*
 * Wraps a deferred action with two arguments as a Runnable. The run method switches on type and
 * casts first and second to the classes that branch expects, so the creator must pair each type
 * with matching argument classes. Most branches forward both arguments to one method. The longer
 * branches post a message on a webview channel after checking that the sender is still registered,
 * publish an install event once and record it in shared preferences, deliver batched responses
 * followed by batch callbacks, or forward a game message while the bridge is open and its page URL
 * is allowed.
 */
package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import activity.BackPressDispatcher;
import activity.BackPressObserver;

import app.bridge.GameWebView;

import callbacks.CallbackDispatcher;

import checks.NullChecks;

import collections.ListBuilder;
import collections.MapBuilder;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.facebook.FacebookActivity;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.SessionEventsState;
import com.facebook.appevents.aam.MetadataViewObserver;
import com.facebook.appevents.codeless.CodelessLoggingEventListener;
import com.facebook.appevents.codeless.ViewIndexer;
import com.facebook.appevents.codeless.ViewIndexer$schedule$indexingTask$1;
import com.facebook.appevents.internal.AppEventsLoggerUtility;

import connectivity.ConnectivityMonitor;

import errors.ChannelErrors;

import graph.ApiRequest;
import graph.ApiResponse;
import graph.BatchCallback;
import graph.LogCategory;
import graph.PublishException;
import graph.RequestBatch;
import graph.RequestCallback;
import graph.SdkState;

import java.util.ArrayList;

import messaging.ChannelCodec;
import messaging.MessageSender;

import org.json.JSONException;
import org.json.JSONObject;

import requests.RequestFactory;

import safety.CrashGuard;

import text.TextStyler;

import toolkit.AttributionIds;
import toolkit.AttributionIdsProvider;
import toolkit.ErrorLogger;
import toolkit.LoadCallback;
import toolkit.LoadResult;
import toolkit.SdkLogger;

import tuples.KeyValue;

import webview.channel.CompletionCallback;
import webview.channel.JsMessageChannel;
import webview.channel.PendingRequest;

/** Runs one of several deferred actions on two arguments, chosen by {@code type}. */
public final class ArgRunnable implements Runnable {
    /**
     * Selects the branch in run; 0 to 16 have their own cases and any other value takes the
     * game-message default.
     */
    public final int type;
    /**
     * Arguments of the chosen action; their classes and roles differ per type and are checked only
     * by the casts in run.
     */
    public final Object first;
    public final Object second;

    public ArgRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ResultProxy proxy = (ResultProxy) this.first;
                proxy.delegate.success(this.second);
                return;
            case 1:
                JsMessageChannel jsChannel = (JsMessageChannel) this.first;
                String message = (String) this.second;
                PendingRequest api = jsChannel.api;
                CompletionCallback callback = new CompletionCallback(0);
                // A null message fails here, before any registry lookup or channel send.
                NullChecks.checkParameter("messageArg", message);
                PigeonRegistrar registrar = api.registrar;
                registrar.getClass();
                // If the channel object is not in the registrar's instance manager, an error is
                // reported and nothing is sent, so the completion callback is never invoked.
                if (!registrar.instanceManager.contains(jsChannel)) {
                    ChannelErrors.report("missing-instance-error", "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.", "");
                    return;
                }
                MessageSender messenger = registrar.messenger;
                ChannelCodec codec = registrar.codec();
                // Sends the two-element list of channel and message with the registrar's codec;
                // the reply goes to a type-11 CallbackDispatcher wrapping the completion callback.
                new PigeonChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", codec, null).send(ListBuilder.fromArray(new Object[]{jsChannel, message}), new CallbackDispatcher(11, callback));
                return;
            case 2:
                ActivityHandler activityHandler = (ActivityHandler) this.first;
                // The sharing settings are passed before the handler, the reverse of the stored
                // order.
                ActivityHandler.U((AdjustThirdPartySharing) this.second, activityHandler);
                return;
            case 3:
                ActivityHandler.g((ActivityHandler) this.first, (AdjustConfig) this.second);
                return;
            case 4:
                AppEventQueue.d((AccessTokenAppIdPair) this.first, (AppEvent) this.second);
                return;
            case 5:
                AppEventQueue.a((AccessTokenAppIdPair) this.first, (SessionEventsState) this.second);
                return;
            case 6:
                AppEventsLoggerImpl.Companion.b((Context) this.first, (AppEventsLoggerImpl) this.second);
                return;
            case 7:
                String eventName = (String) this.first;
                // The bundle, too, is passed before the event name.
                CodelessLoggingEventListener.a((Bundle) this.second, eventName);
                return;
            case 8:
                ViewIndexer.b((ViewIndexer) this.first, (ViewIndexer$schedule$indexingTask$1) this.second);
                return;
            case 9:
                ViewIndexer.a((String) this.first, (ViewIndexer) this.second);
                return;
            case 10:
                FacebookActivity facebookActivity = (FacebookActivity) this.first;
                BackPressDispatcher dispatcher = (BackPressDispatcher) this.second;
                // Builds a BackPressObserver from the dispatcher and the activity and hands it to
                // the activity's own back-press dispatcher.
                facebookActivity.backPressDispatcher.addObserver(new BackPressObserver(dispatcher, facebookActivity));
                return;
            case 11:
                ConnectivityMonitor monitor = (ConnectivityMonitor) this.first;
                ArrayList types = (ArrayList) this.second;
                // Emits the list as given, unlike the single-argument runnable, which reads
                // network types from the connectivity manager first.
                monitor.events.emit(types);
                return;
            case 12:
                Context context = (Context) this.first;
                String applicationId = (String) this.second;
                SdkState sdkState = SdkState.INSTANCE;
                // While the crash guard reports this SDK state disabled, nothing is published or
                // stored.
                if (CrashGuard.isDisabled(sdkState)) {
                    return;
                }
                // Publishes the install event once per application id.
                try {
                    try {
                        AttributionIds attributionIds = AttributionIdsProvider.fetch(context);
                        SharedPreferences sharedPreferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", Context.MODE_PRIVATE);
                        // The preference key and the request path both come from the application
                        // id: for id 123 the key is 123ping and the path is 123/activities.
                        String pingKey = applicationId.concat("ping");
                        // A missing key reads as 0, which means no install ping has been stored
                        // for this id.
                        long lastPing = sharedPreferences.getLong(pingKey, 0L);
                        JSONObject jSONObjectForGraphAPICall;
                        try {
                            if (false) {
                                throw (JSONException) null;
                            }
                            // The body is built from attribution ids, the anonymous device id, the
                            // usage-limited flag and the context. A JSONException here becomes a
                            // PublishException, which one of the outer handlers catches.
                            jSONObjectForGraphAPICall = AppEventsLoggerUtility.getJSONObjectForGraphAPICall(AppEventsLoggerUtility.GraphAPIActivityType.MOBILE_INSTALL_EVENT, attributionIds, AppEventsLogger.Companion.getAnonymousAppDeviceGUID(context), SdkState.isEventUsageLimited(context), context);
                        } catch (JSONException e) {
                            throw new PublishException("An error occurred while publishing install.", e);
                        }
                        String installReferrer = AppEventsLoggerImpl.Companion.getInstallReferrer();
                        if (installReferrer != null) {
                            // The referrer key is added only when a referrer is known.
                            jSONObjectForGraphAPICall.put("install_referrer", installReferrer);
                        }
                        String path = String.format("%s/activities", applicationId);
                        SdkState.companion.getClass();
                        ApiRequest request = RequestFactory.create(null, path, jSONObjectForGraphAPICall, null);
                        // Because of short-circuit order, a stored ping means the request is never
                        // executed. With no stored ping, the request runs once, and only an
                        // error-free response moves on to store the current time; a failed request
                        // leaves the key at 0 so a later run tries again.
                        if (lastPing != 0 || request.execute().error != null) {
                            return;
                        }
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putLong(pingKey, System.currentTimeMillis());
                        edit.apply();
                        SdkLogger.shared.log(LogCategory.APP_EVENTS, "q1.u", "MOBILE_APP_INSTALL has been logged");
                        return;
                    } catch (Exception e2) {
                        ErrorLogger.log("Facebook-publish", e2);
                        return;
                    }
                } catch (Throwable th) {
                    CrashGuard.handle(th, sdkState);
                    return;
                }
            case 13:
                ArrayList responses = (ArrayList) this.first;
                RequestBatch batch = (RequestBatch) this.second;
                // The batch is null-checked up front, though it is used only after every
                // per-request callback.
                NullChecks.checkParameter("$requests", batch);
                int size = responses.size();
                int i = 0;
                while (i < size) {
                    Object item = responses.get(i);
                    i++;
                    // Each entry pairs a request callback with its response; a null response fails
                    // the check, and callbacks fire in list order.
                    Pair pair = (Pair) item;
                    RequestCallback requestCallback = (RequestCallback) pair.first;
                    Object response = pair.second;
                    NullChecks.checkExpression("pair.second", response);
                    requestCallback.onCompleted((ApiResponse) response);
                }
                // Batch-level actions run only after every per-request callback has returned.
                ArrayList batchCallbacks = batch.callbacks;
                int size2 = batchCallbacks.size();
                int i2 = 0;
                while (i2 < size2) {
                    Object batchCallback = batchCallbacks.get(i2);
                    i2++;
                    ((BatchCallback) batchCallback).action.run();
                }
                return;
            case 14:
                MetadataViewObserver.a((View) this.first, (MetadataViewObserver) this.second);
                return;
            case 15:
                ((LoadCallback) this.first).onSuccess((LoadResult) this.second);
                return;
            case 16:
                ((TextStyler) this.first).applyTypeface((Typeface) this.second);
                return;
            default:
                GameWebView bridge = (GameWebView) this.first;
                String payload = (String) this.second;
                String url = bridge.webView.getUrl();
                // A null URL becomes an empty string, so isHttpsUrl never receives null.
                if (url == null) {
                    url = "";
                }
                // Once the bridge is closed, or while the current URL is not allowed, the message
                // is dropped without any error.
                if (bridge.closed || !GameWebView.isHttpsUrl(url)) {
                    return;
                }
                // Invokes gameMessage with a one-entry map from payload to the given string and no
                // result callback.
                bridge.channel.invoke("gameMessage", MapBuilder.of(new KeyValue("payload", payload)), null);
                return;
        }
    }
}
