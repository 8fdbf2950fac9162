/*
 * Told whether a feature is enabled once its check completes.
 */
package features;

public interface FeatureCallback {

    void onCompleted(boolean enabled);
}
