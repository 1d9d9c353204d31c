/*
 * Builds the filter sheet in code as three radio groups, with each button carrying its option
 * value as a tag. newInstance passes the current selection in the arguments, and onCreateView
 * checks the matching buttons, then adds the server's languages when they arrive. Apply reads the
 * checked tag of each group into a FilterSelection, and submit passes it to the listener before
 * dismissing.
 */
package app.taltavan.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.lifecycle.lifecycleScope
import app.taltavan.App
import app.taltavan.R
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.fetch
import app.taltavan.common.utils.label
import app.taltavan.common.utils.row
import app.taltavan.data.model.FilterSelection
import app.taltavan.service.ApiService
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Language, sort order and gender for the streamer lists. Apply hands the choice to the listener,
 * Reset hands back an empty one (null means "any"); both close the sheet.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class FilterAndSortBottomSheet : Hilt_FilterAndSortBottomSheet() {

    @Inject
    lateinit var apiService: ApiService

    /**
     * The setter gets a different JVM name because the generated setListener would have the same
     * JVM signature as the explicit setListener below; Kotlin callers can still assign the
     * property.
     */
    var listener: BottomSheetDialogListener? = null
        @JvmName("assignListener") set

    private lateinit var languageGroup: RadioGroup
    private lateinit var sortGroup: RadioGroup
    private lateinit var genderGroup: RadioGroup

    interface BottomSheetDialogListener {
        fun onBottomSheetDismissed(filterSelection: FilterSelection)
    }

    fun setListener(listener: BottomSheetDialogListener) {
        this.listener = listener
    }

    companion object {
        private const val LANGUAGE_ID = "LANGUAGE_ID"
        private const val FILTER_TYPE = "FILTER_TYPE"
        private const val GENDER = "GENDER"

        fun newInstance(
            currentSelectedLanguageId: Int?,
            currentSelectedFilterType: String?,
            currentSelectedGender: String?
        ) = FilterAndSortBottomSheet().apply {
            arguments = Bundle().apply {
                // The language id is stored only when present, so onCreateView tells "any
                // language" apart by containsKey instead of reading getInt's default of 0.
                currentSelectedLanguageId?.let { putInt(LANGUAGE_ID, it) }
                putString(FILTER_TYPE, currentSelectedFilterType)
                putString(GENDER, currentSelectedGender)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val args = arguments ?: Bundle()
        // "All languages" always starts checked, since its null value equals the null selection
        // passed here. When a fetched language matches, adding that checked button to the
        // RadioGroup unchecks the previous one.
        languageGroup = choices(listOf("All languages" to null), null)
        // Sort values are the raw strings from App.getSortBy, matched against the stored
        // FILTER_TYPE by equality; a null list leaves only "Default".
        sortGroup = choices(
            listOf<Pair<String, Any?>>("Default" to null) + (App.getSortBy() ?: arrayListOf()).map { it.sortLabel() to it },
            args.getString(FILTER_TYPE)
        )
        genderGroup = choices(listOf("Any" to null, "Female" to "FEMALE", "Male" to "MALE"), args.getString(GENDER))
        val selectedLanguage = if (args.containsKey(LANGUAGE_ID)) args.getInt(LANGUAGE_ID) else null
        lifecycleScope.launch {
            // If fetch yields null, no languages are added and the sheet offers only "All
            // languages".
            fetch { apiService.getLanguageList() }?.forEach { language ->
                languageGroup.addView(choice(language.language, language.id, language.id == selectedLanguage))
            }
        }
        return ScrollView(context).apply {
            addView(
                context.column(
                    context.label("Language", bold = true), languageGroup,
                    context.label("Sort by", bold = true), sortGroup,
                    context.label("Gender", bold = true), genderGroup,
                    context.row(
                        context.button("Reset") { submit(FilterSelection(currentSelectedLanguageId = null, currentSelectedFilterType = null, currentSelectedGender = null)) },
                        context.button("Apply") {
                            // The casts assume the tags set through choices and choice: Int for
                            // languages, String for sort and gender. A checked "All", "Default" or
                            // "Any" option has a null tag, so that field comes back null.
                            submit(
                                FilterSelection(
                                    currentSelectedLanguageId = languageGroup.selected() as Int?,
                                    currentSelectedFilterType = sortGroup.selected() as String?,
                                    currentSelectedGender = genderGroup.selected() as String?
                                )
                            )
                        }
                    )
                )
            )
        }
    }

    private fun submit(selection: FilterSelection) {
        listener?.onBottomSheetDismissed(selection)
        dismiss()
    }

    private fun choices(options: List<Pair<String, Any?>>, selected: Any?) = RadioGroup(requireContext()).apply {
        orientation = LinearLayout.VERTICAL
        options.forEach { (text, value) -> addView(choice(text, value, value == selected)) }
    }

    /** The option's value travels as the button's tag. */
    private fun choice(text: String, value: Any?, checked: Boolean) = RadioButton(requireContext()).apply {
        // A RadioGroup keeps exclusive checking by child id, so each button gets a fresh id;
        // selected relies on this through checkedRadioButtonId.
        id = View.generateViewId()
        this.text = text
        tag = value
        isChecked = checked
    }

    /**
     * With nothing checked, checkedRadioButtonId is -1, findViewById finds no view, and the result
     * is null.
     */
    private fun RadioGroup.selected(): Any? = findViewById<RadioButton>(checkedRadioButtonId)?.tag

    /**
     * For example, MOST_POPULAR becomes "most_popular", then "most popular", then "Most popular".
     */
    private fun String.sortLabel() = lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
}
