/*
 * Robolectric tests for AppListActivity with one installed launcher app, Notes. A tap on its cell
 * starts the app when the intent carries the lauch_app extra. Otherwise the tap sends the app to
 * TouchService as a favourite for the slot given in "pos". The last test holds back the background
 * load to check that the grid only fills from the main looper.
 */
package ultimate.system.easyassistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import ultimate.system.easyassistivetouch.service.TouchService;
import ultimate.system.easyassistivetouch.ui.AppListActivity;
import unnamed.ParcelableLabel;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {
    private static final ComponentName NOTES = new ComponentName("com.example.notes",
            "com.example.notes.NotesActivity");

    private GestApplication app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        // Runs AsyncTask work at once on the calling thread, so the load has finished by the time
        // open idles the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = (GestApplication) RuntimeEnvironment.getApplication();

        PackageInfo notes = new PackageInfo();
        notes.packageName = NOTES.getPackageName();
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = NOTES.getPackageName();
        // This label is the title the favourite test expects back.
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(notes);
        pm.addActivityIfNotPresent(NOTES);
        // Registers the activity under a MAIN/LAUNCHER filter, as a home-screen app has.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(NOTES, launcher);
    }

    private AppListActivity open(Intent intent) {
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class, intent).setup().get();
        // Runs whatever the activity posted to the main looper, including the loaded results.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Taps the grid cell of the app with that package name. */
    private static void tapApp(AppListActivity list, String packageName) {
        GridView grid = list.findViewById(R.id.app_app_gv_icon);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Matches each item by its summary, which holds the package name. It then clicks with
            // a freshly built cell view, using the position as the id.
            if (((ParcelableLabel) grid.getAdapter().getItem(i)).getSummary().equals(packageName)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return;
            }
        }
        throw new AssertionError(packageName + " not listed");
    }

    @Test
    public void tappingAListedAppLaunchesIt() {
        // True for "lauch_app" selects launching over adding a favourite.
        Intent intent = new Intent(app, AppListActivity.class).putExtra("lauch_app", true);
        AppListActivity list = open(intent);

        tapApp(list, NOTES.getPackageName());
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(NOTES, launch.getComponent());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(list.isFinishing());
    }

    @Test
    public void withoutTheExtraTheAppBecomesAFavourite() {
        // Without the launch extra the tap picks a favourite, and slot 4 must come back as "pos".
        // The -1 default below tells a missing extra apart from a real slot.
        Intent intent = new Intent(app, AppListActivity.class).putExtra("pos", 4);
        AppListActivity list = open(intent);

        tapApp(list, NOTES.getPackageName());
        Intent favourite = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, TouchService.class), favourite.getComponent());
        assertEquals("ultimate.system.assistivetouch.action.startforeground", favourite.getAction());
        ParcelableLabel chosen = favourite.getParcelableExtra("add_app_key");
        assertEquals(NOTES.getPackageName(), chosen.getSummary());
        assertEquals("Notes", chosen.getTitle());
        assertEquals(4, favourite.getIntExtra("pos", -1));
        assertTrue(list.isFinishing());
    }

    @Test
    public void theLoaderHandsEachAppToTheGridOnTheUiThread() throws Exception {
        List<Runnable> loads = new ArrayList<>();
        // Queues the load instead of running it. The first queued runnable then runs on a real
        // worker thread and is joined, so only its background part has finished.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        AppListActivity list = open(new Intent(app, AppListActivity.class));
        Thread worker = new Thread(loads.get(0));
        worker.start();
        worker.join();

        // The grid is still empty because the results wait on the main looper; only after idling
        // can tapApp find Notes.
        assertEquals(0, ((GridView) list.findViewById(R.id.app_app_gv_icon)).getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        tapApp(list, NOTES.getPackageName());
    }
}
