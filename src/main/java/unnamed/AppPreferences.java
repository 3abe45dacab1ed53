package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The floating icon's display settings, the gesture actions and the stored menu lists, kept in the
 * application's "share_pre" file. Every int reads -1 while it was never written.
 */
public class AppPreferences {

    private SharedPreferences prefs;

    private AppPreferences(Context context) {
        prefs = context.getSharedPreferences("share_pre", Context.MODE_PRIVATE);
    }

    public static AppPreferences of(Context context) {
        return new AppPreferences(context);
    }

    /**
     * The values the settings screens fall back to: first theme icon, normal speed, size 50 and
     * alpha 35, no menu colour.
     */
    public void initDefaults() {
        setTheme(0);
        setAnimation(2);
        setSize(50);
        setAlpha(35);
        setStyle(0);
    }

    /**
     * Single tap opens the menu, double tap the timers and a long press hides the icon.
     */
    public void initActions() {
        putInt("one_click", 1026);
        putInt("double_click", 1019);
        putInt("long_press", 1027);
    }

    public int getTheme() {
        return readInt("theme");
    }

    public void setTheme(int theme) {
        putInt("theme", theme);
    }

    public int getAnimation() {
        return readInt("animation");
    }

    public void setAnimation(int animation) {
        putInt("animation", animation);
    }

    public int getSize() {
        return readInt("size");
    }

    public void setSize(int size) {
        putInt("size", size);
    }

    public int getAlpha() {
        return readInt("alpha");
    }

    public void setAlpha(int alpha) {
        putInt("alpha", alpha);
    }

    public int getStyle() {
        return readInt("style");
    }

    public void setStyle(int style) {
        putInt("style", style);
    }

    public int readInt(String key) {
        return prefs.getInt(key, -1);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    /**
     * Null while the key was never written.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}
