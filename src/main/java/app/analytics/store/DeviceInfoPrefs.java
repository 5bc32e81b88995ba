/*
 * Holds device and install data as typed PreferenceField entries that all share the store's
 * SharedPreferences future: generated IDs, tokens, hardware and advertising identifiers, referrer
 * strings, and build or install markers. createFields builds each entry with its key and type
 * number. getField resolves a key code, through the ordinal PreferenceKeys returns, to one entry
 * or to null. Each entry caches its own value, so reads and writes of one setting go through the
 * same object.
 */
package app.analytics.store;

import android.content.Context;

import cn.gravity.android.AppInfo;

import java.util.concurrent.FutureTask;

import keys.PreferenceKeys;
import store.BasePreferenceStore;

public final class DeviceInfoPrefs extends BasePreferenceStore {
    public PreferenceField clientIdField;
    public PreferenceField deviceUploadSuccessField;
    public PreferenceField googleReferrerField;
    public PreferenceField huaweiTrackReferrerField;
    public PreferenceField imeiField;
    public PreferenceField lastAppBuildVersionField;
    public PreferenceField lastInstallTimeField;
    public PreferenceField loginIdField;
    public PreferenceField metaReferrerField;
    public PreferenceField oaidField;
    public PreferenceField randomDeviceIdField;
    public PreferenceField randomIdField;
    public PreferenceField sdkCodeInfoField;
    public PreferenceField userTokenField;
    public PreferenceField gaidField;

    public DeviceInfoPrefs(Context context, String storeName) {
        super(context, storeName);
    }

    /**
     * Most entries are string types, so an absent key loads as null. The exceptions are
     * randomDeviceID (type 0) and randomID (type 1), which generate and persist an ID on first
     * load; lastInstallTime (type 16), a long read as 0 when absent; and deviceUploadSuccess (type
     * 6), a boolean read as false.
     */
    @Override
    public final void createFields(Context context) {
        FutureTask futureTask = this.preferencesFuture;
        this.randomIdField = new PreferenceField(futureTask, "randomID", 1);
        // loginID is created with type 17 and is read and written as a string.
        this.loginIdField = new PreferenceField(futureTask);
        this.lastInstallTimeField = new PreferenceField(futureTask, "lastInstallTime", 16);
        this.randomDeviceIdField = new PreferenceField(futureTask, "randomDeviceID", 0);
        this.userTokenField = new PreferenceField(futureTask, "userToken", 4);
        this.clientIdField = new PreferenceField(futureTask, "clientId", 5);
        this.deviceUploadSuccessField = new PreferenceField(futureTask, "deviceUploadSuccess", 6);
        this.imeiField = new PreferenceField(futureTask, "imeiStr", 13);
        this.oaidField = new PreferenceField(futureTask, "oaidStr", 19);
        this.lastAppBuildVersionField = new PreferenceField(futureTask, "last_app_build_version", 15);
        // The key carries the AppInfo instance name, so each instance keeps its own SDK code info
        // in the same store.
        this.sdkCodeInfoField = new PreferenceField(futureTask, "sdk_code_info_" + AppInfo.getInstance(context).instanceName, 2);
        this.gaidField = new PreferenceField(futureTask, "gaidStr", 10);
        this.googleReferrerField = new PreferenceField(futureTask, "google_referrer_Str", 11);
        this.metaReferrerField = new PreferenceField(futureTask, "meta_referrer_Str", 18);
        this.huaweiTrackReferrerField = new PreferenceField(futureTask, "huawei_track_referrer_Str", 12);
    }

    /**
     * Ordinals 6, 7, 8 and 11, and any ordinal not listed, fall through to the default and give
     * null.
     */
    @Override
    public final PreferenceField getField(int code) {
        switch (PreferenceKeys.ordinal(code)) {
            case 4:
                return this.lastInstallTimeField;
            case 5:
                return this.loginIdField;
            case 6:
            case 7:
            case 8:
            case 11:
            default:
                return null;
            case 9:
                return this.randomDeviceIdField;
            case 10:
                return this.randomIdField;
            case 12:
                return this.userTokenField;
            case 13:
                return this.clientIdField;
            case 14:
                return this.deviceUploadSuccessField;
            case 15:
                return this.imeiField;
            case 16:
                return this.oaidField;
            case 17:
                return this.lastAppBuildVersionField;
            case 18:
                return this.sdkCodeInfoField;
            case 19:
                return this.gaidField;
            case 20:
                return this.googleReferrerField;
            case 21:
                return this.metaReferrerField;
            case 22:
                return this.huaweiTrackReferrerField;
        }
    }
}
