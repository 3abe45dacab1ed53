/*
 * Robolectric tests for the display settings screen. Each test resets shared statics, opens
 * DisplayActivity with open(), and drives its animation rows, size and alpha seek bars and back
 * row. It then checks the values GestApplication reads back and whether a start-foreground command
 * went to TouchService. open() drains service starts made while the screen opens, so
 * assertServiceTold() and the null checks see only what the test's own action caused. Overlay
 * permission is granted per test through ShadowSettings; the last test leaves it ungranted to show
 * that settings are still stored but the service is not told.
 */
package ultimate.system.easyassistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import ultimate.system.easyassistivetouch.service.TouchService;
import ultimate.system.easyassistivetouch.ui.DisplayActivity;

@RunWith(RobolectricTestRunner.class)
public class DisplayActivityTest {
    private GestApplication app;

    @Before
    public void setUp() throws Exception {
        // Statics are cleared before each test so stored settings and queued intents from an
        // earlier test do not leak in.
        TestSupport.resetStatics();
        app = (GestApplication) RuntimeEnvironment.getApplication();
    }

    private DisplayActivity open() {
        DisplayActivity display = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        // Idling the main looper runs work posted during setup before the test inspects any view.
        shadowOf(Looper.getMainLooper()).idle();
        // Each getNextStartedService() call removes one queued intent, so this loop empties the
        // queue and stops at the first null.
        while (shadowOf(app).getNextStartedService() != null) { }
        return display;
    }

    private void assertServiceTold() {
        // Consumes one queued service intent, which must target TouchService with the
        // start-foreground action.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, TouchService.class), start.getComponent());
        assertEquals("ultimate.system.assistivetouch.action.startforeground", start.getAction());
    }

    /** A finger put down on the bar at x and lifted there. */
    private static void tap(SeekBar bar, float x) {
        long now = SystemClock.uptimeMillis();
        // Down and up share x and a y of 5 px, so the bar jumps to the tapped spot and ends the
        // drag in one gesture; the up event is stamped 50 ms later.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void speedRowsStoreTheAnimation() {
        ShadowSettings.setCanDrawOverlays(true);
        DisplayActivity display = open();
        int[] rows = {R.id.display_setting_anim_5x_container,
                R.id.display_setting_anim_10x_container, R.id.display_setting_anim_20x_container};
        int[] radios = {R.id.display_setting_anim_5x, R.id.display_setting_anim_10x,
                R.id.display_setting_anim_20x};

        // Rows are visited as 20x, 5x, 10x so each click moves the choice away from the previous
        // one; for example, index 2 must store animation 3.
        for (int speed : new int[] {2, 0, 1}) {
            display.findViewById(rows[speed]).performClick();
            assertEquals(speed + 1, app.getAnimation());
            for (int i = 0; i < radios.length; i++) {
                // Only the clicked row's radio button may be checked.
                assertEquals(i == speed, ((RadioButton) display.findViewById(radios[i])).isChecked());
            }
            assertServiceTold();
        }
    }

    @Test
    public void sizeAndAlphaAreStoredWhenTheDragEnds() {
        ShadowSettings.setCanDrawOverlays(true);
        DisplayActivity display = open();
        SeekBar size = display.findViewById(R.id.display_setting_seekbar_size);
        SeekBar alpha = display.findViewById(R.id.display_setting_seekbar_alpha);
        assertTrue(size.getWidth() > 0);

        // A progress change made in code leaves the stored size at -1 and queues no service start;
        // values are saved only when a touch ends.
        size.setProgress(70);
        assertEquals(-1, app.getSize());
        assertNull(shadowOf(app).getNextStartedService());

        // Tapping the last pixel drives progress to the maximum of 100, which is then stored.
        tap(size, size.getWidth() - 1);
        assertEquals(100, size.getProgress());
        assertEquals(100, app.getSize());
        assertServiceTold();

        tap(alpha, 0);
        assertEquals(0, alpha.getProgress());
        assertEquals(0, app.getAlpha());
        // Changing alpha must leave the size stored by the previous tap untouched.
        assertEquals(100, app.getSize());
        assertServiceTold();
    }

    @Test
    public void backRowClosesTheScreen() {
        DisplayActivity display = open();
        display.findViewById(R.id.display_setting_layout_back_container).performClick();
        assertTrue(display.isFinishing());
    }

    @Test
    public void screenShowsStoredSettingsOrDefaults() {
        DisplayActivity display = open();
        // With nothing stored, the 10x radio is checked, animation reads 2, and the bars show 50
        // and 35.
        assertTrue(((RadioButton) display.findViewById(R.id.display_setting_anim_10x)).isChecked());
        assertEquals(2, app.getAnimation());
        assertEquals(50, ((SeekBar) display.findViewById(R.id.display_setting_seekbar_size)).getProgress());
        assertEquals(35, ((SeekBar) display.findViewById(R.id.display_setting_seekbar_alpha)).getProgress());

        app.setAnimation(3);
        app.setSize(80);
        app.setAlpha(20);
        // A second screen is opened so the newly stored 3, 80 and 20 are read during its setup.
        display = open();
        assertTrue(((RadioButton) display.findViewById(R.id.display_setting_anim_20x)).isChecked());
        assertFalse(((RadioButton) display.findViewById(R.id.display_setting_anim_10x)).isChecked());
        assertEquals(80, ((SeekBar) display.findViewById(R.id.display_setting_seekbar_size)).getProgress());
        assertEquals(20, ((SeekBar) display.findViewById(R.id.display_setting_seekbar_alpha)).getProgress());
    }

    @Test
    public void withoutOverlayPermissionChangesAreStoredButTheServiceNotTold() {
        // This test grants no overlay permission.
        DisplayActivity display = open();
        display.findViewById(R.id.display_setting_anim_5x_container).performClick();
        tap((SeekBar) display.findViewById(R.id.display_setting_seekbar_size), 0);

        assertEquals(1, app.getAnimation());
        assertEquals(0, app.getSize());
        // Both values are stored, yet no start command is queued.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
