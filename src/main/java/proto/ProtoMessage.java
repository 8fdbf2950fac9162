/*
 * Base of the key protos: proto3 wire encoding through Tink's protobuf, and the builder they share.
 * Fields at their default value are not written, and unknown fields are skipped when reading.
 */
package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.CodedInputStream;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public abstract class ProtoMessage implements Cloneable {

    abstract void write(CodedOutputStream out) throws IOException;

    /** Reads the field that tag announces; false for a tag this message does not know. */
    abstract boolean read(int tag, CodedInputStream in) throws IOException;

    /** The serialized message. */
    public final ByteString toByteString() {
        final ByteString.Output bytes = ByteString.newOutput();
        final CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            write(out);
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e); // a ByteString.Output does not fail
        }
        return bytes.toByteString();
    }

    static <M extends ProtoMessage> M parse(final M message, final ByteString bytes) throws InvalidProtocolBufferException {
        try {
            final CodedInputStream in = bytes.newCodedInput();
            int tag;
            while ((tag = in.readTag()) != 0 && (message.read(tag, in) || in.skipField(tag)))
                ;
            in.checkLastTagWas(0); // a stray end-group tag is malformed too
            return message;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e);
        }
    }

    /**
     * Builds a message in place: instance is the message under construction, copyOnWrite()
     * prepares it for writing and build() returns it. A message once returned is copied before it is written again.
     */
    public static class Builder<M extends ProtoMessage> {

        public M instance;
        private boolean built;

        Builder(final M message) {
            instance = message;
        }

        @SuppressWarnings("unchecked")
        public final void copyOnWrite() {
            if (built) {
                try {
                    instance = (M) instance.clone();
                } catch (CloneNotSupportedException e) {
                    throw new AssertionError(e);
                }
                built = false;
            }
        }

        public final M build() {
            built = true;
            return instance;
        }
    }
}
