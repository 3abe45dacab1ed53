/*
 * Drives the floating-icon service under Robolectric, starting it as the app would and checking
 * the icon window, its gestures, the popup menu and the foreground notification. Each test resets
 * static state, grants overlay permission and loads the application's lists, then starts the
 * service through startService() so main-looper work has run before any assertion. Touches are
 * synthetic MotionEvents sent straight to the icon view, and the main looper's clock is advanced
 * by hand so gesture timeouts elapse. Results are read back from Robolectric's records of the
 * latest dialog, the next started activity or service, and the window manager's list of views.
 */
package ultimate.system.easyassistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.AlarmClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ultimate.system.easyassistivetouch.service.TouchService;
import ultimate.system.easyassistivetouch.ui.BoostActivity;
import ultimate.system.easyassistivetouch.ui.IconActivity;
import ultimate.system.easyassistivetouch.ui.MainActivity;
import unnamed.ActionItem;
import unnamed.FloatingLayout;
import unnamed.GestureActionRegistry;

@RunWith(RobolectricTestRunner.class)
public class TouchServiceTest {

    /**
     * Start action the service is expected to handle by showing the icon and going to the
     * foreground; the stop test sends a matching stopforeground action.
     */
    private static final String START = "ultimate.system.assistivetouch.action.startforeground";

    private Application app;
    private GestApplication gest;

    @Before
    public void setUp() throws Exception {
        // Statics outlive Robolectric's per-test application, so an earlier test's state would
        // otherwise leak into this one.
        TestSupport.resetStatics();
        // Without this, the service stops itself and adds no window, as the last test shows.
        ShadowSettings.setCanDrawOverlays(true);
        app = RuntimeEnvironment.getApplication();
        gest = (GestApplication) app;
        // Reads the stored action lists that tests then fetch, change and save.
        gest.loadLists();
    }

    private ServiceController<TouchService> startService() {
        // Flags 0 and start id 1; later start commands in a test use id 2.
        ServiceController<TouchService> controller = Robolectric.buildService(TouchService.class,
                new Intent(app, TouchService.class).setAction(START)).create().startCommand(0, 1);
        // Zero-length idle runs only tasks already due on the main looper, without moving the
        // clock.
        idle(Duration.ZERO);
        return controller;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        // Event time is the current uptime while the down time is fixed, so one gesture's events
        // share a down time.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static void tap(View view) {
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, 10, 10);
        // Up follows down with no clock movement, so the tap lasts 0 ms and cannot turn into a
        // long press.
        touch(view, down, MotionEvent.ACTION_UP, 10, 10);
    }

    private static void doubleTap(View view) {
        tap(view);
        // 100 ms between taps keeps the second tap inside the double-tap timeout; the 1 s idle
        // afterwards lets any pending tap callback run.
        idle(Duration.ofMillis(100));
        tap(view);
        idle(Duration.ofSeconds(1));
    }

    private static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, 10, 10);
        // Waits past both the tap timeout and the long-press timeout, plus 100 ms, so the long
        // press fires while the finger is still down.
        idle(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100));
        touch(view, down, MotionEvent.ACTION_UP, 10, 10);
        idle(Duration.ofSeconds(1));
    }

    private static View clickNotification(Notification notification, int viewId) {
        // The notification's RemoteViews are inflated into a throwaway parent; clicking a view
        // then sends its pending intent, which Robolectric records as a started activity.
        View views = notification.contentView.apply(RuntimeEnvironment.getApplication(),
                new FrameLayout(RuntimeEnvironment.getApplication()));
        views.findViewById(viewId).performClick();
        return views;
    }

    private Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    private List<String> mainLabels(Dialog menu) {
        List<String> labels = new ArrayList<>();
        View page = menu.findViewById(R.id.popup_main_container);
        for (int n = 1; n <= 6; n++) {
            // Ids are looked up by name, menu_tv_1 to menu_tv_6, so labels come back in page
            // order.
            int id = app.getResources().getIdentifier("menu_tv_" + n, "id", app.getPackageName());
            labels.add(((TextView) page.findViewById(id)).getText().toString());
        }
        return labels;
    }

    /** Counted from the window manager itself: Robolectric's list keeps a view whose addView threw. */
    private static int iconWindows() {
        int count = 0;
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof FloatingLayout) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void iconShowsInAnOverlayWithTheChosenThemeSizeAndAlpha() {
        // The test expects theme 4 to show touch_icon_05, size 20 to give a 70 dp icon and alpha
        // 50 to give 0.54.
        gest.setThemeIndex(4);
        gest.setSize(20);
        gest.setAlpha(50);
        startService();

        FloatingLayout icon = TestSupport.floatingIcon();
        assertEquals(WindowManager.LayoutParams.TYPE_PHONE,
                ((WindowManager.LayoutParams) icon.getLayoutParams()).type);
        ImageView image = icon.findViewById(R.id.floatingview_icon);
        assertEquals(R.drawable.touch_icon_05, shadowOf(image.getDrawable()).getCreatedFromResId());
        float density = app.getResources().getDisplayMetrics().density;
        assertEquals((int) (70 * density), icon.getChildAt(0).getLayoutParams().width);
        assertEquals((int) (70 * density), icon.getChildAt(0).getLayoutParams().height);
        assertEquals(0.54f, icon.getAlpha(), 0.001f);
    }

    @Test
    public void iconCanBeDraggedAndSettlesAtTheNearerEdge() {
        startService();
        FloatingLayout icon = TestSupport.floatingIcon();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) icon.getLayoutParams();
        int startX = params.x;
        int startY = params.y;

        // Down at (10, 10), then moves; the final move at (210, 110) is 200 px right and 100 px
        // down of the down point, and the window must follow by exactly that.
        long down = SystemClock.uptimeMillis();
        touch(icon, down, MotionEvent.ACTION_DOWN, 10, 10);
        touch(icon, down, MotionEvent.ACTION_MOVE, 60, 40);
        touch(icon, down, MotionEvent.ACTION_MOVE, 210, 110);
        assertEquals(startX + 200, params.x);
        assertEquals(startY + 100, params.y);

        // After release the icon snaps horizontally to the right edge, x = screen width minus icon
        // width, while y keeps the dragged value.
        touch(icon, down, MotionEvent.ACTION_UP, 210, 110);
        idle(Duration.ofSeconds(1));
        int screenWidth = app.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth - icon.getWidth(), params.x);
        assertEquals(startY + 100, params.y);
        assertNull("a drag opens no menu", ShadowDialog.getLatestDialog());
    }

    @Test
    public void singleTapOpensTheMenuOnItsMainPageAndHidesTheIconWhileOpen() {
        ArrayList<ActionItem> main = gest.getMainActions();
        // Replaces the first main-menu entry and saves it, so the menu must be built from the
        // stored list.
        main.set(0, GestureActionRegistry.getActionMap().get(1025));
        gest.saveList("list_main", main);
        startService();
        FloatingLayout icon = TestSupport.floatingIcon();

        tap(icon);
        idle(Duration.ofSeconds(1));

        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.popup_main_container).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.popup_setting_container).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.popup_favor_container).getVisibility());
        assertEquals(Arrays.asList("Home", "Settings", "Shortcuts", "Timer", "Stopwatch", "Favorites"),
                mainLabels(menu));
        // While the menu shows, the icon stays in its window but is made invisible; cancelling the
        // dialog makes it visible again.
        assertEquals(View.INVISIBLE, icon.getVisibility());

        menu.cancel();
        idle(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void doubleTapAndLongPressRunTheirStoredActions() {
        // Stored gesture ids: the double tap is expected to start the show-timers activity and the
        // long press to remove the icon window.
        gest.saveInt("double_click", 1019);
        gest.saveInt("long_press", 1027);
        ServiceController<TouchService> controller = startService();

        doubleTap(TestSupport.floatingIcon());
        assertEquals(AlarmClock.ACTION_SHOW_TIMERS, nextActivity().getAction());
        assertNull("a double tap opens no menu", ShadowDialog.getLatestDialog());

        longPress(TestSupport.floatingIcon());
        assertNull(TestSupport.floatingIcon());

        // With the icon hidden, the foreground notification switches to one whose first line reads
        // the app name followed by "in here", and clicking it opens IconActivity.
        Notification idle = shadowOf(controller.get()).getLastForegroundNotification();
        View views = clickNotification(idle, R.id.notification_layout_main_container);
        assertEquals(app.getString(R.string.app_name) + " in here",
                ((TextView) views.findViewById(R.id.notification_layout_tv_first)).getText().toString());
        Intent back = nextActivity();
        assertEquals(IconActivity.class.getName(), back.getComponent().getClassName());

        // Running IconActivity sends a service intent; handing it to the same service as start
        // command 2 brings the icon back.
        Robolectric.buildActivity(IconActivity.class, back).setup();
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertNotNull(TestSupport.floatingIcon());
        longPress(TestSupport.floatingIcon());
        controller.destroy();
    }

    @Test
    public void runningNotificationOpensTheBoosterAndTheMainScreen() {
        ServiceController<TouchService> controller = startService();
        Notification running = shadowOf(controller.get()).getLastForegroundNotification();
        // The running notification must be ongoing so it cannot be swiped away.
        assertTrue((running.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        clickNotification(running, R.id.notification_layout_boost_container);
        assertEquals(BoostActivity.class.getName(), nextActivity().getComponent().getClassName());
        View views = clickNotification(running, R.id.notification_layout_main_container);
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertEquals("Touch to open",
                ((TextView) views.findViewById(R.id.notification_layout_tv_second)).getText().toString());
    }

    @Test
    public void gestureIdsWithoutAnActionDoNothing() {
        // Neither id maps to an action here, so both gestures must start nothing, open no menu and
        // leave the icon visible.
        gest.saveInt("double_click", 1011);
        gest.saveInt("long_press", 4242);
        startService();

        doubleTap(TestSupport.floatingIcon());
        longPress(TestSupport.floatingIcon());

        assertNull(nextActivity());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, TestSupport.floatingIcon().getVisibility());
    }

    @Test
    public void aSecondStartCommandKeepsOneIconWindow() {
        ServiceController<TouchService> controller = startService();
        // A repeated start with the same action must not add a second icon window.
        controller.withIntent(new Intent(app, TouchService.class).setAction(START)).startCommand(0, 2);
        idle(Duration.ZERO);

        assertEquals(1, iconWindows());
        tap(TestSupport.floatingIcon());
        idle(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().cancel();
        idle(Duration.ZERO);
        controller.destroy();
        // Destroying the service removes its window.
        assertEquals(0, iconWindows());
    }

    @Test
    public void stopActionAndMissingOverlayPermissionEndTheService() {
        ServiceController<TouchService> controller = startService();
        // The stop action makes the service stop itself and leave the foreground.
        controller.withIntent(new Intent(app, TouchService.class)
                .setAction("ultimate.system.assistivetouch.action.stopforeground")).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
        controller.destroy();
        assertEquals(0, iconWindows());

        // A fresh start without overlay permission must stop itself at once; the zero count also
        // relies on the earlier service's window having gone with its destroy.
        ShadowSettings.setCanDrawOverlays(false);
        ServiceController<TouchService> denied = Robolectric.buildService(TouchService.class,
                new Intent(app, TouchService.class).setAction(START)).create().startCommand(0, 1);
        assertTrue(shadowOf(denied.get()).isStoppedBySelf());
        assertEquals(0, iconWindows());
    }
}
