package com.midator.pulse;

/**
 * Identifiers used to reference Android resources (layouts, menus, styles, etc.).
 */
public final class R {
    private R() {
    }

    public static final class layout {
        public static int activity_about_us = 2131558428;
        public static int activity_ai_algorithm = 2131558429;
        public static int activity_ai_health_assistant = 2131558430;
        public static int activity_blood_oxygen_detail = 2131558432;
        public static int activity_blood_oxygen_history = 2131558433;
        public static int activity_blood_oxygen_measure = 2131558434;
        public static int activity_blood_oxygen_report = 2131558435;
        public static int activity_blood_pressure_report = 2131558436;
        public static int activity_blood_pressure_sugar_scan = 2131558437;
        public static int activity_blood_sugar_report = 2131558438;
        public static int activity_camera = 2131558439;
        public static int activity_camera_food = 2131558440;
        public static int activity_camera_food_record = 2131558441;
        public static int activity_capture_blood_oxygen_history = 2131558442;
        public static int activity_capture_blood_pressure_detail = 2131558443;
        public static int activity_capture_blood_pressure_history = 2131558444;
        public static int activity_capture_blood_sugar_detail = 2131558445;
        public static int activity_capture_blood_sugar_history = 2131558446;
        public static int activity_capture_heart_rate_history = 2131558447;
        public static int activity_complaints_report = 2131558448;
        public static int activity_diet = 2131558449;
        public static int activity_disclaimers = 2131558450;
        public static int activity_exercise_area_detail = 2131558451;
        public static int activity_experience_plan = 2131558452;
        public static int activity_front_camera_measure = 2131558453;
        public static int activity_guide = 2131558454;
        public static int activity_health_report = 2131558455;
        public static int activity_heart_rate_detail = 2131558456;
        public static int activity_home = 2131558457;
        public static int activity_home_blood_pressure_detail = 2131558458;
        public static int activity_home_blood_pressure_history = 2131558459;
        public static int activity_home_pulse_result_report = 2131558460;
        public static int activity_home_pulse_result_report_new = 2131558461;
        public static int activity_main = 2131558462;
        public static int activity_measure_pulse = 2131558463;
        public static int activity_msg_detail = 2131558465;
        public static int activity_notice_center = 2131558467;
        public static int activity_review_reward = 2131558471;
        public static int activity_self_test = 2131558472;
        public static int activity_settings = 2131558473;
        public static int activity_subscribe = 2131558475;
        public static int activity_train_detail = 2131558477;
        public static int activity_train_video = 2131558478;
        public static int activity_webview = 2131558480;
        public static int bottom_sheet_blood_pressure = 2131558483;
        public static int bottom_sheet_choice_measure = 2131558484;
        public static int bottom_sheet_patent = 2131558485;
        public static int bottom_sheet_review_reward = 2131558486;
        public static int bottom_sheet_user_profile_step1 = 2131558487;
        public static int bottom_sheet_user_profile_step2 = 2131558488;
        public static int dialog_alert = 2131558506;
        public static int dialog_app_rating = 2131558507;
        public static int dialog_blood_ocr_picker = 2131558510;
        public static int dialog_capture_help = 2131558512;
        public static int dialog_diet_exercise = 2131558513;
        public static int dialog_diet_food_edit = 2131558514;
        public static int dialog_face_trial = 2131558515;
        public static int dialog_fragment_train_exit = 2131558517;
        public static int dialog_guide_login = 2131558518;
        public static int dialog_health_tips = 2131558519;
        public static int dialog_loading = 2131558520;
        public static int dialog_measure_config_loading = 2131558523;
        public static int dialog_online_custom_layout = 2131558525;
        public static int dialog_pay_success = 2131558526;
        public static int dialog_pay_success_login = 2131558527;
        public static int dialog_permission_exp = 2131558528;
        public static int dialog_renewal_protocol = 2131558529;
        public static int dialog_sub_exit_detainment = 2131558531;
        public static int dialog_sub_retain = 2131558532;
        public static int dialog_sub_unpaid_retain = 2131558533;
        public static int dialog_user_agreement = 2131558534;
        public static int diet_adapter_item_date = 2131558536;
        public static int dp_dialog_add_food = 2131558537;
        public static int dp_dialog_delete_confirm = 2131558538;
        public static int dp_dialog_normal = 2131558539;
        public static int dp_dialog_select_food_type = 2131558540;
        public static int frag_home = 2131558551;
        public static int fragment_ai_health_assistant = 2131558553;
        public static int fragment_back_camera_home = 2131558555;
        public static int fragment_blood_oxygen_analyzing = 2131558556;
        public static int fragment_blood_oxygen_detail = 2131558557;
        public static int fragment_blood_oxygen_detail_content = 2131558558;
        public static int fragment_blood_oxygen_history = 2131558559;
        public static int fragment_blood_oxygen_measure = 2131558560;
        public static int fragment_blood_pressure_detail = 2131558561;
        public static int fragment_blood_pressure_history = 2131558562;
        public static int fragment_blood_pressure_sugar_scan = 2131558563;
        public static int fragment_bottom_sheet_pulse_measure_instruction = 2131558564;
        public static int fragment_bottom_sheet_pulse_measure_introduce = 2131558565;
        public static int fragment_capture_blood_oxygen_detail = 2131558566;
        public static int fragment_capture_blood_pressure_detail = 2131558567;
        public static int fragment_capture_blood_pressure_history = 2131558568;
        public static int fragment_capture_blood_sugar_detail = 2131558569;
        public static int fragment_capture_blood_sugar_history = 2131558570;
        public static int fragment_dashboard = 2131558571;
        public static int fragment_diet = 2131558572;
        public static int fragment_exercise_area_detail = 2131558573;
        public static int fragment_exercise_list = 2131558574;
        public static int fragment_face_analysis = 2131558575;
        public static int fragment_fake_front_camera_measure = 2131558576;
        public static int fragment_front_camera_measure = 2131558577;
        public static int fragment_guide_four = 2131558578;
        public static int fragment_guide_one = 2131558579;
        public static int fragment_guide_three = 2131558580;
        public static int fragment_guide_two = 2131558581;
        public static int fragment_health_analyzing = 2131558582;
        public static int fragment_health_archive = 2131558583;
        public static int fragment_health_report = 2131558584;
        public static int fragment_heart_rate_detail = 2131558585;
        public static int fragment_heart_rate_history = 2131558586;
        public static int fragment_home = 2131558587;
        public static int fragment_home_empty = 2131558588;
        public static int fragment_home_new = 2131558589;
        public static int fragment_measure_finish = 2131558590;
        public static int fragment_measure_pulse = 2131558591;
        public static int fragment_measure_pulse_guide = 2131558592;
        public static int fragment_notifications = 2131558594;
        public static int fragment_pulse_history = 2131558596;
        public static int fragment_pulse_illness_risk_warning_list = 2131558597;
        public static int fragment_pulse_new_history = 2131558598;
        public static int fragment_pulse_primary_index_list = 2131558599;
        public static int fragment_pulse_result_report = 2131558600;
        public static int fragment_pulse_result_report_new = 2131558601;
        public static int fragment_real_front_camera_measure = 2131558602;
        public static int fragment_rppg_front_camera_measure = 2131558603;
        public static int fragment_self_test = 2131558604;
        public static int fragment_self_test_intro = 2131558605;
        public static int fragment_self_test_question = 2131558606;
        public static int fragment_self_test_result = 2131558607;
        public static int fragment_settings = 2131558608;
        public static int fragment_sub_products = 2131558611;
        public static int fragment_train_detail = 2131558612;
        public static int fragment_train_finish = 2131558613;
        public static int fragment_train_video = 2131558614;
        public static int fragment_week = 2131558616;
        public static int item_blood_pressure_history_content = 2131558622;
        public static int item_blood_pressure_history_title = 2131558623;
        public static int item_bottom_sheet_blood_pressure = 2131558624;
        public static int item_capture_blood_oxygen_content = 2131558625;
        public static int item_capture_blood_sugar_content = 2131558626;
        public static int item_chat_ai_message = 2131558627;
        public static int item_chat_ai_suggestion = 2131558628;
        public static int item_chat_system = 2131558629;
        public static int item_chat_user_message = 2131558630;
        public static int item_exercise_action = 2131558631;
        public static int item_exercise_area = 2131558632;
        public static int item_exercise_area_train = 2131558633;
        public static int item_exercise_custom_icon = 2131558634;
        public static int item_food = 2131558635;
        public static int item_health_archive_trend_card = 2131558636;
        public static int item_heart_rate_history = 2131558637;
        public static int item_hello_message = 2131558638;
        public static int item_home_new_ai_health_index_status = 2131558639;
        public static int item_illness_risk_container = 2131558640;
        public static int item_list_exercise_action = 2131558641;
        public static int item_list_exercise_areas = 2131558642;
        public static int item_msg_centre_layout = 2131558643;
        public static int item_msg_customer_layout = 2131558644;
        public static int item_pulse_history_content = 2131558646;
        public static int item_pulse_history_title = 2131558647;
        public static int item_pulse_index_container = 2131558648;
        public static int item_pulse_new_history = 2131558649;
        public static int item_self_test_option = 2131558650;
        public static int item_self_test_question_page = 2131558651;
        public static int item_simple_text = 2131558652;
        public static int item_sub_top_banner = 2131558653;
        public static int item_sub_top_comment = 2131558654;
        public static int item_train_detail_action = 2131558655;
        public static int item_train_detail_header = 2131558656;
        public static int item_train_detail_title = 2131558657;
        public static int layout_blood_ocr_analyzing_bottom_sheet = 2131558659;
        public static int layout_blood_oxygen_manual_bottom_sheet = 2131558660;
        public static int layout_blood_oxygen_measure_failed_bottom_sheet = 2131558661;
        public static int layout_blood_pressure_ocr_data_edit_bottom_sheet = 2131558662;
        public static int layout_blood_sugar_ocr_data_edit_bottom_sheet = 2131558663;
        public static int layout_date = 2131558664;
        public static int layout_diet_breakfast_list = 2131558665;
        public static int layout_diet_dinner_list = 2131558666;
        public static int layout_diet_exercise_list = 2131558667;
        public static int layout_diet_food_item = 2131558668;
        public static int layout_diet_lunch_list = 2131558669;
        public static int layout_diet_snack_list = 2131558670;
        public static int layout_diet_total_calorie = 2131558671;
        public static int layout_exit_pulse_dialog_banner_item = 2131558673;
        public static int layout_food_add_ingredients_item = 2131558675;
        public static int layout_food_ingredients_item = 2131558676;
        public static int layout_food_weight_item = 2131558677;
        public static int layout_home_float_login_view = 2131558678;
        public static int layout_sub_bottom_get_pulse_report = 2131558684;
        public static int layout_sub_home_health_manage = 2131558685;
        public static int layout_sub_home_pulse_report_progress = 2131558686;
        public static int layout_sub_product_item = 2131558687;
        public static int marker_blood_oxygen_trend = 2131558695;
        public static int marker_blood_pressure_trend = 2131558696;
        public static int pay_layout_confirm_dialog = 2131558760;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131689472;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int blood_oxygen_measure_navigation = 2131820544;
        public static int measure_pulse_navigation = 2131820545;
        public static int mobile_navigation = 2131820546;

        private navigation() {
        }
    }

    public static final class style {
        public static int AppRatingIconShape = 2132082700;
        public static int BottomSheetDialogTheme = 2132082986;
        public static int ChoiceMeasureBottomSheetStyle = 2132082991;
        public static int ChoiceMeasureBottomSheetTheme = 2132082992;
        public static int EdgeToEdgeFullScreenDialog = 2132082996;
        public static int EthnicTabTextAppearance = 2132082997;
        public static int MainBottomMenuBold = 2132083032;
        public static int MyBottomSheetStyle = 2132083054;
        public static int ShapeAppearanceBottomSheet = 2132083136;
        public static int TextStyle_PingFangSC_Regular_400 = 2132083288;
        public static int TextStyle_PingFangSC_Regular_600 = 2132083289;
        public static int TextStyle_PingFangSC_Semibold_400 = 2132083290;
        public static int TextStyle_PingFangSC_Semibold_600 = 2132083291;
        public static int Theme_App_Starting = 2132083292;
        public static int Theme_HealthCareAndroid = 2132083322;
        public static int dialog_style = 2132083900;

        private style() {
        }
    }

    public static final class styleable {
        public static int ArcProgressBar_max_progress = 0;
        public static int ArcProgressBar_progress = 1;
        public static int ArcProgressBar_strokeWidth = 2;
        public static int BloodOcrCornerArcsView_ocrArcGap = 0;
        public static int BloodOcrCornerArcsView_ocrArcRadius = 1;
        public static int BloodOcrCornerArcsView_ocrPhotoInset = 2;
        public static int FaceMeasureProgress_face_measure_progressColor = 0;
        public static int FaceMeasureProgress_face_measure_textColor = 1;
        public static int FaceMeasureProgress_face_measure_trackColor = 2;
        public static int HealthAnalysisScoreView_isScoreBold = 0;
        public static int HealthAnalysisScoreView_statusBgColor = 1;
        public static int HealthAnalysisScoreView_trackColor = 2;
        public static int HomeHealthScoreView_homeHealthScore = 0;
        public static int HomeHealthScoreView_homeHealthStatusMode = 1;
        public static int HomeHealthScoreView_homeHealthTrackColor = 2;
        public static int HomePulseNewIndexProgress_endColor = 0;
        public static int HomePulseNewIndexProgress_startColor = 1;
        public static int HomePulseReportProgress_reportEndColor = 0;
        public static int HomePulseReportProgress_reportStartColor = 1;
        public static int HorizontalPicker_android_ellipsize = 2;
        public static int HorizontalPicker_android_marqueeRepeatLimit = 3;
        public static int HorizontalPicker_android_textColor = 1;
        public static int HorizontalPicker_android_textSize = 0;
        public static int HorizontalPicker_dividerSize = 4;
        public static int HorizontalPicker_sideItems = 5;
        public static int HorizontalPicker_textSizeSelected = 6;
        public static int HorizontalPicker_values = 7;
        public static int VideoProgressView_max_progress = 0;
        public static int VideoProgressView_progress = 1;
        public static int VideoProgressView_progress_background_color = 2;
        public static int VideoProgressView_progress_color = 3;
        public static int[] ArcProgressBar = {2130969501, 2130969746, 2130969985};
        public static int[] BloodOcrCornerArcsView = {2130969589, 2130969590, 2130969591};
        public static int[] FaceMeasureProgress = {2130969127, 2130969128, 2130969129};
        public static int[] HealthAnalysisScoreView = {2130969268, 2130969982, 2130970176};
        public static int[] HomeHealthScoreView = {2130969227, 2130969228, 2130969229};
        public static int[] HomePulseNewIndexProgress = {2130969075, 2130969961};
        public static int[] HomePulseReportProgress = {2130969788, 2130969789};
        public static int[] HorizontalPicker = {16842901, 16842904, 16842923, 16843293, 2130969033, 2130969868, 2130970110, 2130970207};
        public static int[] VideoProgressView = {2130969501, 2130969746, 2130969750, 2130969751};

        private styleable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132213760;
        public static int data_extraction_rules = 2132213761;
        public static int file_paths = 2132213762;
        public static int network_security_config = 2132213763;

        private xml() {
        }
    }
}
