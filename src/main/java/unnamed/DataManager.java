/*
 * Builds one helper per device control from the TouchService, each holding the service as its
 * Context, and hands them to the menu's click handlers through getters. The updateXItem methods
 * write a state into a shared toggle ActionItem and pass it to service.updateItem. That state is
 * either read from the device or stepped on to the next state. The static start is the common way
 * to open an activity: it adds NEW_TASK and turns a missing handler into a toast.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.widget.Toast;

import ultimate.system.easyassistivetouch.service.TouchService;
import ultimate.system.easyassistivetouch.ui.BoostActivity;

/**
 * The device controls behind the menu actions: clock apps, radios, ringer, volume, rotation,
 * memory boost and an in-app stopwatch. The updateXItem methods keep the shared toggle items in
 * step with the device and hand them to the service so the menu redraws.
 */
public class DataManager {

    private final TouchService service;
    private final AppOpener timer;
    private final AppOpener clock;
    private final AppOpener calculator;
    private final RadioSwitch wifi;
    private final RadioSwitch bluetooth;
    private final Sound sound;
    private final Rotation rotation;
    private final Booster booster;
    private final Stopwatch stopwatch;
    private final AppLauncher appLauncher;

    public DataManager(TouchService service) {
        this.service = service;
        // Only the timer is given a list screen (ACTION_SHOW_TIMERS). Clock and calculator receive
        // null for settingsIntent.
        timer = new AppOpener(service, new Intent(AlarmClock.ACTION_SET_TIMER),
                new Intent(AlarmClock.ACTION_SHOW_TIMERS));
        clock = new AppOpener(service, new Intent(AlarmClock.ACTION_SHOW_ALARMS), null);
        // The selector intent matches any app that declares the calculator category, so no fixed
        // calculator package is needed.
        calculator = new AppOpener(service,
                Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR), null);
        // The boolean chooses the radio: false is Wi-Fi and true is Bluetooth.
        wifi = new RadioSwitch(service, false);
        bluetooth = new RadioSwitch(service, true);
        sound = new Sound(service);
        rotation = new Rotation(service);
        booster = new Booster(service);
        stopwatch = new Stopwatch(service);
        appLauncher = new AppLauncher(service);
    }

    public AppOpener getTimer() {
        return timer;
    }

    public AppOpener getClock() {
        return clock;
    }

    public AppOpener getCalculator() {
        return calculator;
    }

    public RadioSwitch getWifi() {
        return wifi;
    }

    public RadioSwitch getBluetooth() {
        return bluetooth;
    }

    public Sound getSound() {
        return sound;
    }

    /**
     * Returns the same Sound object as getSound, so ringer and volume actions share one
     * AudioManager wrapper.
     */
    public Sound getVolume() {
        return sound;
    }

    public Rotation getRotation() {
        return rotation;
    }

    public Booster getBooster() {
        return booster;
    }

    public Stopwatch getStopwatch() {
        return stopwatch;
    }

    public AppLauncher getAppLauncher() {
        return appLauncher;
    }

    public void openLauncher() {
        start(service, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
    }

    public void openSystemSettings() {
        start(service, new Intent(Settings.ACTION_SETTINGS));
    }

    public void updateWifiItem(ActionItem item, boolean refresh) {
        // Wi-Fi, Bluetooth, rotation, location and airplane each have two states, 1 for on and 0
        // for off.
        update(item, refresh, wifi.isEnabled() ? 1 : 0, 2);
    }

    public void updateBluetoothItem(ActionItem item, boolean refresh) {
        update(item, refresh, bluetooth.isEnabled() ? 1 : 0, 2);
    }

    /** Ringer states: 0 silent, 1 vibrate, 2 normal. */
    public void updateSoundItem(ActionItem item, boolean refresh) {
        // Three states follow AudioManager's ringer modes. Example: a tap from normal (2) gives
        // (2+1)%3 = 0, which is silent.
        update(item, refresh, sound.ringerMode(), 3);
    }

    public void updateRotateItem(ActionItem item, boolean refresh) {
        update(item, refresh, rotation.isEnabled() ? 1 : 0, 2);
    }

    public void updateLocationItem(ActionItem item, boolean refresh) {
        LocationManager manager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts, and a missing LocationManager reads as off.
        update(item, refresh, manager != null
                && manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 1 : 0, 2);
    }

    public void updateAirplaneItem(ActionItem item, boolean refresh) {
        // The global airplane setting is used directly as the state, and it reads as 0 when it is
        // unset.
        update(item, refresh, Settings.Global.getInt(service.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0), 2);
    }

    /**
     * Follows only the stopwatch (index 0), not the count-up timer, and it always reads the live
     * state rather than cycling.
     */
    public void updateStopwatchItem(ActionItem item) {
        item.setState(stopwatch.isRunning() ? 1 : 0);
        service.updateItem(item);
    }

    /**
     * refresh reads the device state into the item; otherwise the item moves on to its next
     * state, which the click handlers then apply.
     */
    private void update(ActionItem item, boolean refresh, int deviceState, int states) {
        // Example: a Wi-Fi item at 1 with refresh false becomes (1+1)%2 = 0, which means off. With
        // refresh true it takes the device's value instead. The item is changed in place, and it
        // is the registry's shared object, so every list holding it shows the new state.
        item.setState(refresh ? deviceState : (item.getState() + 1) % states);
        service.updateItem(item);
    }

    static void start(Context context, Intent intent) {
        // The context is the service rather than an Activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // When no installed app handles the intent, the user gets a short toast instead of a
            // crash.
            ToastHelper.showToast(context, "Not support", Toast.LENGTH_SHORT);
        }
    }

    /** Opens an app by intent: open() its main screen, openSettings() its list screen. */
    public static class AppOpener {
        private final Context context;
        private final Intent intent;
        private final Intent settingsIntent;

        AppOpener(Context context, Intent intent, Intent settingsIntent) {
            this.context = context;
            this.intent = intent;
            this.settingsIntent = settingsIntent;
        }

        public void open() {
            // A copy is passed because start adds flags to its argument; the stored template stays
            // unchanged across taps.
            start(context, new Intent(intent));
        }

        public void openSettings() {
            start(context, new Intent(settingsIntent));
        }
    }

    /** Wi-Fi, or Bluetooth when bluetooth is set. State 1 turns the radio on, any other off. */
    public static class RadioSwitch {
        private final Context context;
        private final boolean bluetooth;

        RadioSwitch(Context context, boolean bluetooth) {
            this.context = context;
            this.bluetooth = bluetooth;
        }

        private WifiManager wifiManager() {
            return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        boolean isEnabled() {
            if (bluetooth) {
                // A device with no Bluetooth adapter reads as off.
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                return adapter != null && adapter.isEnabled();
            }
            return wifiManager().isWifiEnabled();
        }

        public void applyState(int state) {
            if (bluetooth) {
                // Only state 1 turns the radio on; 0 or any other value turns it off.
                SystemSettings.setBluetooth(context, state == 1);
            } else {
                wifiManager().setWifiEnabled(state == 1);
            }
        }

        public void openSettings() {
            start(context, new Intent(bluetooth ? Settings.ACTION_BLUETOOTH_SETTINGS
                    : Settings.ACTION_WIFI_SETTINGS));
        }
    }

    /** Ringer mode and ring volume. */
    public static class Sound {
        private final AudioManager audioManager;

        Sound(Context context) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        int ringerMode() {
            return audioManager.getRingerMode();
        }

        /** 0 silent, 1 vibrate, 2 normal, as AudioManager numbers them. */
        public void applyState(int state) {
            // The state goes straight through as the mode number, which matches AudioManager's
            // RINGER_MODE_SILENT 0, VIBRATE 1 and NORMAL 2. This is why updateSoundItem cycles
            // modulo 3.
            audioManager.setRingerMode(state);
        }

        /** The ring volume as a level from 0 to 3. */
        public int currentState() {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            // The volume is scaled to 0..3 with integer division. Example: max 7 and volume 5 give
            // 5*3/7 = 2, and full volume gives 3. A max of 0 returns 0 rather than dividing by
            // zero.
            return max == 0 ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_RING) * 3 / max;
        }

        public void showPanel() {
            // ADJUST_SAME with FLAG_SHOW_UI brings up the system volume panel without changing the
            // level.
            audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_SAME,
                    AudioManager.FLAG_SHOW_UI);
        }
    }

    /** Auto-rotate. Turning it off locks the screen; release() undoes a lock this app set. */
    public static class Rotation {
        private final Context context;
        private boolean locked;

        Rotation(Context context) {
            this.context = context;
        }

        public boolean isEnabled() {
            // An unset ACCELEROMETER_ROTATION value counts as off.
            return Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        }

        public void setEnabled(boolean enabled) {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
            // locked is true only when this app last turned auto-rotate off. A later
            // setEnabled(true), including the one in release, clears it.
            locked = !enabled;
        }

        public void release() {
            // If auto-rotate was turned off outside this class, locked stays false and release
            // leaves it off.
            if (locked) {
                setEnabled(true);
            }
        }
    }

    /** Cleans memory and tells how much was freed. */
    public static class Booster {
        private final Context context;

        Booster(Context context) {
            this.context = context;
        }

        public void boost(boolean fromIcon) {
            float freed = MemoryCleaner.cleanMemory(context, fromIcon);
            // Records when this boost ran, whatever amount was freed.
            BoostActivity.lastBoostTime = System.currentTimeMillis();
            // A negative result shows as 0, and the float is truncated, so 12.7 becomes "Freed 12
            // MB RAM".
            ToastHelper.showToast(context, "Freed " + (int) Math.max(freed, 0) + " MB RAM",
                    Toast.LENGTH_SHORT);
        }
    }

    /** An in-app stopwatch and a second count-up timer, each started and stopped by a tap. */
    public static class Stopwatch {
        private final Context context;
        /**
         * These are parallel arrays: index 0 is the stopwatch and index 1 the count-up timer.
         * elapsed holds the time banked before the current run.
         */
        private final long[] elapsed = new long[2];
        private final long[] startedAt = new long[2];
        private final boolean[] running = new boolean[2];

        Stopwatch(Context context) {
            this.context = context;
        }

        boolean isRunning() {
            return running[0];
        }

        public void show() {
            ToastHelper.showToast(context, "Stopwatch " + format(0), Toast.LENGTH_SHORT);
        }

        public void toggleStopwatch() {
            toggle(0, "Stopwatch ");
        }

        public void toggleCountUp() {
            toggle(1, "Count up ");
        }

        public void resetStopwatch() {
            reset(0, "Stopwatch ");
        }

        public void resetCountUp() {
            reset(1, "Count up ");
        }

        private void toggle(int i, String name) {
            // The current run is banked before the flag flips. Example: started at 3000 ms with 0
            // banked and stopped at 5000 gives elapsed 2000 and running false. Starting adds
            // nothing, since millis returns only the banked time while stopped.
            elapsed[i] = millis(i);
            startedAt[i] = SystemClock.elapsedRealtime();
            running[i] = !running[i];
            ToastHelper.showToast(context, name + (running[i] ? "started" : format(i)),
                    Toast.LENGTH_SHORT);
        }

        private void reset(int i, String name) {
            elapsed[i] = 0;
            // Reset keeps the running flag. A running timer starts counting again from zero now,
            // and a stopped one shows 00:00:00.0.
            startedAt[i] = SystemClock.elapsedRealtime();
            ToastHelper.showToast(context, name + format(i), Toast.LENGTH_SHORT);
        }

        private long millis(int i) {
            // Total time is the banked time plus the current run, if there is one.
            return elapsed[i] + (running[i] ? SystemClock.elapsedRealtime() - startedAt[i] : 0);
        }

        String format(int i) {
            long millis = millis(i);
            long seconds = millis / 1000;
            // Example: 3723456 ms gives 3723 s, shown as 01:02:03.4. The hours are 3723/3600 = 1,
            // the minutes 3723/60%60 = 2, the seconds 3 and the tenths 456/100 = 4. Locale.US
            // keeps the digits ASCII.
            return String.format(java.util.Locale.US, "%02d:%02d:%02d.%d", seconds / 3600,
                    seconds / 60 % 60, seconds % 60, millis % 1000 / 100);
        }
    }
}
