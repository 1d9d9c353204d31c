/*
 * Declares the suspend calls for playing and betting on spin wheel, lucky seven, car race, Teen
 * Patti and yes/no games, each returning its payload wrapped in Resource. Since every method is
 * suspend, callers must invoke them from a coroutine.
 */
package app.taltavan.data.repository.game

import app.taltavan.common.utils.Resource
import app.taltavan.data.model.CarRaceGameMetadataModel
import app.taltavan.data.model.LuckySevenGameModel
import app.taltavan.data.model.OpenCarRaceGameModel
import app.taltavan.data.model.OpenTeenPattiGameModel
import app.taltavan.data.model.SpinWheelGameModel
import app.taltavan.data.model.SuccessModel
import app.taltavan.data.model.YesNoGameModel

import java.util.ArrayList

interface GameRepository {
    /**
     * The bet is a colour String plus a Long amount, and the whole outcome comes back as one
     * SpinWheelGameModel rather than a bare success flag.
     */
    suspend fun spinWheelGameResponse(betColor: String, betAmount: Long) : Resource<SpinWheelGameModel>

    suspend fun getSpinWheelGameHistory(count : Int) : Resource<ArrayList<SpinWheelGameModel>>

    suspend fun playLuckySevenGame(betOn: Int,betAmount: Long): Resource<LuckySevenGameModel>

    suspend fun getOpenCarRaceGame() : Resource<OpenCarRaceGameModel>

    suspend fun getCarRaceMetadata() : Resource<CarRaceGameMetadataModel>

    /**
     * Unlike spin wheel and lucky seven, which take a Long amount, car race and Teen Patti bets
     * take an Int amount plus a Long gameId, and return only a SuccessModel instead of a game
     * outcome.
     */
    suspend fun placeCarRaceGameBet(amount : Int,betOn : Int,gameId : Long) : Resource<SuccessModel>

    suspend fun getOpenTeenPattiGames(): Resource<OpenTeenPattiGameModel>

    suspend fun placeTeenPattiGameBet(amount: Int, betOn: Int,gameId: Long):Resource<SuccessModel>

    suspend fun getYesNoGameEvents(): Resource<ArrayList<YesNoGameModel>>

    suspend fun getMyBetsEventList(page: Int, pageSize: Int): Resource<ArrayList<YesNoGameModel>>

    /**
     * Yes/no bets are addressed by eventId when placed but by betId when edited or deleted, and
     * betOn is a String here while the other games use Int.
     */
    suspend fun placeYesNoBet(amount: Int, eventId: Long,betOn: String):Resource<SuccessModel>

    suspend fun editYesNoBet(amount: Int, betId: Long,betOn: String):Resource<SuccessModel>

    suspend fun deleteYesNoBet(betId: Long):Resource<SuccessModel>
}
