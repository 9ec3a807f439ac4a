package app.ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;
import com.lanmedex.followapp_core.R;

public final class AppTextView extends AppCompatTextView {


    /**
     * Resolves the first of the given attributes of {@code attrs} that yields a dimension in pixels.
     *
     * <p>A theme attribute reference is resolved against the context's theme; any other value is read
     * directly as a dimension.
     *
     * @param context A context whose theme resolves attribute references.
     * @param attrs The typed array to read from.
     * @param fallbackAttrs Indices into {@code attrs}, tried in order.
     * @return The resolved dimension in pixels, or -1 if none of the attributes yields one.
     */
    public static int resolveDimension(
            Context context, TypedArray attrs, int... fallbackAttrs) {
        int attrValue = -1;
        // Stops at the first attribute that yields a non-negative size; later indices are not
        // read.
        for (int i = 0; i < fallbackAttrs.length && attrValue < 0; i++) {
            int fallbackAttr = fallbackAttrs[i];
            TypedValue attrTypedValue = new TypedValue();
            // A theme attribute reference is resolved against the current theme.
            if (attrs.getValue(fallbackAttr, attrTypedValue) && attrTypedValue.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray tempAttrs =
                        context.getTheme().obtainStyledAttributes(new int[] {attrTypedValue.data});
                // -1 when the referenced theme attribute is missing or is not a dimension.
                attrValue = tempAttrs.getDimensionPixelSize(0, -1);
                // The temporary array is recycled at once; only the pixel value is kept.
                tempAttrs.recycle();
            } else {
                attrValue = attrs.getDimensionPixelSize(fallbackAttr, -1);
            }
        }
        return attrValue;

    }

    public AppTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // Defaults to true when the theme does not set the attribute.
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray a = context.getTheme().obtainStyledAttributes(resId, com.google.android.material.R.styleable.MaterialTextAppearance);
            // Indices 1 and 2 of R.styleable.MaterialTextAppearance are tried in that order.
            int lineHeight = resolveDimension(getContext(), a, 1, 2);
            a.recycle();
            // Zero is applied; a negative result leaves the current line height in place.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }
}
