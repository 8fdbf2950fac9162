/*
 * What a load produced.
 */
package toolkit;

public final class LoadResult {

    public final Object value;

    public LoadResult(final Object value) {
        this.value = value;
    }
}
