package app.taltavan;

public final class R {

    public static final class string {

        public static final int recharge_message_with_days = 2131952400;
        public static final int recharge_message_with_gift = 2131952401;
        public static final int recharge_message_with_photo = 2131952402;
        public static final int recharge_message_with_rate = 2131952403;
        public static final int recharge_now = 2131952404;
        public static final int reconnecting = 2131952405;
        public static final int record_permission = 2131952407;
        public static final int red = 2131952408;
        public static final int refer_and_earn = 2131952409;
        public static final int refer_and_earn_upto_500 = 2131952410;
        public static final int refer_and_get_free_call = 2131952411;
        public static final int refer_now = 2131952412;
        public static final int refer_users_earn = 2131952413;
        public static final int refresh = 2131952414;
        public static final int rejected = 2131952416;
        public static final int rejoin_message = 2131952417;
        public static final int rejoining = 2131952418;
        public static final int remove_battery_optimization = 2131952420;
        public static final int reply = 2131952421;
        public static final int report = 2131952422;
        public static final int report_a_new_problem = 2131952423;
        public static final int reported_problem = 2131952424;
        public static final int request_gift = 2131952425;
        public static final int resend_otp = 2131952426;
        public static final int resizable_text_read_less = 2131952428;
        public static final int resizable_text_read_more = 2131952429;
        public static final int restarting_app = 2131952430;
        public static final int resubmit = 2131952431;
        public static final int result_cancelled = 2131952432;
        public static final int result_no = 2131952434;
        public static final int result_yes = 2131952435;
        public static final int retry = 2131952436;
        public static final int review_confirm_message = 2131952437;
        public static final int rewards = 2131952438;
        public static final int ringing = 2131952439;
        public static final int rtm_access_token = 2131952441;
        public static final int rupee_sign = 2131952442;
        public static final int save = 2131952444;
        public static final int say_hi = 2131952446;
        public static final int score = 2131952447;
        public static final int search = 2131952452;
        public static final int seconds_left = 2131952458;
        public static final int secure_by = 2131952459;
        public static final int select_a_section = 2131952460;
        public static final int select_an_issue = 2131952461;
        public static final int select_your_dob = 2131952462;
        public static final int select_your_gender = 2131952463;
        public static final int selected_item = 2131952465;
        public static final int selfie_remove_message = 2131952466;
        public static final int send_gift = 2131952467;
        public static final int server_error = 2131952469;
        public static final int set_as_profile = 2131952470;
        public static final int settings = 2131952471;
        public static final int settings_camera = 2131952472;
        public static final int settings_camera_mic = 2131952473;
        public static final int settings_mic = 2131952474;
        public static final int share = 2131952475;
        public static final int sign_up_bonus = 2131952478;
        public static final int skip = 2131952480;
        public static final int spam = 2131952481;
        public static final int spin_and_win = 2131952482;
        public static final int spinwheel_game_rule_1 = 2131952483;
        public static final int spinwheel_game_rule_2 = 2131952484;
        public static final int spinwheel_game_rule_3 = 2131952485;
        public static final int spinwheel_game_rule_4 = 2131952486;
        public static final int stop_sharing = 2131952490;
        public static final int storage_permission = 2131952491;
        public static final int strangers_message = 2131952494;
        public static final int stream_end_text = 2131952495;
        public static final int streamer_agreement = 2131952496;
        public static final int streamer_application_submit_message = 2131952497;
        public static final int streamer_approval_pending = 2131952498;
        public static final int streamer_broadcast = 2131952499;
        public static final int streamer_code_of_conduct = 2131952500;
        public static final int streamer_earning = 2131952501;
        public static final int streamer_guide = 2131952502;
        public static final int streamer_reject_message = 2131952503;
        public static final int streamer_rejected = 2131952504;
        public static final int submit = 2131952824;
        public static final int submit_kyc = 2131952825;
        public static final int submit_pan = 2131952826;
        public static final int submitted = 2131952827;
        public static final int support_email = 2131952828;
        public static final int support_service = 2131952829;
        public static final int tap_for_video = 2131952832;
        public static final int tap_here_for_group_info = 2131952833;
        public static final int teen_patti_game_rule_1 = 2131952837;
        public static final int teen_patti_game_rule_2 = 2131952838;
        public static final int teen_patti_game_rule_3 = 2131952839;
        public static final int teen_patti_game_rule_4 = 2131952840;
        public static final int teen_patti_game_rule_5 = 2131952841;
        public static final int tell_us_more = 2131952842;
        public static final int temporary_ban_notice = 2131952844;
        public static final int terms_of_use = 2131952845;
        public static final int text_audio = 2131952846;
        public static final int text_bad = 2131952847;
        public static final int text_continue = 2131952848;
        public static final int text_copy = 2131952849;
        public static final int text_delete_info = 2131952850;
        public static final int text_doc = 2131952851;
        public static final int text_documents = 2131952852;
        public static final int text_file = 2131952853;
        public static final int text_gallery = 2131952854;
        public static final int text_good = 2131952855;
        public static final int text_image = 2131952856;
        public static final int text_location = 2131952857;
        public static final int text_locked_image = 2131952858;
        public static final int text_new = 2131952859;
        public static final int text_payment_failed = 2131952860;
        public static final int text_payment_success = 2131952861;
        public static final int text_pdf = 2131952862;
        public static final int text_slide_to_cancel = 2131952863;
        public static final int text_very_bad = 2131952864;
        public static final int text_very_good = 2131952865;
        public static final int text_video = 2131952866;
        public static final int text_xls = 2131952867;
        public static final int text_you = 2131952868;
        public static final int the_level_is_updated_every_week = 2131952869;
        public static final int this_week = 2131952870;
        public static final int tickets = 2131952871;
        public static final int title_avatar = 2131952873;
        public static final int title_big_file = 2131952874;
        public static final int title_camera = 2131952875;
        public static final int title_choose_image_provider = 2131952876;
        public static final int title_gallery = 2131952877;
        public static final int to_date = 2131952879;
        public static final int toast_confirm_dialog = 2131952880;
        public static final int toast_delete_message = 2131952881;
        public static final int toast_error_message = 2131952882;
        public static final int toast_incorrect_code = 2131952883;
        public static final int toast_invalid_number = 2131952884;
        public static final int toast_login_success = 2131952885;
        public static final int toast_logout_message = 2131952886;
        public static final int toast_name_required = 2131952887;
        public static final int toast_number_required = 2131952888;
        public static final int toast_otp_required = 2131952889;
        public static final int toast_select_message = 2131952890;
        public static final int toast_verify_error = 2131952891;
        public static final int today = 2131952892;
        public static final int today_earning = 2131952893;
        public static final int top_fans = 2131952894;
        public static final int top_performers = 2131952895;
        public static final int top_rated = 2131952896;
        public static final int topics_to_cover = 2131952897;
        public static final int total = 2131952898;
        public static final int transactions = 2131952899;
        public static final int transfer_from_game_balance = 2131952900;
        public static final int trusted_indian_banks = 2131952901;
        public static final int type_a_message = 2131952902;
        public static final int type_your_issue = 2131952903;
        public static final int un_answered_at = 2131952912;
        public static final int un_answered_audio_call = 2131952913;
        public static final int un_answered_video_call = 2131952914;
        public static final int un_converted = 2131952915;
        public static final int un_follow = 2131952916;
        public static final int unblock = 2131952917;
        public static final int unlocked = 2131952918;
        public static final int update = 2131952919;
        public static final int update_application = 2131952920;
        public static final int update_later = 2131952921;
        public static final int update_now = 2131952922;
        public static final int upi = 2131952923;
        public static final int upi_recharge = 2131952924;
        public static final int upi_ss_submit = 2131952925;
        public static final int upi_ss_submit_message = 2131952926;
        public static final int upload_logs = 2131952927;
        public static final int upload_payment_screenshot = 2131952928;
        public static final int upload_screenshot = 2131952929;
        public static final int uploading = 2131952930;
        public static final int user_level_info = 2131952932;
        public static final int user_notification_cost_message = 2131952933;
        public static final int user_offline = 2131952934;
        public static final int user_offline_message = 2131952935;
        public static final int user_offline_message_payment_mode = 2131952936;
        public static final int users = 2131952937;
        public static final int verification = 2131952938;
        public static final int verification_successful = 2131952939;
        public static final int verified = 2131952940;
        public static final int verify = 2131952941;
        public static final int verify_message = 2131952942;
        public static final int verify_number = 2131952943;
        public static final int verify_payment_status = 2131952944;
        public static final int verify_proceed = 2131952945;
        public static final int video = 2131952946;
        public static final int video_call = 2131952947;
        public static final int video_call_at = 2131952948;
        public static final int video_call_earning = 2131952949;
        public static final int video_call_failed = 2131952950;
        public static final int video_call_for = 2131952951;
        public static final int video_call_rate = 2131952952;
        public static final int video_call_with = 2131952953;
        public static final int video_failed_message = 2131952954;
        public static final int video_item = 2131952955;
        public static final int video_remove_message = 2131952956;
        public static final int videos = 2131952957;
        public static final int view = 2131952958;
        public static final int view_all = 2131952959;
        public static final int view_transactions = 2131952960;
        public static final int vip = 2131952961;
        public static final int vip_membership = 2131952962;
        public static final int vip_text_message = 2131952963;
        public static final int vitok = 2131952964;
        public static final int wallet = 2131952965;
        public static final int wallet_balance = 2131952966;
        public static final int wallet_transactions = 2131952968;
        public static final int warning = 2131952969;
        public static final int watch_videos = 2131952970;
        public static final int week = 2131952971;
        public static final int weekly = 2131952972;
        public static final int when_they_sign_up_on_taltavan = 2131952973;
        public static final int white = 2131952974;
        public static final int winning_amount_0 = 2131952975;
        public static final int winning_history = 2131952976;
        public static final int withdraw = 2131952977;
        public static final int yes = 2131952978;
        public static final int yes_no_game_rule_1 = 2131952979;
        public static final int yes_no_game_rule_2 = 2131952980;
        public static final int yes_no_game_rule_3 = 2131952981;
        public static final int yes_no_game_rule_4 = 2131952982;
        public static final int yes_no_game_rule_5 = 2131952983;
        public static final int yesterday = 2131952984;
        public static final int you = 2131952985;
        public static final int you_are_sharing_your_screen = 2131952986;
        public static final int you_delete_this_message = 2131952987;
        public static final int you_get_rs_500 = 2131952988;
        public static final int you_want_to_see_me_recharge_and_we_can_continue = 2131952989;
        public static final int you_won = 2131952990;
        public static final int your_referral_code_goes_here = 2131952991;

        private string() {
        }
    }

    public static final class style {

        public static final int AppBottomSheetDialogTheme = 2132017162;
        public static final int AppCompatAlertDialogStyle = 2132017163;
        public static final int AppModalStyle = 2132017164;
        public static final int AppTheme = 2132017165;
        public static final int ChipCustomStyle = 2132017453;
        public static final int ChipDateStyle = 2132017454;
        public static final int ChipReviewStyle = 2132017455;
        public static final int CircleImageStyle = 2132017456;
        public static final int DialogAnimation = 2132017458;
        public static final int DialogFullScreenTheme = 2132017459;
        public static final int DialogFullScreenThemeFinance = 2132017460;
        public static final int DialogSlideAnim = 2132017461;
        public static final int GiftDialogAnimation = 2132017500;
        public static final int HostTabSelectedText = 2132017501;
        public static final int HostTabSelectedTextGifts = 2132017502;
        public static final int HostTabUnSelectedText = 2132017503;
        public static final int HostTabUnSelectedTextGifts = 2132017504;
        public static final int HubTabText = 2132017505;
        public static final int MineCustomTabText = 2132017547;
        public static final int MyActionBarTheme = 2132017548;
        public static final int OnlineHomeSwitch = 2132017550;
        public static final int OnlineSwitch = 2132017551;
        public static final int RoundedCornerDialog = 2132017575;
        public static final int SearchViewStyle = 2132017594;
        public static final int SmallRatingBar = 2132017648;
        public static final int Switch = 2132017697;
        public static final int TabSelectedText = 2132017698;
        public static final int TabTextAppearance = 2132017699;
        public static final int TabUnSelectedText = 2132017700;
        public static final int TransparentBottomSheetDialogTheme = 2132018045;
        public static final int WideDialog = 2132018050;
        public static final int buttonStyle = 2132018429;
        public static final int buttonStyleV2 = 2132018430;
        public static final int circle = 2132018431;
        public static final int fabtheme = 2132018441;
        public static final int full_screen_dialog = 2132018442;
        public static final int merchantButtonStyle = 2132018443;
        public static final int mySpinnerItemStyle = 2132018444;
        public static final int pinStyle = 2132018445;
        public static final int senderSeekbar = 2132018446;
        public static final int style_text_race = 2132018447;
        public static final int style_text_race_center = 2132018448;

        private style() {
        }
    }

    public static final class styleable {

        public static final int CustomPAGView_autoPlay = 0x00000000;
        public static final int CustomPAGView_loopCount = 0x00000001;
        public static final int CustomPAGView_source = 0x00000002;
        public static final int FlipCardView_disableFlip = 0x00000000;
        public static final int LuckyWheelView_lkwBackgroundColor = 0x00000000;
        public static final int LuckyWheelView_lkwCenterImage = 0x00000001;
        public static final int LuckyWheelView_lkwCursor = 0x00000002;
        public static final int LuckyWheelView_lkwEdgeColor = 0x00000003;
        public static final int LuckyWheelView_lkwEdgeWidth = 0x00000004;
        public static final int LuckyWheelView_lkwSecondaryTextSize = 0x00000005;
        public static final int LuckyWheelView_lkwTopTextColor = 0x00000006;
        public static final int LuckyWheelView_lkwTopTextPadding = 0x00000007;
        public static final int LuckyWheelView_lkwTopTextSize = 0x00000008;
        public static final int OverlappingPanelsLayout_maxSidePanelNonFullScreenWidth = 0x00000000;
        public static final int Picker_canDelete = 0x00000000;
        public static final int Picker_showProfile = 0x00000001;
        public static final int Picker_singlePhoto = 0x00000002;
        public static final int SpannedGridLayoutManager_android_orientation = 0x00000000;
        public static final int SpannedGridLayoutManager_aspectRatio = 0x00000001;
        public static final int SpannedGridLayoutManager_spanCount = 0x00000002;
        public static final int TimerButton_animationBackground = 0x00000000;
        public static final int TimerButton_animationCompleteText = 0x00000001;
        public static final int TimerButton_buttonBackground = 0x00000002;
        public static final int TimerButton_buttonTextColor = 0x00000003;
        public static final int TimerButton_buttonTextFont = 0x00000004;
        public static final int TimerButton_buttonTextSize = 0x00000005;
        public static final int TimerButton_defaultText = 0x00000006;
        public static final int TimerButton_dynamicString = 0x00000007;
        public static final int TimerButton_dynamicStringId = 0x00000008;
        public static final int TouchImageView_zoom_enabled = 0;
        public static final int[] CustomPAGView = {2130968653, 2130969537, 2130969908};
        public static final int[] FlipCardView = {2130969122};
        public static final int[] LuckyWheelView = {2130969523, 2130969524,
            2130969525, 2130969526, 2130969527, 2130969528,
            2130969529, 2130969530, 2130969531};
        public static final int[] OverlappingPanelsLayout = {
            2130969623
        };
        public static final int[] Picker = {2130968818, 2130969870, 2130969892};
        public static final int[] SpannedGridLayoutManager = {android.R.attr.orientation,
            2130968649, 2130969909};
        public static final int[] TimerButton = {2130968635,
            2130968636, 2130968726, 2130968742,
            2130968743, 2130968744, 2130969112,
            2130969157, 2130969158};
        public static final int[] TouchImageView = {2130970282};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132148224;
        public static final int data_extraction_rules = 2132148225;
        public static final int provider_paths = 2132148232;

        private xml() {
        }
    }
}
