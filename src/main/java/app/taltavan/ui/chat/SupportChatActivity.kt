package app.taltavan.ui.chat

import app.taltavan.data.model.GroupModel
import app.taltavan.data.model.GroupOfflineModel
import dagger.hilt.android.AndroidEntryPoint
import retrofit2.Call

/** The conversation with support: the account's support chat, which the user can write to. */
@AndroidEntryPoint(ConversationActivity::class)
class SupportChatActivity : Hilt_SupportChatActivity() {

    override suspend fun openChat(): Long? {
        setChatTitle("Support")
        return apiService.getAgentSupportNotification().body()?.id
    }

    override fun messages(fromId: Long): Call<ArrayList<GroupModel>> =
        apiService.getSupportChatMessageList(chatId.toString(), fromId, 30)

    override fun send(message: GroupOfflineModel): Call<GroupModel> = apiService.addSupportChatMessage(part(message))

    override fun canWrite() = true

    override fun onResume() {
        super.onResume()
        // The flag is cleared only once the chat is known. Until then it waits for a later resume.
        if (refresh && chatId != -1L) {
            refresh = false
            loadMessages(older = false)
        }
    }

    /**
     * One flag is shared by the whole process, so any code can ask the next visible support chat
     * to reload.
     */
    companion object {
        /** Set when the support chat may have new messages (e.g. after a payment). */
        var refresh = false
    }
}
