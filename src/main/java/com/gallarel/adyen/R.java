package com.gallarel.adyen;

public final class R {
    private R() {
    }

    public static final class style {
        public static int Theme_AdyenDropIn = 2131952492;
        public static int Theme_AdyenFallback = 2131952493;

        private style() {
        }
    }

    public static final class color {
        public static int colorBackground = 2131034166;
        public static int colorError = 2131034167;
        public static int colorOnBackground = 2131034168;
        public static int colorOnError = 2131034169;
        public static int colorOnPrimary = 2131034170;
        public static int colorOnSecondary = 2131034171;
        public static int colorOnSurface = 2131034172;
        public static int colorPrimary = 2131034173;
        public static int colorPrimaryVariant = 2131034175;
        public static int colorSecondary = 2131034176;
        public static int colorSecondaryVariant = 2131034177;
        public static int colorSurface = 2131034178;
        public static int ios_blue = 2131034240;
        public static int ios_dark_gray = 2131034241;
        public static int ios_gray = 2131034242;
        public static int ios_light_gray = 2131034243;

        private color() {
        }
    }
}
