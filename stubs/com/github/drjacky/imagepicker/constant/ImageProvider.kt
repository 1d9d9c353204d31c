// Stand-in for drjacky's ImagePicker ImageProvider.
package com.github.drjacky.imagepicker.constant

enum class ImageProvider { GALLERY, CAMERA, BOTH }
