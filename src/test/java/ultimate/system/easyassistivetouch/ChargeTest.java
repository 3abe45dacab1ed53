/*
 * Robolectric tests of the charging screens, which all share one preferences file. A
 * power-connected broadcast opens ChargeConfirmActivity until don't-remind is set; after that it
 * opens ChargeOptimizeActivity, but only while fast charge is on. The optimizer lowers brightness
 * and screen timeout, turns off Bluetooth and sync, and kills running third-party apps before
 * showing its done state. ChargeActivity toggles fast charge and clears don't-remind when left
 * with fast charge off.
 */
package ultimate.system.easyassistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import ultimate.system.easyassistivetouch.ui.ChargeActivity;
import ultimate.system.easyassistivetouch.ui.ChargeConfirmActivity;
import ultimate.system.easyassistivetouch.ui.ChargeOptimizeActivity;
import unnamed.PrefsManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.RunningApps.class)
public class ChargeTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        TestSupport.RunningApps.reset();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void powerConnectedOpensConfirmUntilDontRemindThenOptimizerWhenFastChargeIsOn() {
        // With nothing stored, the broadcast opens the confirm screen.
        plugIn();
        assertEquals(ChargeConfirmActivity.class.getName(), nextActivity().getComponent().getClassName());

        store(ChargeConfirmActivity.dontRemindKey, true);
        store(ChargeActivity.fastChargeKey, true);
        plugIn();
        assertEquals(ChargeOptimizeActivity.class.getName(), nextActivity().getComponent().getClassName());

        // Don't-remind is still set, so with fast charge off no screen opens at all.
        store(ChargeActivity.fastChargeKey, false);
        plugIn();
        assertNull(nextActivity());
    }

    @Test
    public void confirmYesTurnsFastChargeOnAndOpensTheOptimizer() {
        ChargeConfirmActivity confirm = Robolectric.buildActivity(ChargeConfirmActivity.class).setup().get();
        CheckBox dontRemind = confirm.findViewById(R.id.ads_dialog_cb_dontremind);

        // Tapping the container toggles the box and stores the value at once; a tap on the box
        // itself toggles it back.
        confirm.findViewById(R.id.ads_dialog_cb_dontremind_container).performClick();
        assertTrue(dontRemind.isChecked());
        assertTrue(stored(ChargeConfirmActivity.dontRemindKey));
        dontRemind.performClick();
        assertFalse(dontRemind.isChecked());
        assertFalse(stored(ChargeConfirmActivity.dontRemindKey));

        // Yes stores fast charge on, opens the optimizer and closes. No, below, stores it off and
        // opens nothing.
        confirm.findViewById(R.id.ads_dialog_btView).performClick();
        assertTrue(stored(ChargeActivity.fastChargeKey));
        assertEquals(ChargeOptimizeActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void confirmNoTurnsFastChargeOffAndCloses() {
        store(ChargeActivity.fastChargeKey, true);
        ChargeConfirmActivity confirm = Robolectric.buildActivity(ChargeConfirmActivity.class).setup().get();

        confirm.findViewById(R.id.ads_dialog_btCancle).performClick();

        assertFalse(stored(ChargeActivity.fastChargeKey));
        assertNull(nextActivity());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void optimizerSavesPowerKillsRunningAppsAndShowsItsDoneState() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        // Known starting values make each change visible: brightness 100 becomes 25, the timeout
        // of 60000 ms becomes 30000, and Bluetooth and sync go off.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        runApp("com.example.game", 101);
        runApp("com.example.chat", 102);
        // Holds animation frames back, so the screen stays at "Optimizing..." until the
        // choreographer is released and four seconds pass.
        ShadowChoreographer.setPaused(true);

        ChargeOptimizeActivity screen = Robolectric.buildActivity(ChargeOptimizeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(25, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(30000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        // Apps are killed in the order they were started, and each killed app adds one icon across
        // the four containers.
        assertEquals(Arrays.asList("com.example.game", "com.example.chat"), TestSupport.RunningApps.killed);
        assertEquals(2, iconsShown(screen));
        TextView result = screen.findViewById(R.id.clean_up_done_tv_result);
        assertEquals("Optimizing...", result.getText().toString());

        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Already Optimized!", result.getText().toString());
        View done = screen.findViewById(R.id.clean_up_tv_done);
        assertEquals(View.VISIBLE, done.getVisibility());
        // The settings entry stays hidden because neither flag is stored in this test.
        assertEquals(View.GONE, screen.findViewById(R.id.charge_boost_setting_container).getVisibility());

        // Back leaves the screen open; only Done finishes it.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        done.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void optimizerSettingsEntryShowsWhenDontRemindAndFastChargeAreOn() {
        // With both flags on, the entry shows, and tapping it opens ChargeActivity while the
        // optimizer stays open.
        store(ChargeConfirmActivity.dontRemindKey, true);
        store(ChargeActivity.fastChargeKey, true);
        ChargeOptimizeActivity screen = Robolectric.buildActivity(ChargeOptimizeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        View entry = screen.findViewById(R.id.charge_boost_setting_container);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        assertEquals(ChargeActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void optimizerScanSkipsVanishedWhitelistedSystemAndOwnAppsAndKillsEachAppOnce() {
        app.getSharedPreferences(PrefsManager.PREFS_NAME, 0).edit()
                .putString(PrefsManager.WHITELIST_KEY, "com.example.keep").commit();
        // Only music is killed, and just once, though it runs both as an app and a service. The
        // service-only package, the whitelisted one, the phone app flagged true and the app's own
        // package are all left alone.
        TestSupport.runService("com.example.gone", 201, 1024);
        runApp("com.example.keep", 202);
        TestSupport.runApp("com.android.phone", 203, 1024, true);
        TestSupport.runService(app.getPackageName(), 204, 1024);
        runApp("com.example.music", 205);
        TestSupport.runService("com.example.music", 206, 1024);

        Robolectric.buildActivity(ChargeOptimizeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("com.example.music"), TestSupport.RunningApps.killed);
    }

    @Test
    public void chargeSettingToggleStoresFastChargeAndLeavingWithItOffClearsDontRemind() {
        store(ChargeConfirmActivity.dontRemindKey, true);
        // The box starts checked even though fast charge was never stored, so the screen reads a
        // missing key as on.
        ChargeActivity screen = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        CheckBox box = screen.findViewById(R.id.setting_charge_checkbox);
        TextView first = screen.findViewById(R.id.setting_charge_tv_first);
        TextView second = screen.findViewById(R.id.setting_charge_tv_second);
        assertTrue(box.isChecked());
        assertTrue(first.isEnabled());

        // Both containers toggle the same setting, and both text lines follow its state.
        screen.findViewById(R.id.setting_charge_container).performClick();
        assertFalse(box.isChecked());
        assertFalse(stored(ChargeActivity.fastChargeKey));
        assertFalse(first.isEnabled());
        assertFalse(second.isEnabled());

        screen.findViewById(R.id.setting_charge_checkbox_container).performClick();
        assertTrue(box.isChecked());
        assertTrue(stored(ChargeActivity.fastChargeKey));
        assertTrue(first.isEnabled());
        assertTrue(second.isEnabled());

        // Leaving with fast charge turned off clears don't-remind, so the next plug-in opens the
        // confirm screen again.
        screen.findViewById(R.id.setting_charge_container).performClick();
        screen.findViewById(R.id.setting_bt_up).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(stored(ChargeConfirmActivity.dontRemindKey));
    }

    @Test
    public void chargeSettingLeftWithFastChargeOnKeepsDontRemind() {
        store(ChargeConfirmActivity.dontRemindKey, true);
        store(ChargeActivity.fastChargeKey, true);
        ChargeActivity screen = Robolectric.buildActivity(ChargeActivity.class).setup().get();

        // Leaving with fast charge on keeps don't-remind set.
        screen.findViewById(R.id.setting_bt_up).performClick();

        assertTrue(screen.isFinishing());
        assertTrue(stored(ChargeConfirmActivity.dontRemindKey));
    }

    /** A running third-party app, with the launcher icon the device gives every installed app. */
    private void runApp(String packageName, int pid) {
        // Uses a size of 2048 and leaves the flag false, so the app counts as one the optimizer
        // may kill.
        TestSupport.runApp(packageName, pid, 2048, false);
    }

    private void plugIn() {
        // Delivers the broadcast and runs its receivers on the main looper, so any activity they
        // start gets recorded.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextActivity() {
        // Each call takes the next started activity off the queue and gives null once none is
        // left.
        return shadowOf(app).getNextStartedActivity();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(PrefsManager.PREFS_NAME, 0);
    }

    private void store(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    private boolean stored(String key) {
        // A key that was never stored reads as false.
        return prefs().getBoolean(key, false);
    }

    private static int iconsShown(ChargeOptimizeActivity screen) {
        // Counts the child views across the four icon containers, one per killed app.
        int count = 0;
        for (int id : new int[]{R.id.charge_boost_container_1, R.id.charge_boost_container_2,
                R.id.charge_boost_container_3, R.id.charge_boost_container_4}) {
            count += ((ViewGroup) screen.findViewById(id)).getChildCount();
        }
        return count;
    }
}
