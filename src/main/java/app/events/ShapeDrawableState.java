/*
 * Holds the drawing settings of a shape drawable in one ConstantState: the shape model, colors,
 * tint, padding, alpha, elevation and shadow values. A copy constructor duplicates them, and
 * newDrawable builds a MaterialShapeDrawable from the shape model.
 */
package app.events;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.elevation.ElevationOverlayProvider;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Shared state behind MaterialShapeDrawable; every drawable made by newDrawable refers to this same
 * object.
 */
public class ShapeDrawableState extends Drawable.ConstantState {
    public ShapeAppearanceModel shapeSpec;
    public ElevationOverlayProvider elevationOverlay;
    public ColorStateList fillColor = null;
    public ColorStateList strokeColor = null;
    public ColorStateList tintColor = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public Rect padding = null;
    /**
     * Defaults give full opacity (alpha 255), unscaled size (scale 1) and both fill and stroke
     * painted.
     */
    public float scale = 1.0f;
    public float interpolation = 1.0f;
    public float strokeWidth;
    public int alpha = 255;
    public float elevation = 0.0f;
    public float translationZ = 0.0f;
    public int shadowMode = 0;
    public int shadowOffset = 0;
    public Paint.Style paintStyle = Paint.Style.FILL_AND_STROKE;

    public ShapeDrawableState(ShapeAppearanceModel shapeSpec) {
        // strokeWidth keeps its default 0 and all colors stay null until set.
        this.shapeSpec = shapeSpec;
        this.elevationOverlay = null;
    }

    public ShapeDrawableState(ShapeDrawableState other) {
        this.shapeSpec = other.shapeSpec;
        this.elevationOverlay = other.elevationOverlay;
        this.strokeWidth = other.strokeWidth;
        this.fillColor = other.fillColor;
        this.strokeColor = other.strokeColor;
        this.tintMode = other.tintMode;
        this.tintColor = other.tintColor;
        this.alpha = other.alpha;
        this.scale = other.scale;
        this.shadowOffset = other.shadowOffset;
        this.interpolation = other.interpolation;
        this.elevation = other.elevation;
        this.translationZ = other.translationZ;
        this.shadowMode = other.shadowMode;
        this.paintStyle = other.paintStyle;
        if (other.padding != null) {
            // padding is the only field copied into a new object, so changing one state's Rect
            // leaves the other's alone; the shape model and color lists are shared references.
            this.padding = new Rect(other.padding);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        // Returning 0 reports no configuration changes that this state depends on.
        return 0;
    }

    @Override
    public Drawable newDrawable() {
        // Only shapeSpec is handed to the new drawable; the colors, alpha and other fields of this
        // state are not passed here.
        MaterialShapeDrawable drawable = new MaterialShapeDrawable(this.shapeSpec);
        // Marks the drawable's path to be computed again before it is drawn.
        drawable.invalidateSelf();
        return drawable;
    }
}
