/*
 * Checks how MemoryUtils turns byte counts into text and that power saving keeps already-low
 * screen settings. formatSize adds a unit, while formatSizeNumber returns the same figure without
 * it. Zero and negative sizes both give zero; units change at each power of 1024; a fraction digit
 * appears only below three integer digits.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ultimate.system.easyassistivetouch.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MemoryUtilsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
    }

    @Test
    public void formatSizeShowsZeroForNothing() {
        assertEquals("0 B", MemoryUtils.formatSize(0));
        assertEquals("0 B", MemoryUtils.formatSize(-5));
        assertEquals("0.00", MemoryUtils.formatSizeNumber(0));
        assertEquals("0.00", MemoryUtils.formatSizeNumber(-5));
    }

    @Test
    public void formatSizePicksTheUnitAtEachPowerOf1024() {
        assertEquals("1023 B", MemoryUtils.formatSize(1023));
        assertEquals("1.0 KB", MemoryUtils.formatSize(1024));
        assertEquals("1.5 KB", MemoryUtils.formatSize(1536));
        // 1048575 bytes is just under 1 MB, so the unit stays KB; 1023.999 KB has three integer
        // digits and is shown without a fraction, rounding to 1024.
        assertEquals("1024 KB", MemoryUtils.formatSize(1024 * 1024 - 1));
        assertEquals("1.5 MB", MemoryUtils.formatSize(1536 * 1024));
        assertEquals("1.5", MemoryUtils.formatSizeNumber(1536 * 1024));
    }

    @Test
    public void formatSizeDropsTheFractionFromThreeIntegerDigits() {
        assertEquals("99.0 B", MemoryUtils.formatSize(99));
        assertEquals("100 B", MemoryUtils.formatSize(100));
        assertEquals("99.0", MemoryUtils.formatSizeNumber(99));
        assertEquals("100", MemoryUtils.formatSizeNumber(100));
    }

    @Test
    public void powerSavingLeavesBrightnessAndTimeoutAtTheirLimits() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        // Both settings are set to 30 and 30000 before the call, and the test expects power saving
        // to leave each unchanged.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 30);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000);

        MemoryUtils.applyPowerSaving(context);

        assertEquals(30, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(30000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
    }
}
