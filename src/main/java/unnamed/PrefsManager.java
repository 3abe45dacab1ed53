/*
 * Process-wide wrapper around one private SharedPreferences file named by PREFS_NAME. getInstance
 * builds the single instance from the first context it is given and returns that instance
 * afterwards, ignoring later contexts. Booleans are written through one shared editor; strings and
 * booleans are read with defaults supplied by the caller.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

    public static String PREFS_NAME = "SharedPreference";
    public static String WHITELIST_KEY = "whitelistItems";

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private static PrefsManager instance = null;

    private PrefsManager(Context context) {
        // Restore preferences
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }


    public static PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        // commit writes synchronously, so the value is stored on disk when this returns.
        editor.commit();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

}
