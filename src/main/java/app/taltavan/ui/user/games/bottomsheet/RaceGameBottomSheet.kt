/*
 * Plugs the car race into BetGameBottomSheet through overrides: a title, option labels built from
 * the race metadata, the id of the open race, and the call that places a bet on it.
 */
package app.taltavan.ui.user.games.bottomsheet

import app.taltavan.common.utils.Resource
import app.taltavan.data.model.SuccessModel
import dagger.hilt.android.AndroidEntryPoint

/** The car race: bet on one of the cars of the open race. */
@AndroidEntryPoint(BetGameBottomSheet::class)
class RaceGameBottomSheet() : Hilt_RaceGameBottomSheet() {

    override val title = "Car race"

    /**
     * Passes balance, callback and wallet choice to setUp. The no-argument primary constructor
     * stays available for the framework to recreate the fragment.
     */
    constructor(balance: Int?, onBackPress: (Double) -> Unit, useGameWallet: Boolean?) : this() {
        setUp(balance, onBackPress, useGameWallet)
    }

    /**
     * Each car name becomes "<name> car", so "red" shows as "red car". A reply without data or
     * cars gives an empty list rather than an error.
     */
    override suspend fun loadOptions(): List<String> =
        gameRepository.getCarRaceMetadata().data?.cars?.map { "$it car" }.orEmpty()

    override suspend fun openRound(): Resource<Long> = when (val game = gameRepository.getOpenCarRaceGame()) {
        is Resource.Success -> Resource.Success(game.data?.id)
        else -> Resource.Error(game.message)
    }

    override suspend fun placeBet(amount: Int, betOn: Int, gameId: Long): Resource<SuccessModel> =
        gameRepository.placeCarRaceGameBet(amount, betOn, gameId)
}
