/*
 * Static helpers that change device settings. They lower screen brightness and screen-off timeout
 * through Settings.System, switch the default Bluetooth adapter on or off, and set the global
 * auto-sync flag. The brightness and timeout methods write only when the current value is above
 * their threshold, so lower values are left as they are.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public class SystemSettings {

    public static void dimScreen(Context context) {
        // If the setting can't be read, the default 255 is above 30, so brightness is still set to
        // 25. A current value of 100 becomes 25, while 28 stays.
        int brightness = 255;
        try {
            brightness = android.provider.Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e1) {
            e1.printStackTrace();
        }
        if (brightness > 30) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 25);
        }
    }

    public static void dimScreenTimeout(Context context) {
        // If the setting can't be read, the default of 120000 ms exceeds 30000, so the timeout is
        // still cut to 30 s. 60000 becomes 30000, while 15000 stays.
        int timeOut = 120000;
        try {
            timeOut = android.provider.Settings.System.getInt(context.getContentResolver(),
                    android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e1) {
            e1.printStackTrace();
        }
        if (timeOut > 30000) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        }
    }

    public static void setBluetooth(Context context, boolean enable) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth, and then nothing changes.
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                return;
            }
        }
        if (enable) {
            bluetoothAdapter.enable();
        } else {
            try {
                bluetoothAdapter.disable();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setAutoSync(Context context, boolean enable) {
        // Sets the global sync flag for all accounts; the context argument is not used.
        ContentResolver.setMasterSyncAutomatically(enable);
    }

}
