/*
 * Settings screen with a single fast-charge checkbox stored under fastChargeKey, which defaults to
 * on when unset. Tapping either container row flips the checkbox, saves the new state at once and
 * enables or dims the two description texts to match. Finishing with the box unchecked also resets
 * ChargeConfirmActivity.dontRemindKey to false. Closing through the up button or the back key
 * plays a fade-out transition.
 */
package ultimate.system.easyassistivetouch.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import ultimate.system.easyassistivetouch.R;

import unnamed.ActivityTransition;
import unnamed.AppUtils;
import unnamed.PrefsManager;

public class ChargeActivity extends AppCompatActivity {
    /**
     * Public preference key, also read and written by BoostCompleteActivity.
     */
    public static String fastChargeKey = "fast_charge";
    AdView adView;
    Activity activity = this;
    InterstitialAd interstitialAd;
    private TextView firstText;
    private TextView secondText;
    private CheckBox chargeCheckBox;
    private PrefsManager settings;
    private boolean chargeEnabled;
    private boolean firstRun = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSettings();
        initBannerAd();
        loadInterstitialAd();

    }

    private void initSettings() {
        settings = PrefsManager.getInstance(this);
        // The layout is set here, before initViews looks up its views and before the banner setup
        // in onCreate finds the ad view.
        setContentView(R.layout.activity_charge);
        loadCheckState();
        initViews();
    }

    private void loadCheckState() {
        chargeEnabled = settings.getBoolean(fastChargeKey, true);

    }

    public void initViews() {
        findViewById(R.id.setting_bt_up).setOnClickListener(clickListener);
        findViewById(R.id.setting_charge_container).setOnClickListener(clickListener);
        findViewById(R.id.setting_charge_checkbox_container).setOnClickListener(clickListener);

        firstText = (TextView) findViewById(R.id.setting_charge_tv_first);
        secondText = (TextView) findViewById(R.id.setting_charge_tv_second);
        chargeCheckBox = (CheckBox) findViewById(R.id.setting_charge_checkbox);
        chargeCheckBox.setChecked(chargeEnabled);
        setTextEnabled(chargeEnabled);

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.setting_charge_container:
                case R.id.setting_charge_checkbox_container:
                    // Flips first, then stores and applies the new checked state, so the saved
                    // preference and the dimmed texts always match the box.
                    chargeCheckBox.setChecked(!chargeCheckBox.isChecked());
                    settings.putBoolean(fastChargeKey, chargeCheckBox.isChecked());
                    setTextEnabled(chargeCheckBox.isChecked());
                    break;
                case R.id.setting_bt_up:
                    finish();
                    // Same fade-out as onBackPressed, applied right after finish.
                    ActivityTransition.fadeOutTransition(ChargeActivity.this);
                    break;

                default:
                    break;
            }
        }
    };

    public void setTextEnabled(boolean state) {
        firstText.setEnabled(state);
        secondText.setEnabled(state);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed ends by calling finish, so the dontRemind reset in the override
        // below also happens on back.
        super.onBackPressed();
        ActivityTransition.fadeOutTransition(this);
    }

    @Override
    public void finish() {
        Log.d("TEST", "finish");
        // Unchecking the option clears the don't-remind flag; leaving it checked leaves that flag
        // as it was.
        if (chargeCheckBox != null && !chargeCheckBox.isChecked()) {
            settings.putBoolean(ChargeConfirmActivity.dontRemindKey, false);
        }
        super.finish();
    }

    private void initBannerAd() {
        adView = (AdView) findViewById(R.id.mAdView);
        // The banner loads only when AppUtils.shouldShowAds allows it; otherwise the ad view is
        // hidden.
        if (AppUtils.shouldShowAds(getApplicationContext())) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else adView.setVisibility(View.GONE);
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

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

}
