/*
 * The ids that attribute an install to this device.
 */
package toolkit;

public final class AttributionIds {

    public final String attributionId;

    public AttributionIds(final String attributionId) {
        this.attributionId = attributionId;
    }
}
