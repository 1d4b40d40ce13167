/*
 * Wraps one SharedPreferences file per name and hands out one shared wrapper per name from a
 * static map, so every caller asking for that name uses the same object. Typed getters forward to
 * prefs with a default. Each put, remove and clear opens a fresh editor and either commits
 * synchronously or applies asynchronously, with apply as the default. Construction calls
 * Callbacks.getContext(), so a context must be available first.
 */
package app.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SpUtils {

    /**
     * Keyed by file name only: the mode matters only when the first wrapper for a name is created,
     * and later calls with another mode get that same wrapper.
     */
    public static final Map<String, SpUtils> instances
            = new HashMap<>();

    public SharedPreferences prefs;

    public static SpUtils getInstance(int mode) {
        return getInstance("", mode);
    }

    public static SpUtils getDefaultInstance() {
        return getInstance("", Context.MODE_PRIVATE);
    }

    /**
     * get a instance of SharePreferences with default MODE
     */
    public static SpUtils getInstance(String name) {
        return getInstance(name, Context.MODE_PRIVATE);
    }

    /**
     * get a instance of SharePreferences
     */
    public static SpUtils getInstance(String name, int mode) {
        // Null, empty and whitespace-only names all map to the file "spUtils", so
        // getDefaultInstance and getInstance(mode) share one wrapper.
        if (isBlank(name)) name = "spUtils";
        SpUtils s = instances.get(name);
        if (s == null) {
            synchronized (SpUtils.class) {
                // The second lookup inside the lock makes sure that two threads missing at once
                // still create only one wrapper per name.
                s = instances.get(name);
                if (s == null) {
                    s = new SpUtils(name, mode);
                    instances.put(name, s);
                }
            }
        }
        return s;
    }

    /**
     * Uses Character.isWhitespace, so " \t" counts as blank and " a" does not.
     */
    public static boolean isBlank(String string) {
        if (string == null) return true;
        int l = string.length();
        for (int i = 0; i < l; i++) {
            if (!Character.isWhitespace(string.charAt(i)))
                return false;
        }
        return true;
    }

    /**
     * Always uses MODE_PRIVATE and does not register in instances, so direct construction bypasses
     * the shared wrapper.
     */
    public SpUtils(String name) {
        prefs = Callbacks.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SpUtils(String name, int mode) {
        prefs = Callbacks.getContext().getSharedPreferences(name, mode);
    }

    public void putInt(String key, int value) {
        putInt(key, value, false);
    }

    public int getInt(String key) {
        // A missing int, long or float reads as -1, which cannot be told apart from a stored -1;
        // contains can tell them apart.
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        putLong(key, value, false);
    }

    public long getLong(String key) {
        return getLong(key, -1);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        putFloat(key, value, false);
    }

    public float getFloat(String key) {
        return getFloat(key, -1f);
    }

    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        putBoolean(key, value, false);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        putString(key, value, false);
    }

    public String getString(String key) {
        // A missing key gives "" here, while getString(key, null), as DeviceIdUtils calls it,
        // gives null.
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putStringSet(String key, Set<String> value) {
        putStringSet(key, value, false);
    }

    public Set<String> getStringSet(String key) {
        // The default is Collections.emptySet(), which cannot be modified.
        return getStringSet(key, Collections.emptySet());
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void clear() {
        clear(false);
    }

    /**
     * commit blocks until the change is written and returns its result, which is ignored here;
     * apply returns at once and writes in the background.
     */
    public void clear(boolean commit) {
        if (commit) {
            prefs.edit().clear().commit();
        } else {
            prefs.edit().clear().apply();
        }
    }

    /**
     * Every put opens its own editor, so several puts in a row are separate writes rather than one
     * batch.
     */
    public void putInt(final String key, final int value, final boolean commit) {
        if (commit) {
            prefs.edit().putInt(key, value).commit();
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public void putLong(final String key, final long value, final boolean commit) {
        if (commit) {
            prefs.edit().putLong(key, value).commit();
        } else {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public void putFloat(final String key, final float value, final boolean commit) {
        if (commit) {
            prefs.edit().putFloat(key, value).commit();
        } else {
            prefs.edit().putFloat(key, value).apply();
        }
    }

    public void putBoolean(final String key, final boolean value, final boolean commit) {
        if (commit) {
            prefs.edit().putBoolean(key, value).commit();
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public void putString(final String key, final String value, final boolean commit) {
        if (commit) {
            prefs.edit().putString(key, value).commit();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public void putStringSet(final String key,
                             final Set<String> value,
                             final boolean commit) {
        if (commit) {
            prefs.edit().putStringSet(key, value).commit();
        } else {
            prefs.edit().putStringSet(key, value).apply();
        }
    }

    public void remove(final String key) {
        remove(key, false);
    }

    public void remove(final String key, final boolean commit) {
        if (commit) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().remove(key).apply();
        }
    }

    /**
     * Returns every key in the file; CrashSaveTask counts these to cap stored crashes.
     */
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }
}
