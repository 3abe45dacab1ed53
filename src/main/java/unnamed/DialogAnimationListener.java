package unnamed;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * setViews must be called before the animation starts. The image's drawable must be an
 * AnimationDrawable, or the casts throw.
 */
public class DialogAnimationListener implements Animation.AnimationListener {

    ImageView im;
    Dialog dialog;
    TextView tv;

    public void setViews(ImageView im, TextView tv, Dialog dialog){
        this.im = im;
        this.tv = tv;
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        dialog.dismiss();
        ((AnimationDrawable)im.getDrawable()).stop();
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {}

    @Override
    public void onAnimationStart(Animation arg0) {
        ((AnimationDrawable)im.getDrawable()).start();
        tv.setVisibility(View.GONE);
    }
}
