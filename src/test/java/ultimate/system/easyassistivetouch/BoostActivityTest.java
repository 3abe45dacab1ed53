/*
 * Robolectric tests for BoostActivity, using a shadow of running apps that records which packages
 * get killed. The usual setup runs a game, a whitelisted chat app, com.android.phone flagged true
 * and a service of the app's own package. Only the game and chat are listed, with the whitelisted
 * one unchecked, and cleaning kills the checked rows and opens BoostCompleteActivity. Other tests
 * cover an empty list, the thirty-second window in which a boost counts as recent, and a scan that
 * finishes after the screen is recreated.
 */
package ultimate.system.easyassistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ultimate.system.easyassistivetouch.TestSupport.runApp;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ultimate.system.easyassistivetouch.ui.BoostActivity;
import ultimate.system.easyassistivetouch.ui.BoostCompleteActivity;
import unnamed.PrefsManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.RunningApps.class)
public class BoostActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        TestSupport.RunningApps.reset();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
    }

    private BoostActivity open() {
        BoostActivity boost = Robolectric.buildActivity(BoostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return boost;
    }

    /** The listed apps' rows as the list shows them. */
    private static View row(BoostActivity boost, int position) {
        ListView list = boost.findViewById(R.id.phoneboost_listview);
        // A null convertView builds a new row on each call, but the row binds to the same
        // ScheduledItem, so clicking its checkbox changes what the clean kills.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A running app with its launcher icon, as installed apps have. */
    private void runningApps() {
        // The list shows 20480 as "20.0 MB" and 10240 as "10.0 MB".
        runApp("com.example.game", 101, 20480, false);
        runApp("com.example.chat", 102, 10240, false);
        runApp("com.android.phone", 103, 8192, true);
        TestSupport.runService(app.getPackageName(), 104, 4096);
        // Whitelisting chat keeps it listed but leaves it unchecked.
        app.getSharedPreferences(PrefsManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(PrefsManager.WHITELIST_KEY, "com.example.chat").commit();
    }

    @Test
    public void cleanKillsTheCheckedAppsAndShowsTheResult() {
        runningApps();
        BoostActivity boost = open();

        ListView list = boost.findViewById(R.id.phoneboost_listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        View chat = row(boost, 0);
        View game = row(boost, 1);
        assertEquals("com.example.chat", text(chat, R.id.process_name));
        assertEquals("10.0 MB", text(chat, R.id.process_size));
        assertFalse(((CheckBox) chat.findViewById(R.id.process_checkbox)).isChecked());
        assertEquals("com.example.game", text(game, R.id.process_name));
        assertEquals("20.0 MB", text(game, R.id.process_size));
        assertTrue(((CheckBox) game.findViewById(R.id.process_checkbox)).isChecked());
        // The total adds both listed rows, 20.0 + 10.0, checked or not. The same "30.0" goes to
        // the result screen even though only the game is killed.
        assertEquals("30.0", text(boost.getWindow().getDecorView(), R.id.phone_boost_total_size));

        boost.findViewById(R.id.activity_main_button_clean).performClick();
        assertEquals(Collections.singletonList("com.example.game"), TestSupport.RunningApps.killed);
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, BoostCompleteActivity.class), result.getComponent());
        assertEquals("30.0", result.getStringExtra("size"));
        // A clean records its time, so reopening within the window skips straight to the result.
        assertTrue(BoostActivity.wasBoostedRecently());
        assertTrue(boost.isFinishing());
    }

    @Test
    public void checkboxesDecideWhatIsKilled() {
        runningApps();
        BoostActivity boost = open();

        // Each click flips one row: chat becomes checked and the game unchecked, so the clean
        // kills only chat.
        row(boost, 0).findViewById(R.id.process_checkbox).performClick();
        row(boost, 1).findViewById(R.id.process_checkbox).performClick();
        boost.findViewById(R.id.activity_main_button_clean).performClick();

        assertEquals(Collections.singletonList("com.example.chat"), TestSupport.RunningApps.killed);
    }

    @Test
    public void nothingToCleanShowsTheGoodState() {
        // The only running app is one that never gets listed, so the scan finds nothing to show.
        runApp("com.android.phone", 103, 8192, true);
        BoostActivity boost = open();

        assertEquals(0, ((ListView) boost.findViewById(R.id.phoneboost_listview)).getAdapter().getCount());
        assertEquals(View.VISIBLE, boost.findViewById(R.id.ll_device_in_good).getVisibility());
        assertEquals(View.GONE, boost.findViewById(R.id.ll_device_in_scan).getVisibility());
        assertEquals("%", text(boost.getWindow().getDecorView(), R.id.phone_boost_type));
        View done = boost.findViewById(R.id.activity_main_button_done);
        assertEquals(View.VISIBLE, done.getVisibility());

        done.performClick();
        assertTrue(boost.isFinishing());
    }

    @Test
    public void aRecentBoostShowsTheResultAtOnce() {
        runningApps();
        // Ten seconds ago is inside the thirty-second window. The screen therefore hands off with
        // no_boost and finishes without filling its list.
        BoostActivity.lastBoostTime = System.currentTimeMillis() - 10000;
        BoostActivity boost = open();

        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, BoostCompleteActivity.class), result.getComponent());
        assertTrue(result.getBooleanExtra("no_boost", false));
        assertTrue(boost.isFinishing());
        assertEquals(0, ((ListView) boost.findViewById(R.id.phoneboost_listview)).getAdapter().getCount());
    }

    @Test
    @Config(instrumentedPackages = "ultimate.system.easyassistivetouch.ui")
    public void aBoostCountsAsRecentForThirtySeconds() throws Exception {
        // instrumented, BoostActivity reads Robolectric's clock, which stands still while real time runs
        long now = ShadowSystem.currentTimeMillis();
        // Real time moves on during the sleep while Robolectric's clock stays at now, so the
        // boundary checks below hold only against that clock.
        Thread.sleep(20);

        BoostActivity.lastBoostTime = 0;
        assertFalse(BoostActivity.wasBoostedRecently());
        // Exactly 30000 ms ago still counts and 31000 ms does not; a zero time and a time 5000 ms
        // in the future do not count either.
        BoostActivity.lastBoostTime = now - 30000;
        assertTrue(BoostActivity.wasBoostedRecently());
        BoostActivity.lastBoostTime = now - 31000;
        assertFalse(BoostActivity.wasBoostedRecently());
        BoostActivity.lastBoostTime = now + 5000;
        assertFalse(BoostActivity.wasBoostedRecently());
    }

    @Test
    public void aScanLeftRunningByARecreatedScreenStaysOutOfTheNewList() {
        runningApps();
        List<Runnable> scans = new ArrayList<>();
        // Setup and recreate each queue a scan. After both run, the new screen still has two rows,
        // so the first screen's results never reach it.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        ActivityController<BoostActivity> controller = Robolectric.buildActivity(BoostActivity.class).setup();
        controller.recreate();
        scans.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, ((ListView) controller.get().findViewById(R.id.phoneboost_listview)).getAdapter().getCount());
    }
}
