/*
 * Shows a yes/no prompt about fast charging and saves the answer through PrefsManager. Yes stores
 * true under ChargeActivity.fastChargeKey, opens ChargeOptimizeActivity and closes the prompt. No
 * stores false and closes. A checkbox, which can also be flipped by tapping the row around it,
 * writes its state under dontRemindKey on every change. A banner ad is loaded or hidden according
 * to AppUtils.shouldShowAds, and it is paused, resumed and destroyed with the activity. An
 * interstitial ad is requested at creation.
 */
package ultimate.system.easyassistivetouch.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import ultimate.system.easyassistivetouch.R;

import unnamed.AppUtils;
import unnamed.PrefsManager;

public class ChargeConfirmActivity extends AppCompatActivity {
    private CheckBox dontRemindCheckBox;
    /**
     * Public so ChargeOptimizeActivity can read it. The settings shortcut there appears only when
     * this flag and ChargeActivity.fastChargeKey are both true.
     */
    public static String dontRemindKey = "dont_remind_charge";

    AdView adView;
    Activity activity = this;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_confirm);

        // Must run after setContentView, because the views it looks up exist only once the layout
        // is inflated; otherwise findViewById returns null.
        initViews();

        // HANDS ADS
        initBannerAd();
        initInterstitialAd();
    }

    private void initViews() {
        TextView noButton = (TextView) findViewById(R.id.ads_dialog_btCancle);
        TextView yesButton = (TextView) findViewById(R.id.ads_dialog_btView);
        TextView dontRemind = (TextView) findViewById(R.id.ads_dialog_tv_dontremind);
        dontRemindCheckBox = (CheckBox) findViewById(R.id.ads_dialog_cb_dontremind);
        LinearLayout dontRemindLayout = (LinearLayout) findViewById(R.id.ads_dialog_cb_dontremind_container);

        dontRemindLayout.setOnClickListener(actionClickListener);
        noButton.setOnClickListener(actionClickListener);
        yesButton.setOnClickListener(actionClickListener);
        // This listener is the one place the flag is written. Both a direct tap on the box and the
        // row toggle at the click listener end up here.
        dontRemindCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("TEST", "Dont ask..." + isChecked);
                PrefsManager.getInstance(ChargeConfirmActivity.this).putBoolean(dontRemindKey, isChecked);
            }
        });
    }

    /**
     * One listener serves three views: the checkbox row, the yes button and the no button. They
     * are told apart by view id.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ads_dialog_cb_dontremind_container:
                    // setChecked fires the checked-change listener above, so the preference is
                    // saved without a second write here.
                    dontRemindCheckBox.setChecked(!dontRemindCheckBox.isChecked());
                    break;

                case R.id.ads_dialog_btView:
                    // The flag is written before the next screen starts, because
                    // ChargeOptimizeActivity reads it when its done animation ends.
                    PrefsManager.getInstance(ChargeConfirmActivity.this).putBoolean(ChargeActivity.fastChargeKey, true);
                    Intent intent = new Intent(ChargeConfirmActivity.this, ChargeOptimizeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Finishing removes the prompt, so returning from the optimize screen does not
                    // land back on it.
                    finish();
                    break;

                case R.id.ads_dialog_btCancle:
                    PrefsManager.getInstance(ChargeConfirmActivity.this).putBoolean(ChargeActivity.fastChargeKey, false);
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    private void initBannerAd() {
        adView = (AdView) findViewById(R.id.mAdView);
        // Decided once at creation. When ads are off the banner is removed from the layout rather
        // than left as empty space.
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
        // adView comes from findViewById in initBannerAd, so the guard keeps lifecycle calls from
        // failing if that lookup returned null.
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
