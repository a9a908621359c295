/*
 * Reads string values from the default shared preferences through a static context that
 * EditorApplication sets once.
 */
package garrerel.boyphotoeditor.gcm_notification;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the app's shared preferences. It is built with no Context: EditorApplication hands it the
 * application context once, when the app starts.
 */
public class PreferencesUtils {
    /**
     * Package-private and static, so only EditorApplication in this package sets it. getPrefString
     * relies on it having been set.
     */
    static Context context;

    /** The string stored under key, or an empty one when there is none. */
    public String getPrefString(String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
