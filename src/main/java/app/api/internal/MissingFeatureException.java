package app.api.internal;

import android.os.Parcelable;

/**
 * Exception indicating that a feature is missing.
 */
public final  class MissingFeatureException extends UnsupportedOperationException {


    /**
     * Kept so a handler can tell which feature was absent.
     */
    public final Parcelable missingFeature;

    public MissingFeatureException(Parcelable feature){
        this.missingFeature = feature;
    }

    /**
     * @return "Missing " + the missing feature.
     */
    @Override
    public String getMessage() {
        // A null feature gives "Missing null" through string concatenation.
        return "Missing " + missingFeature;
    }
}
