/*
 * Base of the parameters of a key type: everything about a key except its material.
 */
package params;

public abstract class ParametersBase {
}
