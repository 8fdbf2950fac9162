/*
 * The app's start: the Flutter activity whose engine gets the game web view factory, the device
 * identity and registration bonus store channels and the web view pigeon channels, and which
 * schedules ANR detection and uploads saved ANR reports. It also keeps the device identity: a
 * random id and secret made once in the identity preferences, used to sign messages.
 */
package com.gowin.slotLobby;

import android.app.ActivityManager;

import app.anr.AnrDetector;
import app.anr.AnrReportUploader;
import app.bridge.DeviceIdentityChannel;
import app.bridge.GameWebView;
import app.dispatch.PigeonChannel;
import app.dispatch.PigeonRegistrar;

import channel.CallChannel;
import channel.ChannelCall;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.DartMessenger;
import io.flutter.embedding.engine.FlutterEngine;

import instrument.InstrumentUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import messaging.MessageHandler;

import storage.PreferenceStore;

import support.ObjectHolder;

import webview.channel.ChannelCallbackHandler;
import webview.channel.ChannelHolder;
import webview.channel.InstanceManagerApi;
import webview.channel.InstanceRegistry;
import webview.channel.WebViewPigeonHandler;

public final class MainActivity extends FlutterActivity {

    /**
     * The running activity, whose identity the static signing calls use.
     */
    private static MainActivity current;

    /**
     * Set in configureFlutterEngine and read by the host to look up and release instances;
     * onDestroy marks it stopped.
     */
    public InstanceRegistry instances;
    /**
     * Handle of the repeating ANR check; onDestroy cancels it with false, so a check already
     * running finishes rather than being interrupted.
     */
    private ScheduledFuture<?> anrChecks;

    @Override
    public void configureFlutterEngine(final FlutterEngine engine) {
        // Set before any channel is registered, so the static sign call can reach this activity's
        // identity preferences when Dart calls arrive.
        current = this;
        InstrumentUtils.appContext = getApplicationContext();

        final DartMessenger messenger = engine.messenger;

        // Each game view the engine creates gets the context, its platform view id and the same
        // messenger.
        engine.platformViews.registerViewFactory("gowin/game-webview", (context, id, arguments) -> new GameWebView(context, id, messenger));
        // Both channels use the same handler class and are told apart only by the second argument,
        // 0 or 1.
        new CallChannel(messenger, "gowin/device_identity").setHandler(new DeviceIdentityChannel(this, 0));
        new CallChannel(messenger, "gowin/registration_bonus_store").setHandler(new DeviceIdentityChannel(this, 1));

        // Built before the registrar, whose codec is made over this registry.
        instances = new InstanceRegistry(new ObjectHolder(new InstanceManagerApi(messenger)));
        final PigeonRegistrar registrar = new PigeonRegistrar(messenger, instances);
        // Each pigeon channel below gets the full plugin channel name and the registrar's codec.
        pigeon(registrar, "WebViewClient.pigeon_defaultConstructor", new ChannelCallbackHandler(0, new ChannelHolder(registrar)));
        pigeon(registrar, "WebViewClient.setSynchronousReturnValueForShouldOverrideUrlLoading", new WebViewPigeonHandler(0xc));
        pigeon(registrar, "FlutterAssetManager.getAssetFilePathByName", new WebViewPigeonHandler(0xd));

        final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // The first check runs at once and then repeats every 500 ms on the detector's executor,
        // where the upload of saved reports is also queued.
        anrChecks = AnrDetector.executor.scheduleAtFixedRate(() -> AnrDetector.detectNow(activityManager), 0, 500, TimeUnit.MILLISECONDS);
        AnrDetector.executor.execute(AnrReportUploader::uploadAnrReports);
    }

    /**
     * Prefixes the name with the web view plugin's pigeon namespace and passes no task queue.
     */
    private static void pigeon(final PigeonRegistrar registrar, final String name, final MessageHandler handler) {
        new PigeonChannel(registrar.messenger, "dev.flutter.pigeon.webview_flutter_android." + name, registrar.codec(), null).setMessageHandler(handler);
    }

    @Override
    protected void onDestroy() {
        // Stops the checks before the registry is marked stopped and the activity is torn down.
        anrChecks.cancel(false);
        instances.stopped = true;
        super.onDestroy();
    }

    /**
     * Opens the named shared preferences file in private mode, wrapped for reading and editing.
     */
    public PreferenceStore preferences(final String name) {
        return new PreferenceStore(getSharedPreferences(name, MODE_PRIVATE));
    }

    public Map<String, Object> ensureIdentity() {
        final PreferenceStore store = preferences("gowin_app_device_identity");
        String deviceId = store.getString("device_id", null);
        String deviceSecret = store.getString("device_secret", null);

        // If either value is missing, a fresh pair is made, so the id and secret are replaced
        // together. The 32 random bytes give a 64-character hex secret.
        if (deviceId == null || deviceSecret == null) {
            final byte[] secret = new byte[32];
            new SecureRandom().nextBytes(secret);
            deviceId = UUID.randomUUID().toString();
            deviceSecret = HexFormat.of().formatHex(secret);
            // commit writes before it returns, so the new pair is stored before the identity map
            // is built.
            store.edit().putString("device_id", deviceId).putString("device_secret", deviceSecret).commit();
        }

        final Map<String, Object> identity = new HashMap<>();
        identity.put("deviceId", deviceId);
        identity.put("deviceSecret", deviceSecret);
        // is_bound is read straight from the preferences and is false until something stores it.
        identity.put("isBound", store.preferences.getBoolean("is_bound", false));
        return identity;
    }

    /**
     * Hex HMAC-SHA256 of the call's "message" under the UTF-8 bytes of the device secret.
     */
    public static String sign(final ChannelCall call) throws Exception {
        // The identity is read, or created, on every call; if configureFlutterEngine has not run,
        // current is null and this throws NullPointerException.
        final String secret = (String) current.ensureIdentity().get("deviceSecret");
        final Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // The message is hashed as UTF-8 bytes; the 32-byte MAC becomes 64 lowercase hex
        // characters.
        return HexFormat.of().formatHex(mac.doFinal(argument(call, "message").getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Needs no identity: the UTF-8 bytes of "value" are hashed to 64 lowercase hex characters.
     */
    public static String sha256Hex(final ChannelCall call) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(argument(call, "value").getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Arguments that are not a map, or an entry that is missing, null or not a String, all end in
     * the IllegalArgumentException below.
     */
    private static String argument(final ChannelCall call, final String name) {
        if (call.arguments instanceof Map<?, ?> arguments && arguments.get(name) instanceof String value)
            return value;

        throw new IllegalArgumentException("Missing string argument: " + name);
    }
}
