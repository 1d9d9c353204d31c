package app.taltavan.common.utils.extensions

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

/** Read as a statement (`view.visible`) to show the view. */
val View.visible: Unit
    get() {
        visibility = View.VISIBLE
    }

/** Read as a statement (`view.gone`) to hide the view and free its space. */
val View.gone: Unit
    get() {
        visibility = View.GONE
    }

/**
 * GONE frees the view's space, so the views around it may move.
 */
fun View.showOrGone(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * INVISIBLE keeps the view's space, so the layout does not shift.
 */
fun View.showOrInvisible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.INVISIBLE
}

/** Margins are given in dp; views without margin layout params are left as they are. */
private fun View.setMargin(update: ViewGroup.MarginLayoutParams.(Int) -> Unit, dp: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    // Converts dp to px and drops the fraction: 10 dp at density 2.75 gives 27 px.
    params.update((dp * resources.displayMetrics.density).toInt())
    // Assigning the params again makes the view lay out with the new margin.
    layoutParams = params
}

/**
 * Both the absolute and the relative margin are set, so an existing start margin cannot override
 * the new value.
 */
fun View.addLeftMargin(dp: Int) = setMargin({ leftMargin = it; marginStart = it }, dp)

fun View.addRightMargin(dp: Int) = setMargin({ rightMargin = it; marginEnd = it }, dp)

fun View.removeLeftMargin() = addLeftMargin(0)

fun View.removeRightMargin() = addRightMargin(0)

/**
 * Top has no start/end form, so only topMargin is set.
 */
fun View.removeTopMargin() = setMargin({ topMargin = it }, 0)

/**
 * Stops text being pasted into the field: no long-press menu and no paste in the selection or
 * insertion menus.
 */
fun disablePaste(editText: EditText) {
    val noMenu = object : ActionMode.Callback {
        // Returning false here stops the action mode, so no menu is shown.
        override fun onCreateActionMode(mode: ActionMode, menu: Menu) = false
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false
        override fun onDestroyActionMode(mode: ActionMode) {}
    }
    // Otherwise a long press would open the selection menu, which offers Paste.
    editText.isLongClickable = false
    editText.setTextIsSelectable(false)
    editText.customSelectionActionModeCallback = noMenu
    // The insertion menu is the one opened from the cursor handle.
    editText.customInsertionActionModeCallback = noMenu
}
