package app.taltavan.ui.home.profileTabFragments

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.adapters.ProfileViewAdapter
import app.taltavan.data.model.Metadata
import app.taltavan.ui.home.StreamerDetailActivity
import app.taltavan.ui.user.UserViewModel

/**
 * The Photos tab of a streamer's profile: the streamer's pictures, which unlock with the viewer's
 * first recharge; until then the tab says so.
 */
class PhotosFragment : Fragment(R.layout.fragment_photos) {

    private val viewModel: UserViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity may already know the first-recharge state; metadata that arrives later goes
        // through updateFirstRecharge.
        show((activity as? StreamerDetailActivity)?.firstRechargeDone == true)
    }

    /** The viewer's metadata arrived: the pictures show if the first recharge is done. */
    fun updateFirstRecharge(data: Metadata?) = show(data?.user?.firstRechargeDone == true)

    private fun show(unlocked: Boolean) {
        // Before the view exists or after it is gone there is nothing to update.
        val view = view ?: return
        view.findViewById<RecyclerView>(R.id.rv).apply {
            isVisible = unlocked
            layoutManager = GridLayoutManager(context, 3)
            // A missing streamer model gives an empty grid; the adapter is rebuilt on every call
            // with a copy of the pictures.
            adapter = ProfileViewAdapter(ArrayList(viewModel.streamerModel?.getPictures().orEmpty()))
        }
        view.findViewById<View>(R.id.text).isVisible = !unlocked
    }
}
