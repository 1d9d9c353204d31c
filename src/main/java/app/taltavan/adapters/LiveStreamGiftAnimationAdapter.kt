/*
 * Shows the newest gift messages of a live stream, at most two rows, with the newest at position
 * 0. addItems inserts at the top, drops the third row from the display and marks row 1 as previous
 * so it binds at 30% opacity. On the first bind of each GiftRequestModel, the count label counts
 * up through at most its last ten values with a zoom pulse per number. The model's isAnimated flag
 * keeps later rebinds from replaying that animation. The backing list can hold more entries than
 * are shown, and remove takes the last stored entry off its end.
 */
package app.taltavan.adapters

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.data.model.GiftRequestModel
import app.taltavan.databinding.LiveStreamGiftLiBinding
import com.bumptech.glide.Glide
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

class LiveStreamGiftAnimationAdapter(
    private var giftRequests: ArrayList<GiftRequestModel> = ArrayList<GiftRequestModel>(),
    private val itemClickListener: ItemClickListener?
) : RecyclerView.Adapter<LiveStreamGiftAnimationAdapter.GiftMessageAnimationViewHolder>() {
    /**
     * While this is null, the alpha step in onBindViewHolder is skipped.
     */
    private var previousPosition: Int? = null // Stores the previous position
    /**
     * Holds the last value written by any count-up animator, shared across rows, so the label is
     * only redrawn and pulsed when the integer actually changes.
     */
    private var lastNumber = -1

    inner class GiftMessageAnimationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var binding: LiveStreamGiftLiBinding

        init {
            binding = LiveStreamGiftLiBinding.bind(view)
        }
    }

    fun interface ItemClickListener {
        fun onItemClick(host: GiftRequestModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftMessageAnimationViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.live_stream_gift_li, parent, false)
        return GiftMessageAnimationViewHolder(view)
    }

    override fun onBindViewHolder(holder: GiftMessageAnimationViewHolder, position: Int) {
        val binding = holder.binding
        val model: GiftRequestModel = giftRequests[position]
        val context = holder.binding.root.context

        // Adjust opacity for previous and current selected position
        previousPosition?.let {
            if (position == it) holder.itemView.alpha = 0.3f // Previous one → 30% opacity
            else holder.itemView.alpha = 1f // Current one → 100% opacity
        }

        if (model.gift.animationUrl.isNullOrEmpty()) {
            Glide.with(context)
                .load(model.gift.url)
                .into(holder.binding.giftImage)
        } else {
            Glide.with(context)
                .load(model.gift.animationUrl)
                .into(holder.binding.giftImage)
        }


        if (model.userLevel != null) {
            binding.senderLevel.isVisible = true
            binding.senderLevel.text = "Lvl ${model.userLevel}"
        } else {
            binding.senderLevel.text = ""
            binding.senderLevel.isGone = true
        }
        Glide.with(context)
            .load(model.profile)
            .error(R.drawable.ic_person)
            .into(holder.binding.userImage)
        binding.senderName.text = model.userName

        // The shown total is the unit amount times the count; for example, amount 50 and count 3
        // format 150.
        binding.giftAmount.text = (model.gift.amount * model.count).formatByNumberRupee()
        binding.glowingText.text = ""
        Timber.e("isAnimated ${model.isAnimated}")
        // isAnimated lives on the model, so the count-up runs once per message even when addItems
        // rebinds row 1. Later binds write the final count directly.
        if (!model.isAnimated) {
            model.isAnimated = true
            if (model.count == 1) {
                binding.glowingText.text = model.count.toString()
            } else {
                val textView = binding.glowingText
                // Only the last ten steps are animated. A count of 25 runs from 15 to 25, and a
                // count of 4 runs from 1 to 4.
                val startNumber = max(1, model.count - 10)  // Prevent negative values
                val endNumber = model.count

                animateSequentialNumbers(textView, startNumber, endNumber, getDuration(model.count))
            }
        } else {
            binding.glowingText.text = model.count.toString()
        }
    }

    private fun animateSequentialNumbers(textView: TextView, startNumber: Int, endNumber: Int, duration: Long) {
        val valueAnimator = ValueAnimator.ofInt(startNumber, endNumber)
        valueAnimator.duration = duration // Total animation time from start to end

        // Several animator updates can produce the same integer, so the comparison with lastNumber
        // keeps each number to one text change and one pulse.
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            val animatedValue = animation.animatedValue as Int
            if (animatedValue != lastNumber) { // Only react when the shown number changes
                textView.text = animatedValue.toString()
                startZoomInAnimation(textView) // Apply zoom effect
                lastNumber = animatedValue
                Timber.e("animatedValue $animatedValue")
            }
        }
        valueAnimator.start()
    }

    private fun startZoomInAnimation(textView: TextView) {
        // Scale is reset first, so a pulse that starts before the previous one ends begins from
        // normal size. The 150 ms grow chains into a 100 ms shrink.
        textView.scaleX = 1f
        textView.scaleY = 1f
        textView.animate().scaleX(1.50f).scaleY(1.50f)
            .setDuration(150).withEndAction { startZoomOutAnimation(textView) }
            .start()
    }

    private fun startZoomOutAnimation(textView: TextView) {
        textView.animate().scaleX(1f).scaleY(1f).setDuration(100)
            .start()
    }

    override fun getItemCount(): Int {
        // Only the two newest entries are ever displayed, whatever the size of giftRequests.
        return min(giftRequests.size, 2)
    }

    /**
     * Returns the backing list itself, so changes made through it are not announced to the
     * adapter.
     */
    val messages: ArrayList<GiftRequestModel>
        get() = giftRequests

    fun clear() {
        giftRequests.clear()
        notifyDataSetChanged()
    }

    fun addItems(giftRequestModel: GiftRequestModel) {
        // An empty list starts a fresh sequence, so any earlier previous marker is dropped.
        if (giftRequests.isEmpty()) previousPosition = null
        giftRequests.add(0, giftRequestModel)
        notifyItemInserted(0)
        // After the insert, the former row 1 sits at index 2, past the two-row limit, so it is
        // announced as removed. It still remains in giftRequests.
        if (giftRequests.size > 2) notifyItemRemoved(2)
        try {
            if (giftRequests.size > 1) {
                // Update previousPosition and notify adapter to re-bind for layout changes
                previousPosition = 1
                notifyItemChanged(1)
            } else {
                previousPosition = null
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

    }

    fun remove() {
        if (giftRequests.isEmpty()) return
        // The last index is the oldest stored entry, because new items are inserted at index 0.
        val lastIndex = giftRequests.size - 1
        if (lastIndex != RecyclerView.NO_POSITION) {
            giftRequests.removeAt(lastIndex)
            notifyItemRemoved(lastIndex)
        }
    }

    private fun getDuration(count: Int): Long {
        // Counts below 5 animate in 500 ms, 5 to 9 in 1000 ms, and 10 or more in 1800 ms. For
        // example, count 7 steps through 1..7 in 1000 ms.
        return when {
            count < 5 -> 500L // Short duration for small counts
            count < 10 -> 1000L // Medium duration for mid-range
            else -> 1800L // Fixed max duration for large counts
        }
    }
}
