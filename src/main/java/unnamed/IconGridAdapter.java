/*
 * Shows each floating-icon theme as a grid cell. getView turns the drawable id at that position
 * into a Drawable and leaves building or reusing the cell to ActionListAdapter.bind, passing null
 * as the last argument.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Grid of the floating icon's themes, given as drawable ids.
 */
public class IconGridAdapter extends ArrayAdapter<Integer> {

    public IconGridAdapter(Context context, int resource, List<Integer> drawableIds) {
        super(context, resource, drawableIds);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return ActionListAdapter.bind(convertView, parent,
                ContextCompat.getDrawable(getContext(), getItem(position)), null);
    }
}
