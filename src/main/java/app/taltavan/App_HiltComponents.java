/*
 * Declares the app's dependency-injection component tree through Dagger and Hilt annotations. The
 * singleton root, SingletonC, has two children: the activity-retained scope and the service scope.
 * The activity-retained scope has two children: the activity scope and the view-model scope. The
 * activity scope has two children: the fragment scope and the plain view scope. The fragment scope
 * has one child, the view-with-fragment scope. Parent–child links come from the nested builder
 * modules, not from the types themselves. Each component picks up the bindings of its ancestors,
 * and it lists the injector interfaces of the Android classes it injects.
 */
package app.taltavan;

import app.taltavan.common.di.ActivityModule;
import app.taltavan.common.di.AppModule;
import app.taltavan.common.utils.custom.TabFragment_GeneratedInjector;
import app.taltavan.common.utils.custom.mediaslider.ImageAndVideoActivity_GeneratedInjector;
import app.taltavan.common.utils.custom.mediaslider.MediaSliderActivity_GeneratedInjector;
import app.taltavan.common.utils.receivers.HeadsUpNotificationActionReceiver_GeneratedInjector;
import app.taltavan.common.utils.receivers.LiveStreamBroadcastReceiver_GeneratedInjector;
import app.taltavan.common.utils.receivers.UserCohostBroadcastReceiver_GeneratedInjector;
import app.taltavan.service.FirebaseNotificationService_GeneratedInjector;
import app.taltavan.service.LiveStreamingService_GeneratedInjector;
import app.taltavan.service.NotificationClickReceiver_GeneratedInjector;
import app.taltavan.service.PingService_GeneratedInjector;
import app.taltavan.service.QrPaymentService_GeneratedInjector;
import app.taltavan.service.UserCohostService_GeneratedInjector;
import app.taltavan.service.VideoCallService_GeneratedInjector;
import app.taltavan.ui.SplashActivity_GeneratedInjector;
import app.taltavan.ui.bottomsheet.AgentStreamerFilterBottomSheet_GeneratedInjector;
import app.taltavan.ui.bottomsheet.FilterAndSortBottomSheet_GeneratedInjector;
import app.taltavan.ui.bottomsheet.GiftBottomSheet_GeneratedInjector;
import app.taltavan.ui.bottomsheet.InterestAndLanguage_GeneratedInjector;
import app.taltavan.ui.bottomsheet.LanguageFilterBottomSheet_GeneratedInjector;
import app.taltavan.ui.bottomsheet.RateUsSheet_GeneratedInjector;
import app.taltavan.ui.bottomsheet.ReferrerSheet_GeneratedInjector;
import app.taltavan.ui.bottomsheet.ScratchCardSheet_GeneratedInjector;
import app.taltavan.ui.bottomsheet.TicketMediaSelectionSheet_GeneratedInjector;
import app.taltavan.ui.bottomsheet.UnblockRequestBottomSheet_GeneratedInjector;
import app.taltavan.ui.bottomsheet.VerifyFirebaseOTPSheet_GeneratedInjector;
import app.taltavan.ui.bottomsheet.VerifyNumberFirebaseSheet_GeneratedInjector;
import app.taltavan.ui.bottomsheet.VerifyNumberSheet_GeneratedInjector;
import app.taltavan.ui.bottomsheet.VerifyOTPSheet_GeneratedInjector;
import app.taltavan.ui.call.CallActivity_GeneratedInjector;
import app.taltavan.ui.call.CallViewModel_HiltModules;
import app.taltavan.ui.call.ZegoVideoCallActivity_GeneratedInjector;
import app.taltavan.ui.chat.AgentBroadcastChatActivity_GeneratedInjector;
import app.taltavan.ui.chat.ChatActivity_GeneratedInjector;
import app.taltavan.ui.chat.GroupViewModel_HiltModules;
import app.taltavan.ui.chat.NotificationChatActivity_GeneratedInjector;
import app.taltavan.ui.chat.ParticipantActivity_GeneratedInjector;
import app.taltavan.ui.chat.ParticipantAgentActivity_GeneratedInjector;
import app.taltavan.ui.chat.StrangerChatListActivity_GeneratedInjector;
import app.taltavan.ui.chat.StreamerBroadcastChatActivity_GeneratedInjector;
import app.taltavan.ui.chat.SupportChatActivity_GeneratedInjector;
import app.taltavan.ui.dialog.BankDetailDialog_GeneratedInjector;
import app.taltavan.ui.dialog.CouponDialogFragment_GeneratedInjector;
import app.taltavan.ui.dialog.DobPickerDialog_GeneratedInjector;
import app.taltavan.ui.dialog.EditProfileInterestDialog_GeneratedInjector;
import app.taltavan.ui.dialog.ProfileInterestDialog_GeneratedInjector;
import app.taltavan.ui.dialog.RechargeDialog_GeneratedInjector;
import app.taltavan.ui.dialog.SubmitKycDialog_GeneratedInjector;
import app.taltavan.ui.dialog.VIPRechargeDialog_GeneratedInjector;
import app.taltavan.ui.dialog.WithdrawDialog_GeneratedInjector;
import app.taltavan.ui.home.AccountViewModel_HiltModules;
import app.taltavan.ui.home.AgentAccountFragment_GeneratedInjector;
import app.taltavan.ui.home.AgentHomeActivity_GeneratedInjector;
import app.taltavan.ui.home.EarningDetailActivity_GeneratedInjector;
import app.taltavan.ui.home.HomeActivity_GeneratedInjector;
import app.taltavan.ui.home.HomeViewModel_HiltModules;
import app.taltavan.ui.home.ImageVideoUploadActivity_GeneratedInjector;
import app.taltavan.ui.home.LogFragment_GeneratedInjector;
import app.taltavan.ui.home.MyEarningActivity_GeneratedInjector;
import app.taltavan.ui.home.MyReferralActivity_GeneratedInjector;
import app.taltavan.ui.home.MyStreamerActivity_GeneratedInjector;
import app.taltavan.ui.home.MySubAgentActivity_GeneratedInjector;
import app.taltavan.ui.home.NonLiveHomeActivity_GeneratedInjector;
import app.taltavan.ui.home.NonLiveStreamerDetailActivity_GeneratedInjector;
import app.taltavan.ui.home.StreamerAccountFragment_GeneratedInjector;
import app.taltavan.ui.home.StreamerDetailActivity_GeneratedInjector;
import app.taltavan.ui.home.StreamerHomeActivity_GeneratedInjector;
import app.taltavan.ui.home.UserAccountFragment_GeneratedInjector;
import app.taltavan.ui.home.WalletTxnLogActivity_GeneratedInjector;
import app.taltavan.ui.home.WithdrawActivity_GeneratedInjector;
import app.taltavan.ui.home.agent.fragments.EarningFragment_GeneratedInjector;
import app.taltavan.ui.home.fragments.CallFragment_GeneratedInjector;
import app.taltavan.ui.home.fragments.ChatListFragment_GeneratedInjector;
import app.taltavan.ui.home.fragments.DiscoverFragment_GeneratedInjector;
import app.taltavan.ui.home.fragments.FavouriteFragment_GeneratedInjector;
import app.taltavan.ui.home.fragments.FavouriteV2Fragment_GeneratedInjector;
import app.taltavan.ui.home.fragments.GameFragment_GeneratedInjector;
import app.taltavan.ui.home.fragments.HomeFragment_GeneratedInjector;
import app.taltavan.ui.home.fragments.LiveDiscoverFragment_GeneratedInjector;
import app.taltavan.ui.home.fragments.LiveStreamersFragment_GeneratedInjector;
import app.taltavan.ui.home.fragments.MissedUserFragment_GeneratedInjector;
import app.taltavan.ui.home.fragments.NewHomeFragment_GeneratedInjector;
import app.taltavan.ui.home.fragments.NewStreamerFragment_GeneratedInjector;
import app.taltavan.ui.home.fragments.NewStreamersListFragment_GeneratedInjector;
import app.taltavan.ui.home.fragments.NewUserFragment_GeneratedInjector;
import app.taltavan.ui.home.fragments.OnlineFragment_GeneratedInjector;
import app.taltavan.ui.home.fragments.PopularFragment_GeneratedInjector;
import app.taltavan.ui.home.fragments.StreamerAvailableFragment_GeneratedInjector;
import app.taltavan.ui.home.fragments.StreamerListFragment_GeneratedInjector;
import app.taltavan.ui.home.fragments.SystemChatListFragment_GeneratedInjector;
import app.taltavan.ui.home.fragments.TopRatedFragment_GeneratedInjector;
import app.taltavan.ui.home.fragments.VitokChatFragment_GeneratedInjector;
import app.taltavan.ui.home.profileTabFragments.PhotosFragment_GeneratedInjector;
import app.taltavan.ui.home.vitok.StreamerHubFragment_GeneratedInjector;
import app.taltavan.ui.home.vitok.UnblockRequestsActivity_GeneratedInjector;
import app.taltavan.ui.home.vitok.UserChatFragment_GeneratedInjector;
import app.taltavan.ui.home.vitok.fragments.FavoriteUserChatFragment_GeneratedInjector;
import app.taltavan.ui.home.vitok.fragments.ImportantChatsFragment_GeneratedInjector;
import app.taltavan.ui.home.vitok.fragments.SpamFragment_GeneratedInjector;
import app.taltavan.ui.home.vitok.fragments.StreamerStatsHomeFragment_GeneratedInjector;
import app.taltavan.ui.home.vitok.fragments.TopFanFragment_GeneratedInjector;
import app.taltavan.ui.home.vitok.fragments.UnConvertedFragment_GeneratedInjector;
import app.taltavan.ui.livestreaming.LiveStreamViewModel_HiltModules;
import app.taltavan.ui.livestreaming.LiveStreamingActivity_GeneratedInjector;
import app.taltavan.ui.livestreaming.bottomsheet.CohostRequestBottomSheet_GeneratedInjector;
import app.taltavan.ui.livestreaming.bottomsheet.FollowAndLeaveBottomSheet_GeneratedInjector;
import app.taltavan.ui.livestreaming.bottomsheet.LiveStreamAudienceSheet_GeneratedInjector;
import app.taltavan.ui.livestreaming.bottomsheet.LiveStreamConfirmationSheet_GeneratedInjector;
import app.taltavan.ui.livestreaming.bottomsheet.LiveStreamMessageOptionsSheet_GeneratedInjector;
import app.taltavan.ui.login.LoginActivity_GeneratedInjector;
import app.taltavan.ui.login.PhoneVerificationActivity_GeneratedInjector;
import app.taltavan.ui.misc.BlockListActivity_GeneratedInjector;
import app.taltavan.ui.misc.FakeVideoCallActivity_GeneratedInjector;
import app.taltavan.ui.misc.MyCallRateActivity_GeneratedInjector;
import app.taltavan.ui.misc.ReferralDetailActivity_GeneratedInjector;
import app.taltavan.ui.misc.SettingsActivity_GeneratedInjector;
import app.taltavan.ui.misc.VideoListActivity_GeneratedInjector;
import app.taltavan.ui.misc.VideoWatchActivity_GeneratedInjector;
import app.taltavan.ui.onboarding.NonLiveOnboardActivity_GeneratedInjector;
import app.taltavan.ui.onboarding.OnboardActivity_GeneratedInjector;
import app.taltavan.ui.onboarding.StreamerProfileStatusActivity_GeneratedInjector;
import app.taltavan.ui.onboarding.fragments.AboutMeFragment_GeneratedInjector;
import app.taltavan.ui.onboarding.fragments.AddInterestFragment_GeneratedInjector;
import app.taltavan.ui.onboarding.fragments.AddLanguageFragment_GeneratedInjector;
import app.taltavan.ui.onboarding.fragments.AgeProofFragment_GeneratedInjector;
import app.taltavan.ui.onboarding.fragments.BirthdayFragment_GeneratedInjector;
import app.taltavan.ui.onboarding.fragments.ChoiceFragment_GeneratedInjector;
import app.taltavan.ui.onboarding.fragments.GenderSelectorFragment_GeneratedInjector;
import app.taltavan.ui.onboarding.fragments.IntroVideoFragment_GeneratedInjector;
import app.taltavan.ui.onboarding.fragments.KycFragment_GeneratedInjector;
import app.taltavan.ui.onboarding.fragments.NickNameAvatarFragment_GeneratedInjector;
import app.taltavan.ui.onboarding.fragments.NonLiveProfilePicFragment_GeneratedInjector;
import app.taltavan.ui.onboarding.fragments.ProfilePicFragment_GeneratedInjector;
import app.taltavan.ui.onboarding.fragments.ReferralFragment_GeneratedInjector;
import app.taltavan.ui.onboarding.fragments.SelfieFragment_GeneratedInjector;
import app.taltavan.ui.payment.CheckoutActivity_GeneratedInjector;
import app.taltavan.ui.payment.CouponCodeActivity_GeneratedInjector;
import app.taltavan.ui.payment.PaymentDetailsActivity_GeneratedInjector;
import app.taltavan.ui.payment.QRPaymentActivity_GeneratedInjector;
import app.taltavan.ui.payment.ScreenshotUpiActivity_GeneratedInjector;
import app.taltavan.ui.payment.UPICheckoutActivity_GeneratedInjector;
import app.taltavan.ui.payment.WalletActivity_GeneratedInjector;
import app.taltavan.ui.payment.WebCheckoutActivity_GeneratedInjector;
import app.taltavan.ui.user.ApplyStreamerActivity_GeneratedInjector;
import app.taltavan.ui.user.CreateNewTicketActivity_GeneratedInjector;
import app.taltavan.ui.user.InputUserInfoActivity_GeneratedInjector;
import app.taltavan.ui.user.KycSubmitActivity_GeneratedInjector;
import app.taltavan.ui.user.MyFollowersActivity_GeneratedInjector;
import app.taltavan.ui.user.MyProfileActivity_GeneratedInjector;
import app.taltavan.ui.user.MyTopFanActivity_GeneratedInjector;
import app.taltavan.ui.user.NonLiveMyProfileActivity_GeneratedInjector;
import app.taltavan.ui.user.PremiumStreamerActivity_GeneratedInjector;
import app.taltavan.ui.user.ReportStreamerActivity_GeneratedInjector;
import app.taltavan.ui.user.SearchUserActivity_GeneratedInjector;
import app.taltavan.ui.user.StreamerReviewActivity_GeneratedInjector;
import app.taltavan.ui.user.StreamerSearchActivity_GeneratedInjector;
import app.taltavan.ui.user.TicketsActivity_GeneratedInjector;
import app.taltavan.ui.user.UserDetailsActivity_GeneratedInjector;
import app.taltavan.ui.user.UserLevelDetailsActivity_GeneratedInjector;
import app.taltavan.ui.user.UserRegistrationActivity_GeneratedInjector;
import app.taltavan.ui.user.UserViewModel_HiltModules;
import app.taltavan.ui.user.games.GameViewModel_HiltModules;
import app.taltavan.ui.user.games.TicketsViewModel_HiltModules;
import app.taltavan.ui.user.games.bottomsheet.CarRaceGameRulesInfoSheet_GeneratedInjector;
import app.taltavan.ui.user.games.bottomsheet.GameRulesInfoSheet_GeneratedInjector;
import app.taltavan.ui.user.games.bottomsheet.GamesBottomSheet_GeneratedInjector;
import app.taltavan.ui.user.games.bottomsheet.LuckySevenDiceGameBottomSheet_GeneratedInjector;
import app.taltavan.ui.user.games.bottomsheet.RaceGameBottomSheet_GeneratedInjector;
import app.taltavan.ui.user.games.bottomsheet.SpinGameBottomSheet_GeneratedInjector;
import app.taltavan.ui.user.games.bottomsheet.TeenPattiGameBottomSheet_GeneratedInjector;
import app.taltavan.ui.user.games.bottomsheet.YesNoGameUpdateBottomSheet_GeneratedInjector;
import app.taltavan.ui.user.games.spinner.SpinWheelGameActivity_GeneratedInjector;
import app.taltavan.ui.user.games.yesnogame.YesNoGameActivity_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Only a namespace for the nested component and module types, which the framework looks up by
 * these exact names. Keep the nested names and nesting as they are, because the builder modules
 * below refer to them as App_HiltComponents.X.
 */
public final class App_HiltComponents {
  /**
   * The private constructor stops anyone from creating the holder itself. All real instances are
   * the concrete implementations of the nested abstract classes.
   */
  private App_HiltComponents() {
  }

  /**
   * The activity-retained scope is a child of SingletonC, because ActivityRetainedCBuilderModule
   * is installed there. It sits above both ActivityC and ViewModelC, since it installs their
   * builder modules. The app's ActivityModule is installed here and not in ActivityC, so its
   * bindings reach activities, fragments, views and view models alike. The view models' KeyModule
   * entries are also here, while their matching BindsModule entries sit in ViewModelC. So a new
   * view model needs its KeyModule added here and its BindsModule added there.
   */
  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.KeyModule.class,
          ActivityModule.class,
          App_HiltComponents.ActivityCBuilderModule.class,
          App_HiltComponents.ViewModelCBuilderModule.class,
          CallViewModel_HiltModules.KeyModule.class,
          GameViewModel_HiltModules.KeyModule.class,
          GroupViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LiveStreamViewModel_HiltModules.KeyModule.class,
          TicketsViewModel_HiltModules.KeyModule.class,
          UserViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // ActivityRetainedComponentBuilder is the generic builder type used by the lifecycle managers.
    // ActivityRetainedCBuilderModule binds this Builder to it, so those managers can start the
    // scope without naming the concrete class.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * The activity scope is a child of ActivityRetainedC through ActivityCBuilderModule. It is also
   * the parent of FragmentC and ViewC, because their builder modules are listed here. Every
   * injectable activity must appear in its implements list as its _GeneratedInjector interface.
   * The activity's injection step casts its component to that interface, so leaving one out makes
   * injection fail at runtime. The ViewModel-factory entry points let an activity get its default
   * view-model factory from this component. The two builder entry points let fragments and views
   * inside the activity reach their child-component builders.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ImageAndVideoActivity_GeneratedInjector, MediaSliderActivity_GeneratedInjector, SplashActivity_GeneratedInjector, CallActivity_GeneratedInjector, ZegoVideoCallActivity_GeneratedInjector, AgentBroadcastChatActivity_GeneratedInjector, ChatActivity_GeneratedInjector, NotificationChatActivity_GeneratedInjector, ParticipantActivity_GeneratedInjector, ParticipantAgentActivity_GeneratedInjector, StrangerChatListActivity_GeneratedInjector, StreamerBroadcastChatActivity_GeneratedInjector, SupportChatActivity_GeneratedInjector, AgentHomeActivity_GeneratedInjector, EarningDetailActivity_GeneratedInjector, HomeActivity_GeneratedInjector, ImageVideoUploadActivity_GeneratedInjector, MyEarningActivity_GeneratedInjector, MyReferralActivity_GeneratedInjector, MyStreamerActivity_GeneratedInjector, MySubAgentActivity_GeneratedInjector, NonLiveHomeActivity_GeneratedInjector, NonLiveStreamerDetailActivity_GeneratedInjector, StreamerDetailActivity_GeneratedInjector, StreamerHomeActivity_GeneratedInjector, WalletTxnLogActivity_GeneratedInjector, WithdrawActivity_GeneratedInjector, UnblockRequestsActivity_GeneratedInjector, LiveStreamingActivity_GeneratedInjector, LoginActivity_GeneratedInjector, PhoneVerificationActivity_GeneratedInjector, BlockListActivity_GeneratedInjector, FakeVideoCallActivity_GeneratedInjector, MyCallRateActivity_GeneratedInjector, ReferralDetailActivity_GeneratedInjector, SettingsActivity_GeneratedInjector, VideoListActivity_GeneratedInjector, VideoWatchActivity_GeneratedInjector, NonLiveOnboardActivity_GeneratedInjector, OnboardActivity_GeneratedInjector, StreamerProfileStatusActivity_GeneratedInjector, CheckoutActivity_GeneratedInjector, CouponCodeActivity_GeneratedInjector, PaymentDetailsActivity_GeneratedInjector, QRPaymentActivity_GeneratedInjector, ScreenshotUpiActivity_GeneratedInjector, UPICheckoutActivity_GeneratedInjector, WalletActivity_GeneratedInjector, WebCheckoutActivity_GeneratedInjector, ApplyStreamerActivity_GeneratedInjector, CreateNewTicketActivity_GeneratedInjector, InputUserInfoActivity_GeneratedInjector, KycSubmitActivity_GeneratedInjector, MyFollowersActivity_GeneratedInjector, MyProfileActivity_GeneratedInjector, MyTopFanActivity_GeneratedInjector, NonLiveMyProfileActivity_GeneratedInjector, PremiumStreamerActivity_GeneratedInjector, ReportStreamerActivity_GeneratedInjector, SearchUserActivity_GeneratedInjector, StreamerReviewActivity_GeneratedInjector, StreamerSearchActivity_GeneratedInjector, TicketsActivity_GeneratedInjector, UserDetailsActivity_GeneratedInjector, UserLevelDetailsActivity_GeneratedInjector, UserRegistrationActivity_GeneratedInjector, SpinWheelGameActivity_GeneratedInjector, YesNoGameActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // ActivityCBuilderModule binds this Builder to the generic ActivityComponentBuilder, so the
    // activity-side manager builds the scope through the shared interface. Each new activity
    // component is built from its ActivityRetainedC parent.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * The scope for plain views is created under ActivityC through ViewCBuilderModule. It has no
   * modules of its own and lists no view injector interfaces besides the base component. So a view
   * resolved here sees only the bindings it inherits from the activity scope and above.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * ViewCBuilderModule maps this Builder to ViewComponentBuilder. Once registered, the view
     * component manager can request the generic type through ViewComponentBuilderEntryPoint on
     * ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * The fragment scope is a child of ActivityC through FragmentCBuilderModule. It is the parent of
   * ViewWithFragmentC through the module installed here. Fragments, bottom sheets and dialog
   * fragments all inject from this one component. Each of them must be listed as its
   * _GeneratedInjector interface for the same casting reason as in ActivityC. Fragments see
   * activity-scoped and wider bindings, but never another fragment's bindings.
   * DefaultViewModelFactories.FragmentEntryPoint supplies the factory that fragment-level
   * view-model lookups use.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements TabFragment_GeneratedInjector, AgentStreamerFilterBottomSheet_GeneratedInjector, FilterAndSortBottomSheet_GeneratedInjector, GiftBottomSheet_GeneratedInjector, InterestAndLanguage_GeneratedInjector, LanguageFilterBottomSheet_GeneratedInjector, RateUsSheet_GeneratedInjector, ReferrerSheet_GeneratedInjector, ScratchCardSheet_GeneratedInjector, TicketMediaSelectionSheet_GeneratedInjector, UnblockRequestBottomSheet_GeneratedInjector, VerifyFirebaseOTPSheet_GeneratedInjector, VerifyNumberFirebaseSheet_GeneratedInjector, VerifyNumberSheet_GeneratedInjector, VerifyOTPSheet_GeneratedInjector, BankDetailDialog_GeneratedInjector, CouponDialogFragment_GeneratedInjector, DobPickerDialog_GeneratedInjector, EditProfileInterestDialog_GeneratedInjector, ProfileInterestDialog_GeneratedInjector, RechargeDialog_GeneratedInjector, SubmitKycDialog_GeneratedInjector, VIPRechargeDialog_GeneratedInjector, WithdrawDialog_GeneratedInjector, AgentAccountFragment_GeneratedInjector, LogFragment_GeneratedInjector, StreamerAccountFragment_GeneratedInjector, UserAccountFragment_GeneratedInjector, EarningFragment_GeneratedInjector, CallFragment_GeneratedInjector, ChatListFragment_GeneratedInjector, DiscoverFragment_GeneratedInjector, FavouriteFragment_GeneratedInjector, FavouriteV2Fragment_GeneratedInjector, GameFragment_GeneratedInjector, HomeFragment_GeneratedInjector, LiveDiscoverFragment_GeneratedInjector, LiveStreamersFragment_GeneratedInjector, MissedUserFragment_GeneratedInjector, NewHomeFragment_GeneratedInjector, NewStreamerFragment_GeneratedInjector, NewStreamersListFragment_GeneratedInjector, NewUserFragment_GeneratedInjector, OnlineFragment_GeneratedInjector, PopularFragment_GeneratedInjector, StreamerAvailableFragment_GeneratedInjector, StreamerListFragment_GeneratedInjector, SystemChatListFragment_GeneratedInjector, TopRatedFragment_GeneratedInjector, VitokChatFragment_GeneratedInjector, PhotosFragment_GeneratedInjector, StreamerHubFragment_GeneratedInjector, UserChatFragment_GeneratedInjector, FavoriteUserChatFragment_GeneratedInjector, ImportantChatsFragment_GeneratedInjector, SpamFragment_GeneratedInjector, StreamerStatsHomeFragment_GeneratedInjector, TopFanFragment_GeneratedInjector, UnConvertedFragment_GeneratedInjector, CohostRequestBottomSheet_GeneratedInjector, FollowAndLeaveBottomSheet_GeneratedInjector, LiveStreamAudienceSheet_GeneratedInjector, LiveStreamConfirmationSheet_GeneratedInjector, LiveStreamMessageOptionsSheet_GeneratedInjector, AboutMeFragment_GeneratedInjector, AddInterestFragment_GeneratedInjector, AddLanguageFragment_GeneratedInjector, AgeProofFragment_GeneratedInjector, BirthdayFragment_GeneratedInjector, ChoiceFragment_GeneratedInjector, GenderSelectorFragment_GeneratedInjector, IntroVideoFragment_GeneratedInjector, KycFragment_GeneratedInjector, NickNameAvatarFragment_GeneratedInjector, NonLiveProfilePicFragment_GeneratedInjector, ProfilePicFragment_GeneratedInjector, ReferralFragment_GeneratedInjector, SelfieFragment_GeneratedInjector, CarRaceGameRulesInfoSheet_GeneratedInjector, GameRulesInfoSheet_GeneratedInjector, GamesBottomSheet_GeneratedInjector, LuckySevenDiceGameBottomSheet_GeneratedInjector, RaceGameBottomSheet_GeneratedInjector, SpinGameBottomSheet_GeneratedInjector, TeenPattiGameBottomSheet_GeneratedInjector, YesNoGameUpdateBottomSheet_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    // FragmentCBuilderModule binds this Builder to FragmentComponentBuilder. The fragment
    // component manager reaches it through FragmentComponentBuilderEntryPoint on ActivityC, and
    // each fragment instance gets a component built from its hosting activity's ActivityC.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * The scope for views attached to a fragment is created under FragmentC through
   * ViewWithFragmentCBuilderModule. Like ViewC it installs no modules and lists no view injector
   * interfaces. So anything resolved here comes from FragmentC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * ViewWithFragmentCBuilderModule binds this Builder to ViewWithFragmentComponentBuilder. The
     * view component manager finds it through ViewWithFragmentComponentBuilderEntryPoint, which
     * FragmentC implements.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * The view-model scope is a child of ActivityRetainedC, not of ActivityC or FragmentC. So view
   * models can use activity-retained and singleton bindings, but not activity or fragment ones.
   * Each view model's BindsModule sits here to supply the instance, paired with the KeyModule
   * listed on ActivityRetainedC. HiltWrapper_HiltViewModelFactory_ViewModelModule joins those
   * per-view-model bindings into what the factory reads.
   */
  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.BindsModule.class,
          CallViewModel_HiltModules.BindsModule.class,
          GameViewModel_HiltModules.BindsModule.class,
          GroupViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LiveStreamViewModel_HiltModules.BindsModule.class,
          TicketsViewModel_HiltModules.BindsModule.class,
          UserViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // ViewModelCBuilderModule binds this Builder to ViewModelComponentBuilder.
    // HiltViewModelFactory builds a fresh ViewModelC through it for each view-model creation and
    // then reads the factories via ViewModelFactoriesEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          App_HiltComponents.ActivityRetainedCBuilderModule.class,
          App_HiltComponents.ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector, HeadsUpNotificationActionReceiver_GeneratedInjector, LiveStreamBroadcastReceiver_GeneratedInjector, UserCohostBroadcastReceiver_GeneratedInjector, NotificationClickReceiver_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  /**
   * The service scope is a child of SingletonC through ServiceCBuilderModule. It installs no
   * modules, so each service listed by its _GeneratedInjector interface receives singleton-level
   * bindings plus whatever this scope adds by default. A new service must be added to this
   * implements list, or the cast in its injection step fails.
   */
  @Subcomponent
  public abstract static class ServiceC implements FirebaseNotificationService_GeneratedInjector, LiveStreamingService_GeneratedInjector, PingService_GeneratedInjector, QrPaymentService_GeneratedInjector, UserCohostService_GeneratedInjector, VideoCallService_GeneratedInjector, ServiceComponent, GeneratedComponent {
    /**
     * ServiceCBuilderModule binds this Builder to ServiceComponentBuilder. The service component
     * manager gets the generic builder through ServiceComponentBuilderEntryPoint on SingletonC and
     * builds one ServiceC per injected service.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Declaring FragmentC in the subcomponents attribute makes it a child of whichever component
   * installs this module, which is ActivityC. Moving the module to another component's list would
   * reparent the fragment scope.
   */
  @Module(
      subcomponents = App_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(App_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * ViewWithFragmentC is listed as a subcomponent here, and FragmentC installs this module. That
   * is how the view-with-fragment scope ends up nested under the fragment scope.
   */
  @Module(
      subcomponents = App_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * This binding maps the generic ViewWithFragmentComponentBuilder to ViewWithFragmentC.Builder.
     * The view manager uses it when a view is attached inside a fragment.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        App_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * ViewC is listed as a subcomponent here, and ActivityC installs this module. So plain views get
   * their scope from the activity rather than from a fragment.
   */
  @Module(
      subcomponents = App_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * This binding maps the generic ViewComponentBuilder to ViewC.Builder. That lets the view
     * manager start the view scope through the activity's entry point.
     */
    @Binds
    ViewComponentBuilder bind(App_HiltComponents.ViewC.Builder builder);
  }

  /**
   * ViewModelC is listed as a subcomponent here, and ActivityRetainedC installs this module. That
   * ties view-model creation to the retained scope instead of to an individual activity or
   * fragment.
   */
  @Module(
      subcomponents = App_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * This binding maps the generic ViewModelComponentBuilder to ViewModelC.Builder, which is the
     * type HiltViewModelFactory requests.
     */
    @Binds
    ViewModelComponentBuilder bind(App_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * ActivityC is listed as a subcomponent here, and ActivityRetainedC installs this module. So
   * each activity component has a retained component as its parent.
   */
  @Module(
      subcomponents = App_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * This binding maps the generic ActivityComponentBuilder to ActivityC.Builder.
     * ActivityRetainedC exposes it through ActivityComponentBuilderEntryPoint for the activity
     * manager.
     */
    @Binds
    ActivityComponentBuilder bind(App_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * ActivityRetainedC is listed as a subcomponent here, and SingletonC installs this module. That
   * places the retained scope directly under the application root.
   */
  @Module(
      subcomponents = App_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * This binding maps the generic ActivityRetainedComponentBuilder to ActivityRetainedC.Builder.
     * SingletonC hands it out through the retained-component builder entry point.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        App_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * ServiceC is listed as a subcomponent here, and SingletonC installs this module. So services
   * hang directly off the root rather than off any activity scope.
   */
  @Module(
      subcomponents = App_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * This binding maps the generic ServiceComponentBuilder to ServiceC.Builder. It is what
     * ServiceComponentBuilderEntryPoint on SingletonC returns when a service needs its component.
     */
    @Binds
    ServiceComponentBuilder bind(App_HiltComponents.ServiceC.Builder builder);
  }
}
