/*
 * Loads the viewer's details and wallet balances and plays the spin and dice games for the games
 * screen and its sheets. Each request runs in viewModelScope and sends its outcome to as many as
 * three channels: gameEvent for the games list, uiEvents for the dice sheet and state for the spin
 * sheet. The two event flows have no replay, so only collectors active at the time receive them.
 * state keeps the latest balance and spin result for late readers.
 */
package app.taltavan.ui.user.games

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.Balance
import app.taltavan.data.model.CarRaceGameMetadataModel
import app.taltavan.data.model.GameBalance
import app.taltavan.data.model.Metadata
import app.taltavan.data.model.SpinWheelGameModel
import app.taltavan.data.repository.account.AccountRepository
import app.taltavan.data.repository.game.GameRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Games screen and game sheets. Balances go to gameEvent (games list), uiEvents (dice sheet) and
 * state (spin sheet); [balance] is the amount the play buttons check a bet against.
 */
@HiltViewModel
class GameViewModel @Inject constructor(
    private val gameRepository: GameRepository,
    private val accountRepository: AccountRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * A buffer of 16 lets tryEmit succeed without suspending while there is room. An emission with
     * no active collector is simply dropped.
     */
    private val _gameEvent = MutableSharedFlow<GameEvent>(extraBufferCapacity = 16)
    val gameEvent: Flow<GameEvent> = _gameEvent
    private val _uiEvents = MutableSharedFlow<GameUiEvent>(extraBufferCapacity = 16)
    val uiEvents: Flow<GameUiEvent> = _uiEvents
    private val _state = MutableStateFlow(GameState())
    val state: StateFlow<GameState> = _state

    /**
     * The last wallet balance loaded, from either wallet; null until one arrives.
     */
    var balance: Double? = null
    var carRaceMetadata: CarRaceGameMetadataModel? = null

    fun getUserDetails() {
        // tryEmit, because this line runs before any coroutine is launched.
        _gameEvent.tryEmit(GameEvent.Loading)
        viewModelScope.launch {
            val result = accountRepository.getUserDetails()
            val data = result.data
            // The game sheets cap a bet at this stored limit (-1: not set).
            if (data != null) SharedPref.setInt(context, "MAX_BET_AMOUNT", data.maximumBetAmount ?: -1)
            // The bet limit above is stored whenever data is non-null, even if the result is not a
            // Success. UserSuccess needs both.
            _gameEvent.emit(if (result is Resource.Success && data != null) GameEvent.UserSuccess(data) else failure(result))
        }
    }

    fun getUserWalletBalance() {
        viewModelScope.launch {
            val result = accountRepository.getUserWalletBalance()
            val data = result.data
            if (result is Resource.Success && data != null) {
                onBalance(data.balance)
                _gameEvent.emit(GameEvent.WalletBalanceSuccess(data))
                // A user-wallet success updates all three channels: state through onBalance,
                // gameEvent, and uiEvents for the sheet.
                _uiEvents.emit(GameUiEvent.OnSpinGameWalletResponse(GameResult.Success(data)))
            } else walletFailure(result)
        }
    }

    fun getGameWalletBalance() {
        viewModelScope.launch {
            val result = accountRepository.getGameWalletBalance()
            val data = result.data
            if (result is Resource.Success && data != null) {
                onBalance(data.balance)
                _gameEvent.emit(GameEvent.GameWalletBalanceSuccess(data))
                // GameBalance is rewrapped as a Balance with only balance set, so the sheet
                // handles both wallets with one event type.
                _uiEvents.emit(GameUiEvent.OnSpinGameWalletResponse(GameResult.Success(Balance(balance = data.balance))))
            } else walletFailure(result)
        }
    }

    /** Kept for the race sheet, which plays with these rules. */
    fun getCarRaceMetadata() {
        viewModelScope.launch {
            val result = gameRepository.getCarRaceMetadata()
            // A Success with null data sets carRaceMetadata to null; only a non-Success result
            // emits Failure.
            if (result is Resource.Success) carRaceMetadata = result.data else _gameEvent.emit(failure(result))
        }
    }

    fun getSpinWheelGameResponse(color: String, amount: Int) {
        viewModelScope.launch {
            val result = gameRepository.spinWheelGameResponse(color, amount.toLong())
            val data = result.data
            // copy keeps the current balance and replaces only the spin result. A failure goes to
            // gameEvent and leaves state as it was.
            if (result is Resource.Success && data != null) _state.value = _state.value.copy(spinWheelResult = data)
            else _gameEvent.emit(failure(result))
        }
    }

    fun playLuckySevenGame(betOn: Int, entryFee: Int) {
        viewModelScope.launch {
            val result = gameRepository.playLuckySevenGame(betOn, entryFee.toLong())
            val data = result.data
            // Every play reaches the dice sheet, win or fail, as one event. A null message becomes
            // an empty Failure message.
            _uiEvents.emit(
                GameUiEvent.OnLuckySevenGamePlayed(
                    if (result is Resource.Success && data != null) GameResult.Success(data) else GameResult.Failure(result.message ?: "")
                )
            )
        }
    }

    /** A new balance also clears the last spin, so the spin sheet does not replay it. */
    private fun onBalance(value: Double) {
        balance = value
        _state.value = GameState(balance = value)
    }

    /**
     * A wallet failure reaches both the games list and the sheet, each with the same message, or
     * "" when there is none.
     */
    private suspend fun walletFailure(result: Resource<*>) {
        _gameEvent.emit(failure(result))
        _uiEvents.emit(GameUiEvent.OnSpinGameWalletResponse(GameResult.Failure(result.message ?: "")))
    }

    private fun failure(result: Resource<*>) = GameEvent.Failure(result.message ?: "")

    /** What the spin sheet shows: the balance and the latest spin result. */
    data class GameState(val balance: Double? = null, val spinWheelResult: SpinWheelGameModel? = null)

    sealed class GameEvent {
        object Loading : GameEvent()
        class UserSuccess(val data: Metadata) : GameEvent()
        class WalletBalanceSuccess(val data: Balance) : GameEvent()
        class GameWalletBalanceSuccess(val data: GameBalance) : GameEvent()
        class Failure(val error: String) : GameEvent()
    }
}
