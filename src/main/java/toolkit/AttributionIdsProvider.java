/*
 * Reads the device's attribution ids: its Android id.
 */
package toolkit;

import android.content.Context;
import android.provider.Settings;

public abstract class AttributionIdsProvider {

    public static AttributionIds fetch(final Context context) {
        return new AttributionIds(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
