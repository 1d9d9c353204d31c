package app.taltavan.ui.user.games

import app.taltavan.data.model.Balance
import app.taltavan.data.model.LuckySevenGameModel

/** One-off results for the dice game sheet, collected from GameViewModel.uiEvents. */
sealed class GameUiEvent {
    class OnLuckySevenGamePlayed(val response: GameResult<LuckySevenGameModel>) : GameUiEvent()
    class OnSpinGameWalletResponse(val result: GameResult<Balance>) : GameUiEvent()
}

/** A request outcome: the data, or the message to show. */
sealed class GameResult<out T> {
    /**
     * Failure is a GameResult<Nothing>, so with the out variance it fits wherever any
     * GameResult<T> is expected.
     */
    class Success<T>(val data: T) : GameResult<T>()
    class Failure(val message: String) : GameResult<Nothing>()

    /**
     * Both branches must return the same type R; a Failure never calls success.
     */
    inline fun <R> fold(success: (T) -> R, failure: (String) -> R): R = when (this) {
        is Success -> success(data)
        is Failure -> failure(message)
    }
}
