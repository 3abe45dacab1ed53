/*
 * Starts `TouchService` with the startforeground action for any broadcast it receives, whatever
 * its action.
 */
package ultimate.system.easyassistivetouch.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, TouchService.class);
        // Uses the same action string that `AppListActivity` sends to `TouchService`.
        i.setAction("ultimate.system.assistivetouch.action.startforeground");
        context.startService(i);
    }
}
