/*
 * Binds StreamerModel entries to rows showing the avatar, id, name, phone and a status label. Row
 * taps and remove-button taps are forwarded to the optional listener. The status label is derived
 * rather than shown as stored. clear and addItems change the backing list in place and refresh the
 * whole list.
 */
package app.taltavan.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.data.model.StreamerModel
import app.taltavan.databinding.MyStreamerLiBinding
import com.bumptech.glide.Glide

class MyStreamerAdapter(
    private var streamer: ArrayList<StreamerModel> = ArrayList(),
    private val itemClickListener: ItemClickListener?
) : RecyclerView.Adapter<MyStreamerAdapter.MyStreamerViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyStreamerViewHolder {
        return MyStreamerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.my_streamer_li, parent, false)
        )
    }

    override fun getItemCount(): Int = streamer.size

    override fun onBindViewHolder(holder: MyStreamerViewHolder, position: Int) {
        val item = streamer[position]
        Glide.with(holder.binding.root.context)
            .load(item.getProfile())
            .error(R.drawable.ic_person_grey)
            .into(holder.binding.avatar)
        // A null status shows as empty text, and "IGNORED" is shown as "CREATED". The banned check
        // runs second, so a banned streamer with status "IGNORED" ends up labelled "BANNED".
        var streamerStatus = item.streamerStatus ?: ""

        if (streamerStatus == "IGNORED") streamerStatus = "CREATED"
        if (item.banned) streamerStatus = "BANNED"


        val name = item.name
        val phone = "${item.mobile}"
        val id = "${item.id}"
        holder.binding.let {
            it.streamerId.text = id
            it.streamerName.text = name
            // The check is on item.mobile because phone is a string template and would read "null"
            // for a null number.
            it.streamerPhone.text = if (item.mobile == null) "N/A" else phone
            it.streamerStatus.text = streamerStatus
        }

        holder.binding.root.setOnClickListener {
            itemClickListener?.onItemClick(item)
        }
        holder.binding.removeBtn.setOnClickListener {
            itemClickListener?.onRemoveBtnClick(item)
        }
    }

    fun clear() {
        streamer.clear()
        notifyDataSetChanged()
    }

    fun addItems(list: ArrayList<StreamerModel>) {
        streamer.addAll(list)
        notifyDataSetChanged()
    }

    interface ItemClickListener {
        fun onRemoveBtnClick(streamer: StreamerModel)
        fun onItemClick(streamer: StreamerModel)
    }

    inner class MyStreamerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var binding: MyStreamerLiBinding = MyStreamerLiBinding.bind(view)
    }

}
