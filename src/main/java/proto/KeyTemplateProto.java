/*
 * The KeyTemplate proto: type_url (field 1, string), value (field 2, bytes) and
 * output_prefix_type (field 3, enum).
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.CodedInputStream;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class KeyTemplateProto extends ProtoMessage {

    /** How ciphertexts are prefixed; the ordinal is the wire number. */
    public enum OutputPrefixType { UNKNOWN_PREFIX, TINK, LEGACY, RAW, CRUNCHY }

    /**
     * The defaults "", EMPTY and UNKNOWN_PREFIX (ordinal 0) are exactly the values write omits.
     */
    private String typeUrl = "";
    private ByteString value = ByteString.EMPTY;
    private OutputPrefixType outputPrefixType = OutputPrefixType.UNKNOWN_PREFIX;

    /**
     * Returns this class's own Builder, whose setters go through copyOnWrite.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The registry argument is unused; fields this message does not know are skipped.
     */
    public static KeyTemplateProto parseFrom(final ByteString bytes, final ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return parse(new KeyTemplateProto(), bytes);
    }

    public String getTypeUrl() {
        return typeUrl;
    }

    public ByteString getValue() {
        return value;
    }

    public OutputPrefixType getOutputPrefixType() {
        return outputPrefixType;
    }

    @Override
    void write(final CodedOutputStream out) throws IOException {
        if (!typeUrl.isEmpty())
            out.writeString(1, typeUrl);
        if (value.size() != 0)
            out.writeBytes(2, value);
        // The enum is written as its ordinal, so the order of the OutputPrefixType constants is
        // the wire numbering: TINK is 1, RAW is 3, CRUNCHY is 4; reordering them changes every
        // encoding.
        if (outputPrefixType.ordinal() != 0)
            out.writeEnum(3, outputPrefixType.ordinal());
    }

    @Override
    boolean read(final int tag, final CodedInputStream in) throws IOException {
        switch (tag) {
            // type_url is length-delimited, tag 1<<3|2 = 10, and readStringRequireUtf8 throws on
            // bytes that are not valid UTF-8, which parse reports as
            // InvalidProtocolBufferException.
            case 1 << 3 | 2 -> typeUrl = in.readStringRequireUtf8();
            case 2 << 3 | 2 -> value = in.readBytes();
            // Enums travel as varints, so output_prefix_type has tag 3<<3 = 24.
            case 3 << 3 -> {
                // An enum number this side does not know leaves the field at its default.
                final int number = in.readEnum();
                // The bounds check keeps values() from being indexed out of range: with five
                // constants, 0 to 4 map to a constant, while 5 or -1 leave the field as it was.
                if (number >= 0 && number < OutputPrefixType.values().length)
                    outputPrefixType = OutputPrefixType.values()[number];
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    /**
     * Each setter calls copyOnWrite first, so after build() has returned a message the next setter
     * clones it and edits the clone, leaving the returned message unchanged.
     */
    public static final class Builder extends ProtoMessage.Builder<KeyTemplateProto> {

        Builder() {
            super(new KeyTemplateProto());
        }

        public Builder setTypeUrl(final String typeUrl) {
            copyOnWrite();
            instance.typeUrl = typeUrl;
            return this;
        }

        public Builder setValue(final ByteString value) {
            copyOnWrite();
            instance.value = value;
            return this;
        }

        public Builder setOutputPrefixType(final OutputPrefixType outputPrefixType) {
            copyOnWrite();
            instance.outputPrefixType = outputPrefixType;
            return this;
        }
    }
}
