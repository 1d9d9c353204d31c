package app.taltavan.ui.home.fragments

import androidx.fragment.app.Fragment

/**
 * The former Follow tab; FavouriteV2Fragment has replaced it on the home pager. The sibling tabs
 * still raise its shared reload flag when the filters change.
 */
class FavouriteFragment : Fragment() {
    companion object {
        /**
         * Shared reload flag that the sibling tabs still raise on a filter change.
         */
        var resume = false
    }
}
