package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Starts an installed app by its package name.
 */
public class AppLauncher {
    private final Context context;

    public AppLauncher(Context context) {
        this.context = context;
    }

    /**
     * A package without a launcher activity, or one no longer installed, is not started.
     */
    public void launch(String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            DataManager.start(context, intent);
        }
    }
}
