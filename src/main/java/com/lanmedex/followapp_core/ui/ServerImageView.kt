package com.lanmedex.followapp_core.ui

import W0.l_2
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
import com.lanmedex.followapp_core.R
import com.bumptech.glide.i_2
import d1.h
import d1.j_2
import d1.p_2
import d1.x_2
import imageloading.Migration
import m1.e
import m1.f_2
import q1.n_2

class ServerImageView constructor(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs),
    e {
    private var imageUrl: String? = ""
    /**
     * Rebuilt on every read, so it always uses the current progressDrawable and diskCacheStrategy.
     */
    private val requestOptions: f_2
        get() {
            val options = f_2()
                .d(l_2.c)
                .l(progressDrawable)
                .s(false)
            // With no strategy set, the same p_2.d and h() pair as CENTER_CROP is applied.
            val strategy = diskCacheStrategy ?: return options.u(p_2.d, h())
            when (strategy) {
                Migration.CENTER_CROP -> options.u(p_2.d, h())
                Migration.CENTER_INSIDE -> options.o(p_2.c, d1.i_2(), true)
                Migration.CIRCLE_CROP -> options.u(p_2.c, j_2())
                Migration.FIT_CENTER -> options.o(p_2.b, x_2(), true)
                else -> {}
            }
            return options
        }
    val imageView: ImageView?
    private var diskCacheStrategy: Migration? = null
    private var progressDrawable: u0.e? = null

    /**
     * Each call creates and starts a new progress drawable, replacing the previous one.
     */
    fun setImageUrl(imageUrl: String?, diskCacheStrategy: Migration?) {
        this.imageUrl = imageUrl
        this.diskCacheStrategy = diskCacheStrategy
        // Spinner drawable that is handed to the request options
        val drawable = u0.e(context)
        progressDrawable = drawable
        val ring = drawable.f
        // Stroke width 5 goes on both the ring and its paint, then the drawable is redrawn.
        ring.h = 5f
        ring.b.strokeWidth = 5f
        drawable.invalidateSelf()
        progressDrawable?.also {
            it.f.q = 30f
            it.invalidateSelf()
        }
        progressDrawable?.start()

        // The load is posted to the main looper, so it runs on the main thread after the current
        // message finishes.
        Handler(Looper.getMainLooper()).post { loadImage(this) }
    }

    fun setImageView(id: Int) {
        // The !! throws if image_iv was not found in the inflated layout.
        imageView!!.setImageDrawable(D.a_2.b(context, id))
        imageView!!.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))
    }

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

    companion object {
        fun loadImage(view: ServerImageView) {
            // An empty URL shows the noun_image placeholder. A null URL makes the !! throw.
            if (view.imageUrl?.isEmpty()!!) {
                view.imageView!!.setImageDrawable(D.a_2.b(view.context, R.drawable.noun_image))
            } else {
                val context = view.context
                q1.f_2.c(
                    context,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed)."
                )
                val requestManager = com.bumptech.glide.b_2.a(context).j.b(context)
                val url = view.imageUrl
                val request = i_2(requestManager.f, requestManager, Drawable::class.java, requestManager.g)
                    .D(url)
                    .a(view.requestOptions)
                    .C(view)
                val imageView = view.imageView!!
                n_2.a()
                // Options derived from the view's scale type unless flag 2048 is already set
                val options = if (!m1.a_2.g(request.f, 2048) && imageView.scaleType != null) {
                    // Each branch works on a clone, so request keeps its own options. Other scale
                    // types use request unchanged.
                    when (imageView.scaleType) {
                        ImageView.ScaleType.CENTER_CROP -> request.clone().j(p_2.d, h())
                        ImageView.ScaleType.CENTER_INSIDE -> request.clone().o(p_2.c, d1.i_2(), false)
                        ImageView.ScaleType.FIT_CENTER,
                        ImageView.ScaleType.FIT_START,
                        ImageView.ScaleType.FIT_END -> request.clone().o(p_2.b, x_2(), false)
                        ImageView.ScaleType.FIT_XY -> request.clone().o(p_2.c, d1.i_2(), false)
                        else -> request
                    }
                } else {
                    request
                }
                // Bitmap or drawable target depending on the transcode class
                val transcodeClass = request.x
                // Only an exact Bitmap match gets mode 0, and any Drawable subtype gets mode 1.
                // Any other class throws before the load starts.
                val target = if (Bitmap::class.java == transcodeClass) {
                    n1.a_2(imageView, 0)
                } else {
                    if (!Drawable::class.java.isAssignableFrom(transcodeClass)) {
                        throw IllegalArgumentException(
                            "Unhandled class: " + transcodeClass +
                                ", try .as*(Class).transcode(ResourceTranscoder)"
                        )
                    }
                    n1.a_2(imageView, 1)
                }
                request.B(target, options)
            }
        }
    }

    init {
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ServerImageView)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, inflate returns this RelativeLayout, which is why the cast
        // succeeds.
        val view = inflater.inflate(R.layout.forecast_item_image, this, true)
        imageView = (view as RelativeLayout).findViewById(R.id.image_iv)
        val progressColor: Int = array.getColor(
            0,
            D.b_2.a(getContext(), R.color.colorPrimary)
        )
        // The TypedArray is recycled once its one color value has been read.
        array.recycle()

    }

}
