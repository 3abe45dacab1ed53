/*
 * Checks PanelActivity, the screen where a slot's action is chosen. page finds the MenuFragment
 * for page 0 or 1 by its "page" argument and returns that fragment's visible slot container. A
 * test clicks a slot, picks an item from the Select Action grid in a MaterialDialog, then reloads
 * the stored lists through GestApplication to see what was saved. With overlay permission granted,
 * a choice also sends TouchService its start intent, which the tests read from Robolectric's
 * started-service record.
 */
package ultimate.system.easyassistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

import ultimate.system.easyassistivetouch.service.TouchService;
import ultimate.system.easyassistivetouch.ui.PanelActivity;
import unnamed.ActionItem;
import unnamed.AppPreferences;
import unnamed.GestureActionRegistry;
import unnamed.MenuFragment;

@RunWith(RobolectricTestRunner.class)
public class PanelActivityTest {
    private GestApplication app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        app = (GestApplication) RuntimeEnvironment.getApplication();
    }

    /** The visible slot container of the editor's page 0 (main) or 1 (setting). */
    private View page(PanelActivity panel, int page) {
        for (Fragment fragment : panel.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by their "page" argument, not by their position in the
            // manager.
            if (fragment instanceof MenuFragment && fragment.getArguments().getInt("page") == page) {
                View container = fragment.getView().findViewById(
                        page == 0 ? R.id.popup_main_container : R.id.popup_setting_container);
                // A page that exists but is hidden fails the test here, inside the lookup.
                assertEquals(View.VISIBLE, container.getVisibility());
                return container;
            }
        }
        throw new AssertionError("no page " + page);
    }

    private PanelActivity open() {
        PanelActivity panel = Robolectric.buildActivity(PanelActivity.class).setup().get();
        // Runs work posted during setup, such as fragment creation, before the tests look for
        // pages.
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    @Test
    public void aSlotTakesTheChosenActionOnEachPage() {
        // The permission is granted, so each choice is also expected to restart the service.
        ShadowSettings.setCanDrawOverlays(true);
        PanelActivity panel = open();
        String[] keys = {"list_main", "list_setting"};

        for (int page = 0; page < 2; page++) {
            View slots = page(panel, page);
            slots.findViewById(R.id.menu_sub_3_container).performClick();
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals("Select Action", dialog.getTitleView().getText().toString());
            GridView grid = dialog.getCustomView().findViewById(R.id.select_action_gv_icon);
            // The grid must offer exactly the registry's actions for this page, and the last one
            // is picked.
            List<ActionItem> offered = GestureActionRegistry.getActions(page);
            assertEquals(offered.size(), grid.getAdapter().getCount());
            ActionItem chosen = offered.get(offered.size() - 1);
            // A fresh item view is built with a null convertView, so the click does not depend on
            // the grid having laid out its children.
            grid.performItemClick(grid.getAdapter().getView(offered.size() - 1, null, grid),
                    offered.size() - 1, 0);

            assertFalse(dialog.isShowing());
            // Reloading from storage shows the choice was saved, not only changed in memory.
            app.loadLists();
            List<ActionItem> saved = page == 0 ? app.getMainActions() : app.getSettingActions();
            // Slot 3 is list index 2, and the saved entry must be the very registry instance that
            // was picked.
            assertSame(keys[page], chosen, saved.get(2));
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals(new ComponentName(app, TouchService.class), start.getComponent());
            assertEquals("ultimate.system.assistivetouch.action.startforeground", start.getAction());
            assertEquals(chosen.getLabel(),
                    ((TextView) slots.findViewById(R.id.menu_tv_3)).getText().toString());
        }
    }

    @Test
    public void slotsDrawTheirActionsAnEmptySlotAsNone() {
        app.loadLists();
        // Id 0 in main slot 2 must draw as "None". Sound state 2 must reach the sound icon as
        // drawable level 2.
        AppPreferences.of(app).putString("list_main", "[1018,0,1002,1000,1012,1003]");
        GestureActionRegistry.soundItem.setState(2);
        PanelActivity panel = open();

        View main = page(panel, 0);
        assertEquals("None", ((TextView) main.findViewById(R.id.menu_tv_2)).getText().toString());
        assertEquals("Notifications",
                ((TextView) main.findViewById(R.id.menu_tv_1)).getText().toString());

        View setting = page(panel, 1);
        assertEquals("Sound Mode",
                ((TextView) setting.findViewById(R.id.menu_tv_2)).getText().toString());
        assertEquals("Screen Rotation",
                ((TextView) setting.findViewById(R.id.menu_tv_4)).getText().toString());
        // Setting slot 7 is hidden in the editor when the stored list leaves it empty.
        assertEquals(View.GONE, setting.findViewById(R.id.menu_sub_7_container).getVisibility());
        ImageView sound = setting.findViewById(R.id.menu_sub_2);
        assertEquals(2, sound.getDrawable().getLevel());
    }

    @Test
    public void withoutOverlayPermissionTheChoiceIsSavedButTheServiceNotTold() {
        // No overlay permission is granted in this test.
        PanelActivity panel = open();
        page(panel, 0).findViewById(R.id.menu_sub_1_container).performClick();
        GridView grid = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView()
                .findViewById(R.id.select_action_gv_icon);
        // Picking grid item 1 for main slot 1 must store that registry action at list index 0, yet
        // no service start may be recorded.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);

        app.loadLists();
        assertSame(GestureActionRegistry.getActions(0).get(1), app.getMainActions().get(0));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
