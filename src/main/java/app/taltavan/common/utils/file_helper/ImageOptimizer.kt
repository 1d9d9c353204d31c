package app.taltavan.common.utils.file_helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object ImageOptimizer {

    /**
     * Scales the image down to fit maxWidth x maxHeight (by the larger ratio with useMaxScale,
     * else the smaller), never below minWidth x minHeight and never up, then writes it in the
     * given format and quality to the cache. Null when the image cannot be read.
     */
    fun optimize(
        context: Context, imageUri: Uri, compressFormat: Bitmap.CompressFormat,
        maxWidth: Int, maxHeight: Int, useMaxScale: Boolean, quality: Int,
        minWidth: Int, minHeight: Int
    ): File? {
        val resolver = context.contentResolver
        // This first pass reads only the size and allocates no pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        val width = bounds.outWidth
        val height = bounds.outHeight
        // Returns null when the stream is missing or holds no decodable image.
        if (width <= 0 || height <= 0) return null

        val widthRatio = width.toFloat() / maxWidth
        val heightRatio = height.toFloat() / maxHeight
        // Example: 4000x3000 with max 1000x1000 gives ratios 4 and 3. Without useMaxScale the
        // scale is 3, so the result is 1333x1000.
        var scale = if (useMaxScale) max(widthRatio, heightRatio) else min(widthRatio, heightRatio)
        // Caps the scale so the result stays at least minWidth x minHeight. With min 500x500 the
        // cap above is min(8, 6) = 6.
        scale = min(scale, min(width.toFloat() / minWidth, height.toFloat() / minHeight))
        // A scale below 1 would enlarge the image.
        scale = max(1f, scale)

        // Decode at the largest power-of-two reduction that stays above the target size.
        var sample = 1
        // Scale 3 gives sample 2, so the decode is 2000x1500 before the exact resize.
        while (sample * 2 <= scale) sample *= 2
        val decoded = resolver.openInputStream(imageUri)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        } ?: return null
        // The final size is taken from the original bounds, not from the sampled bitmap.
        val bitmap = Bitmap.createScaledBitmap(
            decoded, (width / scale).roundToInt(), (height / scale).roundToInt(), true
        )

        // Every WEBP variant gets the .webp extension.
        val extension = when (compressFormat) {
            Bitmap.CompressFormat.JPEG -> "jpg"
            Bitmap.CompressFormat.PNG -> "png"
            else -> "webp"
        }
        val file = File(context.cacheDir, "optimized_${System.currentTimeMillis()}.$extension")
        file.outputStream().use { bitmap.compress(compressFormat, quality, it) }
        return file
    }
}
