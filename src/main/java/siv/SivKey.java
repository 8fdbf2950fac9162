/*
 * An AES-SIV key: its material (Bytes), its parameters and its id requirement, which is set
 * exactly when the variant prefixes ciphertexts with the key id.
 */
package siv;

import keys.Key;
import secrets.SecretValue;
import util.Bytes;

import java.security.GeneralSecurityException;

public final class SivKey extends Key {

    public final SecretValue keyMaterial;
    public final SivParameters parameters;
    public final Integer idRequirement;

    public SivKey(final SecretValue keyMaterial, final SivParameters parameters, final Integer idRequirement)
            throws GeneralSecurityException {
        if (keyMaterial == null || parameters == null || ((Bytes) keyMaterial.value).size() != parameters.keySize)
            throw new GeneralSecurityException("An AES-SIV key needs material of its parameters' key size");
        if ((idRequirement == null) != (parameters.variant == SivParameters.Variant.NO_PREFIX))
            throw new GeneralSecurityException("An id requirement is needed exactly when the variant has a prefix");
        this.keyMaterial = keyMaterial;
        this.parameters = parameters;
        this.idRequirement = idRequirement;
    }
}
