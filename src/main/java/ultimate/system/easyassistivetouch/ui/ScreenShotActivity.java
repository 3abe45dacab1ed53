package ultimate.system.easyassistivetouch.ui;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import ultimate.system.easyassistivetouch.service.NavigationService;
import ultimate.system.easyassistivetouch.service.TouchService;

/**
 * Takes a screenshot and closes. It waits for the menu to leave the screen, then asks
 * NavigationService for the system screenshot; without that service it opens the accessibility
 * settings instead.
 */
public class ScreenShotActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NavigationService.instance != null) {
                    NavigationService.instance.performGlobalAction(
                            AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT);
                } else {
                    TouchService.openAccessibilitySettings(ScreenShotActivity.this);
                }
                finish();
            }
        }, 500);
    }
}
