/*
 * Turns byte counts into short readable strings and reads device memory figures from
 * ActivityManager. formatSize and formatSizeNumber scale the same way. The power of 1024 comes
 * from the base-1024 log of the size, the value is formatted with one decimal, and that decimal is
 * dropped once three or more digits precede it; only formatSize appends the unit. The memory
 * methods count used memory as total minus available. applyPowerSaving chains four SystemSettings
 * changes.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.text.DecimalFormat;

public class MemoryUtils {

    public static String formatSize(long size) {
        if (size <= 0) {
            return "0 B";
        }

        String[] sizeSuffixes = new String[]{"B", "KB", "MB", "GB", "TB"};
        // Truncated base-1024 exponent, e.g. 1,572,864 bytes gives about 2.06, so 2, and 1.5 is
        // shown as "1.5 MB". The suffix array ends at TB, so only exponents 0 to 4, i.e. sizes
        // below 1024^5 bytes, have a unit.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        DecimalFormat decimalFormat = new DecimalFormat("###0.0");
        double formattedNumber = size / Math.pow(1024, digitGroups);
        String format = decimalFormat.format(formattedNumber);

        // A point at index 3 or later means at least three integer digits, e.g. "512.0" becomes
        // "512", while "12.5" keeps its decimal.
        if (format.lastIndexOf(".") >= 3) {
            try {
                format = format.substring(0, format.lastIndexOf("."));
            } catch (Exception e) {
            }
        }

        return format + " " + sizeSuffixes[digitGroups];
    }

    public static String formatSizeNumber(long size) {
        if (size <= 0) {
            return "0.00";
        }

        String[] sizeSuffixes = new String[]{"B", "KB", "MB", "GB", "TB"};
        // Same scaling as formatSize, but only the number is returned, e.g. 1,572,864 bytes gives
        // "1.5" without the unit.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        DecimalFormat decimalFormat = new DecimalFormat("###0.0");
        double formattedNumber = size / Math.pow(1024, digitGroups);
        String format = decimalFormat.format(formattedNumber);

        if (format.lastIndexOf(".") >= 3) {
            try {
                format = format.substring(0, format.lastIndexOf("."));
            } catch (Exception e) {
            }
        }

        return format;
    }

    public static String getMemoryUsage(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long total = memoryInfo.totalMem;
        long free = memoryInfo.availMem;
        // Used memory is total minus what the system reports as available.
        long used = total - free;

        // Example: 2 GB used of 4 GB total gives "2.0 GB / 4.0 GB".
        return formatSize(used) + " / " + formatSize(total);
    }

    public static int getMemoryPercent(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long total = memoryInfo.totalMem;
        long free = memoryInfo.availMem;
        long used = total - free;

        // Computed in float and truncated by the cast, e.g. 3 GB used of 4 GB gives 75.
        return (int) (100.0f * used / total);
    }

    public static boolean isSystemApp(PackageInfo packageInfo) {
        // True when the FLAG_SYSTEM bit is set in the package's application flags.
        return ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * The steps run in order, and an exception thrown by one stops the later ones.
     */
    public static void applyPowerSaving(Context context) {
        // Lower screen brightness
        SystemSettings.dimScreen(context);

        // Lower screen off timeout to 30 seconds
        SystemSettings.dimScreenTimeout(context);

        // Disable Bluetooth
        SystemSettings.setBluetooth(context, false);

        // Disable autosync
        SystemSettings.setAutoSync(context, false);

    }
}
