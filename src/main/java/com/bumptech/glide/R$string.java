/*
 * Maps string resource names to integer identifiers for Android resource lookup, one static int
 * field per string, grouped in this holder class. Callers read a field such as
 * R$string.abc_search_hint and pass the number to resource APIs to fetch the text. There is no
 * behaviour or shared mutable logic beyond the fields themselves.
 */
package com.bumptech.glide;

public final class R$string {
    /**
     * Each field is static but not final, so it is not a compile-time constant: callers read its
     * value from this class at run time rather than inlining it, and any code could reassign it.
     */
    public static int abc_action_bar_home_description = 0x7f140020;
    public static int abc_action_bar_up_description = 0x7f140021;
    public static int abc_action_menu_overflow_description = 0x7f140022;
    public static int abc_action_mode_done = 0x7f140023;
    public static int abc_activity_chooser_view_see_all = 0x7f140024;
    public static int abc_activitychooserview_choose_application = 0x7f140025;
    public static int abc_capital_off = 0x7f140026;
    public static int abc_capital_on = 0x7f140027;
    public static int abc_menu_alt_shortcut_label = 0x7f140028;
    public static int abc_menu_ctrl_shortcut_label = 0x7f140029;
    public static int abc_menu_delete_shortcut_label = 0x7f14002a;
    public static int abc_menu_enter_shortcut_label = 0x7f14002b;
    public static int abc_menu_function_shortcut_label = 0x7f14002c;
    public static int abc_menu_meta_shortcut_label = 0x7f14002d;
    public static int abc_menu_shift_shortcut_label = 0x7f14002e;
    public static int abc_menu_space_shortcut_label = 0x7f14002f;
    public static int abc_menu_sym_shortcut_label = 0x7f140030;
    public static int abc_prepend_shortcut_label = 0x7f140031;
    public static int abc_search_hint = 0x7f140032;
    public static int abc_searchview_description_clear = 0x7f140033;
    public static int abc_searchview_description_query = 0x7f140034;
    public static int abc_searchview_description_search = 0x7f140035;
    public static int abc_searchview_description_submit = 0x7f140036;
    public static int abc_searchview_description_voice = 0x7f140037;
    public static int abc_shareactionprovider_share_with = 0x7f140038;
    public static int abc_shareactionprovider_share_with_application = 0x7f140039;
    public static int abc_toolbar_collapse_description = 0x7f14003a;
    /**
     * The abc_ entries run consecutively, but these two values leave gaps, so no identifier can be
     * derived by offset from another.
     */
    public static int search_menu_title = 0x7f14054f;
    public static int status_bar_notification_info_overflow = 0x7f140665;

    /**
     * The private, empty constructor means the class is never instantiated; its fields are only
     * reached statically.
     */
    private R$string() {
    }
}
