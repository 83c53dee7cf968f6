package com.example.seknovacgmsdk.sdk.localDatabase;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps typed values in the SharedPreferences file that getClassName names. Each Type carries the
 * value that get gives for a key never saved.
 */
public abstract class SdfPreferenceHelper {

    public enum Type {
        INT(0),
        STRING(""),
        BOOLEAN(false),
        // The glucose correction parameters, in GlucoseCorrectParam's order
        RawData2BGBias(200),
        BGBias(40),
        BGLow(40),
        BGHigh(400),
        MapRate(10),
        ThresholdRise(20),
        ThresholdFall(20),
        RiseRate(25),
        FallenRate(25),
        Sync(false);

        private final Object defaultValue;

        Type(Object defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    private final Context context;

    public SdfPreferenceHelper(Context context) {
        this.context = context;
    }

    /**
     * The SharedPreferences file's name.
     */
    public abstract String getClassName();

    // Opened on each call: a subclass's getClassName may read fields not yet set in this constructor
    private SharedPreferences preferences() {
        return context.getSharedPreferences(getClassName(), Context.MODE_PRIVATE);
    }

    public Object get(Type type, String key) {
        SharedPreferences sp = preferences();
        if (type.defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) type.defaultValue);
        } else if (type.defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) type.defaultValue);
        }
        return sp.getString(key, (String) type.defaultValue);
    }

    public void save(Type type, String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (type.defaultValue instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (type.defaultValue instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }
}
