package app.taltavan.ui.home.profileTabFragments

import androidx.fragment.app.Fragment
import app.taltavan.R

/**
 * The Videos tab of a streamer's profile. The profile pager shows only the bio and photos tabs for
 * now, so this page holds just its empty state.
 */
class VideoFragment : Fragment(R.layout.fragment_video)
