package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Helper class to show a single reused toast near the bottom of the screen
 */
public class ToastHelper {

	private static Toast toast;

	/**
	 * One Toast is reused, so a new call replaces the text instead of queuing. Duration and
	 * context come from the first call only.
	 */
	public static void showToast(Context context, String text, int duration) {
		if (toast == null) {
			toast = Toast.makeText(context, text, duration);
			// Sits 130 pixels above the bottom edge.
			toast.setGravity(Gravity.BOTTOM, 0, 130);
		} else {
			toast.setText(text);
		}

		toast.show();
	}
}
