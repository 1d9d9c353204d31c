// Stand-in for drjacky's ImagePicker DismissListener.
package com.github.drjacky.imagepicker.listener

interface DismissListener {
    fun onDismiss()
}
