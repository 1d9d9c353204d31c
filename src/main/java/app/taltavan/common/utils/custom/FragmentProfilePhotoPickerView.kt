package app.taltavan.common.utils.custom

import android.content.Context
import android.util.AttributeSet

/**
 * Profile-picture picker used inside fragments; also holds the bounds (px per side) that picked
 * photos are scaled to before upload.
 */
class FragmentProfilePhotoPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ProfilePhotoPickerView(context, attrs) {

    companion object {
        /**
         * Pixel bounds per side, not dp, so they do not vary with screen density.
         */
        const val MAX_PHOTO_SIZE = 1280
        const val MIN_PHOTO_SIZE = 320
    }
}
