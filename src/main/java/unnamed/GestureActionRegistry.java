/*
 * Builds every action once in init and keeps one ActionItem per id in actionMap. init then copies
 * references to those same objects into the gesture list and the two menu page lists. Because the
 * objects are shared, a state written to wifiItem or another toggle shows in every list that holds
 * it. init has to run before any getter; until then the lists are empty and the static items are
 * null.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ultimate.system.easyassistivetouch.R;

/**
 * Every action the menu and the gestures offer, one shared ActionItem per action id, built once by
 * init. The toggle items below are the same objects the menu lists hold, so a state read into
 * them shows wherever the action is placed.
 */
public class GestureActionRegistry {

    /**
     * These fields point at the same objects stored in actionMap, so DataManager's update methods
     * can reach them without a lookup.
     */
    public static ActionItem wifiItem;
    public static ActionItem bluetoothItem;
    public static ActionItem soundItem;
    public static ActionItem rotateItem;
    public static ActionItem stopwatchItem;
    public static ActionItem locationItem;
    public static ActionItem airplaneItem;
    /** An empty favorite cell: tapping it picks an app for that slot. */
    public static ActionItem NONE;
    /** The last favorite cell, leading back to the main page. */
    public static ActionItem PLACEHOLDER;

    /**
     * The map is keyed by action id. It is returned as the live map, not a copy, so changes made
     * through getActionMap change the registry.
     */
    private static HashMap<Integer, ActionItem> actionMap = new HashMap<>();
    private static ArrayList<ActionItem> actionList = new ArrayList<>();
    private static ArrayList<ActionItem> mainPageActions = new ArrayList<>();
    private static ArrayList<ActionItem> settingPageActions = new ArrayList<>();

    /** The actions TouchService runs for a gesture on the floating icon. */
    private static final List<Integer> GESTURE_IDS = Arrays.asList(1026, 1027, 1000, 1002, 1009,
            1010, 1018, 1019, 1020, 1021, 1022, 1023, 1028);
    /**
     * Slots offered for the menu's main page, in this order.
     */
    private static final List<Integer> MAIN_PAGE_IDS = Arrays.asList(1000, 1001, 1002, 1003, 1004,
            1006, 1009, 1012, 1018, 1019, 1020, 1021, 1022, 1023, 1025, 1028);
    /**
     * Slots offered for the setting page. Ids such as 1003 and 1009 also appear in the main page
     * list, and both lists then hold the same object.
     */
    private static final List<Integer> SETTING_PAGE_IDS = Arrays.asList(1005, 1007, 1008, 1010,
            1015, 1016, 1017, 1003, 1004, 1006, 1009, 1012, 1021, 1025, 1028);

    public static void init(Context context) {
        // Clearing makes a second init replace every item. Because equality is by id alone, old
        // items still match their new counterparts in list lookups.
        actionMap.clear();
        add(context, 1000, "Timer", R.drawable.ic_timer);
        add(context, 1001, "Settings", R.drawable.ic_settings);
        add(context, 1002, "Shortcuts", R.drawable.ic_shortcut);
        add(context, 1003, "Favorites", R.drawable.ic_favorite);
        add(context, 1004, "Clock", R.drawable.ic_clock);
        wifiItem = add(context, 1005, "Wi-Fi", R.drawable.ic_wifi);
        add(context, 1006, "Calculator", R.drawable.ic_calculator);
        bluetoothItem = add(context, 1007, "Bluetooth", R.drawable.ic_bluetooth);
        soundItem = add(context, 1008, "Sound", R.drawable.ic_notifications_active);
        add(context, 1009, "Boost", R.drawable.ic_boost);
        rotateItem = add(context, 1010, "Rotation", R.drawable.ic_rotation_enable);
        add(context, 1011, "Back", R.drawable.ic_back);
        stopwatchItem = add(context, 1012, "Stopwatch", R.drawable.ic_stopwatch);
        NONE = add(context, 1013, "", R.drawable.ic_add);
        // Built directly rather than through add so it can carry the extra "1014" with state 1. It
        // still has to be put into the map by hand.
        PLACEHOLDER = new ActionItem(1014, "Back",
                ContextCompat.getDrawable(context, R.drawable.ic_back), 1, "1014");
        actionMap.put(1014, PLACEHOLDER);
        add(context, 1015, "Start/Stop", R.drawable.ic_stopwatch_start);
        add(context, 1016, "Count Up", R.drawable.ic_count_up);
        add(context, 1017, "Volume", R.drawable.ic_volume);
        add(context, 1018, "Notifications", R.drawable.ic_notifications);
        add(context, 1019, "Timers", R.drawable.ic_alarm);
        add(context, 1020, "Apps", R.drawable.ic_apps);
        add(context, 1021, "Screenshot", R.drawable.ic_screenshot);
        add(context, 1022, "Back", R.drawable.ic_back);
        add(context, 1023, "Power", R.drawable.ic_power);
        add(context, 1025, "Home", R.drawable.ic_home);
        add(context, 1026, "Open Menu", R.drawable.ic_menu);
        add(context, 1027, "Hide Icon", R.drawable.ic_hide);
        add(context, 1028, "Camera", R.drawable.ic_camera);
        locationItem = add(context, 1029, "Location", R.drawable.ic_location);
        airplaneItem = add(context, 1030, "Airplane", R.drawable.ic_airplane);

        // The lists are filled only after every add, because fill looks each id up in actionMap.
        // An id with no entry would be stored as null.
        fill(actionList, GESTURE_IDS);
        fill(mainPageActions, MAIN_PAGE_IDS);
        fill(settingPageActions, SETTING_PAGE_IDS);
    }

    private static ActionItem add(Context context, int id, String label, int iconRes) {
        ActionItem item = new ActionItem(id, label, ContextCompat.getDrawable(context, iconRes));
        actionMap.put(id, item);
        return item;
    }

    private static void fill(ArrayList<ActionItem> list, List<Integer> ids) {
        // Clearing first means repeated init calls do not append duplicates.
        list.clear();
        for (int id : ids) {
            list.add(actionMap.get(id));
        }
    }

    public static HashMap<Integer, ActionItem> getActionMap() {
        return actionMap;
    }

    public static ArrayList<ActionItem> getActionList() {
        return actionList;
    }

    /**
     * Page 0 offers the actions for the main page slots, page 1 those for the setting page slots.
     */
    public static ArrayList<ActionItem> getActions(int page) {
        // Any page other than 0 gets the setting page list.
        return page == 0 ? mainPageActions : settingPageActions;
    }
}
