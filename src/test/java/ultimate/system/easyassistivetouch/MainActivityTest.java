/*
 * Robolectric tests for the main settings screen. Opening it with overlay permission starts
 * TouchService, and its rows start or stop the service, open the action, colour and icon dialogs,
 * launch the layout and display screens, and send share and store intents. Tests read
 * Robolectric's queues of started activities and services, and each read consumes an entry.
 * clearStarted() empties both queues so a later assertion sees only what the next click caused.
 * Choices made in dialogs are checked through GestApplication's stored values and a START command
 * to the service. The back button needs two presses close together to finish the activity.
 */
package ultimate.system.easyassistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ultimate.system.easyassistivetouch.service.TouchService;
import ultimate.system.easyassistivetouch.ui.DisplayActivity;
import ultimate.system.easyassistivetouch.ui.MainActivity;
import ultimate.system.easyassistivetouch.ui.PanelActivity;
import unnamed.ActionItem;
import unnamed.GestureActionRegistry;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String START = "ultimate.system.assistivetouch.action.startforeground";
    private static final String STOP = "ultimate.system.assistivetouch.action.stopforeground";

    private Application app;
    private GestApplication gest;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        app = RuntimeEnvironment.getApplication();
        gest = (GestApplication) app;
    }

    private MainActivity open() {
        // Unlike the display screen helper, this keeps queued service starts so tests can check
        // the start sent while opening.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private Intent nextService() {
        return shadowOf(app).getNextStartedService();
    }

    private void assertServiceCommand(String action) {
        // Consumes one queued service start, which must target TouchService with the given action.
        Intent intent = nextService();
        assertEquals(new ComponentName(app, TouchService.class), intent.getComponent());
        assertEquals(action, intent.getAction());
    }

    /** The first started activity of the given action, skipping the others (e.g. write settings). */
    private Intent nextActivity(String action) {
        Intent intent;
        // Intents skipped on the way are consumed too; null means the queue ran out without a
        // match.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    private void clearStarted() {
        // Each call removes one intent, so both loops end once their queues are empty.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        while (shadowOf(app).getNextStartedService() != null) { }
    }

    private MaterialDialog latestDialog(String title) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Checking both the title and the showing state makes a wrong or closed dialog fail at
        // once.
        assertEquals(title, dialog.getTitleView().getText().toString());
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void pick(GridView grid, int position) {
        // A real row from the adapter is passed as the clicked view, as a touch would supply, so
        // listeners that read the view receive one.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static GridView findGrid(View view) {
        // Depth-first search that returns the first GridView it meets, or null if the tree has
        // none.
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    @Test
    public void switchStartsAndStopsTheService() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = open();
        View onOff = main.findViewById(R.id.main_switch_sw_onoff);
        // With permission granted, opening the screen alone queues a START.
        assertServiceCommand(START);

        // Each click flips the switch, so the commands alternate STOP and START.
        onOff.performClick();
        assertServiceCommand(STOP);
        onOff.performClick();
        assertServiceCommand(START);
    }

    @Test
    public void missingOverlayPermissionIsAskedForAndTheServiceStartsOnceGranted() {
        // Without permission, the screen opens the overlay settings page for this package, shows a
        // reminder toast and starts nothing.
        MainActivity main = open();
        Intent ask = nextActivity(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        assertEquals(Uri.parse("package:" + app.getPackageName()), ask.getData());
        assertEquals(app.getString(R.string.permission_remind), ShadowToast.getTextOfLatestToast());
        assertNull(nextService());

        // A result that arrives while permission is still missing starts nothing.
        shadowOf(main).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertNull(nextService());

        ShadowSettings.setCanDrawOverlays(true);
        // The same cancelled result code now leads to START, so the screen goes by the permission
        // state, not by the result code.
        shadowOf(main).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertServiceCommand(START);
    }

    @Test
    public void gestureRowsStoreTheChosenActions() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = open();
        int[] rows = {R.id.gesture_click_container, R.id.gesture_double_click_container,
                R.id.gesture_long_click_container};
        int[] labels = {R.id.gesture_click_tv_second, R.id.gesture_double_click_tv_second,
                R.id.gesture_long_click_tv_second};
        String[] keys = {"one_click", "double_click", "long_press"};
        // Row labels shown before any choice is stored.
        String[] defaults = {"Open Menu", "Timers", "Hide Icon"};

        for (int i = 0; i < rows.length; i++) {
            TextView label = main.findViewById(labels[i]);
            assertEquals(defaults[i], label.getText().toString());
            // Drains earlier starts so the assertion at the end of the loop sees the command from
            // this pick.
            clearStarted();

            main.findViewById(rows[i]).performClick();
            MaterialDialog dialog = latestDialog("Select Action");
            GridView grid = dialog.getCustomView().findViewById(R.id.select_action_gv_icon);
            assertEquals(GestureActionRegistry.getActionList().size(), grid.getAdapter().getCount());
            // Row i picks position 4 + i of the registry list; for example, the long-press row
            // picks position 6.
            pick(grid, 4 + i);

            ActionItem chosen = GestureActionRegistry.getActionList().get(4 + i);
            // The chosen action's item id is stored under the row's key, and its label replaces
            // the row text.
            assertEquals(chosen.getItemId(), gest.readInt(keys[i]));
            assertEquals(chosen.getLabel(), label.getText().toString());
            assertFalse(dialog.isShowing());
            assertServiceCommand(START);
        }
    }

    @Test
    public void layoutAndDisplayRowsOpenTheirScreens() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = open();
        clearStarted();

        main.findViewById(R.id.main_layout_setting_container).performClick();
        assertEquals(new ComponentName(app, PanelActivity.class),
                shadowOf(app).getNextStartedActivity().getComponent());
        main.findViewById(R.id.main_floating_icon_setting_display_container).performClick();
        assertEquals(new ComponentName(app, DisplayActivity.class),
                shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void chosenColourBecomesTheMenuBackground() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = open();
        clearStarted();

        main.findViewById(R.id.main_color_setting_container).performClick();
        // Idles so the dialog posted by the click is shown before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // no colour chosen yet (style 0) opens the custom editor: back to the presets first
        dialog.getActionButton(DialogAction.NEUTRAL).performClick();
        latestDialog(main.getString(R.string.color_select));
        // The preset grid sits somewhere inside the custom view, so it is found by search rather
        // than by id.
        GridView colours = findGrid(dialog.getCustomView());
        View circle = colours.getAdapter().getView(3, null, colours);
        // The circle's tag has the form prefix:colour, and its second field is parsed as the
        // preset's colour value.
        int colour = Integer.parseInt(((String) circle.getTag()).split(":")[1]);
        circle.performClick();
        // The colour is saved only when the positive button is pressed.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The stored style must equal the parsed colour value.
        assertEquals(colour, gest.getStyle());
        assertServiceCommand(START);
    }

    @Test
    public void themeRowStoresThePickedIcon() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = open();
        clearStarted();

        main.findViewById(R.id.main_floating_icon_setting_theme_container).performClick();
        MaterialDialog dialog = latestDialog("Select Icon");
        GridView grid = dialog.getCustomView().findViewById(R.id.theme_activity_gv_icon);
        // The grid offers one cell per theme icon.
        assertEquals(gest.getThemeIcons().size(), grid.getAdapter().getCount());
        pick(grid, 5);

        assertEquals(5, gest.getThemeIndex());
        assertFalse(dialog.isShowing());
        assertServiceCommand(START);
    }

    @Test
    public void firstRunSetsTheDefaultIconOnlyOnce() {
        open();
        // The first open stores icon index 16 when none is set, and a later open keeps an index
        // already stored.
        assertEquals(16, gest.getThemeIndex());

        gest.setThemeIndex(3);
        open();
        assertEquals(3, gest.getThemeIndex());
    }

    @Test
    public void shareMoreAndRateSendTheirIntents() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = open();
        clearStarted();

        main.findViewById(R.id.main_other_share_container).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser as EXTRA_INTENT, and its text must end with
        // this app's id query.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));

        main.findViewById(R.id.main_other_more_container).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://search?q=ultimate.system", more.getDataString());

        main.findViewById(R.id.main_other_rate_container).performClick();
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
    }

    @Test
    public void rateFallsBackToTheWebStoreWithoutAStoreApp() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = open();
        clearStarted();
        String web = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        // Only the web URL has an activity that resolves it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so the market link fails and the screen falls back to the web
        // link.
        shadowOf(app).checkActivities(true);

        main.findViewById(R.id.main_other_rate_container).performClick();
        assertEquals(web, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void backTwiceExits() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = open();

        // The first press only shows a toast.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // After 2.2 s the earlier press no longer counts, so the next press again only warns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        main.onBackPressed();
        assertFalse(main.isFinishing());

        // A press straight after the warning finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
