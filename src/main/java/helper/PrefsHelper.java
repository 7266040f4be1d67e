package helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences.
 */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        // All keys share the "settings" file.
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private static void toggle(Context context, String key, boolean defaultValue) {
        // The default here must match the getter's default, or the first toggle of an unset key
        // writes the value the getter already shows. For sound: unset reads true, so the toggle
        // stores false.
        prefs(context).edit().putBoolean(key, !prefs(context).getBoolean(key, defaultValue)).apply();
    }

    public static boolean isSoundOn(Context context) {
        return prefs(context).getBoolean("sound", true);
    }

    public static void toggleSound(Context context) {
        toggle(context, "sound", true);
    }

    public static boolean isVibrationOn(Context context) {
        return prefs(context).getBoolean("vibration", true);
    }

    public static void toggleVibration(Context context) {
        toggle(context, "vibration", true);
    }

    public static boolean isKeepScreenOn(Context context) {
        return prefs(context).getBoolean("keep_screen_on", false);
    }

    public static void toggleKeepScreenOn(Context context) {
        toggle(context, "keep_screen_on", false);
    }

    public static int getMode(Context context) {
        // Mode 1 is microtesla in ReadingFormatter.
        return prefs(context).getInt("mode", 1);
    }

    public static void setMode(Context context, int mode) {
        prefs(context).edit().putInt("mode", mode).apply();
    }

    /**
     * 2 once the remove-ads product is bought; Setting hides the purchase area at 1.
     */
    public static int getAdStatus(Context context) {
        // 0 until a status is written.
        return prefs(context).getInt("ad_status", 0);
    }

    public static void setAdStatus(Context context, int status) {
        prefs(context).edit().putInt("ad_status", status).apply();
    }
}
