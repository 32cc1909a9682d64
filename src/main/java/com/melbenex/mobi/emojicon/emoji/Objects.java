package com.melbenex.mobi.emojicon.emoji;

import android.os.Build;

import static com.melbenex.mobi.emojicon.emoji.Emojicon.fromChar;
import static com.melbenex.mobi.emojicon.emoji.Emojicon.fromChars;
import static com.melbenex.mobi.emojicon.emoji.Emojicon.fromCodePoint;

/**
 * Holds the emoji of the objects-and-activities set, in three tables keyed by Android API level.
 * Later tables add newer symbols, and each table has its own length and order. An index into one
 * table does not name the same symbol in another: DATA[0] is U+1F38D, while DATA_LOLLIPOP_TO_M[0]
 * and DATA_M[0] are both U+1F48C. Within this file the simple name Objects means this class, so
 * importing java.util.Objects here would clash with it.
 */
public class Objects {
    /**
     * Picks the table for the running device's API level. The returned value is the shared static
     * array itself, not a copy, so a caller that writes into it changes what every later call
     * returns. The three arrays are static fields and are built when the class initializes, before
     * this method can run. So this never returns null, and the first call builds all three tables,
     * not just the one it picks. A static field placed above the tables whose initializer called
     * this method would still see null, because static fields are set in textual order.
     */
    public static Emojicon[] getEmojiTableByPhoneVersion() {
        // LOLLIPOP_MR1 is API 22 and M is API 23, so the bands are: below 22 gets DATA, exactly 22
        // gets DATA_LOLLIPOP_TO_M, and 23 or higher gets DATA_M. Despite its name, the middle
        // table serves only API 22. A new table for a higher level would need its own branch
        // placed ahead of the final else, which now takes every level from 23 up.
        if     (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) return Objects.DATA;
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                                                                       return Objects.DATA_LOLLIPOP_TO_M;
        else                                                           return Objects.DATA_M;
    }

    public static final Emojicon[] DATA = new Emojicon[] {
            fromCodePoint(0x1f38d),
            fromCodePoint(0x1f49d),
            fromCodePoint(0x1f38e),
            fromCodePoint(0x1f392),
            fromCodePoint(0x1f393),
            fromCodePoint(0x1f38f),
            fromCodePoint(0x1f386),
            fromCodePoint(0x1f387),
            fromCodePoint(0x1f390),
            fromCodePoint(0x1f391),
            fromCodePoint(0x1f383),
            fromCodePoint(0x1f47b),
            fromCodePoint(0x1f385),
            fromCodePoint(0x1f384),
            fromCodePoint(0x1f381),
            fromCodePoint(0x1f38b),
            fromCodePoint(0x1f389),
            fromCodePoint(0x1f38a),
            fromCodePoint(0x1f388),
            fromCodePoint(0x1f38c),
            fromCodePoint(0x1f52e),
            fromCodePoint(0x1f3a5),
            fromCodePoint(0x1f4f7),
            fromCodePoint(0x1f4f9),
            fromCodePoint(0x1f4fc),
            fromCodePoint(0x1f4bf),
            fromCodePoint(0x1f4c0),
            fromCodePoint(0x1f4bd),
            fromCodePoint(0x1f4be),
            fromCodePoint(0x1f4bb),
            fromCodePoint(0x1f4f1),
            fromChar('\u260e'),
            fromCodePoint(0x1f4de),
            fromCodePoint(0x1f4df),
            fromCodePoint(0x1f4e0),
            fromCodePoint(0x1f4e1),
            fromCodePoint(0x1f4fa),
            fromCodePoint(0x1f4fb),
            fromCodePoint(0x1f508),
            fromCodePoint(0x1f509),
            fromCodePoint(0x1f50a),
            fromCodePoint(0x1f507),
            fromCodePoint(0x1f514),
            fromCodePoint(0x1f515),
            fromCodePoint(0x1f4e2),
            fromCodePoint(0x1f4e3),
            fromChar('\u23f3'),
            fromChar('\u231b'),
            fromChar('\u23f0'),
            fromChar('\u231a'),
            fromCodePoint(0x1f513),
            fromCodePoint(0x1f512),
            fromCodePoint(0x1f50f),
            fromCodePoint(0x1f510),
            fromCodePoint(0x1f511),
            fromCodePoint(0x1f50e),
            fromCodePoint(0x1f4a1),
            fromCodePoint(0x1f526),
            fromCodePoint(0x1f506),
            fromCodePoint(0x1f505),
            fromCodePoint(0x1f50c),
            fromCodePoint(0x1f50b),
            fromCodePoint(0x1f50d),
            fromCodePoint(0x1f6c1),
            fromCodePoint(0x1f6c0),
            fromCodePoint(0x1f6bf),
            fromCodePoint(0x1f6bd),
            fromCodePoint(0x1f527),
            fromCodePoint(0x1f529),
            fromCodePoint(0x1f528),
            fromCodePoint(0x1f6aa),
            fromCodePoint(0x1f6ac),
            fromCodePoint(0x1f4a3),
            fromCodePoint(0x1f52b),
            fromCodePoint(0x1f52a),
            fromCodePoint(0x1f48a),
            fromCodePoint(0x1f489),
            fromCodePoint(0x1f4b0),
            fromCodePoint(0x1f4b4),
            fromCodePoint(0x1f4b5),
            fromCodePoint(0x1f4b7),
            fromCodePoint(0x1f4b6),
            fromCodePoint(0x1f4b3),
            fromCodePoint(0x1f4b8),
            fromCodePoint(0x1f4f2),
            fromCodePoint(0x1f4e7),
            fromCodePoint(0x1f4e5),
            fromCodePoint(0x1f4e4),
            fromChar('\u2709'),
            fromCodePoint(0x1f4e9),
            fromCodePoint(0x1f4e8),
            fromCodePoint(0x1f4ef),
            fromCodePoint(0x1f4eb),
            fromCodePoint(0x1f4ea),
            fromCodePoint(0x1f4ec),
            fromCodePoint(0x1f4ed),
            fromCodePoint(0x1f4ee),
            fromCodePoint(0x1f4e6),
            fromCodePoint(0x1f4dd),
            fromCodePoint(0x1f4c4),
            fromCodePoint(0x1f4c3),
            fromCodePoint(0x1f4d1),
            fromCodePoint(0x1f4ca),
            fromCodePoint(0x1f4c8),
            fromCodePoint(0x1f4c9),
            fromCodePoint(0x1f4dc),
            fromCodePoint(0x1f4cb),
            fromCodePoint(0x1f4c5),
            fromCodePoint(0x1f4c6),
            fromCodePoint(0x1f4c7),
            fromCodePoint(0x1f4c1),
            fromCodePoint(0x1f4c2),
            fromChar('\u2702'),
            fromCodePoint(0x1f4cc),
            fromCodePoint(0x1f4ce),
            fromChar('\u2712'),
            fromChar('\u270F'),
            fromCodePoint(0x1f4cf),
            fromCodePoint(0x1f4d0),
            fromCodePoint(0x1f4d5),
            fromCodePoint(0x1f4d7),
            fromCodePoint(0x1f4d8),
            fromCodePoint(0x1f4d9),
            fromCodePoint(0x1f4d3),
            fromCodePoint(0x1f4d4),
            fromCodePoint(0x1f4d2),
            fromCodePoint(0x1f4da),
            fromCodePoint(0x1f4d6),
            fromCodePoint(0x1f516),
            fromCodePoint(0x1f4db),
            fromCodePoint(0x1f52c),
            fromCodePoint(0x1f52d),
            fromCodePoint(0x1f4f0),
            fromCodePoint(0x1f3a8),
            fromCodePoint(0x1f3ac),
            fromCodePoint(0x1f3a4),
            fromCodePoint(0x1f3a7),
            fromCodePoint(0x1f3bc),
            fromCodePoint(0x1f3b5),
            fromCodePoint(0x1f3b6),
            fromCodePoint(0x1f3b9),
            fromCodePoint(0x1f3bb),
            fromCodePoint(0x1f3ba),
            fromCodePoint(0x1f3b7),
            fromCodePoint(0x1f3b8),
            fromCodePoint(0x1f47e),
            fromCodePoint(0x1f3ae),
            fromCodePoint(0x1f0cf),
            fromCodePoint(0x1f3b4),
            fromCodePoint(0x1f004),
            fromCodePoint(0x1f3b2),
            fromCodePoint(0x1f3af),
            fromCodePoint(0x1f3c8),
            fromCodePoint(0x1f3c0),
            fromChar('\u26bd'),
            fromChar('\u26be'),
            fromCodePoint(0x1f3be),
            fromCodePoint(0x1f3b1),
            fromCodePoint(0x1f3c9),
            fromCodePoint(0x1f3b3),
            fromChar('\u26f3'),
            fromCodePoint(0x1f6b5),
            fromCodePoint(0x1f6b4),
            fromCodePoint(0x1f3c1),
            fromCodePoint(0x1f3c7),
            fromCodePoint(0x1f3c6),
            fromCodePoint(0x1f3bf),
            fromCodePoint(0x1f3c2),
            fromCodePoint(0x1f3ca),
            fromCodePoint(0x1f3c4),
            fromCodePoint(0x1f3a3),
            fromChar('\u2615'),
            fromCodePoint(0x1f375),
            fromCodePoint(0x1f376),
            fromCodePoint(0x1f37c),
            fromCodePoint(0x1f37a),
            fromCodePoint(0x1f37b),
            fromCodePoint(0x1f378),
            fromCodePoint(0x1f379),
            fromCodePoint(0x1f377),
            fromCodePoint(0x1f374),
            fromCodePoint(0x1f355),
            fromCodePoint(0x1f354),
            fromCodePoint(0x1f35f),
            fromCodePoint(0x1f357),
            fromCodePoint(0x1f356),
            fromCodePoint(0x1f35d),
            fromCodePoint(0x1f35b),
            fromCodePoint(0x1f364),
            fromCodePoint(0x1f371),
            fromCodePoint(0x1f363),
            fromCodePoint(0x1f365),
            fromCodePoint(0x1f359),
            fromCodePoint(0x1f358),
            fromCodePoint(0x1f35a),
            fromCodePoint(0x1f35c),
            fromCodePoint(0x1f372),
            fromCodePoint(0x1f362),
            fromCodePoint(0x1f361),
            fromCodePoint(0x1f373),
            fromCodePoint(0x1f35e),
            fromCodePoint(0x1f369),
            fromCodePoint(0x1f36e),
            fromCodePoint(0x1f366),
            fromCodePoint(0x1f368),
            fromCodePoint(0x1f367),
            fromCodePoint(0x1f382),
            fromCodePoint(0x1f370),
            fromCodePoint(0x1f36a),
            fromCodePoint(0x1f36b),
            fromCodePoint(0x1f36c),
            fromCodePoint(0x1f36d),
            fromCodePoint(0x1f36f),
            fromCodePoint(0x1f34e),
            fromCodePoint(0x1f34f),
            fromCodePoint(0x1f34a),
            fromCodePoint(0x1f34b),
            fromCodePoint(0x1f352),
            fromCodePoint(0x1f347),
            fromCodePoint(0x1f349),
            fromCodePoint(0x1f353),
            fromCodePoint(0x1f351),
            fromCodePoint(0x1f348),
            fromCodePoint(0x1f34c),
            fromCodePoint(0x1f350),
            fromCodePoint(0x1f34d),
            fromCodePoint(0x1f360),
            fromCodePoint(0x1f346),
            fromCodePoint(0x1f345),
            fromCodePoint(0x1f33d),
    };

    public static final Emojicon[] DATA_LOLLIPOP_TO_M = new Emojicon[] {
            fromChars("\uD83D\uDC8C"), //emoji_ic_love_letter_pack_category
            fromChars("\uD83D\uDCA3"), //ic_bomb
            fromChars("\uD83D\uDC8E"), //ic_gem_stone
            fromChars("\uD83D\uDDFF"), //ic_moyai
            fromChars("\uD83D\uDC88"), //emoji_ic_pole
            fromChars("\uD83D\uDEAA"), //ic_door
            fromChars("\uD83D\uDEBD"), //emoji_ic_toliet
            fromChars("\uD83D\uDEBF"), //ic_shower
            fromChars("\uD83D\uDEC1"), //ic_bathtub
            fromChars("\u231B"),   //emoji_ic_hour_glass
            fromChars("\u23F3"),   //emoji_ic_hour_glass_not
            fromChars("\u231A"),   //emoji_ic_watch
            fromChars("\u23F0"),   //emoji_ic_alarm_clock
            fromChars("\uD83C\uDF88"), //emoji_ic_balloon
            fromChars("\uD83C\uDF89"), //ic_tada
            fromChars("\uD83C\uDF8A"), //emoji_ic_confetti_ball
            fromChars("\uD83C\uDF8C"), //ic_crossedflags
            fromChars("\uD83C\uDF8E"), //ic_dolls
            fromChars("\uD83C\uDF8F"), //ic_carpstreamer
            fromChars("\uD83C\uDF90"), //ic_wind_chime_2
            fromChars("\uD83C\uDF80"), //ic_ribbon
            fromChars("\uD83C\uDF81"), //ic_gift
            fromChars("\uD83D\uDCEF"), //ic_postal_horn
            fromChars("\uD83D\uDCFB"), //ic_radio
            fromChars("\uD83D\uDCF1"), //ic_calling
            fromChars("\uD83D\uDCF2"), //emoji_ic_incoming_call
            fromChars("\uD83D\uDCDE"), //ic_phone_receiver
            fromChars("\uD83D\uDCDF"), //emoji_ic_pager
            fromChars("\uD83D\uDCE0"), //emoji_ic_fax_machine_category
            fromChars("\uD83D\uDD0B"), //emoji_ic_battery
            fromChars("\uD83D\uDD0C"), //emoji_ic_electric_plug_category
            fromChars("\uD83D\uDCBB"), //ic_minicomputer_2
            fromChars("\uD83D\uDCBD"), //ic_floppy_disk_2
            fromChars("\uD83D\uDCBE"), //ic_cd_2
            fromChars("\uD83D\uDCBF"), //ic_dvd
            fromChars("\uD83D\uDCC0"), //ic_dvd_2
            fromChars("\uD83C\uDFA5"), //ic_film_frames
            fromChars("\uD83D\uDCFA"), //ic_tv
            fromChars("\uD83D\uDCF7"), //ic_ic_compact_camera
            fromChars("\uD83D\uDCF9"), //ic_movie_camera
            fromChars("\uD83D\uDCFC"), //ic_vhs
            fromChars("\uD83D\uDD0D"), //ic_magnifying_glass
            fromChars("\uD83D\uDD0E"), //ic_mag
            fromChars("\uD83D\uDD2C"), //ic_science
            fromChars("\uD83D\uDD2D"), //ic_telescope
            fromChars("\uD83D\uDCE1"), //ic_satellite
            fromChars("\uD83D\uDCA1"), //emoji_ic_lightbulb
            fromChars("\uD83D\uDD26"), //emoji_ic_flashlight
            fromChars("\uD83C\uDFEE"), //emoji_ic_diwali
            fromChars("\uD83D\uDCD4"), //ic_notebook_with_decorative_cover
            fromChars("\uD83D\uDCD5"), //ic_closed_book
            fromChars("\uD83D\uDCD6"), //ic_book
            fromChars("\uD83D\uDCD7"), //emoji_ic_green_book
            fromChars("\uD83D\uDCD8"), //emoji_ic_blue_book
            fromChars("\uD83D\uDCD9"), //emoji_ic_orange_book
            fromChars("\uD83D\uDCDA"), //emoji_ic_books
            fromChars("\uD83D\uDCD3"), //ic_notebook
            fromChars("\uD83D\uDCC3"), //ic_page_with_curl
            fromChars("\uD83D\uDCDC"), //ic_scroll
            fromChars("\uD83D\uDCC4"), //ic_page_facing_up
            fromChars("\uD83D\uDCF0"), //ic_newspaper_2
            fromChars("\uD83D\uDCD1"), //ic_bookmark_tabs
            fromChars("\uD83D\uDD16"), //ic_bookmark
            fromChars("\uD83D\uDCB0"), //ic_moneybag
            fromChars("\uD83D\uDCB4"), //emoji_ic_yen_bill
            fromChars("\uD83D\uDCB5"), //ic_dollar_bill
            fromChars("\uD83D\uDCB6"), //emoji_ic_euro_bill
            fromChars("\uD83D\uDCB7"), //emoji_ic_ponud_bill
            fromChars("\uD83D\uDCB8"), //ic_money_with_wings
            fromChars("\uD83D\uDCB3"), //ic_ic_credit_card
            fromChars("\uD83D\uDCE7"), //ic_envelope
            fromChars("\uD83D\uDCE8"), //ic_incoming_envelope
            fromChars("\uD83D\uDCE9"), //ic_e_mail
            fromChars("\uD83D\uDCE4"), //ic_outbox_tray
            fromChars("\uD83D\uDCE5"), //ic_inbox_tray
            fromChars("\uD83D\uDCE6"), //ic_package
            fromChars("\uD83D\uDCEB"), //ic_email
            fromChars("\uD83D\uDCEA"), //ic_mailbox
            fromChars("\uD83D\uDCEC"), //ic_mailbox_with_mail
            fromChars("\uD83D\uDCED"), //ic_mailbox_with_no_mail
            fromChars("\uD83D\uDCEE"), //emoji_ic_postbox
            fromChars("\uD83D\uDCDD"), //ic_memo
            fromChars("\uD83D\uDCC1"), //ic_file_folder
            fromChars("\uD83D\uDCC2"), //ic_open_file_folder
            fromChars("\uD83D\uDCC5"), //ic_calendar
            fromChars("\uD83D\uDCC6"), //ic_calling_2
            fromChars("\uD83D\uDCC7"), //ic_card_index
            fromChars("\uD83D\uDCC8"), //ic_chart_with_upwards_trend
            fromChars("\uD83D\uDCC9"), //ic_chart_with_downwards_trend
            fromChars("\uD83D\uDCCA"), //ic_bar_chart
            fromChars("\uD83D\uDCCB"), //ic_clipboard
            fromChars("\uD83D\uDCCC"), //ic_pushpin
            fromChars("\uD83D\uDCCD"), //ic_round_pushpin
            fromChars("\uD83D\uDCCE"), //ic_paperclip
            fromChars("\uD83D\uDCCF"), //ic_straight_ruler
            fromChars("\uD83D\uDCD0"), //ic_triangular_ruler
            fromChars("\uD83D\uDD12"), //ic_closed_lock_with_key
            fromChars("\uD83D\uDD13"), //ic_unlock
            fromChars("\uD83D\uDD0F"), //ic_lock_with_ink_pen
            fromChars("\uD83D\uDD10"), //ic_closed_lock_with_key
            fromChars("\uD83D\uDD11"), //ic_key
            fromChars("\uD83D\uDD28"), //ic_hammer
            fromChars("\uD83D\uDD27"), //ic_wrench
            fromChars("\uD83D\uDD29"), //emoji_ic_nut_and_bolt_category
            fromChars("\uD83D\uDD17"), //ic_link
            fromChars("\uD83D\uDC89"), //ic_syringe
            fromChars("\uD83D\uDC8A"), //ic_pill
            fromChars("\uD83D\uDD2A"), //ic_knife
            fromChars("\uD83D\uDD2B"), //ic_pistol
            fromChars("\uD83D\uDEAC"), //ic_smoking
            fromChars("\uD83D\uDEA9"), //emoji_ic_jp_red
            fromChars("\uD83D\uDD2E"), //ic_crystal_ball
            fromChars("\uD83D\uDC7E"), //ic_alien
            fromChars("\uD83C\uDFAA"), //ic_circus_tent
            fromChars("\uD83C\uDFAD"), //ic_drama
            fromChars("\uD83C\uDFA8"), //ic_palette
            fromChars("\uD83C\uDFB0"), //ic_slot_machine
            fromChars("\uD83D\uDEA3"), //ic_rowboat
            fromChars("\uD83D\uDEC0"), //ic_bathtub
            fromChars("\uD83C\uDFAF"), //ic_dart
            fromChars("\uD83C\uDFAB"), //emoji_ic_ticket_2
            fromChars("\uD83C\uDFC0"), //emoji_ic_basketball_and_hoop
            fromChars("\uD83C\uDFC8"), //emoji_ic_football_americal
            fromChars("\uD83C\uDFC9"), //emoji_ic_rugby_football
            fromChars("\uD83C\uDFBE"), //ic_tennis_racquet_and_ball
            fromChars("\uD83C\uDFB1"), //ic_pool_ball
            fromChars("\uD83C\uDFB3"), //ic_bowling
            fromChars("\u26F3"), //emoji_ic_golf_with_flag
            fromChars("\uD83C\uDFA3"), //emoji_ic_fishing_pole_and_fish
            fromChars("\uD83C\uDFBD"), //ic_running_shirt_with_sash
            fromChars("\uD83C\uDFBF"), //ic_ski_and_ski_boot
            fromChars("\uD83C\uDFC2"), //emoji_ic_snowboarder
            fromChars("\uD83C\uDFC4"), //ic_surfer
            fromChars("\uD83C\uDFC7"), //emoji_ic_horse_racing
            fromChars("\uD83C\uDFCA"), //ic_swimmer
            fromChars("\uD83D\uDEB4"), //ic_bicyclist
            fromChars("\uD83D\uDEB5"), //emoji_ic_mountain_bicyclist
            fromChars("\uD83C\uDFC6"), //ic_trophy
            fromChars("\uD83C\uDFAE"), //ic_vv_game
            fromChars("\uD83C\uDFB2"), //ic_game_die
            fromChars("\uD83C\uDFB7"), //ic_saxophone
            fromChars("\uD83C\uDFB8"), //ic_guitar
            fromChars("\uD83C\uDFBA"), //ic_trumpet
            fromChars("\uD83C\uDFBB"), //ic_violin
            fromChars("\uD83C\uDFAC"), //emoji_ic_clapper_board
            fromChars(""),
            fromChars("\uD83C\uDF47"), //ic_grapes
            fromChars("\uD83C\uDF48"), //ic_melon
            fromChars("\uD83C\uDF49"), //ic_watermelon
            fromChars("\uD83C\uDF4A"), //ic_tangerine
            fromChars("\uD83C\uDF4B"), //ic_lemon
            fromChars("\uD83C\uDF4C"), //ic_banana
            fromChars("\uD83C\uDF4D"), //ic_pineapple
            fromChars("\uD83C\uDF4E"), //ic_red_apple
            fromChars("\uD83C\uDF4F"), //ic_green_apple
            fromChars("\uD83C\uDF50"), //ic_pear
            fromChars("\uD83C\uDF51"), //ic_peach
            fromChars("\uD83C\uDF52"), //ic_cherries
            fromChars("\uD83C\uDF53"), //ic_strawberrt
            fromChars("\uD83C\uDF45"), //ic_tomato
            fromChars("\uD83C\uDF46"), //ic_aubergine
            fromChars("\uD83C\uDF3D"), //emoji_ic_ear_of_maize
            fromChars("\uD83C\uDF44"), //ic_mushroom
            fromChars("\uD83C\uDF30"), //ic_chestnuts
            fromChars("\uD83C\uDF5E"), //ic_bread
            fromChars("\uD83C\uDF56"), //ic_meat_on_bone
            fromChars("\uD83C\uDF57"), //ic_poultry_leg
            fromChars("\uD83C\uDF54"), //ic_hamburger
            fromChars("\uD83C\uDF5F"), //ic_french_fries
            fromChars("\uD83C\uDF55"), //ic_pizza
            fromChars("\uD83C\uDF72"), //ic_pot_of_food
            fromChars("\uD83C\uDF71"), //emoji_ic_bento_box
            fromChars("\uD83C\uDF58"), //emoji_ic_rice_cracker
            fromChars("\uD83C\uDF59"), //emoji_ic_rice_ball
            fromChars("\uD83C\uDF5A"), //ic_cooked_rice
            fromChars("\uD83C\uDF5B"), //ic_curry_rice
            fromChars("\uD83C\uDF5C"), //ic_steaming_bowl
            fromChars("\uD83C\uDF5D"), //ic_spaghetti
            fromChars("\uD83C\uDF60"), //ic_roasted_sweet_potato
            fromChars("\uD83C\uDF62"), //emoji_ic_oden
            fromChars("\uD83C\uDF63"), //ic_sushi
            fromChars("\uD83C\uDF64"), //ic_fried_shrimp
            fromChars("\uD83C\uDF65"), //emoji_ic_fish_cake_with_swirl_design
            fromChars("\uD83C\uDF61"), //ic_dango
            fromChars("\uD83C\uDF66"), //ic_soft_ice_cream
            fromChars("\uD83C\uDF67"), //ic_shaved_ice
            fromChars("\uD83C\uDF68"), //ic_ice_cream
            fromChars("\uD83C\uDF69"), //ic_doughnut
            fromChars("\uD83C\uDF6A"), //ic_cookie
            fromChars("\uD83C\uDF82"), //ic_birthday_cake
            fromChars("\uD83C\uDF70"), //ic_shortcake
            fromChars("\uD83C\uDF6B"), //ic_chocolate_bar
            fromChars("\uD83C\uDF6C"), //ic_candy
            fromChars("\uD83C\uDF6D"), //ic_lollipop
            fromChars("\uD83C\uDF6E"), //ic_custard
            fromChars("\uD83C\uDF6F"), //ic_honey_pot
            fromChars("\uD83C\uDF7C"), //emoji_ic_baby_bottle
            fromChars("\u2615"), //ic_hotbeverage
            fromChars("\uD83C\uDF75"), //ic_tea_cup_without_handle
            fromChars("\uD83C\uDF76"), //ic_tea_cup_without_handle_with_sake
            fromChars("\uD83C\uDF77"), //ic_wine_glass_with_red_wine
            fromChars("\uD83C\uDF78"), //ic_cocktail_glass
            fromChars("\uD83C\uDF79"), //ic_tropical_drink
            fromChars("\uD83C\uDF7A"), //ic_beer
            fromChars("\uD83C\uDF7B"), //ic_two_beers
            fromChars("\uD83C\uDF74"), //ic_fork_and_knife_with_plate
            fromChars("\uD83C\uDF73")  //ic_cooking
    };

    public static final Emojicon[] DATA_M = new Emojicon[] {
            fromChars("\uD83D\uDC8C"), //emoji_ic_love_letter_pack_category	U+1F48C	Hearts
            fromChars("\uD83D\uDCA3"), //ic_bomb	U+1F4A3	Food & Drink
            fromChars("\uD83D\uDD73"), //emoji_ic_hole_category	U+1F573	Tools & Home
            fromChars("\uD83D\uDECD"), //emoji_ic_shopping_bags_category	U+1F6CD	Travel & Places
            fromChars("\uD83D\uDCFF"), //emoji_ic_pray_for_luck_category	U+1F4FF	Objects
            fromChars("\uD83D\uDC8E"), //ic_gem_stone	U+1F48E	Hearts
            fromChars("\uD83C\uDFFA"), //emoji_ic_jug_category	U+1F3FA	Food
            fromChars("\uD83D\uDDFA"), //emoji_ic_map_of_the_world_category	U+1F5FA	Travel & Places
            fromChars("\uD83D\uDDFF"), //ic_moyai	U+1F5FF	Travel & Places
            fromChars("\uD83D\uDC88"), //emoji_ic_pole	U+1F488	Symbols
            fromChars("\uD83D\uDDBC"), //emoji_ic_framed_picture_category	U+1F5BC	LC Roman Emoji (trimmed)
            fromChars("\uD83D\uDEE2"), //emoji_ic_oil_drum_category	U+1F6E2	Travel & Places
            fromChars("\uD83D\uDECE"), //emoji_ic_bellhop_bell_category	U+1F6CE	Objects
            fromChars("\uD83D\uDEAA"), //ic_door	U+1F6AA	People
            fromChars("\uD83D\uDECC"), //emoji_ic_sleeping_accommodation_category	U+1F6CC	Travel & Places
            fromChars("\uD83D\uDECF"), //emoji_ic_bed_category	U+1F6CF	LC Roman Emoji (trimmed)
            fromChars("\uD83D\uDECB"), //emoji_ic_couch_and_lamp_category	U+1F6CB	LC Roman Emoji (trimmed)
            fromChars("\uD83D\uDEBD"), //emoji_ic_toliet	U+1F6BD	Objects
            fromChars("\uD83D\uDEBF"), //ic_shower	U+1F6BF	Objects
            fromChars("\uD83D\uDEC1"), //ic_bathtub	U+1F6C1	Objects
            fromChars("\u231B"),   //emoji_ic_hour_glass	U+231B	Objects
            fromChars("\u23F3"),   //emoji_ic_hour_glass_not	U+23F3	Objects
            fromChars("\u231A"),   //emoji_ic_watch	U+231A	Objects
            fromChars("\u23F0"),   //emoji_ic_alarm_clock	U+23F0	Objects
            fromChars("\uD83D\uDD70"), //emoji_ic_clock_six_clock_category	U+1F570	Objects
            fromChars("\uD83C\uDF21"), //emoji_ic_thermometer_category	U+1F321	LC Roman Emoji (trimmed)
            fromChars("\uD83C\uDF88"), //emoji_ic_balloon	U+1F388	Objects
            fromChars("\uD83C\uDF89"), //ic_tada	U+1F389	Objects
            fromChars("\uD83C\uDF8A"), //emoji_ic_confetti_ball	U+1F38A	Objects
            fromChars("\uD83C\uDF8C"), //ic_crossedflags	U+1F38C	Objects
            fromChars("\uD83C\uDF8E"), //ic_dolls	U+1F38E	Objects
            fromChars("\uD83C\uDF8F"), //ic_carpstreamer	U+1F38F	Objects
            fromChars("\uD83C\uDF90"), //ic_wind_chime_2	U+1F390	Objects
            fromChars("\uD83C\uDF80"), //ic_ribbon	U+1F380	Objects
            fromChars("\uD83C\uDF81"), //ic_gift	U+1F381	Objects
            fromChars("\uD83C\uDF9E"), //emoji_ic_reminder_ribbon_category	U+1F39E	LC Roman Emoji (trimmed)
            fromChars("\uD83C\uDFF7"), //emoji_ic_label_category	U+1F3F7	LC Roman Emoji (trimmed)
            fromChars("\uD83D\uDD79"), //emoji_ic_joystick_category	U+1F579	Objects
            fromChars("\uD83D\uDCEF"), //ic_postal_horn	U+1F4EF	Objects
            fromChars("\uD83C\uDF99"), //emoji_ic_studio_microphone_category	U+1F399	LC Roman Emoji (trimmed)
            fromChars("\uD83C\uDF9A"), //emoji_ic_level_slider_category	U+1F39A	LC Roman Emoji (trimmed)
            fromChars("\uD83C\uDF9B"), //emoji_ic_control_knobs_category	U+1F39B	LC Roman Emoji (trimmed)
            fromChars("\uD83D\uDCFB"), //ic_radio	U+1F4FB	Objects
            fromChars("\uD83D\uDCF1"), //ic_calling	U+1F4F1	LC Symbol 1:1
            fromChars("\uD83D\uDCF2"), //emoji_ic_incoming_call	U+1F4F2	LC Symbol 1:1
            fromChars("\u260E\uFE0F"), //emoji_ic_phone_handset	U+260E	LC Symbol 1:1
            fromChars("\uD83D\uDCDE"), //ic_phone_receiver	U+1F4DE	Objects
            fromChars("\uD83D\uDCDF"), //emoji_ic_pager	U+1F4DF	LC Symbol 1:1
            fromChars("\uD83D\uDCE0"), //emoji_ic_fax_machine_category	U+1F4E0	LC Symbol 1:1
            fromChars("\uD83D\uDD0B"), //emoji_ic_battery	U+1F50B	Objects
            fromChars("\uD83D\uDD0C"), //emoji_ic_electric_plug_category	U+1F50C	Objects
            fromChars("\uD83D\uDCBB"), //ic_minicomputer_2	U+1F4BB	Objects
            fromChars("\uD83D\uDDA5"), //emoji_ic_desktop_computer	U+1F5A5	LC Symbol 1:1
            fromChars("\uD83D\uDDA8"), //emoji_ic_printer	U+1F5A8	LC Symbol 1:1
            fromChars("\uD83D\uDDB1"), //emoji_ic_computer_mouse	U+1F5B1	LC Symbol 1:1
            fromChars("\uD83D\uDDB2"), //emoji_ic_trackball	U+1F5B2	LC Symbol 1:1
            fromChars("\uD83D\uDCBD"), //ic_floppy_disk_2	U+1F4BD	Objects
            fromChars("\uD83D\uDCBE"), //ic_cd_2	U+1F4BE	Objects
            fromChars("\uD83D\uDCBF"), //ic_dvd	U+1F4BF	Objects
            fromChars("\uD83D\uDCC0"), //ic_dvd_2	U+1F4C0	Objects
            fromChars("\uD83C\uDFA5"), //ic_film_frames	U+1F3A5	Objects
            fromChars("\uD83D\uDCFD"), //emoji_ic_film_projector_category	U+1F4FD	LC Symbol 1:1
            fromChars("\uD83D\uDCFA"), //ic_tv	U+1F4FA	Objects
            fromChars("\uD83D\uDCF7"), //ic_ic_compact_camera	U+1F4F7	Objects
            fromChars("\uD83D\uDCF8"), //emoji_ic_camera	U+1F4F8	LC Symbol 1:1
            fromChars("\uD83D\uDCF9"), //ic_movie_camera	U+1F4F9	Objects
            fromChars("\uD83D\uDCFC"), //ic_vhs	U+1F4FC	Objects
            fromChars("\uD83D\uDD0D"), //ic_magnifying_glass	U+1F50D	Objects
            fromChars("\uD83D\uDD0E"), //ic_mag	U+1F50E	Objects
            fromChars("\uD83D\uDD2C"), //ic_science	U+1F52C	Objects
            fromChars("\uD83D\uDD2D"), //ic_telescope	U+1F52D	Objects
            fromChars("\uD83D\uDCE1"), //ic_satellite	U+1F4E1	Objects
            fromChars("\uD83D\uDD6F"), //emoji_ic_candle	U+1F56F	LC Symbol 1:1
            fromChars("\uD83D\uDCA1"), //emoji_ic_lightbulb	U+1F4A1	Objects
            fromChars("\uD83D\uDD26"), //emoji_ic_flashlight	U+1F526	Objects
            fromChars("\uD83C\uDFEE"), //emoji_ic_diwali	U+1F3EE	Objects
            fromChars("\uD83D\uDCD4"), //ic_notebook_with_decorative_cover	U+1F4D4	Objects
            fromChars("\uD83D\uDCD5"), //ic_closed_book	U+1F4D5	Objects
            fromChars("\uD83D\uDCD6"), //ic_book	U+1F4D6	Objects
            fromChars("\uD83D\uDCD7"), //emoji_ic_green_book	U+1F4D7	Objects
            fromChars("\uD83D\uDCD8"), //emoji_ic_blue_book	U+1F4D8	Objects
            fromChars("\uD83D\uDCD9"), //emoji_ic_orange_book	U+1F4D9	Objects
            fromChars("\uD83D\uDCDA"), //emoji_ic_books	U+1F4DA	Objects
            fromChars("\uD83D\uDCD3"), //ic_notebook	U+1F4D3	Objects
            fromChars("\uD83D\uDCC3"), //ic_page_with_curl	U+1F4C3	Objects
            fromChars("\uD83D\uDCDC"), //ic_scroll	U+1F4DC	Objects
            fromChars("\uD83D\uDCC4"), //ic_page_facing_up	U+1F4C4	Objects
            fromChars("\uD83D\uDCF0"), //ic_newspaper_2	U+1F4F0	Objects
            fromChars("\uD83D\uDDDE"), //emoji_ic_rolled_up_newspaper_category	U+1F5DE	LC Symbol 1:1
            fromChars("\uD83D\uDCD1"), //ic_bookmark_tabs	U+1F4D1	Objects
            fromChars("\uD83D\uDD16"), //ic_bookmark	U+1F516	Objects
            fromChars("\uD83D\uDCB0"), //ic_moneybag	U+1F4B0	Objects
            fromChars("\uD83D\uDCB4"), //emoji_ic_yen_bill	U+1F4B4	Objects
            fromChars("\uD83D\uDCB5"), //ic_dollar_bill	U+1F4B5	Objects
            fromChars("\uD83D\uDCB6"), //emoji_ic_euro_bill	U+1F4B6	Objects
            fromChars("\uD83D\uDCB7"), //emoji_ic_ponud_bill	U+1F4B7	Objects
            fromChars("\uD83D\uDCB8"), //ic_money_with_wings	U+1F4B8	Objects
            fromChars("\uD83D\uDCB3"), //ic_ic_credit_card	U+1F4B3	Objects
            fromChars("\uD83D\uDCE7"), //ic_envelope	U+1F4E7	Objects
            fromChars("\uD83D\uDCE8"), //ic_incoming_envelope	U+1F4E8	Objects
            fromChars("\uD83D\uDCE9"), //ic_e_mail	U+1F4E9	Objects
            fromChars("\uD83D\uDCE4"), //ic_outbox_tray	U+1F4E4	Objects
            fromChars("\uD83D\uDCE5"), //ic_inbox_tray	U+1F4E5	Objects
            fromChars("\uD83D\uDCE6"), //ic_package	U+1F4E6	Objects
            fromChars("\uD83D\uDCEB"), //ic_email	U+1F4EB	Objects
            fromChars("\uD83D\uDCEA"), //ic_mailbox	U+1F4EA	Objects
            fromChars("\uD83D\uDCEC"), //ic_mailbox_with_mail	U+1F4EC	Objects
            fromChars("\uD83D\uDCED"), //ic_mailbox_with_no_mail	U+1F4ED	Objects
            fromChars("\uD83D\uDCEE"), //emoji_ic_postbox	U+1F4EE	Objects
            fromChars("\uD83D\uDDF3"), //emoji_ic_ballot_box_with_ballot	U+1F5F3	LC Symbol 1:1
            fromChars("\uD83D\uDD8B"), //emoji_ic_lower_left_ballpoint_pen	U+1F58B	LC Symbol 1:1
            fromChars("\uD83D\uDD8A"), //emoji_ic_lower_left_fountain_pen	U+1F58A	LC Symbol 1:1
            fromChars("\uD83D\uDD8C"), //emoji_ic_lower_left_paintbrush	U+1F58C	LC Symbol 1:1
            fromChars("\uD83D\uDD8D"), //emoji_ic_lower_left_crayon	U+1F58D	LC Symbol 1:1
            fromChars("\uD83D\uDCDD"), //ic_memo	U+1F4DD	Objects
            fromChars("\uD83D\uDCC1"), //ic_file_folder	U+1F4C1	Objects
            fromChars("\uD83D\uDCC2"), //ic_open_file_folder	U+1F4C2	Objects
            fromChars("\uD83D\uDDC2"), //emoji_ic_card_index_dividers	U+1F5C2	LC Symbol 1:1
            fromChars("\uD83D\uDCC5"), //ic_calendar	U+1F4C5	Objects
            fromChars("\uD83D\uDCC6"), //ic_calling_2	U+1F4C6	Objects
            fromChars("\uD83D\uDDD2"), //emoji_ic_spiral_note_pad_category	U+1F5D2	LC Symbol 1:1
            fromChars("\uD83D\uDDD3"), //emoji_ic_spiral_shoppint_list	U+1F5D3	LC Symbol 1:1
            fromChars("\uD83D\uDCC7"), //ic_card_index	U+1F4C7	Objects
            fromChars("\uD83D\uDCC8"), //ic_chart_with_upwards_trend	U+1F4C8	Objects
            fromChars("\uD83D\uDCC9"), //ic_chart_with_downwards_trend	U+1F4C9	Objects
            fromChars("\uD83D\uDCCA"), //ic_bar_chart	U+1F4CA	Objects
            fromChars("\uD83D\uDCCB"), //ic_clipboard	U+1F4CB	Objects
            fromChars("\uD83D\uDCCC"), //ic_pushpin	U+1F4CC	Objects
            fromChars("\uD83D\uDCCD"), //ic_round_pushpin	U+1F4CD	Objects
            fromChars("\uD83D\uDCCE"), //ic_paperclip	U+1F4CE	Objects
            fromChars("\uD83D\uDD87"), //ic_linked_paperclip	U+1F587	LC Symbol 1:1
            fromChars("\uD83D\uDCCF"), //ic_straight_ruler	U+1F4CF	Objects
            fromChars("\uD83D\uDCD0"), //ic_triangular_ruler	U+1F4D0	Objects
            fromChars("\uD83D\uDDC3"), //emoji_ic_card_file_box_category	U+1F5C3	LC Symbol 1:1
            fromChars("\uD83D\uDDC4"), //emoji_ic_filing_cabinet_category	U+1F5C4	LC Symbol 1:1
            fromChars("\uD83D\uDDD1"), //emoji_ic_wastebasket	U+1F5D1	LC Symbol 1:1
            fromChars("\uD83D\uDD12"), //ic_closed_lock_with_key	U+1F512	Objects
            fromChars("\uD83D\uDD13"), //ic_unlock	U+1F513	Objects
            fromChars("\uD83D\uDD0F"), //ic_lock_with_ink_pen	U+1F50F	Objects
            fromChars("\uD83D\uDD10"), //ic_closed_lock_with_key	U+1F510	Objects
            fromChars("\uD83D\uDD11"), //ic_key	U+1F511	Objects
            fromChars("\uD83D\uDD28"), //ic_hammer	U+1F528	Objects
            fromChars("\uD83D\uDEE0"), //emoji_ic_hammer_and_wrench_category	U+1F6E0	LC Symbol 1:1
            fromChars("\uD83D\uDD27"), //ic_wrench	U+1F527	Objects
            fromChars("\uD83D\uDD29"), //emoji_ic_nut_and_bolt_category	U+1F529	Objects
            fromChars("\uD83D\uDDDC"), //ic_clamp	U+1F5DC	LC Symbol 1:1
            fromChars("\uD83D\uDD17"), //ic_link	U+1F517	Objects
            fromChars("\uD83D\uDC89"), //ic_syringe	U+1F489	Objects
            fromChars("\uD83D\uDC8A"), //ic_pill	U+1F48A	Objects
            fromChars("\uD83D\uDDE1"), //emoji_ic_dagger	U+1F5E1	LC Symbol 1:1
            fromChars("\uD83D\uDD2A"), //ic_knife	U+1F52A	Objects
            fromChars("\uD83D\uDD2B"), //ic_pistol	U+1F52B	Objects
            fromChars("\uD83D\uDEE1"), //emoji_ic_shield_category	U+1F6E1	LC Symbol 1:1
            fromChars("\uD83D\uDEAC"), //ic_smoking	U+1F6AC	Objects
            fromChars("\uD83C\uDFF3"), //emoji_ic_white_flag_category	U+1F3F3	LC Symbol 1:1
            fromChars("\uD83C\uDFF4"), //emoji_ic_black_flag_category	U+1F3F4	LC Symbol 1:1
            fromChars("\uD83D\uDEA9"), //emoji_ic_jp_yellow	U+1F6A9	Symbols
            fromChars("\uD83D\uDD2E"), //ic_crystal_ball	U+1F52E	Objects
            fromChars("\uD83D\uDD74"), //emoji_ic_man_in_suit_levitating_category	U+1F574	LC Symbol 1:1
            fromChars("\uD83D\uDC7E"), //ic_alien	U+1F47E	Objects
            fromChars("\uD83C\uDFF5"), //emoji_ic_rosette_category	U+1F3F5	LC Symbol 1:1
            fromChars("\uD83C\uDFAA"), //ic_circus_tent	U+1F3AA	Objects
            fromChars("\uD83C\uDFAD"), //ic_drama	U+1F3AD	Objects
            fromChars("\uD83C\uDFA8"), //ic_palette	U+1F3A8	Objects
            fromChars("\uD83C\uDFB0"), //ic_slot_machine	U+1F3B0	Objects
            fromChars("\uD83D\uDEA3"), //ic_rowboat	U+1F6A3	Objects
            fromChars("\uD83D\uDEC0"), //ic_bathtub	U+1F6C0	Objects
            fromChars("\uD83C\uDFAF"), //ic_dart	U+1F3AF	Objects
            fromChars("\uD83C\uDF96"), //emoji_ic_military_medal_category	U+1F396	LC Symbol 1:1
            fromChars("\uD83C\uDF97"), //emoji_ic_military_ribbon_category	U+1F397	LC Symbol 1:1
            fromChars("\uD83C\uDF9F"), //emoji_ic_ticket_category	U+1F39F	LC Symbol 1:1
            fromChars("\uD83C\uDFAB"), //emoji_ic_ticket_2	U+1F3AB	Objects
            fromChars("\u26BD"), //emoji_ic_football	U+26BD	Symbols
            fromChars("\u26BE"), //emoji_ic_baseball	U+26BE	Symbols
            fromChars("\uD83C\uDFC0"), //emoji_ic_basketball_and_hoop	U+1F3C0	Symbols
            fromChars("\uD83C\uDFC8"), //emoji_ic_football_americal	U+1F3C8	Symbols
            fromChars("\uD83C\uDFC9"), //emoji_ic_rugby_football	U+1F3C9	Symbols
            fromChars("\uD83C\uDFBE"), //ic_tennis_racquet_and_ball	U+1F3BE	Objects
            fromChars("\uD83C\uDFB1"), //ic_pool_ball	U+1F3B1	Objects
            fromChars("\uD83C\uDFB3"), //ic_bowling	U+1F3B3	Objects
            fromChars("\u26F3"), //emoji_ic_golf_with_flag	U+26F3	Symbols
            fromChars("\uD83C\uDFCC"), //emoji_ic_medal_category	U+1F3CC	LC Symbol 1:1
            fromChars("\uD83C\uDFA3"), //emoji_ic_fishing_pole_and_fish	U+1F3A3	Objects
            fromChars("\uD83C\uDFBD"), //ic_running_shirt_with_sash	U+1F3BD	Objects
            fromChars("\uD83C\uDFBF"), //ic_ski_and_ski_boot	U+1F3BF	Objects
            fromChars("\uD83C\uDFC2"), //emoji_ic_snowboarder	U+1F3C2	Symbols
            fromChars("\uD83C\uDFC4"), //ic_surfer	U+1F3C4	Objects
            fromChars("\uD83C\uDFC7"), //emoji_ic_horse_racing	U+1F3C7	Symbols
            fromChars("\uD83C\uDFCA"), //ic_swimmer	U+1F3CA	Objects
            fromChars("\uD83C\uDFCB"), //emoji_ic_weight_lifter_category	U+1F3CB	LC Symbol 1:1
            fromChars("\uD83D\uDEB4"), //ic_bicyclist	U+1F6B4	Objects
            fromChars("\uD83D\uDEB5"), //emoji_ic_mountain_bicyclist	U+1F6B5	Symbols
            fromChars("\uD83C\uDFC5"), //emoji_ic_medal_category	U+1F3C5	LC Symbol 1:1
            fromChars("\uD83C\uDFC6"), //ic_trophy	U+1F3C6	Objects
            fromChars("\uD83C\uDFCF"), //emoji_ic_cricket_bat_and_ball	U+1F3CF	Symbols
            fromChars("\uD83C\uDFD0"), //emoji_ic_volleyball	U+1F3D0	Symbols
            fromChars("\uD83C\uDFD1"), //emoji_ic_field_hockey_stick_and_ball	U+1F3D1	Symbols
            fromChars("\uD83C\uDFD2"), //emoji_ic_ice_hockey_sticl_and_puck	U+1F3D2	Symbols
            fromChars("\uD83C\uDFD3"), //emoji_ic_table_tennis_paddle_and_ball	U+1F3D3	Symbols
            fromChars("\uD83C\uDFF8"), //emoji_ic_badminton_rackit_and_shuttlecock	U+1F3F8	Symbols
            fromChars("\uD83C\uDFAE"), //ic_vv_game	U+1F3AE	Objects
            fromChars("\uD83C\uDFB2"), //ic_game_die	U+1F3B2	Objects
            fromChars("\uD83C\uDFB7"), //ic_saxophone	U+1F3B7	Objects
            fromChars("\uD83C\uDFB8"), //ic_guitar	U+1F3B8	Objects
            fromChars("\uD83C\uDFBA"), //ic_trumpet	U+1F3BA	Objects
            fromChars("\uD83C\uDFBB"), //ic_violin	U+1F3BB	Objects
            fromChars("\uD83C\uDFAC"), //emoji_ic_clapper_board	U+1F3AC	Symbols
            fromChars("\uD83C\uDFF9"), //emoji_ic_bow_and_arrow	U+1F3F9	Symbols
            fromChars("\uD83C\uDF47"), //ic_grapes	U+1F347	Food & Drink
            fromChars("\uD83C\uDF48"), //ic_melon	U+1F348	Food & Drink
            fromChars("\uD83C\uDF49"), //ic_watermelon	U+1F349	Food & Drink
            fromChars("\uD83C\uDF4A"), //ic_tangerine	U+1F34A	Food & Drink
            fromChars("\uD83C\uDF4B"), //ic_lemon	U+1F34B	Food & Drink
            fromChars("\uD83C\uDF4C"), //ic_banana	U+1F34C	Food & Drink
            fromChars("\uD83C\uDF4D"), //ic_pineapple	U+1F34D	Food & Drink
            fromChars("\uD83C\uDF4E"), //ic_red_apple	U+1F34E	Food & Drink
            fromChars("\uD83C\uDF4F"), //ic_green_apple	U+1F34F	Food & Drink
            fromChars("\uD83C\uDF50"), //ic_pear	U+1F350	Food & Drink
            fromChars("\uD83C\uDF51"), //ic_peach	U+1F351	Food & Drink
            fromChars("\uD83C\uDF52"), //ic_cherries	U+1F352	Food & Drink
            fromChars("\uD83C\uDF53"), //ic_strawberrt	U+1F353	Food & Drink
            fromChars("\uD83C\uDF45"), //ic_tomato	U+1F345	Food & Drink
            fromChars("\uD83C\uDF46"), //ic_aubergine	U+1F346	Food & Drink
            fromChars("\uD83C\uDF3D"), //emoji_ic_ear_of_maize	U+1F33D	Food & Drink
            fromChars("\uD83C\uDF36"), //emoji_ic_hot_pepper	U+1F336	LC Symbol 1:1
            fromChars("\uD83C\uDF44"), //ic_mushroom	U+1F344	Food & Drink
            fromChars("\uD83C\uDF30"), //ic_chestnuts	U+1F330	Food & Drink
            fromChars("\uD83C\uDF5E"), //ic_bread	U+1F35E	Food & Drink
            fromChars("\uD83E\uDDC0"), //ic_cheese_wedge	U+1F9C0	Food & Drink
            fromChars("\uD83C\uDF56"), //ic_meat_on_bone	U+1F356	Food & Drink
            fromChars("\uD83C\uDF57"), //ic_poultry_leg	U+1F357	Food & Drink
            fromChars("\uD83C\uDF54"), //ic_hamburger	U+1F354	Food & Drink
            fromChars("\uD83C\uDF5F"), //ic_french_fries	U+1F35F	Food & Drink
            fromChars("\uD83C\uDF55"), //ic_pizza	U+1F355	Food & Drink
            fromChars("\uD83C\uDF2D"), //ic_hot_dog	U+1F32D	LC Roman Emoji (trimmed)
            fromChars("\uD83C\uDF2E"), //New taco
            fromChars("\uD83C\uDF2F"), //New burrito
            fromChars("\uD83C\uDF7F"), //emoji_ic_popcorm	U+1F37F	LC Symbol 1:1
            fromChars("\uD83C\uDF72"), //ic_pot_of_food	U+1F372	Food & Drink
            fromChars("\uD83C\uDF71"), //emoji_ic_bento_box	U+1F371	Food & Drink
            fromChars("\uD83C\uDF58"), //emoji_ic_rice_cracker	U+1F358	Food & Drink
            fromChars("\uD83C\uDF59"), //emoji_ic_rice_ball	U+1F359	Food & Drink
            fromChars("\uD83C\uDF5A"), //ic_cooked_rice	U+1F35A	Food & Drink
            fromChars("\uD83C\uDF5B"), //ic_curry_rice	U+1F35B	Food & Drink
            fromChars("\uD83C\uDF5C"), //ic_steaming_bowl	U+1F35C	Food & Drink
            fromChars("\uD83C\uDF5D"), //ic_spaghetti	U+1F35D	Food & Drink
            fromChars("\uD83C\uDF60"), //ic_roasted_sweet_potato	U+1F360	Food & Drink
            fromChars("\uD83C\uDF62"), //emoji_ic_oden	U+1F362	Food & Drink
            fromChars("\uD83C\uDF63"), //ic_sushi	U+1F363	Food & Drink
            fromChars("\uD83C\uDF64"), //ic_fried_shrimp	U+1F364	Food & Drink
            fromChars("\uD83C\uDF65"), //emoji_ic_fish_cake_with_swirl_design	U+1F365	Food & Drink
            fromChars("\uD83C\uDF61"), //ic_dango	U+1F361	Food & Drink
            fromChars("\uD83C\uDF66"), //ic_soft_ice_cream	U+1F366	Food & Drink
            fromChars("\uD83C\uDF67"), //ic_shaved_ice	U+1F367	Food & Drink
            fromChars("\uD83C\uDF68"), //ic_ice_cream	U+1F368	Food & Drink
            fromChars("\uD83C\uDF69"), //ic_doughnut	U+1F369	Food & Drink
            fromChars("\uD83C\uDF6A"), //ic_cookie	U+1F36A	Food & Drink
            fromChars("\uD83C\uDF82"), //ic_birthday_cake	U+1F382	Food & Drink
            fromChars("\uD83C\uDF70"), //ic_shortcake	U+1F370	Food & Drink
            fromChars("\uD83C\uDF6B"), //ic_chocolate_bar	U+1F36B	Food & Drink
            fromChars("\uD83C\uDF6C"), //ic_candy	U+1F36C	Food & Drink
            fromChars("\uD83C\uDF6D"), //ic_lollipop	U+1F36D	Food & Drink
            fromChars("\uD83C\uDF6E"), //ic_custard	U+1F36E	Food & Drink
            fromChars("\uD83C\uDF6F"), //ic_honey_pot	U+1F36F	Food & Drink
            fromChars("\uD83C\uDF7C"), //emoji_ic_baby_bottle	U+1F37C	Food & Drink
            fromChars("\u2615"), //ic_hotbeverage	U+2615	Food & Drink
            fromChars("\uD83C\uDF75"), //ic_tea_cup_without_handle	U+1F375	Food & Drink
            fromChars("\uD83C\uDF76"), //ic_tea_cup_without_handle_with_sake	U+1F376	Food & Drink
            fromChars("\uD83C\uDF7E"), //emoji_ic_bottle_with_popping_cork	U+1F37E	LC Symbol 1:1
            fromChars("\uD83C\uDF77"), //ic_wine_glass_with_red_wine	U+1F377	Food & Drink
            fromChars("\uD83C\uDF78"), //ic_cocktail_glass	U+1F378	Food & Drink
            fromChars("\uD83C\uDF79"), //ic_tropical_drink	U+1F379	Food & Drink
            fromChars("\uD83C\uDF7A"), //ic_beer	U+1F37A	Food & Drink
            fromChars("\uD83C\uDF7B"), //ic_two_beers	U+1F37B	Food & Drink
            fromChars("\uD83C\uDF7D"), //emoji_ic_fork_and_knife_and_plate_category	U+1F37D	LC Symbol 1:1
            fromChars("\uD83C\uDF74"), //ic_fork_and_knife_with_plate	U+1F374	Food & Drink
            fromChars("\uD83C\uDF73")  //ic_cooking	U+1F373	Food & Drink
    };

}
