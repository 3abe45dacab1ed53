/*
 * Reacts only to the power-connected broadcast and ignores every other action. Unless "don't
 * remind" is stored it opens the charge confirmation screen; otherwise it opens the optimizer, but
 * only when fast charge is enabled.
 */
package ultimate.system.easyassistivetouch.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ultimate.system.easyassistivetouch.ui.ChargeActivity;
import ultimate.system.easyassistivetouch.ui.ChargeConfirmActivity;
import ultimate.system.easyassistivetouch.ui.ChargeOptimizeActivity;

import unnamed.PrefsManager;

public class PlugInReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent fastCharge;

        PrefsManager prefs = PrefsManager.getInstance(context);
        if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
            // Both flags default to false when unset, so the first connection after install shows
            // the confirmation screen.
            if (!prefs.getBoolean(ChargeConfirmActivity.dontRemindKey, false)) {
                fastCharge = new Intent(context, ChargeConfirmActivity.class);
                // A receiver's context is not an Activity, so starting an activity from it
                // requires `FLAG_ACTIVITY_NEW_TASK`.
                fastCharge.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(fastCharge);
            } else if (prefs.getBoolean(ChargeActivity.fastChargeKey, false)) {
                fastCharge = new Intent(context, ChargeOptimizeActivity.class);
                fastCharge.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(fastCharge);
            }
        }
    }
}
