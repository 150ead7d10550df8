/*
 * Holds a flat table of named int constants, one per string name, each a fixed value beginning
 * 0x7f10. There are no methods, no mutable state and no required call order: callers simply read a
 * field such as R$string.app_name. Because every field is static final with a constant
 * initializer, javac copies the number into each class that reads it. A value changed here
 * therefore reaches other classes only after they are recompiled too. Fields appear in name order,
 * not value order, and no two fields share a value.
 */
package com.dorderix.supads;

/**
 * The class is final with no declared constructor, so it cannot be subclassed, but Java still
 * supplies a public no-argument constructor; an instance would carry nothing, since every member
 * is static. The dollar sign is legal in a top-level name. This binary name is the same one a
 * nested class named string inside a class R of this package would get, so the two could not exist
 * side by side.
 */
public final class R$string {
  /**
   * The first run goes from 0x7f100354 here to 0x7f10037b at app_name with no gap. 0x37b minus
   * 0x354 is 0x27, or 39, giving exactly 40 consecutive values for the 39 abc_ names plus
   * app_name.
   */
  public static final int abc_action_bar_home_description = 0x7f100354;
  public static final int abc_action_bar_up_description = 0x7f100355;
  public static final int abc_action_menu_overflow_description = 0x7f100356;
  /**
   * These are compile-time constants with distinct values, so any of them can serve as case labels
   * in a single switch; if two fields were ever given the same literal, a switch naming both would
   * fail to compile.
   */
  public static final int abc_action_mode_done = 0x7f100357;
  public static final int abc_activity_chooser_view_see_all = 0x7f100358;
  public static final int abc_activitychooserview_choose_application = 0x7f100359;
  public static final int abc_capital_off = 0x7f10035a;
  public static final int abc_capital_on = 0x7f10035b;
  /**
   * The twelve abc_font_family_ names take 0x7f10035c through 0x7f100367 in step. Each value is
   * written literally and nothing computes it from its position, so inserting a name here changes
   * no other field's value.
   */
  public static final int abc_font_family_body_1_material = 0x7f10035c;
  public static final int abc_font_family_body_2_material = 0x7f10035d;
  public static final int abc_font_family_button_material = 0x7f10035e;
  public static final int abc_font_family_caption_material = 0x7f10035f;
  public static final int abc_font_family_display_1_material = 0x7f100360;
  public static final int abc_font_family_display_2_material = 0x7f100361;
  public static final int abc_font_family_display_3_material = 0x7f100362;
  public static final int abc_font_family_display_4_material = 0x7f100363;
  public static final int abc_font_family_headline_material = 0x7f100364;
  public static final int abc_font_family_menu_material = 0x7f100365;
  public static final int abc_font_family_subhead_material = 0x7f100366;
  public static final int abc_font_family_title_material = 0x7f100367;
  /**
   * The nine menu shortcut label names use 0x7f100368 to 0x7f100370, and
   * abc_prepend_shortcut_label follows at 0x7f100371; they are grouped only because their names
   * sort together.
   */
  public static final int abc_menu_alt_shortcut_label = 0x7f100368;
  public static final int abc_menu_ctrl_shortcut_label = 0x7f100369;
  public static final int abc_menu_delete_shortcut_label = 0x7f10036a;
  public static final int abc_menu_enter_shortcut_label = 0x7f10036b;
  public static final int abc_menu_function_shortcut_label = 0x7f10036c;
  public static final int abc_menu_meta_shortcut_label = 0x7f10036d;
  public static final int abc_menu_shift_shortcut_label = 0x7f10036e;
  public static final int abc_menu_space_shortcut_label = 0x7f10036f;
  public static final int abc_menu_sym_shortcut_label = 0x7f100370;
  public static final int abc_prepend_shortcut_label = 0x7f100371;
  public static final int abc_search_hint = 0x7f100372;
  public static final int abc_searchview_description_clear = 0x7f100373;
  public static final int abc_searchview_description_query = 0x7f100374;
  public static final int abc_searchview_description_search = 0x7f100375;
  public static final int abc_searchview_description_submit = 0x7f100376;
  public static final int abc_searchview_description_voice = 0x7f100377;
  public static final int abc_shareactionprovider_share_with = 0x7f100378;
  public static final int abc_shareactionprovider_share_with_application = 0x7f100379;
  public static final int abc_toolbar_collapse_description = 0x7f10037a;
  /**
   * app_name closes the first run at 0x7f10037b. The next field by name, live_in_loading, jumps to
   * 0x7f10041f, so code that assumed values rise with the name would be wrong at this point.
   */
  public static final int app_name = 0x7f10037b;
  /**
   * live_in_loading and live_in_loading_failed hold 0x7f10041f and 0x7f100420. Those values sit
   * just above supads_string_email_bird at 0x7f10041e and just below tt_00_00 at 0x7f100421, far
   * from their neighbours by name.
   */
  public static final int live_in_loading = 0x7f10041f;
  public static final int live_in_loading_failed = 0x7f100420;
  /**
   * search_menu_title and status_bar_notification_info_overflow take up the numbers where app_name
   * stopped, at 0x7f10037c and 0x7f10037d, so the values continue unbroken from
   * abc_action_bar_home_description into supads_confirm_exit.
   */
  public static final int search_menu_title = 0x7f10037c;
  public static final int status_bar_notification_info_overflow = 0x7f10037d;
  /**
   * The supads_ names draw on two separate ranges: an earlier one from 0x7f10037e up to
   * 0x7f1003b3, and a later one from 0x7f1003e5 up to 0x7f10041e. The tt_appdownloader_ block
   * fills 0x7f1003b4 to 0x7f1003e4 between them.
   */
  public static final int supads_confirm_exit = 0x7f10037e;
  public static final int supads_string_5star = 0x7f10037f;
  public static final int supads_string_5star_please = 0x7f100380;
  public static final int supads_string_about = 0x7f100381;
  public static final int supads_string_ad_expire = 0x7f100382;
  /**
   * supads_string_ad_score and supads_string_adscore differ by a single underscore yet hold
   * 0x7f100383 and 0x7f100384. They are separate constants, and one cannot be used in place of the
   * other.
   */
  public static final int supads_string_ad_score = 0x7f100383;
  public static final int supads_string_adscore = 0x7f100384;
  public static final int supads_string_adscore_action = 0x7f100385;
  public static final int supads_string_adscore_consume_content = 0x7f100386;
  public static final int supads_string_adscore_consume_title = 0x7f100387;
  public static final int supads_string_adscore_need = 0x7f100388;
  public static final int supads_string_adscore_need_more = 0x7f100389;
  /**
   * supads_string_agree at 0x7f10038a and supads_string_agree_pp_ua at 0x7f1003e5 are neighbours
   * by name but fall in the two different supads_ ranges. They are 0x5b, or 91, apart.
   */
  public static final int supads_string_agree = 0x7f10038a;
  public static final int supads_string_agree_pp_ua = 0x7f1003e5;
  public static final int supads_string_are_you_sure_delete_account = 0x7f1003e6;
  public static final int supads_string_bird_copyright = 0x7f10041c;
  public static final int supads_string_bird_slogan = 0x7f10041d;
  /**
   * supads_string_cancel holds 0x7f10038b and supads_string_comment holds 0x7f10038d, and no field
   * holds 0x7f10038c. Counting steps from cancel would therefore give the wrong value for comment.
   */
  public static final int supads_string_cancel = 0x7f10038b;
  public static final int supads_string_comment = 0x7f10038d;
  public static final int supads_string_confirm = 0x7f10038e;
  public static final int supads_string_confirm_payment = 0x7f1003e7;
  public static final int supads_string_del_account = 0x7f1003e8;
  public static final int supads_string_detail_and_price_is = 0x7f1003e9;
  public static final int supads_string_disagree = 0x7f10038f;
  public static final int supads_string_disconnected = 0x7f100390;
  public static final int supads_string_dots_copyright = 0x7f100391;
  public static final int supads_string_dots_slogan = 0x7f100392;
  /**
   * The email_ names for dots through snowy run from 0x7f100393 to 0x7f100399 in step, seven
   * values, while supads_string_email_bird sits alone at 0x7f10041e.
   */
  public static final int supads_string_email_bird = 0x7f10041e;
  public static final int supads_string_email_dots = 0x7f100393;
  public static final int supads_string_email_f2b = 0x7f100394;
  public static final int supads_string_email_niuniu = 0x7f100395;
  public static final int supads_string_email_noya = 0x7f100396;
  public static final int supads_string_email_rain = 0x7f100397;
  public static final int supads_string_email_show = 0x7f100398;
  public static final int supads_string_email_snowy = 0x7f100399;
  public static final int supads_string_enjoy = 0x7f1003ea;
  public static final int supads_string_f2b_copyright = 0x7f10039a;
  public static final int supads_string_f2b_slogan = 0x7f10039b;
  /**
   * The seven feedback_ names hold 0x7f10039c through 0x7f1003a2, rising in the same order as
   * their names.
   */
  public static final int supads_string_feedback = 0x7f10039c;
  public static final int supads_string_feedback_commit = 0x7f10039d;
  public static final int supads_string_feedback_empty = 0x7f10039e;
  public static final int supads_string_feedback_failed = 0x7f10039f;
  public static final int supads_string_feedback_hint_contact = 0x7f1003a0;
  public static final int supads_string_feedback_hint_content = 0x7f1003a1;
  public static final int supads_string_feedback_succeed = 0x7f1003a2;
  /**
   * From get_sms at 0x7f1003eb to my_vip at 0x7f1003fa, the sixteen names take consecutive values.
   * supads_string_niuniu_copyright, which follows them, drops back to 0x7f1003a3 because it
   * belongs to the earlier range.
   */
  public static final int supads_string_get_sms = 0x7f1003eb;
  public static final int supads_string_id_is = 0x7f1003ec;
  public static final int supads_string_input_mobile = 0x7f1003ed;
  public static final int supads_string_input_sms = 0x7f1003ee;
  public static final int supads_string_life_vip = 0x7f1003ef;
  public static final int supads_string_login = 0x7f1003f0;
  public static final int supads_string_login_space = 0x7f1003f1;
  public static final int supads_string_logout = 0x7f1003f2;
  public static final int supads_string_market_price_is = 0x7f1003f3;
  /**
   * The market_price_lv0 to lv2 names hold 0x7f1003f4 to 0x7f1003f6, and price_lv0 to lv2 hold
   * 0x7f100408 to 0x7f10040a. Within each trio, lv2 equals lv0 plus 2, for example 0x7f1003f4 + 2
   * = 0x7f1003f6. Since each value is a separate literal, that spacing holds only while the
   * literals keep it.
   */
  public static final int supads_string_market_price_lv0 = 0x7f1003f4;
  public static final int supads_string_market_price_lv1 = 0x7f1003f5;
  public static final int supads_string_market_price_lv2 = 0x7f1003f6;
  public static final int supads_string_mobile_login = 0x7f1003f7;
  public static final int supads_string_month_vip = 0x7f1003f8;
  public static final int supads_string_my_account = 0x7f1003f9;
  public static final int supads_string_my_vip = 0x7f1003fa;
  public static final int supads_string_niuniu_copyright = 0x7f1003a3;
  public static final int supads_string_niuniu_slogan = 0x7f1003a4;
  public static final int supads_string_no_vip = 0x7f1003fb;
  public static final int supads_string_noya_copyright = 0x7f1003a5;
  public static final int supads_string_noya_slogan = 0x7f1003a6;
  /**
   * open_vip through payment_succeed take eight consecutive values, 0x7f1003fc to 0x7f100403, all
   * in the later supads_ range.
   */
  public static final int supads_string_open_vip = 0x7f1003fc;
  public static final int supads_string_pay_amount = 0x7f1003fd;
  public static final int supads_string_pay_detail = 0x7f1003fe;
  public static final int supads_string_pay_mode = 0x7f1003ff;
  public static final int supads_string_pay_now = 0x7f100400;
  public static final int supads_string_pay_right_now = 0x7f100401;
  public static final int supads_string_payment = 0x7f100402;
  public static final int supads_string_payment_succeed = 0x7f100403;
  /**
   * The three permission names sit at 0x7f1003a7 to 0x7f1003a9 in the earlier range. The
   * personalize_ names that follow by name jump ahead to 0x7f100404.
   */
  public static final int supads_string_permission = 0x7f1003a7;
  public static final int supads_string_permission_header = 0x7f1003a8;
  public static final int supads_string_permission_list = 0x7f1003a9;
  public static final int supads_string_personalize_ad = 0x7f100404;
  public static final int supads_string_personalize_setting = 0x7f100405;
  public static final int supads_string_personalize_summary = 0x7f100406;
  /**
   * supads_string_pp at 0x7f1003aa and supads_string_ua at 0x7f1003b3 are in the earlier range,
   * while supads_string_agree_pp_ua at 0x7f1003e5 is in the later one. Shared name parts say
   * nothing about closeness of value.
   */
  public static final int supads_string_pp = 0x7f1003aa;
  public static final int supads_string_price_is = 0x7f100407;
  public static final int supads_string_price_lv0 = 0x7f100408;
  public static final int supads_string_price_lv1 = 0x7f100409;
  public static final int supads_string_price_lv2 = 0x7f10040a;
  public static final int supads_string_quick_login = 0x7f10040b;
  public static final int supads_string_rain_copyright = 0x7f1003ab;
  public static final int supads_string_rain_slogan = 0x7f1003ac;
  public static final int supads_string_real_name = 0x7f10040c;
  public static final int supads_string_recommend = 0x7f10040d;
  public static final int supads_string_refuse = 0x7f10040e;
  public static final int supads_string_renewal_confirm = 0x7f10040f;
  public static final int supads_string_select_payment_method = 0x7f100410;
  public static final int supads_string_show_copyright = 0x7f1003ad;
  public static final int supads_string_show_slogan = 0x7f1003ae;
  public static final int supads_string_sms = 0x7f100411;
  public static final int supads_string_snowy_copyright = 0x7f1003af;
  public static final int supads_string_snowy_slogan = 0x7f1003b0;
  /**
   * supads_string_string_long holds 0x7f100412, and the next value used is 0x7f100414 at
   * supads_string_vip_account_is. 0x7f100413 is the only number in the later supads_ range that no
   * field holds, just as 0x7f10038c is in the earlier range.
   */
  public static final int supads_string_string_long = 0x7f100412;
  public static final int supads_string_thank_use = 0x7f1003b1;
  public static final int supads_string_tips = 0x7f1003b2;
  public static final int supads_string_ua = 0x7f1003b3;
  /**
   * The eight names from vip_account_is to you_are_vip take 0x7f100414 through 0x7f10041b
   * consecutively. The bird and email_bird fields at 0x7f10041c to 0x7f10041e continue the same
   * run although they sort elsewhere.
   */
  public static final int supads_string_vip_account_is = 0x7f100414;
  public static final int supads_string_vip_expired_is = 0x7f100415;
  public static final int supads_string_vip_package = 0x7f100416;
  public static final int supads_string_vip_right = 0x7f100417;
  public static final int supads_string_wx_pay = 0x7f100418;
  public static final int supads_string_year_vip = 0x7f100419;
  public static final int supads_string_you_are_lifelong_vip = 0x7f10041a;
  public static final int supads_string_you_are_vip = 0x7f10041b;
  /**
   * tt_00_00 starts the final run at 0x7f100421. That run covers the six tt_ names before
   * tt_appdownloader_ and every tt_ name after it, ending at tt_will_play with 0x7f10049a. The
   * span is 0x79, or 121, steps, so 122 names share it with no gap.
   */
  public static final int tt_00_00 = 0x7f100421;
  public static final int tt_ad = 0x7f100422;
  public static final int tt_ad_logo_txt = 0x7f100423;
  public static final int tt_agg_page_close = 0x7f100424;
  public static final int tt_app_name = 0x7f100425;
  public static final int tt_app_privacy_dialog_title = 0x7f100426;
  /**
   * The 49 tt_appdownloader_ names hold 0x7f1003b4 to 0x7f1003e4, a span of 0x30, or 48, steps.
   * They sort between tt_app_privacy_dialog_title and tt_application_detail yet are lower in value
   * than both.
   */
  public static final int tt_appdownloader_button_cancel_download = 0x7f1003b4;
  public static final int tt_appdownloader_button_queue_for_wifi = 0x7f1003b5;
  public static final int tt_appdownloader_button_start_now = 0x7f1003b6;
  public static final int tt_appdownloader_download_percent = 0x7f1003b7;
  public static final int tt_appdownloader_download_remaining = 0x7f1003b8;
  public static final int tt_appdownloader_download_unknown_title = 0x7f1003b9;
  public static final int tt_appdownloader_duration_hours = 0x7f1003ba;
  public static final int tt_appdownloader_duration_minutes = 0x7f1003bb;
  public static final int tt_appdownloader_duration_seconds = 0x7f1003bc;
  public static final int tt_appdownloader_jump_unknown_source = 0x7f1003bd;
  public static final int tt_appdownloader_label_cancel = 0x7f1003be;
  public static final int tt_appdownloader_label_cancel_directly = 0x7f1003bf;
  public static final int tt_appdownloader_label_ok = 0x7f1003c0;
  public static final int tt_appdownloader_label_reserve_wifi = 0x7f1003c1;
  public static final int tt_appdownloader_notification_download = 0x7f1003c2;
  public static final int tt_appdownloader_notification_download_complete_open = 0x7f1003c3;
  public static final int tt_appdownloader_notification_download_complete_with_install = 0x7f1003c4;
  public static final int tt_appdownloader_notification_download_complete_without_install = 0x7f1003c5;
  public static final int tt_appdownloader_notification_download_continue = 0x7f1003c6;
  public static final int tt_appdownloader_notification_download_delete = 0x7f1003c7;
  public static final int tt_appdownloader_notification_download_failed = 0x7f1003c8;
  public static final int tt_appdownloader_notification_download_install = 0x7f1003c9;
  public static final int tt_appdownloader_notification_download_open = 0x7f1003ca;
  public static final int tt_appdownloader_notification_download_pause = 0x7f1003cb;
  public static final int tt_appdownloader_notification_download_restart = 0x7f1003cc;
  public static final int tt_appdownloader_notification_download_resume = 0x7f1003cd;
  public static final int tt_appdownloader_notification_download_space_failed = 0x7f1003ce;
  public static final int tt_appdownloader_notification_download_waiting_net = 0x7f1003cf;
  public static final int tt_appdownloader_notification_download_waiting_wifi = 0x7f1003d0;
  public static final int tt_appdownloader_notification_downloading = 0x7f1003d1;
  public static final int tt_appdownloader_notification_install_finished_open = 0x7f1003d2;
  public static final int tt_appdownloader_notification_insufficient_space_error = 0x7f1003d3;
  public static final int tt_appdownloader_notification_need_wifi_for_size = 0x7f1003d4;
  public static final int tt_appdownloader_notification_no_internet_error = 0x7f1003d5;
  public static final int tt_appdownloader_notification_no_wifi_and_in_net = 0x7f1003d6;
  public static final int tt_appdownloader_notification_paused_in_background = 0x7f1003d7;
  public static final int tt_appdownloader_notification_pausing = 0x7f1003d8;
  public static final int tt_appdownloader_notification_prepare = 0x7f1003d9;
  public static final int tt_appdownloader_notification_request_btn_no = 0x7f1003da;
  public static final int tt_appdownloader_notification_request_btn_yes = 0x7f1003db;
  public static final int tt_appdownloader_notification_request_message = 0x7f1003dc;
  public static final int tt_appdownloader_notification_request_title = 0x7f1003dd;
  public static final int tt_appdownloader_notification_waiting_download_complete_handler = 0x7f1003de;
  public static final int tt_appdownloader_resume_in_wifi = 0x7f1003df;
  public static final int tt_appdownloader_tip = 0x7f1003e0;
  public static final int tt_appdownloader_wifi_recommended_body = 0x7f1003e1;
  public static final int tt_appdownloader_wifi_recommended_title = 0x7f1003e2;
  public static final int tt_appdownloader_wifi_required_body = 0x7f1003e3;
  public static final int tt_appdownloader_wifi_required_title = 0x7f1003e4;
  /**
   * tt_application_detail picks up the final run at 0x7f100427, one past
   * tt_app_privacy_dialog_title at 0x7f100426. The tt_appdownloader_ block therefore sits inside
   * the tt_ group by name but outside its numbers.
   */
  public static final int tt_application_detail = 0x7f100427;
  public static final int tt_auto_play_cancel_text = 0x7f100428;
  public static final int tt_cancel = 0x7f100429;
  public static final int tt_change_other = 0x7f10042a;
  public static final int tt_click_replay = 0x7f10042b;
  public static final int tt_comment_num = 0x7f10042c;
  public static final int tt_comment_num_backup = 0x7f10042d;
  public static final int tt_comment_score = 0x7f10042e;
  public static final int tt_common_download_app_detail = 0x7f10042f;
  public static final int tt_common_download_app_privacy = 0x7f100430;
  public static final int tt_common_download_cancel = 0x7f100431;
  public static final int tt_confirm_download = 0x7f100432;
  public static final int tt_confirm_download_have_app_name = 0x7f100433;
  public static final int tt_dislike_comment_hint = 0x7f100434;
  public static final int tt_dislike_feedback_repeat = 0x7f100435;
  public static final int tt_dislike_feedback_success = 0x7f100436;
  public static final int tt_dislike_header_tv_back = 0x7f100437;
  public static final int tt_dislike_header_tv_title = 0x7f100438;
  public static final int tt_dislike_other_suggest = 0x7f100439;
  public static final int tt_dislike_other_suggest_out = 0x7f10043a;
  public static final int tt_dislike_submit = 0x7f10043b;
  public static final int tt_download = 0x7f10043c;
  public static final int tt_download_finish = 0x7f10043d;
  public static final int tt_ecomm_page_reward_acquire = 0x7f10043e;
  public static final int tt_ecomm_page_reward_slide_tip = 0x7f10043f;
  public static final int tt_ecomm_page_reward_tip = 0x7f100440;
  public static final int tt_ensure_exit = 0x7f100441;
  public static final int tt_feedback = 0x7f100442;
  public static final int tt_full_screen_skip_tx = 0x7f100443;
  public static final int tt_image_download_apk = 0x7f100444;
  public static final int tt_install = 0x7f100445;
  public static final int tt_label_cancel = 0x7f100446;
  public static final int tt_label_ok = 0x7f100447;
  public static final int tt_live_back_btn = 0x7f100448;
  public static final int tt_live_fans_text = 0x7f100449;
  public static final int tt_live_feed_btn = 0x7f10044a;
  public static final int tt_live_feed_logo = 0x7f10044b;
  public static final int tt_live_finish = 0x7f10044c;
  public static final int tt_live_full_reward_btn = 0x7f10044d;
  public static final int tt_live_loading_btn = 0x7f10044e;
  public static final int tt_live_loading_text = 0x7f10044f;
  public static final int tt_live_watch_text = 0x7f100450;
  public static final int tt_logo_cn = 0x7f100451;
  public static final int tt_logo_en = 0x7f100452;
  /**
   * The twelve tt_mediation_ names take 0x7f100453 through 0x7f10045e in step.
   */
  public static final int tt_mediation_format_adapter_name = 0x7f100453;
  public static final int tt_mediation_format_error_msg = 0x7f100454;
  public static final int tt_mediation_format_no_ad_error_msg = 0x7f100455;
  public static final int tt_mediation_format_setting_error_msg = 0x7f100456;
  public static final int tt_mediation_format_show_success_msg = 0x7f100457;
  public static final int tt_mediation_format_success_msg = 0x7f100458;
  public static final int tt_mediation_label_cancel = 0x7f100459;
  public static final int tt_mediation_label_ok = 0x7f10045a;
  public static final int tt_mediation_permission_denied = 0x7f10045b;
  public static final int tt_mediation_request_permission_descript_external_storage = 0x7f10045c;
  public static final int tt_mediation_request_permission_descript_location = 0x7f10045d;
  public static final int tt_mediation_request_permission_descript_read_phone_state = 0x7f10045e;
  public static final int tt_no_network = 0x7f10045f;
  public static final int tt_open_app_detail_developer = 0x7f100460;
  public static final int tt_open_app_detail_privacy = 0x7f100461;
  public static final int tt_open_app_detail_privacy_list = 0x7f100462;
  public static final int tt_open_app_name = 0x7f100463;
  public static final int tt_open_app_version = 0x7f100464;
  public static final int tt_open_landing_page_app_name = 0x7f100465;
  public static final int tt_permission_denied = 0x7f100466;
  public static final int tt_permission_list = 0x7f100467;
  public static final int tt_privacy_back = 0x7f100468;
  public static final int tt_privacy_policy = 0x7f100469;
  public static final int tt_privacy_start_download = 0x7f10046a;
  public static final int tt_quit = 0x7f10046b;
  /**
   * The three tt_request_permission_descript_ names hold 0x7f10046c to 0x7f10046e. The
   * tt_mediation_ names with the same suffixes hold 0x7f10045c to 0x7f10045e, so the matching
   * pairs differ by 0x10 and are not interchangeable.
   */
  public static final int tt_request_permission_descript_external_storage = 0x7f10046c;
  public static final int tt_request_permission_descript_location = 0x7f10046d;
  public static final int tt_request_permission_descript_read_phone_state = 0x7f10046e;
  public static final int tt_retain_tips_message = 0x7f10046f;
  public static final int tt_reward_auto_jump_live = 0x7f100470;
  public static final int tt_reward_empty = 0x7f100471;
  public static final int tt_reward_feedback = 0x7f100472;
  public static final int tt_reward_full_skip_count_down = 0x7f100473;
  public static final int tt_reward_live_dialog_btn_text = 0x7f100474;
  public static final int tt_reward_live_dialog_cancel_count_down_text = 0x7f100475;
  public static final int tt_reward_live_dialog_cancel_text = 0x7f100476;
  public static final int tt_reward_live_grant = 0x7f100477;
  public static final int tt_reward_screen_skip_tx = 0x7f100478;
  public static final int tt_reward_slip_up_lp_tip = 0x7f100479;
  public static final int tt_reward_slip_up_tip = 0x7f10047a;
  public static final int tt_reward_slip_up_tip2 = 0x7f10047b;
  public static final int tt_slide_up_3d = 0x7f10047c;
  public static final int tt_splash_backup_ad_btn = 0x7f10047d;
  public static final int tt_splash_backup_ad_title = 0x7f10047e;
  public static final int tt_splash_brush_mask_hint = 0x7f10047f;
  public static final int tt_splash_brush_mask_title = 0x7f100480;
  public static final int tt_splash_click_bar_text = 0x7f100481;
  public static final int tt_splash_default_click_shake = 0x7f100482;
  public static final int tt_splash_rock_desc = 0x7f100483;
  public static final int tt_splash_rock_text = 0x7f100484;
  public static final int tt_splash_rock_top = 0x7f100485;
  public static final int tt_splash_rock_top_text = 0x7f100486;
  public static final int tt_splash_skip_tv_text = 0x7f100487;
  public static final int tt_splash_wriggle_text = 0x7f100488;
  public static final int tt_splash_wriggle_top_text = 0x7f100489;
  public static final int tt_splash_wriggle_top_text_style_17 = 0x7f10048a;
  public static final int tt_text_privacy_app_version = 0x7f10048b;
  public static final int tt_text_privacy_development = 0x7f10048c;
  public static final int tt_tip = 0x7f10048d;
  public static final int tt_unlike = 0x7f10048e;
  /**
   * tt_video_bytesize, tt_video_bytesize_M and tt_video_bytesize_MB differ only by suffix, and
   * Java names are case-sensitive. Each is a distinct field, holding 0x7f10048f, 0x7f100490 and
   * 0x7f100491.
   */
  public static final int tt_video_bytesize = 0x7f10048f;
  public static final int tt_video_bytesize_M = 0x7f100490;
  public static final int tt_video_bytesize_MB = 0x7f100491;
  public static final int tt_video_continue_play = 0x7f100492;
  public static final int tt_video_dial_phone = 0x7f100493;
  public static final int tt_video_dial_replay = 0x7f100494;
  public static final int tt_video_download_apk = 0x7f100495;
  public static final int tt_video_mobile_go_detail = 0x7f100496;
  public static final int tt_video_retry_des_txt = 0x7f100497;
  public static final int tt_video_without_wifi_tips = 0x7f100498;
  public static final int tt_web_title_default = 0x7f100499;
  /**
   * tt_will_play holds the largest value, 0x7f10049a, and the smallest is 0x7f100354. That span
   * covers 0x146 + 1 = 327 numbers, and only 0x7f10038c and 0x7f100413 go unused, which accounts
   * for the 325 fields declared.
   */
  public static final int tt_will_play = 0x7f10049a;
}
