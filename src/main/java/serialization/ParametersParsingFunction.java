/*
 * Parses serialized key parameters.
 */
package serialization;

import params.ParametersBase;

import java.security.GeneralSecurityException;

public interface ParametersParsingFunction {

    /**
     * Takes parameters in key-template form and may throw GeneralSecurityException when they
     * cannot be parsed.
     */
    ParametersBase parseParameters(KeyDataHolder serialization) throws GeneralSecurityException;
}
