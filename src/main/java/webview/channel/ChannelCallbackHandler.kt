/*
 * Handles several kinds of callback in one class, where handlerId picks the behaviour and handler
 * holds the object each behaviour casts to its own type. Channel replies are read as success or a
 * code, message and details error triple and passed on to ChannelErrors with an instance manager,
 * while key-event replies read a "handled" flag. Incoming messages hand a new web view client to
 * the instance manager and answer with the same one-element or three-element list layout as other
 * channel handlers.
 */
package webview.channel

import android.util.Log
import android.view.View

import app.dispatch.PigeonRegistrar
import callbacks.Event
import callbacks.EventListener
import com.adjust.sdk.sig.d_2
import com.adjust.sdk.sig.e2_2
import com.adjust.sdk.sig.l2_2
import com.adjust.sdk.sig.r0_2
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.ModelManager
import features.FeatureCallback
import handlers.EventCallback
import keyevents.KeyEventListener
import messaging.MessageHandler
import messaging.MessageReply
import messenger.ReplySender
import records.Parsed
import storage.RecordStore
import unnamed.ChannelErrors
import views.ViewPredicate

import java.io.File

import org.json.JSONException
import org.json.JSONObject

// Groups several unrelated callbacks; handlerId selects the behaviour and handler holds its target.
class ChannelCallbackHandler(val handlerId: Int, val handler: Any?) :
        MessageHandler,
        MessageReply,
        ViewPredicate,
        r0_2,
        EventListener,
        FeatureCallback,
        FileDownloadTask.Callback {

    /**
     * Here handler must be a path String; nothing happens when the flag is false.
     */
    override fun onCompleted(enabled: Boolean) {
        val path = this.handler as String
        if (!enabled) {
            return
        }
        try {
            val parseResult = Parsed(path)
            // A record is saved only when both parsed values are present; otherwise the call does
            // nothing.
            if (parseResult.firstValue != null && parseResult.secondValue != null) {
                RecordStore.save(parseResult.key, parseResult.toString())
            }
        } catch (unused: Exception) {
            // Data that cannot be parsed is ignored.
        }
    }

    override fun reply(response: Any?) {
        when (handlerId) {
            0x01 -> {
                val pigeonInstanceManager = (this.handler as PigeonRegistrar).instanceManager
                // A List longer than one element is an error triple; a shorter list means success
                // and reports nothing.
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val message = response[1] as String
                        val details = response[2] as String?
                        ChannelErrors.reportInstanceError(FlutterError(code, message, details), "WebViewPoint", pigeonInstanceManager)
                    }
                } else {
                    // A response that is not a List, null included, is reported as a channel error
                    // tied to the instance manager.
                    ChannelErrors.reportInstanceChannelError(
                            "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance'.", "", "WebViewPoint", pigeonInstanceManager
                    )
                }
            }
            0x02 -> {
                val pigeonInstanceManager = (this.handler as PigeonRegistrar).instanceManager
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val message = response[1] as String
                        val details = response[2] as String?
                        ChannelErrors.reportInstanceError(FlutterError(code, message, details), "X509Certificate", pigeonInstanceManager)
                    }
                } else {
                    ChannelErrors.reportInstanceChannelError(
                            "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.X509Certificate.pigeon_newInstance'.", "", "X509Certificate", pigeonInstanceManager
                    )
                }
            }
            else -> {
                // For other ids, handler is another ChannelCallbackHandler whose own handler is
                // the KeyEventListener that receives the result.
                val keyEventResponseHandler = this.handler as ChannelCallbackHandler
                // A null response, or JSON whose "handled" entry is missing or unreadable, counts
                // as not handled (false).
                val handled =
                        if (response != null) {
                            try {
                                (response as JSONObject).getBoolean("handled")
                            } catch (e: JSONException) {
                                Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
                                false
                            }
                        } else {
                            false
                        }
                (keyEventResponseHandler.handler as KeyEventListener).onResponse(handled)
            }
        }
    }

    /**
     * Returns true at the first class in the array that the view is an instance of; an empty array
     * never matches.
     */
    override fun matches(view: View): Boolean {
        val array = this.handler as Array<Class<*>>
        for (clazz in array) {
            if (clazz.isInstance(view)) {
                return true
            }
        }
        return false
    }

    override fun onMessage(message: Any?, reply: ReplySender) {
        val holder = this.handler as ChannelHolder
        // The first message element must be a Long identifier, or the cast throws before any reply
        // is sent.
        val identifier = (message as List<*>)[0] as Long
        val results: List<Any?> = try {
            holder.owner.instanceManager.handle(identifier, FlutterWebViewClient(holder))
            listOf(null)
        } catch (e: Throwable) {
            if (e is FlutterError) {
                listOf(e.code, e.message, e.details)
            } else {
                val builder = StringBuilder()
                builder.append("Cause: ")
                builder.append(e.cause)
                builder.append(", Stacktrace: ")
                builder.append(Log.getStackTraceString(e))
                listOf(e.javaClass.simpleName, e.toString(), builder.toString())
            }
        }
        // One reply is sent either way: [null] on success or a three-element error list.
        reply.reply(results)
    }

    override fun onComplete(file: File) {
        ModelManager.TaskHandler.onDownloaded(handler as List<*>, file)
    }

    override fun onEvent(event: Any?) {
        (handler as EventCallback).invoke(event as Event)
    }

    /**
     * Handler id 4 passes handler and value to d_2; every other id passes them to e2_2 and needs
     * value to be an Int.
     */
    override fun a(value: Any?): Any? {
        return when (handlerId) {
            4 -> d_2.a(handler as d_2, value)
            else -> e2_2.a(handler as l2_2, value as Int)
        }
    }

}
