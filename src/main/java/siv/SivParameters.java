/*
 * Parameters of an AES-SIV key: its size in bytes (32, 48 or 64) and the variant, which says
 * whether ciphertexts carry a prefix.
 */
package siv;

import params.ParametersBase;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

public final class SivParameters extends ParametersBase {

    /**
     * With NO_PREFIX a SivKey must have a null id requirement; TINK and CRUNCHY each require one.
     */
    public enum Variant { TINK, CRUNCHY, NO_PREFIX }

    public final int keySize;
    public final Variant variant;

    /**
     * Private, so build() is the only way to get an instance, and it checks both size and variant.
     */
    private SivParameters(final int keySize, final Variant variant) {
        this.keySize = keySize;
        this.variant = variant;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        /**
         * Starts at 0, which build rejects, so setKeySize must be called before build.
         */
        private int keySize;
        /** NO_PREFIX unless set. */
        public Variant variant = Variant.NO_PREFIX;

        public void setKeySize(final int keySize) {
            this.keySize = keySize;
        }

        public SivParameters build() throws GeneralSecurityException {
            // For example setKeySize(16) fails here with InvalidAlgorithmParameterException, a
            // subclass of GeneralSecurityException; only 32, 48 and 64 pass.
            if (keySize != 32 && keySize != 48 && keySize != 64)
                throw new InvalidAlgorithmParameterException("AES-SIV keys have 32, 48 or 64 bytes, not " + keySize);
            // variant is a public field that can be set to null after its NO_PREFIX default, and
            // this check catches that.
            if (variant == null)
                throw new GeneralSecurityException("The variant is not set");
            return new SivParameters(keySize, variant);
        }
    }
}
