package app.taltavan.ui.chat

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.taltavan.App
import app.taltavan.R
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.GiftModel
import app.taltavan.data.model.GroupModel
import app.taltavan.data.model.GroupOfflineModel
import app.taltavan.ui.bottomsheet.GiftBottomSheet
import app.taltavan.ui.dialog.RechargeDialog
import app.taltavan.ui.misc.ImageShowActivity
import app.taltavan.ui.payment.WalletActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.await
import retrofit2.awaitResponse
import timber.log.Timber

/**
 * A user-streamer conversation. The chat comes from App.chatId / chatTitle (set by whoever opens
 * it); with the "forward" extra the messages in "model" are sent to it first. A user who has not
 * recharged yet gets the recharge prompt instead of the message box. Users send gifts (and answer
 * gift requests), streamers request them; a locked picture is unlocked on tap.
 */
@AndroidEntryPoint(ConversationActivity::class)
class ChatActivity : Hilt_ChatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setChatTitle(App.chatTitle)
        // The stored amount replaces the adapter's default only when one has been saved.
        adapter.messageUnlockAmount = SharedPref.getInt(this, "MESSAGE_UNLOCK_AMOUNT", adapter.messageUnlockAmount)
        binding.paymentBtn.setOnClickListener { startActivity(Intent(this, WalletActivity::class.java)) }
        // The gift icon is inserted at index 0, ahead of the controls already in that layout.
        binding.linearLayout10.addView(ImageView(this).apply {
            setImageResource(R.drawable.ic_gift_card)
            setOnClickListener { showGifts() }
        }, 0)
    }

    /**
     * -1 means no chat was chosen. Forwarding runs only once a chat id exists.
     */
    override suspend fun openChat(): Long? = App.chatId.takeIf { it != -1L }?.also { forward(it) }

    override fun messages(fromId: Long): Call<ArrayList<GroupModel>> =
        if (isStreamer) apiService.getStreamerChatMessageList(chatId.toString(), fromId, PAGE_SIZE)
        else apiService.getUserChatMessageList(chatId.toString(), fromId, PAGE_SIZE)

    override fun send(message: GroupOfflineModel): Call<GroupModel> = apiService.addChatMessage(part(message))

    override fun canWrite(): Boolean {
        // Streamers can always write, users only after their first recharge. This also toggles the
        // recharge prompt.
        val recharged = isStreamer || SharedPref.getBoolean(this, "FIRST_RECHARGE_DONE")
        binding.paymentLayout.isVisible = !recharged
        return recharged
    }

    /** Forwarded messages are sent to the chosen chat as they were, each as a new message. */
    private fun forward(chatId: Long) {
        if (!intent.getBooleanExtra("forward", false)) return
        val type = object : TypeToken<ArrayList<GroupOfflineModel>>() {}.type
        val messages: ArrayList<GroupOfflineModel>? = Gson().fromJson(intent.getStringExtra("model"), type)
        // The extra is removed so the forward happens once, even if the chat opens again with this
        // intent.
        intent.removeExtra("forward")
        // Only the chat id is changed; missing or null JSON forwards nothing.
        messages?.forEach { post(it.copy(chatId = chatId)) }
    }

    private fun showGifts() = lifecycleScope.launch {
        try {
            // Cached in App and shared by all chats, and fetched only when missing or empty. On
            // failure the sheet still opens, with empty lists if nothing was cached.
            if (App.gifts.isNullOrEmpty()) App.gifts = apiService.getGiftListForChat().await()
            if (App.giftBrackets.isNullOrEmpty()) App.giftBrackets = apiService.getGiftBracketsListForChat().await()
        } catch (e: Exception) {
            Timber.e(e)
        }
        GiftBottomSheet(
            App.gifts ?: arrayListOf(), App.giftBrackets ?: arrayListOf(), isStreamer, fromChat = true,
            giftSent = { gift ->
                val call = apiService.sendGiftForChat(chatId, gift.id, gift.count.toLong())
                chatCall(call, giftCost(gift.amount)) { toast(getString(R.string.gift_sent)) }
            },
            giftRequest = { giftId -> chatCall(apiService.requestGiftForChat(chatId, giftId)) }
        ).show(supportFragmentManager, "GiftBottomSheet")
    }

    /**
     * The gift amount fills the placeholder; for example, 50 is placed into the recharge message.
     */
    private fun giftCost(amount: Int) = getString(R.string.recharge_message_with_gift).format(amount)

    /**
     * Runs a gift or unlock call, then reloads the messages so its result shows; when the balance
     * is too low (402) the recharge prompt opens with [lowBalance], and the chat reloads after it.
     */
    private fun chatCall(call: Call<*>, lowBalance: String? = null, done: () -> Unit = {}) = lifecycleScope.launch {
        try {
            val response = call.awaitResponse()
            when {
                response.isSuccessful -> {
                    done()
                    loadMessages(older = false)
                }
                // Status 402 means the balance is too low. The recharge dialog's last callback
                // sets refresh, so onResume reloads the chat.
                response.code() == 402 -> RechargeDialog(null, null, null, lowBalance, null, false, {}, { refresh = true })
                    .show(supportFragmentManager, "RechargeDialog")
                else -> toast(ErrorHandler.parseError(response).reason ?: getString(R.string.error_unknown))
            }
        } catch (e: Exception) {
            Timber.e(e)
            toast(getString(R.string.error_unknown))
        }
    }

    override fun onGiftSent(model: GiftModel, messageId: Long) {
        chatCall(apiService.sendGiftForChatWithMessageId(messageId), giftCost(model.amount)) { toast(getString(R.string.gift_sent)) }
    }

    override fun onImageClick(task: GroupModel, position: Int) {
        val id = task.id
        // Only a locked, not-yet-unlocked message with an id is unlocked; any other picture opens
        // full screen from its message.
        if (task.messageType == "LOCKED_IMAGE" && !task.isUnlocked && id != null) chatCall(apiService.unlockImage(id))
        else startActivity(Intent(this, ImageShowActivity::class.java).putExtra("pics", task.message))
    }

    override fun onResume() {
        super.onResume()
        // refresh is cleared before reloading so the reload happens once, and only while a chat is
        // open.
        if (refresh && chatId != -1L) {
            refresh = false
            // Rechecks writing after a possible recharge.
            binding.chatLayout.isVisible = canWrite()
            loadMessages(older = false)
        }
    }

    companion object {
        private const val PAGE_SIZE = 30

        /** Set when something this chat shows may have changed (e.g. after a recharge). */
        var refresh = false
    }
}
