/*
 * Settings screen for the floating button's animation speed, size and transparency, stored through
 * GestApplication. initSettings loads the stored values and falls back to defaults when a getter
 * returns -1. Speed taps and the back row go through the interstitial ad: if one is loaded it is
 * shown, and the tap is handled when it closes; otherwise the tap is handled at once. After each
 * saved change, TouchService is started with the start-foreground action when
 * MainActivity.hasOverlayPermission allows it.
 */
package ultimate.system.easyassistivetouch.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;

import ultimate.system.easyassistivetouch.GestApplication;
import ultimate.system.easyassistivetouch.R;
import ultimate.system.easyassistivetouch.service.TouchService;

import unnamed.ActivityTransition;
import unnamed.AppUtils;

public class DisplayActivity extends AppCompatActivity {
    private RadioButton radio5x, radio10x, radio20x;
    private SeekBar sizeSeekBar, alphaSeekBar;

    private GestApplication app;
    private HashMap<Integer, String> speedLabels = new HashMap<Integer, String>();

    AdView adView;
    Activity activity = this;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_display);

        initSettings();

        // HANDS ADS
        initBannerAd();
        initInterstitialAd();
    }

    @SuppressWarnings("deprecation")
    private void initSettings() {
        // The settings store is the Application object, cast here. The cast assumes the manifest
        // names GestApplication as the application class.
        this.app = (GestApplication) getApplicationContext();

        speedLabels.put(1, getString(R.string.speed_smooth));
        speedLabels.put(2, getString(R.string.speed_normal));
        speedLabels.put(3, getString(R.string.speed_quick));

        /*
         * Setting up Speed Options
         */
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.display_setting_layout_back_container);
        LinearLayout layout5x = (LinearLayout) findViewById(R.id.display_setting_anim_5x_container);
        LinearLayout layout10x = (LinearLayout) findViewById(R.id.display_setting_anim_10x_container);
        LinearLayout layout20x = (LinearLayout) findViewById(R.id.display_setting_anim_20x_container);

        backLayout.setOnClickListener(speedClickListener);
        layout5x.setOnClickListener(speedClickListener);
        layout10x.setOnClickListener(speedClickListener);
        layout20x.setOnClickListener(speedClickListener);

        sizeSeekBar = (SeekBar) findViewById(R.id.display_setting_seekbar_size);
        alphaSeekBar = (SeekBar) findViewById(R.id.display_setting_seekbar_alpha);

        sizeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        alphaSeekBar.setOnSeekBarChangeListener(seekBarListener);

        radio5x = (RadioButton) findViewById(R.id.display_setting_anim_5x);
        radio10x = (RadioButton) findViewById(R.id.display_setting_anim_10x);
        radio20x = (RadioButton) findViewById(R.id.display_setting_anim_20x);

        int anim = app.getAnimation();
        int size = app.getSize();
        int alpha = app.getAlpha();

        // The stored speed is 1-based and selectSpeed takes a 0-based index. A stored 3 becomes
        // selectSpeed(2), which checks the 20x radio. A stored -1 means unset and becomes index 1.
        // Opening the screen therefore also saves the speed and may restart the service.
        if (anim == -1)
            selectSpeed(1);
        else
            selectSpeed(anim - 1);

        // setProgress here does not save anything, because seekBarListener only saves in
        // onStopTrackingTouch. The defaults of 50 and 35 are stored only after the user drags a
        // bar.
        if (size == -1)
            sizeSeekBar.setProgress(50);
        else
            sizeSeekBar.setProgress(size);

        if (alpha == -1)
            alphaSeekBar.setProgress(35);
        else
            alphaSeekBar.setProgress(alpha);
    }

    /**
     * Called after every setting change. It does nothing unless MainActivity.hasOverlayPermission
     * allows it.
     */
    public void startTouchServiceIfEnabled() {
        if (MainActivity.hasOverlayPermission(this)) {
            Intent intent = new Intent(this, TouchService.class);
            intent.setAction("ultimate.system.assistivetouch.action.startforeground");
            startService(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityTransition.slideOutTransition(this);
    }

    private void selectSpeed(int speed) {
        // The value is saved as speed + 1 for any index. For an index outside 0 to 2, such as a
        // stored 0 giving -1, the value is saved but no radio button changes.
        app.setAnimation(speed + 1);
        if (speed == 0) {
            radio5x.setChecked(true);
            radio10x.setChecked(false);
            radio20x.setChecked(false);
        } else if (speed == 1) {
            radio5x.setChecked(false);
            radio10x.setChecked(true);
            radio20x.setChecked(false);
        } else if (speed == 2) {
            radio5x.setChecked(false);
            radio10x.setChecked(false);
            radio20x.setChecked(true);
        }
        startTouchServiceIfEnabled();
    }

    View.OnClickListener speedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // After the ad closes, initInterstitialAd replaces the field with a freshly loaded ad
            // so a later tap can show another. The original tap is then handled. The back row is
            // gated by the ad too.
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        initInterstitialAd();
                        onSpeedOptionClicked(view);
                    }
                });
                interstitialAd.show();
            } else {
                onSpeedOptionClicked(view);
            }
        }
    };

    private void onSpeedOptionClicked(View view) {
        switch (view.getId()) {
            case R.id.display_setting_anim_5x_container:
                selectSpeed(0);
                break;

            case R.id.display_setting_anim_10x_container:
                selectSpeed(1);
                break;

            case R.id.display_setting_anim_20x_container:
                selectSpeed(2);
                break;

            case R.id.display_setting_layout_back_container:
                finish();
                ActivityTransition.slideOutTransition(this);
                break;
        }
    }

    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekbar) {

            // Saving happens only when the finger lifts, so dragging does not save or restart the
            // service on every step.
            switch (seekbar.getId()) {
                case R.id.display_setting_seekbar_size:
                    app.setSize(seekbar.getProgress());
                    break;

                case R.id.display_setting_seekbar_alpha:
                    app.setAlpha(seekbar.getProgress());
                    break;
            }

            // Runs after either bar is released. The service gets the new size or alpha when
            // overlay permission allows it.
            startTouchServiceIfEnabled();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekbar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {

        }
    };

    private void initBannerAd() {
        adView = (AdView) findViewById(R.id.mAdView);
        // Checked once at creation. When ads are off the banner is removed from the layout with
        // GONE.
        boolean showAds = AppUtils.shouldShowAds(getApplicationContext());
        if (showAds) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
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
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
}
