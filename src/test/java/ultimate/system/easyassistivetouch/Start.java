/*
 * Produces output to look at rather than assertions. labels walks the view tree depth first and
 * collects visible text, and save gives a view a fixed size, lays it out and draws it into a
 * bitmap written as a PNG.
 */
package ultimate.system.easyassistivetouch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;

import ultimate.system.easyassistivetouch.service.TouchService;
import ultimate.system.easyassistivetouch.ui.MainActivity;

/**
 * The app's start under Robolectric, its host here: run with `mvn -B test -Dtest=Start`. Grants
 * the overlay permission, opens MainActivity as the launcher does, runs the service start it
 * sends, taps the floating icon, prints the labels on both screens and saves them as PNGs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric records a service start but does not run it, so the start MainActivity sent
        // is replayed into a service built by hand.
        Intent serviceStart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(TouchService.class, serviceStart).create().startCommand(0, 1);

        Dialog menu = TestSupport.tapIcon();

        System.out.println("Main screen: " + labels(main.getWindow().getDecorView()));
        System.out.println("Menu: " + labels(menu.getWindow().getDecorView()));
        save(main.getWindow().getDecorView(), "main.png");
        save(menu.getWindow().getDecorView(), "menu.png");
    }

    private static String labels(View view) {
        StringBuilder text = new StringBuilder();
        // Only visible TextViews with text are printed, so hidden slot labels are left out; child
        // groups are walked in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            text.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(labels(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private static void save(View view, String name) throws Exception {
        // An unmeasured decor view reports a size of 0, so 480 by 800 is used instead.
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        // Exact measure specs and an explicit layout give the view bounds to draw into.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the result of mkdirs is not checked.
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality argument of 100 does not affect the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + new File(dir, name).getPath());
    }
}
