/*
 * Secret key material, tagged with the kind of secret it is.
 */
package secrets;

public final class SecretValue {

    public final int kind;
    public final Object value;

    public SecretValue(final int kind, final Object value) {
        this.kind = kind;
        this.value = value;
    }
}
