/*
 * Told how a load ended.
 */
package toolkit;

public interface LoadCallback {

    void onSuccess(LoadResult result);

    void onError();
}
