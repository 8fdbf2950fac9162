/*
 * One SharedPreferences file, as the channels read and edit it.
 */
package storage;

import android.content.SharedPreferences;

public final class PreferenceStore {

    public final SharedPreferences preferences;

    public PreferenceStore(final SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getString(final String key, final String fallback) {
        return preferences.getString(key, fallback);
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }
}
