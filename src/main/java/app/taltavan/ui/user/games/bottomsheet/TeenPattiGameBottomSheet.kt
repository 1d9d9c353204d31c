/*
 * Fits teen patti into BetGameBottomSheet the same way the race does. It supplies a title, the
 * TEEN_PATTI_GAME rules type, three fixed hand labels, the open round's id and the bet call.
 */
package app.taltavan.ui.user.games.bottomsheet

import app.taltavan.common.utils.Resource
import app.taltavan.data.model.SuccessModel
import dagger.hilt.android.AndroidEntryPoint

/** Teen patti: bet on which of the three hands of the open round wins. */
@AndroidEntryPoint(BetGameBottomSheet::class)
class TeenPattiGameBottomSheet() : Hilt_TeenPattiGameBottomSheet() {

    override val title = "Teen patti"
    override val rulesType = "TEEN_PATTI_GAME"

    constructor(balance: Int?, onBackPress: (Double) -> Unit, useGameWallet: Boolean?) : this() {
        setUp(balance, onBackPress, useGameWallet)
    }

    /**
     * The hands are fixed, so unlike the race no request is made for the options.
     */
    override suspend fun loadOptions() = listOf("Hand A", "Hand B", "Hand C")

    /**
     * A success keeps only the round id, which is null if the reply carries no data. Any other
     * result becomes an error with the repository's message.
     */
    override suspend fun openRound(): Resource<Long> = when (val game = gameRepository.getOpenTeenPattiGames()) {
        is Resource.Success -> Resource.Success(game.data?.id)
        else -> Resource.Error(game.message)
    }

    override suspend fun placeBet(amount: Int, betOn: Int, gameId: Long): Resource<SuccessModel> =
        gameRepository.placeTeenPattiGameBet(amount, betOn, gameId)
}
