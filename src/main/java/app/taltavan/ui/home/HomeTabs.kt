package app.taltavan.ui.home

import android.content.Intent
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.taltavan.R
import app.taltavan.databinding.ActivityHomeBinding
import app.taltavan.ui.dialog.WithdrawDialog
import app.taltavan.ui.user.KycSubmitActivity
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch

/**
 * Bottom tabs of the home screens. A tab's page is made on its first selection and then kept:
 * the other pages are hidden and held at STARTED, so a page passes through onResume each time its
 * tab is chosen. A tab without a page (null) shows the screen's own list (binding.rv) instead.
 * The page of [early] (the chats, whose unread badge shows on their tab) is made hidden at once.
 */
internal fun BaseActivity<ActivityHomeBinding>.setUpTabs(start: Int, tabs: List<Pair<String, () -> Fragment?>>, early: Int = start) {
    val fm = supportFragmentManager
    // A page already added under tab<position> is reused, also after recreation; otherwise its
    // factory makes a new one.
    val select = { position: Int ->
        val page = fm.findFragmentByTag("tab$position") ?: tabs[position].second()
        val transaction = fm.beginTransaction()
        fm.fragments.filter { it.tag?.startsWith("tab") == true && it != page }.forEach {
            transaction.hide(it).setMaxLifecycle(it, Lifecycle.State.STARTED)
        }
        if (page?.isAdded == true) transaction.show(page).setMaxLifecycle(page, Lifecycle.State.RESUMED)
        else if (page != null) transaction.add(R.id.main_layout, page, "tab$position")
        transaction.commit()
        binding.mainLayout.isVisible = page != null
        binding.rv.isVisible = page == null
    }
    // Tabs are added unselected, so no selection fires before the listener is attached.
    tabs.forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it.first), false) }
    binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = select(tab.position)
        override fun onTabUnselected(tab: TabLayout.Tab) {}
        override fun onTabReselected(tab: TabLayout.Tab) {}
    })
    // The early page is skipped when it is the start tab or already exists after recreation.
    // Otherwise it is added hidden, so it runs without being opened.
    if (early != start && fm.findFragmentByTag("tab$early") == null) tabs[early].second()?.let {
        fm.beginTransaction().add(R.id.main_layout, it, "tab$early").hide(it).setMaxLifecycle(it, Lifecycle.State.STARTED).commit()
    }
    // Since no tab was selected yet, this fires onTabSelected and shows the start page.
    binding.tabLayout.getTabAt(start)?.select()
}

/** The unread dot of a home screen's chat tab. */
internal fun BaseActivity<ActivityHomeBinding>.showTabBadge(position: Int, show: Boolean) {
    // orCreateBadge creates the badge on first use; later calls only toggle its visibility.
    binding.tabLayout.getTabAt(position)?.orCreateBadge?.isVisible = show
}

/** An entry in the toolbar's menu. */
internal fun BaseActivity<ActivityHomeBinding>.addMenuEntry(title: String, action: () -> Unit) {
    binding.toolbar.menu.add(title).setOnMenuItemClickListener { action(); true }
}

/**
 * The withdraw entry of the streamer and agent homes: it loads fresh metadata and opens the payout
 * dialog over it. Bank and PAN details are edited on the KYC screen, which both of the dialog's
 * detail links open.
 */
internal fun BaseActivity<ActivityHomeBinding>.setUpWithdraw(viewModel: AccountViewModel, onSuccess: () -> Unit) {
    // The entry only asks for details; the dialog opens from the Success event collected below.
    addMenuEntry(getString(R.string.withdraw)) { viewModel.getUserDetails() }
    val editKyc = { startActivity(Intent(this, KycSubmitActivity::class.java).putExtra("edit", true)) }
    lifecycleScope.launch {
        // Collected only while STARTED; because the flow keeps no replay, a Success arriving while
        // stopped is not shown.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.accountEvent.collect {
                // Any Success on this view model opens the dialog, including one from a
                // getUserDetails call made elsewhere.
                if (it is AccountViewModel.AccountEvent.Success) {
                    WithdrawDialog(it.data, editKyc, onSuccess, editKyc).show(supportFragmentManager, "WithdrawDialog")
                }
            }
        }
    }
}
