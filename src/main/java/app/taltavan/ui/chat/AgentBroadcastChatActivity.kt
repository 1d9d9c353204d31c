/*
 * Fills the ConversationActivity hooks for the broadcast chat. The chat id comes from the
 * broadcast-chat response, and a missing body gives null, which shows the base's retry view. Pages
 * of 30 load by chat id, and messages go out through addChatMessage as a JSON part.
 */
package app.taltavan.ui.chat

import app.taltavan.data.model.GroupModel
import app.taltavan.data.model.GroupOfflineModel
import dagger.hilt.android.AndroidEntryPoint
import retrofit2.Call

/** The agent's broadcast chat: what the agent writes here reaches every streamer the agent refers. */
@AndroidEntryPoint(ConversationActivity::class)
class AgentBroadcastChatActivity : Hilt_AgentBroadcastChatActivity() {

    override suspend fun openChat(): Long? {
        setChatTitle("Broadcast")
        return apiService.getAgentBroadcastChat().body()?.id
    }

    override fun messages(fromId: Long): Call<ArrayList<GroupModel>> =
        apiService.getAgentBroadcastChatMessageList(chatId.toString(), fromId, 30)

    override fun send(message: GroupOfflineModel): Call<GroupModel> = apiService.addChatMessage(part(message))

    override fun canWrite() = true
}
