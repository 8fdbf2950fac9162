/*
 * An AES-SIV key and its parameters survive serialization through WebViewPigeonHandler, and
 * serializations of another type, another version or bad bytes are refused.
 */
package siv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import java.security.GeneralSecurityException;
import org.junit.Test;
import proto.KeyMaterialTypeProto;
import proto.KeyTemplateProto;
import proto.KeyTemplateProto.OutputPrefixType;
import secrets.SecretValue;
import serialization.KeyData;
import serialization.KeyDataHolder;
import siv.SivParameters.Variant;
import util.Bytes;
import webview.channel.WebViewPigeonHandler;

public class SivSerializationTest {

    /**
     * Type URL the handler accepts; the refusal cases below use it so that only the version or the
     * bytes are wrong.
     */
    private static final String URL = "type.googleapis.com/google.crypto.tink.AesSivKey";
    /**
     * JUnit makes a new instance for each test method, so each test gets its own handler.
     */
    private final WebViewPigeonHandler handler = new WebViewPigeonHandler(0);

    /**
     * Sets the key size through the setter but writes the variant field directly; build() may
     * throw GeneralSecurityException, which callers pass on.
     */
    private static SivParameters parameters(int keySize, Variant variant) throws GeneralSecurityException {
        SivParameters.Builder builder = SivParameters.builder();
        builder.setKeySize(keySize);
        builder.variant = variant;
        return builder.build();
    }

    @Test
    public void keySurvivesRoundTrip() throws Exception {
        // Byte i holds i*7 cut to 8 bits, for example byte 40 is 280, stored as 24, so a shifted
        // or cut copy would not compare equal.
        byte[] material = new byte[64];
        for (int i = 0; i < material.length; i++)
            material[i] = (byte) (i * 7);
        // The key carries id requirement 42 and the TINK variant, both read back after parsing
        // below.
        SivKey key = new SivKey(new SecretValue(24, Bytes.copyFrom(material)), parameters(64, Variant.TINK), 42);

        // serializeKey gives KeyData and parseKey turns it back into a key; the cast holds only if
        // parseKey builds a SivKey for this type URL.
        SivKey parsed = (SivKey) handler.parseKey(handler.serializeKey(key));

        assertEquals(Bytes.copyFrom(material), parsed.keyMaterial.value);
        assertEquals(64, parsed.parameters.keySize);
        assertEquals(Variant.TINK, parsed.parameters.variant);
        assertEquals(Integer.valueOf(42), parsed.idRequirement);
    }

    @Test
    public void parametersSurviveRoundTrip() throws Exception {
        // The template's value holds the serialized key format, checked byte for byte next.
        KeyDataHolder template = handler.serializeParameters(parameters(48, Variant.CRUNCHY));
        // The AesSivKeyFormat on the wire: field 1 (key_size) as a varint, 48.
        assertArrayEquals(new byte[] {0x08, 48}, template.content.getValue().toByteArray());

        // The variant is not in the two format bytes, so parsing must restore it from the
        // template's other fields.
        SivParameters parsed = (SivParameters) handler.parseParameters(template);

        assertEquals(48, parsed.keySize);
        assertEquals(Variant.CRUNCHY, parsed.variant);
    }

    /**
     * Wraps the given type URL and raw wire bytes as a symmetric key with the RAW prefix and null
     * as the last argument.
     */
    private KeyData key(String typeUrl, int... bytes) {
        return KeyData.create(typeUrl, wire(bytes), KeyMaterialTypeProto.SYMMETRIC, OutputPrefixType.RAW, null);
    }

    /**
     * Wraps the given type URL and wire bytes in a template with the RAW prefix type.
     */
    private KeyDataHolder template(String typeUrl, int... bytes) {
        return KeyDataHolder.create(KeyTemplateProto.newBuilder().setTypeUrl(typeUrl).setValue(wire(bytes))
                .setOutputPrefixType(OutputPrefixType.RAW).build());
    }

    /**
     * Narrows each int to a byte so callers can write 0x7f or 48 without casts; values above 127
     * wrap.
     */
    private static ByteString wire(int... bytes) {
        byte[] b = new byte[bytes.length];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) bytes[i];
        return ByteString.copyFrom(b, 0, b.length);
    }

    /**
     * The checks come in pairs, parseKey then parseParameters, each pair with the same defect.
     */
    @Test
    public void badSerializationsAreRefused() {
        // Another key type is a caller error.
        assertThrows(IllegalArgumentException.class, () -> handler.parseKey(key("type.googleapis.com/Other")));
        assertThrows(IllegalArgumentException.class, () -> handler.parseParameters(template("type.googleapis.com/Other")));
        // Version 1: the key's field 1 and the format's field 2, as the varint 1.
        assertThrows(GeneralSecurityException.class, () -> handler.parseKey(key(URL, 0x08, 1)));
        assertThrows(GeneralSecurityException.class, () -> handler.parseParameters(template(URL, 0x10, 1)));
        // Bad bytes: field 2 announces 127 bytes and none follow.
        assertThrows(GeneralSecurityException.class, () -> handler.parseKey(key(URL, 0x12, 0x7f)));
        // 0x12 is field 2 with the length-delimited wire type, since (2 << 3) | 2 is 18, so
        // parsing must fail instead of reading past the end.
        assertThrows(GeneralSecurityException.class, () -> handler.parseParameters(template(URL, 0x12, 0x7f)));
    }
}
