/*
 * Scans running non-system apps for their memory use on a background task and lists them. On the
 * clean button, it asks the system to kill the background processes of each enabled entry, then
 * hands over to BoostCompleteActivity. onCreate builds the views and either starts a ScanTask or,
 * if a boost happened within the last 30 seconds, goes straight to the completion screen with a
 * no_boost flag. ScanTask runs scanProcesses on a worker thread, which appends items to
 * cleanableApps and grows totalSize while posting running totals. onPostExecute then sorts the
 * list and switches the layout. The static lastBoostTime and killedProcesses are shared by every
 * instance of this screen.
 */
package ultimate.system.easyassistivetouch.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ultimate.system.easyassistivetouch.R;
import ultimate.system.easyassistivetouch.service.TouchService;

import unnamed.ProcessAdapter;
import unnamed.ScheduledItem;
import unnamed.AppUtils;
import unnamed.PrefsManager;
import unnamed.MemoryUtils;

public class BoostActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Wall-clock millis of the last clean-button press, shared by all instances; 0 means no boost
     * yet in this process, which wasBoostedRecently treats as not recent.
     */
    public static long lastBoostTime = 0;
    /**
     * Replaced with a fresh list on every create. The adapter and ScanTask share this one list,
     * and ScanTask fills it from its worker thread.
     */
    private ArrayList<ScheduledItem> cleanableApps = null;

    /**
     * Static, so it outlives each screen; onClick clears it before each clean, and killProcess
     * uses it to skip a package already killed in the same pass.
     */
    private static ArrayList<String> killedProcesses = new ArrayList<String>();
    /**
     * Process names already listed by the service-based scan, used to add each process once; the
     * process-based scan for API 21 and below does not consult it.
     */
    private ArrayList<String> scannedProcesses = new ArrayList<String>();
    /**
     * Read from the intent in initViews and passed on unchanged to BoostCompleteActivity when
     * cleaning.
     */
    private boolean fromService;
    AdView adView;
    Activity activity = this;
    InterstitialAd interstitialAd;
    ListView listView;
    TextView loadingText;
    private LinearLayout backButton;
    private Button cleanButton;
    private Button doneButton;
    private TextView usedRamText;
    private ProcessAdapter adapter;
    private ScanTask scanTask;
    private LinearLayout scanLayout;
    private LinearLayout goodStateLayout;
    private TextView descText;
    private TextView typeText;

    private PrefsManager settings;
    private TextView totalSizeText;
    private Button stopButton;
    /**
     * Sum of the listed apps' memory in bytes, grown only by scanProcesses and shown through
     * progress updates and setTotalSize.
     */
    private long totalSize = 0;
    /**
     * A scanned package whose name occurs anywhere in this stored string is still listed and
     * counted in the total, but disabled, so the clean pass skips it.
     */
    private String whitelist = "";
    private String className = BoostActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);

        initViews();
        loadBannerAd();
        loadInterstitialAd();
    }

    private void initViews() {
        fromService = getIntent().getBooleanExtra(TouchService.floatingTag, false);
        settings = PrefsManager.getInstance(this);
        whitelist = settings.getString(PrefsManager.WHITELIST_KEY, "");
        ImageView goodStateAnim = (ImageView) findViewById(R.id.phone_boost_device_in_good_icon);
        goodStateAnim.setColorFilter(getResources().getColor(R.color.main), PorterDuff.Mode.MULTIPLY);

        goodStateLayout = (LinearLayout) findViewById(R.id.ll_device_in_good);
        scanLayout = (LinearLayout) findViewById(R.id.ll_device_in_scan);
        totalSizeText = (TextView) findViewById(R.id.phone_boost_total_size);
        usedRamText = (TextView) findViewById(R.id.phone_boost_used_ram);
        typeText = (TextView) findViewById(R.id.phone_boost_type);
        descText = (TextView) findViewById(R.id.phone_boost_des);
        backButton = (LinearLayout) findViewById(R.id.activity_phone_boost_bt_up);
        backButton.setOnClickListener(this);

        stopButton = (Button) findViewById(R.id.activity_main_button_stop);
        stopButton.setOnClickListener(this);
        cleanButton = (Button) findViewById(R.id.activity_main_button_clean);
        cleanButton.setOnClickListener(this);
        doneButton = (Button) findViewById(R.id.activity_main_button_done);
        doneButton.setOnClickListener(this);
        // The list is new and empty here, so the check below always shows the scan layout; the
        // adapter keeps this same list, which the scan later fills.
        cleanableApps = new ArrayList<ScheduledItem>();
        totalSizeText.setText(MemoryUtils.formatSizeNumber(totalSize));
        adapter = new ProcessAdapter(this, cleanableApps);
        if (cleanableApps.size() < 1)
            scanLayout.setVisibility(View.VISIBLE);
        else scanLayout.setVisibility(View.GONE);

        loadingText = (TextView) findViewById(R.id.loading_phone_boost);
        usedRamText.setText(MemoryUtils.getMemoryUsage(this));
        listView = (ListView) findViewById(R.id.phoneboost_listview);

        listView.setAdapter(adapter);
        // Reopening within 30 seconds of a clean skips the scan: the completion screen is started
        // with no_boost set and this screen finishes, so scanTask is never created.
        if (wasBoostedRecently()) {
            totalSizeText.setText(MemoryUtils.getMemoryPercent(BoostActivity.this) + "");
            typeText.setText("%");
            descText.setText("Used");
            scanLayout.setVisibility(View.GONE);
            goodStateLayout.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
            Intent intent = new Intent(this, BoostCompleteActivity.class);
            intent.putExtra("no_boost", true);
            startActivity(intent);
            finish();
        } else {
            scanLayout.setVisibility(View.VISIBLE);
            goodStateLayout.setVisibility(View.GONE);

            // One task per create; finish cancels it, and both scan loops check isCancelled before
            // each entry.
            scanTask = new ScanTask();
            scanTask.execute();
        }

    }

    /**
     * Picks the source by API level: up to 21 it walks running app processes, above that running
     * services. Its own package and system apps are skipped. Each match becomes a ScheduledItem
     * sized at total PSS times 1024, so 2048 kB is listed as 2,097,152 bytes. A
     * NameNotFoundException from getPackageInfo is not caught here and ends the whole scan,
     * keeping whatever was already collected.
     */
    private void scanProcesses(Context context, ScanTask scanTask) throws NameNotFoundException {
        if (Build.VERSION.SDK_INT <= 21) {

            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            PackageManager packageManager = context.getPackageManager();
            List<RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();


            final Map<Integer, String> pidMap = new TreeMap<>();

            for (RunningAppProcessInfo runningAppProcess : runningAppProcesses) {

                // On cancel the shared lists are emptied and the loop stops; a cancelled AsyncTask
                // gets onCancelled instead of onPostExecute, so the layout switch below never
                // runs.
                if (scanTask.isCancelled()) {
                    cleanableApps.clear();
                    killedProcesses.clear();
                    scannedProcesses.clear();
                    break;
                }
                // Only the first package of the process is used for the label, icon and later kill
                // target.
                if (runningAppProcess.pkgList.length != 0) {
                    PackageInfo packageInfo = packageManager.getPackageInfo(runningAppProcess.pkgList[0], PackageManager.GET_ACTIVITIES);
                    if (packageInfo.packageName.equals(context.getPackageName()))
                        continue;

                    if (MemoryUtils.isSystemApp(packageInfo)) {
                        continue;
                    }
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    // If this lookup fails, the applicationInfo from the package lookup is kept,
                    // so the label below can still be read.
                    try {
                        appInfo = packageManager.getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA);
                    } catch (final NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    pidMap.put(runningAppProcess.pid, runningAppProcess.processName);

                    // One pid goes in, so the returned array holds just that process's memory
                    // info.
                    int[] pids = new int[]{runningAppProcess.pid};
                    Debug.MemoryInfo[] memSize = manager.getProcessMemoryInfo(pids);

                    for (int i = 0, memSizeLength = memSize.length; i < memSizeLength; i++) {
                        try {
                            Debug.MemoryInfo pidMemoryInfo = memSize[i];
                            if (runningAppProcess.processName.equals(pidMap.get(pids[0]))) {
                                Drawable icon = packageManager.getApplicationIcon(packageInfo.packageName);

                                ScheduledItem item = new ScheduledItem(packageManager.getApplicationLabel(appInfo).toString(), icon, pidMemoryInfo.getTotalPss() * 1024, true, packageInfo.packageName);
                                if (whitelist != null && whitelist.contains(packageInfo.packageName)) {
                                    item.setEnabled(false);
                                }
                                cleanableApps.add(item);
                                // totalSize changes on the worker thread; published values are
                                // only displayed, and onPostExecute writes the final total to the
                                // label.
                                totalSize += pidMemoryInfo.getTotalPss() * 1024;
                                scanTask.publishTotal(totalSize);
                            }
                        } catch (NameNotFoundException e) {
                        }
                    }

                }

            }
        } else {
            scannedProcesses.clear();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            PackageManager packageManager = context.getPackageManager();
            // Integer.MAX_VALUE requests every running service rather than a capped number.
            List<RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
            final Map<Integer, String> pidMap = new TreeMap<>();
            for (RunningServiceInfo runningServiceInfo : runningServices) {
                if (scanTask.isCancelled()) {
                    cleanableApps.clear();
                    killedProcesses.clear();
                    scannedProcesses.clear();
                    break;
                }
                PackageInfo packageInfo = packageManager.getPackageInfo(runningServiceInfo.service.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (packageInfo.packageName.equals(context.getPackageName()))
                    continue;

                if (MemoryUtils.isSystemApp(packageInfo)) {
                    continue;
                }
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                try {
                    appInfo = packageManager.getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA);
                } catch (final NameNotFoundException e) {
                    e.printStackTrace();
                }

                pidMap.put(runningServiceInfo.pid, runningServiceInfo.process);

                int[] pids = new int[]{runningServiceInfo.pid};
                Debug.MemoryInfo[] memSize = manager.getProcessMemoryInfo(pids);
                for (int i = 0, memSizeLength = memSize.length; i < memSizeLength; i++) {
                    try {
                        Debug.MemoryInfo pidMemoryInfo = memSize[i];
                        // Unlike the process-based branch, entries reporting zero PSS are left out
                        // here.
                        if (runningServiceInfo.process.equals(pidMap.get(pids[0])) && pidMemoryInfo.getTotalPss() > 0) {
                            Drawable icon = packageManager.getApplicationIcon(packageInfo.packageName);
                            ScheduledItem item = new ScheduledItem(packageManager.getApplicationLabel(appInfo).toString(), icon, pidMemoryInfo.getTotalPss() * 1024, true, packageInfo.packageName);
                            if (whitelist != null && whitelist.contains(packageInfo.packageName)) {
                                item.setEnabled(false);
                            }
                            // Several services may share one process; list each process once
                            if (!scannedProcesses.contains(runningServiceInfo.process)) {
                                scannedProcesses.add(runningServiceInfo.process);
                                cleanableApps.add(item);
                                totalSize += pidMemoryInfo.getTotalPss() * 1024;
                                scanTask.publishTotal(totalSize);
                            }
                        }
                    } catch (Exception e) {
                    }
                }


            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back arrow, done and stop all just close the screen; the finish override also cancels a
        // scan still running.
        switch (v.getId()) {
            case R.id.activity_phone_boost_bt_up:
            case R.id.activity_main_button_done:
            case R.id.activity_main_button_stop:
                finish();
                break;
            case R.id.activity_main_button_clean:
                // Clearing first lets killProcess act again on packages handled by an earlier
                // clean.
                killedProcesses.clear();
                // Stamped before killing, so for the next 30 seconds wasBoostedRecently holds and
                // a reopened screen skips the scan.
                lastBoostTime = System.currentTimeMillis();
                for (ScheduledItem item : cleanableApps) {
                    if (item.isEnabled()) {
                        // Disabled items, such as whitelisted ones, are skipped; the value from
                        // getDescription is passed as the package to kill.
                        killProcess(item.getDescription());
                    }

                }
                Intent intent = new Intent(this, BoostCompleteActivity.class);
                // Sends the displayed total text, which the completion screen reads back as its
                // size string.
                intent.putExtra("size", totalSizeText.getText());
                intent.putExtra(TouchService.floatingTag, fromService);
                startActivity(intent);
                finish();

                break;
        }

    }

    /**
     * Touches a view, so it must run on the UI thread. ScanTask calls it from onPostExecute.
     */
    public void setTotalSize(long size) {
        // Keeps the field and the label in step; onPostExecute passes the field's own value back
        // in to reformat the final total.
        totalSize = size;
        totalSizeText.setText(MemoryUtils.formatSizeNumber(totalSize));

    }

    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    public void killProcess(String packageName) {
        // At most one kill request per package between clears of killedProcesses, and only
        // background processes are affected by killBackgroundProcesses.
        if (!killedProcesses.contains(packageName)) {
            killedProcesses.add(packageName);
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.killBackgroundProcesses(packageName);
            Log.e("KILL", packageName);
        }
    }

    // A boost within the last 30 seconds counts as recent
    public static boolean wasBoostedRecently() {
        long curTime = System.currentTimeMillis();
        Log.d("TEST", "Cur: " + curTime + " Last: " + lastBoostTime);
        // Example: last 100000 and now 125000 give a gap of 25000, within 30000, so true; a
        // negative gap, as after the clock moves back, counts as not recent.
        if (lastBoostTime != 0 && (curTime - lastBoostTime) <= 30000 && (curTime - lastBoostTime) >= 0)
            return true;
        else
            return false;
    }

    @Override
    public void finish() {
        try {
            // scanTask is null when the recent-boost path finishes before creating it, and the
            // catch absorbs the resulting exception; cancel(true) also interrupts the worker.
            scanTask.cancel(true);
        } catch (Exception e) {
        }
        super.finish();
    }

    private void loadBannerAd() {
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

    class ScanTask extends AsyncTask<Void, Long, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Runs the whole scan on the worker thread; a NameNotFoundException escaping
                // scanProcesses is printed and the task still completes, so onPostExecute shows
                // the partial list.
                scanProcesses(BoostActivity.this, this);
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onProgressUpdate(Long... values) {
            // Shows the posted total without storing it, since the worker may have added more.
            totalSizeText.setText(MemoryUtils.formatSizeNumber(values[0]));
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            // Sorts on the UI thread after the worker is done, by label with String.compareTo, so
            // ordering is case-sensitive and uppercase letters come before lowercase.
            Collections.sort(cleanableApps, new Comparator<ScheduledItem>() {
                @Override
                public int compare(ScheduledItem lhs, ScheduledItem rhs) {
                    return compareByName(lhs, rhs);

                }

                public int compareByName(ScheduledItem item1, ScheduledItem item2) {
                    return item1.getName().compareTo(item2.getName());
                }
            });
            // The adapter already holds this list; this refreshes the ListView now that the worker
            // has stopped adding.
            adapter.notifyDataSetChanged();

            scanLayout.setVisibility(View.GONE);
            // With nothing cleanable, used memory is shown as a percent, along with the good-state
            // layout and the done button instead of the list.
            if (cleanableApps.size() < 1) {
                totalSizeText.setText(MemoryUtils.getMemoryPercent(BoostActivity.this) + "");
                typeText.setText("%");
                descText.setText("Used");
                scanLayout.setVisibility(View.GONE);
                goodStateLayout.setVisibility(View.VISIBLE);
                doneButton.setVisibility(View.VISIBLE);
            } else {
                // Reformats the label from the final totalSize, replacing whatever the last
                // progress update showed.
                setTotalSize(totalSize);
                listView.setVisibility(View.VISIBLE);
                stopButton.setVisibility(View.GONE);


                goodStateLayout.setVisibility(View.GONE);
            }
            super.onPostExecute(result);
        }

        /**
         * Lets scanProcesses in the outer class reach the protected publishProgress; each value
         * arrives in onProgressUpdate on the UI thread.
         */
        public void publishTotal(long size) {
            publishProgress(size);
        }


    }

    static class LoadingTextSetter implements Runnable {
        CharSequence text;
        BoostActivity activity;


        @Override
        public void run() {
            activity.loadingText.setText(text);
        }

    }
}
