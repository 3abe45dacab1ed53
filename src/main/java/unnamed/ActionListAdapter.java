/*
 * Shows ActionItems in a grid. The static bind fills every cell, and AppListAdapter calls it too,
 * so action cells and app cells are drawn the same way, as an icon over a label.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ultimate.system.easyassistivetouch.R;

/**
 * Grid of actions, each cell an icon over its label.
 */
public class ActionListAdapter extends ArrayAdapter<ActionItem> {

    public ActionListAdapter(Context context, int resource, List<ActionItem> items) {
        // ArrayAdapter receives the resource id, but getView never uses it, because bind always
        // inflates layout_custom_action.
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActionItem item = getItem(position);
        return bind(convertView, parent, item.getIcon(), item.getLabel());
    }

    /**
     * Fills a layout_custom_action cell. A null label hides the label view.
     */
    static View bind(View convertView, ViewGroup parent, Drawable icon, String label) {
        // A recycled cell is reused as it is. A new one is inflated with attachToRoot false so
        // that it gets the parent's layout params while the grid itself adds it.
        View cell = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_custom_action, parent, false);
        ((ImageView) cell.findViewById(R.id.item_icon)).setImageDrawable(icon);
        TextView labelView = (TextView) cell.findViewById(R.id.item_label);
        labelView.setText(label);
        // A recycled cell may have had its label hidden, so visibility is set on every bind. GONE
        // keeps a null label from taking any space.
        labelView.setVisibility(label == null ? View.GONE : View.VISIBLE);
        return cell;
    }
}
