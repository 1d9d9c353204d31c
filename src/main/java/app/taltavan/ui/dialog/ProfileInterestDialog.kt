/*
 * Treats the stack it is given as a queue of pages: showTop renders the top category, next pops it
 * and either renders the new top or closes. The stack object is the caller's own and is popped in
 * place. Save sends one call per checked box before moving on, and onDismiss runs onDone however
 * the dialog closes.
 */
package app.taltavan.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.fetch
import app.taltavan.common.utils.label
import app.taltavan.common.utils.row
import app.taltavan.data.model.ProfileInterests
import app.taltavan.data.model.Tags
import app.taltavan.service.ApiService
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.util.Stack
import javax.inject.Inject

/**
 * Asks the streamer to fill the profile-interest categories still empty, one per page from the top
 * of the stack. Save adds the checked tags (interests for the "Interests" page) and moves on; Skip
 * moves on; onDone runs once the dialog closes.
 */
@AndroidEntryPoint(DialogFragment::class)
class ProfileInterestDialog() : Hilt_ProfileInterestDialog() {

    @Inject
    lateinit var apiService: ApiService

    /**
     * Empty when built through the empty constructor, so showTop closes the dialog straight away.
     */
    private var stack = Stack<ProfileInterests>()
    private var onDone: (() -> Unit)? = null
    private lateinit var title: TextView
    private lateinit var tags: LinearLayout

    constructor(stack: Stack<ProfileInterests>, onDone: () -> Unit) : this() {
        this.stack = stack
        this.onDone = onDone
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        title = context.label(null, 18f, bold = true)
        tags = context.column(padding = 0)
        showTop()
        return context.column(
            context.label("Tell users more about you"),
            title,
            tags,
            context.row(context.button("Skip") { next() }, context.button("Save") { save() })
        )
    }

    private fun showTop() {
        // lastOrNull is the top of a Stack, read without throwing on an empty one.
        val item = stack.lastOrNull() ?: return dismissAllowingStateLoss()
        title.text = item.categoryName.ifEmpty { item.name }
        tags.removeAllViews()
        // No box starts checked; only boxes ticked on this page are sent.
        addTagBoxes(tags, item.tags, emptySet())
    }

    private fun save() = lifecycleScope.launch {
        val item = stack.lastOrNull() ?: return@launch
        // A null result stops here without popping, so the page stays for another try.
        for (box in tags.children.filterIsInstance<CheckBox>().filter { it.isChecked }) {
            val id = (box.tag as Tags).id
            (if (item.isOthers) fetch { apiService.addInterest(id) } else fetch { apiService.addTag(id) }) ?: return@launch
        }
        next()
    }

    private fun next() {
        // Example: with two pages, the first Skip or Save shows the second and the next one closes
        // the dialog.
        if (stack.isNotEmpty()) stack.pop()
        if (stack.isEmpty()) dismiss() else showTop()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDone?.invoke()
    }
}
