/*
 * Serializes key parameters.
 */
package serialization;

import params.ParametersBase;

public interface ParametersSerializationFunction {

    /**
     * The reverse of ParametersParsingFunction; it declares no checked exception.
     */
    KeyDataHolder serializeParameters(ParametersBase parameters);
}
