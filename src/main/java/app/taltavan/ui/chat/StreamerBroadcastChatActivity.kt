package app.taltavan.ui.chat

import app.taltavan.data.model.GroupModel
import dagger.hilt.android.AndroidEntryPoint
import retrofit2.Call

/** The broadcast chat of the agent who refers this streamer, read only. */
@AndroidEntryPoint(ConversationActivity::class)
class StreamerBroadcastChatActivity : Hilt_StreamerBroadcastChatActivity() {

    override suspend fun openChat(): Long? {
        setChatTitle("Broadcast")
        // An empty body or a missing id gives null, which shows retry. Pages hold 30 messages.
        return apiService.getBroadcastChat().body()?.id
    }

    override fun messages(fromId: Long): Call<ArrayList<GroupModel>> =
        apiService.getStreamerBroadcastChatMessageList(chatId.toString(), fromId, 30)
}
