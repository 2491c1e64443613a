/*
 * Shows an animated placeholder while a logo bitmap is rendered off the UI thread, then swaps the
 * result in. bind only stores the size, item, background view and image path; rendering begins on
 * start() or onAttachedToWindow, and both read those fields, so bind must come first. A
 * LoadImageTask runs LogoRenderer in the background and posts the bitmap back to the view. The
 * shared state field stops a second render once one is running or complete. Detaching mid-render
 * cancels the task, so a later attach can render again.
 */
package com.ZALVATO.VideoWatermark.canvas

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.os.AsyncTask
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ZALVATO.VideoWatermark.R
import com.fennotro.DisplayLogoView.Utils.BackgroundImageView
import logo2.LogoRenderer
import logo2.RenderState
import app.model.MediaItem

class DynamicTemplateView : AppCompatImageView {
    private var context: Context? = null
    private var width = 0
    private var height = 0
    private var source: MediaItem? = null
    var danim: AnimationDrawable? = null

    var roundedImage: BackgroundImageView? = null
    private var imagePath: String? = null
    /**
     * ISRUNNING is set inside the background work and COMPLETE after the bitmap is shown; a detach
     * before completion ends in CANCELLED.
     */
    private var state: RenderState =
        RenderState.INITIALIZED
    /**
     * A fresh task is created on each start or attach, because an AsyncTask can only be executed
     * once.
     */
    private var loadTask: LoadImageTask? = LoadImageTask()

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    fun bind(
        con: Context?,
        w: Int,
        h: Int,
        item: MediaItem?,
        roundedImage1: BackgroundImageView?,
        imagePath: String?
    ) {
        this.context = con
        this.width = w
        this.height = h
        this.source = item
        this.roundedImage = roundedImage1
        this.imagePath = imagePath
    }

    fun start() {
        // Neither a running nor a finished render is restarted.
        if (state == RenderState.ISRUNNING || state == RenderState.COMPLETE) return

        setImageResource(R.drawable.anim_thumb)
        // This cast relies on anim_thumb inflating to an AnimationDrawable.
        danim = drawable as AnimationDrawable
        danim!!.start()

        loadTask = LoadImageTask()
        loadTask?.execute()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without a bound item there is nothing to render.
        if (source == null) return
        if (state == RenderState.ISRUNNING || state == RenderState.COMPLETE) return

        loadTask = LoadImageTask()
        loadTask?.execute()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (source == null) return
        if (state != RenderState.COMPLETE) {
            if (loadTask != null) {
                // onCancelled is also called directly, so state briefly becomes DETACHEDFROMWINDOW
                // before the line below sets CANCELLED, which lets a later attach start over.
                loadTask!!.cancel(true)
                loadTask!!.onCancelled()
            }
            state = RenderState.CANCELLED
        }
    }

    inner class LoadImageTask : AsyncTask<Void, Void, Bitmap?>() {
        public override fun onCancelled() {
            super.onCancelled()
            state = RenderState.DETACHEDFROMWINDOW
        }

        public override fun doInBackground(vararg params: Void?): Bitmap? {
            return decodeImage(*params)
        }

        public override fun onPostExecute(bitmap: Bitmap?) {
            showResult(bitmap)
        }

        protected fun decodeImage(vararg params: Void?): Bitmap? {
            // This write happens on the background thread.
            state = RenderState.ISRUNNING
            return try {
                val outSize = Point()
                outSize.x = width
                outSize.y = height

                // The running task itself is passed to the renderer.
                val logoRenderer = LogoRenderer(context, outSize, this)
                logoRenderer.generateLogo(source!!.sortOrder, roundedImage, imagePath)
            } catch (exp: Exception) {
                exp.printStackTrace()
                BitmapFactory
                    .decodeResource(context!!.resources, R.drawable.ic_loaderror)
            } catch (exp: OutOfMemoryError) {
                exp.printStackTrace()
                BitmapFactory
                    .decodeResource(context!!.resources, R.drawable.ic_loaderror)
            }
        }

        /**
         * Reached through onPostExecute on the UI thread.
         */
        protected fun showResult(bitmap: Bitmap?) {
            super.onPostExecute(bitmap)
            setImageBitmap(bitmap)
            setPadding(0, 0, 0, 0)

            state = RenderState.COMPLETE
            // danim is null when the render was launched by onAttachedToWindow without start(),
            // hence the null-checked call.
            danim?.stop()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Drawing a recycled bitmap would crash, so skip the frame
        if (this.drawable is BitmapDrawable) {
            if ((this.drawable as BitmapDrawable).bitmap.isRecycled) {
                return
            }
        }
        super.onDraw(canvas)
    }
}
