/*
 * Drives the floating menu that TouchService shows and checks what each slot does on a click or a
 * long press, under Robolectric. Each test resets shared static state in setUp. Where a test needs
 * a custom layout, it writes the action ids into a stored list with place before calling
 * startService. It then opens the menu by tapping the icon. Clicks go through slot, which finds a
 * numbered container on one of the three pages, and each click idles the main looper so posted
 * work runs before the assertions. Results are read from Robolectric's records of started
 * activities, toasts, dialogs and performed global accessibility actions.
 */
package ultimate.system.easyassistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ultimate.system.easyassistivetouch.service.NavigationService;
import ultimate.system.easyassistivetouch.service.TouchService;
import ultimate.system.easyassistivetouch.ui.AppListActivity;
import ultimate.system.easyassistivetouch.ui.BoostActivity;
import ultimate.system.easyassistivetouch.ui.ScreenShotActivity;
import unnamed.ActionItem;
import unnamed.AppPreferences;
import unnamed.GestureActionRegistry;

@RunWith(RobolectricTestRunner.class)
public class MenuActionsTest {

    /**
     * Container ids of the three menu pages; slot, icon, label, click and longPress take one of
     * these to limit their search to that page.
     */
    private static final int MAIN = R.id.popup_main_container;
    private static final int SETTING = R.id.popup_setting_container;
    private static final int FAVOR = R.id.popup_favor_container;
    /**
     * Compared with the latest toast by exact equality, so this must match the app's text
     * character for character, spacing included.
     */
    private static final String ACCESSIBILITY_TOAST =
            "Turn on accessibility for Assistive Touch  to use this function";

    private Application app;
    /**
     * The same object as app, cast so the list loading and saving calls are reachable.
     */
    private GestApplication gest;
    /**
     * Set by startService; some tests destroy it and start a new one to see a changed layout.
     */
    private ServiceController<TouchService> service;
    /**
     * Replaced on every openMenu, so after a reopen the helpers find views in the new dialog.
     */
    private Dialog menu;

    @Before
    public void setUp() throws Exception {
        // Static fields outlive a single test in Robolectric's class loader, so they are reset
        // before each test.
        TestSupport.resetStatics();
        TestSupport.RunningApps.reset();
        // A plain static counter in the shadow below; without this reset, counts from an earlier
        // test would leak into the volume assertions.
        VolumePanel.shown = 0;
        // Overlay permission is granted up front, because the tests rely on the service showing
        // its floating icon.
        ShadowSettings.setCanDrawOverlays(true);
        app = RuntimeEnvironment.getApplication();
        gest = (GestApplication) app;
        // Fills the main and setting action lists, so place has entries to overwrite.
        gest.loadLists();
    }

    /** Puts the given actions in the first slots of a page's stored list, as the menu editor does. */
    private void place(String key, ArrayList<ActionItem> list, int... ids) {
        // List index i holds slot i+1. For example, place(key, list, 1005, 1007) replaces indices
        // 0 and 1, which are setting slots 1 and 2, and leaves the rest of the stored list as it
        // was. The list must already hold at least ids.length entries, or set throws.
        for (int i = 0; i < ids.length; i++) {
            list.set(i, GestureActionRegistry.getActionMap().get(ids[i]));
        }
        // The list is saved under the given key so the service reads this layout when it builds
        // the menu.
        gest.saveList(key, list);
    }

    private void startService() {
        // Start flags 0 and start id 1; the action string is the one the other tests expect every
        // starter to send.
        service = Robolectric.buildService(TouchService.class, new Intent(app, TouchService.class)
                .setAction("ultimate.system.assistivetouch.action.startforeground")).create().startCommand(0, 1);
        // A zero-length idle runs only work that is already due, such as the icon being added
        // after onStartCommand.
        idle(Duration.ZERO);
    }

    private void openMenu() {
        // tapIcon hands back the dialog it opened; the assertion stops a test early if the tap
        // failed to show the menu.
        menu = TestSupport.tapIcon();
        assertTrue(menu.isShowing());
    }

    private static void idle(Duration duration) {
        // Advances the paused main looper's clock by the duration and runs every task that falls
        // due, which is how the tests let seconds pass.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private int id(String name) {
        // Resolves ids by name because the slot views are numbered; getIdentifier returns 0 when
        // no id of that name exists.
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private View slot(int page, int n) {
        // The search starts at the page container, so slot n on the main page and slot n on the
        // setting page are different views.
        return menu.findViewById(page).findViewById(id("menu_sub_" + n + "_container"));
    }

    private ImageView icon(int page, int n) {
        return (ImageView) slot(page, n).findViewById(id("menu_sub_" + n));
    }

    private String label(int page, int n) {
        return ((TextView) slot(page, n).findViewById(id("menu_tv_" + n))).getText().toString();
    }

    private void click(int page, int n) {
        // performClick runs the listener at once; the idle that follows lets any work the listener
        // posted run as well.
        slot(page, n).performClick();
        idle(Duration.ZERO);
    }

    private void longPress(int page, int n) {
        slot(page, n).performLongClick();
        idle(Duration.ZERO);
    }

    private Intent nextActivity() {
        // Each call pops one recorded intent, so tests read intents in launch order; it returns
        // null once none are left.
        return shadowOf(app).getNextStartedActivity();
    }

    private String nextAction() {
        Intent intent = nextActivity();
        return intent == null ? null : intent.getAction();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static NavigationService connectNavigationService() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Marks accessibility on and lists this app's NavigationService among the enabled
        // services, so the app's checks see it as turned on.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + NavigationService.class.getName());
        NavigationService navigation = Robolectric.setupService(NavigationService.class);
        // onServiceConnected is invoked by reflection, as the system would on connection, so the
        // service is in its connected state.
        Method connected = NavigationService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(navigation);
        return navigation;
    }

    @Test
    public void settingsAndFavouritesPagesOpenAndLeadBack() {
        // Uses the default stored layout: main slot 2 opens the setting page and main slot 6 opens
        // the favourites page.
        startService();
        openMenu();

        click(MAIN, 2);
        assertEquals(View.VISIBLE, menu.findViewById(SETTING).getVisibility());
        assertEquals(View.GONE, menu.findViewById(MAIN).getVisibility());
        assertEquals("Wi-Fi", label(SETTING, 1));
        // Setting slot 7 and favourites slot 9 lead back, and the assertion after the loop shows
        // that moving between pages never closes the dialog.
        click(SETTING, 7);
        assertEquals(View.VISIBLE, menu.findViewById(MAIN).getVisibility());
        assertEquals(View.GONE, menu.findViewById(SETTING).getVisibility());

        click(MAIN, 6);
        assertEquals(View.VISIBLE, menu.findViewById(FAVOR).getVisibility());
        assertEquals(View.GONE, menu.findViewById(MAIN).getVisibility());
        click(FAVOR, 9);
        assertEquals(View.VISIBLE, menu.findViewById(MAIN).getVisibility());
        assertEquals(View.GONE, menu.findViewById(FAVOR).getVisibility());
        assertTrue(menu.isShowing());
    }

    @Test
    public void clockAndCalculatorActionsOpenTheirAppsAndCloseTheMenu() throws Exception {
        // The AlarmClock timer intents require the SET_ALARM permission, so the manifest is
        // checked to request it.
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions)
                .contains("com.android.alarm.permission.SET_ALARM"));
        // These four ids fill main slots 1 to 4. The clicks below expect, in order, set timer,
        // show timers, show alarms and the calculator.
        place("list_main", gest.getMainActions(), 1000, 1019, 1004, 1006);
        startService();

        openMenu();
        click(MAIN, 1);
        // Running an action closes the menu before the activity is started.
        assertFalse(menu.isShowing());
        assertEquals(AlarmClock.ACTION_SET_TIMER, nextAction());
        openMenu();
        click(MAIN, 2);
        assertEquals(AlarmClock.ACTION_SHOW_TIMERS, nextAction());
        openMenu();
        click(MAIN, 3);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, nextAction());
        openMenu();
        click(MAIN, 4);
        // The calculator is reached through an ACTION_MAIN intent whose selector carries the
        // APP_CALCULATOR category, not through a fixed package.
        Intent calculator = nextActivity();
        assertEquals(Intent.ACTION_MAIN, calculator.getAction());
        assertTrue(calculator.getSelector().hasCategory(Intent.CATEGORY_APP_CALCULATOR));

        openMenu();
        // A long press on slot 1 opens the timer list instead of setting a timer, while slots 3
        // and 4 do the same on a long press as on a click.
        longPress(MAIN, 1);
        assertFalse(menu.isShowing());
        assertEquals(AlarmClock.ACTION_SHOW_TIMERS, nextAction());
        openMenu();
        longPress(MAIN, 3);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, nextAction());
        openMenu();
        longPress(MAIN, 4);
        assertTrue(nextActivity().getSelector().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
    }

    @Test
    public void anActionWithNoAppToOpenSaysSo() {
        // With checkActivities on, starting an intent that resolves to no activity throws, and the
        // app is expected to catch it and toast "Not support" instead.
        shadowOf(app).checkActivities(true);
        startService();
        openMenu();

        // Main slot 4 of the default layout.
        click(MAIN, 4);

        assertNull(nextActivity());
        assertEquals("Not support", toast());
    }

    @Test
    public void togglesSwitchTheDeviceAndShowItsState() {
        // Setting slots 1 to 4 get the four toggles; the clicks below expect Wi-Fi, Bluetooth,
        // sound mode and rotation, in that order.
        place("list_setting", gest.getSettingActions(), 1005, 1007, 1008, 1010);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // Known starting states: Wi-Fi and Bluetooth off, normal ringer, auto-rotate on.
        wifi.setWifiEnabled(false);
        shadowOf(bluetooth).setEnabled(false);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        startService();
        openMenu();
        click(MAIN, 2);

        // An icon drawn at alpha 0.5 marks a toggle that is off, and alpha 1 marks one that is on.
        assertEquals(0.5f, icon(SETTING, 1).getAlpha(), 0f);
        assertEquals(0.5f, icon(SETTING, 2).getAlpha(), 0f);
        assertEquals("Normal", label(SETTING, 3));
        assertEquals("Auto-rotate", label(SETTING, 4));

        click(SETTING, 1);
        assertTrue(wifi.isWifiEnabled());
        assertEquals(1f, icon(SETTING, 1).getAlpha(), 0f);
        click(SETTING, 2);
        assertTrue(bluetooth.isEnabled());
        assertEquals(1f, icon(SETTING, 2).getAlpha(), 0f);
        // Each click on the sound slot moves the ringer one step, from normal to silent to
        // vibrate, and updates both the label and the icon.
        click(SETTING, 3);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals("Silent", label(SETTING, 3));
        assertEquals(R.drawable.ic_notifications_off,
                shadowOf(icon(SETTING, 3).getDrawable()).getCreatedFromResId());
        click(SETTING, 3);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals("Vibrate", label(SETTING, 3));
        // Turning rotation off writes 0 to ACCELEROMETER_ROTATION and relabels the slot.
        click(SETTING, 4);
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals("Potrait", label(SETTING, 4));
        assertEquals(R.drawable.ic_rotation_disable,
                shadowOf(icon(SETTING, 4).getDrawable()).getCreatedFromResId());

        menu.cancel();
        // Wi-Fi is switched off from outside the menu, and reopening the menu must show the new
        // state, so the icons are read from the device on each open.
        wifi.setWifiEnabled(false);
        openMenu();
        click(MAIN, 2);
        assertEquals(0.5f, icon(SETTING, 1).getAlpha(), 0f);

        menu.cancel();
        idle(Duration.ZERO);
        // Destroying the service must put ACCELEROMETER_ROTATION back to 1, even though the menu
        // itself switched it to 0 above.
        service.destroy();
        assertEquals("the rotation lock the menu set is released", 1,
                Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
    }

    @Test
    public void theUnlabelledLastSettingSlotAndAMissingBluetoothLeaveTheMenuWorking() {
        // With Bluetooth unsupported, the Bluetooth toggle has no adapter to work with, and the
        // click below must not crash or close the menu.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        // Seven ids fill setting slots 1 to 7, so slot 7 holds an action and its icon is visible.
        place("list_setting", gest.getSettingActions(), 1005, 1007, 1008, 1010, 1004, 1006, 1010);
        startService();
        openMenu();
        click(MAIN, 2);
        assertEquals(View.VISIBLE, icon(SETTING, 7).getVisibility());
        click(SETTING, 2);
        assertTrue(menu.isShowing());
        menu.cancel();
        idle(Duration.ZERO);
        service.destroy();

        // Id 0 in slot 7 leaves the slot empty, and its icon is hidden.
        place("list_setting", gest.getSettingActions(), 1005, 1007, 1008, 1010, 1004, 1006, 0);
        startService();
        openMenu();
        click(MAIN, 2);
        assertEquals(View.GONE, icon(SETTING, 7).getVisibility());
    }

    @Test
    public void longPressesOpenTheSystemSettingsScreens() {
        place("list_setting", gest.getSettingActions(), 1005, 1007);
        startService();

        openMenu();
        // A long press on the main-page slot that opens the setting page goes to the system
        // settings instead, and closes the menu.
        longPress(MAIN, 2);
        assertFalse(menu.isShowing());
        assertEquals(Settings.ACTION_SETTINGS, nextAction());
        openMenu();
        click(MAIN, 2);
        longPress(SETTING, 1);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextAction());
        openMenu();
        click(MAIN, 2);
        longPress(SETTING, 2);
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, nextAction());
    }

    @Test
    @Config(shadows = TestSupport.RunningApps.class)
    public void boostPlaysTheRocketAndCleansMemoryButOnlyClosesTheMenuRightAfterABoost() {
        place("list_main", gest.getMainActions(), 1009);
        TestSupport.runApp("com.example.game", 2001, 80_000, false);
        // Sets the last boost 31 seconds in the past, so the first click below counts as a fresh
        // boost; the second click comes right after it.
        BoostActivity.lastBoostTime = System.currentTimeMillis() - 31_000;
        startService();
        openMenu();
        long before = System.currentTimeMillis();

        // A bare performClick with no idle, so the rocket animation and the menu are checked
        // before any posted work runs.
        slot(MAIN, 1).performClick();
        View rocket = ((ViewGroup) slot(MAIN, 1)).getChildAt(0);
        assertNotNull(rocket.getAnimation());
        assertTrue(menu.isShowing());
        assertEquals(Collections.singletonList("com.example.game"), TestSupport.RunningApps.killed);
        assertTrue(BoostActivity.lastBoostTime >= before);
        assertTrue(toast().startsWith("Freed "));
        // One second of looper time lets the rocket finish, hide the slot label and close the
        // menu.
        idle(Duration.ofSeconds(1));
        assertEquals(View.GONE, slot(MAIN, 1).findViewById(R.id.menu_tv_1).getVisibility());
        assertFalse(menu.isShowing());

        openMenu();
        // Right after a boost, a click closes the menu at once with no animation and the label
        // stays visible, yet the kill list still grows to two entries.
        slot(MAIN, 1).performClick();
        assertFalse(menu.isShowing());
        assertNull(rocket.getAnimation());
        assertEquals(View.VISIBLE, slot(MAIN, 1).findViewById(R.id.menu_tv_1).getVisibility());
        assertEquals(2, TestSupport.RunningApps.killed.size());
    }

    @Test
    public void stopwatchAndCountUpStartStopAndReset() {
        startService();
        openMenu();

        // In the default layout, main slot 5 toasts the stopwatch time and setting slots 6 and 5
        // drive the stopwatch and the count up.
        click(MAIN, 5);
        assertEquals("Stopwatch 00:00:00.0", toast());
        click(MAIN, 2);
        click(SETTING, 6);
        assertEquals("Stopwatch started", toast());
        // The elapsed time follows the looper clock: after 3 seconds of idle, the stop toast reads
        // 00:00:03.0.
        idle(Duration.ofSeconds(3));
        click(SETTING, 6);
        assertEquals("Stopwatch 00:00:03.0", toast());
        // A long press resets the counter to zero without closing the menu, and the count up on
        // slot 5 behaves the same way.
        longPress(SETTING, 6);
        assertEquals("Stopwatch 00:00:00.0", toast());

        click(SETTING, 5);
        assertEquals("Count up started", toast());
        idle(Duration.ofSeconds(2));
        click(SETTING, 5);
        assertEquals("Count up 00:00:02.0", toast());
        longPress(SETTING, 5);
        assertEquals("Count up 00:00:00.0", toast());
        assertTrue(menu.isShowing());
    }

    @Test
    @Config(shadows = MenuActionsTest.VolumePanel.class)
    public void volumeShowsTheRingLevelAndALongPressOpensTheVolumePanel() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        startService();
        openMenu();
        click(MAIN, 2);

        // The icon of setting slot 3 follows the ring stream level at the moment of the click: the
        // maximum level shows one drawable, and 0 shows the other.
        audio.setStreamVolume(AudioManager.STREAM_RING, audio.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        click(SETTING, 3);
        assertEquals(R.drawable.ic_brightness_high, shadowOf(icon(SETTING, 3).getDrawable()).getCreatedFromResId());
        audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        click(SETTING, 3);
        assertEquals(R.drawable.ic_brightness_auto, shadowOf(icon(SETTING, 3).getDrawable()).getCreatedFromResId());
        // Plain clicks must not show the system volume panel; only the long presses below raise
        // the count.
        assertEquals(0, VolumePanel.shown);

        longPress(SETTING, 3);
        assertFalse(menu.isShowing());
        assertEquals(1, VolumePanel.shown);
        openMenu();
        click(MAIN, 2);
        longPress(SETTING, 2);
        assertEquals(2, VolumePanel.shown);
    }

    @Test
    public void notificationsBackAndPowerMenuRunThroughTheAccessibilityService() throws Exception {
        // The three ids fill main slots 1 to 3. The service is connected before the menu starts,
        // so the actions find it.
        place("list_main", gest.getMainActions(), 1018, 1022, 1023);
        NavigationService navigation = connectNavigationService();
        startService();

        for (int n = 1; n <= 3; n++) {
            openMenu();
            click(MAIN, n);
            assertFalse(menu.isShowing());
        }

        // The actions arrive in click order as global accessibility actions, and none of them
        // starts an activity.
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS,
                AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_POWER_DIALOG),
                shadowOf(navigation).getGlobalActionsPerformed());
        assertNull(nextActivity());
    }

    @Test
    public void withoutTheAccessibilityServiceItsSettingsOpen() throws Exception {
        startService();
        String ours = app.getPackageName() + "/" + NavigationService.class.getName();

        // Case one: this app's service is listed, but accessibility is switched off as a whole.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, ours);
        openMenu();
        click(MAIN, 1);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextAction());
        assertEquals(ACCESSIBILITY_TOAST, toast());

        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // Case two: accessibility is on, but only another app's service is listed.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.example.reader/com.example.reader.ReaderService");
        openMenu();
        click(MAIN, 1);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextAction());

        // Case three: this app's service is listed after a colon, but no NavigationService
        // instance was ever created or connected, so the settings screen still opens.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.example.reader/com.example.reader.ReaderService:" + ours);
        openMenu();
        click(MAIN, 1);
        assertEquals("listed but not running", Settings.ACTION_ACCESSIBILITY_SETTINGS, nextAction());
    }

    @Test
    public void appsScreenshotHomeAndCameraOpenTheirScreens() {
        // The four ids fill main slots 1 to 4: the app list, the screenshot screen, home and the
        // camera.
        place("list_main", gest.getMainActions(), 1020, 1021, 1025, 1028);
        startService();

        openMenu();
        click(MAIN, 1);
        assertFalse(menu.isShowing());
        Intent apps = nextActivity();
        assertEquals(AppListActivity.class.getName(), apps.getComponent().getClassName());
        // The extra key is read exactly as spelled here.
        assertTrue(apps.getBooleanExtra("lauch_app", false));
        openMenu();
        click(MAIN, 2);
        assertEquals(ScreenShotActivity.class.getName(), nextActivity().getComponent().getClassName());
        openMenu();
        click(MAIN, 3);
        assertTrue(nextActivity().hasCategory(Intent.CATEGORY_HOME));
        openMenu();
        longPress(MAIN, 3);
        assertTrue(nextActivity().hasCategory(Intent.CATEGORY_HOME));
        openMenu();
        click(MAIN, 4);
        assertFalse(menu.isShowing());
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, nextAction());
    }

    @Test
    public void screenshotWaitsForTheMenuToCloseThenAsksTheAccessibilityService() throws Exception {
        place("list_main", gest.getMainActions(), 1021);
        startService();
        openMenu();
        click(MAIN, 1);
        Intent screenshot = nextActivity();

        // First run with no connected service: after 500 ms the activity sends the user to
        // accessibility settings and finishes.
        ActivityController<ScreenShotActivity> without =
                Robolectric.buildActivity(ScreenShotActivity.class, screenshot).setup();
        idle(Duration.ofMillis(500));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextAction());
        assertTrue(without.get().isFinishing());

        NavigationService navigation = connectNavigationService();
        ActivityController<ScreenShotActivity> with =
                Robolectric.buildActivity(ScreenShotActivity.class, screenshot).setup();
        // Second run with a connected service: nothing happens at 400 ms and the screenshot is
        // requested by 500 ms, so the action waits between those two times.
        idle(Duration.ofMillis(400));
        assertTrue(shadowOf(navigation).getGlobalActionsPerformed().isEmpty());
        idle(Duration.ofMillis(100));
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT),
                shadowOf(navigation).getGlobalActionsPerformed());
        assertTrue(with.get().isFinishing());
    }

    @Test
    public void shortcutsShowTheGestureActionsAndATapRunsOne() {
        startService();
        openMenu();

        // Main slot 3 of the default layout closes the menu and opens a separate dialog holding a
        // grid of actions.
        click(MAIN, 3);
        assertFalse(menu.isShowing());
        Dialog shortcuts = ShadowDialog.getLatestDialog();
        assertTrue(shortcuts.isShowing());
        GridView grid = shortcuts.findViewById(R.id.select_action_gv_icon);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            labels.add(((ActionItem) grid.getAdapter().getItem(i)).getLabel());
        }
        // The expected labels, in adapter order; the item at index 0 is the one the tap below
        // runs.
        assertEquals(Arrays.asList("Timer", "Shortcuts", "Boost", "Rotation", "Notifications", "Timers",
                "Apps", "Screenshot", "Back", "Power", "Camera"), labels);

        // Tapping the first grid item closes the dialog and runs that action, which here starts
        // the set-timer intent.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle(Duration.ZERO);
        assertFalse(shortcuts.isShowing());
        assertEquals(AlarmClock.ACTION_SET_TIMER, nextAction());
    }

    @Test
    public void emptyAndUnknownSlotsShowNothing() {
        // A raw stored string is written directly, so the list can hold 0 and an id that matches
        // no action. Those fill slots 4 and 5, and both must show neither icon nor label.
        AppPreferences.of(app).putString("list_main", "[1018,1001,1002,0,4242,1003]");
        startService();
        openMenu();

        for (int n = 4; n <= 5; n++) {
            // isShown also checks the ancestors, so this holds whether the view itself or its
            // container was hidden.
            assertFalse(icon(MAIN, n).isShown());
            assertFalse(slot(MAIN, n).findViewById(id("menu_tv_" + n)).isShown());
        }
        assertTrue(icon(MAIN, 6).isShown());
    }

    /** The system volume panel, which Robolectric's AudioManager does not record. */
    @Implements(AudioManager.class)
    public static class VolumePanel extends ShadowAudioManager {
        /**
         * Counts only the calls that ask for the system volume UI, and setUp resets it before each
         * test.
         */
        static int shown;

        @Override
        @Implementation
        protected void adjustStreamVolume(int streamType, int direction, int flags) {
            // Only requests carrying FLAG_SHOW_UI count. The call is then passed on so the stream
            // volume still changes as usual.
            if ((flags & AudioManager.FLAG_SHOW_UI) != 0) {
                shown++;
            }
            super.adjustStreamVolume(streamType, direction, flags);
        }
    }
}
