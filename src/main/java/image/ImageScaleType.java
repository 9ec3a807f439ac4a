package image;

/**
 * How ServerImageView scales the loaded picture into its ImageView.
 */
public enum ImageScaleType {
    CENTER_CROP,
    CENTER_INSIDE,
    CIRCLE_CROP,
    FIT_CENTER
}
