/*
 * Static helpers that call overridePendingTransition on the given activity with a pair of enter
 * and exit animation resources. They only take effect when called right after that activity's
 * startActivity or finish call.
 */
package unnamed;

import android.app.Activity;

import ultimate.system.easyassistivetouch.R;

/**
 * Handles activity transitions
 */
public class ActivityTransition {

    public static void slideInTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in, R.anim.activity_out);
    }

    /**
     * An enter animation of 0 means the incoming activity gets no animation, so only the leaving
     * one slides out.
     */
    public static void slideOutTransition(Activity activity) {
        activity.overridePendingTransition(0, R.anim.slide_out);
    }

    public static void fadeInTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.activity_enter_in, R.anim.activity_exit);
    }

    public static void fadeOutTransition(Activity activity) {
        activity.overridePendingTransition(0, R.anim.activity_enter_out);
    }

}
