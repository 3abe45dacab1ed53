/*
 * Robolectric tests for BoostCompleteActivity. Given a "size" extra it shows that figure; with no
 * extras it cleans running apps itself; with "no_boost" it shows a fixed already-boosted text. The
 * result and Done show after a delay, back is ignored, and the prompt turns fast charge on.
 */
package ultimate.system.easyassistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

import ultimate.system.easyassistivetouch.ui.BoostCompleteActivity;
import ultimate.system.easyassistivetouch.ui.ChargeActivity;
import unnamed.PrefsManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.RunningApps.class)
public class BoostCompleteActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        TestSupport.RunningApps.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void showsTheFreedSizeItIsGivenAndOnlyDoneClosesIt() {
        TestSupport.runApp("com.example.game", 301, 2048, false);
        // A given size is shown as is, and nothing is killed even though an app is running.
        BoostCompleteActivity screen = open(new Intent().putExtra("size", "120"));
        TextView result = screen.findViewById(R.id.clean_up_done_tv_result);
        assertEquals("Free 120 MB RAM", result.getText().toString());
        assertTrue(TestSupport.RunningApps.killed.isEmpty());

        // Two seconds of main-looper time let the delayed reveal of the result and Done run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View done = screen.findViewById(R.id.clean_up_tv_done);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(View.VISIBLE, done.getVisibility());

        // Back leaves the screen open; only Done finishes it.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        done.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cleansMemoryItselfWhenNoSizeIsGiven() {
        TestSupport.runApp("com.example.game", 301, 2048, false);

        BoostCompleteActivity screen = open(new Intent());

        String result = ((TextView) screen.findViewById(R.id.clean_up_done_tv_result)).getText().toString();
        // Here the figure is measured rather than given, so the pattern accepts a minus sign and a
        // fraction.
        assertTrue(result, result.matches("Free -?\\d+(\\.\\d+)? MB RAM"));
        assertEquals(Collections.singletonList("com.example.game"), TestSupport.RunningApps.killed);
    }

    @Test
    public void showsAlreadyBoostedWithoutCleaningWhenNoBoostIsAsked() {
        TestSupport.runApp("com.example.game", 301, 2048, false);

        // no_boost shows fixed text and skips cleaning, even with an app running.
        BoostCompleteActivity screen = open(new Intent().putExtra("no_boost", true));

        TextView result = screen.findViewById(R.id.clean_up_done_tv_result);
        assertEquals("Already Boosted!", result.getText().toString());
        assertEquals(View.VISIBLE, result.getVisibility());
        assertTrue(TestSupport.RunningApps.killed.isEmpty());
    }

    @Test
    public void tappingThePromptTurnsFastChargeOn() {
        // Fast charge starts off so the tap's change can be seen. A second of looper time then
        // lets the prompt hide.
        app.getSharedPreferences(PrefsManager.PREFS_NAME, 0).edit()
                .putBoolean(ChargeActivity.fastChargeKey, false).commit();
        BoostCompleteActivity screen = open(new Intent().putExtra("size", "50"));
        View prompt = screen.findViewById(R.id.charge_boost_setting_container);

        prompt.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(app.getSharedPreferences(PrefsManager.PREFS_NAME, 0)
                .getBoolean(ChargeActivity.fastChargeKey, false));
        assertEquals(View.GONE, prompt.getVisibility());
    }

    private BoostCompleteActivity open(Intent extras) {
        // putExtras copies the given intent's extras onto one aimed at the activity, so each test
        // only builds the extras.
        Intent intent = new Intent(app, BoostCompleteActivity.class).putExtras(extras);
        return Robolectric.buildActivity(BoostCompleteActivity.class, intent).setup().get();
    }
}
