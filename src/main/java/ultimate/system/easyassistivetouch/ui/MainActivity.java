/*
 * Hosts the main settings screen for a floating touch overlay. It starts or stops TouchService
 * through intent actions and lets the user pick the overlay's icon, its colour and the action
 * bound to each of three gestures. It also opens the panel and display screens. Choices are saved
 * through the shared GestApplication instance, and the start action is then sent again. Most user
 * actions are gated by an interstitial ad: if one is loaded, the action runs in its onAdClosed
 * callback, which also loads a fresh ad. Callers check overlay permission before starting the
 * service, and onActivityResult finishes the start once the system settings screen returns.
 */
package ultimate.system.easyassistivetouch.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ultimate.system.easyassistivetouch.GestApplication;
import ultimate.system.easyassistivetouch.R;
import ultimate.system.easyassistivetouch.service.TouchService;

import unnamed.ActionItem;
import unnamed.ActionListAdapter;
import unnamed.ActivityTransition;
import unnamed.AppUtils;
import unnamed.GestureActionRegistry;
import unnamed.IconGridAdapter;
import unnamed.ToastHelper;

/**
 * Implements ColorChooserDialog.ColorCallback, so the colour dialog built in onSettingClicked
 * reports back through onColorSelection and onColorChooserDismissed.
 */
public class MainActivity extends AppCompatActivity implements ColorChooserDialog.ColorCallback {

    private SwitchCompat onOffSwitch;
    private GestApplication app;
    /**
     * Refers to this activity and is used as the Context for the dialogs, the interstitial ad and
     * the overlay check.
     */
    Activity activity = this;
    /**
     * Filled in initGestureLabels with three string resources keyed 1 to 3.
     */
    private HashMap<Integer,String> speedLabels = new HashMap<>();
    /**
     * Stays true for 2100 ms after a first back press; onBackPressed reads and resets it.
     */
    private boolean backPressedOnce = false;
    public static String launchTimeKey = "lauch_time";
    /**
     * Request code for the overlay settings screen; onActivityResult reacts only to this code.
     */
    public static int overlayRequestCode = 1234;
    AdView adView;
    /**
     * Set to true just before PanelActivity is launched and to false just before DisplayActivity
     * is launched.
     */
    boolean openPanel = false;
    /**
     * Replaced by a new, loading instance after each close, so isLoaded() always refers to the
     * latest instance.
     */
    InterstitialAd interstitialAd;

    /**
     * Runtime permissions checked on M and later; requestRuntimePermissions asks only for the ones
     * not yet granted.
     */
    String[] requiredPermissions = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
    };

    private TextView gestureClickText;
    private TextView gestureDoubleClickText;
    private TextView gestureLongClickText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views and listeners are set up before the gesture labels are read. The interstitial
        // starts loading last, and until it reports loaded every gated action runs without showing
        // an ad.
        initViews();
        initGestureLabels();
        checkSystemPermissions();
        initBannerAd();
        initInterstitialAd();
    }

    private void checkSystemPermissions() {
        // check system permission
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + this.getPackageName()));
                startActivityForResult(intent, 200);
            }
        }

        // API 23
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestRuntimePermissions();
        }
    }

    /**
     * Loads the stored gesture-to-action ids and shows each action's label. It also marks the
     * first launch in the default SharedPreferences.
     */
    public void initGestureLabels() {
        speedLabels.put(1, getString(R.string.speed_smooth));
        speedLabels.put(2, getString(R.string.speed_normal));
        speedLabels.put(3, getString(R.string.speed_quick));

        gestureClickText = (TextView) findViewById(R.id.gesture_click_tv_second);
        gestureDoubleClickText = (TextView) findViewById(R.id.gesture_double_click_tv_second);
        gestureLongClickText = (TextView) findViewById(R.id.gesture_long_click_tv_second);

        app = (GestApplication) getApplicationContext();
        app.loadLists();

        // Each stored id must be a key of the registry's action map, because its label is read
        // straight from the lookup result.
        int one_click_action = app.readInt("one_click");
        int double_click_action = app.readInt("double_click");
        int long_press_action = app.readInt("long_press");

        gestureClickText.setText(GestureActionRegistry.getActionMap().get(one_click_action).getLabel());
        gestureDoubleClickText.setText(GestureActionRegistry.getActionMap().get(double_click_action).getLabel());
        gestureLongClickText.setText(GestureActionRegistry.getActionMap().get(long_press_action).getLabel());

        // Check if first run
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        SharedPreferences.Editor editor = prefs.edit();
        boolean firstRun = prefs.getBoolean("isFirstTime", true);
        // isFirstTime defaults to true, so the theme index is set to 16 only on the very first
        // launch. commit writes synchronously, so any later read sees false.
        if (firstRun) {
            // default icon
            app.setThemeIndex(16);

            editor.putBoolean("isFirstTime", false);
            editor.commit();
        }
    }

    /**
     * Sets up the toolbar, the on/off switch and the click listeners. It also starts the overlay
     * service at once when permission allows.
     */
    private void initViews() {

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(getString(R.string.app_name));
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);


        app = (GestApplication)getApplicationContext();
        app.loadLists();

        onOffSwitch = (SwitchCompat) findViewById(R.id.main_switch_sw_onoff);
        // The switch is forced on before its listener is attached, so this setChecked never
        // reaches onCheckedChanged. The service is started, or permission is requested, directly
        // below instead.
        onOffSwitch.setChecked(true);
        if(hasOverlayPermission(this)) {
            startTouchService();
        }else {
            checkOverlayPermission();
        }

        onOffSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any exception from starting or stopping the service is shown in a long toast
                // rather than leaving the listener.
                try {
                    if (isChecked) {
                        if(hasOverlayPermission(MainActivity.this)) {
                            startTouchService();
                        }else {
                            checkOverlayPermission();
                        }

                    } else {
                        stopTouchService();
                    }
                }catch (Exception e){
                    // The message is the literal prefix followed by the exception message.
                    Toast.makeText(getApplicationContext(), "error" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        // All seven containers share one listener; onSettingClicked branches on the clicked view's
        // id.
        findViewById(R.id.main_layout_setting_container).setOnClickListener(settingClickListener);
        findViewById(R.id.main_color_setting_container).setOnClickListener(settingClickListener);
        findViewById(R.id.main_floating_icon_setting_theme_container).setOnClickListener(settingClickListener);
        findViewById(R.id.main_floating_icon_setting_display_container).setOnClickListener(settingClickListener);
        findViewById(R.id.main_other_share_container).setOnClickListener(settingClickListener);
        findViewById(R.id.main_other_more_container).setOnClickListener(settingClickListener);
        findViewById(R.id.main_other_rate_container).setOnClickListener(settingClickListener);


        // The three gesture rows share gestureClickListener, which may show an ad before opening
        // the action dialog.
        findViewById(R.id.gesture_click_container).setOnClickListener(gestureClickListener);
        findViewById(R.id.gesture_double_click_container).setOnClickListener(gestureClickListener);
        findViewById(R.id.gesture_long_click_container).setOnClickListener(gestureClickListener);

    }

    /**
     * Example: if storage is granted but camera and both location permissions are not, one request
     * with code 10 asks for those three. If nothing is missing, no system dialog appears.
     */
    private void requestRuntimePermissions() {
        final List<String> missingPermissions = new ArrayList<>();
        // check all required dynamic permissions
        for (final String permission : requiredPermissions) {
            final int result = ContextCompat.checkSelfPermission(this, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        if (!missingPermissions.isEmpty()) {
            // request all missing permissions
            final String[] permissions = missingPermissions
                    .toArray(new String[missingPermissions.size()]);
            ActivityCompat.requestPermissions(this, permissions, 10);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 10: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
            }
        }
    }

    /**
     * Forwards every settings-row click to onSettingClicked.
     */
    View.OnClickListener settingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            onSettingClicked(view);
        }
    };

    View.OnClickListener gestureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When interstitialAd.isLoaded() returns true, the dialog opens only from onAdClosed.
            // Otherwise it opens at once. The same split is used for every gated action below.
            if(interstitialAd.isLoaded()){
                // setAdListener replaces any listener set by an earlier tap, so only the most
                // recent gated action runs when the ad closes.
                interstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // A shown interstitial is not reused; a fresh one starts loading before
                        // the dialog opens.
                        initInterstitialAd();
                        showGestureActionDialog(view);
                    }
                });
                interstitialAd.show();
            }else{
                showGestureActionDialog(view);
            }
        }
    };

    /**
     * handle mainly click event
     *
     * @param view clicked view.
     */
    private void onSettingClicked(final View view) {
        // The panel, display and icon branches are gated by the interstitial. The colour branch is
        // gated later, in onColorSelection, after a colour is picked. Share, more apps and rate
        // run at once.
        switch (view.getId()) {
            case R.id.main_layout_setting_container:
                if(interstitialAd.isLoaded()){
                    interstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            initInterstitialAd();
                            openPanel = true;
                            startActivity(new Intent(MainActivity.this, PanelActivity.class));
                            ActivityTransition.slideInTransition(MainActivity.this);
                        }
                    });
                    interstitialAd.show();
                }else{
                    openPanel = true;
                    startActivity(new Intent(MainActivity.this, PanelActivity.class));
                    ActivityTransition.slideInTransition(MainActivity.this);
                }

                break;
            case R.id.main_color_setting_container:
                // The stored style colour is preselected, so the chooser opens on the colour
                // currently in use.
                int currentColor = app.getStyle();
                new ColorChooserDialog.Builder(this, R.string.color_select)
                        .preselect(currentColor)
                        .build()
                        .show(this);
                break;
            case R.id.main_floating_icon_setting_display_container:
                if(interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            initInterstitialAd();
                            openPanel = false;
                            startActivity(new Intent(MainActivity.this, DisplayActivity.class));
                            ActivityTransition.slideInTransition(MainActivity.this);
                        }
                    });
                    interstitialAd.show();
                }else{
                    openPanel = false;
                    startActivity(new Intent(MainActivity.this, DisplayActivity.class));
                    ActivityTransition.slideInTransition(MainActivity.this);
                }
                break;
            case R.id.main_floating_icon_setting_theme_container:
                // The icon grid lives inside the dialog's custom layout, so it is looked up
                // through the dialog rather than the activity.
                final MaterialDialog dialog = new MaterialDialog.Builder(activity)
                        .title("Select Icon")
                        .customView(R.layout.dialog_icon, true)
                        .negativeText(android.R.string.cancel)
                        .build();
                dialog.show();
                GridView lv = (GridView) dialog.findViewById(R.id.theme_activity_gv_icon);
                IconGridAdapter customAdapter = new IconGridAdapter(
                        getApplicationContext(),
                        0,
                        app.getThemeIcons()
                        );
                lv.setAdapter(customAdapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(interstitialAd.isLoaded()){
                            interstitialAd.setAdListener(new AdListener(){
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    initInterstitialAd();
                                    // The grid position is used directly as the icon index, so the
                                    // order of app.getThemeIcons() defines the numbering.
                                    app.setThemeIndex(position);
                                    if(hasOverlayPermission(MainActivity.this)) {
                                        startTouchService();
                                    }else {
                                        checkOverlayPermission();
                                    }
                                }
                            });
                            interstitialAd.show();
                        }else{
                            app.setThemeIndex(position);
                            if(hasOverlayPermission(MainActivity.this)) {
                                startTouchService();
                            }else {
                                checkOverlayPermission();
                            }
                        }
                        // The dialog closes right after the tap. When an ad is showing, the new
                        // icon is applied only once that ad is closed.
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.main_other_share_container:
                AppUtils.shareApp(this);
                break;
            case R.id.main_other_more_container:
                AppUtils.showMoreApps(this);
                break;
            case R.id.main_other_rate_container:
                AppUtils.rateApp(this);
                break;
        }
    }

    /**
     * start touch service
     */
    public void startTouchService() {

        // Start and stop both go through startService on the same component; only the action
        // string differs, and it tells TouchService which to do.
        Intent intent = new Intent(this, TouchService.class);
        intent.setAction("ultimate.system.assistivetouch.action.startforeground");
        startService(intent);
    }

    /**
     * stop touch service
     */
    public void stopTouchService() {
        Intent intent = new Intent(this, TouchService.class);
        intent.setAction("ultimate.system.assistivetouch.action.stopforeground");
        startService(intent);
    }

    @Override
    public void onBackPressed(){
        // Example: a press at 0 ms sets the flag and shows the toast. A second press at 1500 ms
        // reaches super.onBackPressed, while one at 2500 ms finds the flag cleared and starts the
        // cycle again.
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            this.backPressedOnce = true;
            ToastHelper.showToast(this, "Press back again to exit", Toast.LENGTH_SHORT);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the overlay settings screen carries no grant result, so permission is
        // checked again with canDrawOverlays. If it is still denied, nothing starts and the switch
        // is left as it is.
        if (requestCode == overlayRequestCode) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                    && Settings.canDrawOverlays(this)) {
                startTouchService();
            }
        }
    }

    /**
     * On M and later without the permission, opens the system overlay settings for this package
     * and leaves starting the service to onActivityResult. In every other case it starts the
     * service at once.
     */
    public void checkOverlayPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + this.getPackageName()));
                startActivityForResult(intent, overlayRequestCode);
                ToastHelper.showToast(this, getString(R.string.permission_remind), Toast.LENGTH_LONG);
            } else {
                startTouchService();
            }
        } else {
            startTouchService();
        }
    }

    @SuppressLint("NewApi")
    public static boolean hasOverlayPermission(Context context) {
        // Before M, the overlay permission is granted at install time, so it is reported as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * The outer switch lets only the three gesture containers open the dialog. The inner switch,
     * on the same captured view, decides which text view and preference key receive the choice.
     */
    private void showGestureActionDialog(final View clickedView) {
        switch(clickedView.getId()) {
            case R.id.gesture_click_container:
            case R.id.gesture_double_click_container:
            case R.id.gesture_long_click_container:
                final MaterialDialog dialog = new MaterialDialog.Builder(activity)
                        .title("Select Action")
                        .customView(R.layout.dialog_action, true)
                        .negativeText(android.R.string.cancel)
                        .build();
                dialog.show();
                GridView lv = (GridView) dialog.findViewById(R.id.select_action_gv_icon);

                ActionListAdapter adapter = new ActionListAdapter(activity, 0, GestureActionRegistry.getActionList());
                lv.setAdapter(adapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes the same list the adapter was built from, so
                        // position 0 is the registry's first item. The item's id, not the
                        // position, is what gets saved and later looked up in the action map.
                        ActionItem item = GestureActionRegistry.getActionList().get(position);
                        switch(clickedView.getId()) {
                            case R.id.gesture_click_container:
                                gestureClickText.setText(item.getLabel());
                                app.saveInt("one_click", item.getItemId());
                                break;
                            case R.id.gesture_double_click_container:
                                gestureDoubleClickText.setText(item.getLabel());
                                app.saveInt("double_click", item.getItemId());
                                break;
                            case R.id.gesture_long_click_container:
                                gestureLongClickText.setText(item.getLabel());
                                app.saveInt("long_press", item.getItemId());
                                break;
                        }

                        // The start action is sent only while the on/off switch is on.
                        restartTouchServiceIfEnabled();
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Does nothing when the switch is off or overlay permission is missing. Choosing a gesture
     * therefore never starts a stopped service or opens the settings screen.
     */
    public void restartTouchServiceIfEnabled() {
        if(onOffSwitch.isChecked() && hasOverlayPermission(this)) {
            startTouchService();
        }
    }

    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, final int color) {
        // Unlike a gesture change, a new colour starts the service, or asks for overlay
        // permission, even when the switch is off. This matches the icon picker.
        if(interstitialAd.isLoaded()){
            interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    initInterstitialAd();
                    app.setStyle(color);
                    if(hasOverlayPermission(MainActivity.this)) {
                        startTouchService();
                    }else {
                        checkOverlayPermission();
                    }
                }
            });
            interstitialAd.show();
        }else{
            app.setStyle(color);
            if(hasOverlayPermission(this)) {
                startTouchService();
            }else {
                checkOverlayPermission();
            }
        }
    }

    @Override
    public void onColorChooserDismissed(@NonNull ColorChooserDialog dialog) {
        // Only closes the chooser; the stored colour stays unchanged when the user cancels.
        dialog.dismiss();
    }

    private void initBannerAd() {
        adView = (AdView) findViewById(R.id.mAdView);
        // When ads are off, the banner is hidden but adView stays non-null, so the lifecycle calls
        // below still reach it.
        if(AppUtils.shouldShowAds(getApplicationContext())) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }else{
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses, resumed after it resumes, and destroyed
        // before super.onDestroy.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private void initInterstitialAd() {
        // Each call discards the previous instance. Loading is asynchronous, so isLoaded() stays
        // false until the request completes, and gated actions run directly in the meantime.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

}
