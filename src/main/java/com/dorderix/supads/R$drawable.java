/*
 * Holds the integer ids that Android code uses to refer to packaged drawable resources, one public
 * static final int for each drawable name, grouped by prefixes such as abc_, tt_, ttdownloader_,
 * gdt_ and supads_. Other code passes one of these values to the platform's resource calls, which
 * look the id up in the resource table packaged with the app. Nothing here is computed and no
 * state is kept apart from the constants, so no order of calls applies. Each field is a
 * compile-time constant, so javac copies its number into every class that reads it instead of
 * reading this class at run time.
 */
package com.dorderix.supads;

/**
 * Declared final, so nothing can subclass it. Java still supplies a default public constructor,
 * but an instance carries no data, and every member is reached statically, as in
 * R$drawable.tt_close_btn.
 */
public final class R$drawable {
    /**
     * Each id follows the standard Android layout 0xPPTTEEEE: a package byte, a type byte, then a
     * 16-bit entry index. Here 0x7f080544 splits into package 0x7f, type 0x08 and entry 0x0544,
     * which is 1348 (5*256 + 4*16 + 4). The package byte 0x7f is below 0x80, so the sign bit is
     * clear and every value in this class is a positive int.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080544;

    /**
     * Fields are ordered by name, not by value. This entry, 0x0530 (1328), comes after 0x0544
     * (1348) above, so code must not assume that a later field has a larger id or that ids rise by
     * one from field to field.
     */
    public static final int abc_action_bar_item_background_material = 0x7f080530;

    /**
     * Entry 0x04de is 1246 (4*256 + 13*16 + 14). As a compile-time constant it can serve as a case
     * label in a switch over drawable ids. Editing the number here does not reach classes compiled
     * earlier, because they keep the copy that was inlined when they were compiled.
     */
    public static final int abc_btn_borderless_material = 0x7f0804de;

    public static final int abc_btn_check_material = 0x7f0804df;

    /**
     * The _000 and _015 pair takes the adjacent entries 0x0545 and 0x0546, but adjacency does not
     * hold across the class. Code should therefore never derive one id from another by arithmetic;
     * it should always name the field it needs.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080545;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080546;

    public static final int abc_btn_colored_material = 0x7f0804e0;

    public static final int abc_btn_default_mtrl_shape = 0x7f0804e1;

    public static final int abc_btn_radio_material = 0x7f0804e2;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080547;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080548;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080549;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08054a;

    public static final int abc_cab_background_internal_bg = 0x7f0804e3;

    public static final int abc_cab_background_top_material = 0x7f0804e4;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08054b;

    public static final int abc_control_background_material = 0x7f080532;

    public static final int abc_dialog_material_background = 0x7f0804e5;

    public static final int abc_edit_text_material = 0x7f0804e6;

    public static final int abc_ic_ab_back_material = 0x7f0804e7;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f0804e8;

    public static final int abc_ic_clear_material = 0x7f0804e9;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08054c;

    public static final int abc_ic_go_search_api_material = 0x7f0804ea;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08054d;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08054e;

    public static final int abc_ic_menu_overflow_material = 0x7f0804eb;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08054f;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080550;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080551;

    public static final int abc_ic_search_api_material = 0x7f0804ec;

    public static final int abc_ic_star_black_16dp = 0x7f080552;

    public static final int abc_ic_star_black_36dp = 0x7f080553;

    public static final int abc_ic_star_black_48dp = 0x7f080554;

    public static final int abc_ic_star_half_black_16dp = 0x7f080555;

    public static final int abc_ic_star_half_black_36dp = 0x7f080556;

    public static final int abc_ic_star_half_black_48dp = 0x7f080557;

    public static final int abc_ic_voice_search_api_material = 0x7f0804ed;

    public static final int abc_item_background_holo_dark = 0x7f0804ee;

    public static final int abc_item_background_holo_light = 0x7f0804ef;

    /**
     * This field and abc_list_divider_mtrl_alpha share a stem but are 104 entries apart: 0x0558
     * (1368) minus 0x04f0 (1264). A similar name therefore says nothing about how close two ids
     * are.
     */
    public static final int abc_list_divider_material = 0x7f0804f0;

    public static final int abc_list_divider_mtrl_alpha = 0x7f080558;

    public static final int abc_list_focused_holo = 0x7f080559;

    public static final int abc_list_longpressed_holo = 0x7f08055a;

    public static final int abc_list_pressed_holo_dark = 0x7f08055b;

    public static final int abc_list_pressed_holo_light = 0x7f08055c;

    public static final int abc_list_selector_background_transition_holo_dark = 0x7f0804f1;

    public static final int abc_list_selector_background_transition_holo_light = 0x7f0804f2;

    public static final int abc_list_selector_disabled_holo_dark = 0x7f08055d;

    public static final int abc_list_selector_disabled_holo_light = 0x7f08055e;

    public static final int abc_list_selector_holo_dark = 0x7f0804f3;

    public static final int abc_list_selector_holo_light = 0x7f0804f4;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08055f;

    public static final int abc_popup_background_mtrl_mult = 0x7f080560;

    public static final int abc_ratingbar_indicator_material = 0x7f0804f5;

    public static final int abc_ratingbar_material = 0x7f0804f6;

    public static final int abc_ratingbar_small_material = 0x7f0804f7;

    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080561;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080562;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080563;

    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080564;

    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080565;

    public static final int abc_seekbar_thumb_material = 0x7f0804f8;

    public static final int abc_seekbar_tick_mark_material = 0x7f0804f9;

    public static final int abc_seekbar_track_material = 0x7f0804fa;

    public static final int abc_spinner_mtrl_am_alpha = 0x7f080566;

    public static final int abc_spinner_textfield_background_material = 0x7f0804fb;

    public static final int abc_switch_thumb_material = 0x7f0804fc;

    public static final int abc_switch_track_mtrl_alpha = 0x7f080567;

    public static final int abc_tab_indicator_material = 0x7f0804fd;

    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080568;

    public static final int abc_text_cursor_material = 0x7f0804fe;

    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080569;

    public static final int abc_text_select_handle_left_mtrl_light = 0x7f08056a;

    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08056b;

    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f08056c;

    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f08056d;

    public static final int abc_text_select_handle_right_mtrl_light = 0x7f08056e;

    public static final int abc_textfield_activated_mtrl_alpha = 0x7f08056f;

    public static final int abc_textfield_default_mtrl_alpha = 0x7f080570;

    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080571;

    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080572;

    public static final int abc_textfield_search_material = 0x7f0804ff;

    /**
     * Entry 0x0500 is exactly 1280 (5*256). The notification_bg fields further down continue the
     * sequence at 0x0501 and 0x0502, so value order ignores the alphabetical grouping by prefix.
     */
    public static final int abc_vector_test = 0x7f080500;

    /**
     * bg_round_blue and bg_round_white hold 0x057a and 0x057b (1402, 1403). The live_loading
     * fields listed below them hold 0x0578 and 0x0579 (1400, 1401), so these four form one
     * unbroken run of values even though they are listed apart.
     */
    public static final int bg_round_blue = 0x7f08057a;

    public static final int bg_round_white = 0x7f08057b;

    /**
     * The two gdt_ ids are 0x05f9 and 0x05fa (1529, 1530). They sit between the last ttdownloader_
     * id, 0x05f8, and tt_ad_logo at 0x05fb, which again shows that value order does not follow the
     * name prefix.
     */
    public static final int gdt_ic_express_pause = 0x7f0805f9;

    public static final int gdt_ic_express_play = 0x7f0805fa;

    /**
     * Its type byte is 0x06, not the 0x08 used by the neighbouring fields, and its entry is 0x0059
     * (89). A test such as ((id >>> 16) & 0xff) == 0x08 would reject this field and
     * ic_launcher_foreground (entry 0x005a, 90), so the type byte must not be treated as fixed
     * within this class.
     */
    public static final int ic_launcher_background = 0x7f060059;

    public static final int ic_launcher_foreground = 0x7f06005a;

    public static final int live_loading_anim = 0x7f080578;

    public static final int live_loading_background = 0x7f080579;

    /**
     * Entry 0x0531 (1329) is one above abc_action_bar_item_background_material at 0x0530. Adjacent
     * values can belong to unrelated name groups, which is another reason never to compute an id
     * from a neighbour.
     */
    public static final int notification_action_background = 0x7f080531;

    public static final int notification_bg = 0x7f080501;

    public static final int notification_bg_low = 0x7f080502;

    public static final int notification_bg_low_normal = 0x7f080573;

    public static final int notification_bg_low_pressed = 0x7f080574;

    public static final int notification_bg_normal = 0x7f080575;

    public static final int notification_bg_normal_pressed = 0x7f080576;

    public static final int notification_icon_background = 0x7f080503;

    public static final int notification_template_icon_bg = 0x7f080504;

    public static final int notification_template_icon_low_bg = 0x7f080505;

    public static final int notification_tile_bg = 0x7f080506;

    public static final int notify_panel_notification_icon_bg = 0x7f080577;

    /**
     * Apart from the four supads_ic_exchange fields, the supads_ fields together take every entry
     * from 0x057c to 0x05c3. That is 25 ids up to supads_ic_del_account at 0x0594 and 47 more from
     * 0x0595, 72 in all, with no gaps.
     */
    public static final int supads_check_agree_pp_ua_selector = 0x7f08057c;

    /**
     * This series of eight ids runs from 0x057d to 0x0584 with the suffixes none, bird, dots,
     * niuniu, noya, rain, show and snowy. The supads_round_button_5star series below uses the same
     * suffixes at 0x05a6 to 0x05ad, so each matching pair happens to differ by 0x29 (41), as with
     * 0x057d and 0x05a6. Code should still name both fields rather than add 41.
     */
    public static final int supads_comment_header = 0x7f08057d;

    public static final int supads_comment_header_bird = 0x7f08057e;

    public static final int supads_comment_header_dots = 0x7f08057f;

    public static final int supads_comment_header_niuniu = 0x7f080580;

    public static final int supads_comment_header_noya = 0x7f080581;

    public static final int supads_comment_header_rain = 0x7f080582;

    public static final int supads_comment_header_show = 0x7f080583;

    public static final int supads_comment_header_snowy = 0x7f080584;

    public static final int supads_edittext_bottom_line = 0x7f080585;

    public static final int supads_enjoy_vip_open = 0x7f080586;

    public static final int supads_ic_about = 0x7f080587;

    public static final int supads_ic_adscore = 0x7f080588;

    public static final int supads_ic_backward = 0x7f080589;

    public static final int supads_ic_check_circle = 0x7f08058a;

    public static final int supads_ic_check_circle_blue_checked = 0x7f08058b;

    public static final int supads_ic_check_circle_blue_unchecked = 0x7f08058c;

    public static final int supads_ic_check_circle_green = 0x7f08058d;

    public static final int supads_ic_close = 0x7f08058e;

    public static final int supads_ic_close_circle = 0x7f08058f;

    public static final int supads_ic_comment = 0x7f080590;

    public static final int supads_ic_crown = 0x7f080591;

    public static final int supads_ic_crown_black_16 = 0x7f080592;

    public static final int supads_ic_crown_gold_16 = 0x7f080593;

    public static final int supads_ic_del_account = 0x7f080594;

    /**
     * The four exchange ids are 0x0663 to 0x0666 (1635 to 1638), far outside the supads_ range
     * above. They lie 207 entries past supads_ic_del_account (0x0594), so a range check over the
     * supads_ values would miss them.
     */
    public static final int supads_ic_exchange_1 = 0x7f080663;

    public static final int supads_ic_exchange_2 = 0x7f080664;

    public static final int supads_ic_exchange_3 = 0x7f080665;

    public static final int supads_ic_exchange_4 = 0x7f080666;

    public static final int supads_ic_feedback = 0x7f080595;

    public static final int supads_ic_permission = 0x7f080596;

    public static final int supads_ic_personalize = 0x7f080597;

    public static final int supads_ic_pp = 0x7f080598;

    public static final int supads_ic_sdk_collect = 0x7f080599;

    public static final int supads_ic_ua = 0x7f08059a;

    public static final int supads_ic_user = 0x7f08059b;

    public static final int supads_ic_user_collect = 0x7f08059c;

    public static final int supads_ic_vertical_block = 0x7f08059d;

    public static final int supads_ic_wxpay = 0x7f08059e;

    public static final int supads_image_account_avatar = 0x7f08059f;

    public static final int supads_image_account_fit_avatar = 0x7f0805a0;

    public static final int supads_image_account_header = 0x7f0805a1;

    public static final int supads_image_account_header2 = 0x7f0805a2;

    public static final int supads_image_vip_right_items = 0x7f0805a3;

    public static final int supads_pic_vipicon = 0x7f0805a4;

    public static final int supads_radio_vip_selector = 0x7f0805a5;

    /**
     * The eight 5star ids are 0x05a6 to 0x05ad, one per line in the order listed. Worked check:
     * supads_round_button_5star_rain is 0x05ab (1451), and supads_comment_header_rain at 0x0582
     * (1410) is 41 lower, matching the pairing described for the header series.
     */
    public static final int supads_round_button_5star = 0x7f0805a6;

    public static final int supads_round_button_5star_bird = 0x7f0805a7;

    public static final int supads_round_button_5star_dots = 0x7f0805a8;

    public static final int supads_round_button_5star_niuniu = 0x7f0805a9;

    public static final int supads_round_button_5star_noya = 0x7f0805aa;

    public static final int supads_round_button_5star_rain = 0x7f0805ab;

    public static final int supads_round_button_5star_show = 0x7f0805ac;

    public static final int supads_round_button_5star_snowy = 0x7f0805ad;

    public static final int supads_round_button_adscore = 0x7f0805ae;

    public static final int supads_round_button_agree = 0x7f0805af;

    public static final int supads_round_button_commit = 0x7f0805b0;

    public static final int supads_round_button_disagree = 0x7f0805b1;

    public static final int supads_round_button_pay = 0x7f0805b2;

    public static final int supads_round_button_prime = 0x7f0805b3;

    public static final int supads_round_button_white = 0x7f0805b4;

    public static final int supads_round_colors = 0x7f0805b5;

    public static final int supads_round_dialog_adscore = 0x7f0805b6;

    public static final int supads_round_dialog_adscore_item = 0x7f0805b7;

    public static final int supads_round_dialog_comment = 0x7f0805b8;

    public static final int supads_round_dialog_exit = 0x7f0805b9;

    public static final int supads_round_dialog_login = 0x7f0805ba;

    public static final int supads_round_gray5 = 0x7f0805bb;

    public static final int supads_round_gray_10 = 0x7f0805bc;

    public static final int supads_round_logout = 0x7f0805bd;

    public static final int supads_round_orange = 0x7f0805be;

    public static final int supads_round_transparent = 0x7f0805bf;

    public static final int supads_round_transparent_20 = 0x7f0805c0;

    public static final int supads_round_yellow_10 = 0x7f0805c1;

    public static final int supads_round_yellow_20 = 0x7f0805c2;

    public static final int supads_vip_header = 0x7f0805c3;

    /**
     * The two tooltip_frame ids are 0x051f and 0x0520 (1311, 1312). Adjacent ids can cross a 0x100
     * boundary in the low bytes, here from 0x1f to 0x20 in the lowest byte, without any change of
     * type or package byte.
     */
    public static final int tooltip_frame_dark = 0x7f08051f;

    public static final int tooltip_frame_light = 0x7f080520;

    /**
     * The first tt_ field takes entry 0x05c4 (1476), one above supads_vip_header at 0x05c3. The
     * tt_ ids fall into more than one band of values, for example 0x05c4 here and 0x05fb for
     * tt_ad_logo, so the prefix does not mark one contiguous range.
     */
    public static final int tt_ad_download_progress_bar_horizontal = 0x7f0805c4;

    /**
     * Entries 0x05fb to 0x05fe cover the four tt_ad_logo variants in the order listed, starting
     * one above gdt_ic_express_play at 0x05fa.
     */
    public static final int tt_ad_logo = 0x7f0805fb;

    public static final int tt_ad_logo_backup = 0x7f0805fc;

    public static final int tt_ad_logo_new = 0x7f0805fd;

    public static final int tt_ad_logo_small = 0x7f0805fe;

    public static final int tt_ad_skip_btn_bg = 0x7f0805c5;

    public static final int tt_adapter_baidu_logo = 0x7f0805ff;

    public static final int tt_adapter_gdt_logo = 0x7f080600;

    public static final int tt_adapter_ks_logo = 0x7f080601;

    public static final int tt_adl_action_bg = 0x7f0805c6;

    public static final int tt_adl_action_new_bg = 0x7f0805c7;

    public static final int tt_adl_download_progress_bar_horizontal = 0x7f0805c8;

    public static final int tt_adl_download_progress_bar_horizontal_new = 0x7f0805c9;

    public static final int tt_adl_install_action_bg = 0x7f0805ca;

    public static final int tt_app_detail_back_btn = 0x7f080602;

    public static final int tt_app_detail_black = 0x7f080603;

    public static final int tt_app_detail_info = 0x7f080604;

    public static final int tt_appdownloader_action_bg = 0x7f0805cb;

    public static final int tt_appdownloader_action_new_bg = 0x7f0805cc;

    public static final int tt_appdownloader_ad_detail_download_progress = 0x7f0805cd;

    public static final int tt_appdownloader_detail_download_success_bg = 0x7f0805ce;

    public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f0805cf;

    public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f0805d0;

    public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f0805d1;

    public static final int tt_arrow_down = 0x7f080605;

    public static final int tt_arrow_left = 0x7f080606;

    public static final int tt_arrow_right = 0x7f080607;

    public static final int tt_arrow_up = 0x7f080608;

    public static final int tt_back_video = 0x7f080609;

    public static final int tt_blue_hand = 0x7f08060a;

    public static final int tt_browser_progress_style = 0x7f0805d2;

    public static final int tt_close_btn = 0x7f08060b;

    public static final int tt_close_move_details_normal = 0x7f08060c;

    public static final int tt_copy_privacy_url_btn = 0x7f08060d;

    public static final int tt_coupon_bg = 0x7f08060e;

    public static final int tt_dislike_icon = 0x7f08060f;

    public static final int tt_dislike_icon2 = 0x7f080610;

    public static final int tt_dislike_icon_inter_night = 0x7f080611;

    public static final int tt_dislike_icon_night = 0x7f080612;

    public static final int tt_download_btn_bg = 0x7f080613;

    public static final int tt_download_dialog_btn_bg = 0x7f080614;

    public static final int tt_ecomm_page_backup_img = 0x7f080615;

    public static final int tt_ecomm_page_btn_bg = 0x7f080616;

    public static final int tt_ecomm_page_line = 0x7f080617;

    public static final int tt_enlarge_video = 0x7f080618;

    public static final int tt_forward_video = 0x7f080619;

    /**
     * tt_ic_back_light and the two fields after it take 0x05d3 to 0x05d5 (1491 to 1493), while
     * nearby tt_ fields such as tt_icon_live_video use 0x061a. Ids in one visual group can
     * therefore come from either band.
     */
    public static final int tt_ic_back_light = 0x7f0805d3;

    public static final int tt_ic_top_again_bg = 0x7f0805d4;

    public static final int tt_ic_top_arrow_right = 0x7f0805d5;

    public static final int tt_icon_live_video = 0x7f08061a;

    public static final int tt_im_fs_handle = 0x7f08061b;

    public static final int tt_im_fs_tip = 0x7f08061c;

    public static final int tt_live_ad_loading_btn_status = 0x7f08061d;

    public static final int tt_live_ad_status_icon = 0x7f08061e;

    public static final int tt_live_avatar_bg = 0x7f08061f;

    public static final int tt_live_feed_status_icon = 0x7f080620;

    public static final int tt_live_icon_red = 0x7f080621;

    public static final int tt_live_loading = 0x7f080622;

    public static final int tt_live_video_loading_progress = 0x7f0805d6;

    public static final int tt_lu_backup_img = 0x7f080623;

    public static final int tt_mute = 0x7f080624;

    public static final int tt_new_pause_video = 0x7f080625;

    public static final int tt_new_play_video = 0x7f080626;

    public static final int tt_normalscreen_loading = 0x7f080627;

    public static final int tt_open_app_detail_download_btn_bg = 0x7f080628;

    public static final int tt_open_app_detail_list_item = 0x7f080629;

    public static final int tt_play_movebar_textpage = 0x7f0805d7;

    public static final int tt_playable_btn_bk = 0x7f0805d8;

    public static final int tt_playable_game_icon = 0x7f08062a;

    public static final int tt_ratingbar_empty_star2 = 0x7f08062b;

    public static final int tt_ratingbar_full_star2 = 0x7f08062c;

    public static final int tt_refreshing_video_textpage = 0x7f0805d9;

    public static final int tt_refreshing_video_textpage_normal = 0x7f08062d;

    public static final int tt_refreshing_video_textpage_pressed = 0x7f08062e;

    public static final int tt_retain_gift = 0x7f08062f;

    public static final int tt_reward_again_gift = 0x7f080630;

    public static final int tt_reward_auth_gold_icon = 0x7f0805da;

    public static final int tt_reward_box_time_bg = 0x7f080631;

    public static final int tt_reward_browse_multi_icon = 0x7f080632;

    public static final int tt_reward_chest_box = 0x7f080633;

    public static final int tt_reward_chest_btn_bg = 0x7f0805db;

    public static final int tt_reward_chest_gift2 = 0x7f080634;

    public static final int tt_reward_chest_gift_open2 = 0x7f080635;

    public static final int tt_reward_chest_tip = 0x7f0805dc;

    public static final int tt_reward_coin = 0x7f080636;

    public static final int tt_reward_dislike_icon = 0x7f080637;

    public static final int tt_reward_full_feedback = 0x7f080638;

    public static final int tt_reward_full_mute = 0x7f080639;

    public static final int tt_reward_full_unmute = 0x7f08063a;

    public static final int tt_right_arrow = 0x7f08063b;

    public static final int tt_saas_close = 0x7f08063c;

    public static final int tt_shadow_fullscreen_top = 0x7f08063d;

    public static final int tt_shop_page_red_bag = 0x7f08063e;

    public static final int tt_shop_page_return = 0x7f08063f;

    public static final int tt_shrink_fullscreen = 0x7f080640;

    public static final int tt_shrink_video = 0x7f080641;

    public static final int tt_skip_btn = 0x7f080642;

    public static final int tt_splash_ad_backup_bg = 0x7f0805dd;

    public static final int tt_splash_ad_backup_btn_bg = 0x7f0805de;

    public static final int tt_splash_arrow = 0x7f0805df;

    public static final int tt_splash_card_btn_bg = 0x7f0805e0;

    public static final int tt_splash_card_close = 0x7f0805e1;

    public static final int tt_splash_card_feedback_bg = 0x7f0805e2;

    public static final int tt_splash_card_shake = 0x7f0805e3;

    public static final int tt_splash_click_bar_go = 0x7f080643;

    public static final int tt_splash_hand = 0x7f080644;

    public static final int tt_splash_hand2 = 0x7f080645;

    public static final int tt_splash_hand3 = 0x7f080646;

    public static final int tt_splash_mute = 0x7f080647;

    public static final int tt_splash_rock = 0x7f080648;

    public static final int tt_splash_shake_hand = 0x7f080649;

    public static final int tt_splash_slide_right_bg = 0x7f08064a;

    public static final int tt_splash_slide_right_circle = 0x7f08064b;

    public static final int tt_splash_slide_up_10 = 0x7f08064c;

    public static final int tt_splash_slide_up_arrow = 0x7f08064d;

    public static final int tt_splash_slide_up_bg = 0x7f08064e;

    public static final int tt_splash_slide_up_circle = 0x7f08064f;

    public static final int tt_splash_slide_up_finger = 0x7f080650;

    public static final int tt_splash_twist = 0x7f080651;

    public static final int tt_splash_unlock_btn_bg = 0x7f080652;

    public static final int tt_splash_unlock_icon_empty = 0x7f080653;

    public static final int tt_splash_unlock_image_arrow = 0x7f080654;

    public static final int tt_splash_unlock_image_go = 0x7f080655;

    public static final int tt_splash_unmute = 0x7f080656;

    public static final int tt_star = 0x7f080657;

    public static final int tt_star_empty_bg = 0x7f080658;

    public static final int tt_star_full_bg = 0x7f080659;

    public static final int tt_star_thick = 0x7f08065a;

    public static final int tt_stop_movebar_textpage = 0x7f0805e4;

    public static final int tt_suggestion_logo = 0x7f08065b;

    public static final int tt_tooltip_people = 0x7f08065c;

    /**
     * The six tt_ugen_ fields take the unbroken run 0x05e5 to 0x05ea (1509 to 1514) in the order
     * listed. tt_ugen_unmuted at 0x05ea is five above tt_ugen_back.
     */
    public static final int tt_ugen_back = 0x7f0805e5;

    public static final int tt_ugen_close = 0x7f0805e6;

    public static final int tt_ugen_logo = 0x7f0805e7;

    public static final int tt_ugen_muted = 0x7f0805e8;

    public static final int tt_ugen_rating_star = 0x7f0805e9;

    public static final int tt_ugen_unmuted = 0x7f0805ea;

    /**
     * tt_unmute is 0x065d (1629), well above tt_ugen_unmuted at 0x05ea (1514) just before it in
     * the listing. The tt_reward_full_unmute and tt_splash_unmute fields use other values again,
     * so each variant needs its own constant.
     */
    public static final int tt_unmute = 0x7f08065d;

    public static final int tt_user = 0x7f08065e;

    public static final int tt_video_close_drawable = 0x7f08065f;

    public static final int tt_video_loading_progress_bar = 0x7f0805eb;

    public static final int tt_white_hand = 0x7f080660;

    public static final int tt_white_righterbackicon_titlebar = 0x7f080661;

    public static final int tt_white_slide_up = 0x7f080662;

    /**
     * The two tt_wriggle_union ids, 0x05ec and 0x05ed, sit just below the first ttdownloader_ id,
     * 0x05ee.
     */
    public static final int tt_wriggle_union = 0x7f0805ec;

    public static final int tt_wriggle_union_white = 0x7f0805ed;

    /**
     * The eleven ttdownloader_ fields take every entry from 0x05ee (1518) to 0x05f8 (1528), one
     * per line in the order listed. Lookups still need the named constant, because nothing
     * guarantees this run stays contiguous after the resources change.
     */
    public static final int ttdownloader_bg_appinfo_btn = 0x7f0805ee;

    public static final int ttdownloader_bg_appinfo_dialog = 0x7f0805ef;

    public static final int ttdownloader_bg_button_blue_corner = 0x7f0805f0;

    public static final int ttdownloader_bg_kllk_btn1 = 0x7f0805f1;

    public static final int ttdownloader_bg_kllk_btn2 = 0x7f0805f2;

    public static final int ttdownloader_bg_transparent = 0x7f0805f3;

    public static final int ttdownloader_bg_white_corner = 0x7f0805f4;

    public static final int ttdownloader_dash_line = 0x7f0805f5;

    public static final int ttdownloader_icon_back_arrow = 0x7f0805f6;

    public static final int ttdownloader_icon_download = 0x7f0805f7;

    /**
     * This last field holds 0x05f8 (1528), yet the largest values in this class, 0x0663 to 0x0666
     * for supads_ic_exchange, are listed far earlier. Again, the position of a field in the
     * listing gives no bound on its value.
     */
    public static final int ttdownloader_icon_yes = 0x7f0805f8;
}
