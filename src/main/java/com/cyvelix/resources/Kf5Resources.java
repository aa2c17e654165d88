/*
 * Groups hard-coded integer identifiers under eight nested holder classes, one each for
 * animations, colors, dimensions, drawables, view ids, layouts, strings and styles. The code has
 * no methods, no mutable state and no required order of calls. Every field is a public static
 * final int set from a literal, so any class that reads one gets the number copied in at compile
 * time, and must be recompiled after a value here changes. Because the groups are separate nested
 * classes, one simple name can appear in two groups with different numbers. Callers pick the group
 * by qualifying the name, as in Kf5Resources.Drawable.kf5_loading_anim_drawable.
 */
package com.cyvelix.resources;

/**
 * Resource ids used by the KF5 SDK.
 */
public final class Kf5Resources {

    /**
     * Anim holds nine ids, 2131034138 to 2131034146, rising by one per field in declaration order,
     * which here is also the alphabetical order of the names.
     */
    public static final class Anim {

        /**
         * Like every field in this file, this is a constant expression, so it can serve as a case
         * label in a switch over an int; labels drawn from different groups in one switch must
         * still differ in value, or the switch will not compile.
         */
        public static final int kf5_actionsheet_dialog_in = 2131034138;

        public static final int kf5_actionsheet_dialog_out = 2131034139;

        public static final int kf5_anim_in_from_bottom = 2131034140;

        public static final int kf5_anim_out_to_bottom = 2131034141;

        /**
         * File list animation
         */
        public static final int kf5_file_list_slide_in = 2131034142;

        /**
         * File list animation
         */
        public static final int kf5_file_list_slide_out = 2131034143;

        /**
         * The same name exists in Drawable with the value 2130837910, so the two are unrelated
         * constants; a static import of both groups' members would make the bare name ambiguous,
         * and any unqualified use would then fail to compile.
         */
        public static final int kf5_loading_anim_drawable = 2131034144;

        /**
         * kf5_pophidden_anim and kf5_popshow_anim are the last two values of the run, 2131034145
         * and 2131034146.
         */
        public static final int kf5_pophidden_anim = 2131034145;

        public static final int kf5_popshow_anim = 2131034146;


    }

    /**
     * Color ids run without gaps, one per field in declaration order, from 2131492949 for
     * kf5_actionsheet_blue to 2131492989 for kf5_voice_text_color, 41 fields in all.
     */
    public static final class Color {

        public static final int kf5_actionsheet_blue = 2131492949;
        public static final int kf5_actionsheet_gray = 2131492950;
        public static final int kf5_button_circle_line = 2131492951;
        /**
         * kf5_button_down also names a Drawable constant, 2130837745, so the simple name alone
         * does not say which group is meant.
         */
        public static final int kf5_button_down = 2131492952;
        public static final int kf5_content_text_color = 2131492953;
        public static final int kf5_detail_date_text_color = 2131492954;
        public static final int kf5_detail_title_text_color = 2131492955;
        public static final int kf5_et_content_text_color = 2131492956;
        public static final int kf5_et_hint_text_color = 2131492957;
        public static final int kf5_et_line_bg = 2131492958;
        public static final int kf5_feed_back_tv_submit_text_color_normal = 2131492959;
        public static final int kf5_feed_back_tv_submit_text_color_pressed = 2131492960;
        public static final int kf5_folder_item_text_color = 2131492961;
        /**
         * kf5_gray (2131492962) and kf5_red (2131492979) are plain members of the same consecutive
         * run; nothing in the numbers sets them apart from the other colors.
         */
        public static final int kf5_gray = 2131492962;
        public static final int kf5_horizontal_divider = 2131492963;
        public static final int kf5_horizontal_vertical = 2131492964;
        public static final int kf5_image_pressed_bg = 2131492965;
        public static final int kf5_image_selctor_text_color = 2131492966;
        public static final int kf5_image_selector_background_color = 2131492967;
        public static final int kf5_line_color = 2131492968;
        public static final int kf5_line_deliver_color = 2131492969;
        public static final int kf5_list_item_down_color = 2131492970;
        public static final int kf5_list_item_text_color = 2131492971;
        public static final int kf5_list_pull_back = 2131492972;
        public static final int kf5_list_selecter = 2131492973;
        public static final int kf5_look_feed_back_list_item_date_color = 2131492974;
        public static final int kf5_look_feed_back_list_item_title_color = 2131492975;
        public static final int kf5_message_value_color = 2131492976;
        public static final int kf5_normal_color = 2131492977;
        public static final int kf5_popwindows_bg = 2131492978;
        public static final int kf5_red = 2131492979;
        public static final int kf5_search_bg = 2131492980;
        public static final int kf5_table_deliver = 2131492981;
        public static final int kf5_text_color = 2131492982;
        public static final int kf5_text_color_deep = 2131492983;
        public static final int kf5_text_color_deeper = 2131492984;
        public static final int kf5_text_color_normal = 2131492985;
        public static final int kf5_title_bar_bg = 2131492986;
        public static final int kf5_user_field_label_color = 2131492987;
        /**
         * kf5_user_search_bg also exists in Drawable as 2130837944; code that reads it must
         * qualify with Color or Drawable to get the intended number.
         */
        public static final int kf5_user_search_bg = 2131492988;
        public static final int kf5_voice_text_color = 2131492989;
    }

    /**
     * Dimen's 36 values cover every integer from 2131165480 to 2131165515 exactly once, but they
     * are not written in numeric order: kf5_activity_horizontal_margin and
     * kf5_activity_vertical_margin hold the two lowest values yet sit after kf5_messagebox_width.
     * Declaration order has no effect on the values, so fields can be regrouped without changing
     * any of them.
     */
    public static final class Dimen {

        public static final int kf5_dialog_btn_radius = 2131165482;
        public static final int kf5_dialog_radius = 2131165483;
        public static final int kf5_dialog_width = 2131165484;
        /**
         * The kf5_dimen_* values follow the text order of their names, not the numbers inside
         * them: kf5_dimen_150dp (2131165487) sits between kf5_dimen_12dp and kf5_dimen_16dp, and
         * kf5_dimen_2dp (2131165492) comes after kf5_dimen_24dp, so these ids cannot be sorted to
         * rank sizes.
         */
        public static final int kf5_dimen_10dp = 2131165485;
        public static final int kf5_dimen_12dp = 2131165486;
        public static final int kf5_dimen_150dp = 2131165487;
        public static final int kf5_dimen_16dp = 2131165488;
        public static final int kf5_dimen_18dp = 2131165489;
        public static final int kf5_dimen_20dp = 2131165490;
        public static final int kf5_dimen_24dp = 2131165491;
        public static final int kf5_dimen_2dp = 2131165492;
        public static final int kf5_dimen_32dp = 2131165493;
        public static final int kf5_dimen_48dp = 2131165494;
        public static final int kf5_dimen_4dp = 2131165495;
        public static final int kf5_dimen_64dp = 2131165496;
        public static final int kf5_dimen_6dp = 2131165497;
        public static final int kf5_dimen_8dp = 2131165498;
        /**
         * The run of ids declared in alphabetical order stops here at 2131165499; the next two
         * fields jump to 2131165503 and 2131165504, and the skipped 2131165500 to 2131165502
         * appear further down.
         */
        public static final int kf5_folder_cover_size = 2131165499;
        public static final int kf5_message_box_radius = 2131165503;
        public static final int kf5_messagebox_width = 2131165504;
        public static final int kf5_activity_horizontal_margin = 2131165480;
        public static final int kf5_activity_vertical_margin = 2131165481;
        /**
         * kf5_font_size_small, kf5_font_size_xsmall and kf5_image_size take the three values,
         * 2131165500 to 2131165502, that the earlier fields skip.
         */
        public static final int kf5_font_size_small = 2131165500;
        public static final int kf5_font_size_xsmall = 2131165501;
        public static final int kf5_image_size = 2131165502;
        public static final int kf5_space_size = 2131165505;
        public static final int kf5_text_h_size = 2131165506;
        public static final int kf5_text_l_size = 2131165507;
        public static final int kf5_text_m_size = 2131165508;
        /**
         * kf5_text_size_12 through kf5_text_size_20 hold five consecutive values, 2131165509 to
         * 2131165513, in the same order as the numbers in their names.
         */
        public static final int kf5_text_size_12 = 2131165509;
        public static final int kf5_text_size_14 = 2131165510;
        public static final int kf5_text_size_16 = 2131165511;
        public static final int kf5_text_size_18 = 2131165512;
        public static final int kf5_text_size_20 = 2131165513;
        public static final int kf5_text_xh_size = 2131165514;
        public static final int kf5_text_xxh_size = 2131165515;
    }

    /**
     * Drawable values rise from field to field in declaration order but skip some integers, for
     * example kf5_asy is 2130837734 while kf5_back_img_bg is 2130837736, so one id cannot be found
     * by counting fields from another.
     */
    public static final class Drawable {

        public static final int kf5_action_btn = 2130837720;
        public static final int kf5_actionsheet_bottom_selector = 2130837721;

        public static final int kf5_actionsheet_middle_selector = 2130837722;
        public static final int kf5_actionsheet_single_selector = 2130837723;

        public static final int kf5_actionsheet_top_selector = 2130837724;
        public static final int kf5_add_img = 2130837725;
        public static final int kf5_add_img_down = 2130837726;
        public static final int kf5_add_img_up = 2130837727;
        public static final int kf5_agent = 2130837728;

        public static final int kf5_ai_to_agent_btn_bg = 2130837729;
        public static final int kf5_ai_to_agent_btn_bg_normal = 2130837730;
        public static final int kf5_ai_to_agent_btn_bg_pressed = 2130837731;
        public static final int kf5_ai_to_agent_text_bg = 2130837732;


        /**
         * kf5_asv and kf5_asy are consecutive, 2130837733 and 2130837734; the value after them is
         * unused in this group.
         */
        public static final int kf5_asv = 2130837733;
        public static final int kf5_asy = 2130837734;
        public static final int kf5_back_img_bg = 2130837736;
        /**
         * kf5_btn_selected is 2130837739, three above kf5_back_img_bg, so two more integers are
         * skipped here.
         */
        public static final int kf5_btn_selected = 2130837739;
        /**
         * 聊天界面，发送按钮状态选择器，聊天界面，发送消息按钮
         */
        public static final int kf5_btn_send_bg = 2130837740;
        /**
         * 发送按钮普通状态
         */
        public static final int kf5_btn_send_normal_bg = 2130837741;
        /**
         * 发送按钮按下状态
         */
        public static final int kf5_btn_send_pressed_bg = 2130837742;
        public static final int kf5_btn_unselected = 2130837743;
        public static final int kf5_button_bg = 2130837744;
        public static final int kf5_button_down = 2130837745;
        public static final int kf5_button_recording = 2130837746;
        public static final int kf5_button_recordnormal = 2130837747;
        public static final int kf5_button_up = 2130837748;
        public static final int kf5_chat_by_emoji = 2130837749;
        /**
         * 聊天界面，切换图片和拍照
         */
        public static final int kf5_chat_by_others = 2130837750;
        /**
         * 聊天界面，切换成发送文字图标
         */
        public static final int kf5_chat_by_text = 2130837751;
        /**
         * 聊天界面，切换成发送语音图标
         */
        public static final int kf5_chat_by_voice = 2130837752;
        public static final int kf5_chat_message_box_bg = 2130837753;
        /**
         * The four double-button ids are numbered by the text of their names:
         * kf5_chat_messagebox_double_rigth_btn, as its name stands, sorts after
         * kf5_chat_messagebox_double_right_btn_pressed. The right pair's normal and pressed ids
         * are therefore 2130837757 and 2130837756, the reverse of the left pair's 2130837754 then
         * 2130837755.
         */
        public static final int kf5_chat_messagebox_double_left_btn = 2130837754;
        public static final int kf5_chat_messagebox_double_left_btn_pressed = 2130837755;
        public static final int kf5_chat_messagebox_double_right_btn_pressed = 2130837756;
        public static final int kf5_chat_messagebox_double_rigth_btn = 2130837757;
        public static final int kf5_chat_messagebox_single_btn = 2130837758;
        public static final int kf5_chat_messagebox_single_btn_pressed = 2130837759;
        public static final int kf5_chat_progressbar_style = 2130837760;
        public static final int kf5_choice_img_back = 2130837761;
        public static final int kf5_choice_img_source = 2130837762;
        /**
         * 文本框删除图片
         */
        public static final int kf5_content_delete = 2130837763;
        public static final int kf5_default_check = 2130837764;
        public static final int kf5_default_error = 2130837765;
        /**
         * 对话框背景
         */
        public static final int kf5_dialog_box_bg = 2130837766;
        public static final int kf5_dialog_loading_bg = 2130837767;
        public static final int kf5_document_img = 2130837768;
        /**
         * 编辑框背景色
         */
        public static final int kf5_edittext_bg = 2130837769;
        /**
         * The emoji drawables take one consecutive value per field, from 2130837770 for
         * kf5_emoji_0023 to 2130837852 for kf5_emoji_delete. The suffixes in the names skip, for
         * example kf5_emoji_1f637 is followed by kf5_emoji_1f641, while the ids do not, so mapping
         * a suffix to an id needs an explicit table rather than arithmetic.
         */
        public static final int kf5_emoji_0023 = 2130837770;
        public static final int kf5_emoji_002a_20e3 = 2130837771;
        public static final int kf5_emoji_0030 = 2130837772;
        public static final int kf5_emoji_0031 = 2130837773;
        public static final int kf5_emoji_0032 = 2130837774;
        public static final int kf5_emoji_0033 = 2130837775;
        public static final int kf5_emoji_0034 = 2130837776;
        public static final int kf5_emoji_0035 = 2130837777;
        public static final int kf5_emoji_0036 = 2130837778;
        public static final int kf5_emoji_0037 = 2130837779;
        public static final int kf5_emoji_0038 = 2130837780;
        public static final int kf5_emoji_0039 = 2130837781;
        public static final int kf5_emoji_1f47f = 2130837782;
        public static final int kf5_emoji_1f600 = 2130837783;
        public static final int kf5_emoji_1f601 = 2130837784;
        public static final int kf5_emoji_1f602 = 2130837785;
        public static final int kf5_emoji_1f603 = 2130837786;
        public static final int kf5_emoji_1f604 = 2130837787;
        public static final int kf5_emoji_1f605 = 2130837788;
        public static final int kf5_emoji_1f606 = 2130837789;
        public static final int kf5_emoji_1f607 = 2130837790;
        public static final int kf5_emoji_1f608 = 2130837791;
        public static final int kf5_emoji_1f609 = 2130837792;
        public static final int kf5_emoji_1f60a = 2130837793;
        public static final int kf5_emoji_1f60b = 2130837794;
        public static final int kf5_emoji_1f60c = 2130837795;
        public static final int kf5_emoji_1f60d = 2130837796;
        public static final int kf5_emoji_1f60e = 2130837797;
        public static final int kf5_emoji_1f60f = 2130837798;
        public static final int kf5_emoji_1f610 = 2130837799;
        public static final int kf5_emoji_1f611 = 2130837800;
        public static final int kf5_emoji_1f612 = 2130837801;
        public static final int kf5_emoji_1f613 = 2130837802;
        public static final int kf5_emoji_1f614 = 2130837803;
        public static final int kf5_emoji_1f615 = 2130837804;
        public static final int kf5_emoji_1f616 = 2130837805;
        public static final int kf5_emoji_1f617 = 2130837806;
        public static final int kf5_emoji_1f618 = 2130837807;
        public static final int kf5_emoji_1f619 = 2130837808;
        public static final int kf5_emoji_1f61a = 2130837809;
        public static final int kf5_emoji_1f61b = 2130837810;
        public static final int kf5_emoji_1f61c = 2130837811;
        public static final int kf5_emoji_1f61d = 2130837812;
        public static final int kf5_emoji_1f61e = 2130837813;
        public static final int kf5_emoji_1f61f = 2130837814;
        public static final int kf5_emoji_1f620 = 2130837815;
        public static final int kf5_emoji_1f621 = 2130837816;
        public static final int kf5_emoji_1f622 = 2130837817;
        public static final int kf5_emoji_1f623 = 2130837818;
        public static final int kf5_emoji_1f624 = 2130837819;
        public static final int kf5_emoji_1f625 = 2130837820;
        public static final int kf5_emoji_1f626 = 2130837821;
        public static final int kf5_emoji_1f627 = 2130837822;
        public static final int kf5_emoji_1f628 = 2130837823;
        public static final int kf5_emoji_1f629 = 2130837824;
        public static final int kf5_emoji_1f62a = 2130837825;
        public static final int kf5_emoji_1f62b = 2130837826;
        public static final int kf5_emoji_1f62c = 2130837827;
        public static final int kf5_emoji_1f62d = 2130837828;
        public static final int kf5_emoji_1f62e = 2130837829;
        public static final int kf5_emoji_1f62f = 2130837830;
        public static final int kf5_emoji_1f630 = 2130837831;
        public static final int kf5_emoji_1f631 = 2130837832;
        public static final int kf5_emoji_1f632 = 2130837833;
        public static final int kf5_emoji_1f633 = 2130837834;
        public static final int kf5_emoji_1f634 = 2130837835;
        public static final int kf5_emoji_1f635 = 2130837836;
        public static final int kf5_emoji_1f636 = 2130837837;
        public static final int kf5_emoji_1f637 = 2130837838;
        /**
         * kf5_emoji_1f641 is 2130837839, exactly one above kf5_emoji_1f637 (2130837838), even
         * though the suffixes are not adjacent.
         */
        public static final int kf5_emoji_1f641 = 2130837839;
        public static final int kf5_emoji_1f642 = 2130837840;
        public static final int kf5_emoji_1f643 = 2130837841;
        public static final int kf5_emoji_1f644 = 2130837842;
        public static final int kf5_emoji_1f910 = 2130837843;
        public static final int kf5_emoji_1f911 = 2130837844;
        public static final int kf5_emoji_1f912 = 2130837845;
        public static final int kf5_emoji_1f913 = 2130837846;
        public static final int kf5_emoji_1f914 = 2130837847;
        public static final int kf5_emoji_1f915 = 2130837848;
        public static final int kf5_emoji_1f917 = 2130837849;
        public static final int kf5_emoji_2639 = 2130837850;
        public static final int kf5_emoji_263a = 2130837851;
        /**
         * kf5_emoji_delete takes the next value after kf5_emoji_263a (2130837851), so a range test
         * from kf5_emoji_0023 up to kf5_emoji_263a leaves it out, while a range test up to
         * kf5_emoji_delete takes it in.
         */
        public static final int kf5_emoji_delete = 2130837852;
        /**
         * Emoji 分页选中
         */
        public static final int kf5_emoji_page_selected = 2130837853;
        /**
         * Emoji 分页非选中
         */
        public static final int kf5_emoji_page_unselected = 2130837854;
        public static final int kf5_empty_photo = 2130837855;
        public static final int kf5_end_user = 2130837856;
        public static final int kf5_eturn_down = 2130837857;
        public static final int kf5_footer_view_bg = 2130837858;
        public static final int kf5_home_down = 2130837859;

        public static final int kf5_home_selected_bg = 2130837860;
        /**
         * Each of the five emoji category icons has three ids in a row: the base name, then
         * _activated, then _normal. For nature these are 2130837861, 2130837862 and 2130837863, so
         * base + 1 and base + 2 reach the variants for every category.
         */
        public static final int kf5_ic_emoji_nature_light = 2130837861;
        public static final int kf5_ic_emoji_nature_light_activated = 2130837862;
        public static final int kf5_ic_emoji_nature_light_normal = 2130837863;
        public static final int kf5_ic_emoji_objects_light = 2130837864;
        public static final int kf5_ic_emoji_objects_light_activated = 2130837865;
        public static final int kf5_ic_emoji_objects_light_normal = 2130837866;
        public static final int kf5_ic_emoji_people_light = 2130837867;
        public static final int kf5_ic_emoji_people_light_activated = 2130837868;
        public static final int kf5_ic_emoji_people_light_normal = 2130837869;
        public static final int kf5_ic_emoji_places_light = 2130837870;
        public static final int kf5_ic_emoji_places_light_activated = 2130837871;
        public static final int kf5_ic_emoji_places_light_normal = 2130837872;
        public static final int kf5_ic_emoji_recent_light = 2130837873;
        public static final int kf5_ic_emoji_recent_light_activated = 2130837874;
        public static final int kf5_ic_emoji_recent_light_normal = 2130837875;
        public static final int kf5_ic_pulltorefresh_arrow = 2130837876;
        /**
         * 附件图标
         */
        public static final int kf5_icon_annex = 2130837877;
        /**
         * 附件图标
         */
        public static final int kf5_icon_annex1 = 2130837878;
        public static final int kf5_image_loading = 2130837879;
        public static final int kf5_image_loading_failed = 2130837880;
        public static final int kf5_image_type = 2130837881;
        public static final int kf5_img_back_down = 2130837882;
        public static final int kf5_img_back_up = 2130837883;
        public static final int kf5_img_from_camera = 2130837884;
        /**
         * 文件界面，点击相机按钮图标未点中显示
         */
        public static final int kf5_img_from_camera_normal = 2130837885;
        /**
         * 文件界面，点击相机按钮图标后显示
         */
        public static final int kf5_img_from_camera_pressed = 2130837886;
        public static final int kf5_img_from_file = 2130837887;
        /**
         * 文件界面，点击图片按钮图标未点中显示
         */
        public static final int kf5_img_from_file_normal = 2130837888;
        /**
         * 文件界面，点击图片按钮图标后显示
         */
        public static final int kf5_img_from_file_pressed = 2130837889;
        public static final int kf5_img_search = 2130837890;
        public static final int kf5_input_bar_bg_active = 2130837891;
        public static final int kf5_jump_icon = 2130837892;
        public static final int kf5_list_folder_item_text_color = 2130837893;
        public static final int kf5_list_folder_tv_submit_text_color = 2130837894;
        public static final int kf5_list_item_down = 2130837895;
        public static final int kf5_list_item_seletecd_bg = 2130837896;
        public static final int kf5_list_item_up = 2130837897;
        /**
         * kf5_load_1 to kf5_load_12 are numbered in the text order of their names. As a result
         * kf5_load_10 is kf5_load_1 + 1 and kf5_load_2 is kf5_load_1 + 4 (2130837902 −
         * 2130837898), so stepping through frames by adding an index to kf5_load_1 would not
         * follow the number in the name.
         */
        public static final int kf5_load_1 = 2130837898;
        public static final int kf5_load_10 = 2130837899;
        public static final int kf5_load_11 = 2130837900;
        public static final int kf5_load_12 = 2130837901;
        public static final int kf5_load_2 = 2130837902;
        public static final int kf5_load_3 = 2130837903;
        public static final int kf5_load_4 = 2130837904;
        public static final int kf5_load_5 = 2130837905;
        public static final int kf5_load_6 = 2130837906;
        public static final int kf5_load_7 = 2130837907;
        public static final int kf5_load_8 = 2130837908;
        public static final int kf5_load_9 = 2130837909;

        /**
         * This shares its name with Anim.kf5_loading_anim_drawable (2131034144) but holds a
         * different value; qualify it with Drawable to get this one.
         */
        public static final int kf5_loading_anim_drawable = 2130837910;
        public static final int kf5_message_cancel_queue_text_color = 2130837911;
        public static final int kf5_message_failed = 2130837912;
        public static final int kf5_message_from_text_bg_nomal = 2130837913;
        public static final int kf5_message_from_text_bg_pressed = 2130837914;
        public static final int kf5_message_from_with_text_bg = 2130837915;

        /**
         * The left and right queue-item backgrounds are adjacent, 2130837916 and 2130837917.
         */
        public static final int kf5_message_item_queue_left_bg = 2130837916;

        public static final int kf5_message_item_queue_right_bg = 2130837917;

        public static final int kf5_message_item_with_date_bg = 2130837918;
        public static final int kf5_message_send_failed_img_drawable = 2130837919;
        /**
         * The outgoing-text backgrounds kf5_message_to_text_bg_normal and
         * kf5_message_to_text_bg_pressed are 2130837920 and 2130837921. The matching
         * kf5_message_from_* pair sits at 2130837913 and 2130837914.
         */
        public static final int kf5_message_to_text_bg_normal = 2130837920;
        public static final int kf5_message_to_text_bg_pressed = 2130837921;
        public static final int kf5_message_to_with_text_bg = 2130837922;
        public static final int kf5_msg_send_failed_normal = 2130837923;
        public static final int kf5_msg_send_failed_pressed = 2130837924;
        public static final int kf5_point = 2130837925;
        public static final int kf5_popwindow_bg = 2130837926;
        public static final int kf5_progressbar_img = 2130837927;
        public static final int kf5_recorder = 2130837928;
        public static final int kf5_return_up = 2130837929;
        public static final int kf5_send_text_colordrawable = 2130837930;
        public static final int kf5_text_bg = 2130837931;
        public static final int kf5_text_indicator = 2130837932;
        public static final int kf5_text_view_bg = 2130837933;
        public static final int kf5_text_view_down = 2130837934;
        public static final int kf5_text_view_up = 2130837935;
        /**
         * 底部显示菜单的背景选择
         */
        public static final int kf5_toast_actionsheet_bottom_normal = 2130837936;
        /**
         * 底部显示菜单的背景选择
         */
        public static final int kf5_toast_actionsheet_bottom_pressed = 2130837937;
        /**
         * 底部显示菜单的背景选择
         */
        public static final int kf5_toast_actionsheet_middle_normal = 2130837938;
        /**
         * 底部显示菜单的背景选择
         */
        public static final int kf5_toast_actionsheet_middle_pressed = 2130837939;
        /**
         * 底部显示菜单的背景选择
         */
        public static final int kf5_toast_actionsheet_single_normal = 2130837940;
        /**
         * 底部显示菜单的背景选择
         */
        public static final int kf5_toast_actionsheet_single_pressed = 2130837941;
        /**
         * 底部显示菜单的背景选择
         */
        public static final int kf5_toast_actionsheet_top_normal = 2130837942;
        /**
         * 底部显示菜单的背景选择
         */
        public static final int kf5_toast_actionsheet_top_pressed = 2130837943;
        public static final int kf5_user_search_bg = 2130837944;
        /**
         * kf5_voice1 to kf5_voice7 hold seven consecutive values, 2130837945 to 2130837951, so
         * kf5_voice1 + (n − 1) equals kf5_voiceN for n from 1 to 7. The run keeps going past them,
         * so n = 8 lands on kf5_voice_cancel, not on an eighth frame.
         */
        public static final int kf5_voice1 = 2130837945;
        public static final int kf5_voice2 = 2130837946;
        public static final int kf5_voice3 = 2130837947;
        public static final int kf5_voice4 = 2130837948;
        public static final int kf5_voice5 = 2130837949;
        public static final int kf5_voice6 = 2130837950;
        public static final int kf5_voice7 = 2130837951;
        public static final int kf5_voice_cancel = 2130837952;
        public static final int kf5_voice_layout_bg = 2130837953;
        public static final int kf5_voice_pop_bg = 2130837954;
        public static final int kf5_voice_to_short = 2130837955;
    }

    /**
     * Id values are not in declaration order and fall into two numeric bands. Thirteen fields,
     * namely kf5_progressBar, kf5_user_field_name, kf5_user_field_value and the fields from
     * kf5_feed_back_detai_grid_view to kf5_look_feed_back_listitem_update, lie between 2131623947
     * and 2131623959. The rest lie between 2131624524 and 2131624653.
     */
    public static final class Id {

        /**
         * bottom_layout (2131624550) and kf5_bottom_layout (2131624554) are distinct fields with
         * different values, so they cannot be swapped.
         */
        public static final int bottom_layout = 2131624550;
        public static final int btnLayoutDouble = 2131624566;
        public static final int btnLayoutSingle = 2131624569;
        public static final int dialogRoot = 2131624575;
        public static final int kf5_Emoji_GridView = 2131624582;
        public static final int kf5_activity_feed_back_details_listview = 2131624553;
        public static final int kf5_activity_order_attr_list_view = 2131624565;
        public static final int kf5_bottom_layout = 2131624554;
        public static final int kf5_dialogBtn = 2131624570;
        public static final int kf5_dialogLeftBtn = 2131624567;
        public static final int kf5_dialogRightBtn = 2131624568;
        public static final int kf5_dialogText = 2131624577;
        public static final int kf5_dialogTitle = 2131624576;
        public static final int kf5_dialog_icon = 2131624578;
        public static final int kf5_dialog_voice = 2131624579;
        public static final int kf5_emojis_pager = 2131624603;
        public static final int kf5_feed_back_choice_img = 2131624551;
        public static final int kf5_feed_back_content_et = 2131624549;
        public static final int kf5_feed_back_image_layout = 2131624552;
        public static final int kf5_gridview = 2131624581;
        public static final int kf5_help_center_listview = 2131624556;
        public static final int kf5_image = 2131624560;
        public static final int kf5_image_framelayout = 2131624562;
        public static final int kf5_imageview = 2131624600;
        public static final int kf5_indicator = 2131624599;
        public static final int kf5_loading = 2131624561;
        public static final int kf5_message_item_system = 2131624629;
        public static final int kf5_pager = 2131624598;
        public static final int kf5_search_layout_container = 2131624555;
        /**
         * kf5_textview1 and kf5_textview2 are adjacent, 2131624571 and 2131624572.
         */
        public static final int kf5_textview1 = 2131624571;
        public static final int kf5_textview2 = 2131624572;
        public static final int kf5_textview_choice_from_camera = 2131624602;
        public static final int kf5_textview_choice_from_image = 2131624601;
        public static final int layout = 2131624584;
        public static final int kf5_activity_feed_back_back_img = 2131624641;
        public static final int kf5_activity_feed_back_choice_img = 2131624636;
        public static final int kf5_activity_feed_back_content = 2131624638;
        public static final int kf5_activity_feed_back_submit = 2131624637;
        public static final int kf5_activity_feed_back_replace_tv = 2131624643;
        public static final int kf5_activity_feed_back_select_img = 2131624640;
        public static final int kf5_image_layout = 2131624639;
        public static final int kf5_image_container_layout = 2131624642;
//        关于排队界面的点击结束排队按钮
        public static final int kf5_message_item_cancel_queue = 2131624628;
        public static final int kf5_message_item_date = 2131624621;
        public static final int kf5_message_item_queue_content = 2131624627;
        public static final int kf5_message_item_with_image_content_img = 2131624624;
        public static final int kf5_message_item_with_image_head_img = 2131624623;
        public static final int kf5_message_item_with_text = 2131624631;
        public static final int kf5_message_item_with_text_head_img = 2131624630;

        public static final int kf5_message_item_with_voice = 2131624633;
        public static final int kf5_message_item_with_voice_head_img = 2131624632;
        public static final int kf5_progress_layout = 2131624625;
        /**
         * Java names are case-sensitive, so kf5_progressbar (2131624626), kf5_progressBar
         * (2131623957) and progressBar (2131624618) are three separate constants with three
         * different values.
         */
        public static final int kf5_progressbar = 2131624626;
        /**
         * kf5_rating_satisfied, kf5_rating_unsatisfied and kf5_rating_cancel take consecutive
         * values, 2131624644 to 2131624646.
         */
        public static final int kf5_rating_satisfied = 2131624644;
        public static final int kf5_rating_unsatisfied = 2131624645;
        public static final int kf5_rating_cancel = 2131624646;
        public static final int kf5_txt_title = 2131624647;
        /**
         * kf5_lLayout_content (2131624649) is written before kf5_sLayout_content (2131624648) but
         * holds the higher value.
         */
        public static final int kf5_lLayout_content = 2131624649;
        public static final int kf5_sLayout_content = 2131624648;
        public static final int kf5_txt_cancel = 2131624650;
        public static final int kf5_value = 2131624652;
        public static final int kf5_type_icon = 2131624651;
        public static final int kf5_scan = 2131624653;

        /** chat【start】 **/
        public static final int kf5_root_view = 2131624524;
        public static final int kf5_top_layout = 2131624525;
        public static final int kf5_return_img = 2131624526;
        public static final int kf5_title = 2131624527;
        public static final int kf5_right_text_view = 2131624528;
        public static final int kf5_deliver = 2131624529;
        public static final int kf5_content_layout = 2131624531;
        /**
         * kf5_listview (2131624530) is lower than kf5_content_layout (2131624531) though written
         * after it; declaration order carries no meaning in this group.
         */
        public static final int kf5_listview = 2131624530;
        public static final int kf5_chat_content_layout = 2131624533;
        public static final int kf5_recordButton = 2131624535;
        /**
         * kf5_chat_by_voice, kf5_chat_by_others and kf5_chat_by_emoji also exist in Drawable with
         * other values, so an Id constant and a Drawable constant of the same name are not
         * interchangeable.
         */
        public static final int kf5_chat_by_voice = 2131624534;
        public static final int kf5_chat_by_others = 2131624539;
        public static final int kf5_layout_edittext_and_emoji = 2131624536;
        public static final int kf5_chat_with_text = 2131624537;
        public static final int kf5_chat_by_emoji = 2131624538;
        public static final int kf5_ai_frame_layout = 2131624541;
        public static final int kf5_ai_to_agent_btn = 2131624542;
        public static final int kf5_ai_text_view = 2131624543;
        public static final int kf5_textview_send_message = 2131624540;
        public static final int kf5_queue_layout = 2131624545;
        public static final int kf5_queue_send_message = 2131624547;
        public static final int kf5_queue_edit_text = 2131624546;
        public static final int kf5_ai_textview_send_message = 2131624544;
        public static final int kf5_img_emoji = 2131624583;
        /**
         * kf5_pointImage1 to kf5_pointImage5 are consecutive, 2131624586 to 2131624590, so
         * kf5_pointImage1 + i gives the id for index i from 0 to 4; i = 5 would reach 2131624591,
         * which is kf5_selector_gridview.
         */
        public static final int kf5_pointImage1 = 2131624586;
        public static final int kf5_pointImage2 = 2131624587;
        public static final int kf5_pointImage3 = 2131624588;
        public static final int kf5_pointImage4 = 2131624589;
        public static final int kf5_pointImage5 = 2131624590;
        public static final int kf5_agent_frame_layout = 2131624532;
        /** chat【end】 **/

        public static final int kf5_layout_container = 2131624548;
        public static final int kf5_send_layout = 2131624634;
        public static final int kf5_send_content_layout = 2131624635;

        public static final int kf5_list_dir = 2131624604;
        public static final int kf5_selector_gridview = 2131624591;
        public static final int kf5_serch_reminder_layout = 2131624594;
        public static final int kf5_category_btn = 2131624593;
        public static final int kf5_search_layout_content = 2131624595;
        public static final int kf5_search_content_edittext = 2131624596;

        public static final int kf5_img_delete_content = 2131624597;

        public static final int kf5_file_list_image = 2131624615;
        public static final int kf5_file_name = 2131624612;
        public static final int kf5_file_path = 2131624613;
        public static final int kf5_file_size = 2131624614;
        public static final int kf5_footer_layout = 2131624592;
        public static final int kf5_footer_progressBar = 2131624619;
        public static final int kf5_footer_tips = 2131624620;
        public static final int kf5_iamge_checkmark = 2131624617;
        public static final int kf5_file_indicator = 2131624611;
        public static final int kf5_image_view = 2131624573;
        public static final int kf5_head_arrowImageView = 2131624606;
        public static final int kf5_head_contentLayout = 2131624605;

        public static final int kf5_head_lastUpdatedTextView = 2131624609;
        public static final int kf5_head_progressBar = 2131624607;
        public static final int kf5_head_tipsTextView = 2131624608;
        public static final int progressBar = 2131624618;
        /**
         * kf5_progressBar belongs to the lower band of ids at 2131623957, far from progressBar at
         * 2131624618 just above it.
         */
        public static final int kf5_progressBar = 2131623957;
        public static final int kf5_progress_dialog_text = 2131624574;
        public static final int kf5_recorder_dialogtext = 2131624580;
        public static final int kf5_tvDate = 2131624622;
        public static final int kf5_viewPager = 2131624585;


        public static final int kf5_image_cover = 2131624610;
        public static final int kf5_mask = 2131624616;

        /**
         * kf5_user_field_name and kf5_user_field_value are the two highest values of the lower
         * band, 2131623958 and 2131623959.
         */
        public static final int kf5_user_field_name = 2131623958;
        public static final int kf5_user_field_value = 2131623959;

        /**
         * The feedback-detail, help-list and look-feedback list-item ids form the bottom of the
         * lower band, rising by one per field from 2131623947 to 2131623956.
         */
        public static final int kf5_feed_back_detai_grid_view = 2131623947;
        public static final int kf5_feed_back_detail_content = 2131623948;
        public static final int kf5_feed_back_detail_date = 2131623949;
        public static final int kf5_feed_back_detail_failed_image = 2131623950;
        public static final int kf5_feed_back_detail_name = 2131623951;
        public static final int kf5_help_list_item_title = 2131623952;
        public static final int kf5_look_feed_back_listitem_date = 2131623953;
        public static final int kf5_look_feed_back_listitem_statu = 2131623954;
        public static final int kf5_look_feed_back_listitem_title = 2131623955;
        public static final int kf5_look_feed_back_listitem_update = 2131623956;
        /**
         * kf5_look_feed_back_listview and kf5_look_feed_back_reminder_tv are back in the upper
         * band at 2131624563 and 2131624564, unlike the list-item ids just above them.
         */
        public static final int kf5_look_feed_back_listview = 2131624563;
        public static final int kf5_look_feed_back_reminder_tv = 2131624564;
        public static final int kf5_post_detail_content = 2131624558;
        public static final int kf5_post_detail_date = 2131624559;
        public static final int kf5_post_detail_title = 2131624557;
    }

    /**
     * Layout2 ids are consecutive in declaration order: 55 values from 2130968713 for
     * kf5_activity_chat to 2130968767 for kf5_user_field_item, with no value skipped.
     */
    public static final class Layout2 {

        public static final int kf5_activity_chat = 2130968713;
        public static final int kf5_activity_feed_back = 2130968714;
        public static final int kf5_activity_feed_back_details = 2130968715;
        /**
         * 帮助中心
         */
        public static final int kf5_activity_help_center = 2130968716;
        /**
         * 帮助中心帖子详情
         */
        public static final int kf5_activity_help_center_type_details = 2130968717;
        /**
         * 查看大图界面
         */
        public static final int kf5_activity_image_brower = 2130968718;
        public static final int kf5_activity_image_list = 2130968719;
        public static final int kf5_activity_look_feed_back = 2130968720;
        public static final int kf5_activity_order_attribute = 2130968721;
        public static final int kf5_chat_message_box_double_btn = 2130968722;
        public static final int kf5_chat_message_box_single_btn = 2130968723;
        public static final int kf5_chat_popwindow = 2130968724;
        public static final int kf5_chat_progress_bar_style = 2130968725;
        public static final int kf5_dialog_layout = 2130968726;
        public static final int kf5_dialog_manager = 2130968727;
        public static final int kf5_emoji_grid = 2130968728;
        public static final int kf5_emojicon_grid = 2130968729;
        public static final int kf5_emojicon_item = 2130968730;
        public static final int kf5_feed_back_detail_item = 2130968731;
        public static final int kf5_fragment_emoji_layout = 2130968732;
        public static final int kf5_fragment_multi_image = 2130968733;
        public static final int kf5_grid_view_item = 2130968734;
        public static final int kf5_help_center_search_layout = 2130968735;
        public static final int kf5_help_list_item = 2130968736;
        public static final int kf5_image_detail_fragment = 2130968737;
        public static final int kf5_image_detail_pager = 2130968738;
        public static final int kf5_image_selector_customer_actionbar = 2130968739;
        public static final int kf5_item_imageview = 2130968740;
        public static final int kf5_layout_chat_by_other = 2130968741;
        public static final int kf5_layout_emoji = 2130968742;
        public static final int kf5_list_file_dir = 2130968743;
        public static final int kf5_list_head = 2130968744;
        public static final int kf5_list_item_camera = 2130968745;
        public static final int kf5_list_item_folder = 2130968746;
        public static final int kf5_list_item_image = 2130968747;
        public static final int kf5_list_view_footer_or_head_view = 2130968748;
        public static final int kf5_listview_footerview = 2130968749;
        public static final int kf5_listview_footerview_bar = 2130968750;
        public static final int kf5_look_feed_back_listview_item = 2130968751;
        /**
         * The message-item layouts come in _left/_right pairs whose values differ by one: image is
         * 2130968753 and 2130968754, text is 2130968757 and 2130968758, voice is 2130968759 and
         * 2130968760. The queue and system layouts, 2130968755 and 2130968756, sit between the
         * image and text pairs.
         */
        public static final int kf5_message_item_with_date = 2130968752;
        public static final int kf5_message_item_with_image_left = 2130968753;
        public static final int kf5_message_item_with_image_right = 2130968754;
        public static final int kf5_message_item_with_queue = 2130968755;
        public static final int kf5_message_item_with_system = 2130968756;
        public static final int kf5_message_item_with_text_left = 2130968757;
        public static final int kf5_message_item_with_text_right = 2130968758;
        public static final int kf5_message_item_with_voice_left = 2130968759;
        public static final int kf5_message_item_with_voice_right = 2130968760;
        public static final int kf5_message_with_default = 2130968761;
        public static final int kf5_order_detail_bottom_layout = 2130968762;
        /**
         * 强评权界面
         */
        public static final int kf5_rating_layout = 2130968763;
        public static final int kf5_toast_view_actionsheet = 2130968764;
        public static final int kf5_top_bar_deliver = 2130968765;
        /**
         * 反馈界面中，上传附件的item
         */
        public static final int kf5_upload_attach_item = 2130968766;
        public static final int kf5_user_field_item = 2130968767;
    }

    /**
     * Naming this nested class String hides java.lang.String by simple name everywhere inside
     * Kf5Resources, and in any file that imports Kf5Resources.String by single-type import; such
     * code must write java.lang.String for text. The fields here are int values, not text.
     */
    public static final class String {

        /**
         * app_name stands apart at 2131230779. The remaining 91 fields take consecutive values in
         * declaration order, from 2131230892 for kf5__day to 2131230982 for
         * kf5_write_external_storage.
         */
        public static final int app_name = 2131230779;
        /**
         * kf5__day, kf5__hour, kf5__minite and kf5__second hold 2131230892 to 2131230895, in that
         * order.
         */
        public static final int kf5__day = 2131230892;
        public static final int kf5__hour = 2131230893;
        public static final int kf5__minite = 2131230894;
        public static final int kf5__second = 2131230895;
        public static final int kf5_action_done = 2131230896;
        public static final int kf5_ai_to_agent = 2131230897;
        public static final int kf5_area_list = 2131230898;
        public static final int kf5_btn_submit = 2131230899;
        public static final int kf5_call_phone = 2131230900;
        public static final int kf5_camera = 2131230901;
        public static final int kf5_cancel = 2131230902;
        public static final int kf5_cancel_queue_waiting = 2131230903;
        public static final int kf5_connect_us = 2131230904;
        public static final int kf5_document_content = 2131230905;
        public static final int kf5_down_attach = 2131230906;
        public static final int kf5_downed = 2131230907;
        public static final int kf5_downing = 2131230908;
        public static final int kf5_downing_ok = 2131230909;
        public static final int kf5_edittext_hint = 2131230910;
        public static final int kf5_feed_back_list = 2131230911;
        public static final int kf5_folder_all = 2131230912;
        public static final int kf5_hold_on_and_say_something = 2131230913;
        public static final int kf5_home_feedback_button = 2131230914;
        public static final int kf5_home_help_button = 2131230915;
        public static final int kf5_home_look_feedback = 2131230916;
        public static final int kf5_home_to_remind = 2131230917;
        public static final int kf5_home_to_use_sdk = 2131230918;
        public static final int kf5_image_selector_activity_title = 2131230919;
        public static final int kf5_input_content = 2131230920;
        public static final int kf5_input_please = 2131230921;
        public static final int kf5_just = 2131230922;
        public static final int kf5_kf5_upload_success = 2131230923;
        public static final int kf5_last_time_to_say = 2131230924;
        public static final int kf5_left = 2131230925;
        public static final int kf5_loading = 2131230926;
        public static final int kf5_message_detail = 2131230927;
        public static final int kf5_msg_amount_limit = 2131230928;
        public static final int kf5_msg_no_camera = 2131230929;
        public static final int kf5_net_enable = 2131230930;
        public static final int kf5_no_datas = 2131230931;
        public static final int kf5_no_feed_back = 2131230932;
        public static final int kf5_order_closed = 2131230933;
        public static final int kf5_order_title = 2131230934;
        public static final int kf5_photo_unit = 2131230935;
        public static final int kf5_pull_update = 2131230936;
        public static final int kf5_rating_content = 2131230937;
        public static final int kf5_record = 2131230938;
        public static final int kf5_release_and_cancel = 2131230939;
        public static final int kf5_release_and_finish = 2131230940;
        public static final int kf5_reless_update = 2131230941;
        public static final int kf5_remove = 2131230942;
        public static final int kf5_right = 2131230943;
        public static final int kf5_scan_pic = 2131230944;
        public static final int kf5_scroll_to_up_and_cancel = 2131230945;
        public static final int kf5_sdk_name = 2131230946;
        public static final int kf5_search = 2131230947;
        public static final int kf5_search_hint = 2131230948;
        public static final int kf5_send = 2131230949;
        public static final int kf5_server_unsul = 2131230950;
        public static final int kf5_setting_su = 2131230951;
        public static final int kf5_submit_success = 2131230952;
        public static final int kf5_ticket = 2131230953;
        public static final int kf5_tip_take_photo = 2131230954;
        /**
         * The kf5_title_activity_* strings take seventeen consecutive values, 2131230955 to
         * 2131230971, in the text order of their names.
         */
        public static final int kf5_title_activity_base = 2131230955;
        public static final int kf5_title_activity_count_down = 2131230956;
        public static final int kf5_title_activity_demo = 2131230957;
        public static final int kf5_title_activity_feed_back = 2131230958;
        public static final int kf5_title_activity_feed_back_details = 2131230959;
        public static final int kf5_title_activity_gif_view = 2131230960;
        public static final int kf5_title_activity_help_center = 2131230961;
        public static final int kf5_title_activity_help_center_type = 2131230962;
        public static final int kf5_title_activity_help_center_type_details = 2131230963;
        public static final int kf5_title_activity_image_brower = 2131230964;
        public static final int kf5_title_activity_link_url = 2131230965;
        public static final int kf5_title_activity_login = 2131230966;
        public static final int kf5_title_activity_look_feed_back = 2131230967;
        public static final int kf5_title_activity_map = 2131230968;
        public static final int kf5_title_activity_push_setting = 2131230969;
        public static final int kf5_title_activity_recycle_view = 2131230970;
        public static final int kf5_title_activity_welcome = 2131230971;
        public static final int kf5_up_to_cancel = 2131230972;
        public static final int kf5_up_update_date = 2131230973;
        public static final int kf5_update_ing = 2131230974;
        public static final int kf5_uploading = 2131230975;
        public static final int kf5_viewpager_indicator = 2131230976;
        public static final int kf5_voice_normal = 2131230977;
        public static final int kf5_voice_recording = 2131230978;
        public static final int kf5_voice_time_hort = 2131230979;
        public static final int kf5_want_to_cancle = 2131230980;
        public static final int kf5_website_brower = 2131230981;
        public static final int kf5_write_external_storage = 2131230982;
    }

    /**
     * Style values are not contiguous: they jump from 2131296416 for ActionSheetDialogAnimation to
     * 2131296494 for KF5ActionSheetDialogStyle, and again from 2131296497 to 2131296671.
     */
    public static final class Style {

        public static final int ActionSheetDialogAnimation = 2131296416;
        /**
         * KF5ActionSheetDialogStyle, KF5AppTheme, KF5FileListPopAnim and KF5Theme_audioDialog form
         * the one consecutive run in this group, 2131296494 to 2131296497.
         */
        public static final int KF5ActionSheetDialogStyle = 2131296494;
        public static final int KF5AppTheme = 2131296495;
        public static final int KF5FileListPopAnim = 2131296496;
        public static final int KF5Theme_audioDialog = 2131296497;
        /**
         * The lower-case style names are spaced unevenly, at 2131296671, 2131296673, 2131296674
         * and 2131296678, so none of them can be reached from another by a fixed step.
         */
        public static final int chat_content_date_style = 2131296671;
        public static final int kf5messagebox_style = 2131296673;
        public static final int kf5popwindow_anim_style = 2131296674;
        public static final int voice_record_style = 2131296678;
    }
}
