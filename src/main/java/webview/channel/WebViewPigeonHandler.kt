/*
 * Converts AES-SIV keys and parameters to and from serialized key protos, and answers several
 * message-channel callbacks, all in one class whose handlerId picks what the shared callback
 * methods do. onCompleted, onMessage and reply branch on handlerId, while the key and parameter
 * converters, the view predicate and the state transform behave the same for every id.
 * serializeParameters and parseParameters map SivParameters to and from a KeyTemplateProto, and
 * serializeKey and parseKey map SivKey to and from KeyData; parsing needs the AesSivKey type URL
 * and version 0. Channel handling encodes a result as a one-element list and an error as a
 * three-element list, and incoming replies are read in that same layout.
 */
package webview.channel

import android.util.Log
import android.view.View
import android.webkit.WebViewClient

import builders.KeyBuilder
import com.facebook.appevents.`AppEventsManager$start$1`
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import conversion.VariantConverter
import features.FeatureCallback
import features.FeatureListener
import keys.Key
import messaging.MessageHandler
import messaging.MessageReply
import messenger.ReplySender
import params.ParametersBase
import proto.AesSivKeyFormatProto
import proto.AesSivKeyProto
import proto.KeyMaterialTypeProto
import proto.KeyTemplateProto
import secrets.SecretValue
import serialization.KeyData
import serialization.KeyDataBase
import serialization.KeyDataHolder
import serialization.KeyParsingFunction
import serialization.KeySerializationFunction
import serialization.ParametersParsingFunction
import serialization.ParametersSerializationFunction
import siv.SivKey
import siv.SivParameters
import state.StateSnapshot
import state.StateTransform
import unnamed.ChannelErrors
import util.Bytes
import views.ViewPredicate

import java.security.GeneralSecurityException

// Groups several unrelated callbacks; handlerId selects the behaviour of the shared methods.
class WebViewPigeonHandler(val handlerId: Int) :
        MessageReply,
        MessageHandler,
        StateTransform,
        ParametersSerializationFunction,
        ParametersParsingFunction,
        KeySerializationFunction,
        KeyParsingFunction,
        ViewPredicate,
        FeatureListener,
        FeatureCallback {

    /**
     * Secondary constructor that drops its extra argument, so an instance built this way behaves
     * exactly like one built with handlerId alone.
     */
    constructor(handlerId: Int, extra: Any?) : this(handlerId)

    /**
     * Forwards the flag to one static method chosen by handlerId: ids 0x15 through 0x1c each have
     * their own target, and every other id, including those used by onMessage and reply, ends up
     * in the else branch.
     */
    override fun onCompleted(enabled: Boolean) {
        when (handlerId) {
            0x15 -> `AppEventsManager$start$1`.j(enabled)
            0x16 -> `AppEventsManager$start$1`.n(enabled)
            0x17 -> `AppEventsManager$start$1`.l(enabled)
            0x18 -> `AppEventsManager$start$1`.i(enabled)
            0x19 -> `AppEventsManager$start$1`.p(enabled)
            0x1a -> `AppEventsManager$start$1`.c(enabled)
            0x1b -> `AppEventsManager$start$1`.e(enabled)
            0x1c -> `AppEventsManager$start$1`.a(enabled)
            else -> `AppEventsManager$start$1`.h(enabled)
        }
    }

    /**
     * Ignores handlerId: a view matches only while it currently holds focus.
     */
    override fun matches(view: View): Boolean {
        return view.hasFocus()
    }

    /**
     * Any Key that is not a SivKey fails the cast with ClassCastException, and the key material's
     * value must be Bytes; the whole byte array, from offset 0 to its full length, goes into the
     * proto's key value.
     */
    override fun serializeKey(key: Key): KeyData {
        val sivKey = key as SivKey
        val protoBuilder = AesSivKeyProto.newBuilder()
        val keyMaterial = sivKey.keyMaterial.value
        val serializedKeyMaterial: Bytes = keyMaterial as Bytes
        val keyBytes = serializedKeyMaterial.toByteArray()
        val keyValue = ByteString.copyFrom(keyBytes, 0, keyBytes.size)
        protoBuilder.copyOnWrite()
        AesSivKeyProto.setKeyValue(protoBuilder.instance, keyValue)
        val builtKey = protoBuilder.build()
        val serializedKey = builtKey.toByteString()
        // The result carries the fixed AesSivKey type URL, the serialized proto, the SYMMETRIC
        // material type, an output prefix derived from the parameters' variant and the key's
        // idRequirement unchanged, which are the same fields parseKey later reads back.
        return KeyData.create(
                "type.googleapis.com/google.crypto.tink.AesSivKey",
                serializedKey,
                KeyMaterialTypeProto.SYMMETRIC,
                VariantConverter.toOutputPrefix(sivKey.parameters.variant),
                sivKey.idRequirement
        )
    }

    /**
     * Identity transform: the same snapshot instance is returned untouched.
     */
    override fun transform(snapshot: StateSnapshot): StateSnapshot {
        return snapshot
    }

    /**
     * Reverses serializeParameters: only the key size and the variant are recovered from the
     * template, and the variant comes from the template's output prefix type.
     */
    override fun parseParameters(serialization: KeyDataHolder): ParametersBase {
        val template = serialization.content as KeyTemplateProto
        val type = template.getTypeUrl()
        // The type URL must match exactly; any other URL is a caller error, so it raises
        // IllegalArgumentException rather than GeneralSecurityException.
        if (type != "type.googleapis.com/google.crypto.tink.AesSivKey") {
            val sb = StringBuilder()
            sb.append("Wrong type URL in call to AesSivParameters.parseParameters: ")
            sb.append(type)
            throw IllegalArgumentException(sb.toString())
        } else {
            try {
                val fieldsOnly =
                        AesSivKeyFormatProto.parseFrom(template.getValue(), ExtensionRegistryLite.getEmptyRegistry())
                // Formats whose version is not 0 are refused before any parameters are built.
                if (fieldsOnly.getVersion() != 0) {
                    throw GeneralSecurityException("Only version 0 keys are accepted")
                } else {
                    val parametersBuilder = SivParameters.builder()
                    parametersBuilder.setKeySize(fieldsOnly.getKeySize())
                    parametersBuilder.variant = VariantConverter.toVariant(template.getOutputPrefixType())
                    return parametersBuilder.build()
                }
            } catch (e: InvalidProtocolBufferException) {
                // Malformed template bytes surface as GeneralSecurityException with the protobuf
                // exception kept as the cause.
                throw GeneralSecurityException("Parsing AesSivParameters failed: ", e)
            }
        }
    }

    /**
     * Reverses serializeKey, rebuilding parameters from the key proto and the KeyData's output
     * prefix type and attaching the stored key bytes and idRequirement.
     */
    override fun parseKey(serialization: KeyDataBase): Key {
        val keyData = serialization as KeyData
        // A mismatched type URL gives IllegalArgumentException, while a bad version or unparsable
        // bytes give GeneralSecurityException.
        if (keyData.typeUrl != "type.googleapis.com/google.crypto.tink.AesSivKey") {
            throw IllegalArgumentException(
                    "Wrong type URL in call to AesSivParameters.parseParameters"
            )
        } else {
            try {
                val keyProto =
                        AesSivKeyProto.parseFrom(keyData.value, ExtensionRegistryLite.getEmptyRegistry())
                if (keyProto.getVersion() != 0) {
                    throw GeneralSecurityException("Only version 0 keys are accepted")
                } else {
                    val parametersBuilder = SivParameters.builder()
                    // The key size is taken from the length of the stored key value, not from any
                    // separate size field, so a 64-byte key value yields parameters with key size
                    // 64.
                    parametersBuilder.setKeySize(keyProto.getKeyValue().size())
                    parametersBuilder.variant = VariantConverter.toVariant(keyData.outputPrefixType)
                    val parameters = parametersBuilder.build()
                    val builder = KeyBuilder(4)
                    // Both fields are cleared before being set, so nothing left on the builder can
                    // leak into the key being built.
                    builder.keyMaterial = null
                    builder.idRequirement = null
                    builder.parameters = parameters
                    val byteArray = keyProto.getKeyValue().toByteArray()
                    builder.keyMaterial =
                            SecretValue(
                                    24,
                                    Bytes.copyFrom(byteArray)
                            )
                    // The idRequirement is taken from the serialized KeyData, matching what
                    // serializeKey wrote from the key.
                    builder.idRequirement = keyData.idRequirement
                    return builder.build()
                }
            } catch (e: InvalidProtocolBufferException) {
                // Unlike parseParameters, the protobuf exception is not attached as the cause
                // here.
                throw GeneralSecurityException("Parsing AesSivKey failed")
            }
        }
    }

    /**
     * Writes only the key size into the format proto and the variant as the output prefix type;
     * these are exactly the two fields parseParameters reads back.
     */
    override fun serializeParameters(parameters: ParametersBase): KeyDataHolder {
        val sivParameters = parameters as SivParameters
        val builder = KeyTemplateProto.newBuilder()
        builder.setTypeUrl("type.googleapis.com/google.crypto.tink.AesSivKey")
        val formatBuilder = AesSivKeyFormatProto.newBuilder()
        val keySize = sivParameters.keySize
        formatBuilder.copyOnWrite()
        AesSivKeyFormatProto.setKeySize(formatBuilder.instance, keySize)
        val format = formatBuilder.build()
        val serializedFormat = format.toByteString()
        builder.setValue(serializedFormat)
        val outputPrefix = VariantConverter.toOutputPrefix(sivParameters.variant)
        builder.setOutputPrefixType(outputPrefix)
        val template = builder.build()
        return KeyDataHolder.create(template)
    }

    /**
     * Handler id 0xc sets a WebViewClient's override-URL-loading return value, and every other id
     * resolves a string through Key.resolve; both expect message to be a List and reply with a
     * list.
     */
    override fun onMessage(message: Any?, reply: ReplySender) {
        when (handlerId) {
            0xc -> {
                // For id 0xc the message must hold the client at index 0 and a Boolean at index 1;
                // a shorter list or other types throw before the try block, so no reply is sent.
                val args = message as List<*>
                val client = args[0] as WebViewClient
                val returnValue = args[1] as Boolean
                val results: List<Any?> = try {
                    // Only a FlutterWebViewClient can store the flag; any other client produces an
                    // error reply instead of an exception escaping to the caller.
                    if (client is FlutterWebViewClient) {
                        client.returnValueForShouldOverrideUrlLoading = returnValue
                        listOf(null)
                    } else {
                        throw IllegalStateException(
                                "This WebViewClient doesn't support setting the returnValueForShouldOverrideUrlLoading."
                        )
                    }
                } catch (e: Throwable) {
                    // A FlutterError keeps its own code, message and details, and any other
                    // throwable is described by class name, toString and cause plus stack trace;
                    // for the IllegalStateException above the entries are "IllegalStateException",
                    // its toString, and text starting "Cause: null, Stacktrace: ".
                    if (e is FlutterError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                                e.javaClass.simpleName,
                                e.toString(),
                                "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                // Success sends [null], so the receiver tells success from failure by the list's
                // length.
                reply.reply(results)
            }
            else -> {
                // Any handler id other than 0xc lands here and reads index 0 of the message as the
                // String to resolve.
                val args = message as List<*>
                val value = args[0] as String
                val results: List<Any?> = try {
                    // Whatever Key.resolve returns, null included, is sent back as the single
                    // element of the reply list.
                    listOf(Key.resolve(value))
                } catch (e: Throwable) {
                    if (e is FlutterError) {
                        listOf(e.code, e.message, e.details)
                    } else {
                        listOf(
                                e.javaClass.simpleName,
                                e.toString(),
                                "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
                        )
                    }
                }
                // Exactly one reply is sent per message, on success and on failure.
                reply.reply(results)
            }
        }
    }

    // Each branch turns an error reply of its channel into a failure; the static field
    // reads have no further effect.
    override fun reply(response: Any?) {
        // Ids 0x00 to 0x0a each mention a different channel in their connection error, and any
        // other id uses the doUpdateVisitedHistory channel name.
        when (handlerId) {
            0x00 -> {
                if (response is List<*>) {
                    // A list of one element or fewer counts as success; a longer list is read as a
                    // code, message and details error triple.
                    if (response.size > 1) {
                        val code = response[0] as String
                        val message = response[1] as String
                        // Details may be null, unlike the code and message entries, which must be
                        // strings.
                        val details = response[2] as String?
                        Key.wrapFailure(FlutterError(code, message, details))
                        FlutterWebViewClient.initMarker
                    } else {
                        FlutterWebViewClient.initMarker
                    }
                } else {
                    // A response that is not a List, null included, means the channel could not be
                    // reached, and the error names the channel in its message.
                    ChannelErrors.reportChannelError(
                            "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedLoginRequest'.", ""
                    )
                    FlutterWebViewClient.initMarker
                }
            }
            0x01 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val message = response[1] as String
                        val details = response[2] as String?
                        Key.wrapFailure(FlutterError(code, message, details))
                        FlutterWebViewClient.initMarker
                    } else {
                        FlutterWebViewClient.initMarker
                    }
                } else {
                    // Same layout as id 0x00; only the channel named in the error differs.
                    ChannelErrors.reportChannelError(
                            "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageStarted'.", ""
                    )
                    FlutterWebViewClient.initMarker
                }
            }
            0x02 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val message = response[1] as String
                        val details = response[2] as String?
                        Key.wrapFailure(FlutterError(code, message, details))
                        FlutterWebViewClient.initMarker
                    } else {
                        FlutterWebViewClient.initMarker
                    }
                } else {
                    ChannelErrors.reportChannelError(
                            "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest'.", ""
                    )
                    FlutterWebViewClient.initMarker
                }
            }
            0x03 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val message = response[1] as String
                        val details = response[2] as String?
                        Key.wrapFailure(FlutterError(code, message, details))
                        FlutterWebViewClient.initMarker
                    } else {
                        FlutterWebViewClient.initMarker
                    }
                } else {
                    // Same layout as the other branches, naming the requestLoading channel when no
                    // List comes back.
                    ChannelErrors.reportChannelError(
                            "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading'.", ""
                    )
                    FlutterWebViewClient.initMarker
                }
            }
            0x04 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val message = response[1] as String
                        val details = response[2] as String?
                        Key.wrapFailure(FlutterError(code, message, details))
                        FlutterWebViewClient.initMarker
                    } else {
                        FlutterWebViewClient.initMarker
                    }
                } else {
                    ChannelErrors.reportChannelError(
                            "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageCommitVisible'.", ""
                    )
                    FlutterWebViewClient.initMarker
                }
            }
            0x05 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val message = response[1] as String
                        val details = response[2] as String?
                        Key.wrapFailure(FlutterError(code, message, details))
                        FlutterWebViewClient.initMarker
                    } else {
                        FlutterWebViewClient.initMarker
                    }
                } else {
                    // Same layout again; a non-List response reports the onReceivedRequestError
                    // channel.
                    ChannelErrors.reportChannelError(
                            "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError'.", ""
                    )
                    FlutterWebViewClient.initMarker
                }
            }
            0x06 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val message = response[1] as String
                        val details = response[2] as String?
                        Key.wrapFailure(FlutterError(code, message, details))
                        FlutterWebViewClient.initMarker
                    } else {
                        FlutterWebViewClient.initMarker
                    }
                } else {
                    ChannelErrors.reportChannelError(
                            "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageFinished'.", ""
                    )
                    FlutterWebViewClient.initMarker
                }
            }
            0x07 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val message = response[1] as String
                        val details = response[2] as String?
                        Key.wrapFailure(FlutterError(code, message, details))
                        FlutterWebViewClient.initMarker
                    } else {
                        FlutterWebViewClient.initMarker
                    }
                } else {
                    // Same layout; the onReceivedHttpAuthRequest channel is named when the reply
                    // is not a List.
                    ChannelErrors.reportChannelError(
                            "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpAuthRequest'.", ""
                    )
                    FlutterWebViewClient.initMarker
                }
            }
            0x08 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val message = response[1] as String
                        val details = response[2] as String?
                        Key.wrapFailure(FlutterError(code, message, details))
                        FlutterWebViewClient.initMarker
                    } else {
                        FlutterWebViewClient.initMarker
                    }
                } else {
                    ChannelErrors.reportChannelError(
                            "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission'.", ""
                    )
                    FlutterWebViewClient.initMarker
                }
            }
            0x09 -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val message = response[1] as String
                        val details = response[2] as String?
                        Key.wrapFailure(FlutterError(code, message, details))
                        FlutterWebViewClient.initMarker
                    } else {
                        FlutterWebViewClient.initMarker
                    }
                } else {
                    // Same layout; the onReceivedSslError channel is named when the reply is not a
                    // List.
                    ChannelErrors.reportChannelError(
                            "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError'.", ""
                    )
                    FlutterWebViewClient.initMarker
                }
            }
            0x0a -> {
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val message = response[1] as String
                        val details = response[2] as String?
                        Key.wrapFailure(FlutterError(code, message, details))
                        FlutterWebViewClient.initMarker
                    } else {
                        FlutterWebViewClient.initMarker
                    }
                } else {
                    ChannelErrors.reportChannelError(
                            "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onScaleChanged'.", ""
                    )
                    FlutterWebViewClient.initMarker
                }
            }
            else -> {
                // Every id not listed above comes here, so a new id must be added as its own
                // branch or it will report the doUpdateVisitedHistory channel.
                if (response is List<*>) {
                    if (response.size > 1) {
                        val code = response[0] as String
                        val message = response[1] as String
                        val details = response[2] as String?
                        Key.wrapFailure(FlutterError(code, message, details))
                        FlutterWebViewClient.initMarker
                    } else {
                        FlutterWebViewClient.initMarker
                    }
                } else {
                    // The empty third argument sends no details with the channel error.
                    ChannelErrors.reportChannelError(
                            "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.doUpdateVisitedHistory'.", ""
                    )
                    FlutterWebViewClient.initMarker
                }
            }
        }
    }

}
