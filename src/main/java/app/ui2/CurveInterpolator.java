package app.ui2;

import android.view.animation.Interpolator;

/**
 * Maps animation progress through a curve chosen by type. Type 0 rises steeply, flattens at the
 * midpoint and steepens again toward the end; every other type is a quintic ease-out.
 */
public final class CurveInterpolator implements Interpolator {


    public final int type;

    public CurveInterpolator(int type) {
        this.type = type;
    }

    @Override
    public float getInterpolation(float input) {
        float result;
        switch (type) {
            case 0:
                // Square-root ease up to the midpoint, mirrored after it
                result = input < 0.5 ?
                        (float) Math.pow(input * 2, 0.5) * .5f :
                        (float) -Math.pow(2 - (input * 2), 0.5) * .5f + 1;
                break;
            case 1:
                // This is (input - 1)^5 + 1; for example, 0.5 maps to 1 - 1/32 = 0.96875, so most
                // of the motion happens early.
                result = --input * input * input * input * input + 1;
                break;
            case 2:
                result = --input * input * input * input * input + 1;
                break;
            default:
                result = --input * input * input * input * input + 1;
                break;
        }
        return result;
    }
}
