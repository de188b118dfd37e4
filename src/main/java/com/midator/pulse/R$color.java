/*
 * Maps each name in a long list to a distinct int value through public static fields, and the
 * class carries no logic, so reading a field is the whole interaction. Values rise strictly from
 * 2131099682 to 2131100902 in declaration order. That order follows the names compared character
 * by character, with uppercase letters before lowercase ones and a name before any longer name it
 * prefixes. Runs of consecutive values are broken by gaps wherever the values in between belong to
 * no field here, so a field's value cannot be worked out from its position alone.
 */
package com.midator.pulse;

public final class R$color {
    /**
     * The private constructor plus the final class modifier mean no instance or subclass can
     * exist, so the static fields are the class's only use.
     */
    private R$color() {}

    /**
     * None of the fields is final, so none is a compile-time constant. Each read fetches the
     * field's current value, any code in the process may assign a new one that every later reader
     * sees, and the fields cannot serve as switch case labels.
     */
    public static int black = 2131099682;
    /**
     * black, black_43 and black_60 hold 2131099682, 2131099687 and 2131099690, so neither suffixed
     * value is black plus its suffix; values here carry no arithmetic link to the digits in a
     * name.
     */
    public static int black_43 = 2131099687;
    public static int black_60 = 2131099690;
    public static int blood_oxygen_chart_x_axis_line = 2131099694;
    /**
     * The four blood_oxygen_level_ entries hold consecutive values 2131099695 to 2131099698,
     * ordered alphabetically by suffix as mild, moderate, normal, severe.
     */
    public static int blood_oxygen_level_mild = 2131099695;
    public static int blood_oxygen_level_moderate = 2131099696;
    public static int blood_oxygen_level_normal = 2131099697;
    public static int blood_oxygen_level_severe = 2131099698;
    public static int blood_oxygen_trend_line = 2131099699;
    /**
     * blood_pressure_ entries run without gaps from 2131099700 to 2131099704, and
     * blood_oxygen_trend_line at 2131099699 sits directly before them.
     */
    public static int blood_pressure_add_data_bg = 2131099700;
    public static int blood_pressure_add_data_tips = 2131099701;
    public static int blood_pressure_empty = 2131099702;
    public static int blood_pressure_green = 2131099703;
    public static int blood_pressure_state = 2131099704;
    /**
     * The blood_sugar_level_ and blood_sugar_status_ groups list the same four suffixes in the
     * same order, and each status value is its level value plus 4: blood_sugar_level_low is
     * 2131099706 and blood_sugar_status_low is 2131099710. The level group comes first because 'l'
     * precedes 's'.
     */
    public static int blood_sugar_level_diabetes = 2131099705;
    public static int blood_sugar_level_low = 2131099706;
    public static int blood_sugar_level_normal = 2131099707;
    public static int blood_sugar_level_prediabetes = 2131099708;
    public static int blood_sugar_status_diabetes = 2131099709;
    public static int blood_sugar_status_low = 2131099710;
    public static int blood_sugar_status_normal = 2131099711;
    public static int blood_sugar_status_prediabetes = 2131099712;
    public static int blue = 2131099713;
    /**
     * bmi_color_fat precedes bmi_color_fat_much because a name sorts before any longer name it
     * prefixes; the four bmi_color_ values run 2131099714 to 2131099717.
     */
    public static int bmi_color_fat = 2131099714;
    public static int bmi_color_fat_much = 2131099715;
    public static int bmi_color_good = 2131099716;
    public static int bmi_color_thin = 2131099717;
    /**
     * The c_ block opens after a gap of 9 from bmi_color_thin (2131099717 to 2131099726) and then
     * has no gaps: its 78 fields take every value from 2131099726 through 2131099803.
     */
    public static int c_00e19d = 2131099726;
    public static int c_040404 = 2131099727;
    public static int c_0A87DC = 2131099728;
    public static int c_222222 = 2131099729;
    public static int c_292929 = 2131099730;
    public static int c_2BAE20 = 2131099731;
    public static int c_2D3142 = 2131099732;
    /**
     * c_2D3142 comes before c_2b3141 because uppercase 'D' has a lower character code than
     * lowercase 'b'; ordering is case-sensitive throughout this class.
     */
    public static int c_2b3141 = 2131099733;
    public static int c_30AE1F = 2131099734;
    public static int c_333333 = 2131099735;
    public static int c_34BBFF = 2131099736;
    public static int c_414760 = 2131099737;
    public static int c_4F7CFC = 2131099738;
    public static int c_4d4d4d = 2131099739;
    public static int c_535353 = 2131099740;
    public static int c_5B5B5B = 2131099741;
    public static int c_666666 = 2131099742;
    public static int c_698AFA = 2131099743;
    public static int c_6B6B6B = 2131099744;
    public static int c_6D6D6D = 2131099745;
    public static int c_777777 = 2131099746;
    public static int c_808080 = 2131099747;
    public static int c_838383 = 2131099748;
    public static int c_868686 = 2131099749;
    public static int c_8F8F8F = 2131099750;
    public static int c_975500 = 2131099751;
    public static int c_999999 = 2131099752;
    public static int c_9e9e9e = 2131099753;
    public static int c_A6A6A6 = 2131099754;
    public static int c_ACACAC = 2131099755;
    public static int c_B3B3B3 = 2131099756;
    public static int c_BBEAFF = 2131099757;
    public static int c_BEBEBE = 2131099758;
    public static int c_CCCCCC = 2131099759;
    public static int c_DEDEDE = 2131099760;
    public static int c_E01F28 = 2131099761;
    public static int c_E3F2FD = 2131099762;
    public static int c_E4E9F1 = 2131099763;
    public static int c_E6E6E6 = 2131099764;
    public static int c_E6F8E4 = 2131099765;
    public static int c_E8F0F4 = 2131099766;
    public static int c_E9EAEC = 2131099767;
    public static int c_EBEBEB = 2131099768;
    public static int c_ED7391 = 2131099769;
    public static int c_EDF2FE = 2131099770;
    public static int c_F2F3F5 = 2131099771;
    public static int c_F54343 = 2131099772;
    public static int c_F5F5F5 = 2131099773;
    public static int c_F5F6F8 = 2131099774;
    public static int c_F6F6F6 = 2131099775;
    public static int c_F7F7F7 = 2131099776;
    public static int c_F7F8F9 = 2131099777;
    public static int c_F7FBFF = 2131099778;
    public static int c_F84949 = 2131099779;
    public static int c_F8F8F8 = 2131099780;
    public static int c_FB144B = 2131099781;
    public static int c_FD566F = 2131099782;
    public static int c_FE016D = 2131099783;
    public static int c_FF0C48 = 2131099784;
    public static int c_FF1616 = 2131099785;
    public static int c_FF164D = 2131099786;
    public static int c_FF174F = 2131099787;
    public static int c_FF4040 = 2131099788;
    public static int c_FF445F = 2131099789;
    /**
     * c_FF445F_30 follows c_FF445F directly, at 2131099790 against 2131099789, again by the prefix
     * rule.
     */
    public static int c_FF445F_30 = 2131099790;
    public static int c_FF4B4B = 2131099791;
    public static int c_FF7600 = 2131099792;
    public static int c_FF9477 = 2131099793;
    public static int c_FF9595 = 2131099794;
    public static int c_FFA12B = 2131099795;
    public static int c_FFB448 = 2131099796;
    public static int c_FFD0DB = 2131099797;
    public static int c_FFDEDE = 2131099798;
    public static int c_FFE0E0 = 2131099799;
    public static int c_FFF0F0 = 2131099800;
    public static int c_FFF5E9 = 2131099801;
    /**
     * c_b3b3b3 (2131099802) and c_B3B3B3 (2131099756) are separate fields with different values,
     * since Java names differing only in case are distinct. The lowercase one sorts after every c_
     * name whose next character is a digit or an uppercase letter.
     */
    public static int c_b3b3b3 = 2131099802;
    public static int c_transparent_white = 2131099803;
    /**
     * The color_ block of 61 fields, from 2131099814 to 2131099959, is not contiguous:
     * color_1C1C1C at 2131099820 is followed by color_333333 at 2131099824, and gaps of this kind
     * recur down the block.
     */
    public static int color_000100 = 2131099814;
    public static int color_0170FE = 2131099816;
    public static int color_1883F3 = 2131099817;
    public static int color_18CDAD = 2131099818;
    public static int color_1ACDAE = 2131099819;
    public static int color_1C1C1C = 2131099820;
    /**
     * color_333333 (2131099824) and c_333333 (2131099735) share a suffix but are unrelated fields
     * with different values, so choosing between them means choosing the prefix, not just the
     * digits.
     */
    public static int color_333333 = 2131099824;
    public static int color_3475FF = 2131099825;
    public static int color_56555C = 2131099828;
    public static int color_636866 = 2131099830;
    public static int color_666666 = 2131099831;
    public static int color_7F0000 = 2131099834;
    /**
     * color_80000000 comes after color_7F0000 since names compare character by character and '8'
     * follows '7', whatever the lengths.
     */
    public static int color_80000000 = 2131099835;
    public static int color_8E3E04 = 2131099839;
    public static int color_972C00 = 2131099840;
    public static int color_999999 = 2131099842;
    public static int color_A9D8FF = 2131099844;
    public static int color_AEC8FF = 2131099845;
    public static int color_AFB0B0 = 2131099846;
    public static int color_C4F3EB = 2131099848;
    public static int color_CCCCCC = 2131099849;
    public static int color_CCF4ED = 2131099850;
    public static int color_E6F2F8 = 2131099854;
    public static int color_ED5454 = 2131099855;
    public static int color_EEEEEE = 2131099857;
    public static int color_F34636 = 2131099859;
    public static int color_F4F4F4 = 2131099860;
    public static int color_F5F5F5 = 2131099861;
    public static int color_F6F6F6 = 2131099862;
    public static int color_F6F9FA = 2131099863;
    public static int color_F8BCBC = 2131099866;
    public static int color_F8E7E6 = 2131099867;
    public static int color_F8F8F8 = 2131099868;
    public static int color_F9817B = 2131099869;
    public static int color_F9F9F9 = 2131099870;
    public static int color_FA554E = 2131099871;
    public static int color_FA9B00 = 2131099872;
    public static int color_FBB864 = 2131099873;
    public static int color_FCEBE9 = 2131099874;
    public static int color_FE3027 = 2131099878;
    public static int color_FE353D = 2131099879;
    public static int color_FE3833 = 2131099880;
    public static int color_FE3934 = 2131099881;
    public static int color_FE9185 = 2131099882;
    public static int color_FEE7DA = 2131099883;
    public static int color_FF164E = 2131099887;
    public static int color_FF3338 = 2131099894;
    public static int color_FF4C49 = 2131099896;
    public static int color_FF507A = 2131099898;
    public static int color_FF6767 = 2131099901;
    public static int color_FF7354 = 2131099902;
    public static int color_FF9F2C = 2131099909;
    public static int color_FFA02E = 2131099910;
    public static int color_FFBCBC = 2131099913;
    public static int color_FFCBA0 = 2131099915;
    public static int color_FFE8E8 = 2131099917;
    public static int color_FFEAE9 = 2131099919;
    public static int color_FFEDEB = 2131099924;
    public static int color_FFF3F6 = 2131099929;
    public static int color_FFFAF4 = 2131099935;
    public static int color_transparent = 2131099959;
    /**
     * dialog_alert_border opens 52 values past color_transparent (2131099959 to 2131100011). The
     * six dialog_ fields and the diet_ fields after them then run without gaps up to 2131100038.
     */
    public static int dialog_alert_border = 2131100011;
    public static int dialog_alert_cancel_color = 2131100012;
    public static int dialog_alert_confirm_color = 2131100013;
    public static int dialog_edit_bg_line = 2131100014;
    public static int dialog_edit_color_hint = 2131100015;
    public static int dialog_food_type_unselected_color = 2131100016;
    public static int diet_background = 2131100017;
    public static int diet_c_00_d8d8d8 = 2131100018;
    public static int diet_c_00cb94 = 2131100019;
    public static int diet_c_0243a_1a = 2131100020;
    public static int diet_c_0b092a = 2131100021;
    public static int diet_c_0b092a_80 = 2131100022;
    public static int diet_c_2d3142 = 2131100023;
    public static int diet_c_4d4d4d = 2131100024;
    public static int diet_c_722BFF = 2131100025;
    public static int diet_c_999999 = 2131100026;
    public static int diet_c_divider = 2131100027;
    public static int diet_c_eee6ff = 2131100028;
    public static int diet_c_f1c936 = 2131100029;
    public static int diet_c_f29335 = 2131100030;
    public static int diet_c_f2f2f2 = 2131100031;
    public static int diet_c_f71049_14 = 2131100032;
    /**
     * Each diet_circle_ name is followed by its suffixed variant, so diet_circle_ca_color
     * (2131100033) sits next to diet_circle_ca_color_14 (2131100034).
     */
    public static int diet_circle_ca_color = 2131100033;
    public static int diet_circle_ca_color_14 = 2131100034;
    public static int diet_circle_fat_color = 2131100035;
    public static int diet_circle_fat_color_30 = 2131100036;
    public static int diet_circle_protein_color = 2131100037;
    public static int diet_circle_protein_color_20 = 2131100038;
    /**
     * The five exercise_ fields take 2131100048 to 2131100052. The next three prefixes, food_,
     * gray and guide_page_, land at 2131100060, 2131100063 and 2131100066 to 2131100068, with
     * values skipped between them.
     */
    public static int exercise_action_bg_color = 2131100048;
    public static int exercise_c_999999 = 2131100049;
    public static int exercise_video_action_group_progress_bg = 2131100050;
    public static int exercise_video_progress_bg_color = 2131100051;
    public static int exercise_video_progress_color_pause = 2131100052;
    public static int food_c_f29335 = 2131100060;
    public static int gray = 2131100063;
    public static int guide_page_text_color_content = 2131100066;
    public static int guide_page_text_color_title = 2131100067;
    public static int guide_page_text_next_bg_color = 2131100068;
    /**
     * health_archive_chart_ names alternate a base name and its _bg variant, except
     * health_archive_chart_bp_dia, which follows bp_bg because 'b' precedes 'd'.
     * health_archive_hr_normal comes after all of them at 2131100082 since 'h' follows 'c'.
     */
    public static int health_archive_chart_bp = 2131100069;
    public static int health_archive_chart_bp_bg = 2131100070;
    public static int health_archive_chart_bp_dia = 2131100071;
    public static int health_archive_chart_hr = 2131100072;
    public static int health_archive_chart_hr_bg = 2131100073;
    public static int health_archive_chart_hrv = 2131100074;
    public static int health_archive_chart_hrv_bg = 2131100075;
    public static int health_archive_chart_oxygen = 2131100076;
    public static int health_archive_chart_oxygen_bg = 2131100077;
    public static int health_archive_chart_stress = 2131100078;
    public static int health_archive_chart_stress_bg = 2131100079;
    public static int health_archive_chart_sugar = 2131100080;
    public static int health_archive_chart_sugar_bg = 2131100081;
    public static int health_archive_hr_normal = 2131100082;
    /**
     * The 52 home_ fields fill every value from 2131100090 through 2131100141 with no gap, and
     * ic_launcher_background takes the next value, 2131100142.
     */
    public static int home_background = 2131100090;
    public static int home_blood_pressure_detail_add = 2131100091;
    public static int home_blood_pressure_detail_card_bg_stroke = 2131100092;
    public static int home_blood_pressure_detail_common_text_normal_grey = 2131100093;
    public static int home_blood_pressure_detail_level_chart_point = 2131100094;
    public static int home_blood_pressure_detail_personal_doctor_content_text = 2131100095;
    public static int home_blood_pressure_level_line_highlight = 2131100096;
    /**
     * Within home_bottom_sheet_blood_pressure_color_, abnormal precedes high_1 to high_4, then low
     * and normal, which is plain alphabetical order of the suffixes.
     */
    public static int home_bottom_sheet_blood_pressure_color_abnormal = 2131100097;
    public static int home_bottom_sheet_blood_pressure_color_high_1 = 2131100098;
    public static int home_bottom_sheet_blood_pressure_color_high_2 = 2131100099;
    public static int home_bottom_sheet_blood_pressure_color_high_3 = 2131100100;
    public static int home_bottom_sheet_blood_pressure_color_high_4 = 2131100101;
    public static int home_bottom_sheet_blood_pressure_color_low = 2131100102;
    public static int home_bottom_sheet_blood_pressure_color_normal = 2131100103;
    public static int home_bottom_sheet_btn_save = 2131100104;
    public static int home_bottom_sheet_container_background = 2131100105;
    public static int home_bottom_sheet_picker_color_normal = 2131100106;
    public static int home_bottom_sheet_picker_color_selected = 2131100107;
    public static int home_bottom_sheet_picker_common_highlight_bg = 2131100108;
    public static int home_bottom_sheet_picker_common_text_highlight = 2131100109;
    public static int home_bottom_sheet_picker_common_text_normal_grey = 2131100110;
    public static int home_bottom_sheet_select_background = 2131100111;
    public static int home_card_background = 2131100112;
    public static int home_chart_line_common_color = 2131100113;
    /**
     * home_health_score_ entries group by high, low and medium, each with end, shadow, start and
     * text in that order, filling 2131100114 to 2131100125. home_health_score_text and
     * home_health_score_track follow at 2131100126 and 2131100127.
     */
    public static int home_health_score_high_end = 2131100114;
    public static int home_health_score_high_shadow = 2131100115;
    public static int home_health_score_high_start = 2131100116;
    public static int home_health_score_high_text = 2131100117;
    public static int home_health_score_low_end = 2131100118;
    public static int home_health_score_low_shadow = 2131100119;
    public static int home_health_score_low_start = 2131100120;
    public static int home_health_score_low_text = 2131100121;
    public static int home_health_score_medium_end = 2131100122;
    public static int home_health_score_medium_shadow = 2131100123;
    public static int home_health_score_medium_start = 2131100124;
    public static int home_health_score_medium_text = 2131100125;
    public static int home_health_score_text = 2131100126;
    public static int home_health_score_track = 2131100127;
    public static int home_history_item_bg_stroke = 2131100128;
    public static int home_history_item_common_text_grey = 2131100129;
    public static int home_index_common_grey = 2131100130;
    public static int home_index_container_bg = 2131100131;
    public static int home_pulse_result_heart_data_bg_end_color = 2131100132;
    public static int home_pulse_result_heart_data_bg_end_color_abnormal = 2131100133;
    public static int home_pulse_result_heart_data_bg_start_color = 2131100134;
    public static int home_pulse_result_heart_data_bg_start_color_abnormal = 2131100135;
    public static int home_pulse_result_heart_data_index_title = 2131100136;
    public static int home_pulse_result_heart_data_tips = 2131100137;
    public static int home_pulse_result_pulse_fast = 2131100138;
    public static int home_pulse_result_pulse_normal = 2131100139;
    public static int home_pulse_result_pulse_slow = 2131100140;
    public static int home_warning_color = 2131100141;
    public static int ic_launcher_background = 2131100142;
    /**
     * measure_type_selection_bar jumps 575 past ic_launcher_background (2131100142 to 2131100717),
     * the largest gap in this class.
     */
    public static int measure_type_selection_bar = 2131100717;
    public static int measure_warning_color = 2131100718;
    public static int primary_black = 2131100803;
    public static int primary_grey = 2131100806;
    public static int primary_red = 2131100809;
    /**
     * primary_red_10, primary_red_20 and primary_red_5 take 2131100810 to 2131100812 in that
     * order, because '5' is compared against '1' and '2' as a character, not as a number.
     */
    public static int primary_red_10 = 2131100810;
    public static int primary_red_20 = 2131100811;
    public static int primary_red_5 = 2131100812;
    /**
     * All 30 pulse_ fields hold consecutive values from 2131100817 to 2131100846. purple_200,
     * purple_500, purple_700 and red continue the run to 2131100850.
     */
    public static int pulse_blood_pressure_select = 2131100817;
    public static int pulse_blue = 2131100818;
    public static int pulse_chart_grid_line_color = 2131100819;
    public static int pulse_chart_line_color = 2131100820;
    public static int pulse_chart_select = 2131100821;
    public static int pulse_green = 2131100822;
    public static int pulse_index_green = 2131100823;
    public static int pulse_index_higher_color = 2131100824;
    public static int pulse_index_label_high_bg_color = 2131100825;
    public static int pulse_index_label_low_bg_color = 2131100826;
    public static int pulse_index_label_normal_bg_color = 2131100827;
    public static int pulse_index_light_green = 2131100828;
    public static int pulse_index_light_red = 2131100829;
    public static int pulse_index_lower_color = 2131100830;
    public static int pulse_index_normal_color = 2131100831;
    public static int pulse_index_red = 2131100832;
    public static int pulse_index_unit_color = 2131100833;
    public static int pulse_index_yellow = 2131100834;
    public static int pulse_measure_ins_bottom_sheet_warning_content_color = 2131100835;
    public static int pulse_measure_intro_text_grey_color = 2131100836;
    public static int pulse_red = 2131100837;
    public static int pulse_state_abnormal = 2131100838;
    public static int pulse_state_normal = 2131100839;
    /**
     * The six pulse_status_ suffixes sit at 2131100840 to 2131100845 in alphabetical order:
     * anaerobic, fat_burning, glycogen, limit, resting, warm_up.
     */
    public static int pulse_status_anaerobic = 2131100840;
    public static int pulse_status_fat_burning = 2131100841;
    public static int pulse_status_glycogen = 2131100842;
    public static int pulse_status_limit = 2131100843;
    public static int pulse_status_resting = 2131100844;
    public static int pulse_status_warm_up = 2131100845;
    public static int pulse_unit_text_color = 2131100846;
    public static int purple_200 = 2131100847;
    public static int purple_500 = 2131100848;
    public static int purple_700 = 2131100849;
    public static int red = 2131100850;
    public static int selector_menu_color = 2131100857;
    public static int selector_sub_product_item_price = 2131100858;
    /**
     * setting_ fields (2131100859 to 2131100867) come before settings_about_us_ fields (2131100868
     * and 2131100869) because '_' has a lower character code than 's'.
     */
    public static int setting_member_but_btn_end_color = 2131100859;
    public static int setting_member_but_btn_start_color = 2131100860;
    public static int setting_member_buy_text_color = 2131100861;
    public static int setting_member_time_color = 2131100862;
    public static int setting_member_title_color = 2131100863;
    public static int setting_user_common_grey_color = 2131100864;
    public static int setting_user_common_highlight_blue_color = 2131100865;
    public static int setting_user_common_red_color = 2131100866;
    public static int setting_user_name_color = 2131100867;
    public static int settings_about_us_icp_color = 2131100868;
    public static int settings_about_us_version_name_color = 2131100869;
    /**
     * status_color_high, status_color_low and status_color_normal take 2131100870 to 2131100872,
     * ordered alphabetically by suffix.
     */
    public static int status_color_high = 2131100870;
    public static int status_color_low = 2131100871;
    public static int status_color_normal = 2131100872;
    /**
     * teal_200 and teal_700 take 2131100885 and 2131100886, after which user_agreement_clickable
     * skips to 2131100895.
     */
    public static int teal_200 = 2131100885;
    public static int teal_700 = 2131100886;
    public static int user_agreement_clickable = 2131100895;
    /**
     * white through white_98 span 2131100896 to 2131100902, but only six fields hold them:
     * 2131100899 lies between white_20 and white_60 and belongs to no field here.
     */
    public static int white = 2131100896;
    public static int white_0 = 2131100897;
    public static int white_20 = 2131100898;
    public static int white_60 = 2131100900;
    public static int white_80 = 2131100901;
    public static int white_98 = 2131100902;
}
