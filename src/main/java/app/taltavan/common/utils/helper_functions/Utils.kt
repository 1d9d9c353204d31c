/*
 * Hides the soft keyboard of the given activity's window, using the view that has focus.
 */
package app.taltavan.common.utils.helper_functions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object Utils {

    fun hideKeyboard(activity: Activity) {
        // With nothing focused, a new unattached View is used, whose window token may be null.
        val view = activity.currentFocus ?: View(activity)
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
