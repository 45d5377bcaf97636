package com.se.fullscreenclock;

public final class R {
    private R() {}
    public static final class color {
        private color() {}

        public static int black = 2131034145;
        public static int ic_launcher_background = 2131034208;
        public static int white = 2131034887;
    }
    public static final class drawable {
        private drawable() {}

        public static int baseline_settings_24 = 2131165306;
        public static int ic_launcher_background = 2131165330;
        public static int ic_launcher_foreground = 2131165331;
    }
    public static final class font {
        private font() {}

        public static int alpnscnd = 2131230720;
        public static int astronaut = 2131230721;
        public static int astronaut_2 = 2131230722;
        public static int crystal = 2131230723;
        public static int ds_digi = 2131230724;
        public static int ds_digib = 2131230725;
        public static int ds_digii = 2131230726;
        public static int ds_digit = 2131230727;
        public static int home_video = 2131230728;
    }
    public static final class id {
        private id() {}

        public static int colorSeekBar = 2131296377;
        public static int colorTextView = 2131296378;
        public static int digitalClock = 2131296408;
        public static int fontNameTextView = 2131296455;
        public static int fontSpinner = 2131296456;
        public static int fontTextView = 2131296457;
        public static int mainLayout = 2131296504;
        public static int radio12Hour = 2131296620;
        public static int radio24Hour = 2131296621;
        public static int saveButton = 2131296632;
        public static int secondCheckBox = 2131296653;
        public static int settingsButton = 2131296657;
        public static int sizeSeekBar = 2131296665;
        public static int sizeTextView = 2131296666;
        public static int timeFormatRadioGroup = 2131296729;
        public static int timeFormatTextView = 2131296730;
    }
    public static final class layout {
        private layout() {}

        public static int activity_main = 2131492892;
        public static int activity_settings = 2131492893;
        public static int spinner_item = 2131492972;
    }
    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;
    }
    public static final class string {
        private string() {}

        public static int app_name = 2131755036;
        public static int color = 2131755055;
        public static int fonts = 2131755061;
        public static int save = 2131755170;
        public static int seconds = 2131755175;
        public static int size = 2131755178;
        public static int time_format = 2131755180;
    }
    public static final class style {
        private style() {}

        public static int Base_Theme_AppCompat_DayNight_NoActionBar = 2131820621;
        public static int Theme_AppCompat_DayNight_NoActionBar = 2131821076;
        public static int Theme_FullScreenClock = 2131821096;
        public static int Theme_FullScreenClock_NoActionBar = 2131821097;
    }
    public static final class xml {
        private xml() {}

        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
    }
}
