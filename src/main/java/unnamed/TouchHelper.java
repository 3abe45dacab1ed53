/*
 * Keeps one overlay window for a FloatingLayout, with its position held in a single shared
 * LayoutParams. Dragging and the slide back to the edge both move the window by rewriting x and y
 * through moveTo. Detach keeps those params, so a later attach puts the icon back where it was
 * left. The popup methods and moveTo use the layout that attach stores, so attach must run first.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Puts the floating icon in an overlay window at the screen edge. The icon can be dragged; when
 * dropped it slides back to the nearer side edge.
 */
public class TouchHelper {

    public static class WindowConfig {
        public float scale = 1f;
    }

    private final WindowManager windowManager;
    private final TouchCallbacks callbacks;
    private final int touchSlop;
    private final WindowManager.LayoutParams params;
    private FloatingLayout layout;

    public TouchHelper(Context context, TouchCallbacks callbacks) {
        this.callbacks = callbacks;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Not focusable, so input focus stays with the app underneath. With TOP|LEFT gravity, x
        // and y count from the top-left corner, so the icon starts at the left edge, 640 px down
        // on a 1920 px tall screen.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.y = context.getResources().getDisplayMetrics().heightPixels / 3;
    }

    /**
     * Throws when the layout is already in a window; the caller then detaches and attaches again.
     */
    public void attach(FloatingLayout layout, WindowConfig config) {
        this.layout = layout;
        layout.setScale(config.scale);
        layout.setDragListener(dragListener);
        windowManager.addView(layout, params);
    }

    public void detach() {
        // Removes the layout only while it is in a window, so a second detach, or a detach before
        // attach, does nothing.
        if (layout != null && layout.getParent() != null) {
            windowManager.removeView(layout);
        }
    }

    /** The icon hides while its menu is open. */
    public void onPopupShown() {
        layout.setVisibility(View.INVISIBLE);
    }

    public void onPopupDismissed() {
        layout.setVisibility(View.VISIBLE);
    }

    private void moveTo(int x, int y) {
        params.x = x;
        params.y = y;
        if (layout.getParent() != null) {
            windowManager.updateViewLayout(layout, params);
        }
    }

    private void slideToEdge() {
        int screenWidth = layout.getResources().getDisplayMetrics().widthPixels;
        // Compares the icon's centre with the screen's middle. On a 1080 px screen, a 100 px icon
        // at x 400 has its centre at 450, below 540, so it goes to 0; at x 500 its centre is 550,
        // so it goes to 980.
        int edge = params.x + layout.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - layout.getWidth();
        ValueAnimator animator = ValueAnimator.ofInt(params.x, edge);
        // Style 1 gives 450 ms, 2 gives 225 ms and 3 gives 150 ms; max keeps a zero setting from
        // dividing by zero.
        animator.setDuration(450 / Math.max(1, callbacks.getMenuStyle()));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), params.y);
            }
        });
        animator.start();
    }

    private final View.OnTouchListener dragListener = new View.OnTouchListener() {
        private float downX, downY;
        private int startX, startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Uses raw screen coordinates because the window moves under the finger. Once
                    // past the slop, the drag goes on even if the finger returns near its start.
                    if (dragging || Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                        moveTo(startX + (int) dx, startY + (int) dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        slideToEdge();
                    }
                    break;
            }
            // While no drag has started this returns false, so the event goes on to the layout's
            // own touch handling and a tap is not consumed here.
            return dragging;
        }
    };
}
