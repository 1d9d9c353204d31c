package app.taltavan.ui.chat

import app.taltavan.data.model.GroupModel
import dagger.hilt.android.AndroidEntryPoint
import retrofit2.Call

/** The broadcast chat sent to all agents, read only. */
@AndroidEntryPoint(ConversationActivity::class)
class AgentBroadcastChatActivity : Hilt_AgentBroadcastChatActivity() {

    override suspend fun openChat(): Long? {
        setChatTitle("Broadcast")
        return apiService.getAgentBroadcastChat().body()?.id
    }

    override fun messages(fromId: Long): Call<ArrayList<GroupModel>> =
        apiService.getAgentBroadcastChatMessageList(chatId.toString(), fromId, 30)
}
