package app.events;

import app.shape.CornerShape;

public final class ArcPathModifier extends CornerShape {
    @Override
    public final void buildCornerPath(MigrationContainer migrationContainer, float radius, float interpolatedTime) {
        // sin(90°) is 1 and sin(0°) is 0; radius 8 at time 0.5 gives an arc of size 4, then a line
        // to (4, 0).
        float size = radius * interpolatedTime;
        migrationContainer.arcTo(size, 180.0f, 90.0f);
        double sin = Math.sin(Math.toRadians(90.0d)) * interpolatedTime * radius;
        float sin2 = (float) (Math.sin(Math.toRadians(0.0d)) * interpolatedTime * radius);
        migrationContainer.lineTo((float) sin, sin2);
    }
}
