/*
 * Checks each store through its public calls in a Robolectric app, one test per store job followed
 * by the error paths. A store's writes are checked either through a new store on the same file
 * name, which loads its fields from the file, or by reading the file directly. AnalyseStore is a
 * process-wide singleton, so its test clears the instance first.
 */
package app.analytics.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import cn.gravity.android.AppInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One test a store job, then the error paths the jobs rest on. Persistence is read back through a
 * new store of the same name.
 */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens the file a store writes without going through PreferenceField, so tests can see
     * exactly which keys were stored.
     */
    private SharedPreferences file(String name) {
        return this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void flushPrefsDefaultsAndSavedBulkSize() {
        FlushPrefs flush = new FlushPrefs(this.context, "flush");
        // Without any prior write, codes 2 and 3 read 20 and 15000.
        assertEquals(Integer.valueOf(20), flush.getValue(2));
        assertEquals(Integer.valueOf(15000), flush.getValue(3));
        flush.setValue(2, Integer.valueOf(50));
        assertEquals(Integer.valueOf(50), new FlushPrefs(this.context, "flush").getValue(2));
    }

    @Test
    public void eventPreferencesSetEnabledAndResetProfile() throws Exception {
        EventPreferences events = new EventPreferences(this.context, "a");
        events.prefs.setValue(12, new JSONObject().put("plan", "pro"));
        events.setEnabled(true);
        events.resetProfile();
        // The file name EventPreferences writes to is "com.gravityengine.analyse_" plus the name
        // it was given, as "a" gives "com.gravityengine.analyse_a" here.
        AnalyticsPrefs reopened = new AnalyticsPrefs(this.context, "com.gravityengine.analyse_a");
        assertEquals(Boolean.TRUE, reopened.getValue(7));
        assertEquals("{}", reopened.getValue(12).toString());
        // Name "b" maps to a separate file that nothing wrote to, so its code 7 reads the default
        // false.
        assertEquals(Boolean.FALSE, new AnalyticsPrefs(this.context, "com.gravityengine.analyse_b").getValue(7));
    }

    @Test
    public void deviceInfoIdsAreGeneratedOnceAndCodeInfoKeyedByInstance() {
        DeviceInfoPrefs device = new DeviceInfoPrefs(this.context, "device");
        String randomId = (String) device.getValue(11);
        String randomDeviceId = (String) device.getValue(10);
        assertFalse(randomId.isEmpty());
        assertFalse(randomDeviceId.isEmpty());
        DeviceInfoPrefs reopened = new DeviceInfoPrefs(this.context, "device");
        // DeviceIdUtils returns a new UUID on each call, so equal ids here mean they were
        // generated once and saved.
        assertEquals(randomId, reopened.getValue(11));
        assertEquals(randomDeviceId, reopened.getValue(10));
        device.setValue(19, "code-info");
        // The code-info key ends with the package name held by the process-wide AppInfo instance.
        String key = "sdk_code_info_" + AppInfo.getInstance(this.context).instanceName;
        assertEquals("code-info", file("device").getString(key, null));
    }

    @Test
    public void analyseStoreSavesConfigAndReadsIdentifyId() throws Exception {
        // Clears the singleton so this test builds its own store rather than reusing one an
        // earlier test left behind.
        AnalyseStore.instance = null;
        AnalyseStore store = AnalyseStore.getInstance(this.context);
        assertSame(store, AnalyseStore.getInstance(this.context));
        JSONObject config = new JSONObject().put("server", "https://collector.example");
        store.saveConfig(config);
        // AnalyseStore keeps its data in the "com.gravityengine.analyse" file under
        // DeviceInfoPrefs codes; code 23 holds the config as its JSON string.
        DeviceInfoPrefs reopened = new DeviceInfoPrefs(this.context, "com.gravityengine.analyse");
        assertEquals(config.toString(), reopened.getValue(23));
        reopened.setValue(14, "client-1");
        // The id written through a different store object on the same file is what getIdentifyId
        // returns.
        assertEquals("client-1", store.getIdentifyId());
    }

    @Test
    public void codeOfAnotherStoreReadsNullAndWritesNothing() {
        FlushPrefs flush = new FlushPrefs(this.context, "flush");
        // FlushPrefs has no field for code 7, so getField returns null: setValue does nothing and
        // getValue returns null, leaving the file empty.
        flush.setValue(7, Boolean.TRUE);
        assertNull(flush.getValue(7));
        assertTrue(file("flush").getAll().isEmpty());
    }

    @Test
    public void badJsonAndTypedDefaultsAreNotWrittenBack() {
        file("events").edit().putString("superProperties", "not json").commit();
        AnalyticsPrefs prefs = new AnalyticsPrefs(this.context, "events");
        // A stored string that does not parse as JSON reads as null instead of throwing.
        assertNull(prefs.getValue(12));
        assertEquals(Boolean.TRUE, prefs.getValue(1));
        // Only the seeded entry is left: neither the failed parse nor code 1's default true was
        // written back.
        assertEquals("{superProperties=not json}", file("events").getAll().toString());
    }
}
