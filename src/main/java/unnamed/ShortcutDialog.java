package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import ultimate.system.easyassistivetouch.R;
import ultimate.system.easyassistivetouch.service.TouchService;

/**
 * A grid of the gesture actions that the menu can run, shown over other apps. A tap closes the grid
 * and runs the action through the service, as a menu slot would.
 */
public class ShortcutDialog extends Dialog {
    private final TouchService service;

    public ShortcutDialog(TouchService service) {
        super(service);
        this.service = service;
    }

    public void open() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        final ArrayList<ActionItem> shortcuts = new ArrayList<>();
        for (ActionItem item : GestureActionRegistry.getActionList()) {
            // opening the menu and hiding the icon are gestures on the icon, not menu actions
            if (item.getItemId() != 1026 && item.getItemId() != 1027) {
                shortcuts.add(item);
            }
        }
        GridView grid = (GridView) findViewById(R.id.select_action_gv_icon);
        grid.setAdapter(new ActionListAdapter(service, 0, shortcuts));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // the cell's first child is the slot: the icon frame, then the label
                service.performClickAction(((ViewGroup) view).getChildAt(0), shortcuts.get(position), position);
            }
        });
        show();
    }
}
