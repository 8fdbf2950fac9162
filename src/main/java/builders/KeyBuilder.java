/*
 * Collects the parts of a key, tagged with the kind of key it builds; build() checks them.
 */
package builders;

import params.ParametersBase;
import secrets.SecretValue;
import siv.SivKey;
import siv.SivParameters;

import java.security.GeneralSecurityException;

public final class KeyBuilder {

    public final int kind;
    public SecretValue keyMaterial;
    public Integer idRequirement;
    public ParametersBase parameters;

    public KeyBuilder(final int kind) {
        this.kind = kind;
    }

    public SivKey build() throws GeneralSecurityException {
        return new SivKey(keyMaterial, (SivParameters) parameters, idRequirement);
    }
}
