/*
 * Binds each ScheduledItem to a row showing its icon, name and a size text made from its getTime
 * value, with a checkbox that mirrors the item's enabled flag. The item, not the row view, holds
 * the checked state.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ultimate.system.easyassistivetouch.R;

/**
 * Rows of running apps: icon, name, memory size and a checkbox that marks the app for cleaning.
 */
public class ProcessAdapter extends ArrayAdapter<ScheduledItem> {

    public ProcessAdapter(Context context, List<ScheduledItem> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row may be passed in, so every field below is set on each call; otherwise the
        // row would keep the previous item's values.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext())
                .inflate(R.layout.layout_process_item, parent, false);
        final ScheduledItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.process_icon)).setImageDrawable(item.getIcon());
        ((TextView) row.findViewById(R.id.process_name)).setText(item.getName());
        ((TextView) row.findViewById(R.id.process_size)).setText(MemoryUtils.formatSize(item.getTime()));
        final CheckBox checkBox = (CheckBox) row.findViewById(R.id.process_checkbox);
        checkBox.setChecked(item.isEnabled());
        // The listener is replaced on every bind so a recycled checkbox writes to its current
        // item. onClick runs after the box toggles, so isChecked already gives the new state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setEnabled(checkBox.isChecked());
            }
        });
        return row;
    }
}
