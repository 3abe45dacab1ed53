/*
 * Shows a grid of the installed apps that have a launcher entry, loaded in the background and
 * added one at a time. A tap either launches the chosen app or sends it to `TouchService` together
 * with the slot position the caller passed, and then closes the screen. The "lauch_app" extra
 * picks between these two paths.
 */
package ultimate.system.easyassistivetouch.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import ultimate.system.easyassistivetouch.R;
import ultimate.system.easyassistivetouch.service.TouchService;

import unnamed.AppLauncher;
import unnamed.AppListAdapter;
import unnamed.ParcelableLabel;

public class AppListActivity extends AppCompatActivity {

    /**
     * Shared with the adapter. It is only appended to in `onProgressUpdate` on the UI thread,
     * followed by `notifyDataSetChanged`.
     */
    private ArrayList<ParcelableLabel> apps = new ArrayList<>();
    private AppListAdapter adapter;
    private GridView gridView;
    Activity activity = this;
    private boolean launchApp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);

        setupViews();
    }

    private void setupViews(){
        // The key must match the extra name callers use exactly; when it is absent the screen adds
        // the app to a slot.
        launchApp = getIntent().getBooleanExtra("lauch_app", false);
        gridView = (GridView) findViewById(R.id.app_app_gv_icon);

        adapter = new AppListAdapter(this, R.layout.layout_custom_action, apps);
        gridView.setAdapter(adapter);
        // Started after the adapter is attached, so each progress update has a grid to refresh.
        new LoadAppsTask().execute();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (launchApp){
                    // The summary holds the package name set in `doInBackground`, so the grid
                    // position maps straight to the app to open.
                    new AppLauncher(AppListActivity.this).launch(apps.get(position).getSummary());
                } else {
                    Intent i = new Intent(AppListActivity.this, TouchService.class);
                    Bundle b = new Bundle();
                    // The whole label object is handed to the service. "pos" forwards the slot
                    // index from the caller, or 0 if none was given.
                    b.putParcelable("add_app_key", apps.get(position));
                    i.putExtras(b);
                    i.putExtra("pos", getIntent().getIntExtra("pos", 0));
                    i.setAction("ultimate.system.assistivetouch.action.startforeground");
                    startService(i);
                }
                // Runs on both paths, so each pick closes the screen.
                finish();
            }
        });
    }

    class LoadAppsTask extends AsyncTask<Void, ParcelableLabel, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            PackageManager manager = getApplicationContext().getPackageManager();
            ArrayList<ResolveInfo> resolveInfoList = new ArrayList<>();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Asks for activities that answer MAIN with the LAUNCHER category, which are the apps
            // shown in a launcher; the list created just above is replaced by this result.
            resolveInfoList = (ArrayList<ResolveInfo>) getApplicationContext().getPackageManager().queryIntentActivities(mainIntent, 0);
            for (int i = 0; i < resolveInfoList.size(); i++) {
                ParcelableLabel item = new ParcelableLabel();
                ResolveInfo resolveInfo = resolveInfoList.get(i);
                // Labels and icons are loaded here, off the UI thread, rather than in the adapter.
                item.setTitle(resolveInfo.loadLabel(manager).toString());
                item.setIcon(resolveInfo.loadIcon(manager));
                item.setSummary(resolveInfo.activityInfo.packageName); // package

                // Adds each item on the UI thread and refreshes the grid, so apps appear while
                // loading continues.
                publishProgress(item);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(ParcelableLabel... values) {
            super.onProgressUpdate(values);
            // Each `publishProgress` call passes exactly one item, so only `values[0]` is read.
            apps.add(values[0]);
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
