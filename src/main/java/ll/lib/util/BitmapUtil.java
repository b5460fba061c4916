package ll.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes camera photos at a size fit for the screen instead of at full resolution.
 */
public class BitmapUtil {
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    /**
     * Decodes the file sampled down by a power of two until it fits 480x800 (either way round).
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longSide / sampleSize > MAX_HEIGHT || shortSide / sampleSize > MAX_WIDTH) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * A copy scaled down, keeping the aspect ratio, so the longer side is at most 480 pixels; a
     * smaller bitmap is returned as it is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= MAX_WIDTH) {
            return bitmap;
        }
        float scale = (float) MAX_WIDTH / longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
