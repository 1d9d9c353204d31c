/*
 * Fetches one page of the user's tickets and publishes the repository's Resource unchanged on
 * LiveData for TicketsActivity.
 */
package app.taltavan.ui.user.games

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.taltavan.common.utils.Resource
import app.taltavan.data.model.MyRaisedTickets
import app.taltavan.data.repository.user.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The user's support tickets (user/tickets/list) for the tickets screen. */
@HiltViewModel
class TicketsViewModel @Inject constructor(private val userRepository: UserRepository) : ViewModel() {
    private val _tickets = MutableLiveData<Resource<ArrayList<MyRaisedTickets>>>()
    val tickets: LiveData<Resource<ArrayList<MyRaisedTickets>>> = _tickets

    fun getTickets(page: Int = 0) {
        // page defaults to 0 and is sent with a page size of 50. Each result replaces the previous
        // one, so a later page would show on its own rather than appended.
        viewModelScope.launch { _tickets.value = userRepository.getMyTickets(page, PAGE_SIZE) }
    }

    private companion object {
        const val PAGE_SIZE = 50
    }
}
