package in.mimevio.imageeditor;

public final class R {

    private R() {
    }

    public static final class array {
        public static final int default_colors = 2130903044;

        private array() {
        }
    }

    public static final class attr {
        public static final int borderColor = 2130968702;
        public static final int borderWidth = 2130968705;
        public static final int colors = 2130968968;
        public static final int cropAspectRatioX = 2130969050;
        public static final int cropAspectRatioY = 2130969051;
        public static final int cropAutoZoomEnabled = 2130969052;
        public static final int cropBackgroundColor = 2130969053;
        public static final int cropBorderCornerColor = 2130969054;
        public static final int cropBorderCornerLength = 2130969055;
        public static final int cropBorderCornerOffset = 2130969056;
        public static final int cropBorderCornerThickness = 2130969057;
        public static final int cropBorderLineColor = 2130969058;
        public static final int cropBorderLineThickness = 2130969059;
        public static final int cropFixAspectRatio = 2130969063;
        public static final int cropFlipHorizontally = 2130969064;
        public static final int cropFlipVertically = 2130969065;
        public static final int cropGuidelines = 2130969066;
        public static final int cropGuidelinesColor = 2130969067;
        public static final int cropGuidelinesThickness = 2130969068;
        public static final int cropInitialCropWindowPaddingRatio = 2130969069;
        public static final int cropMaxCropResultHeightPX = 2130969070;
        public static final int cropMaxCropResultWidthPX = 2130969071;
        public static final int cropMaxZoom = 2130969072;
        public static final int cropMinCropResultHeightPX = 2130969073;
        public static final int cropMinCropResultWidthPX = 2130969074;
        public static final int cropMinCropWindowHeight = 2130969075;
        public static final int cropMinCropWindowWidth = 2130969076;
        public static final int cropMultiTouchEnabled = 2130969077;
        public static final int cropSaveBitmapToInstanceState = 2130969078;
        public static final int cropScaleType = 2130969079;
        public static final int cropShape = 2130969080;
        public static final int cropShowCropOverlay = 2130969081;
        public static final int cropShowProgressBar = 2130969082;
        public static final int cropSnapRadius = 2130969083;
        public static final int cropTouchRadius = 2130969084;
        public static final int defaultColor = 2130969105;
        public static final int minTextSize = 2130969637;
        public static final int precision = 2130969762;
        public static final int sizeToFit = 2130969895;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099702;
        public static final int colorAccent = 2131099776;
        public static final int colorPrimary = 2131099787;
        public static final int colorPrimaryDark = 2131099788;
        public static final int white = 2131100965;
        public static final int yellow = 2131100975;

        private color() {
        }
    }

    public static final class dimen {
        public static final int keyline = 2131166592;
        public static final int keyline_x11 = 2131166593;
        public static final int keyline_x2 = 2131166594;
        public static final int keyline_x4 = 2131166595;
        public static final int keyline_x8 = 2131166596;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_arrow_back_24 = 2131231465;
        public static final int ic_cam_back = 2131231494;
        public static final int ic_cam_crop_rotate = 2131231495;
        public static final int ic_cam_draw = 2131231496;
        public static final int ic_cam_sticker = 2131231497;
        public static final int ic_cam_text = 2131231498;
        public static final int ic_done = 2131231525;
        public static final int ic_launcher_background = 2131231566;
        public static final int ic_launcher_foreground = 2131231567;
        public static final int ic_redo = 2131231634;
        public static final int ic_rotate = 2131231640;
        public static final int ic_send = 2131231649;
        public static final int ic_undo = 2131231667;
        public static final int ic_vip_crown = 2131231680;
        public static final int ic_vip_hi = 2131231681;
        public static final int ic_vip_rate = 2131231682;
        public static final int ic_vip_support = 2131231683;
        public static final int input_background = 2131231696;
        public static final int rounded_border_text_view = 2131231983;
        public static final int sticker_one = 2131232042;
        public static final int sticker_two = 2131232043;

        private drawable() {
        }
    }

    public static final class id {
        public static final int add_text_done_tv = 2131361960;
        public static final int add_text_edit_text = 2131361961;
        public static final int backBtn = 2131362047;
        public static final int btn_pick_image = 2131362164;
        public static final int center = 2131362291;
        public static final int centerCrop = 2131362292;
        public static final int centerInside = 2131362293;
        public static final int color_picker_view = 2131362379;
        public static final int color_picker_view_dialog = 2131362380;
        public static final int cropImageView = 2131362460;
        public static final int fab_photo_done = 2131362720;
        public static final int fitCenter = 2131362758;
        public static final int floatingActionButton = 2131362775;
        public static final int imgSticker = 2131363031;
        public static final int img_photo_edit_back = 2131363043;
        public static final int img_photo_edit_crop = 2131363044;
        public static final int img_photo_edit_paint = 2131363045;
        public static final int img_photo_edit_redo = 2131363046;
        public static final int img_photo_edit_stickers = 2131363047;
        public static final int img_photo_edit_text = 2131363048;
        public static final int img_photo_edit_undo = 2131363049;
        public static final int img_picked = 2131363050;
        public static final int lineView = 2131363201;
        public static final int linearLayout = 2131363204;
        public static final int messageInput = 2131363434;
        public static final int messageInputContainer = 2131363435;
        public static final int message_parent = 2131363444;
        public static final int off = 2131363615;
        public static final int on = 2131363617;
        public static final int onTouch = 2131363619;
        public static final int oval = 2131363658;
        public static final int photo_editor_view = 2131363737;
        public static final int rectangle = 2131363910;
        public static final int rotate = 2131363999;
        public static final int rvEmoji = 2131364008;
        public static final int saveBtn = 2131364020;
        public static final int toolbar_photo_edit = 2131364591;
        public static final int txtClose = 2131364668;
        public static final int txtDone = 2131364669;
        public static final int view_pager = 2131364836;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_editor = 2131558447;
        public static final int activity_editor_list = 2131558448;
        public static final int activity_image_pick = 2131558455;
        public static final int activity_main = 2131558463;
        public static final int add_text_dialog = 2131558522;
        public static final int extended_activity = 2131558618;
        public static final int fragment_bottom_sticker_dialog = 2131558631;
        public static final int row_sticker = 2131558914;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755011;
        public static final int ic_launcher_round = 2131755013;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131951680;
        public static final int app_title = 2131951682;
        public static final int done = 2131951914;
        public static final int result_image_desc = 2131952433;
        public static final int rotation_value = 2131952440;
        public static final int save = 2131952444;
        public static final int save_failed = 2131952445;
        public static final int type_a_message = 2131952902;

        private string() {
        }
    }

    public static final class style {
        public static final int EditText = 2132017465;
        public static final int NoActionBarTheme = 2132017549;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] AutofitTextView = {R.attr.minTextSize, R.attr.precision, R.attr.sizeToFit};
        public static final int AutofitTextView_minTextSize = 0;
        public static final int AutofitTextView_precision = 1;
        public static final int AutofitTextView_sizeToFit = 2;
        public static final int[] CropImageView = {2130969019, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084};
        public static final int CropImageView_cornerShape = 0;
        public static final int CropImageView_cropAspectRatioX = 1;
        public static final int CropImageView_cropAspectRatioY = 2;
        public static final int CropImageView_cropAutoZoomEnabled = 3;
        public static final int CropImageView_cropBackgroundColor = 4;
        public static final int CropImageView_cropBorderCornerColor = 5;
        public static final int CropImageView_cropBorderCornerLength = 6;
        public static final int CropImageView_cropBorderCornerOffset = 7;
        public static final int CropImageView_cropBorderCornerThickness = 8;
        public static final int CropImageView_cropBorderLineColor = 9;
        public static final int CropImageView_cropBorderLineThickness = 10;
        public static final int CropImageView_cropCenterMoveEnabled = 11;
        public static final int CropImageView_cropCornerCircleFillColor = 12;
        public static final int CropImageView_cropCornerRadius = 13;
        public static final int CropImageView_cropFixAspectRatio = 14;
        public static final int CropImageView_cropFlipHorizontally = 15;
        public static final int CropImageView_cropFlipVertically = 16;
        public static final int CropImageView_cropGuidelines = 17;
        public static final int CropImageView_cropGuidelinesColor = 18;
        public static final int CropImageView_cropGuidelinesThickness = 19;
        public static final int CropImageView_cropInitialCropWindowPaddingRatio = 20;
        public static final int CropImageView_cropMaxCropResultHeightPX = 21;
        public static final int CropImageView_cropMaxCropResultWidthPX = 22;
        public static final int CropImageView_cropMaxZoom = 23;
        public static final int CropImageView_cropMinCropResultHeightPX = 24;
        public static final int CropImageView_cropMinCropResultWidthPX = 25;
        public static final int CropImageView_cropMinCropWindowHeight = 26;
        public static final int CropImageView_cropMinCropWindowWidth = 27;
        public static final int CropImageView_cropMultiTouchEnabled = 28;
        public static final int CropImageView_cropSaveBitmapToInstanceState = 29;
        public static final int CropImageView_cropScaleType = 30;
        public static final int CropImageView_cropShape = 31;
        public static final int CropImageView_cropShowCropOverlay = 32;
        public static final int CropImageView_cropShowProgressBar = 33;
        public static final int CropImageView_cropSnapRadius = 34;
        public static final int CropImageView_cropTouchRadius = 35;
        public static final int[] VerticalSlideColorPicker = {R.attr.borderColor, R.attr.borderWidth, R.attr.colors, R.attr.defaultColor};
        public static final int VerticalSlideColorPicker_borderColor = 0;
        public static final int VerticalSlideColorPicker_borderWidth = 1;
        public static final int VerticalSlideColorPicker_colors = 2;
        public static final int VerticalSlideColorPicker_defaultColor = 3;

        private styleable() {
        }
    }
}
