/*
 * Ties a frame animation and a label to the lifetime of a dialog and another animation. When the
 * observed animation starts, the image's AnimationDrawable starts and the label is hidden; when it
 * ends, the dialog is dismissed and the drawable stopped. setViews must be called before the
 * animation starts, because both callbacks use the stored views.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

public class DialogAnimationListener implements Animation.AnimationListener {

    ImageView imageView;
    Dialog dialog;
    TextView labelView;

    public void setViews(ImageView imageView, TextView labelView, Dialog dialog){
        this.imageView = imageView;
        this.labelView = labelView;
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.dismiss();
        ((AnimationDrawable)imageView.getDrawable()).stop();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    /**
     * The image's drawable must be an AnimationDrawable, or the cast here and in onAnimationEnd
     * throws.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        ((AnimationDrawable)imageView.getDrawable()).start();
        labelView.setVisibility(View.GONE);
    }
}
