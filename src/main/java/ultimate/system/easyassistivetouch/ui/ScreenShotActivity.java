package ultimate.system.easyassistivetouch.ui;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Toast;

import ultimate.system.easyassistivetouch.service.NavigationService;

import unnamed.ToastHelper;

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
                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    ToastHelper.showToast(ScreenShotActivity.this,
                            "Turn on accessibility for Assistive Touch  to use this function", Toast.LENGTH_LONG);
                }
                finish();
            }
        }, 500);
    }
}
