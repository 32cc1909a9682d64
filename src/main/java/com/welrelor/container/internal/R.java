package com.welrelor.container.internal;

public final class R {

    public static final class string {
        public static final int metadata_brand_category = 2131755655;
        public static final int metadata_brand_uuid = 2131755657;
        public static final int welrelor_app_name = 2131755871;

        private string() {
        }
    }

    public static final class drawable {
        public static final int logotype = 2131231034;

        public static final int welrelor_app_icon = 2131231134;

        public static final int welrelor_notification_icon = 2131231135;

        private drawable() {
        }
    }

    private R() {
    }

}
