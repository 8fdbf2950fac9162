/*
 * Base of a key's serialized form.
 */
package serialization;

public abstract class KeyDataBase {
}
