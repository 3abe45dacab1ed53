/*
 * Shows launchable apps (ParcelableLabel) in a grid. Each cell is drawn by ActionListAdapter.bind
 * from the app's icon and title.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Grid of launchable apps, each cell the app's icon over its name.
 */
public class AppListAdapter extends ArrayAdapter<ParcelableLabel> {

    public AppListAdapter(Context context, int resource, List<ParcelableLabel> apps) {
        super(context, resource, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParcelableLabel app = getItem(position);
        // A null title hides the label view, as bind does for a null label.
        return ActionListAdapter.bind(convertView, parent, app.getIcon(), app.getTitle());
    }
}
