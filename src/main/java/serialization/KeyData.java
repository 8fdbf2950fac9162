/*
 * A key serialized as a proto: its type URL, the serialized key proto, the kind of material, the
 * output prefix type and the id requirement (null when ciphertexts carry no key id).
 */
package serialization;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import proto.KeyMaterialTypeProto;
import proto.KeyTemplateProto.OutputPrefixType;

public final class KeyData extends KeyDataBase {

    public final String typeUrl;
    public final ByteString value;
    public final KeyMaterialTypeProto materialType;
    public final OutputPrefixType outputPrefixType;
    public final Integer idRequirement;

    private KeyData(final String typeUrl, final ByteString value, final KeyMaterialTypeProto materialType,
            final OutputPrefixType outputPrefixType, final Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.materialType = materialType;
        this.outputPrefixType = outputPrefixType;
        this.idRequirement = idRequirement;
    }

    public static KeyData create(final String typeUrl, final ByteString value, final KeyMaterialTypeProto materialType,
            final OutputPrefixType outputPrefixType, final Integer idRequirement) {
        return new KeyData(typeUrl, value, materialType, outputPrefixType, idRequirement);
    }
}
