/*
 * Loads every profile-interest category, picks the one being edited and lays out a check box per
 * tag through addTagBoxes, which ProfileInterestDialog also uses. Save walks the boxes, compares
 * each with the state it started in and sends addTag or removeTag only for changes. onDone and the
 * dismissal follow only when every call returns a result.
 */
package app.taltavan.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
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
import javax.inject.Inject

/**
 * Edits the streamer's tags in one profile-interest category: every tag of the category, the chosen
 * ones checked; Save adds and removes the differences and then runs onDone.
 */
@AndroidEntryPoint(DialogFragment::class)
class EditProfileInterestDialog() : Hilt_EditProfileInterestDialog() {

    @Inject
    lateinit var apiService: ApiService

    /**
     * Held in fields, not arguments: if the fragment is recreated through the empty constructor
     * they are null and the dialog closes at once.
     */
    private var profileInterests: ProfileInterests? = null
    private var onDone: (() -> Unit)? = null
    private lateinit var tags: LinearLayout

    constructor(profileInterests: ProfileInterests, onDone: () -> Unit) : this() {
        this.profileInterests = profileInterests
        this.onDone = onDone
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val category = profileInterests ?: return View(context).also { dismissAllowingStateLoss() }
        tags = context.column(padding = 0)
        lifecycleScope.launch {
            val all = fetch { apiService.getProfileInterest() } ?: return@launch
            // A category matches on either its categoryId or its id; the first match wins, and no
            // match leaves no boxes.
            val tagsOfCategory = all.firstOrNull { it.id == category.categoryId || it.id == category.id }?.tags.orEmpty()
            addTagBoxes(tags, tagsOfCategory, category.tags.map { it.id }.toSet())
        }
        return context.column(
            context.label(category.categoryName.ifEmpty { category.name }, 18f, bold = true),
            tags,
            context.row(context.button("Cancel") { dismiss() }, context.button("Save") { save() })
        )
    }

    private fun save() = lifecycleScope.launch {
        // A null result from fetch ends the loop: earlier changes stay sent, later ones are not,
        // and the dialog stays open.
        for (box in tags.children.filterIsInstance<CheckBox>()) {
            val tag = box.tag as Tags
            // Example: a box that started checked and is now clear calls removeTag; an unchanged
            // box costs no request.
            if (box.isChecked == tag.selected) continue
            val id = tag.id
            (if (box.isChecked) fetch { apiService.addTag(id) } else fetch { apiService.removeTag(id) }) ?: return@launch
        }
        onDone?.invoke()
        dismiss()
    }
}

/** One check box per tag, its Tags as the box's tag; selected records whether it started checked. */
internal fun addTagBoxes(parent: LinearLayout, tags: List<Tags>, checkedIds: Set<Int>) {
    val context: Context = parent.context
    tags.forEach { tag ->
        val copy = tag.copy(selected = tag.id in checkedIds)
        parent.addView(CheckBox(context).apply {
            text = tag.name ?: tag.interest
            isChecked = copy.selected
            this.tag = copy
        })
    }
}
