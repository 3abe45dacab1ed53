/*
 * Shows the result of a boost, either an "Already Boosted!" message at once or a freed-memory
 * figure under a rocket frame animation, after which the done icon and texts animate in. The
 * figure comes from BoostActivity's size extra, or, when that is absent, from
 * MemoryCleaner.cleanMemory. In the boost path, the end of the delay animation triggers
 * showDoneViews. Tapping the settings container fades it out and turns the fast-charge preference
 * on. The back key is ignored, so only the done text or icon closes the screen.
 */
package ultimate.system.easyassistivetouch.ui;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import ultimate.system.easyassistivetouch.R;

import unnamed.MemoryCleaner;
import unnamed.AppUtils;
import unnamed.PrefsManager;

public class BoostCompleteActivity extends AppCompatActivity implements View.OnClickListener {
    AdView adView;
    Activity activity = this;
    InterstitialAd interstitialAd;
    private ImageView doneIcon;
    private ImageView rocketView;
    private TextView doneText;
    private TextView resultText;
    private Animation doneAnim;
    private Animation goneAnim;
    private TextView noticeText;
    private LinearLayout settingContainer;
    private PrefsManager settings;
    private FrameLayout doneIconContainer;
    private boolean noBoost;
    private AnimationDrawable rocketAnim;
    private boolean finishPending;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_complete);
        initViews();
        initBannerAd();
        loadInterstitialAd();
    }

    private void initViews() {
        settingContainer = (LinearLayout) findViewById(R.id.charge_boost_setting_container);
        settingContainer.setOnClickListener(this);

        settings = PrefsManager.getInstance(this);
        settings.getBoolean(ChargeActivity.fastChargeKey, true);
        settings.getBoolean(ChargeConfirmActivity.dontRemindKey, false);
        // Set by BoostActivity when a clean happened within the last 30 seconds, in which case no
        // figure is shown.
        noBoost = getIntent().getBooleanExtra("no_boost", false);
        // When present, this is the already formatted total text BoostActivity displayed.
        String size = getIntent().getStringExtra("size");
        Animation delayAnim = AnimationUtils.loadAnimation(this, R.anim.delay);

        rocketView = (ImageView) findViewById(R.id.clean_up_rocket);
        rocketView.setBackgroundResource(R.drawable.anim_boost_done);


        doneIconContainer = (FrameLayout) findViewById(R.id.clean_up_done_icon_container);
        doneText = (TextView) findViewById(R.id.clean_up_tv_done);
        doneText.setOnClickListener(this);
        doneIconContainer.setOnClickListener(this);
        noticeText = (TextView) findViewById(R.id.clean_up_done_tv_notice);
        resultText = (TextView) findViewById(R.id.clean_up_done_tv_result);
        doneIcon = (ImageView) findViewById(R.id.clean_done_iv_done);
        doneAnim = AnimationUtils.loadAnimation(this, R.anim.done);
        goneAnim = AnimationUtils.loadAnimation(this, R.anim.gone);

        getIntent().getBooleanExtra("extra_clean", false);
        if (noBoost) {
            resultText.setText("Already Boosted!");
            showDoneViews();
        } else {
            // With no size extra, MemoryCleaner.cleanMemory is called here and its return value is
            // turned into the displayed number.
            if (size == null) size = MemoryCleaner.cleanMemory(this, false) + "";
            resultText.setText(("Free " + size + " MB RAM"));
            rocketView.startAnimation(delayAnim);
            // The background set from anim_boost_done is cast to AnimationDrawable, so that
            // drawable must be a frame animation or this cast fails.
            rocketAnim = (AnimationDrawable) rocketView.getBackground();
            rocketAnim.start();
            delayAnim.start();
        }





        // In the boost path, the end of this delay animation is what reveals the result views; in
        // the noBoost path they were already shown above.
        delayAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showDoneViews();

            }
        });
        // Hides the container once its fade-out ends, so a GONE container can no longer receive
        // taps.
        goneAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                settingContainer.setVisibility(View.GONE);

            }
        });
        doneAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clean_up_tv_done:
            case R.id.clean_up_done_icon_container:
                if (finishPending){
                    finish();
                }else {
                    finish();
                }

                break;
            case R.id.charge_boost_setting_container:
                // Stores fast charge as on under the same key that ChargeActivity toggles.
                settingContainer.startAnimation(goneAnim);
                PrefsManager.getInstance(this).putBoolean(ChargeActivity.fastChargeKey, true);
                break;
            default:
                break;
        }

    }

    /**
     * Left empty so the back key does nothing.
     */
    @Override
    public void onBackPressed() {
    }

    public void showDoneViews() {
        // One doneAnim instance runs on all four views, so they animate together.
        doneIcon.setVisibility(View.VISIBLE);
        doneIcon.startAnimation(doneAnim);
        resultText.setVisibility(View.VISIBLE);
        resultText.startAnimation(doneAnim);
        noticeText.setVisibility(View.VISIBLE);
        noticeText.startAnimation(doneAnim);
        doneText.setVisibility(View.VISIBLE);
        doneText.startAnimation(doneAnim);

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
