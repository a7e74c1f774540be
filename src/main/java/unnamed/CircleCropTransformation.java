/*
 * A Glide bitmap transformation that crops an image to its centred square and paints that square
 * as a circle onto a bitmap drawn from the pool. The requested output width and height are
 * ignored, so the result's side always equals the source's shorter edge.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransformation extends BitmapTransformation {
    public CircleCropTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropToCircle(pool, toTransform);
    }

    private static Bitmap cropToCircle(BitmapPool pool, Bitmap inBitmap) {
        if(inBitmap == null) {
            return null;
        } else {
            // Uses the shorter edge: for a 200x100 image, size is 100 and the square starts at
            // x=50, y=0.
            int size = Math.min(inBitmap.getWidth(), inBitmap.getHeight());
            Bitmap squared = Bitmap.createBitmap(inBitmap, (inBitmap.getWidth() - size) / 2, (inBitmap.getHeight() - size) / 2, size, size);
            // Tries to reuse a pooled bitmap first. The pool may return null, in which case a new
            // bitmap is created.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if(result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP only matters at the edges, because the circle fits entirely inside the square
            // shader.
            BitmapShader shader = new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            float r = size / 2.0F;
            // Everything outside the circle is left unpainted; for size 100 the circle has its
            // centre at (50,50) and a radius of 50.
            canvas.drawCircle(r, r, r, paint);
            return result;
        }
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key, so every instance of the class counts as the same
        // transformation.
        return this.getClass().getName();
    }
}
