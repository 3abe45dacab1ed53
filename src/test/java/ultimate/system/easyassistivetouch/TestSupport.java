package ultimate.system.easyassistivetouch;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Debug;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ultimate.system.easyassistivetouch.service.NavigationService;
import ultimate.system.easyassistivetouch.ui.BoostActivity;
import unnamed.FloatingLayout;
import unnamed.PrefsManager;
import unnamed.ToastHelper;

import static org.robolectric.Shadows.shadowOf;

/** Shared test plumbing: static state between tests, running apps, the overlay window. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The app keeps some state in statics, which outlive Robolectric's per-test application. */
    public static void resetStatics() throws Exception {
        setStatic(PrefsManager.class, "instance", null);
        setStatic(ToastHelper.class, "toast", null);
        BoostActivity.lastBoostTime = 0;
        NavigationService.instance = null;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Installs an app (with an icon) and reports it as running a service in its own process, with the given
     * memory use in kB, as the device's ActivityManager would.
     */
    public static void runApp(String packageName, int pid, int pssKb, boolean system) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.name = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.BLUE));
        runService(packageName, pid, pssKb);
    }

    /** Installs an app under the given label. */
    public static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** Reports a running service, whether or not its package is installed. */
    public static void runService(String packageName, int pid, int pssKb) {
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(packageName, packageName + ".Service");
        service.pid = pid;
        service.process = packageName + ":" + pid;
        RunningApps.services.add(service);
        RunningApps.pss.put(pid, pssKb);
        ActivityManager manager = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(new ArrayList<>(RunningApps.services));
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The floating icon's overlay window, or null when none is shown. */
    public static FloatingLayout floatingIcon() {
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof FloatingLayout) {
                return (FloatingLayout) view;
            }
        }
        return null;
    }

    /** A single tap on the floating icon, confirmed once the double-tap timeout has passed. */
    public static Dialog tapIcon() {
        View icon = floatingIcon();
        long down = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The device's memory figures for running processes, which Robolectric leaves unset, and a
     * record of every package the app asked to kill. Use with @Config(shadows = RunningApps.class).
     */
    @Implements(ActivityManager.class)
    public static class RunningApps extends ShadowActivityManager {
        static final List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        static final Map<Integer, Integer> pss = new HashMap<>();
        public static final List<String> killed = new ArrayList<>();

        public static void reset() {
            services.clear();
            pss.clear();
            killed.clear();
        }

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] result = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                result[i] = new Debug.MemoryInfo();
                Integer kb = pss.get(pids[i]);
                // total PSS is the sum of the dalvik, native and other PSS figures
                result[i].dalvikPss = kb == null ? 0 : kb;
            }
            return result;
        }

        @Override
        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
            super.killBackgroundProcesses(packageName);
        }
    }
}
