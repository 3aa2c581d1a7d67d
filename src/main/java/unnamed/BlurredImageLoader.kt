/*
 * Loads an image into an ImageView with Glide and, in the background, makes a downscaled, blurred
 * copy kept in memory under the hash of the URL. loadBlurred starts the blur once Glide delivers
 * the bitmap, and blurAsync hands the work to BackgroundExecutor. showCached applies the blurred
 * copy only after that background work has stored it.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

import androidx.annotation.FloatRange

import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class BlurredImageLoader(
    @FloatRange(from = 0.0, fromInclusive = false, to = 25.0) val radius: Float,
    @FloatRange(from = 0.0, fromInclusive = false, to = 1.0) val scale: Float
) {

    val logTag = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Finished blurred bitmaps keyed by key.hashCode(); blurAndCache writes them from the
     * background task and showCached reads them.
     */
    private val bitmapCache = mutableMapOf<Int, Bitmap>()

    // Hash codes of keys whose blur is still running in the background
    private val pendingKeys = mutableSetOf<Int>()

    /**
     * Drops finished bitmaps only; keys still in pendingKeys keep running, and their results are
     * stored when they finish.
     */
    fun clearCache() {
        bitmapCache.clear()
    }

    /**
     * Both listener methods return false, so Glide still puts the unblurred image into the view
     * while the blur runs separately.
     */
    fun loadBlurred(context: Context, view: ImageView, url: String) {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .addListener(object : RequestListener<Bitmap> {

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                    return false
                }

                override fun onResourceReady(bitmap: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    bitmap?.let {
                        blurAsync(it, url)
                    }
                    return false
                }
            })
            .into(view)
    }

    /**
     * Returns early when the key is already being blurred or already cached, so repeat calls queue
     * no second blur. The key is marked pending before the task is queued, so calls made while it
     * runs are dropped.
     */
    fun blurAsync(bitmap: Bitmap, key: String) {
        if (pendingKeys.contains(key.hashCode())) {
            val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + key
            return
        }
        if (bitmapCache.containsKey(key.hashCode())) {
            return
        }

        val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + key
        pendingKeys.add(key.hashCode())
        BackgroundExecutor.execute {
            blurAndCache(bitmap, this@BlurredImageLoader, key)
        }
    }

    /**
     * Does nothing when no blurred copy is stored yet, and the view keeps its current image.
     */
    fun showCached(view: ImageView, key: String) {
        bitmapCache[key.hashCode()]?.let {
            view.setImageBitmap(it)
        }
    }

    companion object {

        /**
         * Shrinks each side to one eighth before blurring, so 800x600 becomes 100x75; if scaling
         * throws, the full-size bitmap is blurred instead.
         */
        private fun blurAndCache(bitmap: Bitmap, loader: BlurredImageLoader, key: String) {
            var source = bitmap
            // Downscale first so the blur has less work to do
            try {
                val scaled = Bitmap.createScaledBitmap(
                    source,
                    Math.round(source.width * 0.125f),
                    Math.round(source.height * 0.125f),
                    false
                )
                if (scaled != null) {
                    source = scaled
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val blurred = ImageUtils.renderScriptBlur(source, loader.radius)
            // A null result leaves the cache unchanged, but the pending mark is still cleared
            // below, so a later blurAsync call can try again.
            if (blurred != null) {
                loader.bitmapCache[key.hashCode()] = blurred
            }
            val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + key
            loader.pendingKeys.remove(key.hashCode())
        }
    }
}
