/*
 * Marks a listener of feature checks.
 */
package features;

public interface FeatureListener {
}
