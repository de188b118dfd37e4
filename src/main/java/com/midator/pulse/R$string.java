/*
 * Maps names to fixed int identifiers, one public static field per string resource, so code refers
 * to a resource by a compiled name while the value actually passed around is a number. The class
 * holds no text, only the numbers that identify it, and nothing in it reads or writes a field
 * after initialization. Every value shares the upper half 0x7f13. The lower half climbs down the
 * list in the ASCII order of the field names, with uppercase names first. Callers only read these
 * fields, so changing a value here changes what every reader looks up.
 */
package com.midator.pulse;

/**
 * Being final with a private constructor, the class can be neither subclassed nor instantiated, so
 * all use is a static read such as R$string.app_name. The fields are static but not final, so they
 * are not compile-time constants. javac reads them at run time instead of copying the number into
 * callers. They also cannot appear as case labels in a switch, so code that branches on one of
 * these identifiers has to use if/else chains or a map keyed by the int.
 */
public final class R$string {
  /**
   * Lowest value in the class, with lower half 0x0000. In decimal, 0x7f130000 is 2130706432 +
   * 1245184 = 2131951616, which is what a log line printing the int will show. The top byte 0x7f
   * is below 0x80, so every value here is a positive int and sorts the same way whether compared
   * as signed decimal or as hex.
   */
  public static int CAMERA_NOT_SUPPORTED_ERROR = 0x7f130000;

  /**
   * The nine ERR_CONSTRAINT_* fields sit on consecutive values 0x7f130001 through 0x7f130009.
   * Their suffixes do not match the WARNING_CONSTRAINT_* set one for one.
   * ERR_CONSTRAINT_NO_NETWORK has no WARNING_CONSTRAINT twin, while WARNING_CONSTRAINT_BACKLIGHT,
   * _EXPOSURE and _TOO_CLOSE have no ERR_CONSTRAINT twin. A lookup that turns a warning name into
   * an error name by swapping the prefix therefore finds no field for those four cases.
   */
  public static int ERR_CONSTRAINT_BRIGHTNESS = 0x7f130001;

  public static int ERR_CONSTRAINT_DARKNESS = 0x7f130002;

  public static int ERR_CONSTRAINT_DISTANCE = 0x7f130003;

  public static int ERR_CONSTRAINT_FPS = 0x7f130004;

  public static int ERR_CONSTRAINT_GAZE = 0x7f130005;

  public static int ERR_CONSTRAINT_MOVEMENT = 0x7f130006;

  public static int ERR_CONSTRAINT_NO_NETWORK = 0x7f130007;

  public static int ERR_CONSTRAINT_POSITION = 0x7f130008;

  public static int ERR_CONSTRAINT_TOO_FAR = 0x7f130009;

  /**
   * ERR_MSG_ANALYZER_FAILED, ERR_MSG_MEASUREMENT_FAILED and ERR_MSG_SNR_SHORT take 0x0a to 0x0c.
   * ERR_SERVER_CONNECTION at 0x0d and WARNING_SERVER_CONNECTION at 0x1f form a separate
   * error/warning pair that sits outside both CONSTRAINT groups.
   */
  public static int ERR_MSG_ANALYZER_FAILED = 0x7f13000a;

  public static int ERR_MSG_MEASUREMENT_FAILED = 0x7f13000b;

  public static int ERR_MSG_SNR_SHORT = 0x7f13000c;

  public static int ERR_SERVER_CONNECTION = 0x7f13000d;

  public static int FACE_TRACKER_ERROR = 0x7f13000e;

  public static int MEASUREMENT_CANCELED = 0x7f13000f;

  /**
   * The three MEASURING_* fields run 0x10 to 0x12, and MEASUREMENT_CANCELED sits just before them
   * at 0x0f. In ASCII, 'MEASUREMENT_' sorts before 'MEASURING_' because 'E' (0x45) is lower than
   * 'I' (0x49), so the canceled field leads the measuring group rather than following it.
   */
  public static int MEASURING_COUNTDOWN = 0x7f130010;

  public static int MEASURING_MSG_DEFAULT = 0x7f130011;

  public static int MEASURING_PERFECT = 0x7f130012;

  /**
   * Thirteen WARNING_* fields fill 0x13 through 0x1f and close the uppercase block. With the
   * fields above, that makes 32 fields on the consecutive values 0x00 to 0x1f with no gap. Only
   * inside this block does adding one to a value give the next field down: WARNING_CONSTRAINT_FPS
   * 0x18 + 1 = WARNING_CONSTRAINT_GAZE 0x19. That arithmetic breaks directly after the block.
   */
  public static int WARNING_CONSTRAINT_BACKLIGHT = 0x7f130013;

  public static int WARNING_CONSTRAINT_BRIGHTNESS = 0x7f130014;

  public static int WARNING_CONSTRAINT_DARKNESS = 0x7f130015;

  public static int WARNING_CONSTRAINT_DISTANCE = 0x7f130016;

  public static int WARNING_CONSTRAINT_EXPOSURE = 0x7f130017;

  public static int WARNING_CONSTRAINT_FPS = 0x7f130018;

  public static int WARNING_CONSTRAINT_GAZE = 0x7f130019;

  public static int WARNING_CONSTRAINT_MOVEMENT = 0x7f13001a;

  public static int WARNING_CONSTRAINT_POSITION = 0x7f13001b;

  public static int WARNING_CONSTRAINT_TOO_CLOSE = 0x7f13001c;

  public static int WARNING_CONSTRAINT_TOO_FAR = 0x7f13001d;

  public static int WARNING_LOW_POWER_MODE = 0x7f13001e;

  public static int WARNING_SERVER_CONNECTION = 0x7f13001f;

  /**
   * First lowercase name; uppercase letters sort before lowercase in ASCII, which is why it
   * follows the WARNING_* block. The value jumps from 0x7f13001f on the field above to 0x7f13003b
   * here, so the 27 numbers 0x20 to 0x3a in between match no field of this class. Code must not
   * step from one field to the next by adding 1, or compute an identifier from a neighbour's
   * value.
   */
  public static int add_movement = 0x7f13003b;

  public static int agree_and_continue = 0x7f13003c;

  /**
   * The seven ai_algorithm_* fields are contiguous from 0x3d to 0x43. The longer record-number
   * field sits at 0x42, directly after ai_algorithm_record_number at 0x41, because a name that
   * extends another sorts immediately after it in ASCII order.
   */
  public static int ai_algorithm_model_name = 0x7f13003d;

  public static int ai_algorithm_name = 0x7f13003e;

  public static int ai_algorithm_public_inquiry = 0x7f13003f;

  public static int ai_algorithm_public_inquiry_web = 0x7f130040;

  public static int ai_algorithm_record_number = 0x7f130041;

  public static int ai_algorithm_record_number_deepseek = 0x7f130042;

  public static int ai_algorithm_title = 0x7f130043;

  /**
   * app_label lands on 0x46 after ai_algorithm_title at 0x43, leaving 0x44 and 0x45 unmatched.
   * app_label and app_name are distinct values, 0x46 and 0x47. Every field is a plain int, so
   * passing one where the other is meant still compiles, as would passing any other int. Which
   * text a caller gets depends only on the field it names.
   */
  public static int app_label = 0x7f130046;

  public static int app_name = 0x7f130047;

  /**
   * The four app_rating_* fields run 0x48 to 0x4b. The next field, auto_reminder, is at 0x57, a
   * jump of 12 that leaves the 11 numbers 0x4c to 0x56 without a field.
   */
  public static int app_rating_content = 0x7f130048;

  public static int app_rating_go = 0x7f130049;

  public static int app_rating_later = 0x7f13004a;

  public static int app_rating_title = 0x7f13004b;

  public static int auto_reminder = 0x7f130057;

  /**
   * The blood_ocr_* group spans 0x59 to 0x62, ten fields. It starts one past a gap: auto_reminder
   * is 0x57, so 0x58 matches nothing. Within the group the fields follow name order, not the order
   * a screen shows them in, so blood_ocr_diastolic (0x5b) comes before blood_ocr_systolic (0x5f).
   */
  public static int blood_ocr_analyzing = 0x7f130059;

  public static int blood_ocr_data_next = 0x7f13005a;

  public static int blood_ocr_diastolic = 0x7f13005b;

  public static int blood_ocr_glucose = 0x7f13005c;

  public static int blood_ocr_mmhg = 0x7f13005d;

  public static int blood_ocr_request_failed = 0x7f13005e;

  public static int blood_ocr_systolic = 0x7f13005f;

  public static int blood_ocr_time = 0x7f130060;

  public static int blood_ocr_unit_percent = 0x7f130061;

  public static int blood_ocr_value_empty = 0x7f130062;

  /**
   * blood_oxygen and the blood_oxygen_* names built on it run unbroken from 0x63 to 0x7d, 27
   * fields. The bare name comes first because a prefix sorts before any longer name that extends
   * it.
   */
  public static int blood_oxygen = 0x7f130063;

  public static int blood_oxygen_analysis_content = 0x7f130064;

  public static int blood_oxygen_analysis_title = 0x7f130065;

  public static int blood_oxygen_analyzing_title = 0x7f130066;

  public static int blood_oxygen_detail_history = 0x7f130067;

  public static int blood_oxygen_disclaimer = 0x7f130068;

  public static int blood_oxygen_history_title = 0x7f130069;

  public static int blood_oxygen_level_label = 0x7f13006a;

  public static int blood_oxygen_marker_value_format = 0x7f13006b;

  public static int blood_oxygen_measure_failed = 0x7f13006c;

  public static int blood_oxygen_measure_failed_desc = 0x7f13006d;

  public static int blood_oxygen_measure_failed_title = 0x7f13006e;

  public static int blood_oxygen_measure_guide_tips = 0x7f13006f;

  public static int blood_oxygen_measure_retry = 0x7f130070;

  public static int blood_oxygen_measure_tips = 0x7f130071;

  public static int blood_oxygen_measure_title = 0x7f130072;

  public static int blood_oxygen_measure_unit = 0x7f130073;

  public static int blood_oxygen_measure_warning = 0x7f130074;

  public static int blood_oxygen_oxygen_unit = 0x7f130075;

  public static int blood_oxygen_spo2_label = 0x7f130076;

  /**
   * Five status fields occupy 0x77 to 0x7b: abnormal, mild, moderate, normal and severe. The
   * report_blood_oxygen_level_* and _advice_* sets further down carry only mild, moderate, normal
   * and severe. A status of abnormal here therefore has no level or advice field with the same
   * suffix, and any mapping between the sets has to handle that case explicitly.
   */
  public static int blood_oxygen_status_abnormal = 0x7f130077;

  public static int blood_oxygen_status_mild = 0x7f130078;

  public static int blood_oxygen_status_moderate = 0x7f130079;

  public static int blood_oxygen_status_normal = 0x7f13007a;

  public static int blood_oxygen_status_severe = 0x7f13007b;

  public static int blood_oxygen_title = 0x7f13007c;

  public static int blood_oxygen_trend_title = 0x7f13007d;

  public static int blood_save_success_tip = 0x7f13007e;

  /**
   * blood_sugar_unit_mg_dl (0x80) and blood_sugar_unit_mmol_l (0x81) are separate identifiers for
   * the two units. Code that shows a reading in either unit picks the matching field, and the two
   * stay adjacent only while no name sorts between them.
   */
  public static int blood_sugar = 0x7f13007f;

  public static int blood_sugar_unit_mg_dl = 0x7f130080;

  public static int blood_sugar_unit_mmol_l = 0x7f130081;

  /**
   * Four bmi_label_* suffixes: ideal, obese, overweight, very_thin. Other BMI groupings use
   * different suffixes. health_report_bmi_* uses normal, obese, overweight and underweight, while
   * health_report_bmi_desc_* and pulse_report_bmi_status_* use fat, fat_much, good and thin. These
   * sets share no common key, so each screen needs its own mapping from a category to its field.
   */
  public static int bmi_label_ideal = 0x7f130082;

  public static int bmi_label_obese = 0x7f130083;

  public static int bmi_label_overweight = 0x7f130084;

  public static int bmi_label_very_thin = 0x7f130085;

  /**
   * The value jumps from 0x85 (bmi_label_very_thin) to 0x93, leaving the 13 numbers 0x86 to 0x92
   * unmatched. calorie and calorie_format are adjacent at 0x93 and 0x94.
   */
  public static int calorie = 0x7f130093;

  public static int calorie_format = 0x7f130094;

  public static int camera_ai_recognition = 0x7f130095;

  public static int camera_start_failed = 0x7f130096;

  /**
   * capture_blood_glucose_analysis_* carries diabetes, low, normal and prediabetes, the same four
   * suffixes as report_blood_glucose_level_*, so one glucose category key can select from both
   * sets. The field sits at 0x98 after camera_start_failed at 0x96, leaving 0x97 unmatched.
   */
  public static int capture_blood_glucose_analysis_diabetes = 0x7f130098;

  public static int capture_blood_glucose_analysis_low = 0x7f130099;

  public static int capture_blood_glucose_analysis_normal = 0x7f13009a;

  public static int capture_blood_glucose_analysis_prediabetes = 0x7f13009b;

  public static int capture_blood_glucose_analysis_title = 0x7f13009c;

  public static int capture_blood_glucose_history_title = 0x7f13009d;

  public static int capture_blood_glucose_trend = 0x7f13009e;

  /**
   * The three capture_help_step_* fields are consecutive, so step n is 0x7f13009e + n; step 3
   * gives 0x9e + 3 = 0xa1. This holds only inside this run of three, and there is no step_4 field.
   */
  public static int capture_help_step_1 = 0x7f13009f;

  public static int capture_help_step_2 = 0x7f1300a0;

  public static int capture_help_step_3 = 0x7f1300a1;

  public static int capture_help_title = 0x7f1300a2;

  public static int capture_help_video_placeholder = 0x7f1300a3;

  /**
   * capture_help_video_placeholder is 0xa3 and the choice_measure_* group starts at 0xa7, leaving
   * 3 numbers unmatched. The group runs to 0xac; common_close follows at 0xae with 0xad unmatched.
   * The field after that, complaint_phone_num_hint, is at 0xc1, so 0xaf to 0xc0 (18 numbers) match
   * nothing.
   */
  public static int choice_measure_option_blood_desc = 0x7f1300a7;

  public static int choice_measure_option_blood_title = 0x7f1300a8;

  public static int choice_measure_option_pulse_desc = 0x7f1300a9;

  public static int choice_measure_option_pulse_title = 0x7f1300aa;

  public static int choice_measure_start = 0x7f1300ab;

  public static int choice_measure_title = 0x7f1300ac;

  public static int common_close = 0x7f1300ae;

  /**
   * complaint_phone_num_hint (singular) and the complaints_* fields (plural) are different
   * prefixes. 'complaint_' sorts before 'complaints' because '_' (0x5f) is lower than 's' (0x73),
   * which is why this field leads the group. A search for 'complaints_' does not find it.
   */
  public static int complaint_phone_num_hint = 0x7f1300c1;

  public static int complaints = 0x7f1300c2;

  public static int complaints_content_empty = 0x7f1300c3;

  public static int complaints_content_max = 0x7f1300c4;

  public static int complaints_content_min = 0x7f1300c5;

  public static int complaints_net_err_info = 0x7f1300c6;

  public static int complaints_phone_empty = 0x7f1300c7;

  public static int complaints_phone_num_error = 0x7f1300c8;

  public static int complaints_photo_empty = 0x7f1300c9;

  public static int complaints_photo_title = 0x7f1300ca;

  public static int complaints_reason_hint = 0x7f1300cb;

  public static int complaints_report_title = 0x7f1300cc;

  public static int complaints_submit_text = 0x7f1300cd;

  public static int complaints_success = 0x7f1300ce;

  /**
   * day is 0xd0, and complaints_success is 0xce, so 0xcf is unmatched. Time-unit words are spread
   * by name: day here, hour at 0x34e, minute and minutes at 0x395 and 0x396. The units therefore
   * cannot be indexed as one contiguous run.
   */
  public static int day = 0x7f1300d0;

  /**
   * The dd_* fields run from 0xd1 to 0xdd without a gap, thirteen fields. dd_assistant_question_1
   * to _3 are consecutive at 0xd9 to 0xdb, so question n is 0xd8 + n for n from 1 to 3.
   */
  public static int dd_ai_health_assistant = 0x7f1300d1;

  public static int dd_ai_health_message_tips = 0x7f1300d2;

  public static int dd_ai_health_suggestion_title = 0x7f1300d3;

  public static int dd_assistant_generate_error = 0x7f1300d4;

  public static int dd_assistant_generating = 0x7f1300d5;

  public static int dd_assistant_hello_content = 0x7f1300d6;

  public static int dd_assistant_hello_sub_title = 0x7f1300d7;

  public static int dd_assistant_hello_title = 0x7f1300d8;

  public static int dd_assistant_question_1 = 0x7f1300d9;

  public static int dd_assistant_question_2 = 0x7f1300da;

  public static int dd_assistant_question_3 = 0x7f1300db;

  public static int dd_assistant_thinking = 0x7f1300dc;

  public static int dd_input_hint = 0x7f1300dd;

  public static int default_reference_bound = 0x7f1300de;

  public static int default_score_state = 0x7f1300df;

  public static int default_score_unit = 0x7f1300e0;

  /**
   * delete_account_content is 0xe1 and dial_phone is 0xe3, leaving 0xe2 unmatched.
   * setting_delete_account at 0x642 is a separate identifier, far away in the setting_ run.
   */
  public static int delete_account_content = 0x7f1300e1;

  public static int dial_phone = 0x7f1300e3;

  /**
   * The dialog_* fields run from 0xe4 to 0xef. dialog_cancel (0xe6) and dialog_confirm (0xe7) are
   * distinct from permission_cancel (0x445) and subscribe_dialog_protocol_dialog_confirm (0x747).
   * Each is its own number, so swapping one for another at a call site changes which string is
   * fetched.
   */
  public static int dialog_cal_exp_got_it = 0x7f1300e4;

  public static int dialog_cal_exp_message = 0x7f1300e5;

  public static int dialog_cancel = 0x7f1300e6;

  public static int dialog_confirm = 0x7f1300e7;

  public static int dialog_delete = 0x7f1300e8;

  public static int dialog_delete_food_format = 0x7f1300e9;

  public static int dialog_food_empty_hint = 0x7f1300ea;

  public static int dialog_food_recognition = 0x7f1300eb;

  public static int dialog_hint = 0x7f1300ec;

  public static int dialog_net_error = 0x7f1300ed;

  public static int dialog_privacy_policy = 0x7f1300ee;

  public static int dialog_user_agreement = 0x7f1300ef;

  /**
   * The diet_* group runs from diet_add_food at 0xf0 to diet_update_success at 0x11b, 44 fields
   * with no missing value. Related names sort elsewhere: settings_diet is at 0x64f and title_diet
   * at 0x75c.
   */
  public static int diet_add_food = 0x7f1300f0;

  public static int diet_add_food_hint = 0x7f1300f1;

  public static int diet_add_food_ingredients = 0x7f1300f2;

  public static int diet_add_food_success = 0x7f1300f3;

  public static int diet_add_success = 0x7f1300f4;

  public static int diet_ai_take_photo = 0x7f1300f5;

  public static int diet_ai_take_photo_record = 0x7f1300f6;

  public static int diet_ai_take_photo_tips = 0x7f1300f7;

  /**
   * The meal names diet_breakfast (0xf8), diet_dinner (0xfe), diet_lunch (0x10c) and diet_snack
   * (0x116) are scattered by alphabetical order. Code that lists meals in time-of-day order needs
   * an explicit array of these four fields.
   */
  public static int diet_breakfast = 0x7f1300f8;

  /**
   * diet_fat pairs with diet_fat_g (0x102, 0x103), and diet_protein pairs with diet_protein_g
   * (0x10f, 0x110). diet_carbohydrate (0xfb), however, has its gram-suffixed field named
   * diet_cab_g (0xf9), not diet_carbohydrate_g. A name built by appending '_g' finds no field for
   * carbohydrate.
   */
  public static int diet_cab_g = 0x7f1300f9;

  public static int diet_calories_kilocalories = 0x7f1300fa;

  public static int diet_carbohydrate = 0x7f1300fb;

  public static int diet_continue = 0x7f1300fc;

  public static int diet_delete_success = 0x7f1300fd;

  public static int diet_dinner = 0x7f1300fe;

  public static int diet_exercise_cal_consumption = 0x7f1300ff;

  public static int diet_exercise_consumption = 0x7f130100;

  public static int diet_exercise_record = 0x7f130101;

  public static int diet_fat = 0x7f130102;

  public static int diet_fat_g = 0x7f130103;

  public static int diet_food_in_progress = 0x7f130104;

  public static int diet_food_ingredients = 0x7f130105;

  public static int diet_food_ingredients_not_empty_format = 0x7f130106;

  public static int diet_food_name = 0x7f130107;

  public static int diet_ingredients_not_empty = 0x7f130108;

  public static int diet_intake = 0x7f130109;

  public static int diet_kcal = 0x7f13010a;

  public static int diet_keep_still_edible_to_finish = 0x7f13010b;

  public static int diet_lunch = 0x7f13010c;

  public static int diet_manage_subtitle = 0x7f13010d;

  public static int diet_manage_title = 0x7f13010e;

  public static int diet_protein = 0x7f13010f;

  public static int diet_protein_g = 0x7f130110;

  public static int diet_record = 0x7f130111;

  public static int diet_record_add = 0x7f130112;

  public static int diet_remaining_calorie_intake = 0x7f130113;

  public static int diet_save_success_tip = 0x7f130114;

  public static int diet_select_food_type = 0x7f130115;

  public static int diet_snack = 0x7f130116;

  public static int diet_still_edible = 0x7f130117;

  public static int diet_total_cal = 0x7f130118;

  public static int diet_total_nutrient = 0x7f130119;

  public static int diet_total_weight = 0x7f13011a;

  public static int diet_update_success = 0x7f13011b;

  public static int disagree_and_exit = 0x7f13011c;

  /**
   * disagree_and_exit is 0x11c and exercise_action_description is 0x11f, leaving 0x11d and 0x11e
   * unmatched. The exercise_* group then runs 0x11f to 0x12e, and exercise_train_tip_1 and _2 are
   * consecutive at 0x12c and 0x12d.
   */
  public static int exercise_action_description = 0x7f13011f;

  public static int exercise_action_group_count = 0x7f130120;

  public static int exercise_action_repeat_times = 0x7f130121;

  public static int exercise_burns_calories = 0x7f130122;

  public static int exercise_complete_train = 0x7f130123;

  public static int exercise_continue_train = 0x7f130124;

  public static int exercise_count = 0x7f130125;

  public static int exercise_stretching = 0x7f130126;

  public static int exercise_targeting_specific_areas = 0x7f130127;

  public static int exercise_time = 0x7f130128;

  public static int exercise_train_prepare = 0x7f130129;

  public static int exercise_train_remaining_actions = 0x7f13012a;

  public static int exercise_train_start = 0x7f13012b;

  public static int exercise_train_tip_1 = 0x7f13012c;

  public static int exercise_train_tip_2 = 0x7f13012d;

  public static int exercise_warm_up = 0x7f13012e;

  /**
   * exercise_warm_up is 0x12e and face_analysis_title_one is 0x166, leaving 55 numbers (0x12f to
   * 0x165) unmatched. The three face_analysis_title_* fields sort as one, three, two, so their
   * values 0x166, 0x167 and 0x168 do not follow reading order: title_two is 0x168, not 0x167.
   */
  public static int face_analysis_title_one = 0x7f130166;

  public static int face_analysis_title_three = 0x7f130167;

  public static int face_analysis_title_two = 0x7f130168;

  public static int face_trial_dialog_subtitle = 0x7f130169;

  public static int face_trial_dialog_title = 0x7f13016a;

  /**
   * fake_measure_* runs from 0x16b to 0x17a. The face-position fields not_forward, not_inside,
   * sharking, too_close and too_far sit together at 0x172 to 0x176, with
   * fake_measure_multiple_faces directly after at 0x177. These are separate identifiers from
   * WARNING_CONSTRAINT_TOO_CLOSE and _TOO_FAR at 0x1c and 0x1d, and an if/else chain or map over
   * face problems must name each field.
   */
  public static int fake_measure_analysis_blood_pressure = 0x7f13016b;

  public static int fake_measure_analysis_bmi = 0x7f13016c;

  public static int fake_measure_analysis_body = 0x7f13016d;

  public static int fake_measure_analysis_body_age = 0x7f13016e;

  public static int fake_measure_analysis_heart_rate = 0x7f13016f;

  public static int fake_measure_countdown_label = 0x7f130170;

  public static int fake_measure_countdown_time = 0x7f130171;

  public static int fake_measure_face_not_forward = 0x7f130172;

  public static int fake_measure_face_not_inside = 0x7f130173;

  public static int fake_measure_face_sharking = 0x7f130174;

  public static int fake_measure_face_too_close = 0x7f130175;

  public static int fake_measure_face_too_far = 0x7f130176;

  public static int fake_measure_multiple_faces = 0x7f130177;

  public static int fake_measure_ready_keep_still = 0x7f130178;

  public static int fake_measure_title_one = 0x7f130179;

  public static int fake_measure_title_two = 0x7f13017a;

  public static int format_g = 0x7f13017b;

  public static int format_kcal = 0x7f13017c;

  public static int free_count_finish_content = 0x7f13017d;

  public static int free_remainder_count_content = 0x7f13017e;

  public static int go_measure = 0x7f13017f;

  /**
   * Alphabetical order scatters the four guide pages: four at 0x180/0x181, one at 0x183/0x184,
   * three at 0x185/0x186, and two at 0x188/0x189. guide_page_next (0x182) and guide_page_title
   * (0x187) are wedged between them. A page number does not map to a value by arithmetic, so a
   * pager needs an explicit per-page list of content and title fields.
   */
  public static int guide_page_four_content = 0x7f130180;

  public static int guide_page_four_title = 0x7f130181;

  public static int guide_page_next = 0x7f130182;

  public static int guide_page_one_content = 0x7f130183;

  public static int guide_page_one_title = 0x7f130184;

  public static int guide_page_three_content = 0x7f130185;

  public static int guide_page_three_title = 0x7f130186;

  public static int guide_page_title = 0x7f130187;

  public static int guide_page_two_content = 0x7f130188;

  public static int guide_page_two_title = 0x7f130189;

  public static int guide_two_desc_content = 0x7f13018a;

  public static int health_analyzing_subtitle = 0x7f13018b;

  public static int health_analyzing_title = 0x7f13018c;

  public static int health_analyzing_warning = 0x7f13018d;

  /**
   * The six health_archive_advice_* outcome fields (all_normal, fluctuation, multi_abnormal,
   * no_data, obvious_abnormal, slight_abnormal) occupy 0x18e to 0x193. health_archive_advice_title
   * follows at 0x194. The title sorts after the outcome names, so it is not the first field of its
   * group.
   */
  public static int health_archive_advice_all_normal = 0x7f13018e;

  public static int health_archive_advice_fluctuation = 0x7f13018f;

  public static int health_archive_advice_multi_abnormal = 0x7f130190;

  public static int health_archive_advice_no_data = 0x7f130191;

  public static int health_archive_advice_obvious_abnormal = 0x7f130192;

  public static int health_archive_advice_slight_abnormal = 0x7f130193;

  public static int health_archive_advice_title = 0x7f130194;

  public static int health_archive_compare_prev = 0x7f130195;

  public static int health_archive_direction_high = 0x7f130196;

  public static int health_archive_direction_low = 0x7f130197;

  public static int health_archive_hrv = 0x7f130198;

  public static int health_archive_medicine_manage = 0x7f130199;

  public static int health_archive_report_manage = 0x7f13019a;

  public static int health_archive_stress = 0x7f13019b;

  public static int health_archive_title = 0x7f13019c;

  public static int health_archive_trend_no_data = 0x7f13019d;

  public static int health_archive_trend_section = 0x7f13019e;

  public static int health_archive_unknown = 0x7f13019f;

  /**
   * health_capture_dia (0x1a1) and health_capture_sys (0x1a4) are separated by _help and
   * _manual_add_data because of name order. health_capture_type_blood_pressure and _blood_sugar
   * follow at 0x1a6 and 0x1a7, after health_capture_tips at 0x1a5.
   */
  public static int health_capture_activity_title = 0x7f1301a0;

  public static int health_capture_dia = 0x7f1301a1;

  public static int health_capture_help = 0x7f1301a2;

  public static int health_capture_manual_add_data = 0x7f1301a3;

  public static int health_capture_sys = 0x7f1301a4;

  public static int health_capture_tips = 0x7f1301a5;

  public static int health_capture_type_blood_pressure = 0x7f1301a6;

  public static int health_capture_type_blood_sugar = 0x7f1301a7;

  public static int health_report_actual_age = 0x7f1301a8;

  public static int health_report_balance_title = 0x7f1301a9;

  public static int health_report_bmi_desc_fat = 0x7f1301aa;

  public static int health_report_bmi_desc_fat_much = 0x7f1301ab;

  public static int health_report_bmi_desc_good = 0x7f1301ac;

  public static int health_report_bmi_desc_thin = 0x7f1301ad;

  public static int health_report_bmi_impact = 0x7f1301ae;

  public static int health_report_bmi_normal = 0x7f1301af;

  public static int health_report_bmi_normal_label = 0x7f1301b0;

  public static int health_report_bmi_obese = 0x7f1301b1;

  public static int health_report_bmi_overweight = 0x7f1301b2;

  public static int health_report_bmi_range = 0x7f1301b3;

  public static int health_report_bmi_title = 0x7f1301b4;

  public static int health_report_bmi_underweight = 0x7f1301b5;

  public static int health_report_bmi_value = 0x7f1301b6;

  public static int health_report_bpm_unit = 0x7f1301b7;

  public static int health_report_done = 0x7f1301b8;

  public static int health_report_energy = 0x7f1301b9;

  public static int health_report_energy_desc_high = 0x7f1301ba;

  public static int health_report_energy_desc_low = 0x7f1301bb;

  public static int health_report_energy_desc_normal = 0x7f1301bc;

  public static int health_report_energy_normal_range = 0x7f1301bd;

  public static int health_report_health_tips = 0x7f1301be;

  /**
   * Heart-age outcomes are older, similar and younger at 0x1c0, 0x1c1 and 0x1c4. _title and _unit
   * sit between them at 0x1c2 and 0x1c3, so the three outcomes are not contiguous.
   * pulse_report_heart_age_status_* further down uses the suffixes attention, good and improve,
   * which share no key with these.
   */
  public static int health_report_heart_age = 0x7f1301bf;

  public static int health_report_heart_age_older = 0x7f1301c0;

  public static int health_report_heart_age_similar = 0x7f1301c1;

  public static int health_report_heart_age_title = 0x7f1301c2;

  public static int health_report_heart_age_unit = 0x7f1301c3;

  public static int health_report_heart_age_younger = 0x7f1301c4;

  public static int health_report_heart_rate = 0x7f1301c5;

  public static int health_report_heart_rate_bpm = 0x7f1301c6;

  public static int health_report_heart_rate_title = 0x7f1301c7;

  public static int health_report_hr_high_desc = 0x7f1301c8;

  public static int health_report_hr_low_desc = 0x7f1301c9;

  public static int health_report_hr_normal_desc = 0x7f1301ca;

  /**
   * Sixteen hr_tips fields run from 0x1cb to 0x1da: one _default plus five groups (fat, good,
   * inline, obese, thin), each with high, low and normal. The group comes before the level in the
   * name, so values step by level inside a group: fat_high 0x1cc, fat_low 0x1cd, fat_normal 0x1ce,
   * then good_high 0x1cf. Because _default sorts first, group g's high field is 0x1cc + 3g for g
   * counted from 0 in alphabetical order; thin (g = 4) gives 0x1d8.
   */
  public static int health_report_hr_tips_default = 0x7f1301cb;

  public static int health_report_hr_tips_fat_high = 0x7f1301cc;

  public static int health_report_hr_tips_fat_low = 0x7f1301cd;

  public static int health_report_hr_tips_fat_normal = 0x7f1301ce;

  public static int health_report_hr_tips_good_high = 0x7f1301cf;

  public static int health_report_hr_tips_good_low = 0x7f1301d0;

  public static int health_report_hr_tips_good_normal = 0x7f1301d1;

  public static int health_report_hr_tips_inline_high = 0x7f1301d2;

  public static int health_report_hr_tips_inline_low = 0x7f1301d3;

  public static int health_report_hr_tips_inline_normal = 0x7f1301d4;

  public static int health_report_hr_tips_obese_high = 0x7f1301d5;

  public static int health_report_hr_tips_obese_low = 0x7f1301d6;

  public static int health_report_hr_tips_obese_normal = 0x7f1301d7;

  public static int health_report_hr_tips_thin_high = 0x7f1301d8;

  public static int health_report_hr_tips_thin_low = 0x7f1301d9;

  public static int health_report_hr_tips_thin_normal = 0x7f1301da;

  public static int health_report_hrv = 0x7f1301db;

  public static int health_report_hrv_desc_high = 0x7f1301dc;

  public static int health_report_hrv_desc_invalid = 0x7f1301dd;

  public static int health_report_hrv_desc_low = 0x7f1301de;

  public static int health_report_hrv_desc_normal = 0x7f1301df;

  public static int health_report_hrv_normal_range = 0x7f1301e0;

  public static int health_report_ms_unit = 0x7f1301e1;

  public static int health_report_need_attention = 0x7f1301e2;

  public static int health_report_percent_unit = 0x7f1301e3;

  /**
   * Twenty-four fields form a three-way grid: level (high, low, normal) × stability (stable,
   * unstable) × build (fat, good, obese, thin). high covers 0x1e4 to 0x1eb and low covers 0x1ec to
   * 0x1f3. health_report_pulse_normal_range sorts in between at 0x1f4, which pushes normal to
   * 0x1f5 through 0x1fc. An offset formula that works for high and low lands one short for every
   * normal entry: normal_stable_fat computed as 0x1f4 is really the range field.
   */
  public static int health_report_pulse_high_stable_fat = 0x7f1301e4;

  public static int health_report_pulse_high_stable_good = 0x7f1301e5;

  public static int health_report_pulse_high_stable_obese = 0x7f1301e6;

  public static int health_report_pulse_high_stable_thin = 0x7f1301e7;

  public static int health_report_pulse_high_unstable_fat = 0x7f1301e8;

  public static int health_report_pulse_high_unstable_good = 0x7f1301e9;

  public static int health_report_pulse_high_unstable_obese = 0x7f1301ea;

  public static int health_report_pulse_high_unstable_thin = 0x7f1301eb;

  public static int health_report_pulse_low_stable_fat = 0x7f1301ec;

  public static int health_report_pulse_low_stable_good = 0x7f1301ed;

  public static int health_report_pulse_low_stable_obese = 0x7f1301ee;

  public static int health_report_pulse_low_stable_thin = 0x7f1301ef;

  public static int health_report_pulse_low_unstable_fat = 0x7f1301f0;

  public static int health_report_pulse_low_unstable_good = 0x7f1301f1;

  public static int health_report_pulse_low_unstable_obese = 0x7f1301f2;

  public static int health_report_pulse_low_unstable_thin = 0x7f1301f3;

  public static int health_report_pulse_normal_range = 0x7f1301f4;

  public static int health_report_pulse_normal_stable_fat = 0x7f1301f5;

  public static int health_report_pulse_normal_stable_good = 0x7f1301f6;

  public static int health_report_pulse_normal_stable_obese = 0x7f1301f7;

  public static int health_report_pulse_normal_stable_thin = 0x7f1301f8;

  public static int health_report_pulse_normal_unstable_fat = 0x7f1301f9;

  public static int health_report_pulse_normal_unstable_good = 0x7f1301fa;

  public static int health_report_pulse_normal_unstable_obese = 0x7f1301fb;

  public static int health_report_pulse_normal_unstable_thin = 0x7f1301fc;

  public static int health_report_pulse_stats_title = 0x7f1301fd;

  /**
   * health_report_stress (0x1fe) and health_report_stress_high, _low and _normal (0x1ff to 0x201)
   * differ only by suffix. stress_normal_range, stress_title and stress_value_percent follow.
   * health_report_tension_* at 0x205 to 0x209 is a separate set with its own desc_high, desc_low
   * and desc_normal fields.
   */
  public static int health_report_stress = 0x7f1301fe;

  public static int health_report_stress_high = 0x7f1301ff;

  public static int health_report_stress_low = 0x7f130200;

  public static int health_report_stress_normal = 0x7f130201;

  public static int health_report_stress_normal_range = 0x7f130202;

  public static int health_report_stress_title = 0x7f130203;

  public static int health_report_stress_value_percent = 0x7f130204;

  public static int health_report_tension = 0x7f130205;

  public static int health_report_tension_desc_high = 0x7f130206;

  public static int health_report_tension_desc_low = 0x7f130207;

  public static int health_report_tension_desc_normal = 0x7f130208;

  public static int health_report_tension_normal_range = 0x7f130209;

  public static int health_report_title = 0x7f13020a;

  public static int health_report_vitality_desc_high = 0x7f13020b;

  public static int health_report_vitality_desc_low = 0x7f13020c;

  public static int health_report_vitality_desc_normal = 0x7f13020d;

  public static int health_report_vitality_title = 0x7f13020e;

  public static int health_report_warning = 0x7f13020f;

  /**
   * heart_rate_detail_* runs from 0x210 to 0x22c, 29 fields. The classification names bradycardia
   * (0x214), normal (0x221) and tachycardia (0x22b) are far apart inside the group. Code that maps
   * a measured rate to one of them must reference all three fields directly.
   */
  public static int heart_rate_detail_analysis_disclaimer = 0x7f130210;

  public static int heart_rate_detail_analysis_title = 0x7f130211;

  public static int heart_rate_detail_average = 0x7f130212;

  public static int heart_rate_detail_bpm = 0x7f130213;

  public static int heart_rate_detail_bradycardia = 0x7f130214;

  public static int heart_rate_detail_history_title = 0x7f130215;

  public static int heart_rate_detail_hr_intro = 0x7f130216;

  public static int heart_rate_detail_hrv_high = 0x7f130217;

  public static int heart_rate_detail_hrv_insight_high = 0x7f130218;

  public static int heart_rate_detail_hrv_intro = 0x7f130219;

  public static int heart_rate_detail_hrv_low = 0x7f13021a;

  public static int heart_rate_detail_hrv_section_title = 0x7f13021b;

  public static int heart_rate_detail_maximum = 0x7f13021c;

  public static int heart_rate_detail_metric_hr = 0x7f13021d;

  public static int heart_rate_detail_metric_range = 0x7f13021e;

  public static int heart_rate_detail_metric_status = 0x7f13021f;

  public static int heart_rate_detail_ms_unit = 0x7f130220;

  public static int heart_rate_detail_normal = 0x7f130221;

  public static int heart_rate_detail_percent_stat = 0x7f130222;

  public static int heart_rate_detail_range_resting = 0x7f130223;

  public static int heart_rate_detail_rmssd = 0x7f130224;

  public static int heart_rate_detail_sdnn = 0x7f130225;

  public static int heart_rate_detail_statistics_title = 0x7f130226;

  public static int heart_rate_detail_stress_intro = 0x7f130227;

  public static int heart_rate_detail_stress_level = 0x7f130228;

  public static int heart_rate_detail_stress_percent = 0x7f130229;

  public static int heart_rate_detail_stress_section_title = 0x7f13022a;

  public static int heart_rate_detail_tachycardia = 0x7f13022b;

  public static int heart_rate_detail_title = 0x7f13022c;

  public static int heart_rate_history_title = 0x7f13022d;

  /**
   * heart_rate_unit_bpm is one of several separate per-minute unit identifiers, alongside
   * health_report_bpm_unit (0x1b7), health_report_heart_rate_bpm (0x1c6), heart_rate_detail_bpm
   * (0x213) and home_pulse_new_index_unit_bmp (0x31f). All are distinct numbers, so replacing one
   * with another at a call site changes which string is looked up.
   */
  public static int heart_rate_unit_bpm = 0x7f13022e;

  public static int heath_tips_content = 0x7f13022f;

  public static int heath_tips_title = 0x7f130230;

  public static int hint_enter_numerical_value = 0x7f130232;

  public static int hint_enter_sport_name = 0x7f130233;

  public static int home_app_title = 0x7f130234;

  public static int home_back_camera_measure_name = 0x7f130235;

  public static int home_blood_oxygen_title = 0x7f130236;

  public static int home_blood_pressure = 0x7f130237;

  public static int home_blood_pressure_detail_add = 0x7f130238;

  public static int home_blood_pressure_detail_analysis_content_common = 0x7f130239;

  public static int home_blood_pressure_detail_analysis_content_high = 0x7f13023a;

  public static int home_blood_pressure_detail_analysis_content_low = 0x7f13023b;

  public static int home_blood_pressure_detail_analysis_content_normal = 0x7f13023c;

  public static int home_blood_pressure_detail_analysis_title = 0x7f13023d;

  public static int home_blood_pressure_detail_average = 0x7f13023e;

  public static int home_blood_pressure_detail_highest = 0x7f13023f;

  public static int home_blood_pressure_detail_history_title = 0x7f130240;

  public static int home_blood_pressure_detail_warning_content = 0x7f130241;

  public static int home_blood_pressure_detail_warning_title = 0x7f130242;

  public static int home_blood_pressure_detail_warning_trend = 0x7f130243;

  /**
   * home_blood_pressure_status_* has empty, high_1 to high_4, low and normal at 0x245 to 0x24b.
   * home_bottom_sheet_blood_pressure_state_* repeats high_1 to high_4, low and normal at 0x250 to
   * 0x255, but has no empty. Level n from 1 to 4 sits at 0x246 + (n − 1) in the first set and
   * 0x250 + (n − 1) in the second, so n = 3 gives 0x248 and 0x252.
   */
  public static int home_blood_pressure_status = 0x7f130244;

  public static int home_blood_pressure_status_empty = 0x7f130245;

  public static int home_blood_pressure_status_high_1 = 0x7f130246;

  public static int home_blood_pressure_status_high_2 = 0x7f130247;

  public static int home_blood_pressure_status_high_3 = 0x7f130248;

  public static int home_blood_pressure_status_high_4 = 0x7f130249;

  public static int home_blood_pressure_status_low = 0x7f13024a;

  public static int home_blood_pressure_status_normal = 0x7f13024b;

  public static int home_blood_pressure_title = 0x7f13024c;

  public static int home_blood_pressure_value_empty = 0x7f13024d;

  public static int home_bottom_sheet_blood_pressure_dia = 0x7f13024e;

  public static int home_bottom_sheet_blood_pressure_dia_1 = 0x7f13024f;

  public static int home_bottom_sheet_blood_pressure_state_high_1 = 0x7f130250;

  public static int home_bottom_sheet_blood_pressure_state_high_2 = 0x7f130251;

  public static int home_bottom_sheet_blood_pressure_state_high_3 = 0x7f130252;

  public static int home_bottom_sheet_blood_pressure_state_high_4 = 0x7f130253;

  public static int home_bottom_sheet_blood_pressure_state_low = 0x7f130254;

  public static int home_bottom_sheet_blood_pressure_state_normal = 0x7f130255;

  public static int home_bottom_sheet_blood_pressure_sys = 0x7f130256;

  public static int home_bottom_sheet_blood_pressure_sys_1 = 0x7f130257;

  public static int home_bottom_sheet_blood_pressure_value_instruction = 0x7f130258;

  public static int home_bottom_sheet_save = 0x7f130259;

  public static int home_card_add_data_tips = 0x7f13025a;

  public static int home_card_empty_tips = 0x7f13025b;

  /**
   * Twelve month fields run from 0x25c to 0x267 in alphabetical order: April 0x25c, August 0x25d,
   * December 0x25e, February 0x25f, January 0x260, July 0x261, June 0x262, March 0x263, May 0x264,
   * November 0x265, October 0x266, September 0x267. A calendar month number cannot be added to a
   * base value, since month 1, January, is at 0x260 and is not the first field. Use a 12-entry
   * array in calendar order.
   */
  public static int home_common_date_April = 0x7f13025c;

  public static int home_common_date_August = 0x7f13025d;

  public static int home_common_date_December = 0x7f13025e;

  public static int home_common_date_February = 0x7f13025f;

  public static int home_common_date_January = 0x7f130260;

  public static int home_common_date_July = 0x7f130261;

  public static int home_common_date_June = 0x7f130262;

  public static int home_common_date_March = 0x7f130263;

  public static int home_common_date_May = 0x7f130264;

  public static int home_common_date_November = 0x7f130265;

  public static int home_common_date_October = 0x7f130266;

  public static int home_common_date_September = 0x7f130267;

  public static int home_data_title = 0x7f130268;

  public static int home_float_login_view_content = 0x7f130269;

  public static int home_font_camera_measure_name = 0x7f13026a;

  public static int home_health_manage = 0x7f13026b;

  public static int home_health_manage_blood_oxygen = 0x7f13026c;

  public static int home_health_manage_blood_pressure = 0x7f13026d;

  public static int home_health_manage_blood_sugar = 0x7f13026e;

  public static int home_health_manage_empty_data = 0x7f13026f;

  public static int home_health_manage_heart_rate = 0x7f130270;

  public static int home_health_score_status_healthy = 0x7f130271;

  public static int home_health_score_status_risk = 0x7f130272;

  public static int home_health_score_status_sub_healthy = 0x7f130273;

  public static int home_high_risk_test = 0x7f130274;

  public static int home_history_blood_pressure_dia = 0x7f130275;

  public static int home_history_blood_pressure_status = 0x7f130276;

  public static int home_history_blood_pressure_sys = 0x7f130277;

  /**
   * home_history_date_today (0x278), home_history_date_yesterday (0x279), home_pulse_date_today
   * (0x28f) and week_today (0x787) are four different identifiers. Each screen fetches whichever
   * one it names, and they are not interchangeable by value.
   */
  public static int home_history_date_today = 0x7f130278;

  public static int home_history_date_yesterday = 0x7f130279;

  public static int home_history_pulse = 0x7f13027a;

  public static int home_history_pulse_device = 0x7f13027b;

  public static int home_history_pulse_hrv = 0x7f13027c;

  public static int home_history_pulse_hrv_value = 0x7f13027d;

  public static int home_history_pulse_status = 0x7f13027e;

  public static int home_history_pulse_value = 0x7f13027f;

  public static int home_history_title = 0x7f130280;

  public static int home_hr_enter = 0x7f130281;

  public static int home_login_dialog_content = 0x7f130282;

  public static int home_measure_time = 0x7f130283;

  public static int home_measure_time_none = 0x7f130284;

  public static int home_more_functions_title = 0x7f130285;

  public static int home_oxygen_enter = 0x7f130286;

  public static int home_patent_text = 0x7f130287;

  /**
   * Three popular features each have a base field and a _subtitle field, and the two are adjacent
   * in every case: diabetes 0x288/0x289, heart_disease 0x28a/0x28b, stroke 0x28c/0x28d. Here the
   * subtitle is the base + 1 for all three.
   */
  public static int home_popular_features_diabetes = 0x7f130288;

  public static int home_popular_features_diabetes_subtitle = 0x7f130289;

  public static int home_popular_features_heart_disease = 0x7f13028a;

  public static int home_popular_features_heart_disease_subtitle = 0x7f13028b;

  public static int home_popular_features_stroke = 0x7f13028c;

  public static int home_popular_features_stroke_subtitle = 0x7f13028d;

  public static int home_pulse = 0x7f13028e;

  public static int home_pulse_date_today = 0x7f13028f;

  public static int home_pulse_empty_tips_1 = 0x7f130290;

  public static int home_pulse_empty_tips_2 = 0x7f130291;

  public static int home_pulse_hrv = 0x7f130292;

  public static int home_pulse_new_ai_detail = 0x7f130293;

  public static int home_pulse_new_ai_title = 0x7f130294;

  public static int home_pulse_new_health_blood_pressure = 0x7f130295;

  public static int home_pulse_new_health_breath = 0x7f130296;

  public static int home_pulse_new_health_dia = 0x7f130297;

  public static int home_pulse_new_health_exception = 0x7f130298;

  public static int home_pulse_new_health_heart_bmi = 0x7f130299;

  public static int home_pulse_new_health_heart_body_type = 0x7f13029a;

  public static int home_pulse_new_health_heart_brain = 0x7f13029b;

  public static int home_pulse_new_health_heart_brain_simple = 0x7f13029c;

  public static int home_pulse_new_health_heart_load = 0x7f13029d;

  public static int home_pulse_new_health_heart_waist_to_height_ratio = 0x7f13029e;

  /**
   * Six index titles occupy 0x29f to 0x2a4: cardiovascular_disease, fatty_liver, heart_disease,
   * high_blood_pressure, stroke and type_2_diabetes. No tips family below carries the suffix
   * heart_disease, high_blood_pressure or fatty_liver exactly. The nearest tips names are
   * heart_attack_risk, hypertension_risk and fatty_liver_disease_risk, so code pairing a title
   * with its tips has to list each pair by hand.
   */
  public static int home_pulse_new_health_index_title_cardiovascular_disease = 0x7f13029f;

  public static int home_pulse_new_health_index_title_fatty_liver = 0x7f1302a0;

  public static int home_pulse_new_health_index_title_heart_disease = 0x7f1302a1;

  public static int home_pulse_new_health_index_title_high_blood_pressure = 0x7f1302a2;

  public static int home_pulse_new_health_index_title_stroke = 0x7f1302a3;

  public static int home_pulse_new_health_index_title_type_2_diabetes = 0x7f1302a4;

  public static int home_pulse_new_health_normal = 0x7f1302a5;

  public static int home_pulse_new_health_pulse = 0x7f1302a6;

  public static int home_pulse_new_health_pulse_var = 0x7f1302a7;

  public static int home_pulse_new_health_risk = 0x7f1302a8;

  /**
   * Three status names: healthy, not_healthy and sub_healthy. The similar
   * home_health_score_status_* set at 0x271 to 0x273 uses risk where this set uses not_healthy, so
   * one suffix lookup cannot serve both sets for that state.
   */
  public static int home_pulse_new_health_status_healthy = 0x7f1302a9;

  public static int home_pulse_new_health_status_not_healthy = 0x7f1302aa;

  public static int home_pulse_new_health_status_sub_healthy = 0x7f1302ab;

  public static int home_pulse_new_health_sys = 0x7f1302ac;

  /**
   * The home_pulse_new_index_* fields split into ten cause_* names (0x2ae to 0x2b7), one
   * progress_text, the tips_* families and the unit_* fields. A cause_* suffix does not always
   * match its tips family in shape. cause_body_shape lines up with tips_body_shape_*, but
   * cause_pulse's tips are tips_pulse_high, _low and _normal, with no numbered variants.
   */
  public static int home_pulse_new_index_blood_pressure = 0x7f1302ad;

  public static int home_pulse_new_index_cause_bmi = 0x7f1302ae;

  public static int home_pulse_new_index_cause_body_shape = 0x7f1302af;

  public static int home_pulse_new_index_cause_breath = 0x7f1302b0;

  public static int home_pulse_new_index_cause_cardiac_workload = 0x7f1302b1;

  public static int home_pulse_new_index_cause_dia = 0x7f1302b2;

  public static int home_pulse_new_index_cause_heart_rate_var = 0x7f1302b3;

  public static int home_pulse_new_index_cause_mental_stress_index = 0x7f1302b4;

  public static int home_pulse_new_index_cause_pulse = 0x7f1302b5;

  public static int home_pulse_new_index_cause_sys = 0x7f1302b6;

  public static int home_pulse_new_index_cause_waist_to_height_ratio = 0x7f1302b7;

  public static int home_pulse_new_index_progress_text = 0x7f1302b8;

  /**
   * Tips families differ in shape, so variant counts come from the field list, not a shared rule.
   * bmi and waist_to_height_ratio have high_1 to high_3 and low, with bmi adding normal and waist
   * a single normal. body_shape, cardiac_workload, mental_stress_index and every *_risk family
   * have high_1 to high_3 plus normal_1 and normal_2. dia and sys have high_1, high_2, low,
   * normal_1 and normal_2. breath and pulse have single high, low and normal. heart_rate_var has
   * low_1 to low_3 and normal_1, normal_2, with no high.
   */
  public static int home_pulse_new_index_tips_bmi_high_1 = 0x7f1302b9;

  public static int home_pulse_new_index_tips_bmi_high_2 = 0x7f1302ba;

  public static int home_pulse_new_index_tips_bmi_high_3 = 0x7f1302bb;

  public static int home_pulse_new_index_tips_bmi_low = 0x7f1302bc;

  public static int home_pulse_new_index_tips_bmi_normal = 0x7f1302bd;

  public static int home_pulse_new_index_tips_body_shape_high_1 = 0x7f1302be;

  public static int home_pulse_new_index_tips_body_shape_high_2 = 0x7f1302bf;

  public static int home_pulse_new_index_tips_body_shape_high_3 = 0x7f1302c0;

  public static int home_pulse_new_index_tips_body_shape_normal_1 = 0x7f1302c1;

  public static int home_pulse_new_index_tips_body_shape_normal_2 = 0x7f1302c2;

  public static int home_pulse_new_index_tips_breath_high = 0x7f1302c3;

  public static int home_pulse_new_index_tips_breath_low = 0x7f1302c4;

  public static int home_pulse_new_index_tips_breath_normal = 0x7f1302c5;

  public static int home_pulse_new_index_tips_cardiac_workload_high_1 = 0x7f1302c6;

  public static int home_pulse_new_index_tips_cardiac_workload_high_2 = 0x7f1302c7;

  public static int home_pulse_new_index_tips_cardiac_workload_high_3 = 0x7f1302c8;

  public static int home_pulse_new_index_tips_cardiac_workload_normal_1 = 0x7f1302c9;

  public static int home_pulse_new_index_tips_cardiac_workload_normal_2 = 0x7f1302ca;

  public static int home_pulse_new_index_tips_cardiovascular_disease_risk_high_1 = 0x7f1302cb;

  public static int home_pulse_new_index_tips_cardiovascular_disease_risk_high_2 = 0x7f1302cc;

  public static int home_pulse_new_index_tips_cardiovascular_disease_risk_high_3 = 0x7f1302cd;

  public static int home_pulse_new_index_tips_cardiovascular_disease_risk_normal_1 = 0x7f1302ce;

  public static int home_pulse_new_index_tips_cardiovascular_disease_risk_normal_2 = 0x7f1302cf;

  public static int home_pulse_new_index_tips_dia_high_1 = 0x7f1302d0;

  public static int home_pulse_new_index_tips_dia_high_2 = 0x7f1302d1;

  public static int home_pulse_new_index_tips_dia_low = 0x7f1302d2;

  public static int home_pulse_new_index_tips_dia_normal_1 = 0x7f1302d3;

  public static int home_pulse_new_index_tips_dia_normal_2 = 0x7f1302d4;

  public static int home_pulse_new_index_tips_fasting_blood_glucose_risk_high_1 = 0x7f1302d5;

  public static int home_pulse_new_index_tips_fasting_blood_glucose_risk_high_2 = 0x7f1302d6;

  public static int home_pulse_new_index_tips_fasting_blood_glucose_risk_high_3 = 0x7f1302d7;

  public static int home_pulse_new_index_tips_fasting_blood_glucose_risk_normal_1 = 0x7f1302d8;

  public static int home_pulse_new_index_tips_fasting_blood_glucose_risk_normal_2 = 0x7f1302d9;

  public static int home_pulse_new_index_tips_fatty_liver_disease_risk_high_1 = 0x7f1302da;

  public static int home_pulse_new_index_tips_fatty_liver_disease_risk_high_2 = 0x7f1302db;

  public static int home_pulse_new_index_tips_fatty_liver_disease_risk_high_3 = 0x7f1302dc;

  public static int home_pulse_new_index_tips_fatty_liver_disease_risk_normal_1 = 0x7f1302dd;

  public static int home_pulse_new_index_tips_fatty_liver_disease_risk_normal_2 = 0x7f1302de;

  public static int home_pulse_new_index_tips_heart_attack_risk_high_1 = 0x7f1302df;

  public static int home_pulse_new_index_tips_heart_attack_risk_high_2 = 0x7f1302e0;

  public static int home_pulse_new_index_tips_heart_attack_risk_high_3 = 0x7f1302e1;

  public static int home_pulse_new_index_tips_heart_attack_risk_normal_1 = 0x7f1302e2;

  public static int home_pulse_new_index_tips_heart_attack_risk_normal_2 = 0x7f1302e3;

  /**
   * The three low variants are contiguous at 0x2e4, 0x2e5 and 0x2e6, and the two normal ones at
   * 0x2e7 and 0x2e8. A chooser that draws n from 1 to 3 for low reads low_n, and from 1 to 2 for
   * normal. Drawing 3 for normal finds no normal_3 field.
   */
  public static int home_pulse_new_index_tips_heart_rate_var_low_1 = 0x7f1302e4;

  public static int home_pulse_new_index_tips_heart_rate_var_low_2 = 0x7f1302e5;

  public static int home_pulse_new_index_tips_heart_rate_var_low_3 = 0x7f1302e6;

  public static int home_pulse_new_index_tips_heart_rate_var_normal_1 = 0x7f1302e7;

  public static int home_pulse_new_index_tips_heart_rate_var_normal_2 = 0x7f1302e8;

  public static int home_pulse_new_index_tips_hemoglobin_a1c_risk_high_1 = 0x7f1302e9;

  public static int home_pulse_new_index_tips_hemoglobin_a1c_risk_high_2 = 0x7f1302ea;

  public static int home_pulse_new_index_tips_hemoglobin_a1c_risk_high_3 = 0x7f1302eb;

  public static int home_pulse_new_index_tips_hemoglobin_a1c_risk_normal_1 = 0x7f1302ec;

  public static int home_pulse_new_index_tips_hemoglobin_a1c_risk_normal_2 = 0x7f1302ed;

  public static int home_pulse_new_index_tips_hypercholesterolemia_risk_high_1 = 0x7f1302ee;

  public static int home_pulse_new_index_tips_hypercholesterolemia_risk_high_2 = 0x7f1302ef;

  public static int home_pulse_new_index_tips_hypercholesterolemia_risk_high_3 = 0x7f1302f0;

  public static int home_pulse_new_index_tips_hypercholesterolemia_risk_normal_1 = 0x7f1302f1;

  public static int home_pulse_new_index_tips_hypercholesterolemia_risk_normal_2 = 0x7f1302f2;

  public static int home_pulse_new_index_tips_hypertension_risk_high_1 = 0x7f1302f3;

  public static int home_pulse_new_index_tips_hypertension_risk_high_2 = 0x7f1302f4;

  public static int home_pulse_new_index_tips_hypertension_risk_high_3 = 0x7f1302f5;

  public static int home_pulse_new_index_tips_hypertension_risk_normal_1 = 0x7f1302f6;

  public static int home_pulse_new_index_tips_hypertension_risk_normal_2 = 0x7f1302f7;

  public static int home_pulse_new_index_tips_hypertriglyceridemia_risk_high_1 = 0x7f1302f8;

  public static int home_pulse_new_index_tips_hypertriglyceridemia_risk_high_2 = 0x7f1302f9;

  public static int home_pulse_new_index_tips_hypertriglyceridemia_risk_high_3 = 0x7f1302fa;

  public static int home_pulse_new_index_tips_hypertriglyceridemia_risk_normal_1 = 0x7f1302fb;

  public static int home_pulse_new_index_tips_hypertriglyceridemia_risk_normal_2 = 0x7f1302fc;

  public static int home_pulse_new_index_tips_mental_stress_index_high_1 = 0x7f1302fd;

  public static int home_pulse_new_index_tips_mental_stress_index_high_2 = 0x7f1302fe;

  public static int home_pulse_new_index_tips_mental_stress_index_high_3 = 0x7f1302ff;

  public static int home_pulse_new_index_tips_mental_stress_index_normal_1 = 0x7f130300;

  public static int home_pulse_new_index_tips_mental_stress_index_normal_2 = 0x7f130301;

  public static int home_pulse_new_index_tips_overall_metabolic_health_risk_high_1 = 0x7f130302;

  public static int home_pulse_new_index_tips_overall_metabolic_health_risk_high_2 = 0x7f130303;

  public static int home_pulse_new_index_tips_overall_metabolic_health_risk_high_3 = 0x7f130304;

  public static int home_pulse_new_index_tips_overall_metabolic_health_risk_normal_1 = 0x7f130305;

  public static int home_pulse_new_index_tips_overall_metabolic_health_risk_normal_2 = 0x7f130306;

  /**
   * tips_pulse_high, _low and _normal (0x307 to 0x309) are unnumbered, unlike the numbered tips
   * families around them. A helper that appends '_1' to every tips name finds no field for pulse,
   * breath, or any single low or normal entry.
   */
  public static int home_pulse_new_index_tips_pulse_high = 0x7f130307;

  public static int home_pulse_new_index_tips_pulse_low = 0x7f130308;

  public static int home_pulse_new_index_tips_pulse_normal = 0x7f130309;

  public static int home_pulse_new_index_tips_stroke_risk_high_1 = 0x7f13030a;

  public static int home_pulse_new_index_tips_stroke_risk_high_2 = 0x7f13030b;

  public static int home_pulse_new_index_tips_stroke_risk_high_3 = 0x7f13030c;

  public static int home_pulse_new_index_tips_stroke_risk_normal_1 = 0x7f13030d;

  public static int home_pulse_new_index_tips_stroke_risk_normal_2 = 0x7f13030e;

  public static int home_pulse_new_index_tips_sys_high_1 = 0x7f13030f;

  public static int home_pulse_new_index_tips_sys_high_2 = 0x7f130310;

  public static int home_pulse_new_index_tips_sys_low = 0x7f130311;

  public static int home_pulse_new_index_tips_sys_normal_1 = 0x7f130312;

  public static int home_pulse_new_index_tips_sys_normal_2 = 0x7f130313;

  public static int home_pulse_new_index_tips_type_2_diabetes_risk_high_1 = 0x7f130314;

  public static int home_pulse_new_index_tips_type_2_diabetes_risk_high_2 = 0x7f130315;

  public static int home_pulse_new_index_tips_type_2_diabetes_risk_high_3 = 0x7f130316;

  public static int home_pulse_new_index_tips_type_2_diabetes_risk_normal_1 = 0x7f130317;

  public static int home_pulse_new_index_tips_type_2_diabetes_risk_normal_2 = 0x7f130318;

  public static int home_pulse_new_index_tips_waist_to_height_ratio_high_1 = 0x7f130319;

  public static int home_pulse_new_index_tips_waist_to_height_ratio_high_2 = 0x7f13031a;

  public static int home_pulse_new_index_tips_waist_to_height_ratio_high_3 = 0x7f13031b;

  public static int home_pulse_new_index_tips_waist_to_height_ratio_low = 0x7f13031c;

  public static int home_pulse_new_index_tips_waist_to_height_ratio_normal = 0x7f13031d;

  /**
   * Seven unit fields occupy 0x31e to 0x324: bmi, bmp, dB, empty, mmHg, ms and percent. Mixed-case
   * suffixes such as dB and mmHg sort by ASCII along with the rest. unit_empty is its own
   * identifier, so a metric shown with no unit still has a real value to pass, 0x7f130321.
   */
  public static int home_pulse_new_index_unit_bmi = 0x7f13031e;

  public static int home_pulse_new_index_unit_bmp = 0x7f13031f;

  public static int home_pulse_new_index_unit_dB = 0x7f130320;

  public static int home_pulse_new_index_unit_empty = 0x7f130321;

  public static int home_pulse_new_index_unit_mmHg = 0x7f130322;

  public static int home_pulse_new_index_unit_ms = 0x7f130323;

  public static int home_pulse_new_index_unit_percent = 0x7f130324;

  public static int home_pulse_new_mine_detail = 0x7f130325;

  public static int home_pulse_new_mine_title = 0x7f130326;

  public static int home_pulse_new_score_unit = 0x7f130327;

  public static int home_pulse_per_minutes = 0x7f130328;

  public static int home_pulse_per_minutes_unit = 0x7f130329;

  /**
   * The state_* and tips_* sets each have fast_1 to fast_3, normal and slow_1 to slow_3, at 0x32a
   * to 0x330 and 0x334 to 0x33a. summary_fast, _normal and _slow sit between them at 0x331 to
   * 0x333. Both sets have the same seven suffixes in the same order, so in these values each tips
   * field is its state field + 0xa. For example, state_slow_2 0x32f pairs with tips_slow_2 0x339.
   */
  public static int home_pulse_result_heart_data_state_fast_1 = 0x7f13032a;

  public static int home_pulse_result_heart_data_state_fast_2 = 0x7f13032b;

  public static int home_pulse_result_heart_data_state_fast_3 = 0x7f13032c;

  public static int home_pulse_result_heart_data_state_normal = 0x7f13032d;

  public static int home_pulse_result_heart_data_state_slow_1 = 0x7f13032e;

  public static int home_pulse_result_heart_data_state_slow_2 = 0x7f13032f;

  public static int home_pulse_result_heart_data_state_slow_3 = 0x7f130330;

  public static int home_pulse_result_heart_data_summary_fast = 0x7f130331;

  public static int home_pulse_result_heart_data_summary_normal = 0x7f130332;

  public static int home_pulse_result_heart_data_summary_slow = 0x7f130333;

  public static int home_pulse_result_heart_data_tips_fast_1 = 0x7f130334;

  public static int home_pulse_result_heart_data_tips_fast_2 = 0x7f130335;

  public static int home_pulse_result_heart_data_tips_fast_3 = 0x7f130336;

  public static int home_pulse_result_heart_data_tips_normal = 0x7f130337;

  public static int home_pulse_result_heart_data_tips_slow_1 = 0x7f130338;

  public static int home_pulse_result_heart_data_tips_slow_2 = 0x7f130339;

  public static int home_pulse_result_heart_data_tips_slow_3 = 0x7f13033a;

  public static int home_pulse_result_heart_data_title = 0x7f13033b;

  public static int home_pulse_result_heart_data_top_state_abnormal = 0x7f13033c;

  public static int home_pulse_result_heart_data_top_state_normal = 0x7f13033d;

  public static int home_pulse_result_heart_data_top_state_summary_abnormal = 0x7f13033e;

  public static int home_pulse_result_heart_data_top_state_summary_normal = 0x7f13033f;

  public static int home_pulse_result_pulse_fast = 0x7f130340;

  public static int home_pulse_result_pulse_normal = 0x7f130341;

  public static int home_pulse_result_pulse_slow = 0x7f130342;

  public static int home_pulse_result_range = 0x7f130343;

  public static int home_pulse_result_title = 0x7f130344;

  public static int home_pulse_start = 0x7f130345;

  public static int home_pulse_status = 0x7f130346;

  public static int home_pulse_status_good = 0x7f130347;

  public static int home_pulse_title = 0x7f130348;

  public static int home_pulse_warning_content = 0x7f130349;

  public static int home_scan_face_tip1 = 0x7f13034a;

  public static int home_scan_face_tip2 = 0x7f13034b;

  public static int home_self_test_title = 0x7f13034c;

  public static int home_title = 0x7f13034d;

  public static int hour = 0x7f13034e;

  /**
   * Gaps cluster here. hour is 0x34e, then image_load_or_save_failed 0x352 (3 unmatched),
   * kilocalories 0x359 (6 unmatched), login_now 0x361 (7 unmatched) and measure_no_remain_count
   * 0x388 (38 unmatched). None of these neighbours can be reached from another by a fixed step.
   */
  public static int image_load_or_save_failed = 0x7f130352;

  public static int kilocalories = 0x7f130359;

  public static int login_now = 0x7f130361;

  /**
   * The measure_* and member_* fields run contiguously from 0x388 to 0x394. minute, minutes,
   * msg_customer and msg_detail continue the run to 0x398.
   */
  public static int measure_no_remain_count = 0x7f130388;

  public static int measure_param_check_failed = 0x7f130389;

  public static int measure_pulse = 0x7f13038a;

  public static int member_already_vip = 0x7f13038b;

  public static int member_buy_now = 0x7f13038c;

  public static int member_center = 0x7f13038d;

  public static int member_desc = 0x7f13038e;

  public static int member_finish_at = 0x7f13038f;

  public static int member_forever_vip = 0x7f130390;

  public static int member_login_now = 0x7f130391;

  public static int member_logout_content = 0x7f130392;

  public static int member_view_now = 0x7f130393;

  public static int member_vip = 0x7f130394;

  public static int minute = 0x7f130395;

  public static int minutes = 0x7f130396;

  public static int msg_customer = 0x7f130397;

  public static int msg_detail = 0x7f130398;

  /**
   * msg_detail is 0x398 and no_camera_permission is 0x3e4, leaving 75 numbers (0x399 to 0x3e3)
   * unmatched. Camera-related identifiers are spread across the class: no_camera_permission here,
   * permission_camera_* at 0x440 to 0x444, camera_start_failed at 0x96 and
   * CAMERA_NOT_SUPPORTED_ERROR at 0x00.
   */
  public static int no_camera_permission = 0x7f1303e4;

  public static int notice_center = 0x7f1303e5;

  public static int notice_msg_empty = 0x7f1303e6;

  public static int notice_net_error = 0x7f1303e7;

  /**
   * notice_net_error is 0x3e7 and online_custom is 0x3e9, leaving 0x3e8 unmatched. online_custom,
   * online_custom_content and online_custom_time then run consecutively to 0x3eb.
   */
  public static int online_custom = 0x7f1303e9;

  public static int online_custom_content = 0x7f1303ea;

  public static int online_custom_time = 0x7f1303eb;

  /**
   * online_custom_time is 0x3eb and permission_camera_exp_content is 0x440, leaving 84 numbers
   * (0x3ec to 0x43f) unmatched. The permission_* fields then run unbroken to 0x447.
   */
  public static int permission_camera_exp_content = 0x7f130440;

  public static int permission_camera_exp_pulse_content = 0x7f130441;

  public static int permission_camera_exp_title = 0x7f130442;

  public static int permission_camera_setting_message = 0x7f130443;

  public static int permission_camera_setting_title = 0x7f130444;

  public static int permission_cancel = 0x7f130445;

  public static int permission_denied = 0x7f130446;

  public static int permission_go_to_settings = 0x7f130447;

  /**
   * permission_go_to_settings is 0x447 and pulse_history_lock is 0x462, leaving 26 numbers
   * unmatched. pulse_index_high, _low and _normal follow at 0x464 to 0x466.
   */
  public static int pulse_history_lock = 0x7f130462;

  public static int pulse_history_measure_now = 0x7f130463;

  public static int pulse_index_high = 0x7f130464;

  public static int pulse_index_low = 0x7f130465;

  public static int pulse_index_normal = 0x7f130466;

  public static int pulse_measure = 0x7f130467;

  public static int pulse_measure_analysis_cancel_dialog_message = 0x7f130468;

  public static int pulse_measure_analysis_cancel_dialog_ok = 0x7f130469;

  public static int pulse_measure_detecting_tips = 0x7f13046a;

  public static int pulse_measure_failed_tips = 0x7f13046b;

  public static int pulse_measure_finish_current_status = 0x7f13046c;

  public static int pulse_measure_finish_title = 0x7f13046d;

  public static int pulse_measure_get_it = 0x7f13046e;

  public static int pulse_measure_guide_how_to_measure = 0x7f13046f;

  public static int pulse_measure_guide_measure = 0x7f130470;

  public static int pulse_measure_guide_measure_method = 0x7f130471;

  public static int pulse_measure_guide_tips = 0x7f130472;

  public static int pulse_measure_guide_title = 0x7f130473;

  public static int pulse_measure_ins_get_it = 0x7f130474;

  /**
   * The four instruction steps sort as four, one, three, two: step_four 0x475/0x476, step_one
   * 0x477/0x478, step_three 0x479/0x47a, step_two 0x47b/0x47c. Each step name is directly followed
   * by its _content field. Within a step, content = step + 1, but step order cannot be taken from
   * the values, since step one is higher than step four.
   */
  public static int pulse_measure_ins_step_four = 0x7f130475;

  public static int pulse_measure_ins_step_four_content = 0x7f130476;

  public static int pulse_measure_ins_step_one = 0x7f130477;

  public static int pulse_measure_ins_step_one_content = 0x7f130478;

  public static int pulse_measure_ins_step_three = 0x7f130479;

  public static int pulse_measure_ins_step_three_content = 0x7f13047a;

  public static int pulse_measure_ins_step_two = 0x7f13047b;

  public static int pulse_measure_ins_step_two_content = 0x7f13047c;

  public static int pulse_measure_ins_sub_title = 0x7f13047d;

  public static int pulse_measure_ins_title = 0x7f13047e;

  public static int pulse_measure_ins_warning = 0x7f13047f;

  public static int pulse_measure_ins_warning_content = 0x7f130480;

  /**
   * Intro fields come in content/title pairs, but here _content sorts before _title, so for each
   * topic content = title − 1. For example, intro_energy_content is 0x481 and intro_energy_title
   * is 0x482; all nine topics from energy to sdnn follow this. This is the reverse of the ins_step
   * pairs above, and pulse_measure_intro_title at 0x493 closes the group.
   */
  public static int pulse_measure_intro_energy_content = 0x7f130481;

  public static int pulse_measure_intro_energy_title = 0x7f130482;

  public static int pulse_measure_intro_heart_age_content = 0x7f130483;

  public static int pulse_measure_intro_heart_age_title = 0x7f130484;

  public static int pulse_measure_intro_heart_rate_content = 0x7f130485;

  public static int pulse_measure_intro_heart_rate_title = 0x7f130486;

  public static int pulse_measure_intro_how_measure_content = 0x7f130487;

  public static int pulse_measure_intro_how_measure_title = 0x7f130488;

  public static int pulse_measure_intro_hrv_content = 0x7f130489;

  public static int pulse_measure_intro_hrv_title = 0x7f13048a;

  public static int pulse_measure_intro_important_info_content = 0x7f13048b;

  public static int pulse_measure_intro_important_info_title = 0x7f13048c;

  public static int pulse_measure_intro_pressure_content = 0x7f13048d;

  public static int pulse_measure_intro_pressure_title = 0x7f13048e;

  public static int pulse_measure_intro_rmss_content = 0x7f13048f;

  public static int pulse_measure_intro_rmss_title = 0x7f130490;

  public static int pulse_measure_intro_sdnn_content = 0x7f130491;

  public static int pulse_measure_intro_sdnn_title = 0x7f130492;

  public static int pulse_measure_intro_title = 0x7f130493;

  public static int pulse_measure_tips = 0x7f130494;

  public static int pulse_measure_unit = 0x7f130495;

  /**
   * comments_1 to comments_3 are consecutive at 0x497 to 0x499, and comments_time follows at
   * 0x49a. So comment n is 0x496 + n for n from 1 to 3, and 0x49a belongs to the time field, not a
   * fourth comment.
   */
  public static int pulse_new_exit_report_dialog_buy_now = 0x7f130496;

  public static int pulse_new_exit_report_dialog_comments_1 = 0x7f130497;

  public static int pulse_new_exit_report_dialog_comments_2 = 0x7f130498;

  public static int pulse_new_exit_report_dialog_comments_3 = 0x7f130499;

  public static int pulse_new_exit_report_dialog_comments_time = 0x7f13049a;

  public static int pulse_new_exit_report_dialog_exit = 0x7f13049b;

  public static int pulse_new_exit_report_dialog_look_others = 0x7f13049c;

  public static int pulse_new_exit_report_dialog_summary_text = 0x7f13049d;

  public static int pulse_new_health_index_suffix = 0x7f13049e;

  public static int pulse_new_index_reference_value = 0x7f13049f;

  public static int pulse_new_index_reference_value_infinity = 0x7f1304a0;

  public static int pulse_new_report_advice = 0x7f1304a1;

  /**
   * The pulse_new_report risk names do not repeat the tips family names exactly. Tips use
   * hemoglobin_a1c_risk and overall_metabolic_health_risk, where this group uses
   * glycated_hemoglobin_risk and overall_metabolism_risk. A suffix shared between the two sets
   * cannot be assumed for those two.
   */
  public static int pulse_new_report_fasting_blood_glucose_risk = 0x7f1304a2;

  public static int pulse_new_report_glycated_hemoglobin_risk = 0x7f1304a3;

  public static int pulse_new_report_hypercholesterolemia_risk = 0x7f1304a4;

  public static int pulse_new_report_hypertriglyceridemia_risk = 0x7f1304a5;

  public static int pulse_new_report_illness_risk_title = 0x7f1304a6;

  public static int pulse_new_report_overall_metabolism_risk = 0x7f1304a7;

  public static int pulse_new_report_primary_index_title = 0x7f1304a8;

  public static int pulse_new_report_risk_rate_percent = 0x7f1304a9;

  public static int pulse_new_report_tips = 0x7f1304aa;

  public static int pulse_new_report_title = 0x7f1304ab;

  /**
   * method_1 to method_5 come in content/title pairs with content first, from 0x4af to 0x4b8.
   * Method n's content is 0x4af + 2(n − 1), and its title is one above. For n = 4 this gives
   * content 0x4b5 and title 0x4b6.
   */
  public static int pulse_patent_main = 0x7f1304ac;

  public static int pulse_patent_main_desc_1 = 0x7f1304ad;

  public static int pulse_patent_main_desc_2 = 0x7f1304ae;

  public static int pulse_patent_method_1_content = 0x7f1304af;

  public static int pulse_patent_method_1_title = 0x7f1304b0;

  public static int pulse_patent_method_2_content = 0x7f1304b1;

  public static int pulse_patent_method_2_title = 0x7f1304b2;

  public static int pulse_patent_method_3_content = 0x7f1304b3;

  public static int pulse_patent_method_3_title = 0x7f1304b4;

  public static int pulse_patent_method_4_content = 0x7f1304b5;

  public static int pulse_patent_method_4_title = 0x7f1304b6;

  public static int pulse_patent_method_5_content = 0x7f1304b7;

  public static int pulse_patent_method_5_title = 0x7f1304b8;

  public static int pulse_patent_sub_title_1 = 0x7f1304b9;

  public static int pulse_patent_sub_title_2 = 0x7f1304ba;

  public static int pulse_patent_title = 0x7f1304bb;

  public static int pulse_patent_toi_see = 0x7f1304bc;

  public static int pulse_patent_we_see = 0x7f1304bd;

  public static int pulse_report_advice_title = 0x7f1304be;

  public static int pulse_report_balance_title = 0x7f1304bf;

  public static int pulse_report_bmi_normal_range = 0x7f1304c0;

  public static int pulse_report_bmi_status_fat = 0x7f1304c1;

  public static int pulse_report_bmi_status_fat_much = 0x7f1304c2;

  public static int pulse_report_bmi_status_good = 0x7f1304c3;

  public static int pulse_report_bmi_status_thin = 0x7f1304c4;

  public static int pulse_report_bmi_title = 0x7f1304c5;

  public static int pulse_report_cardiac_function_assessment = 0x7f1304c6;

  public static int pulse_report_cause_title = 0x7f1304c7;

  public static int pulse_report_common_status_high = 0x7f1304c8;

  public static int pulse_report_common_status_low = 0x7f1304c9;

  public static int pulse_report_common_status_normal = 0x7f1304ca;

  public static int pulse_report_energy_normal_range = 0x7f1304cb;

  public static int pulse_report_energy_title = 0x7f1304cc;

  public static int pulse_report_get = 0x7f1304cd;

  public static int pulse_report_get_when_vip = 0x7f1304ce;

  public static int pulse_report_heart_age_status_attention = 0x7f1304cf;

  public static int pulse_report_heart_age_status_good = 0x7f1304d0;

  public static int pulse_report_heart_age_status_improve = 0x7f1304d1;

  public static int pulse_report_heart_vitality_title = 0x7f1304d2;

  public static int pulse_report_hr_title = 0x7f1304d3;

  public static int pulse_report_hrv_normal_range = 0x7f1304d4;

  public static int pulse_report_hrv_title = 0x7f1304d5;

  public static int pulse_report_index_common_title = 0x7f1304d6;

  public static int pulse_report_is_ready = 0x7f1304d7;

  public static int pulse_report_nervous_normal_range = 0x7f1304d8;

  public static int pulse_report_nervous_title = 0x7f1304d9;

  public static int pulse_report_open_heart_plan = 0x7f1304da;

  /**
   * pulse_report_progress (0x4db) directly precedes progress_day_1 to _3 at 0x4dc to 0x4de. Day n
   * is 0x4db + n for n from 1 to 3, and there is no day_0 or day_4 field.
   */
  public static int pulse_report_progress = 0x7f1304db;

  public static int pulse_report_progress_day_1 = 0x7f1304dc;

  public static int pulse_report_progress_day_2 = 0x7f1304dd;

  public static int pulse_report_progress_day_3 = 0x7f1304de;

  public static int pulse_report_pulse_normal_range = 0x7f1304df;

  public static int pulse_report_pulse_title = 0x7f1304e0;

  public static int pulse_report_rmssd_title = 0x7f1304e1;

  public static int pulse_report_sdnn_title = 0x7f1304e2;

  public static int pulse_report_stress_normal_range = 0x7f1304e3;

  public static int pulse_report_stress_title = 0x7f1304e4;

  public static int pulse_report_tips = 0x7f1304e5;

  public static int pulse_report_unit_ms = 0x7f1304e6;

  public static int pulse_report_unit_percent = 0x7f1304e7;

  /**
   * Six pulse_status names each have a _content twin one above: anaerobic 0x4e8/0x4e9, fat_burning
   * 0x4ea/0x4eb, glycogen 0x4ec/0x4ed, limit 0x4ee/0x4ef, resting 0x4f0/0x4f1, warm_up
   * 0x4f2/0x4f3. The values follow alphabetical order only. Any other order a screen needs, such
   * as by heart rate, must come from code that lists the fields.
   */
  public static int pulse_status_anaerobic = 0x7f1304e8;

  public static int pulse_status_anaerobic_content = 0x7f1304e9;

  public static int pulse_status_fat_burning = 0x7f1304ea;

  public static int pulse_status_fat_burning_content = 0x7f1304eb;

  public static int pulse_status_glycogen = 0x7f1304ec;

  public static int pulse_status_glycogen_content = 0x7f1304ed;

  public static int pulse_status_limit = 0x7f1304ee;

  public static int pulse_status_limit_content = 0x7f1304ef;

  public static int pulse_status_resting = 0x7f1304f0;

  public static int pulse_status_resting_content = 0x7f1304f1;

  public static int pulse_status_warm_up = 0x7f1304f2;

  public static int pulse_status_warm_up_content = 0x7f1304f3;

  /**
   * Ten advice fields: diabetes_1, diabetes_2, high, low_1, low_2, normal, normal_1, normal_2,
   * prediabetes_1, prediabetes_2. normal appears both bare and numbered, and high has no level_ or
   * analysis_ counterpart. The level set (diabetes, low, normal, prediabetes at 0x4fe to 0x501)
   * therefore has to be mapped onto the advice names by hand.
   */
  public static int report_blood_glucose_advice_diabetes_1 = 0x7f1304f4;

  public static int report_blood_glucose_advice_diabetes_2 = 0x7f1304f5;

  public static int report_blood_glucose_advice_high = 0x7f1304f6;

  public static int report_blood_glucose_advice_low_1 = 0x7f1304f7;

  public static int report_blood_glucose_advice_low_2 = 0x7f1304f8;

  public static int report_blood_glucose_advice_normal = 0x7f1304f9;

  public static int report_blood_glucose_advice_normal_1 = 0x7f1304fa;

  public static int report_blood_glucose_advice_normal_2 = 0x7f1304fb;

  public static int report_blood_glucose_advice_prediabetes_1 = 0x7f1304fc;

  public static int report_blood_glucose_advice_prediabetes_2 = 0x7f1304fd;

  public static int report_blood_glucose_level_diabetes = 0x7f1304fe;

  public static int report_blood_glucose_level_low = 0x7f1304ff;

  public static int report_blood_glucose_level_normal = 0x7f130500;

  public static int report_blood_glucose_level_prediabetes = 0x7f130501;

  public static int report_blood_glucose_title = 0x7f130502;

  public static int report_blood_glucose_value_mgdl = 0x7f130503;

  public static int report_blood_glucose_value_mmol = 0x7f130504;

  /**
   * The advice_* and level_* sets share the suffixes mild, moderate, normal and severe, at 0x505
   * to 0x508 and 0x50a to 0x50d. report_blood_oxygen_data_source at 0x509 sits between them, so in
   * these values each level field is its advice field + 5. For example, moderate advice 0x506
   * pairs with moderate level 0x50b.
   */
  public static int report_blood_oxygen_advice_mild = 0x7f130505;

  public static int report_blood_oxygen_advice_moderate = 0x7f130506;

  public static int report_blood_oxygen_advice_normal = 0x7f130507;

  public static int report_blood_oxygen_advice_severe = 0x7f130508;

  public static int report_blood_oxygen_data_source = 0x7f130509;

  public static int report_blood_oxygen_level_mild = 0x7f13050a;

  public static int report_blood_oxygen_level_moderate = 0x7f13050b;

  public static int report_blood_oxygen_level_normal = 0x7f13050c;

  public static int report_blood_oxygen_level_severe = 0x7f13050d;

  public static int report_blood_oxygen_title = 0x7f13050e;

  public static int report_blood_oxygen_value_format = 0x7f13050f;

  /**
   * Nine blood-pressure advice fields run from 0x510 to 0x518: a bare high, high_1_2_1,
   * high_1_2_2, high_3_4_1, high_3_4_2, low_1, low_2, normal_1 and normal_2. No field carries a
   * single numbered high level such as high_3 alone. Code holding one of
   * home_blood_pressure_status_high_1 to _4 has to choose among these names itself.
   */
  public static int report_blood_pressure_advice_high = 0x7f130510;

  public static int report_blood_pressure_advice_high_1_2_1 = 0x7f130511;

  public static int report_blood_pressure_advice_high_1_2_2 = 0x7f130512;

  public static int report_blood_pressure_advice_high_3_4_1 = 0x7f130513;

  public static int report_blood_pressure_advice_high_3_4_2 = 0x7f130514;

  public static int report_blood_pressure_advice_low_1 = 0x7f130515;

  public static int report_blood_pressure_advice_low_2 = 0x7f130516;

  public static int report_blood_pressure_advice_normal_1 = 0x7f130517;

  public static int report_blood_pressure_advice_normal_2 = 0x7f130518;

  public static int report_blood_pressure_title = 0x7f130519;

  public static int report_blood_pressure_value_format = 0x7f13051a;

  public static int report_data_source = 0x7f13051b;

  public static int report_data_source_diabetes = 0x7f13051c;

  public static int report_data_source_heart = 0x7f13051d;

  public static int report_disclaimer = 0x7f13051e;

  public static int report_health_advice_title = 0x7f13051f;

  public static int report_save = 0x7f130520;

  public static int report_tab_health_type_count_unit = 0x7f130521;

  public static int report_tab_health_type_exception = 0x7f130522;

  public static int report_tab_health_type_normal = 0x7f130523;

  public static int report_tab_health_type_risk = 0x7f130524;

  public static int report_time_title = 0x7f130525;

  /**
   * review_reward_* runs unbroken from 0x526 to 0x54b, 38 fields. Each highlight field sorts
   * directly after the name it extends. For example, rule_1 is 0x53d and rule_1_highlight is
   * 0x53e, and hero_title is 0x531 with hero_title_highlight at 0x532.
   */
  public static int review_reward_already_participated = 0x7f130526;

  public static int review_reward_badge = 0x7f130527;

  public static int review_reward_bottom_sheet_btn = 0x7f130528;

  public static int review_reward_bottom_sheet_subtitle = 0x7f130529;

  public static int review_reward_bottom_sheet_title = 0x7f13052a;

  public static int review_reward_claim_now = 0x7f13052b;

  public static int review_reward_claimed_btn = 0x7f13052c;

  public static int review_reward_claimed_text = 0x7f13052d;

  public static int review_reward_go_rate = 0x7f13052e;

  public static int review_reward_grant_failed = 0x7f13052f;

  public static int review_reward_hero_desc = 0x7f130530;

  public static int review_reward_hero_title = 0x7f130531;

  public static int review_reward_hero_title_highlight = 0x7f130532;

  public static int review_reward_info_highlight_1 = 0x7f130533;

  public static int review_reward_info_highlight_2 = 0x7f130534;

  public static int review_reward_info_text = 0x7f130535;

  public static int review_reward_not_positive = 0x7f130536;

  public static int review_reward_passed_subtitle = 0x7f130537;

  public static int review_reward_passed_title = 0x7f130538;

  public static int review_reward_re_upload = 0x7f130539;

  public static int review_reward_recognition_failed = 0x7f13053a;

  public static int review_reward_rejected_desc = 0x7f13053b;

  public static int review_reward_rejected_title = 0x7f13053c;

  public static int review_reward_rule_1 = 0x7f13053d;

  public static int review_reward_rule_1_highlight = 0x7f13053e;

  public static int review_reward_rule_2 = 0x7f13053f;

  public static int review_reward_rules_label = 0x7f130540;

  public static int review_reward_step1_title = 0x7f130541;

  public static int review_reward_step2_title = 0x7f130542;

  public static int review_reward_submit_failed = 0x7f130543;

  public static int review_reward_title = 0x7f130544;

  public static int review_reward_upload_active_hint = 0x7f130545;

  public static int review_reward_upload_disabled_hint = 0x7f130546;

  public static int review_reward_upload_success_default = 0x7f130547;

  public static int review_reward_upload_success_hint = 0x7f130548;

  public static int review_reward_upload_success_text = 0x7f130549;

  public static int review_reward_vip_title = 0x7f13054a;

  public static int review_reward_vip_validity = 0x7f13054b;

  /**
   * rppg_measure_no_network (0x54c) is another no-network identifier, alongside
   * ERR_CONSTRAINT_NO_NETWORK (0x07), dialog_net_error (0xed), complaints_net_err_info (0xc6) and
   * notice_net_error (0x3e7). Each is its own number, and the text shown depends only on which
   * field a call site names.
   */
  public static int rppg_measure_no_network = 0x7f13054c;

  public static int save_and_continue = 0x7f13054d;

  /**
   * save_failed is 0x54e and see_details is 0x553, leaving the 4 numbers 0x54f to 0x552 unmatched.
   */
  public static int save_failed = 0x7f13054e;

  public static int see_details = 0x7f130553;

  /**
   * Question and answer names sort by ASCII, not by number. q1 (0x555) is followed by q10 and its
   * answers, then q11 to q15, and only after those come q1's own answers at 0x571. This happens
   * because '5' (0x35) sorts below '_' (0x5f), so 'q15_' comes before 'q1_'. Code must keep
   * explicit per-question tables of question and answer fields.
   */
  public static int self_test_diabetes_desc = 0x7f130554;

  /**
   * Answer counts vary per question. In the diabetes quiz, q1, q10, q13 and q15 have four answers,
   * q2 has two, and the other ten have three. A renderer that assumes a fixed number of a_n fields
   * per question will either miss a4 or look for a field that is absent.
   */
  public static int self_test_diabetes_q1 = 0x7f130555;

  public static int self_test_diabetes_q10 = 0x7f130556;

  public static int self_test_diabetes_q10_a1 = 0x7f130557;

  public static int self_test_diabetes_q10_a2 = 0x7f130558;

  public static int self_test_diabetes_q10_a3 = 0x7f130559;

  public static int self_test_diabetes_q10_a4 = 0x7f13055a;

  public static int self_test_diabetes_q11 = 0x7f13055b;

  public static int self_test_diabetes_q11_a1 = 0x7f13055c;

  public static int self_test_diabetes_q11_a2 = 0x7f13055d;

  public static int self_test_diabetes_q11_a3 = 0x7f13055e;

  public static int self_test_diabetes_q12 = 0x7f13055f;

  public static int self_test_diabetes_q12_a1 = 0x7f130560;

  public static int self_test_diabetes_q12_a2 = 0x7f130561;

  public static int self_test_diabetes_q12_a3 = 0x7f130562;

  public static int self_test_diabetes_q13 = 0x7f130563;

  public static int self_test_diabetes_q13_a1 = 0x7f130564;

  public static int self_test_diabetes_q13_a2 = 0x7f130565;

  public static int self_test_diabetes_q13_a3 = 0x7f130566;

  public static int self_test_diabetes_q13_a4 = 0x7f130567;

  public static int self_test_diabetes_q14 = 0x7f130568;

  public static int self_test_diabetes_q14_a1 = 0x7f130569;

  public static int self_test_diabetes_q14_a2 = 0x7f13056a;

  public static int self_test_diabetes_q14_a3 = 0x7f13056b;

  public static int self_test_diabetes_q15 = 0x7f13056c;

  public static int self_test_diabetes_q15_a1 = 0x7f13056d;

  public static int self_test_diabetes_q15_a2 = 0x7f13056e;

  public static int self_test_diabetes_q15_a3 = 0x7f13056f;

  public static int self_test_diabetes_q15_a4 = 0x7f130570;

  public static int self_test_diabetes_q1_a1 = 0x7f130571;

  public static int self_test_diabetes_q1_a2 = 0x7f130572;

  public static int self_test_diabetes_q1_a3 = 0x7f130573;

  public static int self_test_diabetes_q1_a4 = 0x7f130574;

  public static int self_test_diabetes_q2 = 0x7f130575;

  public static int self_test_diabetes_q2_a1 = 0x7f130576;

  public static int self_test_diabetes_q2_a2 = 0x7f130577;

  public static int self_test_diabetes_q3 = 0x7f130578;

  public static int self_test_diabetes_q3_a1 = 0x7f130579;

  public static int self_test_diabetes_q3_a2 = 0x7f13057a;

  public static int self_test_diabetes_q3_a3 = 0x7f13057b;

  public static int self_test_diabetes_q4 = 0x7f13057c;

  public static int self_test_diabetes_q4_a1 = 0x7f13057d;

  public static int self_test_diabetes_q4_a2 = 0x7f13057e;

  public static int self_test_diabetes_q4_a3 = 0x7f13057f;

  public static int self_test_diabetes_q5 = 0x7f130580;

  public static int self_test_diabetes_q5_a1 = 0x7f130581;

  public static int self_test_diabetes_q5_a2 = 0x7f130582;

  public static int self_test_diabetes_q5_a3 = 0x7f130583;

  public static int self_test_diabetes_q6 = 0x7f130584;

  public static int self_test_diabetes_q6_a1 = 0x7f130585;

  public static int self_test_diabetes_q6_a2 = 0x7f130586;

  public static int self_test_diabetes_q6_a3 = 0x7f130587;

  public static int self_test_diabetes_q7 = 0x7f130588;

  public static int self_test_diabetes_q7_a1 = 0x7f130589;

  public static int self_test_diabetes_q7_a2 = 0x7f13058a;

  public static int self_test_diabetes_q7_a3 = 0x7f13058b;

  public static int self_test_diabetes_q8 = 0x7f13058c;

  public static int self_test_diabetes_q8_a1 = 0x7f13058d;

  public static int self_test_diabetes_q8_a2 = 0x7f13058e;

  public static int self_test_diabetes_q8_a3 = 0x7f13058f;

  public static int self_test_diabetes_q9 = 0x7f130590;

  public static int self_test_diabetes_q9_a1 = 0x7f130591;

  public static int self_test_diabetes_q9_a2 = 0x7f130592;

  public static int self_test_diabetes_q9_a3 = 0x7f130593;

  /**
   * Four suggestion levels sort as high, low, medium, very_high at 0x594 to 0x597.
   * self_test_risk_* uses the same four suffixes in the same order at 0x5ea to 0x5ed, so
   * suggestion and risk pair by suffix; medium 0x596 goes with 0x5ec. The heart and stroke quizzes
   * repeat these suffixes at 0x5e1 to 0x5e4 and 0x632 to 0x635.
   */
  public static int self_test_diabetes_suggestion_high = 0x7f130594;

  public static int self_test_diabetes_suggestion_low = 0x7f130595;

  public static int self_test_diabetes_suggestion_medium = 0x7f130596;

  public static int self_test_diabetes_suggestion_very_high = 0x7f130597;

  public static int self_test_diabetes_title = 0x7f130598;

  public static int self_test_done = 0x7f130599;

  public static int self_test_go_measure = 0x7f13059a;

  public static int self_test_heart_content = 0x7f13059b;

  public static int self_test_heart_desc = 0x7f13059c;

  /**
   * Heart quiz answer counts: q1, q4, q5, q6, q8, q9, q10 and q13 have four answers, and q2, q3,
   * q7, q11, q12, q14 and q15 have three. Unlike the diabetes and stroke quizzes, no heart
   * question has only two. As in the diabetes block, q1's answers start only after q15's, at
   * 0x5b8.
   */
  public static int self_test_heart_q1 = 0x7f13059d;

  public static int self_test_heart_q10 = 0x7f13059e;

  public static int self_test_heart_q10_a1 = 0x7f13059f;

  public static int self_test_heart_q10_a2 = 0x7f1305a0;

  public static int self_test_heart_q10_a3 = 0x7f1305a1;

  public static int self_test_heart_q10_a4 = 0x7f1305a2;

  public static int self_test_heart_q11 = 0x7f1305a3;

  public static int self_test_heart_q11_a1 = 0x7f1305a4;

  public static int self_test_heart_q11_a2 = 0x7f1305a5;

  public static int self_test_heart_q11_a3 = 0x7f1305a6;

  public static int self_test_heart_q12 = 0x7f1305a7;

  public static int self_test_heart_q12_a1 = 0x7f1305a8;

  public static int self_test_heart_q12_a2 = 0x7f1305a9;

  public static int self_test_heart_q12_a3 = 0x7f1305aa;

  public static int self_test_heart_q13 = 0x7f1305ab;

  public static int self_test_heart_q13_a1 = 0x7f1305ac;

  public static int self_test_heart_q13_a2 = 0x7f1305ad;

  public static int self_test_heart_q13_a3 = 0x7f1305ae;

  public static int self_test_heart_q13_a4 = 0x7f1305af;

  public static int self_test_heart_q14 = 0x7f1305b0;

  public static int self_test_heart_q14_a1 = 0x7f1305b1;

  public static int self_test_heart_q14_a2 = 0x7f1305b2;

  public static int self_test_heart_q14_a3 = 0x7f1305b3;

  public static int self_test_heart_q15 = 0x7f1305b4;

  public static int self_test_heart_q15_a1 = 0x7f1305b5;

  public static int self_test_heart_q15_a2 = 0x7f1305b6;

  public static int self_test_heart_q15_a3 = 0x7f1305b7;

  public static int self_test_heart_q1_a1 = 0x7f1305b8;

  public static int self_test_heart_q1_a2 = 0x7f1305b9;

  public static int self_test_heart_q1_a3 = 0x7f1305ba;

  public static int self_test_heart_q1_a4 = 0x7f1305bb;

  public static int self_test_heart_q2 = 0x7f1305bc;

  public static int self_test_heart_q2_a1 = 0x7f1305bd;

  public static int self_test_heart_q2_a2 = 0x7f1305be;

  public static int self_test_heart_q2_a3 = 0x7f1305bf;

  public static int self_test_heart_q3 = 0x7f1305c0;

  public static int self_test_heart_q3_a1 = 0x7f1305c1;

  public static int self_test_heart_q3_a2 = 0x7f1305c2;

  public static int self_test_heart_q3_a3 = 0x7f1305c3;

  public static int self_test_heart_q4 = 0x7f1305c4;

  public static int self_test_heart_q4_a1 = 0x7f1305c5;

  public static int self_test_heart_q4_a2 = 0x7f1305c6;

  public static int self_test_heart_q4_a3 = 0x7f1305c7;

  public static int self_test_heart_q4_a4 = 0x7f1305c8;

  public static int self_test_heart_q5 = 0x7f1305c9;

  public static int self_test_heart_q5_a1 = 0x7f1305ca;

  public static int self_test_heart_q5_a2 = 0x7f1305cb;

  public static int self_test_heart_q5_a3 = 0x7f1305cc;

  public static int self_test_heart_q5_a4 = 0x7f1305cd;

  public static int self_test_heart_q6 = 0x7f1305ce;

  public static int self_test_heart_q6_a1 = 0x7f1305cf;

  public static int self_test_heart_q6_a2 = 0x7f1305d0;

  public static int self_test_heart_q6_a3 = 0x7f1305d1;

  public static int self_test_heart_q6_a4 = 0x7f1305d2;

  public static int self_test_heart_q7 = 0x7f1305d3;

  public static int self_test_heart_q7_a1 = 0x7f1305d4;

  public static int self_test_heart_q7_a2 = 0x7f1305d5;

  public static int self_test_heart_q7_a3 = 0x7f1305d6;

  public static int self_test_heart_q8 = 0x7f1305d7;

  public static int self_test_heart_q8_a1 = 0x7f1305d8;

  public static int self_test_heart_q8_a2 = 0x7f1305d9;

  public static int self_test_heart_q8_a3 = 0x7f1305da;

  public static int self_test_heart_q8_a4 = 0x7f1305db;

  public static int self_test_heart_q9 = 0x7f1305dc;

  public static int self_test_heart_q9_a1 = 0x7f1305dd;

  public static int self_test_heart_q9_a2 = 0x7f1305de;

  public static int self_test_heart_q9_a3 = 0x7f1305df;

  public static int self_test_heart_q9_a4 = 0x7f1305e0;

  public static int self_test_heart_suggestion_high = 0x7f1305e1;

  public static int self_test_heart_suggestion_low = 0x7f1305e2;

  public static int self_test_heart_suggestion_medium = 0x7f1305e3;

  public static int self_test_heart_suggestion_very_high = 0x7f1305e4;

  public static int self_test_heart_title = 0x7f1305e5;

  /**
   * The shared quiz fields prev, qa_time, result_*, risk_*, score_label and strat_test sit between
   * the heart and stroke blocks because their suffixes sort between 'heart' and 'stroke'. The
   * forward-navigation field is named self_text_next and sits at 0x638, after self_test_title. It
   * is found under that exact name, not beside self_test_prev.
   */
  public static int self_test_prev = 0x7f1305e6;

  public static int self_test_qa_time = 0x7f1305e7;

  public static int self_test_result_level = 0x7f1305e8;

  public static int self_test_result_title = 0x7f1305e9;

  public static int self_test_risk_high = 0x7f1305ea;

  public static int self_test_risk_low = 0x7f1305eb;

  public static int self_test_risk_medium = 0x7f1305ec;

  public static int self_test_risk_very_high = 0x7f1305ed;

  public static int self_test_score_label = 0x7f1305ee;

  public static int self_test_strat_test = 0x7f1305ef;

  public static int self_test_stroke_desc = 0x7f1305f0;

  /**
   * Stroke quiz answer counts: q1, q4, q5, q8, q9 and q10 have four answers, q2 has two, and q3,
   * q6, q7 and q11 to q15 have three. These counts differ from the diabetes and heart quizzes, so
   * each quiz needs its own table.
   */
  public static int self_test_stroke_q1 = 0x7f1305f1;

  public static int self_test_stroke_q10 = 0x7f1305f2;

  public static int self_test_stroke_q10_a1 = 0x7f1305f3;

  public static int self_test_stroke_q10_a2 = 0x7f1305f4;

  public static int self_test_stroke_q10_a3 = 0x7f1305f5;

  public static int self_test_stroke_q10_a4 = 0x7f1305f6;

  public static int self_test_stroke_q11 = 0x7f1305f7;

  public static int self_test_stroke_q11_a1 = 0x7f1305f8;

  public static int self_test_stroke_q11_a2 = 0x7f1305f9;

  public static int self_test_stroke_q11_a3 = 0x7f1305fa;

  public static int self_test_stroke_q12 = 0x7f1305fb;

  public static int self_test_stroke_q12_a1 = 0x7f1305fc;

  public static int self_test_stroke_q12_a2 = 0x7f1305fd;

  public static int self_test_stroke_q12_a3 = 0x7f1305fe;

  public static int self_test_stroke_q13 = 0x7f1305ff;

  public static int self_test_stroke_q13_a1 = 0x7f130600;

  public static int self_test_stroke_q13_a2 = 0x7f130601;

  public static int self_test_stroke_q13_a3 = 0x7f130602;

  public static int self_test_stroke_q14 = 0x7f130603;

  public static int self_test_stroke_q14_a1 = 0x7f130604;

  public static int self_test_stroke_q14_a2 = 0x7f130605;

  public static int self_test_stroke_q14_a3 = 0x7f130606;

  public static int self_test_stroke_q15 = 0x7f130607;

  public static int self_test_stroke_q15_a1 = 0x7f130608;

  public static int self_test_stroke_q15_a2 = 0x7f130609;

  public static int self_test_stroke_q15_a3 = 0x7f13060a;

  /**
   * As in the other quizzes, q1's answers at 0x60b to 0x60e come after q15's. Stroke q1 is 0x5f1,
   * but its first answer is 0x60b, 26 values later.
   */
  public static int self_test_stroke_q1_a1 = 0x7f13060b;

  public static int self_test_stroke_q1_a2 = 0x7f13060c;

  public static int self_test_stroke_q1_a3 = 0x7f13060d;

  public static int self_test_stroke_q1_a4 = 0x7f13060e;

  public static int self_test_stroke_q2 = 0x7f13060f;

  public static int self_test_stroke_q2_a1 = 0x7f130610;

  public static int self_test_stroke_q2_a2 = 0x7f130611;

  public static int self_test_stroke_q3 = 0x7f130612;

  public static int self_test_stroke_q3_a1 = 0x7f130613;

  public static int self_test_stroke_q3_a2 = 0x7f130614;

  public static int self_test_stroke_q3_a3 = 0x7f130615;

  public static int self_test_stroke_q4 = 0x7f130616;

  public static int self_test_stroke_q4_a1 = 0x7f130617;

  public static int self_test_stroke_q4_a2 = 0x7f130618;

  public static int self_test_stroke_q4_a3 = 0x7f130619;

  public static int self_test_stroke_q4_a4 = 0x7f13061a;

  public static int self_test_stroke_q5 = 0x7f13061b;

  public static int self_test_stroke_q5_a1 = 0x7f13061c;

  public static int self_test_stroke_q5_a2 = 0x7f13061d;

  public static int self_test_stroke_q5_a3 = 0x7f13061e;

  public static int self_test_stroke_q5_a4 = 0x7f13061f;

  public static int self_test_stroke_q6 = 0x7f130620;

  public static int self_test_stroke_q6_a1 = 0x7f130621;

  public static int self_test_stroke_q6_a2 = 0x7f130622;

  public static int self_test_stroke_q6_a3 = 0x7f130623;

  public static int self_test_stroke_q7 = 0x7f130624;

  public static int self_test_stroke_q7_a1 = 0x7f130625;

  public static int self_test_stroke_q7_a2 = 0x7f130626;

  public static int self_test_stroke_q7_a3 = 0x7f130627;

  public static int self_test_stroke_q8 = 0x7f130628;

  public static int self_test_stroke_q8_a1 = 0x7f130629;

  public static int self_test_stroke_q8_a2 = 0x7f13062a;

  public static int self_test_stroke_q8_a3 = 0x7f13062b;

  public static int self_test_stroke_q8_a4 = 0x7f13062c;

  public static int self_test_stroke_q9 = 0x7f13062d;

  public static int self_test_stroke_q9_a1 = 0x7f13062e;

  public static int self_test_stroke_q9_a2 = 0x7f13062f;

  public static int self_test_stroke_q9_a3 = 0x7f130630;

  public static int self_test_stroke_q9_a4 = 0x7f130631;

  public static int self_test_stroke_suggestion_high = 0x7f130632;

  public static int self_test_stroke_suggestion_low = 0x7f130633;

  public static int self_test_stroke_suggestion_medium = 0x7f130634;

  public static int self_test_stroke_suggestion_very_high = 0x7f130635;

  public static int self_test_stroke_title = 0x7f130636;

  public static int self_test_title = 0x7f130637;

  public static int self_text_next = 0x7f130638;

  /**
   * The setting_ fields (no s) precede settings (0x646) and settings_* because '_' (0x5f) sorts
   * below 's' (0x73). So setting_delete_account (0x642) and settings_about_us_title (0x64c) sit in
   * different runs, and a search for one prefix misses the other.
   */
  public static int setting_about_us_clear_test_vip_cancel = 0x7f130639;

  public static int setting_about_us_clear_test_vip_confirm = 0x7f13063a;

  public static int setting_about_us_clear_test_vip_message = 0x7f13063b;

  public static int setting_about_us_clear_test_vip_success = 0x7f13063c;

  public static int setting_about_us_experience_plan = 0x7f13063d;

  public static int setting_about_us_experience_plan_info = 0x7f13063e;

  public static int setting_about_us_open_vip = 0x7f13063f;

  public static int setting_cant_delete_account_toast = 0x7f130640;

  public static int setting_cant_manage_renewal_toast = 0x7f130641;

  public static int setting_delete_account = 0x7f130642;

  public static int setting_manage_renewal = 0x7f130643;

  public static int setting_notify_dialog_content = 0x7f130644;

  public static int setting_notify_switch = 0x7f130645;

  public static int settings = 0x7f130646;

  public static int settings_about_us_disclaimers = 0x7f130647;

  public static int settings_about_us_icp = 0x7f130648;

  public static int settings_about_us_icp_value = 0x7f130649;

  public static int settings_about_us_personal_info = 0x7f13064a;

  public static int settings_about_us_third_part_info = 0x7f13064b;

  public static int settings_about_us_title = 0x7f13064c;

  public static int settings_auto_renewal_protocol = 0x7f13064d;

  public static int settings_connect_devices = 0x7f13064e;

  public static int settings_diet = 0x7f13064f;

  public static int settings_disclaimers_content = 0x7f130650;

  public static int settings_give_us_a_rating = 0x7f130651;

  public static int settings_health_tips = 0x7f130652;

  public static int settings_login_failed = 0x7f130653;

  public static int settings_privacy_agreement = 0x7f130654;

  public static int settings_pulse_and_blood_pressure = 0x7f130655;

  public static int settings_terms_of_use = 0x7f130656;

  public static int settings_user_agreement = 0x7f130657;

  public static int settings_vip_service_protocol = 0x7f130658;

  /**
   * settings_vip_service_protocol is 0x658 and sport_name is 0x65b, leaving 0x659 and 0x65a
   * unmatched. The next field, sub_discount_time_split, is at 0x706. That is the widest jump in
   * the class: 170 numbers, 0x65c to 0x705, match no field.
   */
  public static int sport_name = 0x7f13065b;

  public static int sub_discount_time_split = 0x7f130706;

  public static int sub_discount_title = 0x7f130707;

  public static int sub_exit_detainment_down = 0x7f130708;

  public static int sub_exit_detainment_origin_price = 0x7f130709;

  public static int sub_exit_detainment_pay_btn = 0x7f13070a;

  public static int sub_exit_detainment_pay_way_zfb = 0x7f13070b;

  public static int sub_exit_detainment_price_discounted_tag = 0x7f13070c;

  public static int sub_exit_detainment_price_format = 0x7f13070d;

  public static int sub_exit_detainment_usual_price = 0x7f13070e;

  /**
   * The four vip_benefit_* fields (blood_pressure, blood_sugar, breath, pulse) run 0x70f to 0x712.
   * vip_benefits_title follows at 0x713, because 'benefit_' sorts before 'benefits' ('_' is 0x5f
   * and 's' is 0x73).
   */
  public static int sub_exit_detainment_vip_benefit_blood_pressure = 0x7f13070f;

  public static int sub_exit_detainment_vip_benefit_blood_sugar = 0x7f130710;

  public static int sub_exit_detainment_vip_benefit_breath = 0x7f130711;

  public static int sub_exit_detainment_vip_benefit_pulse = 0x7f130712;

  public static int sub_exit_detainment_vip_benefits_title = 0x7f130713;

  public static int sub_guide_login_content = 0x7f130714;

  public static int sub_guide_login_countdown = 0x7f130715;

  public static int sub_guide_login_title = 0x7f130716;

  public static int sub_home_retain_desc = 0x7f130717;

  public static int sub_home_retain_discount_desc = 0x7f130718;

  public static int sub_home_retain_discount_unit = 0x7f130719;

  public static int sub_home_retain_pay_btn = 0x7f13071a;

  /**
   * sub_home_retain_pay_btn is 0x71a and sub_renewal_notice_new is 0x725, leaving 10 numbers
   * unmatched. After sub_renewal_notice_with_sdk_prefix at 0x726, another 2 numbers (0x727, 0x728)
   * match nothing.
   */
  public static int sub_renewal_notice_new = 0x7f130725;

  public static int sub_renewal_notice_with_sdk_prefix = 0x7f130726;

  /**
   * Seven consecutive comment fields run from 0x729 to 0x72f, so comment n is 0x728 + n; n = 7
   * gives 0x72f. sub_wechat_pay then jumps to 0x73b, leaving 11 numbers unmatched.
   */
  public static int sub_top_comment_1 = 0x7f130729;

  public static int sub_top_comment_2 = 0x7f13072a;

  public static int sub_top_comment_3 = 0x7f13072b;

  public static int sub_top_comment_4 = 0x7f13072c;

  public static int sub_top_comment_5 = 0x7f13072d;

  public static int sub_top_comment_6 = 0x7f13072e;

  public static int sub_top_comment_7 = 0x7f13072f;

  public static int sub_wechat_pay = 0x7f13073b;

  public static int sub_zfb_pay = 0x7f13073c;

  /**
   * subscribe_* sorts after sub_* because 'sub_' has '_' (0x5f) where 'subs' has 's' (0x73). The
   * group runs from 0x73e to 0x756, after a one-number gap at 0x73d. Fields ending in _flavor sit
   * one above the same name without the suffix: subscribe_pay_protocol 0x752 and its _flavor field
   * 0x753, then _forever 0x754 and _forever_flavor 0x755.
   */
  public static int subscribe_benefit_ad = 0x7f13073e;

  public static int subscribe_benefit_blood_pressure = 0x7f13073f;

  public static int subscribe_benefit_heart = 0x7f130740;

  public static int subscribe_benefit_report = 0x7f130741;

  public static int subscribe_dialog_bind = 0x7f130742;

  public static int subscribe_dialog_go_open = 0x7f130743;

  public static int subscribe_dialog_know = 0x7f130744;

  public static int subscribe_dialog_pay_success_already_login_content = 0x7f130745;

  public static int subscribe_dialog_pay_success_login_content = 0x7f130746;

  public static int subscribe_dialog_protocol_dialog_confirm = 0x7f130747;

  public static int subscribe_dialog_protocol_dialog_title = 0x7f130748;

  public static int subscribe_dialog_renewal_content_renewal_manage = 0x7f130749;

  public static int subscribe_dialog_renewal_content_renewal_protocol = 0x7f13074a;

  public static int subscribe_dialog_renewal_content_vip_service_protocol = 0x7f13074b;

  public static int subscribe_dialog_renewal_protocol_content = 0x7f13074c;

  public static int subscribe_dialog_renewal_protocol_once_content = 0x7f13074d;

  public static int subscribe_dialog_renewal_protocol_once_title_content = 0x7f13074e;

  public static int subscribe_dialog_renewal_protocol_renewal_content = 0x7f13074f;

  public static int subscribe_pay_app_store_channel_protocol_1 = 0x7f130750;

  public static int subscribe_pay_app_store_channel_protocol_2 = 0x7f130751;

  public static int subscribe_pay_protocol = 0x7f130752;

  public static int subscribe_pay_protocol_flavor = 0x7f130753;

  public static int subscribe_pay_protocol_forever = 0x7f130754;

  public static int subscribe_pay_protocol_forever_flavor = 0x7f130755;

  public static int subscribe_title = 0x7f130756;

  /**
   * subscribe_title is 0x756, time_format_minutes is 0x758 and title_diet is 0x75c, leaving one
   * and then three unmatched numbers. minute (0x395), minutes (0x396) and time_format_minutes are
   * three different identifiers.
   */
  public static int time_format_minutes = 0x7f130758;

  /**
   * The eight title_* tab names are consecutive from 0x75c to 0x763, in alphabetical order: diet,
   * exercise, health_archive, home, pulse, pulse_data, report, settings. Tab position on screen
   * cannot be read from these values.
   */
  public static int title_diet = 0x7f13075c;

  public static int title_exercise = 0x7f13075d;

  public static int title_health_archive = 0x7f13075e;

  public static int title_home = 0x7f13075f;

  public static int title_pulse = 0x7f130760;

  public static int title_pulse_data = 0x7f130761;

  public static int title_report = 0x7f130762;

  public static int title_settings = 0x7f130763;

  /**
   * train_finish_content (0x764) and train_finish_title (0x765) are adjacent. unlock follows at
   * 0x767, leaving 0x766 unmatched.
   */
  public static int train_finish_content = 0x7f130764;

  public static int train_finish_title = 0x7f130765;

  public static int unlock = 0x7f130767;

  public static int user_agreement_content = 0x7f130768;

  public static int user_agreement_title = 0x7f130769;

  /**
   * user_face_trial_limit and user_measure_limit (0x76a, 0x76b) are separate from
   * measure_no_remain_count (0x388) and the free_* content fields (0x17d, 0x17e). Each limit
   * message has its own identifier.
   */
  public static int user_face_trial_limit = 0x7f13076a;

  public static int user_measure_limit = 0x7f13076b;

  /**
   * Four unit fields cm, ft, kg and lbs sit at 0x779 to 0x77c in alphabetical order, which
   * interleaves length and weight units. A metric/imperial picker therefore needs both pairs named
   * explicitly. user_profile_your_bmi is the last profile field at 0x77e.
   */
  public static int user_profile_age = 0x7f13076c;

  public static int user_profile_age_unit = 0x7f13076d;

  public static int user_profile_analyze = 0x7f13076e;

  public static int user_profile_bmi_desc = 0x7f13076f;

  public static int user_profile_continue = 0x7f130770;

  public static int user_profile_gender = 0x7f130771;

  public static int user_profile_gender_female = 0x7f130772;

  public static int user_profile_gender_male = 0x7f130773;

  public static int user_profile_height = 0x7f130774;

  public static int user_profile_select_gender_hint = 0x7f130775;

  public static int user_profile_step1_hint = 0x7f130776;

  public static int user_profile_step1_title = 0x7f130777;

  public static int user_profile_step2_title = 0x7f130778;

  public static int user_profile_unit_cm = 0x7f130779;

  public static int user_profile_unit_ft = 0x7f13077a;

  public static int user_profile_unit_kg = 0x7f13077b;

  public static int user_profile_unit_lbs = 0x7f13077c;

  public static int user_profile_weight = 0x7f13077d;

  public static int user_profile_your_bmi = 0x7f13077e;

  /**
   * Seven weekday fields plus week_today run from 0x782 to 0x789 in alphabetical order: friday,
   * monday, saturday, sunday, thursday, today, tuesday, wednesday. user_profile_your_bmi is 0x77e,
   * so 3 numbers before friday are unmatched. week_today sits between thursday and tuesday, so
   * neither a day-of-week number nor an offset from week_monday gives the right field; monday + 1
   * is saturday. Map days to fields with an explicit seven-entry array.
   */
  public static int week_friday = 0x7f130782;

  public static int week_monday = 0x7f130783;

  public static int week_saturday = 0x7f130784;

  public static int week_sunday = 0x7f130785;

  public static int week_thursday = 0x7f130786;

  public static int week_today = 0x7f130787;

  public static int week_tuesday = 0x7f130788;

  /**
   * Highest value in the class, 0x7f130789. In decimal it is 2130706432 + 1245184 + 1929 =
   * 2131953545, the number a log line would print for this field.
   */
  public static int week_wednesday = 0x7f130789;

  /**
   * The only constructor is private and empty. With the class final, no instance can be made from
   * outside the class, so reading the static fields is the only way to use it.
   */
  private R$string() {
  }
}
