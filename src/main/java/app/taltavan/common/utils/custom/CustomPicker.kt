package app.taltavan.common.utils.custom

import android.app.Activity
import android.content.ContentUris
import android.provider.OpenableColumns
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.crazylegend.imagepicker.images.ImageModel

/**
 * Single-image gallery picker: opens the system image chooser and hands the picked image back as
 * an ImageModel. Needs a ComponentActivity host; from any other activity it does nothing.
 */
class CustomPicker private constructor(private val activity: Activity) {

    /** Picker options. The system chooser shows images as stored, so flipping has no effect. */
    class Config {
        private var flipImages = false
        fun setFlipImages(flip: Boolean) {
            flipImages = flip
        }
    }

    private val config = Config()
    private var allowGifs = true

    fun buildConfig(block: Config.() -> Unit) = apply { config.block() }

    /** A picked GIF is dropped without a callback. */
    fun disableGifs() = apply { allowGifs = false }

    fun singleSelectMode(onPicked: (ImageModel) -> Unit) {
        // A host that is not a ComponentActivity returns here; nothing launches and onPicked is
        // never called.
        val registry = (activity as? ComponentActivity)?.activityResultRegistry ?: return
        // Declared before registering, so the callback can unregister its own launcher; the
        // nanoTime key keeps registrations apart.
        var launcher: ActivityResultLauncher<String>? = null
        // A keyed registration is not tied to a lifecycle, so it is removed once the result is in.
        launcher = registry.register("CustomPicker#${System.nanoTime()}", ActivityResultContracts.GetContent()) { uri ->
            launcher?.unregister()
            // A cancelled pick ends here with no callback.
            if (uri == null) return@register
            val resolver = activity.contentResolver
            // Only an exact "image/gif" type is dropped.
            if (!allowGifs && resolver.getType(uri) == "image/gif") return@register
            // The name is null when the provider returns no row.
            val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null }
            // 0 when the uri does not end in a numeric id.
            val id = runCatching { ContentUris.parseId(uri) }.getOrDefault(0L)
            // The pick time is in whole seconds, not milliseconds.
            onPicked(ImageModel(id, name, System.currentTimeMillis() / 1000, uri))
        }
        // Any image type is offered; GIFs are filtered only after the pick.
        launcher.launch("image/*")
    }

    companion object {
        fun with(activity: Activity) = CustomPicker(activity)
    }
}
