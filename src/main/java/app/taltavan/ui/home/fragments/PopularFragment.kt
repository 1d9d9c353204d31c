package app.taltavan.ui.home.fragments

import androidx.fragment.app.Fragment

/**
 * The former Popular tab; the streamer dashboard now shows the popular streamers. Its week choice
 * ([POPULAR_TYPE]) still selects the popular lists, and the sibling tabs still raise its shared
 * reload flag when the filters change.
 */
class PopularFragment : Fragment() {

    /**
     * Selects which week's popular ranking is asked for.
     */
    enum class POPULAR_TYPE {
        CURRENT_WEEK,
        LAST_WEEK
    }

    companion object {
        var resume = false
    }
}
