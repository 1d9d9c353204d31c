// Stand-in for the crazylegend image picker's ImageModel (one picked image).
package com.crazylegend.imagepicker.images

import android.net.Uri

data class ImageModel(
    val id: Long,
    val displayName: String?,
    val dateAdded: Long?,
    val contentUri: Uri
)
