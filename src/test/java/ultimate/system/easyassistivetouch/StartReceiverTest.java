/*
 * Checks the two ways that TouchService gets its startforeground intent: a boot-completed
 * broadcast, and IconActivity, which sends the start only with overlay permission and finishes
 * either way. assertServiceStarted takes the next recorded service start, so each call uses up
 * one.
 */
package ultimate.system.easyassistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import ultimate.system.easyassistivetouch.service.TouchService;
import ultimate.system.easyassistivetouch.ui.IconActivity;

@RunWith(RobolectricTestRunner.class)
public class StartReceiverTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        app = RuntimeEnvironment.getApplication();
    }

    private void assertServiceStarted() {
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, TouchService.class), start.getComponent());
        assertEquals("ultimate.system.assistivetouch.action.startforeground", start.getAction());
    }

    @Test
    public void bootCompletedStartsTheService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered through the main looper, so the looper is idled before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertServiceStarted();
    }

    @Test
    public void iconActivitySendsTheStartAndCloses() {
        IconActivity icon = Robolectric.buildActivity(IconActivity.class).create().get();
        // Without the overlay permission, no start is recorded, yet the activity still finishes.
        assertNull("no start without the overlay permission", shadowOf(app).getNextStartedService());
        assertTrue(icon.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        icon = Robolectric.buildActivity(IconActivity.class).create().get();
        assertServiceStarted();
        assertTrue(icon.isFinishing());
    }
}
