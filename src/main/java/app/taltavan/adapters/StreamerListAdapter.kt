/*
 * Binds a list of streamer records to RecyclerView rows, using either a detailed list row or a
 * compact grid card, chosen by a view type read from BaseActivity for every position.
 * onBindViewHolder hands each record to the matching holder's bind. That bind fills in photo,
 * name, badges, rates and a busy, live, online or offline status, and routes taps to the optional
 * ItemClickListener. Adapter-wide flags set by the caller (VIP pricing, payment-app mode, card
 * mode, main-tab mode) change what each bind shows, so rows bound before a flag changes keep the
 * old look until they are rebound. The list can be replaced, appended to or cleared, and
 * updateOnlineStatus rewrites status fields in place from a status feed, then notifies every row.
 */
package app.taltavan.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.taltavan.R
import app.taltavan.common.utils.extensions.showToast
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.StreamerStatusModel
import app.taltavan.databinding.OnlineStreamerLiBinding
import app.taltavan.databinding.StreamerNewLiBinding
import app.taltavan.ui.home.BaseActivity

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton

import timber.log.Timber

/**
 * isVip picks VIP rates over regular ones in the list row, and hideStreamerCallRate hides the rate
 * text entirely. The streamers list is held by reference, so clear and addItems change the
 * caller's list when it was passed in here or through the streamer setter.
 */
class StreamerListAdapter(
    private var streamers: ArrayList<StreamerModel> = ArrayList<StreamerModel>(),
    private val itemClickListener: ItemClickListener?,
    private var isVip: Boolean = false,
    private var hideStreamerCallRate: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Loaded once from R.font.rb on the first list-row bind and reused afterwards for the call
     * count and new-tag text.
     */
    private var customFont: Typeface? = null
    /**
     * Label placed before the interests line as "<label>: ". If it contains "Can talk about:",
     * that part is underlined.
     */
    var interestKeyText: String? = null

    /**
     * The setter only swaps the reference and does not notify RecyclerView, so the caller must
     * call refreshAdapter afterwards.
     */
    var streamer: ArrayList<StreamerModel>
        get() = streamers
        set(streamer) {
            this.streamers = streamer
        }
    /**
     * When true, the last row gets a 70 dp bottom margin and every other row gets zero.
     */
    var forCard: Boolean = false
    /**
     * Switches the list row to the profile image, a fixed "1000+ calls" label, audio rates and a
     * forced interests line.
     */
    var isPaymentAppMode: Boolean = false
    /**
     * When true, grid cards get a fixed 240 dp height.
     */
    var isMainTab: Boolean = false


    /**
     * Every view type other than GRID_VIEW, including LIST_VIEW, inflates the list layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == GRID_VIEW) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.online_streamer_li, parent, false)
            GridViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.streamer_new_li, parent, false)
            ListViewHolder(view)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {
        val streamer = streamers[position]

        if (holder is ListViewHolder) {
            val context = holder.binding.root.context
            val languageIcon = holder.binding.languageIcon
            languageIcon.visibility = View.GONE
            // Holders are recycled, and a live row sets a 4 px stroke and 8 elevation on this
            // card. Resetting them here stops a reused row from keeping the live highlight.
            val streamerStatusParent = holder.binding.streamerStatusParent
            streamerStatusParent.strokeWidth = 0
            streamerStatusParent.cardElevation = 0f

            // The font must be loaded before holder.bind, because bind calls setFont, which
            // applies customFont.
            if (customFont == null) {
                customFont = ResourcesCompat.getFont(context, R.font.rb)
            }

            holder.bind(streamer, context)
        } else if (holder is GridViewHolder) {
            holder.bind(streamer)
        }
    }

    /**
     * Every position gets the same type from a shared static, so one adapter shows only list rows
     * or only grid cards at a time.
     */
    override fun getItemViewType(position: Int): Int {
        return BaseActivity.currentListViewType
    }


    private fun setFont(binding: StreamerNewLiBinding) {
        binding.totalCalls.typeface = customFont
        binding.newTag.typeface = customFont
    }

    override fun getItemCount(): Int {
        return streamers.size
    }


    /**
     * Empties the list in place, then triggers a full refresh.
     */
    fun clear() {
        streamers.clear()
        notifyDataSetChanged()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }


    /**
     * bind sets every view it touches in both directions (visible and gone, text and empty), so a
     * recycled row does not show the previous streamer's data.
     */
    inner class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var binding: StreamerNewLiBinding = StreamerNewLiBinding.bind(view)

        @SuppressLint("ResourceAsColor")
        fun bind(streamer: StreamerModel, context: Context) {
            // In payment-app mode the avatar comes from getProfile(), otherwise from facePic.
            if (isPaymentAppMode) {
                Glide.with(itemView.context).load(streamer.getProfile()).into(binding.avatar)
            } else {
                Glide.with(itemView.context).load(streamer.facePic).into(binding.avatar)
            }

            binding.slash.visibility = View.GONE

            setFont(binding)

            val streamerType = streamer.name
            binding.streamerName.text = streamerType


            // If interestKeyText is "Can talk about", this gives "Can talk about: ", which later
            // matches the underline target at index 0.
            val interestStr = "$interestKeyText: "

            // Defaults for this bind. Later steps may hide the call count for new users.
            binding.recommendedTag.visibility = View.GONE
            binding.newTag.visibility = View.GONE
            binding.totalCalls.visibility = View.VISIBLE
            binding.myRatingBar.visibility = View.VISIBLE
            // Age 0 counts as unknown. For age 24 with a city, the row shows "24 years" and the
            // slash separator. With no city, the slash stays hidden.
            if (streamer.age != null && streamer.age != 0) {
                binding.age.text = "${streamer.age} years"
                binding.age.visibility = View.VISIBLE
                binding.slash.visibility =
                    if (streamer.city != null) View.VISIBLE else View.GONE
            } else {
                binding.age.visibility = View.GONE
                binding.slash.visibility = View.GONE
            }


            // Video rate as shown in normal mode. In payment-app mode it is overwritten below with
            // an audio rate.
            val callRate = if (isVip) streamer.vipCallRate else streamer.displayRate
            binding.videoCallRate.text = callRate.formatByNumberRupee()

            // A new user who is not recommended gets no call count.
            if (!streamer.recommended && streamer.newUser) {
                binding.totalCalls.visibility = View.GONE
            }

            // The verified badge shows for every streamer not flagged fake.
            binding.verified.visibility =
                if (streamer.fake) View.GONE else View.VISIBLE
            // In normal mode, a call count of 150000 gives "100000+ calls" and 42 gives "42
            // calls". Payment-app mode always shows "1000+ calls".
            val totalCalls =
                if (isPaymentAppMode) "1000+ calls"
                else if (streamer.callCount >= 100000) "100000+ calls" else "${streamer.callCount} calls"

            binding.videoCallRate.visibility =
                if (hideStreamerCallRate) View.GONE else View.VISIBLE
            // In payment-app mode the rate text becomes the audio rate (VIP or regular), replacing
            // the video rate set above. When the rate is hidden, the text is left alone because
            // the view is gone.
            if (isPaymentAppMode) {
                if (hideStreamerCallRate.not()) {
                    binding.videoCallRate.text = if (isVip) {
                        streamer.audioVipRate.formatByNumberRupee()
                    } else {
                        streamer.audioUserRate.formatByNumberRupee()
                    }
                }
            } else {
                if (hideStreamerCallRate.not()) {
                    binding.videoCallRate.text = callRate.formatByNumberRupee()
                }
            }

            val languageList = streamer.languages
            // A null languages list leaves the text null. The icon below shows only for a
            // non-empty list.
            val languages: String? = languageList?.joinToString(separator = ", ")
            binding.languages.text = languages
            binding.languageIcon.visibility =
                if (streamer.languages != null && streamer.languages!!.isNotEmpty()) View.VISIBLE else View.GONE
            binding.totalCalls.text = totalCalls
            if (streamer.city != null) {
                binding.city.text = streamer.city.toString()
                binding.city.visibility = View.VISIBLE
            } else {
                binding.city.text = ""
                binding.city.visibility = View.GONE
            }


            // Interests win when descriptionType is 2 and interests exist. Payment-app mode forces
            // this line even without interests. Only the first four interests are joined, so
            // ["music","travel","food","films","art"] shows four.
            if ((!streamer.interests.isNullOrEmpty() && BaseActivity.streamerDescriptionType == 2) || isPaymentAppMode) {
                binding.aboutMe.visibility = View.VISIBLE
                binding.aboutMe.text =
                    createUnderlinedSpannableText(
                        "$interestStr${streamer.interests?.take(4)?.joinToString(", ")}",
                        "Can talk about:"
                    )
            } else {
                // The free-text about-me is shown only when descriptionType is 1 and the text is
                // non-empty. Otherwise the line is hidden and emptied.
                if (streamer.aboutMe.isNullOrEmpty() || BaseActivity.streamerDescriptionType != 1) {
                    binding.aboutMe.text = ""
                    binding.aboutMe.visibility = View.GONE
                } else {
                    binding.aboutMe.visibility = View.VISIBLE
                    binding.aboutMe.text = streamer.aboutMe
                }
            }
            // Default icon state. Only the live branch swaps the status dot for the live icon.
            binding.streamerLiveIcon.visibility = View.GONE
            binding.statusIcon.visibility = View.VISIBLE
            // Status priority is busy, then live, then online, then offline. The chosen colour
            // tints the avatar ring, the status text and both icons.
            if (streamer.busy) {
                val statusColor = ContextCompat.getColor(context, R.color.red_500)
                binding.avatar.strokeColor = ColorStateList.valueOf(statusColor)
                binding.streamerStatus.text = context.getString(R.string.busy)
                binding.streamerStatus.setTextColor(statusColor)
                binding.streamerStatusIcon.setColorFilter(statusColor, PorterDuff.Mode.SRC_IN)
                binding.statusIcon.setColorFilter(statusColor, PorterDuff.Mode.SRC_IN)
            } else if (streamer.isLive == true) {
                val statusColor = ContextCompat.getColor(context, R.color.live_color)
                binding.avatar.strokeColor = ColorStateList.valueOf(statusColor)
                val cardStrokeColor = ContextCompat.getColor(context, R.color.live_color)
                val streamerStatusParent = binding.streamerStatusParent
                streamerStatusParent.strokeColor = cardStrokeColor
                streamerStatusParent.strokeWidth = 4
                streamerStatusParent.cardElevation = 8f
                binding.streamerStatus.text = context.getString(R.string.live)
                binding.streamerStatus.setTextColor(statusColor)
                binding.streamerLiveIcon.visibility = View.VISIBLE
                binding.statusIcon.visibility = View.GONE
                binding.streamerStatusIcon.setColorFilter(statusColor, PorterDuff.Mode.SRC_IN)
            } else if (streamer.online) {
                val statusColor = ContextCompat.getColor(context, R.color.green_light)
                binding.avatar.strokeColor = ColorStateList.valueOf(statusColor)
                binding.streamerStatus.text = context.getString(R.string.online)
                binding.streamerStatus.setTextColor(statusColor)
                binding.streamerStatusIcon.setColorFilter(statusColor, PorterDuff.Mode.SRC_IN)
                binding.statusIcon.setColorFilter(statusColor, PorterDuff.Mode.SRC_IN)
            } else {
                val statusColor = ContextCompat.getColor(context, R.color.grey_600)
                binding.avatar.strokeColor = ColorStateList.valueOf(statusColor)
                binding.streamerStatus.text = context.getString(R.string.offline)
                binding.streamerStatus.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.streamerStatusIcon.setColorFilter(statusColor, PorterDuff.Mode.SRC_IN)
                binding.statusIcon.setColorFilter(
                    ContextCompat.getColor(context, R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
            }

            // Each bind replaces the previous listeners, so taps report the streamer currently
            // bound to this row.
            binding.callButton.setOnClickListener {
                itemClickListener?.onCallClick(streamer)
            }

            binding.root.setOnClickListener {
                itemClickListener?.onItemClick(streamer)
            }
            binding.verified.setOnClickListener {
                context.showToast(context.getString(R.string.verified))
            }

            if (forCard) {
                // Set bottom margin for the last item
                if (absoluteAdapterPosition + 1 == itemCount) {
                    // 70 dp converted with the system density: at density 2.0 this is 140 px.
                    setBottomMargin(
                        itemView,
                        (70 * Resources.getSystem().displayMetrics.density).toInt()
                    )
                } else {
                    // Resets the margin so a recycled former last row does not keep the extra
                    // space.
                    setBottomMargin(itemView, 0)
                }
            }
        }


    }


    /**
     * Compact card variant. Unlike the list row, it shows a "Must try" or "New" tag and a
     * favourite toggle.
     */
    inner class GridViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var binding: OnlineStreamerLiBinding = OnlineStreamerLiBinding.bind(view)

        @SuppressLint("ResourceAsColor")
        fun bind(streamer: StreamerModel) {
            val context = binding.root.context
            // Passes true to getProfile, which the list row does not.
            Glide.with(itemView.context).load(streamer.getProfile(true))
                .into(binding.userImage)

            val streamerType = streamer.name
            binding.streamerName.text = streamerType


            // Recommended takes precedence, so a streamer that is both recommended and new shows
            // "Must try".
            if (streamer.recommended) {
                binding.tag.visibility = View.VISIBLE
                binding.tag.text = "Must try"
            } else if (streamer.newUser) {
                binding.tag.visibility = View.VISIBLE
                binding.tag.text = "New"
            } else {
                binding.tag.visibility = View.GONE
            }
            binding.verified.visibility =
                if (streamer.fake) View.GONE else View.VISIBLE
            binding.streamerLiveIcon.visibility = View.GONE
            binding.streamerStatusIcon.visibility = View.VISIBLE
            // Same busy, live, online, offline priority as the list row, but only the status text
            // and icon are coloured. The live state hides the status icon and shows the live icon
            // instead.
            if (streamer.busy) {
                binding.streamerStatus.text = context.getString(R.string.busy)
                binding.streamerStatus.setTextColor(ContextCompat.getColor(context, R.color.red_500))
                binding.streamerStatusIcon.setColorFilter(
                    ContextCompat.getColor(
                        context, R.color.red_500
                    )
                )
            } else if (streamer.isLive) {
                binding.streamerStatus.text = context.getString(R.string.live)
                binding.streamerStatus.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.live_color
                    )
                )
                binding.streamerLiveIcon.visibility = View.VISIBLE
                binding.streamerStatusIcon.visibility = View.GONE
            } else if (streamer.online) {
                binding.streamerStatus.text = context.getString(R.string.online)
                binding.streamerStatusIcon.setColorFilter(
                    ContextCompat.getColor(context, R.color.green_light)
                )
                binding.streamerStatus.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.green_light
                    )
                )
            } else {
                binding.streamerStatus.text = context.getString(R.string.offline)
                binding.streamerStatusIcon.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
                binding.streamerStatus.setTextColor(ContextCompat.getColor(context, R.color.white))
            }


            // Starts from the server's follow flag, and each tap flips it locally before the
            // listener is called.
            binding.markFavourite.isSelected = streamer.currentUserFollowingThisUser
            binding.markFavourite.setOnClickListener {
                binding.heartBang.likeAnimation()
                binding.markFavourite.isSelected = (binding.markFavourite.isSelected.not())
                // position is read when the tap happens, so it reflects where the row sits at that
                // moment.
                itemClickListener?.onMarkFavouriteClick(streamer, position = position)
            }

            binding.callButton.setOnClickListener {
                itemClickListener?.onCallClick(streamer)
            }

            binding.root.setOnClickListener {
                itemClickListener?.onItemClick(streamer)
            }


            // The call button on grid cards shows only when BaseActivity.isAdmin is set.
            binding.callButton.isVisible = BaseActivity.isAdmin

            // 240 dp becomes 720 px at density 3.0.
            if (isMainTab) setViewHeight(binding.mainLayout, 240)

            // Same last-row margin rule as the list row, using position instead of
            // absoluteAdapterPosition.
            if (forCard) {
                // Set bottom margin for the last item
                if (position + 1 == itemCount) {
                    setBottomMargin(
                        itemView,
                        (70 * Resources.getSystem().displayMetrics.density).toInt()
                    )
                } else {
                    setBottomMargin(itemView, 0)
                }
            }
        }
    }

    private fun updateButtonAppearance(callButton: MaterialButton, context: Context) {

        if (callButton.isEnabled)
            callButton.apply {
                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.transparent
                    )
                )
                setTextColor(ContextCompat.getColor(context, R.color.black))
                strokeWidth = 2
            }
        else {
            callButton.apply {
                strokeWidth = 0
                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.grey_300
                    )
                )
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black_40
                    )
                )
            }
        }
    }

    /**
     * Changes only the bottom margin and keeps the other three. Views whose params carry no
     * margins are left unchanged, and exceptions are logged rather than thrown.
     */
    private fun setBottomMargin(view: View, bottomMargin: Int) {
        try {
            if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    bottomMargin
                )
                view.requestLayout()
            }
        } catch (e: Exception) {
            Timber.e(e, "Error: ")
        }
    }


    /**
     * Callbacks for the call button, the favourite toggle (with the row position) and taps on the
     * row itself. The adapter calls them only when a listener was supplied.
     */
    interface ItemClickListener {
        fun onCallClick(streamer: StreamerModel)
        fun onMarkFavouriteClick(streamer: StreamerModel, position: Int)
        fun onItemClick(streamer: StreamerModel)

    }

    /**
     * Sets a fixed height from a dp value using the system density. Any exception, such as missing
     * layout params, is logged and the height stays as before.
     */
    fun setViewHeight(view: View, heightInDp: Int) {
        try {
            val scale: Float = Resources.getSystem().displayMetrics.density
            val heightInPixels: Int = (heightInDp * scale).toInt()
            val layoutParams: ViewGroup.LayoutParams = view.layoutParams
            layoutParams.height = heightInPixels
            view.layoutParams = layoutParams
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Appends to the current list and refreshes every row.
     */
    fun addItems(streamer: ArrayList<StreamerModel>) {
        this.streamers.addAll(streamer)
        refreshAdapter()
    }

    fun refreshAdapter() {
        notifyDataSetChanged()
    }

    /** Shows [list] as the whole content, replacing the rows shown so far. */
    fun submitData(list: ArrayList<StreamerModel>) {
        // Copies the incoming list, so later changes the caller makes to it do not reach the
        // adapter.
        streamers = ArrayList(list)
        refreshAdapter()
    }

    /**
     * Each streamer is matched by id against the feed: busy, then live, then plain available.
     * Streamers missing from the feed are marked fully offline.
     */
    fun updateOnlineStatus(availableStreamerList: ArrayList<StreamerStatusModel>) {
        try {

            // With no rows there is nothing to update or notify.
            if (streamers.isEmpty()) return
            // Keyed by streamerId. If the feed holds the same id twice, the later entry wins.
            val availableStreamerMap = HashMap<Long?, StreamerStatusModel>()
            availableStreamerList.forEach {
                val streamerId = it.streamerId
                availableStreamerMap[streamerId] = it
            }
            streamers.forEach {
                val availableStreamer = availableStreamerMap[it.id]
                if (availableStreamer != null) {
                    // The busy and live branches leave online as it was, and only the
                    // plain-available branch sets it to true.
                    if (availableStreamer.busy) {
                        it.busy = true
                        it.isLive = false
                        it.livestreamId = null
                    } else if (availableStreamer.isLive) {
                        it.busy = false
                        it.isLive = true
                        it.livestreamId = availableStreamer.livestreamId
                    } else {
                        it.online = true
                        it.busy = false
                        it.isLive = false
                        it.livestreamId = null
                    }
                } else {
                    it.busy = false
                    it.online = false
                    it.isLive = false
                    it.livestreamId = null
                }
                // indexOf gives the first equal element. The Unit payload still leads to a full
                // rebind, because the adapter does not override the payload form of
                // onBindViewHolder.
                val index = streamers.indexOf(it)
                if (index != -1) {
                    notifyItemChanged(index, Unit)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }


    /**
     * Underlines the first occurrence of textToUnderline. When it is absent, indexOf returns -1
     * and the guard below leaves the text plain.
     */
    private fun createUnderlinedSpannableText(
        completeText: String,
        textToUnderline: String
    ): SpannableString {
        val spannableString = SpannableString(completeText)
        val underlineSpan = UnderlineSpan()

        val startIndex = completeText.indexOf(textToUnderline)
        val endIndex = startIndex + textToUnderline.length

        // For "Can talk about: music" and the target "Can talk about:", the range 0 to 15 is
        // underlined.
        if (startIndex >= 0 && endIndex <= completeText.length) {
            spannableString.setSpan(underlineSpan, startIndex, endIndex, 0)
        }

        return spannableString
    }

    /**
     * View type values. getItemViewType returns the value from BaseActivity, and only GRID_VIEW is
     * checked by value here.
     */
    companion object {
        const val LIST_VIEW = 1
        const val GRID_VIEW = 2
    }
}
