/*
 * Robolectric tests for the favourites page of the floating menu. setUp starts TouchService with
 * the start-foreground action and makes AsyncTask work run inline, so loads finish before
 * assertions run. openFavorites() taps the floating icon and switches the menu dialog to the
 * favourites page. The cell, label, icon and iconRes helpers find views by resource names built
 * from a one-based cell number. The picker's pos extra and the JSON list stored under list_favor
 * are zero-based, so cell 3 is index 2. pick() plays the app-list screen and feeds the service
 * intent it starts back into the running service, which shows the menu again.
 */
package ultimate.system.easyassistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.List;

import ultimate.system.easyassistivetouch.service.TouchService;
import ultimate.system.easyassistivetouch.ui.AppListActivity;
import unnamed.AppPreferences;
import unnamed.ParcelableLabel;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private static final String START = "ultimate.system.assistivetouch.action.startforeground";
    private static final int MAIN = R.id.popup_main_container;
    private static final int FAVOR = R.id.popup_favor_container;
    private static final String NOTES = "com.example.notes";

    private Application app;
    private ServiceController<TouchService> service;
    private Dialog menu;
    private final Drawable notesIcon = new ColorDrawable(Color.YELLOW);

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        // Runs every AsyncTask on the calling thread, so app lists and icons are loaded by the
        // time the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowSettings.setCanDrawOverlays(true);
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(TouchService.class,
                new Intent(app, TouchService.class).setAction(START)).create().startCommand(0, 1);
        // Lets the service finish the work it posted while starting.
        idle(Duration.ZERO);
    }

    /** An installed app with a launcher activity, as the device's package manager lists it. */
    private void install(String packageName, String label) {
        TestSupport.install(packageName, label);
        // Every installed app gets this one shared ColorDrawable, so a later assertSame proves the
        // cell shows the package manager's icon object.
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, notesIcon);
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN/LAUNCHER filter makes queries for launchable apps return this package.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void openFavorites() {
        menu = TestSupport.tapIcon();
        // Cell 6 of the main page switches the dialog to the favourites page, which the visibility
        // assertion confirms.
        cell(MAIN, 6).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(FAVOR).getVisibility());
    }

    private View cell(int page, int n) {
        // Ids are found by name; for example, n = 3 gives menu_sub_3_container, so one helper
        // serves all nine cells.
        int id = app.getResources().getIdentifier("menu_sub_" + n + "_container", "id", app.getPackageName());
        return menu.findViewById(page).findViewById(id);
    }

    private String label(int n) {
        int id = app.getResources().getIdentifier("menu_tv_" + n, "id", app.getPackageName());
        return ((TextView) cell(FAVOR, n).findViewById(id)).getText().toString();
    }

    private Drawable icon(int n) {
        int id = app.getResources().getIdentifier("menu_sub_" + n, "id", app.getPackageName());
        return ((ImageView) cell(FAVOR, n).findViewById(id)).getDrawable();
    }

    private int iconRes(int n) {
        // Robolectric records the resource a drawable was loaded from, which lets the empty-cell
        // icon be compared with R.drawable.ic_add.
        return shadowOf(icon(n)).getCreatedFromResId();
    }

    private List<String> storedFavorites() {
        // Favourites are stored as a JSON string array, and empty cells come back as null entries.
        return new Gson().fromJson(AppPreferences.of(app).getString("list_favor"),
                new TypeToken<List<String>>() {}.getType());
    }

    private void pick(String packageName, Intent picker) {
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class, picker).setup().get();
        // Idling lets the picker fill its grid before the items are scanned.
        idle(Duration.ZERO);
        GridView grid = list.findViewById(R.id.app_app_gv_icon);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Items are matched by package name, which each ParcelableLabel keeps in its summary
            // field.
            if (packageName.equals(((ParcelableLabel) grid.getAdapter().getItem(i)).getSummary())) {
                grid.performItemClick(null, i, i);
            }
        }
        // The picker answers by starting the service; that queued intent is delivered to the
        // running service under a new start id.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        idle(Duration.ZERO);
        // The service shows a fresh dialog, so the reference is fetched again.
        menu = ShadowDialog.getLatestDialog();
    }

    @Test
    public void anEmptyCellPicksAnAppThatFillsItLaunchesAndEmptiesOnLongPress() {
        install(NOTES, "Notes");
        openFavorites();
        assertEquals(R.drawable.ic_add, iconRes(3));

        // Clicking an empty cell hides the menu and opens the picker for zero-based slot 2.
        cell(FAVOR, 3).performClick();
        assertFalse(menu.isShowing());
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(AppListActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(2, picker.getIntExtra("pos", -1));

        pick(NOTES, picker);
        assertTrue(menu.isShowing());
        assertEquals(View.VISIBLE, menu.findViewById(FAVOR).getVisibility());
        assertEquals("Notes", label(3));
        assertSame(notesIcon, icon(3));
        // The stored list keeps all nine slots, with the package name at index 2.
        assertEquals(NOTES, storedFavorites().get(2));
        assertEquals(9, storedFavorites().size());
        ((GestApplication) app).loadLists();
        // After reloading, the saved package comes back as an action labelled Notes.
        assertEquals("Notes", ((GestApplication) app).getFavoriteActions().get(2).getLabel());

        // A filled cell launches its app instead of the picker and closes the menu.
        cell(FAVOR, 3).performClick();
        assertFalse(menu.isShowing());
        assertEquals(NOTES, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        openFavorites();
        // A long press empties the cell while the menu stays open.
        cell(FAVOR, 3).performLongClick();
        assertTrue(menu.isShowing());
        assertEquals(R.drawable.ic_add, iconRes(3));
        assertNull(storedFavorites().get(2));
        assertEquals(9, storedFavorites().size());
        ((GestApplication) app).loadLists();
        assertEquals(9, ((GestApplication) app).getFavoriteActions().size());
        // The emptied slot stays in the nine-item list and reloads with item id 1013 rather than
        // being removed.
        assertEquals(1013, ((GestApplication) app).getFavoriteActions().get(2).getItemId());
    }

    @Test
    public void anAppThatIsNoLongerInstalledLeavesTheCellEmpty() {
        // The package name goes in the summary and the label in the title, the same fields pick()
        // matches on.
        ParcelableLabel gone = new ParcelableLabel();
        gone.setTitle("Gone");
        gone.setSummary("com.example.gone");

        // The intent mimics a picker answer for a package that is not installed, aimed at slot 4.
        service.withIntent(new Intent(app, TouchService.class).setAction(START)
                .putExtra("add_app_key", gone).putExtra("pos", 4)).startCommand(0, 2);
        idle(Duration.ZERO);

        menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertEquals(View.VISIBLE, menu.findViewById(FAVOR).getVisibility());
        // Cell 5 (index 4) keeps the add icon and its stored entry stays null, while the ninth
        // entry stays the string 1014.
        assertEquals(R.drawable.ic_add, iconRes(5));
        assertNull(storedFavorites().get(4));
        assertEquals("1014", storedFavorites().get(8));
    }
}
