/*
 * Tests two method channels through the Dart message path. The device identity channel keeps one
 * identity that repeated ensureIdentity calls return unchanged, flips its isBound flag with
 * markBound and markUnbound, and signs messages with HMAC-SHA256 keyed by its deviceSecret. The
 * registration bonus store reads and writes a single allowed key in shared preferences. Replies
 * are JSON lists: one element on success, [code, message, details] on an error, and a null reply
 * for rotate and clear.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;

import app.AppTestBase;

import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class DeviceIdentityChannelTest extends AppTestBase {

    private static final String IDENTITY = "gowin/device_identity";
    private static final String STORE = "gowin/registration_bonus_store";
    /**
     * The key keeps its JSON quotes so that it can be spliced straight into the argument objects.
     */
    private static final String KEY = "\"gowin.registration_bonus.code\"";

    private JSONObject identity() throws Exception {
        return new JSONArray(call(IDENTITY, "ensureIdentity", "null")).getJSONObject(0);
    }

    @Test
    public void identityIsKeptBoundAndSigns() throws Exception {
        final JSONObject first = identity();
        // A second ensureIdentity must return the very same identity, secret included, not a fresh
        // one.
        assertEquals(first.toString(), identity().toString());
        assertEquals(false, first.getBoolean("isBound"));
        assertEquals("[null]", call(IDENTITY, "markBound", "null"));
        assertEquals(true, identity().getBoolean("isBound"));
        call(IDENTITY, "markUnbound", "null");
        assertEquals(false, identity().getBoolean("isBound"));

        final Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(first.getString("deviceSecret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // Recomputes the signature independently, with the deviceSecret's UTF-8 bytes as key, and
        // formats the MAC of "hello" as lowercase hex for comparison.
        final String expected = HexFormat.of().formatHex(mac.doFinal("hello".getBytes(StandardCharsets.UTF_8)));
        assertEquals("[\"" + expected + "\"]", call(IDENTITY, "sign", "{\"message\":\"hello\"}"));
    }

    @Test
    public void identityErrors() {
        assertEquals("[\"device_auth_error\",\"Missing string argument: message\",null]", call(IDENTITY, "sign", "{}"));
        // A number given where a string is required is reported as a missing argument, the same as
        // an absent key.
        assertEquals("[\"device_auth_error\",\"Missing string argument: value\",null]", call(IDENTITY, "sha256Hex", "{\"value\":3}"));
        assertEquals(null, call(IDENTITY, "rotate", "null"));
    }

    @Test
    public void bonusStoreWritesAndReads() {
        assertEquals("[null]", call(STORE, "read", "{\"key\":" + KEY + "}"));
        assertEquals("[null]", call(STORE, "write", "{\"key\":" + KEY + ",\"value\":\"WELCOME\"}"));
        assertEquals("[\"WELCOME\"]", call(STORE, "read", "{\"key\":" + KEY + "}"));
        call(STORE, "write", "{\"key\":" + KEY + ",\"value\":null}");
        // Writing a null value stores an empty string rather than removing the key, as the direct
        // preference read on the next line confirms.
        assertEquals("[\"\"]", call(STORE, "read", "{\"key\":" + KEY + "}"));
        assertEquals("", activity.getSharedPreferences("gowin_registration_bonus", 0).getString("gowin.registration_bonus.code", null));
    }

    @Test
    public void bonusStoreRefusesBadCalls() {
        final String invalid = "[\"registration_bonus_store_invalid_arguments\",null,null]";
        assertEquals(invalid, call(STORE, "read", "null"));
        // Only the one bonus key is accepted; another key, a missing value or a non-string value
        // all give the same invalid-arguments error with no message.
        assertEquals(invalid, call(STORE, "read", "{\"key\":\"other.code\"}"));
        assertEquals(invalid, call(STORE, "write", "{\"key\":" + KEY + "}"));
        assertEquals(invalid, call(STORE, "write", "{\"key\":" + KEY + ",\"value\":5}"));
        assertEquals(null, call(STORE, "clear", "null"));
    }
}
