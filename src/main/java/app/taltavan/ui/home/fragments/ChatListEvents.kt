package app.taltavan.ui.home.fragments

import app.taltavan.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

// The chat lists' view-model loops: the streamers' online dots follow the status answers, which
// are asked for every POLL_MILLIS while a list is resumed.

private const val POLL_MILLIS = 10_000L

/**
 * Only the online-status answers matter to this list; every other user event is ignored.
 */
internal suspend fun ChatListFragment.observeEventBody() {
    viewModel.userEvent.collect { if (it is HomeViewModel.UserEvent.StreamersOnlineStatusSuccess) updateOnlineStatus(it.list) }
}

internal fun ChatListFragment.pollStreamerStatusBody(scope: CoroutineScope) {
    // The polling lives as long as the given scope and stops when it is cancelled.
    scope.launch { pollStatus(viewModel) }
}

internal suspend fun observeEventBlock(fragment: SystemChatListFragment) {
    fragment.viewModel.userEvent.collect {
        if (it is HomeViewModel.UserEvent.StreamersOnlineStatusSuccess) fragment.updateOnlineStatus(it.list)
    }
}

internal suspend fun pollStreamerStatusBlock(fragment: SystemChatListFragment) = pollStatus(fragment.viewModel)

/**
 * Asks first and waits afterwards, so a freshly resumed list gets its dots at once.
 */
private suspend fun pollStatus(viewModel: HomeViewModel) {
    while (currentCoroutineContext().isActive) {
        viewModel.pollStreamerStatus()
        delay(POLL_MILLIS)
    }
}
