/*
 * Shows a list of streamers as cards in a RecyclerView. onCreateViewHolder inflates each row.
 * onBindViewHolder builds a gradient shader and a font once, caches them on the adapter, then
 * hands the item to CardViewHolder.bind. bind fills the avatar, age, city, languages, call count,
 * description and status colours. Status is checked in the order busy, live, online, offline. Taps
 * are forwarded to ItemClickListener. The list is changed in place by clear and addItems, each
 * followed by a full notifyDataSetChanged, and the flags isVip, isPaymentAppMode,
 * hideStreamerCallRate and forCard change how every row is drawn.
 */
package app.taltavan.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.LinearGradient
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import app.taltavan.R
import app.taltavan.common.utils.extensions.showToast
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.data.model.StreamerModel
import app.taltavan.databinding.SearchedStreamerLiBinding
import app.taltavan.ui.home.BaseActivity

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton

import timber.log.Timber

/**
 * The list passed in is kept by reference and mutated in place by clear and addItems, so the
 * caller's list changes too.
 */
class StreamerSearchListAdapter(
    private var streamers: ArrayList<StreamerModel> = ArrayList(),
    private var isVip: Boolean = false,
    private val itemClickListener: ItemClickListener?,
    private var hideStreamerCallRate: Boolean = false,
) : RecyclerView.Adapter<StreamerSearchListAdapter.CardViewHolder>() {

    // Define an interface to handle click events
    interface ItemClickListener {
        /**
         * Fired from the call button of a row with that row's streamer.
         */
        fun onCallClick(streamer: StreamerModel)
        /**
         * Fired when the whole row is tapped.
         */
        fun onItemClick(streamer: StreamerModel)
        fun onMarkFavouriteClick(streamer: StreamerModel, position: Int)
    }

    /**
     * Built on the first bind and then shared by every row; its width comes from the
     * recommendedTag text measured at that moment.
     */
    private var textShader: Shader? = null
    /**
     * Loaded lazily on the first bind; setFont applies it to totalCalls and newTag on every row.
     */
    private var customFont: Typeface? = null
    /**
     * Used as the prefix of the interests line; because it goes through a string template, a null
     * value prints as "null: ".
     */
    var interestKeyText: String? = null
    /**
     * When true, the last row gets a 70dp bottom margin and all other rows get 0.
     */
    var forCard: Boolean = false
    /**
     * Switches the avatar source to getProfile(), fixes the call count text to "1000+ calls" and
     * uses the audio rates.
     */
    var isPaymentAppMode = false

    /**
     * The setter only swaps the reference and does not notify, so the caller must trigger a
     * refresh itself.
     */
    var streamer: ArrayList<StreamerModel>
        get() = streamers
        set(list) {
            streamers = list
        }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is still
     * passed so layout params are resolved.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.searched_streamer_li, parent, false)
        return CardViewHolder(view)
    }

    /**
     * The stroke and elevation are reset on every bind because only the live branch sets them, and
     * a recycled live card would otherwise keep its highlight.
     */
    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val item = streamers[position]
        holder.apply {
            binding.languageIcon.visibility = View.GONE
            binding.streamerStatusParent.strokeWidth = 0
            binding.streamerStatusParent.cardElevation = 0F
            val context = binding.root.context
            // The gradient runs from 0 to the text width, holding golden_start up to the halfway
            // stop and then blending into golden_end.
            if (textShader == null) {
                textShader = LinearGradient(
                    0f, 0f,
                    binding.recommendedTag.paint.measureText(binding.recommendedTag.text.toString()),
                    0f,
                    intArrayOf(
                        context.getColor(R.color.golden_start),
                        context.getColor(R.color.golden_start),
                        context.getColor(R.color.golden_end)
                    ),
                    floatArrayOf(0f, .5f, 1f),
                    Shader.TileMode.CLAMP
                )
            }
            if (customFont == null) {
                customFont = ResourcesCompat.getFont(context, R.font.rb)
            }
            // The cached shader and the row's context are passed into the per-item binding.
            bind(item, textShader, context)
        }
    }

    /**
     * If customFont is still null, assigning it leaves the default typeface.
     */
    private fun setFont(binding: SearchedStreamerLiBinding) {
        binding.totalCalls.typeface = customFont
        binding.newTag.typeface = customFont
    }


    override fun getItemCount(): Int = streamers.size

    /**
     * Empties the shared list and redraws everything.
     */
    fun clear() {
        streamers.clear()
        notifyDataSetChanged()
    }

    /**
     * Clears any shader on recommendedTag's paint so a reused view does not carry it to another
     * item.
     */
    override fun onViewRecycled(holder: CardViewHolder) {
        super.onViewRecycled(holder)
        val shinyPaint = holder.binding.recommendedTag.paint
        shinyPaint.setShader(null)
    }

    inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var binding: SearchedStreamerLiBinding = SearchedStreamerLiBinding.bind(view)

        @SuppressLint("SetTextI18n")
        fun bind(
            streamer: StreamerModel, textShader: Shader?, context: Context
        ) {
            // In payment-app mode the avatar comes from getProfile(); otherwise it comes from
            // facePic.
            if (isPaymentAppMode) {
                val url = streamer.getProfile()
                Glide.with(itemView.context).load(url).into(binding.avatar)
            } else {
                val url = streamer.facePic
                Glide.with(itemView.context).load(url).into(binding.avatar)
            }


            // The slash is hidden first and shown again only when both the age and the city are
            // displayed.
            binding.slash.visibility = View.GONE
            setFont(binding)
            binding.streamerName.text = streamer.name

            val interests = "${interestKeyText}: "
            // Tags and counters are reset on each bind so values from a recycled row do not leak
            // through.
            binding.recommendedTag.visibility = View.GONE
            binding.newTag.visibility = View.GONE
            binding.totalCalls.visibility = View.VISIBLE
            binding.myRatingBar.visibility = View.VISIBLE

            val streamerAge = streamer.age

            // Handle null or zero age
            if (streamerAge != null && streamerAge != 0) {
                // For example, age 24 gives "24 years"; a null age or 0 hides both the age and the
                // slash.
                binding.age.text = "$streamerAge years"
                binding.age.visibility = View.VISIBLE
                binding.slash.visibility = if (streamer.city != null) View.VISIBLE else View.GONE
            } else {
                binding.age.visibility = View.GONE
                binding.slash.visibility = View.GONE
            }

            // Show verified badge if the streamer is verified
            binding.verified.visibility = if (streamer.fake) View.GONE else View.VISIBLE

            // Calculate call count based on conditions
            val callCount = when {
                // Payment mode wins over any count. Otherwise 250000 gives "100000+ calls" and
                // 99999 gives "99999 calls".
                isPaymentAppMode -> "1000+ calls"
                streamer.callCount >= 100000 -> "100000+ calls"
                else -> "${streamer.callCount} calls"
            }
            // VIP users see vipCallRate; everyone else sees displayRate.
            val rate = if (isVip) {
                streamer.vipCallRate

            } else {
                streamer.displayRate
            }
            // An empty string is produced whenever hideStreamerCallRate is set; otherwise payment
            // mode picks the audio rate that matches isVip.
            val callerRate = when {

                isPaymentAppMode -> {
                    if (!hideStreamerCallRate) {
                        if (isVip) streamer.audioVipRate.formatByNumberRupee()
                        else streamer.audioUserRate.formatByNumberRupee()
                    } else ""
                }

                else -> {
                    if (!hideStreamerCallRate) rate.formatByNumberRupee() else ""
                }
            }

            // Handle language display
            val languages = streamer.languages
            // For example, ["Hindi", "Tamil"] becomes "Hindi, Tamil"; a null list sets null text,
            // and the icon shows only for a non-empty list.
            binding.languages.text = languages?.joinToString(", ") // Join list into a comma-separated string
            binding.languageIcon.visibility = if (!languages.isNullOrEmpty()) View.VISIBLE else View.GONE
            // Set call count
            binding.totalCalls.text = callCount

            // Display city if it's available
            if (streamer.city != null) {
                // City text is cleared in the else branch so a recycled row does not keep an old
                // city.
                binding.city.text = streamer.city.toString()
                binding.city.visibility = View.VISIBLE
            } else {
                binding.city.text = ""
                binding.city.visibility = View.GONE
            }

            // Handle streamer description display
            val interest = streamer.interests
            // Description type 2 shows at most four interests. For example, prefix "Can talk
            // about" with [a, b, c, d, e] gives "Can talk about: a, b, c, d", and the label is
            // underlined.
            if (!interest.isNullOrEmpty() && BaseActivity.streamerDescriptionType == 2) {
                binding.aboutMe.visibility = View.VISIBLE
                val interestsList = interest?.take(4)?.joinToString(", ")
                val fullText = "$interests$interestsList"

                binding.aboutMe.text = createUnderlinedSpannableText(fullText, "Can talk about:")
            } else if (!streamer.aboutMe.isNullOrEmpty() && BaseActivity.streamerDescriptionType == 1) {
                // Description type 1 shows the free-text aboutMe instead.
                binding.aboutMe.visibility = View.VISIBLE
                binding.aboutMe.text = streamer.aboutMe
            } else {
                // Any other type, or missing data, clears and hides the description.
                binding.aboutMe.text = ""
                binding.aboutMe.visibility = View.GONE
            }
            // The default icons are set here; only the live branch swaps statusIcon for
            // streamerLiveIcon.
            binding.streamerLiveIcon.visibility = View.GONE
            binding.statusIcon.visibility = View.VISIBLE
            // Handle streamer status (busy, live, online, offline)
            when {
                // Busy is checked first, so a streamer who is both busy and live shows as busy.
                streamer.busy -> {
                    val color = ContextCompat.getColor(context, R.color.red_500)

                    binding.avatar.setStrokeColor(ColorStateList.valueOf(color))
                    binding.streamerStatus.text = context.getString(R.string.busy)
                    binding.streamerStatus.setTextColor(color)
                    binding.streamerStatusIcon.setColorFilter(
                        color, PorterDuff.Mode.SRC_IN
                    )
                    binding.statusIcon.setColorFilter(
                        color, PorterDuff.Mode.SRC_IN
                    )
                }

                streamer.isLive -> {
                    val color =
                        ContextCompat.getColor(context, R.color.live_color)
                    binding.avatar.setStrokeColor(ColorStateList.valueOf(color))

                    val strokeColor =
                        ContextCompat.getColor(context, R.color.live_color)
                    binding.streamerStatusParent.setStrokeColor(
                        strokeColor
                    )
                    // A 4px stroke and 8dp-style elevation mark live cards; onBindViewHolder
                    // resets both for other rows.
                    binding.streamerStatusParent.strokeWidth = 4
                    binding.streamerStatusParent.cardElevation = 8F

                    binding.streamerStatus.text = context.getString(R.string.live)
                    binding.streamerStatus.setTextColor(color)

                    binding.streamerLiveIcon.visibility = View.VISIBLE
                    binding.statusIcon.visibility = View.GONE
                    binding.streamerStatusIcon.setColorFilter(
                        color, PorterDuff.Mode.SRC_IN
                    )

                }

                streamer.online -> {
                    val color = ContextCompat.getColor(context, R.color.green_light)
                    binding.avatar.setStrokeColor(ColorStateList.valueOf(color))

                    binding.streamerStatus.text = context.getString(R.string.online)
                    binding.streamerStatus.setTextColor(color)

                    binding.streamerStatusIcon.setColorFilter(
                        color, PorterDuff.Mode.SRC_IN
                    )
                    binding.statusIcon.setColorFilter(
                        color, PorterDuff.Mode.SRC_IN
                    )
                }

                else -> {
                    // Offline rows get a grey ring and grey status icon, while the status text and
                    // statusIcon are tinted white.
                    val color = ContextCompat.getColor(context, R.color.grey_600)
                    binding.avatar.setStrokeColor(
                        ColorStateList.valueOf(
                            color
                        )
                    )

                    binding.streamerStatus.text = context.getString(R.string.offline)
                    binding.streamerStatus.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.white
                        )
                    )

                    binding.streamerStatusIcon.setColorFilter(
                        color, PorterDuff.Mode.SRC_IN
                    )
                    binding.statusIcon.setColorFilter(
                        ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN
                    )
                }
            }

            // Listeners are reassigned on every bind and capture this row's streamer, so recycled
            // holders report the current item.
            binding.callButton.setOnClickListener {
                itemClickListener?.onCallClick(streamer)
            }

            // Handle item click
            binding.root.setOnClickListener { itemClickListener?.onItemClick(streamer) }

            // Tapping the verified badge only shows a toast with the verified string.
            binding.verified.setOnClickListener {
                context.showToast(context.getString(R.string.verified))
            }

            if (forCard) {
                if (absoluteAdapterPosition + 1 == itemCount) {
                    // The margin is converted from dp to pixels with the system density; for
                    // example, density 2.75 gives 192.5, truncated to 192px.
                    setBottomMargin(itemView, (70 * Resources.getSystem().displayMetrics.density).toInt())
                } else {
                    // Rows other than the last are reset to 0 because a recycled holder may once
                    // have been the last row.
                    setBottomMargin(itemView, 0)
                }
            }
        }
    }


    /**
     * An enabled button gets a transparent background, black text and a 2px stroke; a disabled one
     * gets no stroke, a grey_300 background and black_40 text.
     */
    private fun updateButtonAppearance(callButton: MaterialButton, context: Context) {
        if (callButton.isEnabled) {
            callButton.setBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.transparent
                )
            )
            callButton.setTextColor(ContextCompat.getColor(context, R.color.black))
            callButton.strokeWidth = 2
        } else {
            callButton.strokeWidth = 0
            callButton.setBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.grey_300
                )
            )
            callButton.setTextColor(ContextCompat.getColor(context, R.color.black_40))
        }
    }

    // Sets the bottom margin of a view that uses margin layout params
    private fun setBottomMargin(view: View, bottomMargin: Int) {
        try {
            // Views whose params are not MarginLayoutParams are left unchanged.
            if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(
                    params.leftMargin, params.topMargin, params.rightMargin, bottomMargin
                )
                view.requestLayout() // Request layout to be re-measured
            }
        } catch (e: Exception) {
            // Any exception while changing the margin is logged and the row is left as is.
            Timber.e(e, "Error: ")
        }
    }

    /**
     * Appends to the shared list and redraws all rows rather than only the new range.
     */
    fun addItems(list: ArrayList<StreamerModel>) {
        streamers.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Underlines only the first occurrence of textToUnderline and leaves the text plain when it is
     * absent.
     */
    private fun createUnderlinedSpannableText(completeText: String, textToUnderline: String): SpannableString {
        val spannable = SpannableString(completeText)
        val underlineSpan = UnderlineSpan()
        val startIndex = completeText.indexOf(textToUnderline)
        val endIndex = startIndex + textToUnderline.length
        // indexOf returns -1 when the phrase is not found, and this check skips setting the span
        // in that case.
        if (startIndex >= 0 && endIndex <= completeText.length) {
            spannable.setSpan(underlineSpan, startIndex, endIndex, 0)
        }
        return spannable
    }
}
