/*
 * Wraps the home-screen calls of ApiService in suspend functions that return a Resource, so
 * callers get either a Success holding the parsed body or an Error holding a display message
 * instead of an exception. Every method follows the same order. It checks connectivity on the
 * injected Context, then runs the Retrofit call inside a try that turns HttpException, IOException
 * and any other Exception into messages, then checks the HTTP status and the body. A failed or
 * empty response goes to ErrorHandler.parseError, whose reason, when present, takes priority over
 * fallback messages chosen by status code. Every method except getUserInfo logs the raw response
 * with Timber before reading it.
 */
package app.taltavan.data.repository.home

import android.content.Context

import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.extensions.isConnected
import app.taltavan.data.model.BannerModel
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.LiveStreamModel
import app.taltavan.data.model.LogModel
import app.taltavan.data.model.LoginResponse
import app.taltavan.data.model.MissCallUserModel
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.StreamerStatusModel
import app.taltavan.data.model.VideoDetailModel
import app.taltavan.service.ApiService
import app.taltavan.ui.home.fragments.PopularFragment.POPULAR_TYPE
import app.taltavan.ui.home.vitok.fragments.StreamerStatsHomeFragment

import java.io.IOException

import javax.inject.Inject

import retrofit2.HttpException

import timber.log.Timber

/**
 * Built by the dependency injector from the ApiService and a Context, and holds no mutable state
 * of its own, so each call stands alone and concurrent calls share only these two references. The
 * Context is used only for the connectivity check and for resolving string resources into error
 * text.
 */
class HomeRepositoryImpl @Inject constructor(
    private val api: ApiService,
    private val context: Context
) :
    HomeRepository {
    /**
     * Takes no arguments and returns a single LoginResponse. It is the one method here that does
     * not log the raw response. Otherwise it is the template that every later method repeats step
     * for step.
     */
    override suspend fun getUserInfo(): Resource<LoginResponse> {
        // Runs before any request, so an offline device gets the not_connected message at once and
        // no request is attempted.
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        // The try is used as an expression whose value is the Retrofit Response. Each catch
        // returns from the whole function, so the code after the try runs only when a Response
        // object was actually obtained.
        val response = try {
            api.getUserInfo()
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        // Retrofit gives a null body for any non-2xx status, and a 2xx reply with no content can
        // also yield null here.
        val result = response.body()
        // Both conditions are required. A 200 or 204 with no body has isSuccessful true but a null
        // result, and it goes to the error branch instead of producing a Success around null.
        // Worked case: status 200, body null, no reason from parseError; 200 is below 500, so the
        // caller gets error_unknown.
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            // The whole Response is passed in, and the safe call on the next line allows
            // parseError to return null as well as a result whose reason is null.
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Fetches one page of streamers for discovery, filtered by onlineBefore, the age bounds
     * fromAge and toAge, and an optional gender. A null gender is forwarded unchanged. The page
     * size is fixed at 20, so callers cannot request more per call.
     */
    override suspend fun getDiscoveryList(
        onlineBefore: Long,
        fromAge: Int,
        toAge: Int,
        currentSelectedGender: String?
    ): Resource<ArrayList<StreamerModel>> {
        // Same early offline exit as getUserInfo, so callers receive not_connected without a
        // request being sent.
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            // The arguments are positional and must match the parameter order of the ApiService
            // method. fromAge and toAge are both Int, so swapping them would still compile and
            // silently reverse the age filter.
            api.getDiscoveryList(onlineBefore, fromAge, toAge, currentSelectedGender, 20)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        // Logs the raw OkHttp response, which includes the status and URL, at error level. This
        // happens on success as well as failure, and before the body is examined.
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Requests one page of online streamers with optional language, gender and sort filters, at a
     * fixed page size of 20. Any null filter is forwarded as null.
     */
    override suspend fun getOnlineStreamerList(
        page: Int,
        currentSelectedLanguageId: Int?,
        currentSelectedGender: String?,
        currentSelectedFilterType: String?
    ): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            // Named arguments make the mapping explicit: currentSelectedFilterType travels as
            // sortBy and currentSelectedLanguageId as languageId, so reordering these lines cannot
            // mix them up.
            api.getOnlineStreamerList(
                languageId = currentSelectedLanguageId,
                sortBy = currentSelectedFilterType,
                gender = currentSelectedGender,
                page = page,
                pageSize = 20
            )
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Serves the top-rated list through api.getStreamerListV2, with the same filters and a
     * caller-supplied pageSize. The result type and error handling match the other streamer lists.
     */
    override suspend fun getTopRatedStreamerList(
        page: Int,
        currentSelectedLanguageId: Int?,
        currentSelectedGender: String?,
        currentSelectedFilterType: String?,
        pageSize: Int
    ): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            // The filter type is sent as sortBy, so the ordering of the returned page follows
            // whatever value the caller selected.
            api.getStreamerListV2(
                languageId = currentSelectedLanguageId,
                sortBy = currentSelectedFilterType,
                gender = currentSelectedGender,
                page = page,
                pageSize = pageSize
            )
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Passes page, filters and pageSize straight through to api.getStreamerListV2. Neither page
     * nor pageSize is checked or clamped here, so a zero or negative value is sent exactly as
     * given.
     */
    override suspend fun getStreamerListV2(
        page: Int,
        currentSelectedLanguageId: Int?,
        currentSelectedGender: String?,
        currentSelectedFilterType: String?,
        pageSize: Int
    ): Resource<ArrayList<StreamerModel>> {
        // The connectivity check precedes the try, so its Error is never mixed with the
        // exception-derived messages below.
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            api.getStreamerListV2(
                languageId = currentSelectedLanguageId,
                sortBy = currentSelectedFilterType,
                gender = currentSelectedGender,
                page = page,
                pageSize = pageSize
            )
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Picks one of six popular-streamer endpoints from three inputs and requests 30 entries per
     * page on every branch. streamerHomeTabType only matters when streamer is true; for
     * non-streamers it is ignored.
     */
    override suspend fun getPopularStreamerList(
        page: Int,
        streamer: Boolean,
        tabType: POPULAR_TYPE,
        streamerHomeTabType: StreamerStatsHomeFragment.StreamerTabType,
    ): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            // The viewer branch chooses between the two plain weekly endpoints only.
            if (!streamer) {
                // Any tabType other than CURRENT_WEEK selects last week, so a newly added enum
                // value would also land on the last-week endpoint.
                if (tabType != POPULAR_TYPE.CURRENT_WEEK) {
                    api.getLastWeekPopularStreamerList(page, 30)
                } else {
                    api.getThisWeekPopularStreamerList(page, 30)
                }
            } else {
                // For a streamer, any tab type other than ONE_TO_ONE picks the livestream
                // rankings. Worked case: streamer true, ONE_TO_ONE, CURRENT_WEEK leads to
                // getThisWeekPopularStreamerForStreamerList.
                if (streamerHomeTabType != StreamerStatsHomeFragment.StreamerTabType.ONE_TO_ONE) {
                    if (tabType != POPULAR_TYPE.CURRENT_WEEK) {
                        api.getLastWeekPopularLivestreamStreamerForStreamerList(page, 30)
                    } else {
                        api.getThisWeekPopularLivestreamStreamerForStreamerList(page, 30)
                    }
                } else {
                    if (tabType != POPULAR_TYPE.CURRENT_WEEK) {
                        api.getLastWeekPopularStreamerForStreamerList(page, 30)
                    } else {
                        api.getThisWeekPopularStreamerForStreamerList(page, 30)
                    }
                }

            }
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Requests a page of new streamers with a fixed page size of 50, larger than most lists here.
     * The positional order is page, language, size, then gender, and it must match ApiService.
     */
    override suspend fun getNewStreamersList(
        page: Int,
        currentSelectedLanguageId: Int?,
        currentSelectedGender: String?
    ): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            // The 50 sits between two nullable filters. Moving it would still compile if the
            // parameter types allowed it, so keep this order aligned with the ApiService
            // declaration.
            api.getNewStreamersList(page, currentSelectedLanguageId, 50, currentSelectedGender)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Returns LiveStreamModel items rather than StreamerModel. It uses a fromId value, not a page
     * number, to choose where the list starts, plus the optional language and gender filters and a
     * fixed size of 20.
     */
    override suspend fun getLiveStreamersList(
        fromId: Long,
        currentSelectedLanguageId: Int?,
        currentSelectedGender: String?
    ): Resource<ArrayList<LiveStreamModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            // Positional order: fromId, language id, the fixed count 20, gender.
            api.getLiveStreamersList(
                fromId,
                currentSelectedLanguageId,
                20,
                currentSelectedGender
            )
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Takes only a fromId and requests 20 items. There are no language or gender filters, unlike
     * getNewStreamersList, which pages by number.
     */
    override suspend fun getNewStreamerList(fromId: Long): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            // fromId is forwarded as received, and no default or check is applied to it here.
            api.getNewStreamerList(fromId, 20)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Same shape as getNewStreamerList, but it calls getNewUsersList, again with a fixed count of
     * 20 after the given fromId.
     */
    override suspend fun getNewUsersList(fromId: Long): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            api.getNewUsersList(fromId, 20)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Pages through premium streamers using the caller's page and pageSize, forwarded without
     * adjustment. There are no filters.
     */
    override suspend fun getPremiumStreamerList(
        page: Int,
        pageSize: Int
    ): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            api.getPremiumStreamerList(page, pageSize)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Like getPremiumStreamerList, but against the my-language endpoint. No language id is sent
     * from here, so any language choice is not made by this method.
     */
    override suspend fun getMyLanguageStreamerList(
        page: Int,
        pageSize: Int
    ): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            api.getMyLanguageStreamerList(page, pageSize)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Fetches low-rate streamers with the caller's page and pageSize. The trailing comma in the
     * parameter list has no effect on behavior.
     */
    override suspend fun getLowRateStreamerList(
        page: Int,
        pageSize: Int,
    ): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            api.getLowRateStreamerList(page, pageSize)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Pages through followed streamers with a fixed size of 20. The result travels the same
     * Success and Error path as the other lists.
     */
    override suspend fun getFollowedStreamerList(
        page: Int
    ): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            api.getFollowedStreamerList(page, 20)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Same inputs and page size as getFollowedStreamerList, but calls the V2 endpoint. Callers
     * pick the version by which method they call.
     */
    override suspend fun getFollowedStreamerListV2(page: Int): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            api.getFollowedStreamerListV2(page, 20)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Takes no arguments and returns MissCallUserModel items. Because no page or size is sent,
     * whatever the endpoint returns in one response is the whole result.
     */
    override suspend fun getMissCalledList(): Resource<ArrayList<MissCallUserModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            api.getMissCalledList()
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Loads log entries starting from fromId, 50 at a time, through api.getLogList.
     */
    override suspend fun getLogs(
        fromId: Long,
    ): Resource<ArrayList<LogModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            // The count of 50 is fixed here, so callers see at most what the endpoint returns for
            // that size.
            api.getLogList(fromId, 50)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Same inputs and count as getLogs, but calls api.getLogAfterPage. Both return LogModel lists
     * and map errors identically.
     */
    override suspend fun getLogsAfterPage(
        fromId: Long,
    ): Resource<ArrayList<LogModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            api.getLogAfterPage(fromId, 50)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Fetches banner entries with no parameters. An empty but successful list is a Success,
     * because only a null body is treated as an error.
     */
    override suspend fun getBannerImages(): Resource<ArrayList<BannerModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            api.getBannerImages()
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Returns VideoDetailModel items for the streamer's calls, starting from fromId with a fixed
     * count of 20.
     */
    override suspend fun getStreamerCallList(fromId: Long): Resource<ArrayList<VideoDetailModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            api.getStreamerCallList(fromId, 20)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Takes no parameters and returns a list of StreamerStatusModel entries. A successful response
     * with an empty array still counts as Success.
     */
    override suspend fun getStreamersOnlineStatus(): Resource<ArrayList<StreamerStatusModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            api.getStreamersOnlineStatus()
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Searches streamers by the given text, sent as the named argument str. A null streamerId is
     * forwarded as null and is not rejected here.
     */
    override suspend fun getSearchedStreamersList(streamerId: String?): Resource<ArrayList<StreamerModel>> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            api.getSearchedStreamersList(str = streamerId)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Unlike the other methods, it sends a single action request for one liveStreamId and returns
     * a single LiveStreamModel, not a list. A rejected join is reported as an Error whose text
     * comes from parseError's reason or from the status-code fallbacks.
     */
    override suspend fun joinLiveStream(liveStreamId: Long): Resource<LiveStreamModel> {
        if (!context.isConnected()) {
            return Resource.Error(context.getString(R.string.not_connected))
        }
        val response = try {
            api.joinLiveStream(liveStreamId)
        } catch (e: HttpException) {
            return Resource.Error(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return Resource.Error(context.getString(R.string.check_internet_connection))
        } catch (e: java.lang.Exception) {
            return Resource.Error(e.message.toString())
        }
        // Logging happens before the success check, so a refused join is recorded in the log too.
        Timber.e("response ${response.raw()}")

        val result = response.body()
        return if (response.isSuccessful && result != null) {
            Resource.Success(result)
        } else {
            val errorData = ErrorHandler.parseError(response)
            if (errorData?.reason != null) {
                Resource.Error(errorData.reason)
            } else if (response.code() >= 500) {
                Resource.Error(context.getString(R.string.error_500))
            } else {
                Resource.Error(context.getString(R.string.error_unknown))
            }
        }
    }

}
