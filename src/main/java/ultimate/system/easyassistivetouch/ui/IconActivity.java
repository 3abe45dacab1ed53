/*
 * Starts TouchService with the start-foreground action and closes at once, without showing any
 * screen. When MainActivity.hasOverlayPermission returns false it only closes.
 */
package ultimate.system.easyassistivetouch.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ultimate.system.easyassistivetouch.service.TouchService;

public class IconActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent iconIntent = new Intent(this, TouchService.class);
        iconIntent.setAction("ultimate.system.assistivetouch.action.startforeground");

        if (!MainActivity.hasOverlayPermission(this)) {
            finish();
            return;
        }
        startService(iconIntent);
        finish(); // CALL INSTANTLY
    }
}
