/*
 * Stores the two flush settings as integer PreferenceFields over one SharedPreferences future.
 * getField returns them for ordinals 1 and 2 and null for any other ordinal.
 */
package app.analytics.store;

import android.content.Context;

import java.util.concurrent.FutureTask;

import keys.PreferenceKeys;
import store.BasePreferenceStore;

public final class FlushPrefs extends BasePreferenceStore {
    public PreferenceField flushBulkSizeField;
    public PreferenceField flushIntervalField;

    public FlushPrefs(Context context, String name) {
        super(context, name);
    }

    /**
     * Neither value is written on first load: when the key is absent, flushBulkSize (type 8) reads
     * 20 and flushInterval (type 9) reads 15000.
     */
    @Override
    public final void createFields(Context context) {
        FutureTask futureTask = this.preferencesFuture;
        this.flushIntervalField = new PreferenceField(futureTask, "flushInterval", 9);
        this.flushBulkSizeField = new PreferenceField(futureTask, "flushBulkSize", 8);
    }

    @Override
    public final PreferenceField getField(int code) {
        switch (PreferenceKeys.ordinal(code)) {
            case 1:
                return this.flushBulkSizeField;
            case 2:
                return this.flushIntervalField;
            default:
                return null;
        }
    }
}
