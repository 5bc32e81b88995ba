/*
 * Binds per-user analytics settings to typed preference fields that all share one
 * SharedPreferences future. createFields builds each field with its key and type number. getField
 * returns the field for the ordinal PreferenceKeys gives a code, or null.
 */
package app.analytics.store;

import android.content.Context;

import java.util.concurrent.FutureTask;

import keys.PreferenceKeys;
import store.BasePreferenceStore;

public final class AnalyticsPrefs extends BasePreferenceStore {
    public PreferenceField enableFlagField;
    public PreferenceField identifyIdField;
    public PreferenceField loginIdField;
    public PreferenceField optOutFlagField;
    public PreferenceField pausePostFlagField;
    public PreferenceField profileSetOnceField;
    public PreferenceField superPropertiesField;

    public AnalyticsPrefs(Context context, String name) {
        super(context, name);
    }

    /**
     * The type numbers set the encoding and read default in PreferenceField: superProperties (3)
     * is JSON text, enableFlag (7) reads true when absent, and optOutFlag, pausePostFlag and
     * profileSetOnceProceed (20 to 22) read false. loginID gets type 17 through its one-argument
     * constructor.
     */
    @Override
    public final void createFields(Context context) {
        FutureTask futureTask = this.preferencesFuture;
        this.loginIdField = new PreferenceField(futureTask);
        this.identifyIdField = new PreferenceField(futureTask, "identifyID", 14);
        this.superPropertiesField = new PreferenceField(futureTask, "superProperties", 3);
        this.optOutFlagField = new PreferenceField(futureTask, "optOutFlag", 20);
        this.enableFlagField = new PreferenceField(futureTask, "enableFlag", 7);
        this.pausePostFlagField = new PreferenceField(futureTask, "pausePostFlag", 21);
        this.profileSetOnceField = new PreferenceField(futureTask, "profileSetOnceProceed", 22);
    }

    /**
     * Codes whose ordinal matches no case give null, so callers must handle a missing field.
     */
    @Override
    public final PreferenceField getField(int code) {
        switch (PreferenceKeys.ordinal(code)) {
            case 0:
                return this.enableFlagField;
            case 3:
                return this.identifyIdField;
            case 5:
                return this.loginIdField;
            case 6:
                return this.optOutFlagField;
            case 7:
                return this.pausePostFlagField;
            case 8:
                return this.profileSetOnceField;
            case 11:
                return this.superPropertiesField;
            default:
                return null;
        }
    }
}
