package app.taltavan.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.taltavan.R
import app.taltavan.common.utils.extensions.formatByNumberDecimalRupee
import app.taltavan.data.model.Metadata
import app.taltavan.ui.bottomsheet.AppLinksBottomSheet
import app.taltavan.ui.misc.BlockListActivity
import app.taltavan.ui.misc.SettingsActivity

/**
 * The user's account tab: name, id and balance from user/metadata, the wallet and game wallet
 * histories, the app links to share, the block list and the settings. Other screens set [refresh] after a
 * balance change; the tab reloads the metadata when it next resumes.
 */
class UserAccountFragment : Fragment(R.layout.fragment_account) {

    /**
     * Shared with the host activity, so the wallet response outlives this fragment's view.
     */
    private val viewModel: HomeViewModel by activityViewModels()
    /**
     * Kept for the share sheet. It stays null until the first response arrives.
     */
    private var metadata: Metadata? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so updates stop once the view is destroyed.
        viewModel.userWalletResponse.observe(viewLifecycleOwner) { show(view, it.data) }
        view.findViewById<View>(R.id.wallet_btn).setOnClickListener { openWalletLog(false) }
        view.findViewById<View>(R.id.gameWalletIcon).setOnClickListener { openWalletLog(true) }
        view.findViewById<View>(R.id.blockListBtn).setOnClickListener {
            startActivity(Intent(requireContext(), BlockListActivity::class.java))
        }
        view.findViewById<View>(R.id.settingBtn).setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }
        view.findViewById<View>(R.id.share).setOnClickListener {
            // Until metadata arrives, both links are passed as empty strings.
            AppLinksBottomSheet.newInstance(metadata?.androidLink ?: "", metadata?.iosLink ?: "")
                .show(childFragmentManager, "AppLinksBottomSheet")
        }
    }

    override fun onResume() {
        super.onResume()
        if (refresh) {
            // The flag is cleared before the reload, so each setting triggers one reload.
            refresh = false
            viewModel.getUserDetails()
        }
    }

    private fun show(view: View, data: Metadata) {
        metadata = data
        view.findViewById<TextView>(R.id.userName).text = data.user.name
        view.findViewById<TextView>(R.id.userId).text = "ID: ${data.user.id}"
        view.findViewById<TextView>(R.id.userBalance).text = data.balance.balance.formatByNumberDecimalRupee()
    }

    /**
     * FOR_GAMES selects the game wallet history instead of the main wallet.
     */
    private fun openWalletLog(forGames: Boolean) =
        startActivity(Intent(requireContext(), WalletTxnLogActivity::class.java).putExtra("FOR_GAMES", forGames))

    companion object {
        // A process-wide flag, lost if the process dies. @JvmField and setRefresh both write the
        // same field.
        @JvmField
        var refresh = false

        fun setRefresh(value: Boolean) {
            refresh = value
        }

        /** Whether the chat list's help content is the kind shown before the first recharge. */
        fun isBeforeRecharge(helpContent: List<String>) = helpContent.any { it == "BEFORE_RECHARGE" }
    }
}
