/*
 * Reads and writes single values in the default shared preferences, the same store MainActivity
 * reads directly. The Java type of the default or of the value picks the typed getter or putter.
 * Anything that is not a Boolean, Integer or Long is treated as a String. A value written with put
 * can be read back with get only when the default has the same type.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Typed access to the default shared preferences, which MainActivity also reads directly.
 * The default's type decides how a value is read and written.
 */
public final class PrefsHelper {

    /**
     * Returns the stored value as an Object, so the caller has to cast it. For example, get(ctx,
     * "dark", false) goes through getBoolean. A null default reaches the getString branch and
     * returns null when the key is absent.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultValue instanceof Boolean) {
            // SharedPreferences throws ClassCastException when the key holds a value of another
            // type, so the default must match the type that was stored.
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        }
        return prefs.getString(key, (String) defaultValue);
    }

    /**
     * Uses the same type order as get, so a Boolean written here is read back by a Boolean
     * default.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply() changes the in-memory values at once and writes them to disk in the background.
        // A get right after this already sees the new value.
        editor.apply();
    }
}
