/*
 * Keeps the floating button's look settings and its three action lists for the whole app. Each
 * look getter re-reads its value from AppPreferences, and each setter writes through to it, so the
 * int fields only hold the last value read or written. `loadLists` either writes default id and
 * package lists as JSON or reads the stored JSON back, then calls `rebuildLists` to turn them into
 * `ActionItem` lists using `GestureActionRegistry` and the `PackageManager`. `saveList` turns a
 * displayed list back into ids or package names. `onCreate` sets `preferences`, `editor` and
 * `packageManager`, so the launch-count methods and `rebuildLists` depend on it having run.
 */
package ultimate.system.easyassistivetouch;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.ActionItem;
import unnamed.AppPreferences;
import unnamed.GestureActionRegistry;
import unnamed.ListLogger;

public class GestApplication extends Application {

    /**
     * Assigned in `onCreate` on the "share_pre" file; it holds only the launch count, while every
     * other setting goes through `AppPreferences`.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    private int theme;
    private int alpha;
    private int size;
    private int style;
    private int animation;

    private int launchCount;

    /**
     * Filled by `rebuildLists` with one entry per element of `favoritePackages`, at the same
     * index. The capacities passed to the constructors only size the backing arrays and set no
     * limit on length.
     */
    private ArrayList<ActionItem> favoriteActions = new ArrayList<>(6);
    private ArrayList<String> favoritePackages = new ArrayList<>(8);

    /**
     * Parallel to `mainActionIds`: the same length and order, with a null wherever the id is 0.
     */
    private ArrayList<ActionItem> mainActions = new ArrayList<>(6);
    private ArrayList<Integer> mainActionIds = new ArrayList<>(6);

    private ArrayList<ActionItem> settingActions = new ArrayList<>(8);
    private ArrayList<Integer> settingActionIds = new ArrayList<>(6);

    private PackageManager packageManager;

    /**
     * Re-reads the stored count before adding, so the result builds on the persisted value rather
     * than the field. For example, a stored 3 becomes 4. `commit` writes synchronously.
     */
    public void incrementLaunchCount() {
        launchCount = getLaunchCount() + 1;
        editor.putInt("share_pre_launch3", launchCount);
        editor.commit();
    }

    public int getLaunchCount() {
        launchCount = preferences.getInt("share_pre_launch3", 0);
        return launchCount;
    }

    /**
     * Values above the size of `getThemeIcons` (21) fall back to 0. A stored 22 returns 0, while
     * 21 and below, including -1, come back unchanged; `loadLists` relies on that -1.
     */
    public int getThemeIndex() {
        theme = AppPreferences.of(this).getTheme();
        if (theme > getThemeIcons().size()) {
            theme = 0;
        }
        Log.d("TEST", "GET THEME = " + theme);
        return theme;
    }

    public void setThemeIndex(int theme) {
        this.theme = theme;
        AppPreferences.of(this).setTheme(theme);
    }

    public int getAnimation() {
        animation = AppPreferences.of(this).getAnimation();
        Log.d("TEST", "GET ANIM = " + animation);
        return animation;
    }

    public void setAnimation(int animation) {
        this.animation = animation;
        AppPreferences.of(this).setAnimation(animation);
    }

    public int getSize() {
        size = AppPreferences.of(this).getSize();
        Log.d("TEST", "GET SIZE = " + size);

        return size;
    }

    public void setSize(int size) {
        Log.d("TEST", "SET SIZE = " + size);
        this.size = size;
        AppPreferences.of(this).setSize(size);
    }

    public int getAlpha() {
        alpha = AppPreferences.of(this).getAlpha();
        Log.d("TEST", "GET ALPHA = " + alpha);
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        AppPreferences.of(this).setAlpha(alpha);
    }

    public int getStyle() {
        style = AppPreferences.of(this).getStyle();
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
        AppPreferences.of(this).setStyle(style);
    }

    /**
     * Returns the internal list itself, not a copy, so `rebuildLists` empties and refills the very
     * list the caller holds.
     */
    public ArrayList<ActionItem> getMainActions() {
        return mainActions;
    }

    public ArrayList<ActionItem> getSettingActions() {
        return settingActions;
    }

    public ArrayList<ActionItem> getFavoriteActions() {
        return favoriteActions;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GestureActionRegistry.init(this);

        preferences = getSharedPreferences("share_pre",
                Context.MODE_PRIVATE);
        editor = preferences.edit();

        packageManager = getPackageManager();

        // Loads the stored count into `launchCount` at start-up; 0 when nothing is stored yet.
        getLaunchCount();
    }

    /**
     * Fills the lists in a fixed order. First it stores default settings and actions when their
     * markers read -1. Then it seeds or reads the three JSON lists, and finally it builds the
     * displayed lists. The two clears here are repeated by `rebuildLists`.
     */
    public void loadLists() {
        favoriteActions.clear();
        mainActions.clear();

        // A theme of -1 is taken to mean no defaults have been stored yet.
        if (getThemeIndex() == -1) {
            AppPreferences.of(this).initDefaults();
        }

        if (AppPreferences.of(this).readInt("one_click") == -1) {
            AppPreferences.of(this).initActions();
        }

        Type idListType = new TypeToken<ArrayList<Integer>>() {}.getType();
        Type packageListType = new TypeToken<ArrayList<String>>() {}.getType();

        String sActionList = AppPreferences.of(this).getString("list_main");
        String sSettingList = AppPreferences.of(this).getString("list_setting");

        String sFavorList = AppPreferences.of(this).getString("list_favor");

        // Only the presence of "list_main" decides the branch. All three keys are written together
        // here, so the else branch reads the other two on the assumption that they exist as well.
        if (sActionList == null) {
            Log.d("TEST", "INIT List Action");
            addDefaults();
            AppPreferences.of(this).putString("list_main", new Gson().toJson(mainActionIds));
            AppPreferences.of(this).putString("list_setting", new Gson().toJson(settingActionIds));
            AppPreferences.of(this).putString("list_favor", new Gson().toJson(favoritePackages));
        } else {
            Log.d("TEST", "GET List Action");
            // Replaces the list objects outright, so ids appended earlier are dropped rather than
            // merged.
            mainActionIds = new Gson().fromJson(sActionList, idListType);
            settingActionIds = new Gson().fromJson(sSettingList, idListType);
            favoritePackages = new Gson().fromJson(sFavorList, packageListType);
        }

        rebuildLists();
    }

    /**
     * Clears and rebuilds all three display lists from the id and package lists, keeping each
     * index aligned. A favorite slot becomes `NONE` when it is null or its package is not
     * installed, and `PLACEHOLDER` for "1014". An installed package becomes a new item that stores
     * the package name as its extra.
     */
    public void rebuildLists() {
        mainActions.clear();
        settingActions.clear();
        favoriteActions.clear();
        for (String sID : favoritePackages) {
            // Reset on every pass, so a failed lookup below leaves it null and the slot falls
            // through to `NONE`.
            ApplicationInfo applicationInfo = null;
            if (sID == null) {
                favoriteActions.add(GestureActionRegistry.NONE);
                continue;
            }
            if (sID.equals("1014")) {
                favoriteActions.add(GestureActionRegistry.PLACEHOLDER);
                continue;
            }

            try {
                applicationInfo = packageManager.getApplicationInfo(sID, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // An uninstalled package is not fatal; it just yields an empty slot at the same
                // position.
                e.printStackTrace();
            }

            if (applicationInfo != null) {
                // The package name `sID` goes into the item's extra, which `saveList` reads back
                // when it stores the favorites.
                favoriteActions.add(new ActionItem(2000, applicationInfo.loadLabel(packageManager).toString(),
                        applicationInfo.loadIcon(packageManager), 1, sID));
            } else {
                favoriteActions.add(GestureActionRegistry.NONE);
            }
        }

        for (int actionId : mainActionIds) {
            // 0 marks an empty slot and becomes a null entry so positions stay aligned. For
            // example, ids [1018, 0, 1002] give [item, null, item], and `saveList` turns the null
            // back into 0.
            if (actionId == 0) {
                mainActions.add(null);
                continue;
            }
            mainActions.add(GestureActionRegistry.getActionMap().get(actionId));
        }

        for (int actionId : settingActionIds) {
            if (actionId == 0) {
                settingActions.add(null);
                continue;
            }
            settingActions.add(GestureActionRegistry.getActionMap().get(actionId));
        }
    }

    /**
     * Appends 6 main ids, 7 setting ids and 9 favorite entries. The indices start at 0, so each
     * list is laid out from its beginning when it is empty, as it is on first run.
     */
    public void addDefaults() {
        // default main actions
        mainActionIds.add(0, 1018);
        mainActionIds.add(1, 1001);
        mainActionIds.add(2, 1002);
        mainActionIds.add(3, 1000);
        mainActionIds.add(4, 1012);
        mainActionIds.add(5, 1003);

        // default setting actions
        settingActionIds.add(0, 1005);
        settingActionIds.add(1, 1008);
        settingActionIds.add(2, 1017);
        settingActionIds.add(3, 1010);
        settingActionIds.add(4, 1016);
        settingActionIds.add(5, 1015);
        settingActionIds.add(6, 1011);

        // default favorite apps, null means an empty cell
        favoritePackages.add(0, null);
        favoritePackages.add(1, null);
        favoritePackages.add(2, null);
        favoritePackages.add(3, null);
        favoritePackages.add(4, null);
        favoritePackages.add(5, null);
        favoritePackages.add(6, null);
        favoritePackages.add(7, null);
        // choose app cell
        favoritePackages.add(8, "1014");
    }

    /**
     * Builds 21 drawable ids named touch_icon_01 to touch_icon_21, with "%02d" padding 1 to "01".
     * The list's size is the bound `getThemeIndex` checks against.
     */
    public ArrayList<Integer> getThemeIcons() {
        ArrayList<Integer> iconThemes = new ArrayList<>();
        for (int i = 1; i <= 21; i++) {
            iconThemes.add(getDrawableId("touch_icon_" + String.format("%02d", i)));
        }
        return iconThemes;
    }

    /**
     * Looks the drawable up by name at runtime; `getIdentifier` returns 0 when no resource has
     * that name.
     */
    public int getDrawableId(String name) {
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    /**
     * Reverses `rebuildLists`. Main and setting lists are stored as action ids, with null written
     * as 0. The favorites list is stored as each item's extra string.
     */
    public void saveList(String key, ArrayList<ActionItem> list) {
        ListLogger.logList("SAVELIST", list);

        if (key == "list_main" || key == "list_setting") {
            ArrayList<Integer> lActionIds = new ArrayList<>();
            for (ActionItem i : list) {
                if (i == null) {
                    lActionIds.add(0);
                } else {
                    lActionIds.add(i.getItemId());
                }
            }

            AppPreferences.of(this).putString(key, new Gson().toJson(lActionIds));
        } else if (key == "list_favor") {
            ArrayList<String> appPackages = new ArrayList<>();
            for (ActionItem i : list) {
                appPackages.add(i.getExtra());
            }
            Log.d("TEST", "Save 4: " + appPackages.get(4));
            AppPreferences.of(this).putString(key, new Gson().toJson(appPackages));
        }
    }

    public void saveInt(String key, int value) {
        AppPreferences.of(this).putInt(key, value);
    }

    public int readInt(String key) {
        return AppPreferences.of(this).readInt(key);
    }
}
