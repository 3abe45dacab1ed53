/*
 * Asks the system to kill other apps' background processes and reports the change in available
 * memory. cleanMemory reads available memory first. On API 21 and below it walks running app
 * processes; on newer versions it walks packages that own running services. It kills each entry
 * except this app's own package, then reads memory again and returns the difference in whole
 * megabytes.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

public class MemoryCleaner {

    public static float cleanMemory(Context context, boolean c) {
        ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        PackageManager pm = context.getPackageManager();
        actManager.getMemoryInfo(memInfo);

        // This snapshot is compared with the second getMemoryInfo reading after the kills.
        long availBefore = memInfo.availMem;

        if (Build.VERSION.SDK_INT <= 21) {
            // API 21 and below: kill running app processes
            List<ActivityManager.RunningAppProcessInfo> procInfo = actManager.getRunningAppProcesses();
            for (int i = 0; i < procInfo.size(); i++) {
                // The process name is passed on as the package name for both the lookup and the
                // kill.
                String packageName = procInfo.get(i).processName;
                int flags = 0;
                try {
                    ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
                    flags = appInfo.flags;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Skips this app's own package, compared ignoring case, so the app does not kill
                // its own process.
                if (!context.getPackageName().equalsIgnoreCase(packageName)) {
                    actManager.killBackgroundProcesses(packageName);
                }
            }

        } else {
            // API 22 and above: kill packages owning running services
            List<ActivityManager.RunningServiceInfo> services = actManager.getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo service :
                    services) {
                String packageName = null;
                int flags = 0;
                try {
                    packageName = service.service.getPackageName();
                    ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
                    flags = appInfo.flags;
                } catch (PackageManager.NameNotFoundException e) {
                    packageName = null;
                }

                if (!context.getPackageName().equalsIgnoreCase(packageName)) {
                    actManager.killBackgroundProcesses(packageName);
                }

            }
        }

        actManager.getMemoryInfo(memInfo);
        long availAfter = memInfo.availMem;
        // The difference can be negative if memory dropped meanwhile. Long division truncates
        // toward zero before the float cast, e.g. 3,500,000 bytes gives 3 and -1,500,000 gives -1.
        long diff = availAfter - availBefore;
        // whole megabytes freed
        return (float) (diff / (1024L * 1024L));
    }

}
