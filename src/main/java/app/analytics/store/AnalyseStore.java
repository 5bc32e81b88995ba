/*
 * Keeps one process-wide store of device data in a DeviceInfoPrefs under a fixed store name. It
 * reads the identify ID as a String and saves a configuration as its JSON text.
 */
package app.analytics.store;

import android.content.Context;

import org.json.JSONObject;

public final class AnalyseStore {
    public static AnalyseStore instance;
    public static final Object lock = new Object();
    public final DeviceInfoPrefs store;

    public AnalyseStore(Context context) {
        this.store = new DeviceInfoPrefs(context, "com.gravityengine.analyse");
    }

    public final String getIdentifyId() {
        return (String) this.store.getValue(14);
    }

    public final void saveConfig(JSONObject config) {
        this.store.setValue(23, config.toString());
    }

    /**
     * Creates the single instance lazily under the class lock. Only the first call's context
     * builds it; later calls ignore their context.
     */
    public static AnalyseStore getInstance(Context context) {
        if (instance == null) {
            synchronized (AnalyseStore.class) {
                if (instance == null) {
                    instance = new AnalyseStore(context);
                }
            }
        }
        return instance;
    }
}
