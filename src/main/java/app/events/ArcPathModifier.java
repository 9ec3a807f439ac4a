/*
 * Draws a corner as one straight cut whose size shrinks with the interpolation value.
 */
package app.events;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public final class ArcPathModifier extends CornerTreatment {
    @Override
    public final void getCornerPath(ShapePath shapePath, float angle, float interpolatedTime, float radius) {
        float size = radius * interpolatedTime;
        shapePath.reset(0.0f, size, 180.0f, 90.0f);
        // sin 90° is 1 and sin 0° is 0, so the line ends at (size, 0): with radius 16 and
        // interpolatedTime 0.5 it runs from (0, 8) to (8, 0).
        double endX = Math.sin(Math.toRadians(90.0d)) * interpolatedTime * radius;
        float endY = (float) (Math.sin(Math.toRadians(0.0d)) * interpolatedTime * radius);
        shapePath.lineTo((float) endX, endY);
    }
}
