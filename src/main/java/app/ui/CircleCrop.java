/*
 * Crops a bitmap to its centred square and draws that square as an anti-aliased circle on a new
 * bitmap of the same size and config. It can be called directly or used as a Picasso
 * transformation, whose cache key is the fixed string "circle".
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public final class CircleCrop implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        return circleCrop(source);
    }

    @Override
    public String key() {
        return "circle";
    }

    /**
     * The square side is the shorter edge, and the crop is centred on the longer one. For example,
     * a 300x200 source gives dimens 200 and a crop origin of (50, 0). The source bitmap is
     * recycled, so callers must not use it after this returns.
     */
    public static Bitmap circleCrop(Bitmap source) {
        int dimens = Math.min(source.getWidth(), source.getHeight());
        Bitmap squaredBitmap = Bitmap.createBitmap(source, (source.getWidth() - dimens) / 2, (source.getHeight() - dimens) / 2, dimens, dimens);
        Bitmap.Config config = source.getConfig();
        // createBitmap can return the source itself when the crop covers all of it, so the source
        // is recycled only when a separate copy exists. The config was read on the line before for
        // the same reason.
        if (squaredBitmap != source) {
            source.recycle();
        }
        Bitmap bitmap = Bitmap.createBitmap(dimens, dimens, config);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The shader bitmap is the same size as the canvas, so the circle of radius dimens/2
        // centred at (r, r) shows the square's pixels one to one, inside the inscribed circle.
        BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float r = dimens / 2f;
        canvas.drawCircle(r, r, r, paint);
        // The square copy is no longer needed once the circle has been drawn from it.
        squaredBitmap.recycle();
        return bitmap;
    }

}
