package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The view the floating icon lives in. Touches go to the drag listener that TouchHelper sets, then
 * on to the view's own touch listener.
 */
public class FloatingLayout extends FrameLayout {
    private TouchMenuDialog popup;
    private View.OnTouchListener dragListener;

    public FloatingLayout(Context context) {
        super(context);
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * sizeDp is the icon's width and height in dp; alpha its opacity from 0 to 1.
     */
    public void setSizeAndAlpha(int sizeDp, float alpha) {
        int size = (int) (sizeDp * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams params = getChildAt(i).getLayoutParams();
            params.width = size;
            params.height = size;
            getChildAt(i).setLayoutParams(params);
        }
        setAlpha(alpha);
    }

    public void setPopup(TouchMenuDialog popup) {
        this.popup = popup;
    }

    void setDragListener(View.OnTouchListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (dragListener != null) {
            dragListener.onTouch(this, event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The menu belongs to the icon: when the icon leaves the screen, its menu closes too.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
