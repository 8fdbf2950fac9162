/*
 * Answers method-channel calls for MainActivity, choosing the branch by kind and then by method
 * name. The identity branch delegates to the activity or sets the is_bound flag in the device
 * identity preferences, and turns any Exception into device_auth_error with its message. The other
 * branch reads or writes string values in the registration bonus preferences, checking method, key
 * and value before touching storage.
 */
package app.bridge;

import android.content.SharedPreferences;

import channel.CallHandler;
import channel.CallResult;
import channel.ChannelCall;

import com.gowin.slotLobby.MainActivity;

import java.util.Map;
import java.util.Objects;

import storage.PreferenceStore;

import strings.StringChecks;

/**
 * Handles the device identity calls when {@code kind} is 0 and the registration bonus
 * store calls for any other kind.
 */
public final class DeviceIdentityChannel implements CallHandler {

    public DeviceIdentityChannel(final MainActivity owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Fixed at construction; 0 selects the identity branch and every other value the store branch.
     */
    public final int kind;
    public final MainActivity owner;

    @Override
    public final void onMethodCall(final ChannelCall call, final CallResult result) {
        switch (kind) {
            case 0 -> {
                // An exception from any identity method is answered as device_auth_error carrying
                // its message, which may be null.
                try {
                    switch (call.method != null ? call.method : "") {
                        case "ensureIdentity" -> result.success(owner.ensureIdentity());
                        case "markBound" -> {
                            // apply() writes to disk asynchronously, so success is sent without
                            // waiting for the write.
                            final SharedPreferences.Editor editor = owner.preferences("gowin_app_device_identity").edit();
                            editor.putBoolean("is_bound", true);
                            editor.apply();
                            result.success(null);
                        }
                        case "markUnbound" -> {
                            final SharedPreferences.Editor editor = owner.preferences("gowin_app_device_identity").edit();
                            editor.putBoolean("is_bound", false);
                            editor.apply();
                            result.success(null);
                        }
                        // The whole call is handed to MainActivity, which reads its own arguments.
                        case "sign" -> result.success(MainActivity.sign(call));
                        case "sha256Hex" -> result.success(MainActivity.sha256Hex(call));
                        default -> result.notImplemented();
                    }
                } catch (Exception e) {
                    result.error("device_auth_error", e.getMessage(), null);
                }
            }
            default -> {
                final String method = call.method;

                // Unknown methods are answered before any argument is checked.
                if (!Objects.equals(method, "read") && !Objects.equals(method, "write")) {
                    result.notImplemented();
                    return;
                }

                final Object raw = call.arguments;
                final Map<?, ?> arguments = raw instanceof Map<?, ?> map ? map : null;
                final Object keyValue = arguments != null ? arguments.get("key") : null;
                final String key = keyValue instanceof String text ? text : null;

                // A missing map, a non-string key or a key without the fixed prefix gets the same
                // invalid_arguments error.
                if (arguments == null || key == null || !StringChecks.startsWith(key, "gowin.registration_bonus.")) {
                    result.error("registration_bonus_store_invalid_arguments", null, null);
                    return;
                }

                final Object value = arguments.get("value");

                // A write needs a "value" entry that is a string or null.
                if (Objects.equals(method, "write")
                        && (!arguments.containsKey("value") || value != null && !(value instanceof String))) {
                    result.error("registration_bonus_store_invalid_arguments", null, null);
                    return;
                }

                // Any Exception from the preference store is answered as
                // registration_bonus_store_failed without a message.
                try {
                    final PreferenceStore store = owner.preferences("gowin_registration_bonus");

                    // getString's null default makes an absent key read back as null.
                    if (Objects.equals(method, "read")) {
                        result.success(store.getString(key, null));
                    } else {
                        final SharedPreferences.Editor editor = store.edit();
                        final String stored = value instanceof String string ? string : null;

                        // A null value is stored as an empty string, so a later read returns ""
                        // rather than null.
                        editor.putString(key, stored == null ? "" : stored);

                        // commit() writes synchronously and returns false on failure, so the reply
                        // reflects whether the value was saved.
                        if (editor.commit()) {
                            result.success(null);
                        } else {
                            result.error("registration_bonus_store_failed", null, null);
                        }
                    }
                } catch (Exception e) {
                    result.error("registration_bonus_store_failed", null, null);
                }
            }
        }
    }
}
