/*
 * Caches one typed value stored in SharedPreferences that arrive through a Future. The type number
 * decides how saveValue encodes the value, how loadValue decodes it, and which default applies
 * when the key is absent. update caches a new value first, then waits for the preferences and
 * writes it. loadValue fills the cache from preferences it is handed and calls update to persist
 * defaults for absent string and JSON keys. The future also serves as the lock for writes.
 */
package app.analytics.store;

import android.content.SharedPreferences;

import cn.gravity.android.utils.DeviceIdUtils;

import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreferenceField {
    public final Future future;
    public final String key;
    /**
     * Stays 0 when the two-argument constructor is used. Types 0 and 1 generate IDs on load, 3 is
     * JSON, 6 to 9, 16 and 20 to 22 are primitives, and the rest are strings.
     */
    public int type;
    /**
     * Holds the last value loaded or passed to update, and stays cached even when the write to
     * storage does not happen.
     */
    public Object value;

    public PreferenceField(Future future, String key) {
        this.future = future;
        this.key = key;
    }

    public PreferenceField(Future future, String key, int type) {
        this(future, key);
        this.type = type;
    }

    /**
     * A value whose class does not match the type's cast throws ClassCastException, and a null
     * Boolean, Integer or Long throws NullPointerException. apply() changes the in-memory
     * preferences at once and writes to disk asynchronously.
     */
    public void saveValue(SharedPreferences.Editor edit, Object value) {
        switch (this.type) {
            case 0:
                edit.putString(this.key, (String) value);
                break;
            case 1:
            case 2:
            case 4:
            case 5:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 18:
            case 19:
            default:
                edit.putString(this.key, (String) value);
                break;
            // A null JSON object is written as a null string.
            case 3:
                JSONObject json = (JSONObject) value;
                edit.putString(this.key, json == null ? null : json.toString());
                break;
            case 6:
                edit.putBoolean(this.key, ((Boolean) value).booleanValue());
                break;
            case 7:
                edit.putBoolean(this.key, ((Boolean) value).booleanValue());
                break;
            case 8:
                edit.putInt(this.key, ((Integer) value).intValue());
                break;
            case 9:
                edit.putInt(this.key, ((Integer) value).intValue());
                break;
            case 16:
                edit.putLong(this.key, ((Long) value).longValue());
                break;
            case 20:
                edit.putBoolean(this.key, ((Boolean) value).booleanValue());
                break;
            case 21:
                edit.putBoolean(this.key, ((Boolean) value).booleanValue());
                break;
            case 22:
                edit.putBoolean(this.key, ((Boolean) value).booleanValue());
                break;
        }
        edit.apply();
    }

    /**
     * Reads from preferences that are already resolved, so it does not wait on the future; writing
     * a default goes through update, which does wait.
     */
    public void loadValue(SharedPreferences preferences) {
        switch (this.type) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 17:
            case 18:
            case 19:
            default:
                // Of the defaults below type 0 gets a generated device ID and type 1 a random
                // UUID; every other type stores and caches null.
                String storedValue = preferences.getString(this.key, null);
                if (storedValue == null) {
                    // nothing stored yet: persist a default for this type
                    // update() sets value before it writes, so the generated default becomes the
                    // cached value even if the write cannot happen.
                    Object defaultValue = this.type == 0 ? DeviceIdUtils.generateRandomDeviceId() : this.type == 1 ? UUID.randomUUID().toString() : this.type == 3 ? new JSONObject() : this.type == 16 ? 0L : null;
                    update(defaultValue);
                    return;
                }
                this.value = storedValue;
                return;
            case 3:
                // An absent key persists an empty object. Malformed stored text is logged and
                // leaves value as it was, which is null on a fresh field.
                String storedJson = preferences.getString(this.key, null);
                if (storedJson == null) {
                    update(new JSONObject());
                } else {
                    try {
                        this.value = new JSONObject(storedJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            // Primitive types return their read default without writing it. For example, an absent
            // enableFlag (type 7) loads as true, and nothing is persisted until update is called.
            case 6:
                this.value = Boolean.valueOf(preferences.getBoolean(this.key, false));
                return;
            case 7:
                this.value = Boolean.valueOf(preferences.getBoolean(this.key, true));
                return;
            case 8:
                this.value = Integer.valueOf(preferences.getInt(this.key, 20));
                return;
            case 9:
                this.value = Integer.valueOf(preferences.getInt(this.key, 15000));
                return;
            case 16:
                this.value = Long.valueOf(preferences.getLong(this.key, 0L));
                return;
            case 20:
                this.value = Boolean.valueOf(preferences.getBoolean(this.key, false));
                return;
            case 21:
                this.value = Boolean.valueOf(preferences.getBoolean(this.key, false));
                return;
            case 22:
                this.value = Boolean.valueOf(preferences.getBoolean(this.key, false));
                return;
        }
    }

    /**
     * Only this constructor sets type 17, with the fixed key loginID. Type 17 falls into the
     * string branches when saving and loading.
     */
    public PreferenceField(FutureTask futureTask) {
        this(futureTask, "loginID");
        this.type = 17;
    }

    /**
     * Sets value before taking the lock, so a reader can see the new value before it is saved. If
     * get is interrupted or fails, the trace is printed and nothing is written, but the value
     * stays cached.
     */
    public final void update(Object newValue) {
        SharedPreferences sharedPreferences;
        this.value = newValue;
        synchronized (this.future) {
            try {
                sharedPreferences = (SharedPreferences) this.future.get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
                sharedPreferences = null;
            }
            if (sharedPreferences != null) {
                saveValue(sharedPreferences.edit(), this.value);
            }
        }
    }
}
