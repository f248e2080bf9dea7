package com.dalrira.ballpark.tickets.ui;

/**
 * Resource references for MLB Ballpark Tickets UI module
 */
public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        
        public static int ic_baseball_image = 0x7f0700c1;
    }

    public static final class font {
        private font() {}
        
        public static int proximanova_bold = 0x7f080001;
        public static int proximanova_light = 0x7f080002;
        public static int proximanova_regular = 0x7f080003;
        public static int proximanova_semibold = 0x7f080004;
    }
}
