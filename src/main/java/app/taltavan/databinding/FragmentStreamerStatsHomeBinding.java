/*
 * Gives typed, non-null access to the named child views of the fragment_streamer_stats_home
 * layout, so callers reach each view through a field instead of searching by id. Control enters
 * through either inflate overload, which builds the view tree from that layout and may attach it
 * to a parent, and always ends in bind; bind can also be called directly on a view tree that
 * already exists. bind looks up each required id under the root in a fixed order. It either builds
 * the binding with every reference filled or throws a NullPointerException naming the first id it
 * could not find. Once built, the object only holds references: it sets no text, listeners or
 * adapters, so all behaviour belongs to the code that reads the fields.
 */
package app.taltavan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.taltavan.R;

import com.github.anastr.speedviewlib.PointerSpeedometer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentStreamerStatsHomeBinding implements ViewBinding {
    /**
     * Top of the bound hierarchy. It is kept private and exposed through getRoot. bind casts
     * whatever view it receives to ConstraintLayout, so the layout's root element must be that
     * class or a subclass.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under the appBar id. Like every field below, it is assigned once in the constructor
     * and never reassigned, so it keeps pointing at the same view object even after that view is
     * detached or the screen is rebuilt.
     */
    @NonNull
    public final AppBarLayout appBar;

    /**
     * This is the second lookup in bind. If it is absent, the error names bean_icon even when
     * later ids are also missing, because the search stops at the first failure.
     */
    @NonNull
    public final ImageView beanIcon;

    /**
     * This is one of several LinearLayout containers held here. Because the type is LinearLayout,
     * the view under call_details_parent must be a LinearLayout or a subclass; a different layout
     * class fails the cast in bind.
     */
    @NonNull
    public final LinearLayout callDetailsParent;

    /**
     * This is one of four Chip fields, together with chipLivestream, chipOneToOne and
     * chipThisWeek. The binding only holds these chips, so their checked state and listeners are
     * left entirely to the caller.
     */
    @NonNull
    public final Chip chipLastWeek;

    @NonNull
    public final Chip chipLivestream;

    @NonNull
    public final Chip chipOneToOne;

    @NonNull
    public final Chip chipThisWeek;

    /**
     * The view under collapsingToolbar must be a CollapsingToolbarLayout or a subclass. Otherwise
     * the assignment in bind throws ClassCastException instead of reporting a missing id.
     */
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * This TextView is held bare. Nothing here sets its text, so it shows whatever the layout
     * declares until a caller writes to it.
     */
    @NonNull
    public final TextView conversionRate;

    @NonNull
    public final MaterialButton dailyBtn;

    @NonNull
    public final TextView dailyEarning;

    /**
     * This is one of three RecyclerView fields, with popularRv and weeklyEarningRV. This class
     * attaches no adapter to any of them, so each stays empty until the caller supplies one.
     */
    @NonNull
    public final RecyclerView dailyEarningRV;

    @NonNull
    public final TextView earning;

    @NonNull
    public final TextView firstStreamerScore;

    @NonNull
    public final LinearLayout firstTitleHeading;

    /**
     * Typed as PointerSpeedometer from speedviewlib, so the view under gauge must be that class or
     * a subclass. Its value and range are never touched here.
     */
    @NonNull
    public final PointerSpeedometer gauge;

    @NonNull
    public final TextView giftEarning;

    /**
     * Held as ExtendedFloatingActionButton. Click handling and extend or shrink state are entirely
     * up to whoever uses the binding.
     */
    @NonNull
    public final ExtendedFloatingActionButton goLiveBtn;

    @NonNull
    public final LinearLayout headerParent;

    @NonNull
    public final LinearLayout helpContentParent;

    /**
     * imageView3 and imageView6 are plain ImageView references. The binding applies no image to
     * them, so the layout's drawable stays until a caller changes it.
     */
    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final LinearLayout livestreamDetailsParent;

    @NonNull
    public final TextView livestreamWeekGiftEarning;

    @NonNull
    public final LinearLayout ll;

    /**
     * Both ll and llUnblock are LinearLayout fields whose names match their ids exactly. Each is a
     * required lookup, like every other field.
     */
    @NonNull
    public final LinearLayout llUnblock;

    /**
     * This is one of two ConstraintLayout children held here, with performanceMeter, apart from
     * the root itself.
     */
    @NonNull
    public final ConstraintLayout meterLayout;

    @NonNull
    public final LinearLayout nextCallRateParent;

    @NonNull
    public final TextView nextWeek;

    @NonNull
    public final TextView nextWeekCallRate;

    @NonNull
    public final TextView notExclusiveText;

    @NonNull
    public final TextView onlineEarning;

    @NonNull
    public final TextView otherBonus;

    @NonNull
    public final TextView performanceBalance;

    @NonNull
    public final TextView performanceBalanceMessage;

    @NonNull
    public final ConstraintLayout performanceMeter;

    @NonNull
    public final TextView performanceMeterTv;

    @NonNull
    public final RecyclerView popularRv;

    /**
     * Typed as MaterialCardView, so only card and View methods are reachable through this field
     * without a further cast.
     */
    @NonNull
    public final MaterialCardView progress;

    @NonNull
    public final LinearLayout rewardBoxParent;

    @NonNull
    public final TextView secondStreamerScore;

    @NonNull
    public final LinearLayout secondTitleHeading;

    /**
     * This is the only RelativeLayout field. Changing that container's class in the layout
     * requires changing this type, the constructor parameter and the lookup in bind together.
     */
    @NonNull
    public final RelativeLayout speedViewParentLayout;

    /**
     * This is one of two ChipGroup fields, with tabStatusGroup. The chips above are held as
     * separate fields, so the layout alone decides which group each chip sits in.
     */
    @NonNull
    public final ChipGroup statusGroup;

    @NonNull
    public final TextView statusText;

    /**
     * Starts a set of seven streamerFirst fields: earning, name, pic, status, status background,
     * status icon and tag. The streamerSecond and streamerThird sets mirror this set field for
     * field. Adding a view to one set means adding a field, a constructor parameter, an assignment
     * and a lookup in bind.
     */
    @NonNull
    public final TextView streamerFirstEarning;

    @NonNull
    public final TextView streamerFirstName;

    /**
     * This is one of three CircleImageView fields, one per streamer set. Since CircleImageView
     * extends ImageView, the usual image setters apply.
     */
    @NonNull
    public final CircleImageView streamerFirstPic;

    @NonNull
    public final TextView streamerFirstStatus;

    @NonNull
    public final LinearLayout streamerFirstStatusBg;

    @NonNull
    public final ImageView streamerFirstStatusIcon;

    @NonNull
    public final LinearLayout streamerFirstTag;

    @NonNull
    public final TextView streamerSecondEarning;

    @NonNull
    public final TextView streamerSecondName;

    @NonNull
    public final CircleImageView streamerSecondPic;

    @NonNull
    public final TextView streamerSecondStatus;

    @NonNull
    public final LinearLayout streamerSecondStatusBg;

    @NonNull
    public final ImageView streamerSecondStatusIcon;

    @NonNull
    public final LinearLayout streamerSecondTag;

    /**
     * Sits between the second and third streamer sets only because the fields run in alphabetical
     * order. The field order says nothing about where the view appears on screen.
     */
    @NonNull
    public final LinearLayout streamerStatusParent;

    @NonNull
    public final TextView streamerThirdEarning;

    @NonNull
    public final TextView streamerThirdName;

    @NonNull
    public final CircleImageView streamerThirdPic;

    @NonNull
    public final TextView streamerThirdStatus;

    @NonNull
    public final LinearLayout streamerThirdStatusBg;

    @NonNull
    public final ImageView streamerThirdStatusIcon;

    @NonNull
    public final LinearLayout streamerThirdTag;

    /**
     * Held as SwipeRefreshLayout. Its refreshing flag and refresh listener stay with the caller,
     * since nothing here sets them.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final LinearLayout tabGroupLL;

    @NonNull
    public final ChipGroup tabStatusGroup;

    /**
     * This is one of three score TextViews, with firstStreamerScore and secondStreamerScore. Each
     * is paired with a title heading LinearLayout of the same ordinal.
     */
    @NonNull
    public final TextView thirdStreamerScore;

    @NonNull
    public final LinearLayout thirdTitleHeading;

    @NonNull
    public final TextView todayCalls;

    @NonNull
    public final TextView todayLivestreamGiftEarning;

    @NonNull
    public final LinearLayout topThreePerformerBox;

    @NonNull
    public final TextView totalCalls;

    /**
     * unblockRequestBox and unblockRequestBtn are bound independently. Hiding the box through this
     * field does not change the button reference, which stays valid.
     */
    @NonNull
    public final LinearLayout unblockRequestBox;

    @NonNull
    public final MaterialButton unblockRequestBtn;

    @NonNull
    public final TextView videoCallEarning;

    /**
     * Declared as plain View, so any view class that carries the view id passes the type check in
     * bind. Only a missing view can make that lookup fail.
     */
    @NonNull
    public final View view;

    @NonNull
    public final ImageView weekBeanIcon;

    @NonNull
    public final TextView weekEarning;

    /**
     * This is one of three MaterialButton fields, with dailyBtn and unblockRequestBtn. A plain
     * Button under any of their ids fails the cast in bind.
     */
    @NonNull
    public final MaterialButton weeklyBtn;

    @NonNull
    public final TextView weeklyEarning;

    /**
     * This is the last field and the last lookup in bind. Its id is reported only when every
     * earlier lookup has succeeded.
     */
    @NonNull
    public final RecyclerView weeklyEarningRV;

    /**
     * Private, so the only caller is bind, which passes each argument after checking it is
     * non-null. The parameter order must match the argument list in bind's return statement. Many
     * parameters share a type such as TextView, LinearLayout or ImageView, so swapping two of the
     * same type still compiles but binds the wrong view to a field.
     */
    private FragmentStreamerStatsHomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull ImageView beanIcon,
            @NonNull LinearLayout callDetailsParent,
            @NonNull Chip chipLastWeek,
            @NonNull Chip chipLivestream,
            @NonNull Chip chipOneToOne,
            @NonNull Chip chipThisWeek,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull TextView conversionRate,
            @NonNull MaterialButton dailyBtn,
            @NonNull TextView dailyEarning,
            @NonNull RecyclerView dailyEarningRV,
            @NonNull TextView earning,
            @NonNull TextView firstStreamerScore,
            @NonNull LinearLayout firstTitleHeading,
            @NonNull PointerSpeedometer gauge,
            @NonNull TextView giftEarning,
            @NonNull ExtendedFloatingActionButton goLiveBtn,
            @NonNull LinearLayout headerParent,
            @NonNull LinearLayout helpContentParent,
            @NonNull ImageView imageView3,
            @NonNull ImageView imageView6,
            @NonNull LinearLayout livestreamDetailsParent,
            @NonNull TextView livestreamWeekGiftEarning,
            @NonNull LinearLayout ll,
            @NonNull LinearLayout llUnblock,
            @NonNull ConstraintLayout meterLayout,
            @NonNull LinearLayout nextCallRateParent,
            @NonNull TextView nextWeek,
            @NonNull TextView nextWeekCallRate,
            @NonNull TextView notExclusiveText,
            @NonNull TextView onlineEarning,
            @NonNull TextView otherBonus,
            @NonNull TextView performanceBalance,
            @NonNull TextView performanceBalanceMessage,
            @NonNull ConstraintLayout performanceMeter,
            @NonNull TextView performanceMeterTv,
            @NonNull RecyclerView popularRv,
            @NonNull MaterialCardView progress,
            @NonNull LinearLayout rewardBoxParent,
            @NonNull TextView secondStreamerScore,
            @NonNull LinearLayout secondTitleHeading,
            @NonNull RelativeLayout speedViewParentLayout,
            @NonNull ChipGroup statusGroup,
            @NonNull TextView statusText,
            @NonNull TextView streamerFirstEarning,
            @NonNull TextView streamerFirstName,
            @NonNull CircleImageView streamerFirstPic,
            @NonNull TextView streamerFirstStatus,
            @NonNull LinearLayout streamerFirstStatusBg,
            @NonNull ImageView streamerFirstStatusIcon,
            @NonNull LinearLayout streamerFirstTag,
            @NonNull TextView streamerSecondEarning,
            @NonNull TextView streamerSecondName,
            @NonNull CircleImageView streamerSecondPic,
            @NonNull TextView streamerSecondStatus,
            @NonNull LinearLayout streamerSecondStatusBg,
            @NonNull ImageView streamerSecondStatusIcon,
            @NonNull LinearLayout streamerSecondTag,
            @NonNull LinearLayout streamerStatusParent,
            @NonNull TextView streamerThirdEarning,
            @NonNull TextView streamerThirdName,
            @NonNull CircleImageView streamerThirdPic,
            @NonNull TextView streamerThirdStatus,
            @NonNull LinearLayout streamerThirdStatusBg,
            @NonNull ImageView streamerThirdStatusIcon,
            @NonNull LinearLayout streamerThirdTag,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull LinearLayout tabGroupLL,
            @NonNull ChipGroup tabStatusGroup,
            @NonNull TextView thirdStreamerScore,
            @NonNull LinearLayout thirdTitleHeading,
            @NonNull TextView todayCalls,
            @NonNull TextView todayLivestreamGiftEarning,
            @NonNull LinearLayout topThreePerformerBox,
            @NonNull TextView totalCalls,
            @NonNull LinearLayout unblockRequestBox,
            @NonNull MaterialButton unblockRequestBtn,
            @NonNull TextView videoCallEarning,
            @NonNull View view,
            @NonNull ImageView weekBeanIcon,
            @NonNull TextView weekEarning,
            @NonNull MaterialButton weeklyBtn,
            @NonNull TextView weeklyEarning,
            @NonNull RecyclerView weeklyEarningRV) {
        // These are plain field stores with no checks or side effects. Each field refers to the
        // same view object that lives in the hierarchy; no view is copied.
        this.rootView = rootView;
        this.appBar = appBar;
        this.beanIcon = beanIcon;
        this.callDetailsParent = callDetailsParent;
        this.chipLastWeek = chipLastWeek;
        this.chipLivestream = chipLivestream;
        this.chipOneToOne = chipOneToOne;
        this.chipThisWeek = chipThisWeek;
        this.collapsingToolbar = collapsingToolbar;
        this.conversionRate = conversionRate;
        this.dailyBtn = dailyBtn;
        this.dailyEarning = dailyEarning;
        this.dailyEarningRV = dailyEarningRV;
        this.earning = earning;
        this.firstStreamerScore = firstStreamerScore;
        this.firstTitleHeading = firstTitleHeading;
        this.gauge = gauge;
        this.giftEarning = giftEarning;
        this.goLiveBtn = goLiveBtn;
        this.headerParent = headerParent;
        this.helpContentParent = helpContentParent;
        this.imageView3 = imageView3;
        this.imageView6 = imageView6;
        this.livestreamDetailsParent = livestreamDetailsParent;
        this.livestreamWeekGiftEarning = livestreamWeekGiftEarning;
        this.ll = ll;
        this.llUnblock = llUnblock;
        this.meterLayout = meterLayout;
        this.nextCallRateParent = nextCallRateParent;
        this.nextWeek = nextWeek;
        this.nextWeekCallRate = nextWeekCallRate;
        this.notExclusiveText = notExclusiveText;
        this.onlineEarning = onlineEarning;
        this.otherBonus = otherBonus;
        this.performanceBalance = performanceBalance;
        this.performanceBalanceMessage = performanceBalanceMessage;
        this.performanceMeter = performanceMeter;
        this.performanceMeterTv = performanceMeterTv;
        this.popularRv = popularRv;
        this.progress = progress;
        this.rewardBoxParent = rewardBoxParent;
        this.secondStreamerScore = secondStreamerScore;
        this.secondTitleHeading = secondTitleHeading;
        this.speedViewParentLayout = speedViewParentLayout;
        this.statusGroup = statusGroup;
        this.statusText = statusText;
        this.streamerFirstEarning = streamerFirstEarning;
        this.streamerFirstName = streamerFirstName;
        this.streamerFirstPic = streamerFirstPic;
        this.streamerFirstStatus = streamerFirstStatus;
        this.streamerFirstStatusBg = streamerFirstStatusBg;
        this.streamerFirstStatusIcon = streamerFirstStatusIcon;
        this.streamerFirstTag = streamerFirstTag;
        this.streamerSecondEarning = streamerSecondEarning;
        this.streamerSecondName = streamerSecondName;
        this.streamerSecondPic = streamerSecondPic;
        this.streamerSecondStatus = streamerSecondStatus;
        this.streamerSecondStatusBg = streamerSecondStatusBg;
        this.streamerSecondStatusIcon = streamerSecondStatusIcon;
        this.streamerSecondTag = streamerSecondTag;
        this.streamerStatusParent = streamerStatusParent;
        this.streamerThirdEarning = streamerThirdEarning;
        this.streamerThirdName = streamerThirdName;
        this.streamerThirdPic = streamerThirdPic;
        this.streamerThirdStatus = streamerThirdStatus;
        this.streamerThirdStatusBg = streamerThirdStatusBg;
        this.streamerThirdStatusIcon = streamerThirdStatusIcon;
        this.streamerThirdTag = streamerThirdTag;
        this.swipeRefresh = swipeRefresh;
        this.tabGroupLL = tabGroupLL;
        this.tabStatusGroup = tabStatusGroup;
        this.thirdStreamerScore = thirdStreamerScore;
        this.thirdTitleHeading = thirdTitleHeading;
        this.todayCalls = todayCalls;
        this.todayLivestreamGiftEarning = todayLivestreamGiftEarning;
        this.topThreePerformerBox = topThreePerformerBox;
        this.totalCalls = totalCalls;
        this.unblockRequestBox = unblockRequestBox;
        this.unblockRequestBtn = unblockRequestBtn;
        this.videoCallEarning = videoCallEarning;
        this.view = view;
        this.weekBeanIcon = weekBeanIcon;
        this.weekEarning = weekEarning;
        this.weeklyBtn = weeklyBtn;
        this.weeklyEarning = weeklyEarning;
        this.weeklyEarningRV = weeklyEarningRV;
    }

    /**
     * Satisfies ViewBinding by returning the root that bind received, narrowed to
     * ConstraintLayout. Every field's view was found below this root.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes have no parent to resolve against.
     * The result is not attached anywhere, and callers must add getRoot to a container themselves.
     */
    @NonNull
    public static FragmentStreamerStatsHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with parent null and attachToParent false. With those arguments the null
        // parent never reaches addView.
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because addView is
     * called on it directly and a null parent throws there.
     */
    @NonNull
    public static FragmentStreamerStatsHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false as attachToRoot, even when attachToParent is true. Passing parent
        // still lets the inflater build layout params for the root from that parent. Attaching by
        // hand afterwards means the inflated root itself is returned, rather than the parent that
        // inflate would return if it did the attaching.
        View root = inflater.inflate(R.layout.fragment_streamer_stats_home, parent, false);
        // Attaching happens before bind. If bind then throws for a missing view, the root has
        // already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing or mistyped view makes bind throw here, so inflate either returns a fully
        // populated binding or throws.
        return bind(root);
    }

    /**
     * Looks up each view under rootView one id at a time, in a fixed order, and builds the binding
     * only once all are found. The first null result ends the search and becomes a
     * NullPointerException naming that id. rootView must also be a ConstraintLayout, but that cast
     * is checked only after all lookups pass.
     */
    @NonNull
    public static FragmentStreamerStatsHomeBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a break it still holds the id that failed. The
        // error path after the labeled block reads it.
        int id;
        // This labeled block acts as a forward jump. Each failed check breaks out to the error
        // code that follows the block, while the success path returns from inside it and never
        // reaches that code. The label shares its name with a String variable further down; Java
        // keeps labels and variables in separate namespaces, so both compile.
        missingId: {
            // Lookups run in field order, which is alphabetical by field name. When several views
            // are missing, only the earliest in this order is reported; for example, if both
            // bean_icon and gauge are absent, the message names bean_icon.
            id = R.id.appBar;
            // findChildViewById searches below rootView and returns null when nothing carries the
            // id. Its result is cast to the declared type at this assignment, so a view of the
            // wrong class throws ClassCastException here instead of reaching the missing-id
            // message.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // Worked example: appBar is found, but nothing carries bean_icon. id is set to that
            // constant here, the check below breaks out, and the message reads "Missing required
            // view with ID: " followed by the full resource name, which ends in id/bean_icon.
            id = R.id.bean_icon;
            ImageView beanIcon = ViewBindings.findChildViewById(rootView, id);
            if (beanIcon == null) {
                break missingId;
            }

            id = R.id.call_details_parent;
            LinearLayout callDetailsParent = ViewBindings.findChildViewById(rootView, id);
            if (callDetailsParent == null) {
                break missingId;
            }

            // The four chip lookups run back to back. A layout that drops any one chip fails at
            // that point even if the screen never uses it, because bind treats every id as
            // required.
            id = R.id.chip_last_week;
            Chip chipLastWeek = ViewBindings.findChildViewById(rootView, id);
            if (chipLastWeek == null) {
                break missingId;
            }

            id = R.id.chip_livestream;
            Chip chipLivestream = ViewBindings.findChildViewById(rootView, id);
            if (chipLivestream == null) {
                break missingId;
            }

            id = R.id.chip_one_to_one;
            Chip chipOneToOne = ViewBindings.findChildViewById(rootView, id);
            if (chipOneToOne == null) {
                break missingId;
            }

            id = R.id.chip_this_week;
            Chip chipThisWeek = ViewBindings.findChildViewById(rootView, id);
            if (chipThisWeek == null) {
                break missingId;
            }

            id = R.id.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.conversion_rate;
            TextView conversionRate = ViewBindings.findChildViewById(rootView, id);
            if (conversionRate == null) {
                break missingId;
            }

            // This cast accepts MaterialButton and its subclasses only. A plain Button or an
            // AppCompatButton under this id throws ClassCastException at this assignment.
            id = R.id.dailyBtn;
            MaterialButton dailyBtn = ViewBindings.findChildViewById(rootView, id);
            if (dailyBtn == null) {
                break missingId;
            }

            id = R.id.dailyEarning;
            TextView dailyEarning = ViewBindings.findChildViewById(rootView, id);
            if (dailyEarning == null) {
                break missingId;
            }

            id = R.id.dailyEarningRV;
            RecyclerView dailyEarningRV = ViewBindings.findChildViewById(rootView, id);
            if (dailyEarningRV == null) {
                break missingId;
            }

            id = R.id.earning;
            TextView earning = ViewBindings.findChildViewById(rootView, id);
            if (earning == null) {
                break missingId;
            }

            id = R.id.first_streamer_score;
            TextView firstStreamerScore = ViewBindings.findChildViewById(rootView, id);
            if (firstStreamerScore == null) {
                break missingId;
            }

            id = R.id.first_title_heading;
            LinearLayout firstTitleHeading = ViewBindings.findChildViewById(rootView, id);
            if (firstTitleHeading == null) {
                break missingId;
            }

            // The gauge's class is checked only through the cast on this line. None of its
            // configuration is read or validated.
            id = R.id.gauge;
            PointerSpeedometer gauge = ViewBindings.findChildViewById(rootView, id);
            if (gauge == null) {
                break missingId;
            }

            id = R.id.gift_earning;
            TextView giftEarning = ViewBindings.findChildViewById(rootView, id);
            if (giftEarning == null) {
                break missingId;
            }

            id = R.id.go_live_btn;
            ExtendedFloatingActionButton goLiveBtn = ViewBindings.findChildViewById(rootView, id);
            if (goLiveBtn == null) {
                break missingId;
            }

            id = R.id.header_parent;
            LinearLayout headerParent = ViewBindings.findChildViewById(rootView, id);
            if (headerParent == null) {
                break missingId;
            }

            id = R.id.help_content_parent;
            LinearLayout helpContentParent = ViewBindings.findChildViewById(rootView, id);
            if (helpContentParent == null) {
                break missingId;
            }

            // The ImageView lookups accept any ImageView subclass, including CircleImageView,
            // since the cast only requires ImageView.
            id = R.id.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.imageView6;
            ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
            if (imageView6 == null) {
                break missingId;
            }

            id = R.id.livestream_details_parent;
            LinearLayout livestreamDetailsParent = ViewBindings.findChildViewById(rootView, id);
            if (livestreamDetailsParent == null) {
                break missingId;
            }

            id = R.id.livestream_week_gift_earning;
            TextView livestreamWeekGiftEarning = ViewBindings.findChildViewById(rootView, id);
            if (livestreamWeekGiftEarning == null) {
                break missingId;
            }

            id = R.id.ll;
            LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.llUnblock;
            LinearLayout llUnblock = ViewBindings.findChildViewById(rootView, id);
            if (llUnblock == null) {
                break missingId;
            }

            id = R.id.meter_layout;
            ConstraintLayout meterLayout = ViewBindings.findChildViewById(rootView, id);
            if (meterLayout == null) {
                break missingId;
            }

            id = R.id.next_call_rate_parent;
            LinearLayout nextCallRateParent = ViewBindings.findChildViewById(rootView, id);
            if (nextCallRateParent == null) {
                break missingId;
            }

            id = R.id.next_week;
            TextView nextWeek = ViewBindings.findChildViewById(rootView, id);
            if (nextWeek == null) {
                break missingId;
            }

            id = R.id.next_week_call_rate;
            TextView nextWeekCallRate = ViewBindings.findChildViewById(rootView, id);
            if (nextWeekCallRate == null) {
                break missingId;
            }

            id = R.id.notExclusiveText;
            TextView notExclusiveText = ViewBindings.findChildViewById(rootView, id);
            if (notExclusiveText == null) {
                break missingId;
            }

            id = R.id.online_earning;
            TextView onlineEarning = ViewBindings.findChildViewById(rootView, id);
            if (onlineEarning == null) {
                break missingId;
            }

            id = R.id.other_bonus;
            TextView otherBonus = ViewBindings.findChildViewById(rootView, id);
            if (otherBonus == null) {
                break missingId;
            }

            id = R.id.performance_balance;
            TextView performanceBalance = ViewBindings.findChildViewById(rootView, id);
            if (performanceBalance == null) {
                break missingId;
            }

            id = R.id.performance_balance_message;
            TextView performanceBalanceMessage = ViewBindings.findChildViewById(rootView, id);
            if (performanceBalanceMessage == null) {
                break missingId;
            }

            id = R.id.performance_meter;
            ConstraintLayout performanceMeter = ViewBindings.findChildViewById(rootView, id);
            if (performanceMeter == null) {
                break missingId;
            }

            id = R.id.performance_meter_tv;
            TextView performanceMeterTv = ViewBindings.findChildViewById(rootView, id);
            if (performanceMeterTv == null) {
                break missingId;
            }

            id = R.id.popular_rv;
            RecyclerView popularRv = ViewBindings.findChildViewById(rootView, id);
            if (popularRv == null) {
                break missingId;
            }

            // The view under progress is cast to MaterialCardView. Replacing it in the layout with
            // some other widget would fail here with ClassCastException, not with the missing-id
            // error.
            id = R.id.progress;
            MaterialCardView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.rewardBoxParent;
            LinearLayout rewardBoxParent = ViewBindings.findChildViewById(rootView, id);
            if (rewardBoxParent == null) {
                break missingId;
            }

            id = R.id.second_streamer_score;
            TextView secondStreamerScore = ViewBindings.findChildViewById(rootView, id);
            if (secondStreamerScore == null) {
                break missingId;
            }

            id = R.id.second_title_heading;
            LinearLayout secondTitleHeading = ViewBindings.findChildViewById(rootView, id);
            if (secondTitleHeading == null) {
                break missingId;
            }

            id = R.id.speedView_parent_layout;
            RelativeLayout speedViewParentLayout = ViewBindings.findChildViewById(rootView, id);
            if (speedViewParentLayout == null) {
                break missingId;
            }

            id = R.id.status_group;
            ChipGroup statusGroup = ViewBindings.findChildViewById(rootView, id);
            if (statusGroup == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The seven streamerFirst lookups run in alphabetical rather than visual order, and
            // the second and third sets follow the same pattern. Renaming one field can therefore
            // move its lookup, and change which id is reported first when several are missing.
            id = R.id.streamer_first_earning;
            TextView streamerFirstEarning = ViewBindings.findChildViewById(rootView, id);
            if (streamerFirstEarning == null) {
                break missingId;
            }

            id = R.id.streamer_first_name;
            TextView streamerFirstName = ViewBindings.findChildViewById(rootView, id);
            if (streamerFirstName == null) {
                break missingId;
            }

            id = R.id.streamer_first_pic;
            CircleImageView streamerFirstPic = ViewBindings.findChildViewById(rootView, id);
            if (streamerFirstPic == null) {
                break missingId;
            }

            id = R.id.streamer_first_status;
            TextView streamerFirstStatus = ViewBindings.findChildViewById(rootView, id);
            if (streamerFirstStatus == null) {
                break missingId;
            }

            id = R.id.streamer_first_status_bg;
            LinearLayout streamerFirstStatusBg = ViewBindings.findChildViewById(rootView, id);
            if (streamerFirstStatusBg == null) {
                break missingId;
            }

            id = R.id.streamer_first_status_icon;
            ImageView streamerFirstStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (streamerFirstStatusIcon == null) {
                break missingId;
            }

            id = R.id.streamer_first_tag;
            LinearLayout streamerFirstTag = ViewBindings.findChildViewById(rootView, id);
            if (streamerFirstTag == null) {
                break missingId;
            }

            id = R.id.streamer_second_earning;
            TextView streamerSecondEarning = ViewBindings.findChildViewById(rootView, id);
            if (streamerSecondEarning == null) {
                break missingId;
            }

            id = R.id.streamer_second_name;
            TextView streamerSecondName = ViewBindings.findChildViewById(rootView, id);
            if (streamerSecondName == null) {
                break missingId;
            }

            id = R.id.streamer_second_pic;
            CircleImageView streamerSecondPic = ViewBindings.findChildViewById(rootView, id);
            if (streamerSecondPic == null) {
                break missingId;
            }

            id = R.id.streamer_second_status;
            TextView streamerSecondStatus = ViewBindings.findChildViewById(rootView, id);
            if (streamerSecondStatus == null) {
                break missingId;
            }

            id = R.id.streamer_second_status_bg;
            LinearLayout streamerSecondStatusBg = ViewBindings.findChildViewById(rootView, id);
            if (streamerSecondStatusBg == null) {
                break missingId;
            }

            id = R.id.streamer_second_status_icon;
            ImageView streamerSecondStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (streamerSecondStatusIcon == null) {
                break missingId;
            }

            id = R.id.streamer_second_tag;
            LinearLayout streamerSecondTag = ViewBindings.findChildViewById(rootView, id);
            if (streamerSecondTag == null) {
                break missingId;
            }

            // streamerStatusParent is checked between the second and third streamer sets purely
            // because of alphabetical ordering. Its failure is reported only if every second-set
            // view was found.
            id = R.id.streamer_status_parent;
            LinearLayout streamerStatusParent = ViewBindings.findChildViewById(rootView, id);
            if (streamerStatusParent == null) {
                break missingId;
            }

            id = R.id.streamer_third_earning;
            TextView streamerThirdEarning = ViewBindings.findChildViewById(rootView, id);
            if (streamerThirdEarning == null) {
                break missingId;
            }

            id = R.id.streamer_third_name;
            TextView streamerThirdName = ViewBindings.findChildViewById(rootView, id);
            if (streamerThirdName == null) {
                break missingId;
            }

            id = R.id.streamer_third_pic;
            CircleImageView streamerThirdPic = ViewBindings.findChildViewById(rootView, id);
            if (streamerThirdPic == null) {
                break missingId;
            }

            id = R.id.streamer_third_status;
            TextView streamerThirdStatus = ViewBindings.findChildViewById(rootView, id);
            if (streamerThirdStatus == null) {
                break missingId;
            }

            id = R.id.streamer_third_status_bg;
            LinearLayout streamerThirdStatusBg = ViewBindings.findChildViewById(rootView, id);
            if (streamerThirdStatusBg == null) {
                break missingId;
            }

            id = R.id.streamer_third_status_icon;
            ImageView streamerThirdStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (streamerThirdStatusIcon == null) {
                break missingId;
            }

            id = R.id.streamer_third_tag;
            LinearLayout streamerThirdTag = ViewBindings.findChildViewById(rootView, id);
            if (streamerThirdTag == null) {
                break missingId;
            }

            // SwipeRefreshLayout must be found below rootView. The root itself is never matched by
            // this search, and it must be a ConstraintLayout anyway.
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.tabGroupLL;
            LinearLayout tabGroupLL = ViewBindings.findChildViewById(rootView, id);
            if (tabGroupLL == null) {
                break missingId;
            }

            id = R.id.tabStatusGroup;
            ChipGroup tabStatusGroup = ViewBindings.findChildViewById(rootView, id);
            if (tabStatusGroup == null) {
                break missingId;
            }

            id = R.id.third_streamer_score;
            TextView thirdStreamerScore = ViewBindings.findChildViewById(rootView, id);
            if (thirdStreamerScore == null) {
                break missingId;
            }

            id = R.id.third_title_heading;
            LinearLayout thirdTitleHeading = ViewBindings.findChildViewById(rootView, id);
            if (thirdTitleHeading == null) {
                break missingId;
            }

            id = R.id.today_calls;
            TextView todayCalls = ViewBindings.findChildViewById(rootView, id);
            if (todayCalls == null) {
                break missingId;
            }

            id = R.id.today_livestream_gift_earning;
            TextView todayLivestreamGiftEarning = ViewBindings.findChildViewById(rootView, id);
            if (todayLivestreamGiftEarning == null) {
                break missingId;
            }

            id = R.id.topThreePerformerBox;
            LinearLayout topThreePerformerBox = ViewBindings.findChildViewById(rootView, id);
            if (topThreePerformerBox == null) {
                break missingId;
            }

            id = R.id.total_calls;
            TextView totalCalls = ViewBindings.findChildViewById(rootView, id);
            if (totalCalls == null) {
                break missingId;
            }

            id = R.id.unblockRequestBox;
            LinearLayout unblockRequestBox = ViewBindings.findChildViewById(rootView, id);
            if (unblockRequestBox == null) {
                break missingId;
            }

            id = R.id.unblockRequestBtn;
            MaterialButton unblockRequestBtn = ViewBindings.findChildViewById(rootView, id);
            if (unblockRequestBtn == null) {
                break missingId;
            }

            id = R.id.video_call_earning;
            TextView videoCallEarning = ViewBindings.findChildViewById(rootView, id);
            if (videoCallEarning == null) {
                break missingId;
            }

            // This lookup is typed only as View, so no ClassCastException can arise here; the only
            // possible failure is absence.
            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.week_bean_icon;
            ImageView weekBeanIcon = ViewBindings.findChildViewById(rootView, id);
            if (weekBeanIcon == null) {
                break missingId;
            }

            id = R.id.week_earning;
            TextView weekEarning = ViewBindings.findChildViewById(rootView, id);
            if (weekEarning == null) {
                break missingId;
            }

            id = R.id.weeklyBtn;
            MaterialButton weeklyBtn = ViewBindings.findChildViewById(rootView, id);
            if (weeklyBtn == null) {
                break missingId;
            }

            id = R.id.weeklyEarning;
            TextView weeklyEarning = ViewBindings.findChildViewById(rootView, id);
            if (weeklyEarning == null) {
                break missingId;
            }

            // This is the last required id. Once it passes, no null remains possible and the
            // constructor call below runs.
            id = R.id.weeklyEarningRV;
            RecyclerView weeklyEarningRV = ViewBindings.findChildViewById(rootView, id);
            if (weeklyEarningRV == null) {
                break missingId;
            }

            // Reached only when all lookups have succeeded. rootView is cast here, so a root of
            // another class throws ClassCastException after all the searching. Arguments are
            // listed in constructor parameter order.
            return new FragmentStreamerStatsHomeBinding((ConstraintLayout) rootView, appBar, beanIcon,
                    callDetailsParent, chipLastWeek, chipLivestream, chipOneToOne, chipThisWeek,
                    collapsingToolbar, conversionRate, dailyBtn, dailyEarning, dailyEarningRV,
                    earning, firstStreamerScore, firstTitleHeading, gauge, giftEarning, goLiveBtn,
                    headerParent, helpContentParent, imageView3, imageView6, livestreamDetailsParent,
                    livestreamWeekGiftEarning, ll, llUnblock, meterLayout, nextCallRateParent,
                    nextWeek, nextWeekCallRate, notExclusiveText, onlineEarning, otherBonus,
                    performanceBalance, performanceBalanceMessage, performanceMeter,
                    performanceMeterTv, popularRv, progress, rewardBoxParent, secondStreamerScore,
                    secondTitleHeading, speedViewParentLayout, statusGroup, statusText,
                    streamerFirstEarning, streamerFirstName, streamerFirstPic, streamerFirstStatus,
                    streamerFirstStatusBg, streamerFirstStatusIcon, streamerFirstTag,
                    streamerSecondEarning, streamerSecondName, streamerSecondPic,
                    streamerSecondStatus, streamerSecondStatusBg, streamerSecondStatusIcon,
                    streamerSecondTag, streamerStatusParent, streamerThirdEarning, streamerThirdName,
                    streamerThirdPic, streamerThirdStatus, streamerThirdStatusBg,
                    streamerThirdStatusIcon, streamerThirdTag, swipeRefresh, tabGroupLL,
                    tabStatusGroup, thirdStreamerScore, thirdTitleHeading, todayCalls,
                    todayLivestreamGiftEarning, topThreePerformerBox, totalCalls, unblockRequestBox,
                    unblockRequestBtn, videoCallEarning, view, weekBeanIcon, weekEarning, weeklyBtn,
                    weeklyEarning, weeklyEarningRV);
        }
        // Reached only through a break. The failed id is turned back into its resource name for
        // the message. If id were not a known resource, getResourceName would throw
        // Resources.NotFoundException instead of the exception below.
        String missingId = rootView.getResources().getResourceName(id);
        // This NullPointerException signals a required view that the layout lacks. It propagates
        // out of bind and out of both inflate overloads, so no partly filled binding is ever
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
