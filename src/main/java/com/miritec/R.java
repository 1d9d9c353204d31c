package com.miritec;

/**
 * Class that holds resource IDs used by the application.
 */
public final class R {
  private R() { /* empty */ }

  public static final class array {
    public static final int Blood_Group = 2130903040;
    public static final int division_list = 2130903045;
    public static final int gender = 2130903047;

    private array() { /* empty */ }
  }

  public static final class color {
    public static final int blood_bank_ic_launcher_background = 2131099712;
    public static final int colorAccent = 2131099776;
    public static final int colorPrimary = 2131099787;
    public static final int colorPrimaryDark = 2131099788;
    public static final int primary = 2131100676;
    public static final int primary_dark = 2131100679;
    public static final int transparent_black_ten_percent = 2131100918;

    private color() { /* empty */ }
  }

  public static final class dimen {
    public static final int activity_horizontal_margin = 2131166025;
    public static final int activity_vertical_margin = 2131166026;
    public static final int fab_margin = 2131166577;
    public static final int nav_header_height = 2131167136;
    public static final int nav_header_vertical_spacing = 2131167137;
    private dimen() { /* empty */ }
  }

  public static final class drawable {
    public static final int _01 = 2131230777;
    public static final int _02 = 2131230778;
    public static final int _03 = 2131230779;
    public static final int _04 = 2131230780;
    public static final int _05 = 2131230781;
    public static final int _06 = 2131230782;
    public static final int _07 = 2131230783;
    public static final int _08 = 2131230784;
    public static final int _09 = 2131230785;

    public static final int _10 = 2131230786;
    public static final int _11 = 2131230787;
    public static final int _12 = 2131230788;
    public static final int _13 = 2131230789;
    public static final int _14 = 2131230790;
    public static final int _15 = 2131230791;
    public static final int _16 = 2131230792;
    public static final int _17 = 2131230793;
    public static final int _18 = 2131230794;
    public static final int _19 = 2131230795;

    public static final int _20 = 2131230796;
    public static final int _21 = 2131230797;
    public static final int _22 = 2131230798;
    public static final int _23 = 2131230799;
    public static final int _24 = 2131230800;
    public static final int _25 = 2131230801;
    public static final int _26 = 2131230802;
    public static final int _27 = 2131230803;
    public static final int _28 = 2131230804;
    public static final int _29 = 2131230805;
    public static final int _30 = 2131230806;

    public static final int boarder = 2131230933;
    public static final int circle = 2131230998;
    public static final int facebook_circle = 2131231179;
    public static final int ic_blood_transfusion = 2131231485;
    public static final int ic_cover_logo = 2131231518;
    public static final int ic_find_donor = 2131231540;
    public static final int ic_find_hospital = 2131231541;
    public static final int ic_home = 2131231556;
    public static final int ic_logout = 2131231575;
    public static final int ic_menu_achievements = 2131231583;
    public static final int ic_profile_overview = 2131231616;
    public static final int red_button_bg = 2131231973;
    public static final int signin_btn = 2131232019;
    public static final int spalsh_animation = 2131232030;
    public static final int transparent_black_ten_percent = 2131232224;
    public static final int twitter_512 = 2131232225;
    private drawable() { /* empty */ }
  }

  public static final class id {
    public static final int blood_storage = 2131362099;
    public static final int btnSearch = 2131362147;
    public static final int btnYes = 2131362150;
    public static final int btngetBloodGroup = 2131362173;
    public static final int btngetDivison = 2131362174;
    public static final int button_forgot_password = 2131362193;
    public static final int button_login = 2131362195;
    public static final int button_register = 2131362199;
    public static final int checkbox = 2131362309;
    public static final int devinfo = 2131362539;
    public static final int donateInfo = 2131362563;
    public static final int donateinfo = 2131362566;
    public static final int donorAchiev = 2131362568;
    public static final int donorAddress = 2131362569;
    public static final int donorContact = 2131362570;
    public static final int donorName = 2131362571;
    public static final int drawer_layout = 2131362587;
    public static final int fab = 2131362719;
    public static final int fragmentcontainer = 2131362799;
    public static final int gMap = 2131362815;
    public static final int gender = 2131362841;
    public static final int getLocation = 2131362845;
    public static final int getMobile = 2131362846;
    public static final int home = 2131362946;
    public static final int image_logo = 2131362998;
    public static final int inputAddress = 2131363077;
    public static final int inputBloodGroup = 2131363078;
    public static final int inputDivision = 2131363079;
    public static final int inputMobile = 2131363082;
    public static final int input_fullName = 2131363083;
    public static final int input_password = 2131363087;
    public static final int input_password_confirm = 2131363088;
    public static final int input_userEmail = 2131363089;
    public static final int input_username = 2131363090;
    public static final int lastdonate = 2131363160;
    public static final int load_image = 2131363330;
    public static final int logout = 2131363348;
    public static final int nav_view = 2131363548;
    public static final int nearby_hospital = 2131363556;
    public static final int nextDonate = 2131363577;
    public static final int postbtn = 2131363776;
    public static final int posted = 2131363777;
    public static final int recyleposts = 2131363919;
    public static final int reqstLocation = 2131363961;
    public static final int reqstUser = 2131363962;
    public static final int resetPassbtn = 2131363966;
    public static final int resetUsingEmail = 2131363968;
    public static final int setLastDonate = 2131364156;
    public static final int settotalDonate = 2131364158;
    public static final int showDonorList = 2131364170;
    public static final int targetBG = 2131364381;
    public static final int targetCN = 2131364382;
    public static final int toolbar = 2131364589;
    public static final int totaldonate = 2131364612;
    public static final int txtv = 2131364687;
    public static final int user_achiev = 2131364739;
    public static final int userprofile = 2131364759;
    public static final int yesnolayout = 2131364930;
    public static final int SpinnerBlood = 2131361855;
    public static final int SpinnerDivision = 2131361856;
    public static final int ShowInof = 2131361854;
    public static final int UserNameView = 2131361871;
    public static final int UserEmailView = 2131361870;

    private id() { /* empty */ }
  }

  public static final class layout {
    public static final int activity_splash = 2131558496;
    public static final int activity_login = 2131558462;
    public static final int activity_dashboard = 2131558441;
    public static final int app_bar_dashboard = 2131558527;
    public static final int content_dashboard = 2131558566;

    public static final int bloodinfo = 2131558537;
    public static final int home_view_fragment = 2131558708;
    public static final int nav_header_dashboard = 2131558828;
    public static final int near_by_hospitals = 2131558830;
    public static final int activity_profile = 2131558483;
    public static final int search_donor_fragment = 2131558920;
    public static final int search_donor_item = 2131558921;
    public static final int activity_post = 2131558481;
    public static final int user_achievment_fragment = 2131559023;
    public static final int activity_restore_password = 2131558489;
    public static final int request_list_item = 2131558913;
    public static final int aboutus = 2131558428;

    private layout() { /* empty */ }
  }

  public static final class menu {
    public static final int activity_dashboard_drawer = 2131689473;
    public static final int dashboard = 2131689475;
    private menu() { /* empty */ }
  }

  public static final class mipmap {
    public static final int blood_bank_ic_launcher_foreground = 2131755008;
    public static final int blood_bank_icon = 2131755009;
    public static final int blood_bank_icon_round = 2131755010;

    private mipmap() { /* empty */ }
  }

  public static final class string {
    public static final int aboutus = 2131951653;
    public static final int action_sign_in_short = 2131951662;
    public static final int app_name = 2131951680;
    public static final int eligibility_ = 2131951921;
    public static final int info_ = 2131952077;
    public static final int nav_header_desc = 2131952259;
    public static final int nav_header_subtitle = 2131952260;
    public static final int nav_header_title = 2131952261;
    public static final int navigation_drawer_open = 2131952263;
    public static final int navigation_drawer_close = 2131952262;
    public static final int title_activity_login = 2131952872;
    public static final int prompt_password = 2131952372;
    public static final int prompt_confirm_password = 2131952370;
    public static final int prompt_email = 2131952371;
    public static final int bloodinfo = 2131951746;
    public static final int signup = 2131952479;
    public static final int forgotpass = 2131952014;
    public static final int register = 2131952415;
    public static final int devinfo = 2131951899;
    public static final int mobile = 2131952175;
    public static final int male_ = 2131952136;
    public static final int female_ = 2131952009;
    public static final int google_maps_key = 2131952043;
    public static final int BloodGroup = 2131951616;
    public static final int Division = 2131951617;
    public static final int Post = 2131951619;
    public static final int fndBlood = 2131952011;
    public static final int achiev = 2131951660;
    public static final int userAddress = 2131952931;
    public static final int nearH = 2131952265;
    public static final int profile = 2131952362;
    public static final int reset = 2131952427;
    public static final int home = 2131952054;
    public static final int lgout = 2131952094;
    public static final int displayName = 2131951904;

    private string() { /* empty */ }
  }

  public static final class style {
    public static final int AppTheme = 2132017165;
    public static final int AppTheme_AppBarOverlay = 2132017166;
    public static final int AppTheme_NoActionBar = 2132017167;
    public static final int AppTheme_PopupOverlay = 2132017168;
    private style() { /* empty */ }
  }
}
