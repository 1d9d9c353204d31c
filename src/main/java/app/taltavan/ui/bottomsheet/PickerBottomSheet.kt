/*
 * Shows Edit, Delete and Cancel buttons; the callbacks and the flag that hides Delete come only
 * from the secondary constructor.
 */
package app.taltavan.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.taltavan.R
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Actions on one picked photo: delete (unless hidden) and edit; either closes the sheet first. */
class PickerBottomSheet() : BottomSheetDialogFragment() {

    private var hideDelete = false
    private var onDelete: (() -> Unit)? = null
    private var onEdit: (() -> Unit)? = null

    /**
     * A sheet created through the no-argument constructor keeps null callbacks and a visible
     * Delete, so Edit and Delete then only close it.
     */
    constructor(hideDelete: Boolean, onDelete: () -> Unit, onEdit: () -> Unit) : this() {
        this.hideDelete = hideDelete
        this.onDelete = onDelete
        this.onEdit = onEdit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return context.column(
            context.button("Edit") { run(onEdit) },
            context.button("Delete") { run(onDelete) }.apply { isVisible = !hideDelete },
            context.button("Cancel") { dismiss() }
        )
    }

    private fun run(action: (() -> Unit)?) {
        // The dismiss is requested before the callback runs, and a null callback just closes the
        // sheet.
        dismiss()
        action?.invoke()
    }
}
