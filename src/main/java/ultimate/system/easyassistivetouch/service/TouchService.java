/*
 * Runs a floating assistive-touch button as a foreground service, with an overlay popup menu whose
 * cells switch device features, open tools, launch apps or ask the accessibility service for
 * global actions. onCreate builds the gesture detector, both notifications and the icon view, and
 * builds the popup window only when overlay permission is held. onStartCommand then attaches the
 * icon, loads the saved gesture bindings, item lists, theme, size and alpha from the application
 * object, and enters the foreground. Taps on the icon go through GestureTapListener to
 * performTapAction, while menu cells reach performClickAction and performLongPressAction; all
 * three branch on the item id. The favourites list is shared with the popup and is saved under
 * "list_favor" whenever a slot changes and again on destroy.
 */
package ultimate.system.easyassistivetouch.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import ultimate.system.easyassistivetouch.GestApplication;
import ultimate.system.easyassistivetouch.R;
import ultimate.system.easyassistivetouch.ui.AppListActivity;
import ultimate.system.easyassistivetouch.ui.BoostActivity;
import ultimate.system.easyassistivetouch.ui.IconActivity;
import ultimate.system.easyassistivetouch.ui.MainActivity;
import ultimate.system.easyassistivetouch.ui.ScreenShotActivity;

import unnamed.ActionItem;
import unnamed.ActionListAdapter;
import unnamed.DataManager;
import unnamed.DialogAnimationListener;
import unnamed.FloatingLayout;
import unnamed.GestureActionRegistry;
import unnamed.ListLogger;
import unnamed.ParcelableLabel;
import unnamed.ShortcutDialog;
import unnamed.TouchCallbacks;
import unnamed.TouchHelper;
import unnamed.TouchMenuDialog;
import unnamed.ToastHelper;

/**
 * A started service, not a bound one; it passes itself to TouchHelper as the TouchCallbacks
 * receiver, so the helper can call back into it while the icon is attached.
 */
public class TouchService extends Service implements TouchCallbacks {

    /**
     * Public static tag string; nothing in this class reads it.
     */
    public static String floatingTag = "floating";

    /**
     * Container for the floating icon; the touch listener set in onCreate routes its events to
     * gestureDetector, and refreshPopup hands it the current popup dialog.
     */
    private FloatingLayout floatingLayout;
    /**
     * Attaches and detaches floatingLayout as a window and is told when the popup opens or closes;
     * set to null in onDestroy, after which removeFloatingView skips the detach.
     */
    private TouchHelper touchHelper;
    /**
     * Window settings passed to every attach call; onCreate sets its scale to 1.
     */
    private TouchHelper.WindowConfig windowConfig;
    private FrameLayout floatingRoot;
    private ImageView floatingIcon;
    /**
     * Turns the raw touch stream from floatingLayout into single-tap, double-tap and long-press
     * callbacks on GestureTapListener.
     */
    private GestureDetector gestureDetector;

    /**
     * Shown while the icon is on screen; its main area opens MainActivity.
     */
    private Notification runningNotification;
    /**
     * Shown after the icon is hidden by the long-press action; its main area opens IconActivity.
     * Both notifications are built once in onCreate and share foreground id 37, so either one
     * replaces the other.
     */
    private Notification idleNotification;

    /**
     * Cells read by itemClickListener and itemLongClickListener by adapter position, so its order
     * must match the adapter's.
     */
    private ArrayList<ActionItem> items = new ArrayList<>(9);
    /**
     * Favourite slots kept at a fixed length: removing an app puts GestureActionRegistry.NONE in
     * its place rather than shrinking the list, so positions stay stable. Replaced by the
     * application's stored list in onStartCommand.
     */
    private ArrayList<ActionItem> favorites = new ArrayList<>(9);
    /**
     * The main-page actions and the quick-settings actions; both are replaced by the application's
     * stored lists in onStartCommand and searched by updateItem.
     */
    private ArrayList<ActionItem> shortcutItems = new ArrayList<>(6);
    private ArrayList<ActionItem> quickItems = new ArrayList<>(7);

    /**
     * Action ids run by performTapAction for each icon gesture. With these defaults a single tap
     * opens the menu (1026), a long press hides the icon (1027) and a double tap opens the timer
     * settings (1019); onStartCommand overwrites all three from stored settings.
     */
    private int oneClickAction = 1026, longPressAction = 1027, doubleClickAction = 1019;
    /**
     * Animation played on a boost cell before the boost runs; rocketAnimListener is set as its
     * listener and is handed the views and popup for each play.
     */
    Animation rocketAnimation;

    /**
     * Icon opacity as a fraction; see onStartCommand for how it is derived from the stored alpha
     * setting.
     */
    float iconAlpha;
    /**
     * Popup animation style read from settings; exposed through getMenuStyle.
     */
    int menuStyle;
    int iconSize;
    /**
     * Colour offset from settings, added to a fixed base colour when refreshPopup paints the popup
     * background.
     */
    int backgroundColor;

    /**
     * Set only in onStartCommand when overlay permission is held, so it stays null if the service
     * never got that far; onDestroy checks for that before saving.
     */
    GestApplication app;
    DialogAnimationListener rocketAnimListener;
    private ActionListAdapter adapter;

    private DataManager dataManager;

    /**
     * Handles a click on a cell of items, branching on the cell's id; it mirrors most cases of
     * performClickAction but finds the cell's icon and label one level deeper in the view tree.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position comes straight from the adapter, so items must hold at least that many
            // entries; a null entry is ignored.
            ActionItem actionItem = items.get(position);
            if (actionItem != null) {
                switch (actionItem.getItemId()) {
                    case 1000:
                        actionPopup.dismiss();
                        dataManager.getTimer().open();
                        break;
                    case 1001:
                        actionPopup.setSettingOffset(position);
                        actionPopup.switchPage(2, false, position);
                        break;
                    case 1002:
                        actionPopup.dismiss();
                        new ShortcutDialog(TouchService.this).open();
                        break;
                    case 1003:
                        actionPopup.setFavorOffset(position);
                        actionPopup.switchPage(3, false, position);
                        break;
                    case 1004:
                        actionPopup.dismiss();
                        dataManager.getClock().open();
                        break;
                    case 1005:
                        // The item is updated first and its resulting state is then applied, so
                        // the switch is driven by the state the update wrote, not by the state
                        // before the click.
                        dataManager.updateWifiItem(actionItem, false);
                        dataManager.getWifi().applyState(actionItem.getState());
                        break;
                    case 1006:
                        actionPopup.dismiss();
                        dataManager.getCalculator().open();
                        break;
                    case 1007:
                        dataManager.updateBluetoothItem(actionItem, false);
                        dataManager.getBluetooth().applyState(actionItem.getState());
                        break;
                    case 1008:
                        dataManager.updateSoundItem(actionItem, false);
                        dataManager.getSound().applyState(actionItem.getState());
                        break;
                    case 1009:
                        // A recent boost only closes the menu; otherwise the rocket animation runs
                        // on the cell and its listener is given the popup. The boost call below
                        // runs in both branches.
                        if (BoostActivity.wasBoostedRecently()) {
                            actionPopup.dismiss();
                        } else {
                            // Expects the clicked view to wrap a group whose child 0 is a
                            // FrameLayout holding the icon ImageView at index 0, and whose child 1
                            // is the label TextView; any other layout makes these casts fail.
                            FrameLayout iconFrameLayout =
                                    (FrameLayout) ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(0);
                            rocketAnimListener.setViews((ImageView) iconFrameLayout.getChildAt(0),
                                    (TextView) ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(1),
                                    actionPopup);
                            iconFrameLayout.startAnimation(rocketAnimation);
                        }
                        dataManager.getBooster().boost(false);
                        break;
                    case 1010:
                        // Flips the current rotation setting, then refreshes the rotate cell so
                        // its shown state follows.
                        if (dataManager.getRotation().isEnabled()) {
                            dataManager.getRotation().setEnabled(false);
                        } else {
                            dataManager.getRotation().setEnabled(true);
                        }
                        dataManager.updateRotateItem(actionItem, false);
                        break;
                    case 1011:
                        actionPopup.switchPage(1, false, position);
                        break;
                    case 1012:
                        dataManager.getStopwatch().show();
                        dataManager.updateStopwatchItem(actionItem);
                        break;
                    case 1013:
                        actionPopup.dismiss();
                        Intent appListIntent = new Intent(TouchService.this, AppListActivity.class);
                        appListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Passes the cell position under "pos", the same key onStartCommand reads
                        // when an app is to be placed into favourites.
                        appListIntent.putExtra("pos", position);
                        startActivity(appListIntent);
                        break;
                    case 1014:
                        actionPopup.switchPage(1, false, position);
                        break;
                    case 1015:
                        dataManager.getStopwatch().toggleStopwatch();
                        break;
                    case 1016:
                        dataManager.getStopwatch().toggleCountUp();
                        break;
                    case 1018:
                        actionPopup.dismiss();
                        performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
                        break;
                    case 1019:
                        actionPopup.dismiss();
                        dataManager.getTimer().openSettings();
                        break;
                    case 1020:
                        actionPopup.dismiss();
                        Intent mainIntent = new Intent(TouchService.this, AppListActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The extra key is spelled "lauch_app"; the receiving activity has to use
                        // the same spelling.
                        mainIntent.putExtra("lauch_app", true);
                        startActivity(mainIntent);
                        break;
                    case 1021:
                        actionPopup.dismiss();
                        Intent screenshotIntent =
                                new Intent(TouchService.this, ScreenShotActivity.class);
                        screenshotIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(screenshotIntent);
                        break;
                    case 1022:
                        actionPopup.dismiss();
                        performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                        break;
                    case 1023:
                        actionPopup.dismiss();
                        performGlobalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
                        break;
                    case 1024:
                        actionPopup.setMainOffset(position);
                        actionPopup.switchPage(5, false, position);
                        break;
                    case 1025:
                        actionPopup.dismiss();
                        dataManager.openLauncher();
                        break;
                    case 2000:
                        actionPopup.dismiss();
                        // For app cells the extra field holds what the launcher needs, the same
                        // value onStartCommand stores as the app's summary.
                        dataManager.getAppLauncher().launch(actionItem.getExtra());
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Long-press counterpart of itemClickListener: most cases open a settings screen or reset a
     * stopwatch, and an app cell clears its favourites slot.
     */
    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            ActionItem actionItem = items.get(position);
            if (actionItem != null) {
                switch (actionItem.getItemId()) {
                    case 1000:
                        actionPopup.dismiss();
                        dataManager.getTimer().openSettings();
                        break;
                    case 1001:
                        actionPopup.dismiss();
                        dataManager.openSystemSettings();
                        break;
                    case 1004:
                        actionPopup.dismiss();
                        dataManager.getClock().open();
                        break;
                    case 1005:
                        actionPopup.dismiss();
                        dataManager.getWifi().openSettings();
                        break;
                    case 1006:
                        actionPopup.dismiss();
                        dataManager.getCalculator().open();
                        break;
                    case 1007:
                        actionPopup.dismiss();
                        dataManager.getBluetooth().openSettings();
                        break;
                    case 1015:
                        dataManager.getStopwatch().resetStopwatch();
                        break;
                    case 1016:
                        dataManager.getStopwatch().resetCountUp();
                        break;
                    case 1025:
                        actionPopup.dismiss();
                        dataManager.openLauncher();
                        break;
                    case 2000:
                        // Removing and re-inserting at the same index keeps the favourites list
                        // the same length. The adapter is told of the change, the popup is shown
                        // on page 3 and the list is saved.
                        favorites.remove(position);
                        favorites.add(position, GestureActionRegistry.NONE);
                        adapter.notifyDataSetChanged();
                        actionPopup.switchPage(3, true, -1);
                        app.saveList("list_favor", favorites);
                        break;
                    default:
                        break;
                }
            }
            // Reports the long press as not consumed for every id, handled or not.
            return false;
        }
    };

    /**
     * Reads the seek bar id on progress and stop events and keeps nothing; start events do
     * nothing.
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seekBar.getId();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            seekBar.getId();
        }
    };

    /**
     * Returns null, so clients cannot bind; the service only runs through start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called on every start intent, so each step below runs again on repeated starts, including
     * the attach and the reload of settings.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("TEST",
                "Received Start Foreground Intent ");
        // The popup container is added before the permission check; a failure to add it, such as
        // when it is already in a window, is caught and logged inside addPopupView.
        addPopupView();
        // Without overlay permission no window can be shown, so the service leaves the foreground
        // and stops itself.
        if (MainActivity.hasOverlayPermission(this)) {
            try {
                // If attaching throws, the icon is detached and attached once more; an exception
                // from the second attach is not caught.
                touchHelper.attach(floatingLayout, windowConfig);
                floatingLayout.setScale(1f);
            } catch (Exception e) {
                e.printStackTrace();
                touchHelper.detach();
                touchHelper.attach(floatingLayout,
                        windowConfig);
                floatingLayout.setScale(1f);
            }

            // The application object holds the saved lists and settings; loadLists runs before any
            // list getter is read.
            app = (GestApplication) getApplicationContext();
            app.loadLists();

            // The three stored ids replace the defaults for single tap, double tap and long press
            // used by GestureTapListener.
            oneClickAction = app.readInt("one_click");
            doubleClickAction = app.readInt("double_click");
            longPressAction = app.readInt("long_press");
            shortcutItems = app.getMainActions();
            favorites = app.getFavoriteActions();
            quickItems = app.getSettingActions();

            // The theme index picks one icon out of the theme icon list, so it must be a valid
            // index into that list.
            floatingIcon.setImageResource(app.getThemeIcons().get(app.getThemeIndex()));
            menuStyle = app.getAnimation();
            // Icon size is the stored size plus 50; a stored size of 20 gives 70.
            iconSize = 50 + app.getSize();
            // Stored alpha becomes a fraction between roughly 0.09 and 0.9: a stored 0 gives (10 +
            // 0) * 0.9 / 100 = 0.09, and a stored 90 gives (10 + 90) * 0.9 / 100 = 0.9.
            iconAlpha = (10 + app.getAlpha()) * 0.9f / 100f;

            backgroundColor = app.getStyle();

            floatingLayout.setSizeAndAlpha(iconSize, iconAlpha);
            // Runs after the lists and colour are loaded, so a new popup is built with the stored
            // lists and painted with the stored colour.
            refreshPopup();

            if (intent != null) {
                // An "add_app_key" extra asks for an app to be placed into favourites slot "pos";
                // without "pos" the slot defaults to 0.
                ParcelableLabel appInfo = intent.getParcelableExtra("add_app_key");
                int position = intent.getIntExtra("pos", 0);
                if (appInfo != null) {
                    // If the package cannot be found the icon stays null and the slot is left as
                    // it was, but the menu still opens on page 3 and the list is still saved.
                    Drawable icon = null;
                    try {
                        icon = getPackageManager().getApplicationIcon(appInfo.getSummary());
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // Remove then add at the same index keeps the favourites list the same length,
                    // so the slot count is preserved. position must be a valid index, or remove
                    // throws IndexOutOfBoundsException.
                    if (icon != null) {
                        ListLogger.logList("startCommand1", favorites);
                        favorites
                                .remove(position);
                        favorites
                                .add(position, new ActionItem(2000, appInfo.getTitle(), icon,
                                        1, appInfo.getSummary()));
                        actionPopup.refreshFavorGroup();
                    }

                    // Shows the menu and jumps to page 3, so the result of adding an app can be
                    // seen.
                    showPopup();
                    actionPopup.switchPage(3, true, -1);
                    app.saveList("list_favor", favorites);
                }
            }

            // Uses the same id as the idle notification, so reaching the foreground here replaces
            // it.
            startForeground(37, runningNotification);
            if (intent != null) {
                // The stop action is checked only after the service is already in the foreground,
                // so it is taken down straight away.
                if ("ultimate.system.assistivetouch.action.stopforeground".equals(
                        intent.getAction())) {
                    Log.i("TEST",
                            "Received Stop Foreground Intent");
                    stopForeground(true);
                    stopSelf();
                }
            }
        } else {
            stopForeground(true);
            stopSelf();
        }
        // START_STICKY has the system restart the service after it is killed, and the restart may
        // pass a null intent, which the checks above allow for.
        return Service.START_STICKY;
    }

    /**
     * Everything that does not depend on stored settings is built here; settings are applied later
     * in onStartCommand.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        dataManager = new DataManager(this);

        gestureDetector = new GestureDetector(this, new GestureTapListener());

        // Both notifications are built once here and reused by startForeground calls later.
        createNotifications();

        floatingRoot = (FrameLayout) LayoutInflater.from(this)
                .inflate(R.layout.layout_floatingview, null, false);
        floatingIcon = (ImageView) floatingRoot.findViewById(R.id.floatingview_icon);

        // The inflated icon layout is wrapped in a FloatingLayout, which receives the touches and
        // is what TouchHelper attaches.
        floatingLayout = new FloatingLayout(this);
        floatingLayout.addView(this.floatingRoot);
        floatingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent me) {
                // GestureTapListener runs the action chosen for each gesture.
                gestureDetector.onTouchEvent(me);
                // Returning true consumes the down event, so the listener keeps getting the move
                // and up events the gesture detector needs to recognise taps and long presses.
                return true;
            }
        });
        // The first argument is the context and the second is the TouchCallbacks receiver; both
        // are this service.
        touchHelper = new TouchHelper(this, this);
        this.windowConfig = new TouchHelper.WindowConfig();

        windowConfig.scale = 1f;

        // Logs each shortcut entry, writing a separate message for null entries; it runs before
        // onStartCommand has loaded the stored lists.
        for (ActionItem i : shortcutItems) {
            if (i == null) {
                Log.d("TEST","Get action NULL");
            } else {
                Log.d("TEST","Get action " + i.getLabel());
            }
        }

        // The animation and its listener are created once and reused for every boost cell.
        rocketAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.rocket_anim);
        rocketAnimListener = new DialogAnimationListener();

        rocketAnimation.setAnimationListener(rocketAnimListener);
        // Without overlay permission, the window manager, popup layout parameters and popup
        // container are left unset.
        if (!MainActivity.hasOverlayPermission(this)) {
            return;
        }
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // A wrap-content phone-type overlay window that does not take focus, so key input and
        // focus stay with the app underneath; it is translucent so the popup can have see-through
        // areas.
        popupLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupLayout = (FrameLayout) inflater.inflate(R.layout.popup, null);
        // Gives the popup window the platform dialog enter and exit animations.
        popupLayoutParams.windowAnimations =
                android.R.style.Animation_Dialog;
        popupContainer = new FrameLayout(this);
        popupContainer.addView(popupLayout);
        // The popup layout starts hidden; the container itself is added to the window manager by
        // addPopupView on each start.
        popupLayout.setVisibility(View.GONE);

    }

    /**
     * Adds the popup container as an overlay window; any exception from the window manager is
     * logged and not rethrown.
     */
    private void addPopupView() {
        try {
            windowManager.addView(popupContainer, popupLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the running and idle variants once; both are passed to startForeground with id 37.
     */
    private void createNotifications() {
        runningNotification = buildNotification(true);
        idleNotification = buildNotification(false);
    }

    /******************
     * popup menu ****
     ******************/

    private WindowManager windowManager;
    /**
     * The inflated popup layout inside popupContainer; it starts hidden.
     */
    private ViewGroup popupLayout;
    private WindowManager.LayoutParams popupLayoutParams;
    private DisplayMetrics displayMetrics;
    /**
     * The action menu dialog, created on the first refreshPopup call and reused after that; null
     * until then, which showPopup checks.
     */
    private TouchMenuDialog actionPopup;

    private boolean active = false;
    /**
     * The overlay window root holding popupLayout; removeFloatingView removes it only while it has
     * a parent.
     */
    private ViewGroup popupContainer = null;

    /**
     * Does nothing before refreshPopup has created the menu or while it is already showing.
     * Otherwise cell states are refreshed, the menu is reset to page 1, shown, and TouchHelper is
     * told the popup is open.
     */
    public void showPopup() {
        if (actionPopup != null && !actionPopup.isShowing()) {
            applySettings();
            actionPopup.switchPage(1, true, -1);
            actionPopup.show();
            touchHelper.onPopupShown();
        }
    }


    /**
     * The first call creates the menu from the three lists and a dismiss listener that tells
     * TouchHelper the popup closed; later calls close and reset the existing menu instead of
     * building a new one.
     */
    public void refreshPopup() {
        if (actionPopup == null) {
            actionPopup = new TouchMenuDialog(this, shortcutItems, quickItems, favorites);
            actionPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    touchHelper.onPopupDismissed();
                }
            });
        } else {
            actionPopup.dismiss();
            actionPopup.reset();
        }
        // The icon layout is given the current menu, then the menu background is painted with the
        // fixed base colour plus the stored colour offset; the background must be a
        // GradientDrawable or the cast fails.
        this.floatingLayout.setPopup(this.actionPopup);

        ((GradientDrawable) actionPopup.getBackgroundView().getBackground()).setColor(
                -234881024 + backgroundColor);
    }

    /**
     * Favourites are saved only if onStartCommand set app, so a service that never got overlay
     * permission saves nothing.
     */
    @Override
    public void onDestroy() {
        if (app != null) {
            ListLogger.logList("onDestroy", favorites);
            app.saveList("list_favor", favorites);
        }
        super.onDestroy();
        // Removes the icon and popup windows after the superclass call; touchHelper is nulled
        // afterwards so it is not used again.
        removeFloatingView();
        touchHelper = null;
    }

    /**
     * The window is only removed when popupContainer is in a window and overlay permission is held,
     * so hiding the icon and then destroying the service removes it once. Rotation release
     * failures are logged, not thrown.
     */
    private void removeFloatingView() {
        // The icon is detached first; it is skipped once onDestroy has set touchHelper to null.
        if (touchHelper != null) {
            touchHelper.detach();
        }
        if (popupContainer != null && popupContainer.getParent() != null
                && MainActivity.hasOverlayPermission(this)) {
            // The popup window is removed only if it is attached and permission is still held, so
            // a second call, such as hiding the icon and later destroying the service, does not
            // remove it twice.
            windowManager.removeView(popupContainer);
        }
        try {
            // Rotation is released and the rotate cell refreshed even when the windows were
            // already gone; any exception here is only logged.
            dataManager.getRotation().release();
            dataManager.updateRotateItem(GestureActionRegistry.rotateItem, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the shared registry items for stopwatch, wifi, bluetooth, sound, location,
     * rotation and airplane mode, so their shown state matches the device each time the menu
     * opens.
     */
    public void applySettings() {

        dataManager.updateStopwatchItem(GestureActionRegistry.stopwatchItem);
        dataManager.updateWifiItem(GestureActionRegistry.wifiItem, true);
        dataManager.updateBluetoothItem(GestureActionRegistry.bluetoothItem, true);
        dataManager.updateSoundItem(GestureActionRegistry.soundItem, true);
        dataManager.updateLocationItem(GestureActionRegistry.locationItem, true);
        dataManager.updateRotateItem(GestureActionRegistry.rotateItem, true);
        dataManager.updateAirplaneItem(GestureActionRegistry.airplaneItem, true);
    }

    /**
     * Copies the state of item into every entry that equals it in the quick and main lists,
     * leaving favourites untouched, then redraws the main and settings pages if the menu exists.
     */
    public void updateItem(ActionItem item) {
        for (ActionItem i : quickItems)
            if (i != null && i.equals(item)) {
                i.setState(item.getState());
            }

        for (ActionItem i : shortcutItems)
            if (i != null && i.equals(item)) {
                i.setState(item.getState());
            }
        if (actionPopup != null) {
            actionPopup.refreshMainAndSettings();
        }
    }

    /**
     * Opens the system accessibility settings in a new task, since the caller may not be an
     * activity, and shows a long toast asking the user to turn the service on.
     */
    public static void openAccessibilitySettings(Context context) {
        Intent intent = new Intent(
                android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ToastHelper.showToast(context,
                "Turn on accessibility for Assistive Touch  to use this function", Toast.LENGTH_LONG);
    }

    /**
     * Sends the action through the running NavigationService. If accessibility is off or that
     * service has no live instance, the settings screen opens instead; if the call throws, a short
     * "Not support" toast is shown.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void performGlobalAction(int action) {
        if (!isAccessibilityEnabled()) {
            openAccessibilitySettings(this);
        } else if (NavigationService.instance == null) {
            openAccessibilitySettings(this);
        } else {
            try {
                NavigationService.instance.performGlobalAction(action);
            } catch (Exception e) {
                ToastHelper.showToast(TouchService.this, "Not support", Toast.LENGTH_SHORT);
            }
        }
    }
    /**
     * Returns true only when accessibility is on and this package's NavigationService appears in
     * the enabled services list. If the enabled flag setting is missing, the value stays 0 and the
     * result is false.
     */
    public boolean isAccessibilityEnabled() {
        int accessibilityEnabled = 0;
        // Built as package name, a slash and the class name, the form in which each entry of the
        // enabled services setting is written.
        String service = getPackageName() + "/ultimate.system.easyassistivetouch.service.NavigationService";
        try {
            accessibilityEnabled = Settings.Secure.getInt(getContentResolver(),
                    android.provider.Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        TextUtils.SimpleStringSplitter colonSplitter =
                new TextUtils.SimpleStringSplitter(':');

        // The enabled services setting is a colon-separated list. For example
        // "a/b.C:pkg/ultimate.system.easyassistivetouch.service.NavigationService" splits into two
        // entries, and the second matches when getPackageName is "pkg".
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(getContentResolver(),
                    android.provider.Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                colonSplitter.setString(settingValue);
                while (colonSplitter.hasNext()) {
                    String enabledService = colonSplitter.next();
                    // Compared without case, and only whole entries count; a null or empty setting
                    // matches nothing.
                    if (enabledService.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        } else {
            Log.d("TEST", "***ACCESSIBILIY IS DISABLED***");
        }

        return false;
    }

    /**
     * Runs the action bound to an icon gesture; it covers a smaller set of ids than the menu
     * handlers, and an unknown id does nothing.
     */
    private void performTapAction(int tapAction) {

        switch (tapAction) {
            case 1000:
                actionPopup.dismiss();
                dataManager.getTimer().open();
                break;
            case 1002:
                actionPopup.dismiss();
                new ShortcutDialog(this).open();
                break;
            case 1009:
                dataManager.getBooster().boost(true);
                break;
            case 1010:
                if (!dataManager.getRotation().isEnabled()) {
                    dataManager.getRotation().setEnabled(true);
                } else {
                    dataManager.getRotation().setEnabled(false);
                }
                dataManager.updateRotateItem(GestureActionRegistry.rotateItem, true);
                break;
            case 1018:
                actionPopup.dismiss();
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
                break;
            case 1019:
                actionPopup.dismiss();
                dataManager.getTimer().openSettings();
                break;
            case 1020:
                actionPopup.dismiss();
                Intent appListIntent = new Intent(TouchService.this, AppListActivity.class);
                appListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appListIntent.putExtra("lauch_app", true);
                startActivity(appListIntent);
                break;
            case 1021:
                actionPopup.dismiss();
                Intent screenshotIntent =
                        new Intent(TouchService.this, ScreenShotActivity.class);
                screenshotIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(screenshotIntent);
                break;
            case 1022:
                actionPopup.dismiss();
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                break;
            case 1023:
                actionPopup.dismiss();
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
                break;
            // The default single-tap action: opens the action menu.
            case 1026:
                Log.d("clickkkkkk", "clickkkk");
                showPopup();
                break;
            case 1027:

                // Hides the icon and popup, then shows the idle notification under the same id, so
                // the running one is replaced. The idle notification's main area opens
                // IconActivity.
                removeFloatingView();
                startForeground(37, idleNotification);
                break;
            // Opens the still-image camera in a new task, which a service needs when it starts an
            // activity.
            case 1028:
                Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one of two notifications that share the small and large icons and the boost button,
     * and differ in text and in what their main area opens.
     */
    private Notification buildNotification(boolean isRunning) {
        PendingIntent pendingContentIntent;
        RemoteViews remoteView;
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The first two pending intents share request code 0 but target different activities, so
        // the system keeps them apart.
        pendingContentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        Intent idleNotificationIntent = new Intent(this, IconActivity.class);
        idleNotificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIdleContentIntent =
                PendingIntent.getActivity(this, 0, idleNotificationIntent, 0);

        // The boost pending intent uses FLAG_UPDATE_CURRENT, so building it again updates an
        // existing match instead of keeping the old extras.
        Intent boostNotificationIntent = new Intent(this, BoostActivity.class);
        PendingIntent pendingBoostContentIntent =
                PendingIntent.getActivity(this, 0, boostNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Minimum priority keeps the notification out of the way; ongoing stops it being swiped
        // away. The large icon is the launcher icon scaled to the floating_touch dimension on both
        // sides.
        NotificationCompat.Builder builder =
                (new NotificationCompat.Builder(this))
                        .setSmallIcon(R.drawable.ic_radio_unchecked)
                        .setPriority(Notification.PRIORITY_MIN)
                        .setLargeIcon(
                                Bitmap.createScaledBitmap(
                                        BitmapFactory.decodeResource(this.getResources(),
                                                R.mipmap.ic_launcher),
                                        (int) this.getResources().getDimension(
                                                R.dimen.floating_touch),
                                        (int) this.getResources().getDimension(
                                                R.dimen.floating_touch),
                                        false))
                        .setOngoing(true);

        // Running and idle variants differ in title, ticker and text; the custom view below sets
        // its own text as well.
        if (isRunning) {
            builder
                    .setContentTitle(this.getResources().getString(R.string.app_name) + " is running")
                    .setTicker(this.getResources().getString(R.string.app_name) + " is running")
                    .setContentText("Notification keeps app always run properly");
        } else {
            builder
                    .setContentTitle(this.getResources().getString(R.string.app_name) + " in here")
                    .setContentText("Click here back to screen")
                    .setTicker(this.getResources().getString(R.string.app_name) + " in here");
        }

        // The custom layout's boost area opens BoostActivity in both variants; its main area opens
        // MainActivity when running and IconActivity when idle.
        remoteView = new RemoteViews(this.getPackageName(),
                R.layout.layout_custom_notification);
        remoteView.setOnClickPendingIntent(R.id.notification_layout_boost_container,
                pendingBoostContentIntent);

        if (isRunning) {
            remoteView.setOnClickPendingIntent(
                    R.id.notification_layout_main_container,
                    pendingContentIntent);
            remoteView.setTextViewText(
                    R.id.notification_layout_tv_first,
                    this.getResources().getString(R.string.app_name));
            remoteView.setTextViewText(
                    R.id.notification_layout_tv_second,
                    "Touch to open");
        } else {
            remoteView.setOnClickPendingIntent(
                    R.id.notification_layout_main_container,
                    pendingIdleContentIntent);
            remoteView.setTextViewText(R.id.notification_layout_tv_first,
                    this.getResources().getString(R.string.app_name) + " in here");
            remoteView.setTextViewText(R.id.notification_layout_tv_second,
                    "Tap here back to screen");
        }

        Notification notification = builder.build();
        // The custom view is set after build(), so it replaces the content view the builder
        // produced.
        notification.contentView = remoteView;
        return notification;
    }

    /**
     * Popup animation style read from settings in onStartCommand; 0 until then.
     */
    public int getMenuStyle() {
        return menuStyle;
    }

    /**
     * Handles a tap on a menu cell by its item id. A null item does nothing, and unknown ids are
     * ignored.
     */
    public void performClickAction(final View view, final ActionItem actionItem, final int position) {
        if (actionItem != null) {
            switch (actionItem.getItemId()) {
                case 1000:
                    actionPopup.dismiss();
                    dataManager.getTimer().open();
                    break;
                case 1001:
                    actionPopup.setSettingOffset(position);
                    actionPopup.switchPage(2, false, position);
                    break;
                case 1002:
                    actionPopup.dismiss();
                    new ShortcutDialog(this).open();
                    break;
                case 1003:
                    actionPopup.setFavorOffset(position);
                    actionPopup.switchPage(3, false, position);
                    break;
                case 1004:
                    actionPopup.dismiss();
                    dataManager.getClock().open();
                    break;
                case 1005:
                    dataManager.updateWifiItem(actionItem, false);
                    dataManager.getWifi().applyState(actionItem.getState());
                    break;
                case 1006:
                    actionPopup.dismiss();
                    dataManager.getCalculator().open();
                    break;
                case 1007:
                    dataManager.updateBluetoothItem(actionItem, false);
                    dataManager.getBluetooth().applyState(actionItem.getState());
                    break;
                case 1008:
                    dataManager.updateSoundItem(actionItem, false);
                    dataManager.getSound().applyState(actionItem.getState());
                    break;
                case 1009:

                    if (BoostActivity.wasBoostedRecently()) {
                        actionPopup.dismiss();
                    } else {
                        // Here the cell view itself is a LinearLayout whose child 0 is the icon
                        // FrameLayout and child 1 the label, one level shallower than in
                        // itemClickListener.
                        FrameLayout iconFrameLayout =
                                (FrameLayout) ((LinearLayout) view).getChildAt(0);
                        rocketAnimListener.setViews((ImageView) iconFrameLayout.getChildAt(0),
                                (TextView) ((LinearLayout) view).getChildAt(1),
                                actionPopup);
                        iconFrameLayout.startAnimation(rocketAnimation);
                    }
                    dataManager.getBooster().boost(false);
                    break;
                case 1010:
                    if (dataManager.getRotation().isEnabled()) {
                        dataManager.getRotation().setEnabled(false);
                    } else {
                        dataManager.getRotation().setEnabled(true);
                    }
                    dataManager.updateRotateItem(actionItem, false);
                    break;
                case 1011:
                    actionPopup.switchPage(1, false, position);
                    break;
                case 1012:
                    dataManager.getStopwatch().show();
                    dataManager.updateStopwatchItem(actionItem);
                    break;
                case 1013:
                    actionPopup.dismiss();
                    Intent appListIntent = new Intent(TouchService.this, AppListActivity.class);
                    appListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appListIntent.putExtra("pos", position);
                    startActivity(appListIntent);
                    break;
                case 1014:
                    actionPopup.switchPage(1, false, position);
                    break;
                case 1015:
                    dataManager.getStopwatch().toggleStopwatch();
                    break;
                case 1016:
                    dataManager.getStopwatch().toggleCountUp();
                    break;
                // Reads the current volume state into the item, then copies it to matching entries
                // in both lists through updateItem.
                case 1017:
                    actionItem.setState(dataManager.getVolume().currentState());
                    updateItem(actionItem);
                    break;
                case 1018:
                    actionPopup.dismiss();
                    performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
                    break;
                case 1019:
                    actionPopup.dismiss();
                    dataManager.getTimer().openSettings();
                    break;
                case 1020:
                    actionPopup.dismiss();
                    Intent mainIntent = new Intent(TouchService.this, AppListActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.putExtra("lauch_app", true);
                    startActivity(mainIntent);
                    break;
                case 1021:
                    actionPopup.dismiss();
                    Intent screenshotIntent =
                            new Intent(TouchService.this, ScreenShotActivity.class);
                    screenshotIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(screenshotIntent);
                    break;
                case 1022:
                    actionPopup.dismiss();
                    performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                    break;
                case 1023:
                    actionPopup.dismiss();
                    performGlobalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
                    break;
                case 1024:
                    actionPopup.setMainOffset(position);
                    actionPopup.switchPage(5, false, position);
                    break;
                case 1025:
                    actionPopup.dismiss();
                    dataManager.openLauncher();
                    break;
                case 1028:
                    actionPopup.dismiss();
                    Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                case 2000:
                    actionPopup.dismiss();
                    dataManager.getAppLauncher().launch(actionItem.getExtra());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Long-press handler for menu cells. Unlike performClickAction it does not check actionItem
     * for null, so a null item throws.
     */
    public void performLongPressAction(View view, ActionItem actionItem, int position) {
        switch (actionItem.getItemId()) {
            case 1000:
                actionPopup.dismiss();
                dataManager.getTimer().openSettings();
                break;
            case 1001:
                actionPopup.dismiss();
                dataManager.openSystemSettings();
                break;
            case 1004:
                actionPopup.dismiss();
                dataManager.getClock().open();
                break;
            case 1005:
                actionPopup.dismiss();
                dataManager.getWifi().openSettings();
                break;
            case 1006:
                actionPopup.dismiss();
                dataManager.getCalculator().open();
                break;
            case 1007:
                actionPopup.dismiss();
                dataManager.getBluetooth().openSettings();
                break;
            // The sound and volume cells share one long-press action: closing the menu and showing
            // the volume panel.
            case 1008:
            case 1017:
                actionPopup.dismiss();
                dataManager.getVolume().showPanel();
                break;
            case 1015:
                dataManager.getStopwatch().resetStopwatch();
                break;
            case 1016:
                dataManager.getStopwatch().resetCountUp();
                break;
            case 1025:
                actionPopup.dismiss();
                dataManager.openLauncher();
                break;
            // Clears the favourites slot to NONE without changing the list length, redraws the
            // favourites page, shows page 3 and saves the list; it relies on app having been set
            // in onStartCommand.
            case 2000:
                favorites
                        .remove(position);
                favorites
                        .add(position, GestureActionRegistry.NONE);
                actionPopup.refreshFavorGroup();

                actionPopup.switchPage(3, true, -1);
                app.saveList("list_favor", favorites);
                break;
            default:
                break;
        }
    }

    /**
     * A confirmed single tap, a double tap and a long press each run the action stored for that
     * gesture. onSingleTapUp and onDoubleTap report both gestures as handled by returning true.
     */
    class GestureTapListener extends GestureDetector.SimpleOnGestureListener {
        private GestureTapListener() {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent me) {
            return true;
        }

        /**
         * GestureDetector reports a confirmed single tap only once the double-tap timeout has
         * passed without a second tap, so a double tap never also runs the single-tap action.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent me) {
            performTapAction(oneClickAction);
            return true;
        }

        /**
         * Long presses have no return value; the detector treats them as handled once it reports
         * them.
         */
        @Override
        public void onLongPress(MotionEvent me) {
            performTapAction(longPressAction);
        }

        @Override
        public boolean onDoubleTap(MotionEvent me) {
            performTapAction(doubleClickAction);
            return true;
        }
    }
}
