/*
 * A process-wide object made with a size.
 */
package common;

public final class SharedObject {

    public final int size;

    public SharedObject(final int size) {
        this.size = size;
    }
}
