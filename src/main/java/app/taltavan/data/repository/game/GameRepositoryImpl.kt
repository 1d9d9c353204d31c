/*
 * Wraps each game-related call on ApiService in a Resource, so callers never see a thrown
 * exception or a raw Retrofit Response. Every method follows the same sequence: a connectivity
 * check through the Context, the api call inside a try that turns thrown errors into localized
 * messages, a log of the raw response, and then a choice between Success carrying the body and
 * Error carrying a message. Error text comes first from the reason parsed out of the error body,
 * then from the status code. The Context is used only for that check and for string resources, and
 * no state is kept between calls.
 */
package app.taltavan.data.repository.game

import android.content.Context

import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.extensions.isConnected
import app.taltavan.data.model.CarRaceGameMetadataModel
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.LuckySevenGameModel
import app.taltavan.data.model.OpenCarRaceGameModel
import app.taltavan.data.model.OpenTeenPattiGameModel
import app.taltavan.data.model.SpinWheelGameModel
import app.taltavan.data.model.SuccessModel
import app.taltavan.data.model.YesNoGameModel
import app.taltavan.service.ApiService

import java.io.IOException
import java.util.ArrayList

import retrofit2.HttpException

import timber.log.Timber

/**
 * Both constructor values are held for the repository's whole lifetime. None of the suspend
 * methods switches dispatcher, so the network call runs wherever the caller's coroutine runs.
 */
class GameRepositoryImpl(private val api: ApiService, private val context: Context) : GameRepository {


    /**
     * Sends the chosen color and amount unchanged to the api and maps the outcome to a Resource.
     * The later methods repeat this flow, so a change to the error handling here has to be
     * repeated in each of them to keep results consistent.
     */
    override suspend fun spinWheelGameResponse(betColor: String, betAmount: Long): Resource<SpinWheelGameModel> {
        // Returns early without touching the network when the isConnected extension reports false,
        // so the caller gets the not_connected message instead of waiting for an IOException.
        if (!context.isConnected())
            return Resource.Error(context.getString(R.string.not_connected))

        // The catch order matters: HttpException is not an IOException, and the final Exception
        // clause would swallow both if it came first, losing their specific messages.
        val response = try {
            api.spinWheelGameResponse(betColor, betAmount)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // An exception without a message gives the literal text "null" here, because toString
            // on a null String? returns that word.
            return Resource.Error(e.message.toString())
        }
        // Logging happens before the success check, so failed responses are logged as well as
        // successful ones.
        Timber.e("response " + response.raw())
        // Success needs both a 2xx status and a non-null body. A 200 with an empty body therefore
        // takes the error branch and, unless the error parser finds a reason, ends as
        // error_unknown because 200 is below 500.
        return if (response.isSuccessful && response.body() != null)
            Resource.Success(response.body())
        else
            ErrorHandler.parseError(response)?.reason?.let {
                Resource.Error(it)
            } ?: if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else
                Resource.Error(context.getString(R.string.error_unknown))
    }

    /**
     * Forwards betOn and betAmount unchanged; this layer does no range checks on either value, so
     * any limits belong to the api or the caller.
     */
    override suspend fun playLuckySevenGame(betOn: Int, betAmount: Long): Resource<LuckySevenGameModel> {
        if (!context.isConnected())
            return Resource.Error(context.getString(R.string.not_connected))

        val response = try {
            api.playLuckySevenGame(betOn, betAmount)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response " + response.raw())
        return if (response.isSuccessful && response.body() != null)
            Resource.Success(response.body())
        else
            ErrorHandler.parseError(response)?.reason?.let {
                Resource.Error(it)
            } ?: if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else
                Resource.Error(context.getString(R.string.error_unknown))
    }

    /**
     * The count is passed straight to the api. A successful result carries the body list exactly
     * as the api returned it, with no trimming or sorting here.
     */
    override suspend fun getSpinWheelGameHistory(count: Int): Resource<ArrayList<SpinWheelGameModel>> {
        if (!context.isConnected())
            return Resource.Error(context.getString(R.string.not_connected))

        val response = try {
            api.getSpinWheelGameHistory(count)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response " + response.raw())
        return if (response.isSuccessful && response.body() != null)
            Resource.Success(response.body())
        else
            ErrorHandler.parseError(response)?.reason?.let {
                Resource.Error(it)
            } ?: if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else
                Resource.Error(context.getString(R.string.error_unknown))
    }


    /**
     * Takes no arguments; the api call alone decides which events are returned, and the error
     * mapping is the same as in the methods above.
     */
    override suspend fun getYesNoGameEvents(): Resource<ArrayList<YesNoGameModel>> {
        if (!context.isConnected())
            return Resource.Error(context.getString(R.string.not_connected))

        val response = try {
            api.getYesNoGameEvents()
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response " + response.raw())
        return if (response.isSuccessful && response.body() != null)
            Resource.Success(response.body())
        else
            ErrorHandler.parseError(response)?.reason?.let {
                Resource.Error(it)
            } ?: if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else
                Resource.Error(context.getString(R.string.error_unknown))
    }

    /**
     * Paging values are forwarded without validation, so a zero or negative page or pageSize
     * reaches the api unchanged and its reply is mapped like any other.
     */
    override suspend fun getMyBetsEventList(page: Int, pageSize: Int): Resource<ArrayList<YesNoGameModel>> {
        if (!context.isConnected())
            return Resource.Error(context.getString(R.string.not_connected))

        val response = try {
            api.getMyBetsEventList(page, pageSize)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response " + response.raw())
        return if (response.isSuccessful && response.body() != null)
            Resource.Success(response.body())
        else
            ErrorHandler.parseError(response)?.reason?.let {
                Resource.Error(it)
            } ?: if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else
                Resource.Error(context.getString(R.string.error_unknown))
    }

    /**
     * Places a bet against an event identified by eventId. A SuccessModel body is needed for
     * Success; an empty 2xx body is treated as an error.
     */
    override suspend fun placeYesNoBet(amount: Int, eventId: Long, betOn: String): Resource<SuccessModel> {
        if (!context.isConnected())
            return Resource.Error(context.getString(R.string.not_connected))

        val response = try {
            api.placeYesNoBet(amount, eventId, betOn)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response " + response.raw())
        return if (response.isSuccessful && response.body() != null)
            Resource.Success(response.body())
        else
            ErrorHandler.parseError(response)?.reason?.let {
                Resource.Error(it)
            } ?: if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else
                Resource.Error(context.getString(R.string.error_unknown))
    }

    /**
     * Unlike placeYesNoBet, this targets an existing bet by betId rather than an event, with the
     * new amount and side sent together in one call.
     */
    override suspend fun editYesNoBet(amount: Int, betId: Long, betOn: String): Resource<SuccessModel> {
        if (!context.isConnected())
            return Resource.Error(context.getString(R.string.not_connected))

        val response = try {
            api.editYesNoBet(amount, betId, betOn)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response " + response.raw())
        return if (response.isSuccessful && response.body() != null)
            Resource.Success(response.body())
        else
            ErrorHandler.parseError(response)?.reason?.let {
                Resource.Error(it)
            } ?: if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else
                Resource.Error(context.getString(R.string.error_unknown))
    }

    /**
     * Only the bet id is sent. The result is Success only when a body arrives, so a 204-style
     * empty reply maps to an error message.
     */
    override suspend fun deleteYesNoBet(betId: Long): Resource<SuccessModel> {
        if (!context.isConnected())
            return Resource.Error(context.getString(R.string.not_connected))

        val response = try {
            api.deleteYesNoBet(betId)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response " + response.raw())
        return if (response.isSuccessful && response.body() != null)
            Resource.Success(response.body())
        else
            ErrorHandler.parseError(response)?.reason?.let {
                Resource.Error(it)
            } ?: if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else
                Resource.Error(context.getString(R.string.error_unknown))
    }


    /**
     * Metadata is fetched without parameters and follows the stricter rule that a non-null body is
     * required for Success.
     */
    override suspend fun getCarRaceMetadata(): Resource<CarRaceGameMetadataModel> {
        if (!context.isConnected())
            return Resource.Error(context.getString(R.string.not_connected))

        val response = try {
            api.getCarRaceMetadata()
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response " + response.raw())
        return if (response.isSuccessful && response.body() != null)
            Resource.Success(response.body())
        else
            ErrorHandler.parseError(response)?.reason?.let {
                Resource.Error(it)
            } ?: if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else
                Resource.Error(context.getString(R.string.error_unknown))
    }

    /**
     * Same connectivity check, exception mapping and logging as the other methods, but with a
     * looser success rule, described below.
     */
    override suspend fun getOpenCarRaceGame(): Resource<OpenCarRaceGameModel> {
        if (!context.isConnected())
            return Resource.Error(context.getString(R.string.not_connected))

        val response = try {
            api.getOpenCarRaceGame()
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response " + response.raw())
        // Only the status is checked here, so any 2xx gives Success even when the body is null,
        // for example an empty 204 reply. Callers reading the data from this result must handle
        // null.
        return if (response.isSuccessful)
            Resource.Success(response.body())
        else
            ErrorHandler.parseError(response)?.reason?.let {
                Resource.Error(it)
            } ?: if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else
                Resource.Error(context.getString(R.string.error_unknown))
    }

    /**
     * Sends amount, betOn and gameId in the order the api method declares. The three values are
     * not checked against the open game returned by getOpenCarRaceGame.
     */
    override suspend fun placeCarRaceGameBet(amount: Int, betOn: Int, gameId: Long): Resource<SuccessModel> {
        if (!context.isConnected())
            return Resource.Error(context.getString(R.string.not_connected))

        val response = try {
            api.placeCarRaceGameBet(amount, betOn, gameId)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response " + response.raw())
        return if (response.isSuccessful && response.body() != null)
            Resource.Success(response.body())
        else
            ErrorHandler.parseError(response)?.reason?.let {
                Resource.Error(it)
            } ?: if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else
                Resource.Error(context.getString(R.string.error_unknown))
    }

    /**
     * Like getOpenCarRaceGame, this uses the status-only success check, so a 2xx reply with no
     * body still produces Success.
     */
    override suspend fun getOpenTeenPattiGames(): Resource<OpenTeenPattiGameModel> {
        if (!context.isConnected())
            return Resource.Error(context.getString(R.string.not_connected))

        val response = try {
            api.getOpenTeenPattiGames()
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response " + response.raw())
        // With no body check, the status code decides alone: a 2xx always yields Success, and
        // anything else goes through the error-reason and status-code chain.
        return if (response.isSuccessful)
            Resource.Success(response.body())
        else
            ErrorHandler.parseError(response)?.reason?.let {
                Resource.Error(it)
            } ?: if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else
                Resource.Error(context.getString(R.string.error_unknown))
    }

    /**
     * Places a Teen Patti bet with the same argument shape as placeCarRaceGameBet. Success needs a
     * non-null SuccessModel body, and failures map through the same reason-then-status order.
     */
    override suspend fun placeTeenPattiGameBet(amount: Int, betOn: Int, gameId: Long): Resource<SuccessModel> {
        if (!context.isConnected())
            return Resource.Error(context.getString(R.string.not_connected))

        val response = try {
            api.placeTeenPattiGameBet(amount, betOn, gameId)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response " + response.raw())
        return if (response.isSuccessful && response.body() != null)
            Resource.Success(response.body())
        else
            ErrorHandler.parseError(response)?.reason?.let {
                Resource.Error(it)
            } ?: if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else
                Resource.Error(context.getString(R.string.error_unknown))
    }
}
