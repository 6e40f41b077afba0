/*
 * Scales a bitmap to fill a target size and crops the overflow, placing the kept window by two
 * fractions instead of always centring it. Glide calls transform with a pooled bitmap of the
 * output size, and crop draws the scaled source onto it. transform recycles that pooled bitmap
 * when crop hands back the source unchanged. The class is abstract, so each use subclasses it and
 * supplies the disk cache key.
 */
package studio.syrovia.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public abstract class CustomCrop extends BitmapTransformation {

    /**
     * Fraction of the overflow to shift by: 0 keeps the left or top edge, 0.5 centres the image,
     * and 1 keeps the right or bottom edge.
     */
    private float xPercentage = 0.5f;
    private float yPercentage = 0.5f;

    public CustomCrop(Context context) {
    }

    public CustomCrop(BitmapPool pool) {
    }


    public CustomCrop(float xPercentage, float yPercentage) {
        this.xPercentage = xPercentage;
        this.yPercentage = yPercentage;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private static Bitmap crop(Bitmap recycled, Bitmap toCrop, int width, int height, float xPercentage, float yPercentage) {
        if (toCrop == null) {
            return null;
        }
        else if (toCrop.getWidth() == width && toCrop.getHeight() == height) {
            return toCrop;
        }
        final float scale;
        float dx = 0, dy = 0;
        Matrix m = new Matrix();

        // Compares aspect ratios by cross-multiplying, so no division is needed. A wider source is
        // scaled to the target height and shifted sideways; any other source is scaled to the
        // width and shifted vertically. Example: a 200x100 source into 100x100 gives scale 1.0 and
        // dx = 0.5 * (100 - 200) = -50, which centres it.
        if (toCrop.getWidth() * height > width * toCrop.getHeight()) {
            scale = (float) height / (float) toCrop.getHeight();
            dx = xPercentage * (width - toCrop.getWidth() * scale);
        }
        else {
            scale = (float) width / (float) toCrop.getWidth();
            dy = yPercentage * (height - toCrop.getHeight() * scale);
        }

        m.setScale(scale, scale);
        m.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        final Bitmap result;
        if (recycled != null) {
            result = recycled;
        }
        else {
            result = Bitmap.createBitmap(width, height, getSafeConfig(toCrop));
        }
        // We don't add or remove alpha, so keep the alpha setting of the Bitmap we were given.
        TransformationUtils.setAlpha(toCrop, result);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        canvas.drawBitmap(toCrop, m, paint);

        return result;
    }

    private static Bitmap.Config getSafeConfig(Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        final Bitmap toReuse = pool.get(outWidth, outHeight,
                toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        Bitmap transformed = crop(toReuse, toTransform, outWidth, outHeight, xPercentage, yPercentage);
        // When the sizes already match, crop returns the untouched source and the pooled bitmap
        // was never drawn on, so it is recycled. Otherwise the pooled bitmap is the returned
        // result and must stay alive.
        if (toReuse != null && toReuse != transformed) {
            toReuse.recycle();
        }
        return transformed;
    }

    public String getId() {
        return "CustomCrop.com.bumptech.glide.load.resource.bitmap.x:" + xPercentage + ".y:" + yPercentage;
    }
}
