package app.ad.storage;

import app.common.util.SpUtils;

/**
 * The SDK's stored values ("AppId", "Config", "cat", "rid"), kept in the "jadyunsdk" preferences.
 */
public class AdPreferences {
    public static final AdPreferences INSTANCE = new AdPreferences();

    public static AdPreferences getInstance() {
        return INSTANCE;
    }

    /**
     * The stored value, or null when it is absent or of another type.
     */
    public <T> T get(String key, Class<T> type) {
        Object value = SpUtils.getInstance("jadyunsdk").prefs.getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /**
     * Stores a String, Long, Integer, Boolean or Float; other values are stored as their text.
     */
    public void put(String key, Object value) {
        SpUtils prefs = SpUtils.getInstance("jadyunsdk");
        if (value instanceof Long) {
            prefs.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            prefs.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            prefs.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            prefs.putFloat(key, (Float) value);
        } else {
            prefs.putString(key, value == null ? null : String.valueOf(value));
        }
    }
}
