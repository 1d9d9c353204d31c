/*
 * Drives real chat screens under Robolectric against the test backend that StandIn starts,
 * switching between user and streamer sessions by rewriting stored preferences. Each test prepares
 * data through the API (hi messages, sign-ins, raw posts), then builds activities, waits for their
 * lists to fill and taps rows and buttons. rows lays a list out at a fixed size so its holders
 * exist, shown waits for a resumed fragment, and drainStarted clears earlier activity starts so
 * nextActivity returns the one a tap starts. Balances are checked on the server after gifts and
 * unlocks.
 */
package app.taltavan.chat

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.App
import app.taltavan.R
import app.taltavan.StandIn
import app.taltavan.adapters.ChatAdapter
import app.taltavan.adapters.GiftAdapter
import app.taltavan.adapters.GiftCountAdapter
import app.taltavan.adapters.MediaTileHolder
import app.taltavan.adapters.MessageAdapter
import app.taltavan.app
import app.taltavan.await
import app.taltavan.common.di.AppModule
import app.taltavan.common.utils.custom.TabFragment
import app.taltavan.common.utils.custom.mediaslider.MediaSliderActivity
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.LoginModel
import app.taltavan.data.model.LoginResponse
import app.taltavan.data.model.MediaFile
import app.taltavan.nextActivity
import app.taltavan.nextStartedIntent
import app.taltavan.recharge
import app.taltavan.screenText
import app.taltavan.service.RetrofitInstance
import app.taltavan.ui.SplashActivity
import app.taltavan.ui.bottomsheet.GiftBottomSheet
import app.taltavan.ui.bottomsheet.TicketDetailsBottomSheet
import app.taltavan.ui.chat.ChatActivity
import app.taltavan.ui.chat.ConversationActivity
import app.taltavan.ui.chat.NotificationChatActivity
import app.taltavan.ui.chat.StrangerChatListActivity
import app.taltavan.ui.dialog.RechargeDialog
import app.taltavan.ui.home.HomeActivity
import app.taltavan.ui.home.StreamerHomeActivity
import app.taltavan.ui.home.fragments.SystemChatListFragment
import app.taltavan.ui.home.fragments.ChatListFragment
import app.taltavan.ui.user.TicketsActivity
import app.taltavan.waitFor
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The rows a list holds once laid out on a phone-sized screen. */
internal fun <T : RecyclerView.ViewHolder> rows(rv: RecyclerView): List<T> {
    // A RecyclerView creates holders only once it has been measured and laid out; 1080 by 4000
    // exact pixels gives it room for a full screen of rows.
    val exactly = View.MeasureSpec.EXACTLY
    // Rows below 4000 px are never laid out, so they are not returned.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(4000, exactly))
    rv.layout(0, 0, 1080, 4000)
    // The cast is unchecked: asking for the wrong holder type fails only when a row is used as
    // that type.
    @Suppress("UNCHECKED_CAST")
    return (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) as T }
}

/** Chats: the list with its badges, a conversation, gifts in a chat, a locked photo, and the support tickets. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    /**
     * Built on first use, after Robolectric has created the application that the OkHttp client
     * needs.
     */
    private val api by lazy { AppModule.provideApiService(AppModule.provideOkHttpClient(app())) }

    @Before
    fun setUp() {
        // The backend starts once and later calls reuse it, so data from earlier tests stays on
        // the server.
        StandIn.ensure()
    }

    /** Signs in by Google as the login screen does and stores the session the app reads. */
    private fun signIn(email: String, role: String = "USER"): LoginResponse =
        await { RetrofitInstance.getLoginService(app()).validateWithGoogle(LoginModel(payload = email)).execute() }.body()!!
            .also { session(it, role) }

    /**
     * A session is just these three preferences: switching users rewrites them, and the server
     * keeps every chat as it was.
     */
    private fun session(login: LoginResponse, role: String = "USER") {
        SharedPref.setString(app(), "ACCOUNT_ID", "${login.id}")
        SharedPref.setString(app(), "AUTH_TOKEN", login.authToken)
        SharedPref.setString(app(), "USER_ROLE", role)
    }

    /** The streamer signed in as [streamer] sends a [type] message whose file is at [path] on the server. */
    private fun sendAsStreamer(streamer: LoginResponse, chatId: Long, type: String, path: String) {
        // The message is the file's full URL on the test server, built from app.server.url and the
        // path.
        val message = mapOf("chatId" to chatId, "senderId" to streamer.id, "senderType" to "STREAMER", "messageType" to type,
            "message" to System.getProperty("app.server.url") + path)
        // The map is sent as a raw JSON body, so the sender can be a streamer while another
        // session is stored.
        await { api.addChatMessage(Gson().toJson(message).toRequestBody("application/json".toMediaType())).execute() }
    }

    private fun openChat(chatId: Long): ChatActivity {
        // The chat to open is set on App before the activity is built.
        App.chatId = chatId
        return Robolectric.buildActivity(ChatActivity::class.java).setup().get()
    }

    private fun messages(chat: ConversationActivity) = chat.binding.taskDetailRecyclerView.adapter as MessageAdapter

    /**
     * The fragment list is read again on each poll, because fragments are added after the screen
     * is set up.
     */
    private inline fun <reified T : Fragment> shown(crossinline fm: () -> List<Fragment>): T {
        var found: T? = null
        waitFor { fm().filterIsInstance<T>().firstOrNull { it.isResumed }.also { found = it } != null }
        return found!!
    }

    private fun chatList(home: FragmentActivity): RecyclerView {
        val list = shown<ChatListFragment> { home.supportFragmentManager.fragments }
        return list.requireView().findViewById(R.id.taskRecyclerView)
    }

    /** Forgets the screens started so far, so the next one is the one a tap starts. */
    private fun drainStarted() {
        // Each read removes one started intent; the loop stops when none is left.
        while (shadowOf(app()).nextStartedActivity != null) continue
    }

    private fun names(rv: RecyclerView) = rows<ChatAdapter.ViewHolder>(rv).map { it.name.text.toString() }

    /**
     * first throws if no tab has that text; the matched tab is selected and its index returned.
     */
    private fun selectTab(home: HomeActivity, name: String): Int {
        val tabs = home.binding.tabLayout
        return (0 until tabs.tabCount).first { tabs.getTabAt(it)!!.text == name }.also { tabs.getTabAt(it)!!.select() }
    }

    @Test
    fun theChatListShowsUnreadChatsDeletesOneAndOpensAnother() {
        val user = signIn("chat-list@test.example")
        // The returned chat id is kept for the later check of which chat a tap opens.
        val pooja = await { api.sendHiMessage(110) }.body()!!.id!!
        await { api.sendHiMessage(112) }
        signIn("pooja@standin.test", "STREAMER")
        await { api.requestGiftForChat(pooja, 1).execute() } // Pooja answers: one unread message for the user
        session(user)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = home.binding.tabLayout
        // The badge must show while the home is still on its first tab, before the chat list
        // loads.
        waitFor { (0 until tabs.tabCount).any { tabs.getTabAt(it)!!.badge?.isVisible == true } } // before the Chats tab is opened
        val chatTab = selectTab(home, "Chats")
        val rv = chatList(home)
        waitFor { names(rv) == listOf("Pooja", "Tara") }
        // A hidden unread counter maps to null: the first row shows one unread message, the second
        // none.
        assertEquals(listOf("1", null), rows<ChatAdapter.ViewHolder>(rv).map { r -> r.unread.text.toString().takeIf { r.unread.isVisible } })
        assertTrue(home.binding.tabLayout.getTabAt(chatTab)!!.badge!!.isVisible)

        // A long press asks before deleting; the positive button confirms, and the second row
        // goes.
        rows<ChatAdapter.ViewHolder>(rv)[1].itemView.performLongClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { names(rv) == listOf("Pooja") }

        // Clearing earlier starts makes the next intent the one this tap starts.
        drainStarted()
        rows<ChatAdapter.ViewHolder>(rv)[0].itemView.performClick()
        assertEquals(ChatActivity::class.java.name, nextStartedIntent().component!!.className)
        assertEquals(pooja, App.chatId)
    }

    @Test
    fun aStreamerAnswersAndTheAnswerIsInTheNextList() {
        val user = signIn("conversation@test.example")
        val chatId = await { api.sendHiMessage(110) }.body()!!.id!!
        signIn("pooja@standin.test", "STREAMER")
        // The streamer opens the chat the user started, under the streamer's session.
        val chat = openChat(chatId)
        waitFor { messages(chat).userMessagesList.map { it.message } == listOf("Hi") }
        val hi = messages(chat).userMessagesList.single()
        // Calling the reply hook directly opens the reply bar above the input.
        chat.onReplyMessage(hi, 0) // the reply action MessageAdapter hands on
        assertTrue(chat.binding.replyViewParent.isShown)
        val box = chat.binding.linearLayout10
        (0 until box.childCount).map(box::getChildAt).filterIsInstance<EditText>().single().setText("Hello")
        // The last child of the input row is the send button.
        box.getChildAt(box.childCount - 1).performClick()
        // A non-null id means the server stored the reply, not only the local list.
        waitFor { messages(chat).userMessagesList.lastOrNull()?.let { it.message == "Hello" && it.id != null } == true }
        // Sending closes the reply bar.
        assertFalse(chat.binding.replyViewParent.isShown)
        // The user's message sits on the left of the streamer's screen, the answer on the right.
        val sides = rows<RecyclerView.ViewHolder>(chat.binding.taskDetailRecyclerView).map { it.javaClass }
        assertEquals(listOf(MessageAdapter.TextMessageInViewHolder::class.java, MessageAdapter.TextMessageOutViewHolder::class.java), sides)

        session(user)
        val seen = openChat(chatId)
        // The user, in a fresh screen, loads both messages from the server.
        waitFor { messages(seen).userMessagesList.map { it.message } == listOf("Hi", "Hello") }
        // The reply keeps the id of the message it answers.
        assertEquals(hi.id, messages(seen).userMessagesList.last().replyMessageId)
        // The user's hi was read by the streamer.
        assertTrue(messages(seen).userMessagesList.first().readAll)
    }

    @Test
    fun aGiftInAChatMovesTheBalanceAndOneBeyondItAsksForARecharge() {
        signIn("gifter@test.example")
        val chatId = await { api.sendHiMessage(112) }.body()!!.id!!
        // Per the note, the balance is 99 afterwards.
        recharge() // 50 bonus + 49
        Robolectric.buildActivity(HomeActivity::class.java).setup() // loads the user details, the gift counts among them
        // The home's user details store the counts in joinToString form; the gift sheet's count
        // chips come from them.
        waitFor { SharedPref.getString(app(), "GIFT_COUNTS") == "1,5,10,25" }
        val chat = openChat(chatId)
        waitFor { chat.binding.chatLayout.isShown && messages(chat).userMessagesList.isNotEmpty() }

        // Five at 5 each takes 25, so 99 becomes the 74 checked below.
        sendGift(chat, tab = 0, count = "x5") // five roses at 5
        waitFor { ShadowToast.getTextOfLatestToast() == "Gift sent" && messages(chat).userMessagesList.map { it.messageType } == listOf("TEXT", "GIFT_SENT") }
        val sent = rows<RecyclerView.ViewHolder>(chat.binding.taskDetailRecyclerView).last() as MessageAdapter.GiftSendViewHolder
        assertEquals("You have sent", sent.binding.streamerRequest.text.toString())
        assertTrue(sent.binding.giftAmountReceived.text.endsWith(" x 5"))
        assertEquals(74.0, await { api.getUserWalletBalance() }.body()!!.balance, 0.0)

        // A crown at 199 is more than 74, so a recharge prompt shows instead of a send.
        sendGift(chat, tab = 2, count = "x1") // a crown, 199
        val prompt = shown<RechargeDialog> { chat.supportFragmentManager.fragments }
        assertTrue(screenText(prompt.requireView()).contains("This gift costs ₹199. Recharge to send it."))
        // Nothing was charged for the gift that was refused.
        assertEquals(74.0, await { api.getUserWalletBalance() }.body()!!.balance, 0.0)
    }

    /** Opens the gift sheet, picks a count and the first gift of a tab once the balance shows, and sends them. */
    private fun sendGift(chat: ChatActivity, tab: Int, count: String) {
        // The first child of the input row opens the gift sheet.
        chat.binding.linearLayout10.getChildAt(0).performClick()
        val sheet = shown<GiftBottomSheet> { chat.supportFragmentManager.fragments }
        // Waiting for the balance makes sure the sheet can judge what the user can afford before
        // anything is picked.
        waitFor { sheet.viewModel.balance != null && sheet.binding.balance.text.isNotEmpty() }
        rows<GiftCountAdapter.ViewHolder>(sheet.binding.recyclerGroup).first { it.label.text == count }.label.performClick()
        // Not scrolling smoothly lands on the tab at once.
        sheet.binding.giftViewPager.setCurrentItem(tab, false)
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, which is the
        // position by default.
        val page = shown<TabFragment> { sheet.childFragmentManager.fragments.filter { it.tag == "f$tab" } }
        val grid = page.requireView().findViewById<RecyclerView>(R.id.giftRv)
        rows<RecyclerView.ViewHolder>(grid).first().itemView.performClick()
        // The grid can redraw after the tap, so the test waits for its rows and the picked gift.
        waitFor { rows<RecyclerView.ViewHolder>(grid).isNotEmpty() && sheet.viewModel.selectedGiftModel != null }
        val picked = rows<GiftAdapter.CardViewHolder>(grid).first().binding.selectedGiftCount
        assertTrue(picked.isShown && sheet.binding.sendTv.isShown)
        // The count chosen in the sheet is shown on the picked gift.
        assertEquals(count, picked.text.toString())
        sheet.binding.sendTv.performClick()
    }

    @Test
    fun aStreamerAsksForAGiftAndTheUserSendsItFromTheRequest() {
        val user = signIn("asked-for-gift@test.example")
        val chatId = await { api.sendHiMessage(110) }.body()!!.id!!
        signIn("pooja@standin.test", "STREAMER")
        val asking = openChat(chatId)
        waitFor { messages(asking).userMessagesList.isNotEmpty() }
        // On the streamer's side the same button opens the sheet, which offers a request button.
        asking.binding.linearLayout10.getChildAt(0).performClick()
        val sheet = shown<GiftBottomSheet> { asking.supportFragmentManager.fragments }
        val grid = shown<TabFragment> { sheet.childFragmentManager.fragments }.requireView().findViewById<RecyclerView>(R.id.giftRv)
        rows<RecyclerView.ViewHolder>(grid).first().itemView.performClick() // a rose
        waitFor { rows<RecyclerView.ViewHolder>(grid).isNotEmpty() && sheet.viewModel.selectedGiftModel != null }
        assertTrue(sheet.binding.giftBtn.isShown)
        sheet.binding.giftBtn.performClick()
        // The request appears as a GIFT_REQUEST message in the streamer's chat.
        waitFor { messages(asking).userMessagesList.lastOrNull()?.messageType == "GIFT_REQUEST" }
        val asked = rows<RecyclerView.ViewHolder>(asking.binding.taskDetailRecyclerView).last() as MessageAdapter.GiftRequestViewHolder
        assertEquals("You have requested", asked.binding.streamerRequestTxt.text.toString())

        session(user)
        val chat = openChat(chatId)
        waitFor { messages(chat).userMessagesList.size == 2 }
        val request = rows<RecyclerView.ViewHolder>(chat.binding.taskDetailRecyclerView).last() as MessageAdapter.GiftRequestViewHolder
        assertEquals("Pooja has requested", request.binding.streamerRequestTxt.text.toString())
        // The user sends the requested gift straight from the request message.
        request.binding.sendGiftBtn.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Gift sent" && messages(chat).userMessagesList.lastOrNull()?.messageType == "GIFT_SENT" }
        assertEquals(45.0, await { api.getUserWalletBalance() }.body()!!.balance, 0.0)
    }

    @Test
    fun aLongPressedMessageIsForwardedToTheChatPickedOnTheHomesChatList() {
        signIn("forwarder@test.example")
        val pooja = await { api.sendHiMessage(110) }.body()!!.id!!
        val tara = await { api.sendHiMessage(112) }.body()!!.id!!
        val chat = openChat(pooja)
        waitFor { messages(chat).userMessagesList.size == 1 }
        drainStarted()
        // A long press on the user's message opens the home chat list to pick a target chat.
        rows<MessageAdapter.TextMessageOutViewHolder>(chat.binding.taskDetailRecyclerView).single().binding.chatLayout.performLongClick()
        val rv = chatList(nextActivity().get() as HomeActivity)
        waitFor { "Tara" in names(rv) }
        drainStarted()
        // Choosing the second chat starts that chat's screen with the forwarded message.
        rows<ChatAdapter.ViewHolder>(rv).first { it.name.text == "Tara" }.itemView.performClick()
        val target = nextActivity().get() as ChatActivity
        assertEquals(tara, App.chatId)
        // The target chat holds its own hi and the forwarded one, both stored on the server.
        waitFor { messages(target).userMessagesList.let { list -> list.map { it.message } == listOf("Hi", "Hi") && list.all { it.id != null } } }
    }

    @Test
    fun anUnpaidUserGetsThePayPromptAndOpensALockedPhotoForItsPrice() {
        val user = signIn("photo-buyer@test.example")
        val chatId = await { api.sendHiMessage(110) }.body()!!.id!!
        sendAsStreamer(signIn("pooja@standin.test", "STREAMER"), chatId, "LOCKED_IMAGE", "img/photo.png")
        session(user)
        val chat = openChat(chatId)
        waitFor { messages(chat).userMessagesList.size == 2 }
        // An unpaid user sees the payment prompt in place of the message input.
        assertFalse(chat.binding.chatLayout.isShown)
        assertTrue(chat.binding.paymentLayout.isShown)

        val locked = rows<MessageAdapter.LockedImageViewHolder>(chat.binding.taskDetailRecyclerView).last()
        assertTrue(locked.binding.receiverLockedParent.isVisible)
        // Tapping the locked photo buys it; the message then reports isUnlocked.
        locked.binding.receiverMessageImage.performClick()
        waitFor { messages(chat).userMessagesList.lastOrNull()?.isUnlocked == true }
        // The holder is read again because the list redraws the row once it is unlocked.
        assertTrue(rows<MessageAdapter.LockedImageViewHolder>(chat.binding.taskDetailRecyclerView).last().binding.receiverMessageImage.isShown)
        assertEquals(45.0, await { api.getUserWalletBalance() }.body()!!.balance, 0.0)
    }

    @Test
    fun aStreamersVoiceMessageWithoutItsLengthShowsInTheChat() {
        val user = signIn("voice-listener@test.example")
        val chatId = await { api.sendHiMessage(108) }.body()!!.id!!
        sendAsStreamer(signIn("arjun@standin.test", "STREAMER"), chatId, "AUDIO", "audio/voice.m4a")
        session(user)
        val chat = openChat(chatId)
        waitFor { messages(chat).userMessagesList.size == 2 }
        // Exactly one row uses the audio holder.
        val audio = rows<RecyclerView.ViewHolder>(chat.binding.taskDetailRecyclerView).filterIsInstance<MessageAdapter.MessageViewHolder>().single()
        assertTrue(audio.receiver_message_parent_audio_layout.isShown)
        // With no length sent, the played-duration text stays empty.
        assertEquals("", audio.receiver_message_duration_played.text.toString())
    }

    @Test
    fun aStreamersSystemTabLeadsToTheUsersNotAnsweredYet() {
        signIn("stranger@test.example")
        await { api.sendHiMessage(109) }
        signIn("nila@standin.test", "STREAMER")
        val home = Robolectric.buildActivity(StreamerHomeActivity::class.java).setup().get()
        // The third tab of the streamer's home holds the system chats.
        home.binding.tabLayout.getTabAt(2)!!.select()
        val system = shown<SystemChatListFragment> { home.supportFragmentManager.fragments }
        val rv = system.requireView().findViewById<RecyclerView>(R.id.taskRecyclerView)
        waitFor { names(rv) == listOf("Notifications", "Strangers") }
        // The stranger's hi counts as at least one unread message.
        assertTrue(rows<ChatAdapter.ViewHolder>(rv)[1].unread.let { it.isVisible && it.text.toString().toInt() >= 1 })

        drainStarted()
        rows<ChatAdapter.ViewHolder>(rv)[1].itemView.performClick()
        val strangers = nextActivity().get() as StrangerChatListActivity
        // The content root's first child is a layout that wraps the list; the list is its only
        // RecyclerView child.
        val refresh = strangers.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val list = (0 until refresh.childCount).map(refresh::getChildAt).filterIsInstance<RecyclerView>().single()
        waitFor { "stranger" in names(list) }
    }

    @Test
    fun ticketsOpenFromTheSystemChatsWithTheirDetailsAndMedia() {
        signIn("ticket-raiser@test.example")
        val base = System.getProperty("app.server.url")
        val ticket = """{"topic":"Payment","description":"My recharge is missing","media":"${base}img/t1.png,${base}img/t2.mp4"}"""
        await {
            // The ticket is posted as raw JSON through the app's OkHttp client, with a
            // comma-separated media list of an image and a video.
            AppModule.provideOkHttpClient(app()).newCall(Request.Builder().url(base + "user/tickets/save")
                .post(ticket.toRequestBody("application/json".toMediaType())).build()).execute().close()
        }
        recharge()
        // Starting from the splash screen stores the app details, and the ticket entries depend on
        // them.
        Robolectric.buildActivity(SplashActivity::class.java).setup() // stores the TICKETS switch of the app details
        val home = nextActivity().get() as HomeActivity
        waitFor { SharedPref.getBoolean(app(), "SHOW_SUPPORT_CHAT") } // from the user details the home loads
        selectTab(home, "Chats")
        val rv = chatList(home)
        val list = home.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().single().requireView()
        // The chip switches the list to the system chats.
        list.findViewById<View>(R.id.chip_system).performClick()
        // The ticket's receipt waits unread in the notification chat.
        val system = listOf("Help videos", "Notifications", "Support", "My tickets")
        waitFor { names(rv) == system && list.findViewById<View>(R.id.system_chat_dot).isVisible }
        drainStarted()
        // The second system row opens the notification chat, which holds the ticket's receipt.
        rows<ChatAdapter.ViewHolder>(rv)[1].itemView.performClick()
        val notices = nextActivity().get() as NotificationChatActivity
        waitFor { messages(notices).userMessagesList.singleOrNull()?.message?.matches(Regex("We received your ticket #\\d+ \\(Payment\\)")) == true }

        drainStarted()
        // The fourth row opens the ticket list.
        rows<ChatAdapter.ViewHolder>(rv)[3].itemView.performClick()
        val tickets = nextActivity().get() as TicketsActivity
        val ticketRows = tickets.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        waitFor { rows<RecyclerView.ViewHolder>(ticketRows).size == 1 }
        val row = rows<RecyclerView.ViewHolder>(ticketRows).single().itemView
        // The row's only visible text ends with the topic and status.
        assertTrue(screenText(row).single().endsWith("Payment  ·  PENDING"))
        row.performClick()

        val sheet = shown<TicketDetailsBottomSheet> { tickets.supportFragmentManager.fragments }
        assertTrue(screenText(sheet.requireView()).containsAll(listOf("Payment", "My recharge is missing", "PENDING")))
        val media = sheet.requireView().findViewById<RecyclerView>(R.id.ticketMediaRv)
        // Tapping the second tile opens the slider at index 1.
        rows<MediaTileHolder>(media)[1].image.performClick()
        val slider = nextStartedIntent()
        assertEquals(MediaSliderActivity::class.java.name, slider.component!!.className)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val files = slider.getSerializableExtra("mediaUrlList") as ArrayList<MediaFile>
        // Media types follow the order and file kinds in the ticket's media list.
        assertEquals(listOf("IMAGE", "VIDEO"), files.map { it.mediaType })
        assertEquals(1, slider.getIntExtra("startPosition", -1))
    }
}
