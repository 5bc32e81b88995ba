package cn.gravity.android;

import android.content.Context;

/**
 * Process-wide facts about the host app; the first caller's context builds the instance.
 */
public final class AppInfo {
    public static AppInfo instance;
    public final String instanceName;

    public AppInfo(Context context) {
        this.instanceName = context.getPackageName();
    }

    public static synchronized AppInfo getInstance(Context context) {
        // Later calls return the first instance whatever context they pass, so instanceName stays
        // the first caller's package.
        if (instance == null) {
            instance = new AppInfo(context);
        }
        return instance;
    }
}
