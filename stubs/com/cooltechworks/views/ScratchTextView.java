// Stand-in for the ScratchView library's ScratchTextView: a grey cover is drawn over the text and a
// finger drag erases it; the scratched share and the reveal are posted to the main looper.
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.Arrays;

public class ScratchTextView extends TextView {
    // The view is split into GRID x GRID cells; the share of touched cells is the scratched share.
    private static final int GRID = 16;
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean[] scratched = new boolean[GRID * GRID];
    private int scratchedCount;
    private Bitmap cover;
    private Canvas coverCanvas;
    private float lastX;
    private float lastY;
    private boolean revealed;
    private IRevealListener revealListener;

    public interface IRevealListener {
        void onRevealed(ScratchTextView textView);

        void onRevealPercentChangedListener(ScratchTextView textView, float percent);
    }

    public ScratchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeWidth(24 * getResources().getDisplayMetrics().density);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    public void reveal() {
        if (revealed) {
            return;
        }
        revealed = true;
        invalidate();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (revealListener != null) {
                revealListener.onRevealed(this);
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            coverCanvas = new Canvas(cover);
            coverCanvas.drawColor(Color.GRAY);
            Arrays.fill(scratched, false);
            scratchedCount = 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!revealed && cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed || cover == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        coverCanvas.drawLine(lastX, lastY, x, y, eraser);
        int before = scratchedCount;
        int steps = (int) (Math.max(Math.abs(x - lastX), Math.abs(y - lastY)) / (eraser.getStrokeWidth() / 2)) + 1;
        for (int i = 0; i <= steps; i++) {
            mark(lastX + (x - lastX) * i / steps, lastY + (y - lastY) * i / steps);
        }
        lastX = x;
        lastY = y;
        invalidate();
        if (scratchedCount != before) {
            // The percent is the share of grid cells a stroke has passed over, so it can reach 1
            // before every pixel is cleared. The ScratchView library instead measures the
            // transparent pixels of the cover.
            final float percent = scratchedCount / (float) scratched.length;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!revealed && revealListener != null) {
                    revealListener.onRevealPercentChangedListener(this, percent);
                }
            });
        }
        return true;
    }

    private void mark(float x, float y) {
        int column = Math.min(GRID - 1, Math.max(0, (int) (x * GRID / getWidth())));
        int row = Math.min(GRID - 1, Math.max(0, (int) (y * GRID / getHeight())));
        if (!scratched[row * GRID + column]) {
            scratched[row * GRID + column] = true;
            scratchedCount++;
        }
    }
}
