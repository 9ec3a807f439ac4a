/*
 * A RelativeLayout that inflates a layout holding one ImageView and loads a remote image into it
 * with Glide. setImageUrl stores the URL and scale type, starts a fresh spinner to act as the
 * placeholder, and posts loadImage to the main looper. loadImage builds a drawable request from
 * the requestOptions getter. It adds a transformation taken from the ImageView's own scale type
 * only when none is set, then loads into a DrawableImageViewTarget. The view registers itself as
 * the request listener, but both callbacks return false, so Glide's target does the displaying.
 */
package com.lanmedex.followapp_core.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.lanmedex.followapp_core.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.util.Preconditions
import com.bumptech.glide.util.Util
import image.ImageScaleType

class ServerImageView constructor(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs),
    RequestListener<Drawable> {
    private var imageUrl: String? = ""
    /**
     * Rebuilt on every read, so it always uses the current progressDrawable and scaleType.
     */
    private val requestOptions: RequestOptions
        get() {
            // DATA caches the downloaded source on disk rather than transformed results, so
            // loading the same URL with a different scale type can reuse the download.
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(progressDrawable)
                .skipMemoryCache(false)
            // With no scale type set, centerCrop() is applied, as for CENTER_CROP.
            val type = scaleType ?: return options.centerCrop()
            // Any other enum value leaves the options without a transformation, so loadImage may
            // then apply one derived from the ImageView's own scaleType.
            when (type) {
                ImageScaleType.CENTER_CROP -> options.centerCrop()
                ImageScaleType.CENTER_INSIDE -> options.centerInside()
                ImageScaleType.CIRCLE_CROP -> options.circleCrop()
                ImageScaleType.FIT_CENTER -> options.fitCenter()
                else -> {}
            }
            return options
        }
    /**
     * Assigned once in init from the inflated layout's image_iv; callers either check it for null
     * or assert it with !!.
     */
    val imageView: ImageView?
    private var scaleType: ImageScaleType? = null
    /**
     * The spinner currently used as the placeholder; each setImageUrl call replaces it.
     */
    private var progressDrawable: CircularProgressDrawable? = null
    /**
     * Read in init from the first styleable attribute, falling back to colorPrimary.
     */
    private var progressColor: Int

    /**
     * Each call creates and starts a new progress drawable, replacing and stopping the previous one.
     */
    fun setImageUrl(imageUrl: String?, scaleType: ImageScaleType?) {
        this.imageUrl = imageUrl
        this.scaleType = scaleType
        // Spinner drawable that is handed to the request options
        val drawable = CircularProgressDrawable(context)
        progressDrawable?.stop()
        progressDrawable = drawable
        drawable.setColorSchemeColors(progressColor)
        drawable.strokeWidth = 5f
        drawable.invalidateSelf()
        // progressDrawable is the new drawable at this point, so this block gives it a 30 radius
        // alongside the 5 stroke width set above.
        progressDrawable?.also {
            it.centerRadius = 30f
            it.invalidateSelf()
        }
        progressDrawable?.start()

        // The load runs on a later main-thread pass, so loadImage's assertMainThread check passes
        // even when this is called from another thread. Because the URL and options are read when
        // the post runs, two quick calls both load the later URL.
        Handler(Looper.getMainLooper()).post { loadImage(this) }
    }

    /**
     * Sets a drawable resource with the platform fade-in animation; throws if imageView is null.
     */
    fun setImageView(id: Int) {
        imageView!!.setImageDrawable(ContextCompat.getDrawable(context, id))
        imageView!!.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))
    }

    /**
     * Does nothing when imageView is null.
     */
    fun setImageViewDrawable(drawable: Drawable) {
        if (imageView != null) {
            imageView!!.setImageDrawable(drawable)
        }
    }

    fun setImageViewBitmap(bitmap: Bitmap) {
        if (imageView != null) {
            imageView?.setImageBitmap(bitmap)
        }
    }

    /** A failed load leaves the placeholder in place; Glide handles the rest. */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean = false

    /** The loaded picture is set on the ImageView by Glide's own target. */
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean = false

    companion object {
        /**
         * Must run on the main thread; Util.assertMainThread below enforces this.
         */
        fun loadImage(view: ServerImageView) {
            // An empty or null URL shows the noun_image placeholder.
            if (view.imageUrl.isNullOrEmpty()) {
                view.imageView!!.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.noun_image))
            } else {
                val context = view.context
                Preconditions.checkNotNull(
                    context,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed)."
                )
                // The RequestManager is obtained for the view's context, which ties the request to
                // that context's lifecycle.
                val requestManager = Glide.get(context).requestManagerRetriever.get(context)
                val url = view.imageUrl
                val request = requestManager.asDrawable()
                    .load(url)
                    .apply(view.requestOptions)
                    .listener(view)
                val imageView = view.imageView!!
                Util.assertMainThread()
                // Options derived from the view's scale type unless a transformation is already set
                val options = if (!request.isTransformationSet && imageView.scaleType != null) {
                    when (imageView.scaleType) {
                        ImageView.ScaleType.CENTER_CROP -> request.clone().optionalCenterCrop()
                        ImageView.ScaleType.CENTER_INSIDE -> request.clone().optionalCenterInside()
                        ImageView.ScaleType.FIT_CENTER,
                        ImageView.ScaleType.FIT_START,
                        ImageView.ScaleType.FIT_END -> request.clone().optionalFitCenter()
                        ImageView.ScaleType.FIT_XY -> request.clone().optionalCenterInside()
                        else -> request
                    }
                } else {
                    request
                }
                // Bitmap or drawable target depending on the transcode class
                // (the request is built by asDrawable).
                val transcodeClass: Class<*> = Drawable::class.java
                val target = if (Bitmap::class.java == transcodeClass) {
                    BitmapImageViewTarget(imageView)
                } else {
                    if (!Drawable::class.java.isAssignableFrom(transcodeClass)) {
                        throw IllegalArgumentException(
                            "Unhandled class: " + transcodeClass +
                                ", try .as*(Class).transcode(ResourceTranscoder)"
                        )
                    }
                    DrawableImageViewTarget(imageView)
                }
                // DrawableImageViewTarget is a Target of Drawable, matching the asDrawable
                // request.
                @Suppress("UNCHECKED_CAST")
                options.into(target as Target<Drawable>)
            }
        }
    }

    init {
        // Reads the attributes of the ServerImageView styleable; only index 0 is used below.
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ServerImageView)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, inflate adds the layout's children to this view and returns this
        // view itself, so the RelativeLayout cast holds and findViewById searches the inflated
        // children.
        val view = inflater.inflate(R.layout.forecast_item_image, this, true)
        imageView = (view as RelativeLayout).findViewById(R.id.image_iv)
        // Index 0 of R.styleable.ServerImageView; when the attribute is absent, the theme's
        // colorPrimary is used.
        progressColor = array.getColor(
            0,
            ContextCompat.getColor(getContext(), R.color.colorPrimary)
        )
        // The TypedArray is recycled once its one color value has been read; the color tints the
        // loading spinner.
        array.recycle()

    }

}
