/*
 * Lists the user's support tickets as plain text rows. The rows come from a list owned by the
 * activity, which the view model's LiveData refills. onCreate builds the RecyclerView with an
 * inline adapter, observes the tickets result and then asks for the first page. Tapping a row
 * opens a bottom sheet with that ticket's details.
 */
package app.taltavan.ui.user

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.asListRow
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.label
import app.taltavan.data.model.MyRaisedTickets
import app.taltavan.ui.bottomsheet.TicketDetailsBottomSheet
import app.taltavan.ui.user.games.TicketsViewModel
import dagger.hilt.android.AndroidEntryPoint

/** The user's support tickets, newest first; a ticket opens its details sheet. */
@AndroidEntryPoint(AppCompatActivity::class)
class TicketsActivity : Hilt_TicketsActivity() {

    private val viewModel: TicketsViewModel by ViewModelLazy(
        TicketsViewModel::class,
        TicketsActivityStoreProducer(this),
        TicketsActivityFactoryProducer(this),
        TicketsActivityExtrasProducer(null, this)
    )
    /**
     * The adapter's only data source. The observer below replaces its whole content on each
     * result, so pages are never appended.
     */
    private val tickets = arrayListOf<MyRaisedTickets>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "My tickets"
        val list = RecyclerView(this).apply { layoutManager = LinearLayoutManager(context) }
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = tickets.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(parent.context.label("", 16f).asListRow()) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val ticket = tickets[position]
                (holder.itemView as TextView).text =
                    "#${ticket.id}  ${ticket.topic.orEmpty()}  ·  ${if (ticket.closed) "RESOLVED" else "PENDING"}"
                holder.itemView.setOnClickListener { showDetails(ticket) }
            }
        }
        setContentView(list)
        // Every result first clears the list. A Success refills it (null data leaves it empty),
        // and anything else leaves it empty and toasts the message. The adapter is refreshed in
        // both cases, so stale rows vanish after a failure.
        viewModel.tickets.observe(this) { result ->
            tickets.clear()
            if (result is Resource.Success) tickets.addAll(result.data.orEmpty())
            else toast(result.message ?: getString(R.string.error_unknown))
            list.adapter?.notifyDataSetChanged()
        }
        viewModel.getTickets()
    }

    private fun showDetails(ticket: MyRaisedTickets) {
        // Null text fields go to the sheet as empty strings. The tag is the name the sheet is
        // added under in the fragment manager.
        TicketDetailsBottomSheet.newInstance(
            ticket.id, ticket.topic.orEmpty(), ticket.description.orEmpty(), ticket.media.orEmpty(),
            ticket.resolution.orEmpty(), ticket.closed, ticket.createdAt.orEmpty()
        ).show(supportFragmentManager, "TicketDetailsBottomSheet")
    }
}
