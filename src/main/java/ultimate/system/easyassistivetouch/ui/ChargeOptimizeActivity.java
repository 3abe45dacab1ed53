/*
 * Plays a charge-optimization animation while an AsyncTask scans running apps from other,
 * non-system packages. Each app found has its icon flown into one of four containers and its
 * background processes killed through ActivityManager. Packages named in the whitelist string from
 * preferences are skipped. The end of the rocket animation reveals the done state. The end of the
 * done animation shows a shortcut to ChargeActivity when both dontRemindKey and fastChargeKey are
 * true. The static killedPackages and addedProcesses lists are shared by every instance. Back
 * presses are ignored.
 */
package ultimate.system.easyassistivetouch.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import ultimate.system.easyassistivetouch.R;
import com.skyfishjy.library.RippleBackground;

import unnamed.ActivityTransition;
import unnamed.AppUtils;
import unnamed.MemoryUtils;
import unnamed.PrefsManager;

public class ChargeOptimizeActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView rocketImage;

    private FrameLayout doneIconContainer;
    private FrameLayout.LayoutParams iconLayoutParams;

    private TextView resultText;
    private TextView noticeText;
    private TextView doneButton;

    private FrameLayout settingContainer;

    private ImageView progressImage;
    private ImageView doneImage;

    private Animation doneAnimation;
    private Animation boostAnimation;

    private PrefsManager preferences;
    /**
     * Whitelist read from preferences. A match uses String.contains, so a package is skipped if
     * its name appears anywhere in the stored text. For example, "com.a" is skipped when the
     * stored text holds "com.ab".
     */
    private String ignoredPackages = "";

    /**
     * Each gravityGroupN gives three placements for icons in the container at the same index.
     * showIcon picks one of the three at random for every icon.
     */
    private int[] gravityGroup1 = {Gravity.CENTER_HORIZONTAL | Gravity.TOP, Gravity.LEFT | Gravity.CENTER_VERTICAL, Gravity.LEFT | Gravity.BOTTOM};
    private int[] gravityGroup2 = {Gravity.LEFT | Gravity.TOP, Gravity.CENTER_HORIZONTAL | Gravity.TOP, Gravity.RIGHT | Gravity.CENTER_VERTICAL};
    private int[] gravityGroup3 = {Gravity.RIGHT | Gravity.TOP, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM};
    private int[] gravityGroup4 = {Gravity.RIGHT | Gravity.BOTTOM, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, Gravity.LEFT | Gravity.CENTER_VERTICAL};
    private int[][] gravityGroups = {gravityGroup1, gravityGroup2, gravityGroup3, gravityGroup4};
    /**
     * The four icon containers, filled in order by currentIndex. currentIndex cycles through 0 to
     * 3 and wraps back to 0.
     */
    private FrameLayout[] boostContainers = new FrameLayout[4];
    private int currentIndex = 0;

    /**
     * Gains every icon the scan publishes. It is filled on the worker thread in
     * collectRunningApps.
     */
    private ArrayList<Drawable> icons = new ArrayList<Drawable>();
    private ArrayList<String> pendingNames = new ArrayList<String>();

    AdView adView;
    Activity activity = this;
    InterstitialAd interstitialAd;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_optimize);
        setupViews();

        // HANDS ADS
        initBannerAd();
        initInterstitialAd();
    }

    private void setupViews() {
        settingContainer = (FrameLayout) findViewById(R.id.charge_boost_setting_container);
        settingContainer.setOnClickListener(this);

        MemoryUtils.applyPowerSaving(this);

        // These containers must be looked up before the scan starts at execute below, because
        // every icon the task publishes is added to one of them.
        boostContainers[0] = (FrameLayout) findViewById(R.id.charge_boost_container_1);
        boostContainers[1] = (FrameLayout) findViewById(R.id.charge_boost_container_2);
        boostContainers[2] = (FrameLayout) findViewById(R.id.charge_boost_container_3);
        boostContainers[3] = (FrameLayout) findViewById(R.id.charge_boost_container_4);
        int iconSize = (int) getResources().getDimension(R.dimen.icon_size);
        iconLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconLayoutParams.height = iconSize;
        iconLayoutParams.width = iconSize;
        iconLayoutParams.gravity = Gravity.CENTER;

        // The whitelist is loaded before the task starts, because collectRunningApps reads
        // ignoredPackages on the worker thread.
        preferences = PrefsManager.getInstance(this);
        ignoredPackages = preferences.getString(PrefsManager.WHITELIST_KEY, "");
        new ProcessScanTask().execute();

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.charge_in);
        rocketImage = (ImageView) findViewById(R.id.clean_up_rocket);
        rocketImage.startAnimation(animation);
        animation.start();

        Animation chargeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.charge_out);
        progressImage = (ImageView) findViewById(R.id.clean_done_holoCircularProgressBar);
        progressImage.startAnimation(chargeOutAnimation);
        chargeOutAnimation.start();
        // The progress image pops in by scaling up to 1.2 and settling back to 1. At the same time
        // the ripple background starts.
        animateProgressScale();

        doneIconContainer = (FrameLayout) findViewById(R.id.clean_up_done_icon_container);
        doneButton = (TextView) findViewById(R.id.clean_up_tv_done);
        doneButton.setOnClickListener(this);
        doneIconContainer.setOnClickListener(this);
        resultText = (TextView) findViewById(R.id.clean_up_done_tv_result);
        noticeText = (TextView) findViewById(R.id.clean_up_done_tv_notice);
        resultText.setVisibility(TextView.VISIBLE);
        resultText.setText("Optimizing...");

        doneImage = (ImageView) findViewById(R.id.clean_done_iv_done);
        doneAnimation = AnimationUtils.loadAnimation(this, R.anim.done);
        boostAnimation = AnimationUtils.loadAnimation(this, R.anim.boost_1);
        // View animations only advance when the screen draws, which happens after onCreate
        // returns. So a listener added after startAnimation still receives the end event.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The done state depends only on how long the rocket animation lasts, not on
                // whether the scan task has finished. The result text is replaced whatever the
                // scan found.
                progressImage.setImageResource(R.drawable.boost_rocket_12);
                rocketImage.setVisibility(ImageView.GONE);

                doneImage.setVisibility(ImageView.VISIBLE);
                // The same doneAnimation object is started on four views, so the listener set on
                // it at the next step is shared by all of them.
                doneImage.startAnimation(doneAnimation);

                resultText.setVisibility(TextView.VISIBLE);
                resultText.setText("Already Optimized!");
                resultText.startAnimation(doneAnimation);

                noticeText.setVisibility(TextView.VISIBLE);
                noticeText.startAnimation(doneAnimation);

                doneButton.setVisibility(TextView.VISIBLE);
                doneButton.startAnimation(doneAnimation);
            }
        });
        doneAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both flags must be true: the user accepted fast charge in ChargeConfirmActivity
                // and ticked its don't-remind box. Either missing flag defaults to false, which
                // keeps the shortcut hidden.
                if (preferences.getBoolean(ChargeConfirmActivity.dontRemindKey, false)
                        && preferences.getBoolean(ChargeActivity.fastChargeKey, false)) {
                    settingContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.charge_boost_setting_container:
                // Opens charge settings with a fade transition and does not finish this screen, so
                // back returns here.
                startActivity(new Intent(ChargeOptimizeActivity.this, ChargeActivity.class));
                ActivityTransition.fadeInTransition(this);
                break;

            // The done icon and the done button both close the screen. With back disabled, these
            // are the only exits apart from the settings shortcut.
            case R.id.clean_up_done_icon_container:
            case R.id.clean_up_tv_done:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * The empty body consumes the back press, so the screen stays until the user taps done.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * doInBackground runs collectRunningApps on a worker thread. Each icon it finds goes through
     * publishIcon and publishProgress, then arrives on the UI thread in onProgressUpdate, which
     * hands it to showIcon.
     */
    class ProcessScanTask extends AsyncTask<Void, Drawable, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return scanInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            finishTask(result);
        }

        @Override
        protected void onProgressUpdate(Drawable... drawable) {
            showIcon(drawable);
        }

        protected Void scanInBackground(Void... params) {
            collectRunningApps(ChargeOptimizeActivity.this, this);
            return null;
        }

        protected void showIcon(Drawable... drawable) {

            Random randomGenerator = new Random();
            int minRandom = 0;
            // With minRandom 0 and maxRandom 2, nextInt(3) + 0 gives 0, 1 or 2. That is a valid
            // index into any three-entry gravity row.
            int maxRandom = gravityGroup1.length - 1;
            int randomGravity = randomGenerator.nextInt(maxRandom - minRandom + 1) + minRandom;
            Log.d("TEST", "RANDOM: " + randomGravity + " curIndex: " + currentIndex);

            final int iconSize = (int) getResources().getDimension(R.dimen.icon_size);
            FrameLayout.LayoutParams cLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cLayoutParams.height = iconSize;
            cLayoutParams.width = iconSize;

            // Example: currentIndex 1 and a random value of 2 select RIGHT|CENTER_VERTICAL from
            // gravityGroup2. The icon is then placed in the second container.
            cLayoutParams.gravity = gravityGroups[currentIndex][randomGravity];
            Animation animation;
            // The flight animation is chosen by container index, boost_1 to boost_4, so each
            // container's icons move along their own path.
            if (currentIndex == 0) {
                animation = AnimationUtils.loadAnimation(ChargeOptimizeActivity.this, R.anim.boost_1);
            } else if (currentIndex == 1) {
                animation = AnimationUtils.loadAnimation(ChargeOptimizeActivity.this, R.anim.boost_2);
            } else if (currentIndex == 2) {
                animation = AnimationUtils.loadAnimation(ChargeOptimizeActivity.this, R.anim.boost_3);
            } else if (currentIndex == 3) {
                animation = AnimationUtils.loadAnimation(ChargeOptimizeActivity.this, R.anim.boost_4);
            } else {
                animation = AnimationUtils.loadAnimation(ChargeOptimizeActivity.this, R.anim.boost_0);
            }
            final ImageView imageView = new ImageView(ChargeOptimizeActivity.this);

            boostContainers[currentIndex].addView(imageView, cLayoutParams);
            // The index advances after each icon and wraps at 4. Successive icons therefore land
            // in containers 0, 1, 2, 3, 0, and so on.
            currentIndex++;
            if (currentIndex >= boostContainers.length) {
                currentIndex = 0;
            }
            imageView.setImageDrawable(drawable[0]);

            imageView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // When its flight ends the icon is hidden, but the ImageView stays a child of
                    // its container.
                    imageView.setVisibility(View.GONE);
                }
            });

            super.onProgressUpdate(drawable);
        }

        protected void finishTask(Void result) {
            super.onPostExecute(result);
        }

        /**
         * publishProgress is protected in AsyncTask, so the outer activity's collectRunningApps
         * cannot call it directly. This public wrapper lets it post icons to the UI thread.
         */
        public void publishIcon(Drawable drawable) {
            publishProgress(drawable);
        }
    }

    /**
     * Static lists, shared by all instances for the life of the process. killedPackages stops a
     * package from being killed twice. addedProcesses stops one process from being shown twice in
     * the services branch.
     */
    private static ArrayList<String> killedPackages = new ArrayList<String>();
    private static ArrayList<String> addedProcesses = new ArrayList<String>();

    /**
     * Runs on the task's worker thread. It must not touch views itself, which is why icons are
     * sent to the UI only through scanTask.publishIcon.
     */
    private void collectRunningApps(Context context, ProcessScanTask scanTask) {
        pendingNames.clear();

        // API 21 and below scans running app processes. Newer versions scan running services
        // instead.
        if (Build.VERSION.SDK_INT <= 21) {

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            PackageManager pm = context.getPackageManager();

            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses(); // Get list of running apps
            Map<Integer, String> pidName = new TreeMap<Integer, String>();

            for (ActivityManager.RunningAppProcessInfo info : runningApps) {

                // Processes with an empty package list are skipped. For the rest, only the first
                // package in the list is looked up.
                if (info.pkgList.length != 0) {
                    try {
                        PackageInfo packageInfo = pm.getPackageInfo(info.pkgList[0], PackageManager.GET_ACTIVITIES);

                        // The app's own package is excluded, and so are packages that
                        // MemoryUtils.isSystemApp reports as system apps.
                        if (!packageInfo.packageName.equals(context.getPackageName())) {
                            if (!MemoryUtils.isSystemApp(packageInfo)) {
                                try {
                                    pm.getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA);
                                } catch (PackageManager.NameNotFoundException e1) {
                                    e1.printStackTrace();

                                }

                                pidName.put(info.pid, info.processName);
                                int[] pids = new int[]{info.pid};
                                Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(pids);
                                // Get correct memory info
                                for (Debug.MemoryInfo pidMemoryInfo : memoryInfo) { // Use info from these

                                    if (info.processName.equals(pidName.get(pids[0]))) {

                                        Drawable icon = pm.getApplicationIcon(packageInfo.packageName);
                                        // A null whitelist or a contained package name skips this
                                        // entry with continue. The icon has already been loaded at
                                        // that point but is not used.
                                        if (ignoredPackages == null || ignoredPackages.contains(packageInfo.packageName)) {
                                            continue;
                                        }
                                        icons.add(icon);
                                        scanTask.publishIcon(icon);
                                        // Publishing and killing happen together. In this branch
                                        // the static lists are not cleared, so a package killed in
                                        // an earlier scan of the same process is not killed again.
                                        killBackgroundApp(packageInfo.packageName);

                                    }
                                }

                            }

                        }
                    } catch (Exception e) {
                        // Any failure for one process, such as a package that is no longer
                        // installed, is logged. The loop then moves on to the next process.
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Cleared at the start of each scan on newer APIs, so each scan there removes
            // duplicates and kills afresh.
            addedProcesses.clear();
            killedPackages.clear();

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            PackageManager pm = context.getPackageManager();

            // Integer.MAX_VALUE asks for every running service, with no limit on the count.
            List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(Integer.MAX_VALUE); // Get list of running services
            Map<Integer, String> pidName = new TreeMap<Integer, String>();

            for (ActivityManager.RunningServiceInfo info : runningServices) {
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(info.service.getPackageName(), PackageManager.GET_ACTIVITIES);

                    if (!packageInfo.packageName.equals(context.getPackageName())) {
                        if (!MemoryUtils.isSystemApp(packageInfo)) {
                            try {
                                pm.getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA);
                            } catch (PackageManager.NameNotFoundException e1) {
                                e1.printStackTrace();

                            }

                            pidName.put(info.pid, info.process);
                            int[] pids = new int[]{info.pid};
                            Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(pids);
                            for (Debug.MemoryInfo pidMemoryInfo : memoryInfo) { // Use info from these

                                if (info.process.equals(pidName.get(pids[0]))) {

                                    // Total memory (Private + Shared + Swapped) in kilobytes
                                    if (pidMemoryInfo.getTotalPss() > 0) {
                                        Drawable icon = pm.getApplicationIcon(packageInfo.packageName);
                                        // A process can host several services, and this check
                                        // shows it once. For example, two services in process
                                        // "com.x:remote" give one icon and one kill attempt.
                                        if (ignoredPackages == null || ignoredPackages.contains(packageInfo.packageName) || addedProcesses.contains(info.process)) {
                                            continue;
                                        }
                                        addedProcesses.add(info.process);
                                        icons.add(icon);
                                        scanTask.publishIcon(icon);

                                        killBackgroundApp(packageInfo.packageName);

                                    }

                                }
                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void animateProgressScale() {
        RippleBackground rippleBackground = (RippleBackground) findViewById(R.id.charge_boost_ripple_background);
        rippleBackground.startRippleAnimation();

        AnimatorSet animatorSet = new AnimatorSet();
        // The set runs for 400 ms. Both scale animators go 0 to 1.2 to 1 together under an
        // accelerate-decelerate curve.
        animatorSet.setDuration(400); // ms
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        ArrayList<Animator> animatorList = new ArrayList<Animator>();
        animatorList.add(ObjectAnimator.ofFloat(progressImage, "ScaleX", 0f, 1.2f, 1f));
        animatorList.add(ObjectAnimator.ofFloat(progressImage, "ScaleY", 0f, 1.2f, 1f));
        animatorSet.playTogether(animatorList);
        animatorSet.start();
    }

    /**
     * Callers pass a package name. Each package is sent to killBackgroundProcesses at most once
     * until killedPackages is cleared.
     */
    private void killBackgroundApp(String processName) {
        if (killedPackages.contains(processName)) {
            return;
        }
        killedPackages.add(processName);
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        am.killBackgroundProcesses(processName);

    }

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
        // The banner is paused before the activity pauses and resumed after it resumes, so it only
        // runs while the screen is in the foreground.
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
