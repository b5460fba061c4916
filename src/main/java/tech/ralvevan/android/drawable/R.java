package tech.ralvevan.android.drawable;

/**
 * Generated
 */
public final class R {


    private R() {
    }

    public static final class id {


        private id() {
        }

        public static final int dataBinding = 0x7f090157;

        public static final int onAttachStateChangeListener = 0x7f0903ed;

        public static final int onDateChanged = 0x7f0903ee;

        public static final int textWatcher = 0x7f0905a1;
    }

    public static final class integer {

        private integer() {
        }
        /**
         * 渐变类型 线性, 径向, 扫描
         */
        public static final int gradientType_linear = 0x7f0a0008;
        public static final int gradientType_radial = 0x7f0a0009;
        public static final int gradientType_sweep = 0x7f0a000a;
        /**
         * 渐变方向 左右, 右左, 上下, 下上 左上-右下 等
         */
        public static final int orientation_bl_tr = 0x7f0a0044;
        public static final int orientation_bottom_top = 0x7f0a0045;
        public static final int orientation_br_tl = 0x7f0a0046;
        public static final int orientation_left_right = 0x7f0a0047;
        public static final int orientation_right_left = 0x7f0a0048;
        public static final int orientation_tl_br = 0x7f0a0049;
        public static final int orientation_top_bottom = 0x7f0a004a;
        public static final int orientation_tr_bl = 0x7f0a004b;
        /**
         * 图形类型 矩形, 线, 椭圆
         */
        public static final int shapeMode_line = 0x7f0a004c;
        public static final int shapeMode_oval = 0x7f0a004d;
        public static final int shapeMode_rectangle = 0x7f0a004e;
    }
}
