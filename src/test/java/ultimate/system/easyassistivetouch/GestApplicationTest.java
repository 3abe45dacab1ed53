/*
 * Robolectric tests for GestApplication's action lists and theme index, each starting from reset
 * statics. loadLists() builds the main, settings and favourite lists from stored preferences or
 * from defaults. saveList() writes one list back under its key, and the next loadLists() rebuilds
 * it against the packages currently installed.
 */
package ultimate.system.easyassistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActionItem;
import unnamed.AppPreferences;
import unnamed.GestureActionRegistry;

@RunWith(RobolectricTestRunner.class)
public class GestApplicationTest {

    private GestApplication app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        app = (GestApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void newInstallGetsTheDefaultLists() {
        app.loadLists();

        // Item ids are compared in order, so the default order matters as well as the contents.
        assertEquals(Arrays.asList(1018, 1001, 1002, 1000, 1012, 1003), ids(app.getMainActions()));
        assertEquals(Arrays.asList(1005, 1008, 1017, 1010, 1016, 1015, 1011),
                ids(app.getSettingActions()));
        List<ActionItem> favorites = app.getFavoriteActions();
        assertEquals(9, favorites.size());
        // The eight empty slots must be the shared NONE instance and the ninth must be
        // PLACEHOLDER, both compared by identity.
        for (int i = 0; i < 8; i++) {
            assertSame(GestureActionRegistry.NONE, favorites.get(i));
        }
        assertSame(GestureActionRegistry.PLACEHOLDER, favorites.get(8));
    }

    @Test
    public void savedFavoriteComesBackAsThatAppUntilUninstalled() {
        TestSupport.install("com.example.notes", "Notes");
        TestSupport.install("com.example.radio", "Radio");
        app.loadLists();
        ArrayList<ActionItem> favorites = new ArrayList<>(app.getFavoriteActions());
        // Both saved app entries use id 2000 and carry their package name as the extra.
        favorites.set(0, new ActionItem(2000, "Notes", null, 1, "com.example.notes"));
        favorites.set(1, new ActionItem(2000, "Radio", null, 1, "com.example.radio"));
        app.saveList("list_favor", favorites);
        // Removing Radio after saving shows that loading checks which packages are installed.
        shadowOf(app.getPackageManager()).removePackage("com.example.radio");

        app.loadLists();

        ActionItem notes = app.getFavoriteActions().get(0);
        assertEquals(2000, notes.getItemId());
        assertEquals("com.example.notes", notes.getExtra());
        assertEquals("Notes", notes.getLabel());
        // The uninstalled app's slot loads as NONE.
        assertSame(GestureActionRegistry.NONE, app.getFavoriteActions().get(1));
        assertSame(GestureActionRegistry.PLACEHOLDER, app.getFavoriteActions().get(8));
    }

    @Test
    public void themeIndexFallsBackToZeroAboveTheIconCount() {
        // -1 is returned when no theme is stored; 5 is returned as is, while 22 reads back as 0.
        assertEquals(-1, app.getThemeIndex());
        AppPreferences.of(app).setTheme(5);
        assertEquals(5, app.getThemeIndex());
        AppPreferences.of(app).setTheme(22);
        assertEquals(0, app.getThemeIndex());
    }

    private static List<Integer> ids(List<ActionItem> items) {
        // Collects ids in list order so comparisons stay order-sensitive.
        List<Integer> ids = new ArrayList<>();
        for (ActionItem item : items) {
            ids.add(item.getItemId());
        }
        return ids;
    }
}
