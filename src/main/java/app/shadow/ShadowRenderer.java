/*
 * Keeps the paints, derived colors and gradient stop tables used to draw shadows. The constructor
 * creates spotPaint before calling updateColors, which writes that paint's color. blurPaintCopy
 * copies blurPaint's settings only at construction time.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

/** Holds the paints and colors used to draw shadows */
public final class ShadowRenderer {

    public final Paint clearPaint;
    public final Paint spotPaint;
    public final Paint blurPaint;
    public final Paint blurPaintCopy;
    public int ambientColor;
    public int spotColor;
    public int shadowColor;
    public final Path path;
    public static final int[] SHADOW_COLORS;
    public static final int[] SPOT_COLORS;
    public static final float[] SHADOW_STOPS;
    public static final float[] SPOT_STOPS;

    public ShadowRenderer() {
        path = new Path();
        clearPaint = new Paint();
        spotPaint = new Paint();
        final int shadowMaterialColor = Color.BLACK;
        updateColors(shadowMaterialColor);
        clearPaint.setColor(Color.TRANSPARENT);
        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);
        blurPaintCopy = new Paint(blurPaint);

    }

    /**
     * Derives three alpha levels from one base color: spot 0x44 (68 of 255), ambient 0x14 (20 of
     * 255) and fully transparent. Example: black gives a spot color of 0x44000000. Only spotPaint
     * is updated; the ambient and transparent colors are just stored.
     */
    public final void updateColors(int shadowColor) {
        spotColor = ColorUtils.setAlphaComponent(shadowColor, 0x44);
        ambientColor = ColorUtils.setAlphaComponent(shadowColor, 0x14);
        this.shadowColor = ColorUtils.setAlphaComponent(shadowColor, 0x00);
        spotPaint.setColor(spotColor);
    }

    static {
        // The color arrays are sized to match their stop arrays, with three and four entries, and
        // are not filled here.
        SHADOW_COLORS = new int[3];
        SPOT_COLORS = new int[4];
        SHADOW_STOPS = new float[]{0.0F, 0.5F, 1.0F};
        SPOT_STOPS = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
    }
}
