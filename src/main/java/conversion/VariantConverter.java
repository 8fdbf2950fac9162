/*
 * Maps an AES-SIV variant to the output prefix type of its serialization and back.
 */
package conversion;

import proto.KeyTemplateProto.OutputPrefixType;
import siv.SivParameters.Variant;

import java.security.GeneralSecurityException;

public final class VariantConverter {

    private VariantConverter() {
    }

    public static OutputPrefixType toOutputPrefix(final Variant variant) {
        return switch (variant) {
            case TINK -> OutputPrefixType.TINK;
            case CRUNCHY -> OutputPrefixType.CRUNCHY;
            case NO_PREFIX -> OutputPrefixType.RAW;
        };
    }

    /** LEGACY keys work as CRUNCHY ones; no variant has an unknown prefix. */
    public static Variant toVariant(final OutputPrefixType type) throws GeneralSecurityException {
        return switch (type) {
            case TINK -> Variant.TINK;
            case CRUNCHY, LEGACY -> Variant.CRUNCHY;
            case RAW -> Variant.NO_PREFIX;
            default -> throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + type);
        };
    }
}
