/*
 * Application subclass whose onCreate gives the application context to PreferencesUtils, which
 * needs it before it can read preferences.
 */
package garrerel.boyphotoeditor.gcm_notification;

import android.app.Application;

public class EditorApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PreferencesUtils.context = getApplicationContext();
    }
}
