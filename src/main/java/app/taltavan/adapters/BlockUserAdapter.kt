/*
 * Shows a list of users with an avatar, a name and an unblock button, and passes row taps and
 * unblock taps to the optional listener. Callers fill the list with addItems and empty it with
 * clear, and each call redraws the whole list.
 */
package app.taltavan.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.data.model.StreamerModel
import app.taltavan.databinding.BlockedUserLiBinding
import com.bumptech.glide.Glide

class BlockUserAdapter(
    private var users: ArrayList<StreamerModel> = ArrayList(),
    private val itemClickListener: ItemClickListener?
) : RecyclerView.Adapter<BlockUserAdapter.CardViewHolder>() {

    /**
     * Read during binding, so a change only shows on rows bound after it, unless the caller
     * notifies the adapter.
     */
    var hideBlockBtn :Boolean=false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.blocked_user_li, parent, false)
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val user = users[position]
        Glide.with(holder.binding.root.context)
            .load(user.getProfile())
            .into(holder.binding.avatar)

        holder.binding.userName.text =user.name
        holder.binding.unblockBtn.setOnClickListener {
            itemClickListener?.onUnblockClick(user)
        }
        holder.binding.root.setOnClickListener {
            itemClickListener?.onItemClick(user)
        }
        // Visibility is set on every bind, so recycled rows always match the current hideBlockBtn
        // value.
        holder.binding.unblockBtn.visibility=if (hideBlockBtn) View.GONE else View.VISIBLE
    }

    override fun getItemCount(): Int {
        return users.size
    }


    /**
     * Empties the held list in place and redraws, leaving an empty list.
     */
    fun clear() {
        users.clear()
        notifyDataSetChanged()
    }
    inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var binding: BlockedUserLiBinding =
            BlockedUserLiBinding.bind(view)
    }

    fun addItems(list: ArrayList<StreamerModel>) {
        users.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Both callbacks receive the model bound to the row at the moment of the tap.
     */
    interface ItemClickListener {
        fun onItemClick(streamer: StreamerModel)
        fun onUnblockClick(streamer: StreamerModel)
    }
}
