package com.cyvalin.zegosdk;

public final class R {

    private R() {}

    public static final class attr {
        public static final int textBackground = 2130970098;
        public static final int textColor = 2130970103;
        public static final int textSize = 2130970121;

        private attr() {}
    }

    public static final class color {
        public static final int beauty_text_color = 2131099695;

        private color() {}
    }

    public static final class drawable {
        public static final int beauty_bg_dialog = 2131230915;
        public static final int beauty_icon_btn = 2131230916;
        public static final int call_icon_built_in;
        public static final int call_icon_camera_flip;
        public static final int call_icon_camera_off;
        public static final int call_icon_camera_on;
        public static final int call_icon_hangup = 2131230979;
        public static final int call_icon_mic_off;
        public static final int call_icon_mic_on;
        public static final int call_icon_speaker;
        public static final int coral = 2131231049;
        public static final int orange = 2131231820;
        public static final int pink = 2131231847;
        public static final int rust_red = 2131231991;
        public static final int velvet_red = 2131232250;

        static {
            call_icon_built_in = 2131230975;
            call_icon_camera_flip = 2131230976;
            call_icon_camera_off = 2131230977;
            call_icon_camera_on = 2131230978;
            call_icon_mic_off = 2131230980;
            call_icon_mic_on = 2131230981;
            call_icon_speaker = 2131230982;
        }

        private drawable() {}
    }

    public static final class id {
        public static final int tv_voice_change_name = 2131364663;

        private id() {}
    }

    public static final class layout {
        public static final int beauty_dialog_pop;
        public static final int beauty_item_ability = 2131558534;

        static {
            beauty_dialog_pop = 2131558533;
        }

        private layout() {}
    }

    public static final class string {
        public static final int beautify_cheek_blusher = 2131951715;
        public static final int beautify_chin_lengthening = 2131951716;
        public static final int beautify_eyes_brightening = 2131951717;
        public static final int beautify_eyes_enlarging = 2131951718;
        public static final int beautify_face_beautification = 2131951719;
        public static final int beautify_face_shape_retouch = 2131951720;
        public static final int beautify_face_sliming = 2131951721;
        public static final int beautify_filter_autumn = 2131951722;
        public static final int beautify_filter_brighten = 2131951723;
        public static final int beautify_filter_cool = 2131951724;
        public static final int beautify_filter_cozily = 2131951725;
        public static final int beautify_filter_creamy = 2131951726;
        public static final int beautify_filter_film = 2131951727;
        public static final int beautify_filter_fresh = 2131951728;
        public static final int beautify_filter_night = 2131951729;
        public static final int beautify_filter_none = 2131951730;
        public static final int beautify_filter_sunset = 2131951731;
        public static final int beautify_filter_sweet = 2131951732;
        public static final int beautify_image_sharpening = 2131951733;
        public static final int beautify_mouth_shape_adjustment = 2131951734;
        public static final int beautify_nose_sliming = 2131951735;
        public static final int beautify_skin_smoothing = 2131951736;
        public static final int beautify_skin_tone_enhancement = 2131951737;
        public static final int beautify_teeth_whitening = 2131951738;

        private string() {}
    }

    public static final class style {
        public static final int BeautyBottomSheetDialog = 2132017445;
        public static final int BeautyBottomSheetStyleWrapper = 2132017446;
        public static final int BeautyDialogPop;

        static {
            BeautyDialogPop = 2132017447;
        }

        private style() {}
    }

    public static final class styleable {
        public static final int[] SeekBarWithNumber = {2130970098, 2130970103, 2130970121};
        public static final int SeekBarWithNumber_textBackground = 0;
        public static final int SeekBarWithNumber_textColor = 1;
        public static final int SeekBarWithNumber_textSize = 2;

        private styleable() {}
    }
}
