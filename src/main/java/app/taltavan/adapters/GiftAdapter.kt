/*
 * Binds a list of GiftModel rows in which at most one row is selected, tracked by
 * selectedPosition. A tap stores that row's position and rebinds both the old and the new row.
 * Binding then writes the selected flag onto each model, outlines the selected row and reports it
 * through the listener. The shared currentSelectedGiftCount label shows only on the selected row
 * for non-streamers, and streamers see a bean amount instead of the formatted rupee amount.
 */
package app.taltavan.adapters

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.data.model.GiftModel
import app.taltavan.databinding.GiftLiBinding
import com.bumptech.glide.Glide

class GiftAdapter(
    var gifts: ArrayList<GiftModel> = ArrayList<GiftModel>(),
    private val isStreamer: Boolean,
    private val rupeeToBean: Int,
    private val itemClickListener: ItemClickListener?
) : RecyclerView.Adapter<GiftAdapter.CardViewHolder>() {
    /**
     * -1 means no row is selected; resetSelectPosition puts it back to -1.
     */
    private var selectedPosition: Int = -1
    var currentSelectedGiftCount = 1

    inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var binding: GiftLiBinding

        init {
            binding = GiftLiBinding.bind(view)
        }
    }

    fun interface ItemClickListener {
        fun onItemClick(giftModel: GiftModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.gift_li, parent, false)
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val model = gifts[position]
        val context = holder.itemView.context
        // A non-null animationUrl is loaded in place of the static url.
        model.animationUrl?.let {
            Glide.with(holder.itemView.context)
                .load(it)
                .into(holder.binding.userImage)
        } ?: kotlin.run {
            Glide.with(holder.itemView.context)
                .load(model.url)
                .into(holder.binding.userImage)
        }

        // The selected flag is rewritten from selectedPosition on every bind, so models follow the
        // stored position. The listener fires each time the selected row is bound, including after
        // setMyCurrentSelectedGiftCount rebinds all rows.
        if (selectedPosition == position) {
            model.selected = true
            itemClickListener?.onItemClick(model)
        } else {
            model.selected = false
        }


        if (model.selected) {
            holder.binding.parentLayout.background =
                ContextCompat.getDrawable(context, R.drawable.gift_select_outline)
        } else {
            holder.binding.parentLayout.background = null
        }

        holder.binding.selectedGiftCount.text = "x" + currentSelectedGiftCount
        holder.binding.selectedGiftCount.isVisible = model.selected && !isStreamer
        holder.binding.giftName.text = model.name ?: ""
        holder.binding.userCoin.text = model.amount.formatByNumberRupee()

        if (isStreamer) {
            // This replaces the rupee text set above. For example, rupeeToBean 10 and
            // streamerAmount 5 show "50".
            holder.binding.userCoin.text = (rupeeToBean * model.streamerAmount).toString()
            holder.binding.beanIcon.visibility = View.VISIBLE
        }

        holder.binding.root.setOnClickListener {
            // The old row is notified before selectedPosition changes, so it rebinds without the
            // outline. absoluteAdapterPosition is read at tap time because the position the holder
            // was bound at may have shifted.
            if (selectedPosition >= 0) notifyItemChanged(selectedPosition)
            selectedPosition = holder.absoluteAdapterPosition
            notifyItemChanged(selectedPosition)
        }
        if(isStreamer){
            holder.binding.userCoin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.5f)
        }

    }

    fun setMyCurrentSelectedGiftCount(count: Int) {
        this.currentSelectedGiftCount = count
        // Every row is rebound because the count label belongs to whichever row is selected.
        notifyDataSetChanged()
    }

    fun resetSelectPosition() {
        selectedPosition = -1
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return gifts.size
    }

    fun clear() {
        gifts.clear()
        notifyDataSetChanged()
    }
}
