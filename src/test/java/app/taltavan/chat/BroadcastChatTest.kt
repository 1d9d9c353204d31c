/*
 * Runs one end-to-end flow across two roles in the same app. An agent opens Broadcast from the
 * toolbar menu, sends a message and waits until it has an id. The stored session is then switched
 * to a streamer through the Google login call. The test opens the streamer home's third tab, waits
 * for a Broadcast row with an unread count of 1, and opens it to find exactly that message.
 */
package app.taltavan.chat

import android.widget.EditText
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.StandIn
import app.taltavan.adapters.ChatAdapter
import app.taltavan.adapters.MessageAdapter
import app.taltavan.app
import app.taltavan.await
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.LoginModel
import app.taltavan.home.agentSignIn
import app.taltavan.nextActivity
import app.taltavan.service.RetrofitInstance
import app.taltavan.ui.chat.AgentBroadcastChatActivity
import app.taltavan.ui.chat.ConversationActivity
import app.taltavan.ui.chat.StreamerBroadcastChatActivity
import app.taltavan.ui.home.StreamerHomeActivity
import app.taltavan.ui.home.fragments.SystemChatListFragment
import app.taltavan.waitFor
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An agent's broadcast reaches the streamers the agent refers, as a row of their system chats. */
@RunWith(RobolectricTestRunner::class)
class BroadcastChatTest {
    @Before
    fun setUp() {
        StandIn.ensure()
    }

    private fun signIn(email: String, role: String) {
        // The login runs through await on an IO thread while the main looper keeps turning.
        // body()!! fails the test if the reply has no body.
        val login = await { RetrofitInstance.getLoginService(app()).validateWithGoogle(LoginModel(payload = email)).execute() }.body()!!
        SharedPref.setString(app(), "ACCOUNT_ID", "${login.id}")
        SharedPref.setString(app(), "AUTH_TOKEN", login.authToken)
        // These are the same session keys the splash routes by. Overwriting them makes the screens
        // built next act as the streamer.
        SharedPref.setString(app(), "USER_ROLE", role)
    }

    private fun drainStarted() {
        // Throws away every intent started so far, so nextActivity returns the one the following
        // click starts.
        while (shadowOf(app()).nextStartedActivity != null) continue
    }

    private fun messages(chat: ConversationActivity) = (chat.binding.taskDetailRecyclerView.adapter as MessageAdapter).userMessagesList

    @Test
    fun anAgentsBroadcastOpensFromTheReferredStreamersSystemChats() {
        val home = agentSignIn()
        val menu = home.binding.toolbar.menu as MenuBuilder
        drainStarted()
        // The menu item is found by its title, so a renamed item makes first() throw.
        menu.performItemAction((0 until menu.size()).map(menu::getItem).first { it.title == "Broadcast" }, 0)
        val agent = nextActivity().get() as AgentBroadcastChatActivity
        waitFor { agent.binding.chatLayout.isShown }
        val box = agent.binding.linearLayout10
        (0 until box.childCount).map(box::getChildAt).filterIsInstance<EditText>().single().setText("New rates from Monday")
        // The send control is taken to be the box's last child.
        box.getChildAt(box.childCount - 1).performClick()
        // Waits for both the text and a non-null id on the last message before the agent side
        // counts as done.
        waitFor { messages(agent).lastOrNull()?.let { it.message == "New rates from Monday" && it.id != null } == true }

        signIn("ishita@standin.test", "STREAMER")
        val streamerHome = Robolectric.buildActivity(StreamerHomeActivity::class.java).setup().get()
        // Index 2 is the third tab. The fragment is searched for below because selection attaches
        // it asynchronously.
        streamerHome.binding.tabLayout.getTabAt(2)!!.select()
        var system: SystemChatListFragment? = null
        waitFor { streamerHome.supportFragmentManager.fragments.filterIsInstance<SystemChatListFragment>().firstOrNull { it.isResumed }.also { system = it } != null }
        val rv: RecyclerView = system!!.requireView().findViewById(R.id.taskRecyclerView)
        waitFor { rows<ChatAdapter.ViewHolder>(rv).any { it.name.text == "Broadcast" } }
        val row = rows<ChatAdapter.ViewHolder>(rv).first { it.name.text == "Broadcast" }
        // The badge must be visible and read exactly "1".
        assertTrue(row.unread.isVisible && row.unread.text == "1")
        drainStarted()
        row.itemView.performClick()
        val read = nextActivity().get() as StreamerBroadcastChatActivity
        // The whole list must equal this one message, so any other broadcast in the streamer's
        // chat fails the test.
        waitFor { messages(read).map { it.message } == listOf("New rates from Monday") }
    }
}
