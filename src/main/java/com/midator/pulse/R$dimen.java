/*
 * Maps names to distinct int values through public static fields of a class that cannot be
 * instantiated or subclassed, with no logic of its own. Values rise strictly from 2131165265 to
 * 2131165390 in declaration order, which follows the names compared as text, and the whole range
 * lies above every value in the color list.
 */
package com.midator.pulse;

public final class R$dimen {
    private R$dimen() {}

    /**
     * The two activity_ margins take consecutive values. 2131165267 falls between them and
     * blood_ocr_picker_column_gap and belongs to no field here.
     */
    public static int activity_horizontal_margin = 2131165265;
    public static int activity_vertical_margin = 2131165266;
    public static int blood_ocr_picker_column_gap = 2131165268;
    public static int blood_ocr_picker_selection_bar_height = 2131165269;
    public static int blood_ocr_picker_wheel_area_height = 2131165270;
    public static int blood_ocr_picker_wheel_unit_width = 2131165271;
    public static int blood_ocr_picker_wheel_value_width = 2131165272;
    public static int blood_ocr_preview_arc_gap = 2131165273;
    public static int blood_ocr_preview_photo_inset = 2131165274;
    /**
     * design_bottom_navigation_margin at 2131165297 is followed by dp_1 at 2131165339, a gap of
     * 42.
     */
    public static int design_bottom_navigation_margin = 2131165297;
    /**
     * The 52 dp_ fields hold every value from 2131165339 to 2131165390 without a gap, ordered as
     * text rather than as numbers. dp_1, dp_10 and dp_104 come first, dp_2 lands between dp_19 and
     * dp_20, and dp_9 is last.
     */
    public static int dp_1 = 2131165339;
    public static int dp_10 = 2131165340;
    public static int dp_104 = 2131165341;
    public static int dp_11 = 2131165342;
    public static int dp_12 = 2131165343;
    public static int dp_13 = 2131165344;
    public static int dp_14 = 2131165345;
    public static int dp_15 = 2131165346;
    public static int dp_16 = 2131165347;
    public static int dp_17 = 2131165348;
    public static int dp_18 = 2131165349;
    public static int dp_19 = 2131165350;
    public static int dp_2 = 2131165351;
    public static int dp_20 = 2131165352;
    public static int dp_21 = 2131165353;
    public static int dp_22 = 2131165354;
    public static int dp_23 = 2131165355;
    public static int dp_24 = 2131165356;
    public static int dp_25 = 2131165357;
    public static int dp_26 = 2131165358;
    public static int dp_27 = 2131165359;
    public static int dp_28 = 2131165360;
    public static int dp_29 = 2131165361;
    public static int dp_3 = 2131165362;
    public static int dp_30 = 2131165363;
    public static int dp_31 = 2131165364;
    public static int dp_32 = 2131165365;
    public static int dp_33 = 2131165366;
    public static int dp_34 = 2131165367;
    public static int dp_35 = 2131165368;
    public static int dp_36 = 2131165369;
    public static int dp_37 = 2131165370;
    public static int dp_38 = 2131165371;
    public static int dp_39 = 2131165372;
    public static int dp_4 = 2131165373;
    public static int dp_40 = 2131165374;
    public static int dp_41 = 2131165375;
    public static int dp_42 = 2131165376;
    public static int dp_43 = 2131165377;
    public static int dp_44 = 2131165378;
    public static int dp_45 = 2131165379;
    public static int dp_46 = 2131165380;
    public static int dp_47 = 2131165381;
    public static int dp_48 = 2131165382;
    public static int dp_49 = 2131165383;
    public static int dp_5 = 2131165384;
    public static int dp_50 = 2131165385;
    public static int dp_6 = 2131165386;
    public static int dp_7 = 2131165387;
    public static int dp_8 = 2131165388;
    public static int dp_80 = 2131165389;
    public static int dp_9 = 2131165390;
}
