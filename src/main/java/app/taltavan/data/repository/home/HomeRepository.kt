/*
 * Declares the suspend calls that feed the home screens: streamer lists, live streams, call and
 * log history, banners, user info, missed calls and online status, each wrapped in Resource. Two
 * paging styles appear: some calls take an Int page, often with pageSize, while others take a Long
 * fromId. Language, gender and filter-type arguments are nullable. The popular-list call takes
 * enums nested in two UI fragment classes, so this data-layer contract depends on UI types.
 */
package app.taltavan.data.repository.home

import app.taltavan.common.utils.Resource
import app.taltavan.data.model.BannerModel
import app.taltavan.data.model.LiveStreamModel
import app.taltavan.data.model.LogModel
import app.taltavan.data.model.LoginResponse
import app.taltavan.data.model.MissCallUserModel
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.StreamerStatusModel
import app.taltavan.data.model.VideoDetailModel
import app.taltavan.ui.home.fragments.PopularFragment
import app.taltavan.ui.home.vitok.fragments.StreamerStatsHomeFragment

import java.util.ArrayList

interface HomeRepository {
    /**
     * Language id, gender and filter type are nullable; pageSize sets the page length alongside
     * the page index.
     */
    suspend fun getStreamerListV2(page: Int, currentSelectedLanguageId: Int?, currentSelectedGender: String?, currentSelectedFilterType: String?, pageSize: Int) : Resource<ArrayList<StreamerModel>>

    /**
     * Selection here uses a streamer flag plus two fragment-defined enums rather than the nullable
     * language, gender and filter arguments the other list calls take.
     */
    suspend fun getPopularStreamerList(
        page: Int,
        streamer: Boolean,
        tabType: PopularFragment.POPULAR_TYPE,
        streamerHomeTabType: StreamerStatsHomeFragment.StreamerTabType
    ): Resource<ArrayList<StreamerModel>>

    /**
     * These calls page by a Long fromId instead of an Int page number.
     */
    suspend fun getNewUsersList(fromId: Long) : Resource<ArrayList<StreamerModel>>

    suspend fun getNewStreamerList(fromId: Long) : Resource<ArrayList<StreamerModel>>

    suspend fun getSearchedStreamersList(streamerId: String?) : Resource<ArrayList<StreamerModel>>

    suspend fun getTopRatedStreamerList(
        page: Int,
        currentSelectedLanguageId: Int?,
        currentSelectedGender: String?,
        currentSelectedFilterType: String?,
        pageSize: Int
    ) : Resource<ArrayList<StreamerModel>>

    suspend fun getLowRateStreamerList(page: Int, pageSize: Int) : Resource<ArrayList<StreamerModel>>

    /**
     * This call and the online-list call take page and filters but no pageSize, unlike the V2 and
     * top-rated calls.
     */
    suspend fun getNewStreamersList(page: Int, currentSelectedLanguageId: Int?, currentSelectedGender: String?) : Resource<ArrayList<StreamerModel>>

    suspend fun getOnlineStreamerList(page : Int, currentSelectedLanguageId : Int?,currentSelectedGender : String?, currentSelectedFilterType : String?): Resource<ArrayList<StreamerModel>>

    /**
     * Call history returns VideoDetailModel items, not StreamerModel.
     */
    suspend fun getStreamerCallList(fromId: Long) :  Resource<ArrayList<VideoDetailModel>>

    suspend fun getFollowedStreamerList(page : Int) : Resource<ArrayList<StreamerModel>>

    /**
     * Has the same page-only signature as getFollowedStreamerList.
     */
    suspend fun getFollowedStreamerListV2(page : Int) : Resource<ArrayList<StreamerModel>>

    suspend fun getLiveStreamersList(fromId : Long, currentSelectedLanguageId : Int?,currentSelectedGender : String?): Resource<ArrayList<LiveStreamModel>>

    suspend fun getUserInfo() : Resource<LoginResponse>

    /**
     * getLogs and getLogsAfterPage share an identical fromId signature.
     */
    suspend fun getLogs(fromId: Long) : Resource<ArrayList<LogModel>>

    suspend fun getLogsAfterPage(fromId: Long) : Resource<ArrayList<LogModel>>

    suspend fun joinLiveStream(liveStreamId: Long) : Resource<LiveStreamModel>

    suspend fun getPremiumStreamerList(page: Int, pageSize: Int) : Resource<ArrayList<StreamerModel>>

    suspend fun getMyLanguageStreamerList(page: Int, pageSize: Int) : Resource<ArrayList<StreamerModel>>

    suspend fun getBannerImages() : Resource<ArrayList<BannerModel>>

    suspend fun getStreamersOnlineStatus(): Resource<ArrayList<StreamerStatusModel>>

    suspend fun getMissCalledList(): Resource<ArrayList<MissCallUserModel>>

    /**
     * Discovery filters by a Long onlineBefore value and an Int age range from fromAge to toAge,
     * with gender nullable as in the other list calls.
     */
    suspend fun getDiscoveryList(
        onlineBefore: Long,
        fromAge: Int,
        toAge: Int,
        currentSelectedGender: String?
    ): Resource<ArrayList<StreamerModel>>
}
