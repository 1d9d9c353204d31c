// Stand-in for drjacky's ImagePicker: hands over the system gallery or camera intent instead of its own picker screen.
package com.github.drjacky.imagepicker

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import com.github.drjacky.imagepicker.constant.ImageProvider

class ImagePicker {
    class Builder(private val activity: Activity) {
        private var imageProvider = ImageProvider.BOTH

        fun provider(imageProvider: ImageProvider): Builder = apply { this.imageProvider = imageProvider }

        fun cameraOnly(): Builder = provider(ImageProvider.CAMERA)

        /** No chooser dialog here: BOTH goes to the gallery. */
        fun createIntentFromDialog(onResult: (Intent) -> Unit) {
            onResult(
                if (imageProvider == ImageProvider.CAMERA) Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                else Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            )
        }
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity): Builder = Builder(activity)
    }
}
