package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Wraps a scroll view and clips its drawing to the area between the top and bottom content insets
 * (in dp). With the hit-test workaround on, touches inside the insets are not handed to children.
 */
public final class ClippingScrollViewDecoratorView extends FrameLayout {
    public boolean applyWorkaroundForContentInsetHitTestBug;
    public double contentInsetTop;
    public double contentInsetBottom;

    public ClippingScrollViewDecoratorView(Context context) {
        super(context);
    }

    public void setApplyWorkaroundForContentInsetHitTestBug(boolean value) {
        applyWorkaroundForContentInsetHitTestBug = value;
    }

    public void setContentInsetBottom(double value) {
        contentInsetBottom = value;
        invalidate();
    }

    public void setContentInsetTop(double value) {
        contentInsetTop = value;
        invalidate();
    }

    private float px(double dp) {
        return (float) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipRect(0f, px(contentInsetTop), getWidth(), getHeight() - px(contentInsetBottom));
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (applyWorkaroundForContentInsetHitTestBug
                && (event.getY() < px(contentInsetTop) || event.getY() > getHeight() - px(contentInsetBottom))) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }
}
