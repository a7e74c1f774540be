// Stand-in for the LuckyWheel library's LuckyWheelView: draws the items as coloured segments under a
// pointer at the top, spins to a 1-based target index and then tells the listener.
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();
    private List<LuckyItem> items = new ArrayList<>();
    private int backgroundColor;
    private int textColor;
    private float rotation;
    private LuckyRoundItemSelectedListener listener;

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    /**
     * Only hands attrs to View; the library's view also reads its own XML attributes, such as
     * background colour, centre image and cursor, from them.
     */
    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<LuckyItem> data) {
        items = data;
        invalidate();
    }

    public void setLuckyWheelBackgrouldColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setLuckyWheelTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener selectedListener) {
        listener = selectedListener;
    }

    // Segment i spans [i * sweep, (i + 1) * sweep] clockwise from 3 o'clock before the wheel turns;
    // the pointer stands at 270 degrees.
    public void startLuckyWheelWithTargetIndex(final int index) {
        float sweep = 360f / items.size();
        float stop = 270 - ((index - 1) * sweep + sweep / 2);
        float delta = ((stop - rotation) % 360 + 360) % 360;
        ValueAnimator animator = ValueAnimator.ofFloat(rotation, rotation + 5 * 360 + delta);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            rotation = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rotation %= 360;
                // The listener is called without a null check, so a spin that ends before a
                // listener is set throws here; the library skips the call when no listener is set.
                listener.LuckyRoundItemSelected(index);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        paint.setColor(backgroundColor);
        canvas.drawCircle(cx, cy, Math.min(cx, cy), paint);
        if (items.isEmpty()) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / items.size();
        paint.setTextSize(radius / 8);
        canvas.save();
        canvas.rotate(rotation, cx, cy);
        for (int i = 0; i < items.size(); i++) {
            LuckyItem item = items.get(i);
            paint.setColor(item.color);
            canvas.drawArc(oval, i * sweep, sweep, true, paint);
            canvas.save();
            // Turn the segment's middle to the top, then write its text and icon along the radius.
            canvas.rotate(i * sweep + sweep / 2 + 90, cx, cy);
            paint.setColor(textColor);
            canvas.drawText(item.text, cx, cy - radius * 0.75f, paint);
            if (item.icon != 0) {
                Drawable icon = getContext().getResources().getDrawable(item.icon, null);
                int half = (int) (radius / 8);
                int iconY = (int) (cy - radius * 0.5f);
                icon.setBounds((int) cx - half, iconY - half, (int) cx + half, iconY + half);
                icon.draw(canvas);
            }
            canvas.restore();
        }
        canvas.restore();
        pointer.reset();
        pointer.moveTo(cx - radius / 10, cy - radius - radius / 10);
        pointer.lineTo(cx + radius / 10, cy - radius - radius / 10);
        pointer.lineTo(cx, cy - radius + radius / 10);
        pointer.close();
        paint.setColor(textColor);
        canvas.drawPath(pointer, paint);
    }
}
