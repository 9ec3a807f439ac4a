/*
 * Holds the settings that decide how text is laid out: a TextPaint, text direction, line break
 * strategy and hyphenation frequency. equals and hashCode compare the paint by its text attributes
 * instead of by identity, so two separate paints with the same settings count as equal. Both
 * choose between a LocaleList and a single Locale depending on the API level, and toString prints
 * the same attributes.
 */
package app.ui;

import android.os.LocaleList;
import androidx.core.text.PrecomputedTextCompat;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {
    /**
     * Must be non-null, because equals, hashCode and toString all read it directly.
     */
    public final TextPaint paint;
    public final TextDirectionHeuristic textDirection;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    /**
     * Copies the four values out of the platform PrecomputedText.Params, which exists from API 28,
     * so callers need at least that level.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        paint = params.getTextPaint();
        textDirection = params.getTextDirection();
        breakStrategy = params.getBreakStrategy();
        hyphenationFrequency = params.getHyphenationFrequency();
    }

    public TextLayoutParams(
            TextPaint paint,
            TextDirectionHeuristic textDirection,
            int breakStrategy,
            int hyphenationFrequency
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // builds the platform params; the result is not kept
            new PrecomputedText.Params.Builder(paint)
                    .setBreakStrategy(breakStrategy)
                    .setHyphenationFrequency(hyphenationFrequency)
                    .setTextDirection(textDirection).build();
        }
        this.paint = paint;
        this.textDirection = textDirection;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams other = (TextLayoutParams) o;
        // Floats are compared with ==, so the values must match exactly; for example 14.0 and
        // 14.0001 differ. Font feature settings are compared null-safely through TextUtils.equals.
        if (breakStrategy == other.breakStrategy
                && hyphenationFrequency == other.hyphenationFrequency
                && paint.getTextSize() == other.paint.getTextSize()
                && paint.getTextScaleX() == other.paint.getTextScaleX()
                && paint.getTextSkewX() == other.paint.getTextSkewX()
                && paint.getLetterSpacing() == other.paint.getLetterSpacing()
                && paint.isElegantTextHeight() == other.paint.isElegantTextHeight()
                && TextUtils.equals(paint.getFontFeatureSettings(), other.paint.getFontFeatureSettings())
                && paint.getFlags() == other.paint.getFlags()) {
            // From API 24 the whole LocaleList is compared. Earlier versions compare only the
            // single text locale, using equals on this paint's locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!Objects.equals(other.paint.getTextLocales(), paint.getTextLocales())) {
                    return false;
                }
            } else if (!paint.getTextLocale().equals(other.paint.getTextLocale())) {
                return false;
            }
            // A null typeface equals only another null typeface. textDirection is compared by
            // reference, and it is the last check before returning true.
            if (paint.getTypeface() == null ? other.paint.getTypeface() == null : paint.getTypeface().equals(other.paint.getTypeface())) {
                return textDirection == other.textDirection;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the attributes that equals compares, except font feature settings, with the same
        // API 24 choice between a LocaleList and a single locale.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Objects.hash(paint.getTextSize(), paint.getTextScaleX(), paint.getTextSkewX(), paint.getLetterSpacing(), paint.getFlags(), paint.getTextLocales(), paint.getTypeface(), paint.isElegantTextHeight(), textDirection, breakStrategy, hyphenationFrequency)
                : Objects.hash(paint.getTextSize(), paint.getTextScaleX(), paint.getTextSkewX(), paint.getLetterSpacing(), paint.getFlags(), paint.getTextLocale(), paint.getTypeface(), paint.isElegantTextHeight(), textDirection, breakStrategy, hyphenationFrequency);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        builder.append("textSize=").append(paint.getTextSize());
        builder.append(", textScaleX=").append(paint.getTextScaleX());
        builder.append(", textSkewX=").append(paint.getTextSkewX());
        builder.append(", letterSpacing=").append(paint.getLetterSpacing());
        builder.append(", elegantTextHeight=").append(paint.isElegantTextHeight());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.append(", textLocale=").append(paint.getTextLocales());
        } else {
            builder.append(", textLocale=").append(paint.getTextLocale());
        }
        builder.append(", typeface=").append(paint.getTypeface());
        // Variation settings are printed only from API 26, where Paint exposes them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.append(", variationSettings=").append(paint.getFontVariationSettings());
        }
        builder.append(", textDir=").append(textDirection);
        builder.append(", breakStrategy=").append(breakStrategy);
        builder.append(", hyphenationFrequency=").append(hyphenationFrequency);
        builder.append("}");
        return builder.toString();
    }
}
