/*
 * Wraps an AnalyticsPrefs whose store name ends with the given name, so each name gets separate
 * settings. It writes the enable flag, and an emptied profile, by key code.
 */
package app.analytics.store;

import android.content.Context;

import org.json.JSONObject;

public final class EventPreferences {
    public final Object flagLock = new Object();
    public final AnalyticsPrefs prefs;
    public final Object profileLock = new Object();
    public final Object trackLock = new Object();

    public EventPreferences(Context context, String name) {
        this.prefs = new AnalyticsPrefs(context, "com.gravityengine.analyse_" + name);
    }

    public final void setEnabled(boolean enabled) {
        this.prefs.setValue(7, Boolean.valueOf(enabled));
    }

    /**
     * Holding trackLock keeps this reset from interleaving with other code that synchronizes on
     * the same lock.
     */
    public final void resetProfile() {
        synchronized (this.trackLock) {
            this.prefs.setValue(12, new JSONObject());
        }
    }
}
