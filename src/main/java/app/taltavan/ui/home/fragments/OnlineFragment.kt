package app.taltavan.ui.home.fragments

import androidx.fragment.app.Fragment

/**
 * The former Online tab; StreamerAvailableFragment has replaced it on the home pager. The sibling
 * tabs still raise its shared reload flag when the filters change, and that flag is the new tab's.
 */
class OnlineFragment : Fragment() {
    companion object {
        var resume by StreamerAvailableFragment.Companion::resume
    }
}
