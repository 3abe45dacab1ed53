/*
 * Debug helper that logs a list's size at error level, then each non-null item's id and label at
 * debug level, all under the tag TEST.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

public class ListLogger {

    public static void logList(String name, ArrayList<ActionItem> list) {
        Log.e("TEST", name + " SIZE: " + list.size());
        for (ActionItem o :
                list) {
            if (o != null) {
                Log.d("TEST", "List: " + "id = " + o.getItemId() + " " + o.getLabel());
            }
        }
    }
}
