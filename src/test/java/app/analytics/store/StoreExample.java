/*
 * Runs each store in a Robolectric app and prints what its public calls give, so a reader can see
 * defaults, values read back through a second store on the same file, the effect of setEnabled and
 * resetProfile, and what a store gives for a code from another store.
 */
package app.analytics.store;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs each store once through its public calls and prints what it gives. Not picked up by
 * mvn test; run it with mvn -B -q test -Dtest=StoreExample.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreExample {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        FlushPrefs flush = new FlushPrefs(context, "flush");
        System.out.println("flush bulk size (2): " + flush.getValue(2));
        System.out.println("flush interval (3): " + flush.getValue(3));
        flush.setValue(2, Integer.valueOf(50));
        // A new FlushPrefs of the same name builds its own fields and loads them from the file, so
        // this prints what setValue actually saved.
        System.out.println("saved bulk size, reopened: " + new FlushPrefs(context, "flush").getValue(2));

        EventPreferences events = new EventPreferences(context, "demo");
        events.prefs.setValue(12, new JSONObject().put("plan", "pro"));
        events.setEnabled(true);
        // resetProfile runs after superProperties were set, so the second print shows what it
        // leaves of them.
        events.resetProfile();
        System.out.println("optOutFlag (7) after setEnabled(true): " + events.prefs.getValue(7));
        System.out.println("superProperties (12) after resetProfile: " + events.prefs.getValue(12));

        DeviceInfoPrefs device = new DeviceInfoPrefs(context, "device");
        System.out.println("random ID (11): " + device.getValue(11));
        System.out.println("random device ID (10): " + device.getValue(10));
        // A second store on the same file shows whether the ids generated above were written back
        // and come out the same again.
        DeviceInfoPrefs reopened = new DeviceInfoPrefs(context, "device");
        System.out.println("reopened: " + reopened.getValue(11) + " / " + reopened.getValue(10));

        AnalyseStore store = AnalyseStore.getInstance(context);
        store.saveConfig(new JSONObject().put("server", "https://collector.example"));
        store.store.setValue(14, "client-1");
        System.out.println("config (23): " + store.store.getValue(23));
        System.out.println("identify id (14): " + store.getIdentifyId());

        // Code 7 is the optOutFlag code used with EventPreferences; asking DeviceInfoPrefs for it
        // shows what getValue gives when this store's getField may have no field for that code.
        System.out.println("code 7 in DeviceInfoPrefs: " + device.getValue(7));
    }
}
