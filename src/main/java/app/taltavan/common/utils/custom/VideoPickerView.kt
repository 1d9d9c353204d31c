package app.taltavan.common.utils.custom

import android.content.Context
import android.util.AttributeSet

/**
 * A PhotoPickerView for videos: picks from the gallery, the camera (setOnlyCamera) or either
 * (setCameraAndGallery), and reports each new video to the video upload callback.
 */
class VideoPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : PhotoPickerView(context, attrs) {

    /**
     * Switches the gallery filter, the capture action and the cache extension to video.
     */
    override val mimeType = "video/*"

    /** Shows an already uploaded video; a null or empty path is ignored. */
    fun addItem(path: String?) {
        if (!path.isNullOrEmpty()) addItems(arrayListOf(path))
    }

    fun setOnlyCamera(only: Boolean) { cameraOnly = only }
    fun setCameraAndGallery(both: Boolean) { withCamera = both }
    /**
     * Shares the slot with setImageUploadCallback, so whichever setter is called last wins.
     */
    fun setVideoUploadCallback(callback: (String) -> Unit) { uploadCallback = callback }
}
