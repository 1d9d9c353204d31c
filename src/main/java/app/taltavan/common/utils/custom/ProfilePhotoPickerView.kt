package app.taltavan.common.utils.custom

import android.content.Context
import android.util.AttributeSet

/**
 * The picker for a streamer's profile picture(s): a PhotoPickerView (callers make it single-picture
 * with setSinglePic).
 */
open class ProfilePhotoPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : PhotoPickerView(context, attrs)
