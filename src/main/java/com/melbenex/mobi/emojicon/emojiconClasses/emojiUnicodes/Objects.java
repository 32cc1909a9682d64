/*
 * Supplies one category of emoji as three fixed tables and hands out the one that suits the
 * Android API level of the running device. DATA builds its entries from numeric values through
 * fromCodePoint and fromChar, while DATA_LOLLIPOP_TO_M and DATA_M build theirs from UTF-16 string
 * literals through fromChars, and DATA_M carries entries the other two lack. All three arrays are
 * created once, when the class is first initialized, whatever device it runs on, and
 * getEmojiTableByPhoneVersion returns one of them by reference. The renderability checker is only
 * forwarded to the superclass constructor, and key() answers any caller with one constant string.
 */
package com.melbenex.mobi.emojicon.emojiconClasses.emojiUnicodes;

import android.os.Build;

import com.melbenex.mobi.emojicon.emojiconClasses.EmojiRenderableChecker;

/**
 * Adds to EmojiGroup only the three static tables, the version switch and the constant key; it
 * declares no instance fields, so every instance shares the same tables and differs only in the
 * checker handed to the superclass. Because the simple name matches java.util.Objects, code in
 * this package that also wants that utility must use its fully qualified name rather than an
 * import, or the two names clash.
 */
public class Objects extends EmojiGroup {

    /**
     * Table returned for API levels below 22. Values above 0xFFFF go through fromCodePoint, and
     * values that fit in one char go through fromChar with a (char) cast. Every value cast here is
     * below 0x10000, so each cast keeps the full value; a supplementary value pushed through the
     * cast would instead be cut to its low 16 bits, e.g. (char) 0x1F38D is 0xF38D, a different
     * character. The order of entries is the order in which the returned array presents them, so
     * reordering here reorders what callers see.
     */
    public static final Emojicon[] DATA = new Emojicon[] {
            Emojicon.fromCodePoint(0x1f38d),Emojicon.fromCodePoint(0x1f49d),Emojicon.fromCodePoint(0x1f38e),Emojicon.fromCodePoint(0x1f392),Emojicon.fromCodePoint(0x1f393),Emojicon.fromCodePoint(0x1f38f),Emojicon.fromCodePoint(0x1f386),Emojicon.fromCodePoint(0x1f387),Emojicon.fromCodePoint(0x1f390),Emojicon.fromCodePoint(0x1f391),Emojicon.fromCodePoint(0x1f383),Emojicon.fromCodePoint(0x1f47b),Emojicon.fromCodePoint(0x1f385),Emojicon.fromCodePoint(0x1f384),Emojicon.fromCodePoint(0x1f381),Emojicon.fromCodePoint(0x1f38b),Emojicon.fromCodePoint(0x1f389),Emojicon.fromCodePoint(0x1f38a),Emojicon.fromCodePoint(0x1f388),Emojicon.fromCodePoint(0x1f38c),Emojicon.fromCodePoint(0x1f52e),Emojicon.fromCodePoint(0x1f3a5),Emojicon.fromCodePoint(0x1f4f7),Emojicon.fromCodePoint(0x1f4f9),Emojicon.fromCodePoint(0x1f4fc),Emojicon.fromCodePoint(0x1f4bf),Emojicon.fromCodePoint(0x1f4c0),Emojicon.fromCodePoint(0x1f4bd),
            Emojicon.fromCodePoint(0x1f4be),Emojicon.fromCodePoint(0x1f4bb),Emojicon.fromCodePoint(0x1f4f1),Emojicon.fromChar((char) 0x260e),Emojicon.fromCodePoint(0x1f4de),Emojicon.fromCodePoint(0x1f4df),Emojicon.fromCodePoint(0x1f4e0),Emojicon.fromCodePoint(0x1f4e1),Emojicon.fromCodePoint(0x1f4fa),Emojicon.fromCodePoint(0x1f4fb),Emojicon.fromCodePoint(0x1f508),Emojicon.fromCodePoint(0x1f509),Emojicon.fromCodePoint(0x1f50a),Emojicon.fromCodePoint(0x1f507),Emojicon.fromCodePoint(0x1f514),Emojicon.fromCodePoint(0x1f515),Emojicon.fromCodePoint(0x1f4e2),Emojicon.fromCodePoint(0x1f4e3),Emojicon.fromChar((char) 0x23f3),Emojicon.fromChar((char) 0x231b),Emojicon.fromChar((char) 0x23f0),Emojicon.fromChar((char) 0x231a),Emojicon.fromCodePoint(0x1f513),Emojicon.fromCodePoint(0x1f512),Emojicon.fromCodePoint(0x1f50f),Emojicon.fromCodePoint(0x1f510),Emojicon.fromCodePoint(0x1f511),Emojicon.fromCodePoint(0x1f50e),
            Emojicon.fromCodePoint(0x1f4a1),Emojicon.fromCodePoint(0x1f526),Emojicon.fromCodePoint(0x1f506),Emojicon.fromCodePoint(0x1f505),Emojicon.fromCodePoint(0x1f50c),Emojicon.fromCodePoint(0x1f50b),Emojicon.fromCodePoint(0x1f50d),Emojicon.fromCodePoint(0x1f6c1),Emojicon.fromCodePoint(0x1f6c0),Emojicon.fromCodePoint(0x1f6bf),Emojicon.fromCodePoint(0x1f6bd),Emojicon.fromCodePoint(0x1f527),Emojicon.fromCodePoint(0x1f529),Emojicon.fromCodePoint(0x1f528),Emojicon.fromCodePoint(0x1f6aa),Emojicon.fromCodePoint(0x1f6ac),Emojicon.fromCodePoint(0x1f4a3),Emojicon.fromCodePoint(0x1f52b),Emojicon.fromCodePoint(0x1f52a),Emojicon.fromCodePoint(0x1f48a),Emojicon.fromCodePoint(0x1f489),Emojicon.fromCodePoint(0x1f4b0),Emojicon.fromCodePoint(0x1f4b4),Emojicon.fromCodePoint(0x1f4b5),Emojicon.fromCodePoint(0x1f4b7),Emojicon.fromCodePoint(0x1f4b6),Emojicon.fromCodePoint(0x1f4b3),
            Emojicon.fromCodePoint(0x1f4b8),Emojicon.fromCodePoint(0x1f4f2),Emojicon.fromCodePoint(0x1f4e7),Emojicon.fromCodePoint(0x1f4e5),Emojicon.fromCodePoint(0x1f4e4),Emojicon.fromChar((char) 0x2709),Emojicon.fromCodePoint(0x1f4e9),Emojicon.fromCodePoint(0x1f4e8),Emojicon.fromCodePoint(0x1f4ef),Emojicon.fromCodePoint(0x1f4eb),Emojicon.fromCodePoint(0x1f4ea),Emojicon.fromCodePoint(0x1f4ec),Emojicon.fromCodePoint(0x1f4ed),Emojicon.fromCodePoint(0x1f4ee),Emojicon.fromCodePoint(0x1f4e6),Emojicon.fromCodePoint(0x1f4dd),Emojicon.fromCodePoint(0x1f4c4),Emojicon.fromCodePoint(0x1f4c3),Emojicon.fromCodePoint(0x1f4d1),Emojicon.fromCodePoint(0x1f4ca),Emojicon.fromCodePoint(0x1f4c8),Emojicon.fromCodePoint(0x1f4c9),Emojicon.fromCodePoint(0x1f4dc),Emojicon.fromCodePoint(0x1f4cb),Emojicon.fromCodePoint(0x1f4c5),Emojicon.fromCodePoint(0x1f4c6),Emojicon.fromCodePoint(0x1f4c7),
            Emojicon.fromCodePoint(0x1f4c1),Emojicon.fromCodePoint(0x1f4c2),Emojicon.fromChar((char) 0x2702),Emojicon.fromCodePoint(0x1f4cc),Emojicon.fromCodePoint(0x1f4ce),Emojicon.fromChar((char) 0x2712),Emojicon.fromChar((char) 0x270f),Emojicon.fromCodePoint(0x1f4cf),Emojicon.fromCodePoint(0x1f4d0),Emojicon.fromCodePoint(0x1f4d5),Emojicon.fromCodePoint(0x1f4d7),Emojicon.fromCodePoint(0x1f4d8),Emojicon.fromCodePoint(0x1f4d9),Emojicon.fromCodePoint(0x1f4d3),Emojicon.fromCodePoint(0x1f4d4),Emojicon.fromCodePoint(0x1f4d2),Emojicon.fromCodePoint(0x1f4da),Emojicon.fromCodePoint(0x1f4d6),Emojicon.fromCodePoint(0x1f516),Emojicon.fromCodePoint(0x1f4db),Emojicon.fromCodePoint(0x1f52c),Emojicon.fromCodePoint(0x1f52d),Emojicon.fromCodePoint(0x1f4f0),Emojicon.fromCodePoint(0x1f3a8),Emojicon.fromCodePoint(0x1f3ac),Emojicon.fromCodePoint(0x1f3a4),
            Emojicon.fromCodePoint(0x1f3a7),Emojicon.fromCodePoint(0x1f3bc),Emojicon.fromCodePoint(0x1f3b5),Emojicon.fromCodePoint(0x1f3b6),Emojicon.fromCodePoint(0x1f3b9),Emojicon.fromCodePoint(0x1f3bb),Emojicon.fromCodePoint(0x1f3ba),Emojicon.fromCodePoint(0x1f3b7),Emojicon.fromCodePoint(0x1f3b8),Emojicon.fromCodePoint(0x1f47e),Emojicon.fromCodePoint(0x1f3ae),Emojicon.fromCodePoint(0x1f0cf),Emojicon.fromCodePoint(0x1f3b4),Emojicon.fromCodePoint(0x1f004),Emojicon.fromCodePoint(0x1f3b2),Emojicon.fromCodePoint(0x1f3af),Emojicon.fromCodePoint(0x1f3c8),Emojicon.fromCodePoint(0x1f3c0),Emojicon.fromChar((char) 0x26bd),Emojicon.fromChar((char) 0x26be),Emojicon.fromCodePoint(0x1f3be),Emojicon.fromCodePoint(0x1f3b1),Emojicon.fromCodePoint(0x1f3c9),Emojicon.fromCodePoint(0x1f3b3),Emojicon.fromChar((char) 0x26f3),
            Emojicon.fromCodePoint(0x1f6b5),Emojicon.fromCodePoint(0x1f6b4),Emojicon.fromCodePoint(0x1f3c1),Emojicon.fromCodePoint(0x1f3c7),Emojicon.fromCodePoint(0x1f3c6),Emojicon.fromCodePoint(0x1f3bf),Emojicon.fromCodePoint(0x1f3c2),Emojicon.fromCodePoint(0x1f3ca),Emojicon.fromCodePoint(0x1f3c4),Emojicon.fromCodePoint(0x1f3a3),Emojicon.fromChar((char) 0x2615),Emojicon.fromCodePoint(0x1f375),Emojicon.fromCodePoint(0x1f376),Emojicon.fromCodePoint(0x1f37c),Emojicon.fromCodePoint(0x1f37a),Emojicon.fromCodePoint(0x1f37b),Emojicon.fromCodePoint(0x1f378),Emojicon.fromCodePoint(0x1f379),Emojicon.fromCodePoint(0x1f377),Emojicon.fromCodePoint(0x1f374),Emojicon.fromCodePoint(0x1f355),Emojicon.fromCodePoint(0x1f354),Emojicon.fromCodePoint(0x1f35f),Emojicon.fromCodePoint(0x1f357),Emojicon.fromCodePoint(0x1f356),
            Emojicon.fromCodePoint(0x1f35d),Emojicon.fromCodePoint(0x1f35b),Emojicon.fromCodePoint(0x1f364),Emojicon.fromCodePoint(0x1f371),Emojicon.fromCodePoint(0x1f363),Emojicon.fromCodePoint(0x1f365),Emojicon.fromCodePoint(0x1f359),Emojicon.fromCodePoint(0x1f358),Emojicon.fromCodePoint(0x1f35a),Emojicon.fromCodePoint(0x1f35c),Emojicon.fromCodePoint(0x1f372),Emojicon.fromCodePoint(0x1f362),Emojicon.fromCodePoint(0x1f361),Emojicon.fromCodePoint(0x1f373),Emojicon.fromCodePoint(0x1f35e),Emojicon.fromCodePoint(0x1f369),Emojicon.fromCodePoint(0x1f36e),Emojicon.fromCodePoint(0x1f366),Emojicon.fromCodePoint(0x1f368),Emojicon.fromCodePoint(0x1f367),Emojicon.fromCodePoint(0x1f382),Emojicon.fromCodePoint(0x1f370),Emojicon.fromCodePoint(0x1f36a),Emojicon.fromCodePoint(0x1f36b),Emojicon.fromCodePoint(0x1f36c),Emojicon.fromCodePoint(0x1f36d),
            Emojicon.fromCodePoint(0x1f36f),Emojicon.fromCodePoint(0x1f34e),Emojicon.fromCodePoint(0x1f34f),Emojicon.fromCodePoint(0x1f34a),Emojicon.fromCodePoint(0x1f34b),Emojicon.fromCodePoint(0x1f352),Emojicon.fromCodePoint(0x1f347),Emojicon.fromCodePoint(0x1f349),Emojicon.fromCodePoint(0x1f353),Emojicon.fromCodePoint(0x1f351),Emojicon.fromCodePoint(0x1f348),Emojicon.fromCodePoint(0x1f34c),Emojicon.fromCodePoint(0x1f350),Emojicon.fromCodePoint(0x1f34d),Emojicon.fromCodePoint(0x1f360),Emojicon.fromCodePoint(0x1f346),Emojicon.fromCodePoint(0x1f345),Emojicon.fromCodePoint(0x1f33d),
    };

    public static final Emojicon[] DATA_LOLLIPOP_TO_M = new Emojicon[] {
            Emojicon.fromChars("\uD83D\uDC8C"),Emojicon.fromChars("\uD83D\uDCA3"),Emojicon.fromChars("\uD83D\uDC8E"),Emojicon.fromChars("\uD83D\uDDFF"),Emojicon.fromChars("\uD83D\uDC88"),
            Emojicon.fromChars("\uD83D\uDEAA"),Emojicon.fromChars("\uD83D\uDEBD"),Emojicon.fromChars("\uD83D\uDEBF"),Emojicon.fromChars("\uD83D\uDEC1"),Emojicon.fromChars("\u231B"),
            Emojicon.fromChars("\u23f3"),Emojicon.fromChars("\u231a"),Emojicon.fromChars("\u23f0"),Emojicon.fromChars("\uD83C\uDF88"),Emojicon.fromChars("\uD83C\uDF89"),
            Emojicon.fromChars("\uD83C\uDF8A"),Emojicon.fromChars("\uD83C\uDF8C"),Emojicon.fromChars("\uD83C\uDF8E"),Emojicon.fromChars("\uD83C\uDF8F"),Emojicon.fromChars("\uD83C\uDF90"),
            Emojicon.fromChars("\uD83C\uDF80"),Emojicon.fromChars("\uD83C\uDF81"),Emojicon.fromChars("\uD83D\uDCEF"),Emojicon.fromChars("\uD83D\uDCFB"),Emojicon.fromChars("\uD83D\uDCF1"),
            Emojicon.fromChars("\uD83D\uDCF2"),Emojicon.fromChars("\uD83D\uDCDE"),Emojicon.fromChars("\uD83D\uDCDF"),Emojicon.fromChars("\uD83D\uDCE0"),Emojicon.fromChars("\uD83D\uDD0B"),
            Emojicon.fromChars("\uD83D\uDD0C"),Emojicon.fromChars("\uD83D\uDCBB"),Emojicon.fromChars("\uD83D\uDCBD"),Emojicon.fromChars("\uD83D\uDCBE"),Emojicon.fromChars("\uD83D\uDCBF"),
            Emojicon.fromChars("\uD83D\uDCC0"),Emojicon.fromChars("\uD83C\uDFA5"),Emojicon.fromChars("\uD83D\uDCFA"),Emojicon.fromChars("\uD83D\uDCF7"),Emojicon.fromChars("\uD83D\uDCF9"),
            Emojicon.fromChars("\uD83D\uDCFC"),Emojicon.fromChars("\uD83D\uDD0D"),Emojicon.fromChars("\uD83D\uDD0E"),Emojicon.fromChars("\uD83D\uDD2C"),Emojicon.fromChars("\uD83D\uDD2D"),
            Emojicon.fromChars("\uD83D\uDCE1"),Emojicon.fromChars("\uD83D\uDCA1"),Emojicon.fromChars("\uD83D\uDD26"),Emojicon.fromChars("\uD83C\uDFEE"),Emojicon.fromChars("\uD83D\uDCD4"),
            Emojicon.fromChars("\uD83D\uDCD5"),Emojicon.fromChars("\uD83D\uDCD6"),Emojicon.fromChars("\uD83D\uDCD7"),Emojicon.fromChars("\uD83D\uDCD8"),Emojicon.fromChars("\uD83D\uDCD9"),
            Emojicon.fromChars("\uD83D\uDCDA"),Emojicon.fromChars("\uD83D\uDCD3"),Emojicon.fromChars("\uD83D\uDCC3"),Emojicon.fromChars("\uD83D\uDCDC"),Emojicon.fromChars("\uD83D\uDCC4"),
            Emojicon.fromChars("\uD83D\uDCF0"),Emojicon.fromChars("\uD83D\uDCD1"),Emojicon.fromChars("\uD83D\uDD16"),Emojicon.fromChars("\uD83D\uDCB0"),Emojicon.fromChars("\uD83D\uDCB4"),
            Emojicon.fromChars("\uD83D\uDCB5"),Emojicon.fromChars("\uD83D\uDCB6"),Emojicon.fromChars("\uD83D\uDCB7"),Emojicon.fromChars("\uD83D\uDCB8"),Emojicon.fromChars("\uD83D\uDCB3"),
            Emojicon.fromChars("\uD83D\uDCE7"),Emojicon.fromChars("\uD83D\uDCE8"),Emojicon.fromChars("\uD83D\uDCE9"),Emojicon.fromChars("\uD83D\uDCE4"),Emojicon.fromChars("\uD83D\uDCE5"),
            Emojicon.fromChars("\uD83D\uDCE6"),Emojicon.fromChars("\uD83D\uDCEB"),Emojicon.fromChars("\uD83D\uDCEA"),Emojicon.fromChars("\uD83D\uDCEC"),Emojicon.fromChars("\uD83D\uDCED"),
            Emojicon.fromChars("\uD83D\uDCEE"),Emojicon.fromChars("\uD83D\uDCDD"),Emojicon.fromChars("\uD83D\uDCC1"),Emojicon.fromChars("\uD83D\uDCC2"),Emojicon.fromChars("\uD83D\uDCC5"),
            Emojicon.fromChars("\uD83D\uDCC6"),Emojicon.fromChars("\uD83D\uDCC7"),Emojicon.fromChars("\uD83D\uDCC8"),Emojicon.fromChars("\uD83D\uDCC9"),Emojicon.fromChars("\uD83D\uDCCA"),
            Emojicon.fromChars("\uD83D\uDCCB"),Emojicon.fromChars("\uD83D\uDCCC"),Emojicon.fromChars("\uD83D\uDCCD"),Emojicon.fromChars("\uD83D\uDCCE"),Emojicon.fromChars("\uD83D\uDCCF"),
            Emojicon.fromChars("\uD83D\uDCD0"),Emojicon.fromChars("\uD83D\uDD12"),Emojicon.fromChars("\uD83D\uDD13"),Emojicon.fromChars("\uD83D\uDD0F"),Emojicon.fromChars("\uD83D\uDD10"),
            Emojicon.fromChars("\uD83D\uDD11"),Emojicon.fromChars("\uD83D\uDD28"),Emojicon.fromChars("\uD83D\uDD27"),Emojicon.fromChars("\uD83D\uDD29"),Emojicon.fromChars("\uD83D\uDD17"),
            Emojicon.fromChars("\uD83D\uDC89"),Emojicon.fromChars("\uD83D\uDC8A"),Emojicon.fromChars("\uD83D\uDD2A"),Emojicon.fromChars("\uD83D\uDD2B"),Emojicon.fromChars("\uD83D\uDEAC"),
            Emojicon.fromChars("\uD83D\uDEA9"),Emojicon.fromChars("\uD83D\uDD2E"),Emojicon.fromChars("\uD83D\uDC7E"),Emojicon.fromChars("\uD83C\uDFAA"),Emojicon.fromChars("\uD83C\uDFAD"),
            Emojicon.fromChars("\uD83C\uDFA8"),Emojicon.fromChars("\uD83C\uDFB0"),Emojicon.fromChars("\uD83D\uDEA3"),Emojicon.fromChars("\uD83D\uDEC0"),Emojicon.fromChars("\uD83C\uDFAF"),
            Emojicon.fromChars("\uD83C\uDFAB"),Emojicon.fromChars("\uD83C\uDFC0"),Emojicon.fromChars("\uD83C\uDFC8"),Emojicon.fromChars("\uD83C\uDFC9"),Emojicon.fromChars("\uD83C\uDFBE"),
            Emojicon.fromChars("\uD83C\uDFB1"),Emojicon.fromChars("\uD83C\uDFB3"),Emojicon.fromChars("\u26F3"),Emojicon.fromChars("\uD83C\uDFA3"),Emojicon.fromChars("\uD83C\uDFBD"),
            Emojicon.fromChars("\uD83C\uDFBF"),Emojicon.fromChars("\uD83C\uDFC2"),Emojicon.fromChars("\uD83C\uDFC4"),Emojicon.fromChars("\uD83C\uDFC7"),Emojicon.fromChars("\uD83C\uDFCA"),
            Emojicon.fromChars("\uD83D\uDEB4"),Emojicon.fromChars("\uD83D\uDEB5"),Emojicon.fromChars("\uD83C\uDFC6"),Emojicon.fromChars("\uD83C\uDFAE"),Emojicon.fromChars("\uD83C\uDFB2"),
            Emojicon.fromChars("\uD83C\uDFB7"),Emojicon.fromChars("\uD83C\uDFB8"),Emojicon.fromChars("\uD83C\uDFBA"),Emojicon.fromChars("\uD83C\uDFBB"),Emojicon.fromChars("\uD83C\uDFAC"),
            Emojicon.fromChars(""),Emojicon.fromChars("\uD83C\uDF47"),Emojicon.fromChars("\uD83C\uDF48"),Emojicon.fromChars("\uD83C\uDF49"),Emojicon.fromChars("\uD83C\uDF4A"),
            Emojicon.fromChars("\uD83C\uDF4B"),Emojicon.fromChars("\uD83C\uDF4C"),Emojicon.fromChars("\uD83C\uDF4D"),Emojicon.fromChars("\uD83C\uDF4E"),Emojicon.fromChars("\uD83C\uDF4F"),
            Emojicon.fromChars("\uD83C\uDF50"),Emojicon.fromChars("\uD83C\uDF51"),Emojicon.fromChars("\uD83C\uDF52"),Emojicon.fromChars("\uD83C\uDF53"),Emojicon.fromChars("\uD83C\uDF45"),
            Emojicon.fromChars("\uD83C\uDF46"),Emojicon.fromChars("\uD83C\uDF3D"),Emojicon.fromChars("\uD83C\uDF44"),Emojicon.fromChars("\uD83C\uDF30"),Emojicon.fromChars("\uD83C\uDF5E"),
            Emojicon.fromChars("\uD83C\uDF56"),Emojicon.fromChars("\uD83C\uDF57"),Emojicon.fromChars("\uD83C\uDF54"),Emojicon.fromChars("\uD83C\uDF5F"),Emojicon.fromChars("\uD83C\uDF55"),
            Emojicon.fromChars("\uD83C\uDF72"),Emojicon.fromChars("\uD83C\uDF71"),Emojicon.fromChars("\uD83C\uDF58"),Emojicon.fromChars("\uD83C\uDF59"),Emojicon.fromChars("\uD83C\uDF5A"),
            Emojicon.fromChars("\uD83C\uDF5B"),Emojicon.fromChars("\uD83C\uDF5C"),Emojicon.fromChars("\uD83C\uDF5D"),Emojicon.fromChars("\uD83C\uDF60"),Emojicon.fromChars("\uD83C\uDF62"),
            Emojicon.fromChars("\uD83C\uDF63"),Emojicon.fromChars("\uD83C\uDF64"),Emojicon.fromChars("\uD83C\uDF65"),Emojicon.fromChars("\uD83C\uDF61"),Emojicon.fromChars("\uD83C\uDF66"),
            Emojicon.fromChars("\uD83C\uDF67"),Emojicon.fromChars("\uD83C\uDF68"),Emojicon.fromChars("\uD83C\uDF69"),Emojicon.fromChars("\uD83C\uDF6A"),Emojicon.fromChars("\uD83C\uDF82"),
            Emojicon.fromChars("\uD83C\uDF70"),Emojicon.fromChars("\uD83C\uDF6B"),Emojicon.fromChars("\uD83C\uDF6C"),Emojicon.fromChars("\uD83C\uDF6D"),Emojicon.fromChars("\uD83C\uDF6E"),
            Emojicon.fromChars("\uD83C\uDF6F"),Emojicon.fromChars("\uD83C\uDF7C"),Emojicon.fromChars("\u2615"),Emojicon.fromChars("\uD83C\uDF75"),Emojicon.fromChars("\uD83C\uDF76"),
            Emojicon.fromChars("\uD83C\uDF77"),Emojicon.fromChars("\uD83C\uDF78"),Emojicon.fromChars("\uD83C\uDF79"),Emojicon.fromChars("\uD83C\uDF7A"),Emojicon.fromChars("\uD83C\uDF7B"),
            Emojicon.fromChars("\uD83C\uDF74"),Emojicon.fromChars("\uD83C\uDF73"),
    };

    public static final Emojicon[] DATA_M = new Emojicon[] {
            Emojicon.fromChars("\uD83D\uDC8C"),Emojicon.fromChars("\uD83D\uDCA3"),Emojicon.fromChars("\uD83D\uDD73"),Emojicon.fromChars("\uD83D\uDECD"),Emojicon.fromChars("\uD83D\uDCFF"),
            Emojicon.fromChars("\uD83D\uDC8E"),Emojicon.fromChars("\uD83C\uDFFA"),Emojicon.fromChars("\uD83D\uDDFA"),Emojicon.fromChars("\uD83D\uDDFF"),Emojicon.fromChars("\uD83D\uDC88"),
            Emojicon.fromChars("\uD83D\uDDBC"),Emojicon.fromChars("\uD83D\uDEE2"),Emojicon.fromChars("\uD83D\uDECE"),Emojicon.fromChars("\uD83D\uDEAA"),Emojicon.fromChars("\uD83D\uDECC"),
            Emojicon.fromChars("\uD83D\uDECF"),Emojicon.fromChars("\uD83D\uDECB"),Emojicon.fromChars("\uD83D\uDEBD"),Emojicon.fromChars("\uD83D\uDEBF"),Emojicon.fromChars("\uD83D\uDEC1"),
            Emojicon.fromChars("\u231B"),Emojicon.fromChars("\u23F3"),Emojicon.fromChars("\u231A"),Emojicon.fromChars("\u23F0"),Emojicon.fromChars("\uD83D\uDD70"),
            Emojicon.fromChars("\uD83C\uDF21"),Emojicon.fromChars("\uD83C\uDF88"),Emojicon.fromChars("\uD83C\uDF89"),Emojicon.fromChars("\uD83C\uDF8A"),Emojicon.fromChars("\uD83C\uDF8C"),
            Emojicon.fromChars("\uD83C\uDF8E"),Emojicon.fromChars("\uD83C\uDF8F"),Emojicon.fromChars("\uD83C\uDF90"),Emojicon.fromChars("\uD83C\uDF80"),Emojicon.fromChars("\uD83C\uDF81"),
            Emojicon.fromChars("\uD83C\uDF9E"),Emojicon.fromChars("\uD83C\uDFF7"),Emojicon.fromChars("\uD83D\uDD79"),Emojicon.fromChars("\uD83D\uDCEF"),Emojicon.fromChars("\uD83C\uDF99"),
            Emojicon.fromChars("\uD83C\uDF9A"),Emojicon.fromChars("\uD83C\uDF9B"),Emojicon.fromChars("\uD83D\uDCFB"),Emojicon.fromChars("\uD83D\uDCF1"),Emojicon.fromChars("\uD83D\uDCF2"),
            Emojicon.fromChars("\u260E\uFE0F"),Emojicon.fromChars("\uD83D\uDCDE"),Emojicon.fromChars("\uD83D\uDCDF"),Emojicon.fromChars("\uD83D\uDCE0"),Emojicon.fromChars("\uD83D\uDD0B"),
            Emojicon.fromChars("\uD83D\uDD0C"),Emojicon.fromChars("\uD83D\uDCBB"),Emojicon.fromChars("\uD83D\uDDA5"),Emojicon.fromChars("\uD83D\uDDA8"),Emojicon.fromChars("\uD83D\uDDB1"),
            Emojicon.fromChars("\uD83D\uDDB2"),Emojicon.fromChars("\uD83D\uDCBD"),Emojicon.fromChars("\uD83D\uDCBE"),Emojicon.fromChars("\uD83D\uDCBF"),Emojicon.fromChars("\uD83D\uDCC0"),
            Emojicon.fromChars("\uD83C\uDFA5"),Emojicon.fromChars("\uD83D\uDCFD"),Emojicon.fromChars("\uD83D\uDCFA"),Emojicon.fromChars("\uD83D\uDCF7"),Emojicon.fromChars("\uD83D\uDCF8"),
            Emojicon.fromChars("\uD83D\uDCF9"),Emojicon.fromChars("\uD83D\uDCFC"),Emojicon.fromChars("\uD83D\uDD0D"),Emojicon.fromChars("\uD83D\uDD0E"),Emojicon.fromChars("\uD83D\uDD2C"),
            Emojicon.fromChars("\uD83D\uDD2D"),Emojicon.fromChars("\uD83D\uDCE1"),Emojicon.fromChars("\uD83D\uDD6F"),Emojicon.fromChars("\uD83D\uDCA1"),Emojicon.fromChars("\uD83D\uDD26"),
            Emojicon.fromChars("\uD83C\uDFEE"),Emojicon.fromChars("\uD83D\uDCD4"),Emojicon.fromChars("\uD83D\uDCD5"),Emojicon.fromChars("\uD83D\uDCD6"),Emojicon.fromChars("\uD83D\uDCD7"),
            Emojicon.fromChars("\uD83D\uDCD8"),Emojicon.fromChars("\uD83D\uDCD9"),Emojicon.fromChars("\uD83D\uDCDA"),Emojicon.fromChars("\uD83D\uDCD3"),Emojicon.fromChars("\uD83D\uDCC3"),
            Emojicon.fromChars("\uD83D\uDCDC"),Emojicon.fromChars("\uD83D\uDCC4"),Emojicon.fromChars("\uD83D\uDCF0"),Emojicon.fromChars("\uD83D\uDDDE"),Emojicon.fromChars("\uD83D\uDCD1"),
            Emojicon.fromChars("\uD83D\uDD16"),Emojicon.fromChars("\uD83D\uDCB0"),Emojicon.fromChars("\uD83D\uDCB4"),Emojicon.fromChars("\uD83D\uDCB5"),Emojicon.fromChars("\uD83D\uDCB6"),
            Emojicon.fromChars("\uD83D\uDCB7"),Emojicon.fromChars("\uD83D\uDCB8"),Emojicon.fromChars("\uD83D\uDCB3"),Emojicon.fromChars("\uD83D\uDCE7"),Emojicon.fromChars("\uD83D\uDCE8"),
            Emojicon.fromChars("\uD83D\uDCE9"),Emojicon.fromChars("\uD83D\uDCE4"),Emojicon.fromChars("\uD83D\uDCE5"),Emojicon.fromChars("\uD83D\uDCE6"),Emojicon.fromChars("\uD83D\uDCEB"),
            Emojicon.fromChars("\uD83D\uDCEA"),Emojicon.fromChars("\uD83D\uDCEC"),Emojicon.fromChars("\uD83D\uDCED"),Emojicon.fromChars("\uD83D\uDCEE"),Emojicon.fromChars("\uD83D\uDDF3"),
            Emojicon.fromChars("\uD83D\uDD8B"),Emojicon.fromChars("\uD83D\uDD8A"),Emojicon.fromChars("\uD83D\uDD8C"),Emojicon.fromChars("\uD83D\uDD8D"),Emojicon.fromChars("\uD83D\uDCDD"),
            Emojicon.fromChars("\uD83D\uDCC1"),Emojicon.fromChars("\uD83D\uDCC2"),Emojicon.fromChars("\uD83D\uDDC2"),Emojicon.fromChars("\uD83D\uDCC5"),Emojicon.fromChars("\uD83D\uDCC6"),
            Emojicon.fromChars("\uD83D\uDDD2"),Emojicon.fromChars("\uD83D\uDDD3"),Emojicon.fromChars("\uD83D\uDCC7"),Emojicon.fromChars("\uD83D\uDCC8"),Emojicon.fromChars("\uD83D\uDCC9"),
            Emojicon.fromChars("\uD83D\uDCCA"),Emojicon.fromChars("\uD83D\uDCCB"),Emojicon.fromChars("\uD83D\uDCCC"),Emojicon.fromChars("\uD83D\uDCCD"),Emojicon.fromChars("\uD83D\uDCCE"),
            Emojicon.fromChars("\uD83D\uDD87"),Emojicon.fromChars("\uD83D\uDCCF"),Emojicon.fromChars("\uD83D\uDCD0"),Emojicon.fromChars("\uD83D\uDDC3"),Emojicon.fromChars("\uD83D\uDDC4"),
            Emojicon.fromChars("\uD83D\uDDD1"),Emojicon.fromChars("\uD83D\uDD12"),Emojicon.fromChars("\uD83D\uDD13"),Emojicon.fromChars("\uD83D\uDD0F"),Emojicon.fromChars("\uD83D\uDD10"),
            Emojicon.fromChars("\uD83D\uDD11"),Emojicon.fromChars("\uD83D\uDD28"),Emojicon.fromChars("\uD83D\uDEE0"),Emojicon.fromChars("\uD83D\uDD27"),Emojicon.fromChars("\uD83D\uDD29"),
            Emojicon.fromChars("\uD83D\uDDDC"),Emojicon.fromChars("\uD83D\uDD17"),Emojicon.fromChars("\uD83D\uDC89"),Emojicon.fromChars("\uD83D\uDC8A"),Emojicon.fromChars("\uD83D\uDDE1"),
            Emojicon.fromChars("\uD83D\uDD2A"),Emojicon.fromChars("\uD83D\uDD2B"),Emojicon.fromChars("\uD83D\uDEE1"),Emojicon.fromChars("\uD83D\uDEAC"),Emojicon.fromChars("\uD83C\uDFF3"),
            Emojicon.fromChars("\uD83C\uDFF4"),Emojicon.fromChars("\uD83D\uDEA9"),Emojicon.fromChars("\uD83D\uDD2E"),Emojicon.fromChars("\uD83D\uDD74"),Emojicon.fromChars("\uD83D\uDC7E"),
            Emojicon.fromChars("\uD83C\uDFF5"),Emojicon.fromChars("\uD83C\uDFAA"),Emojicon.fromChars("\uD83C\uDFAD"),Emojicon.fromChars("\uD83C\uDFA8"),Emojicon.fromChars("\uD83C\uDFB0"),
            Emojicon.fromChars("\uD83D\uDEA3"),Emojicon.fromChars("\uD83D\uDEC0"),Emojicon.fromChars("\uD83C\uDFAF"),Emojicon.fromChars("\uD83C\uDF96"),Emojicon.fromChars("\uD83C\uDF97"),
            Emojicon.fromChars("\uD83C\uDF9F"),Emojicon.fromChars("\uD83C\uDFAB"),Emojicon.fromChars("\u26BD"),Emojicon.fromChars("\u26BE"),Emojicon.fromChars("\uD83C\uDFC0"),
            Emojicon.fromChars("\uD83C\uDFC8"),Emojicon.fromChars("\uD83C\uDFC9"),Emojicon.fromChars("\uD83C\uDFBE"),Emojicon.fromChars("\uD83C\uDFB1"),Emojicon.fromChars("\uD83C\uDFB3"),
            Emojicon.fromChars("\u26F3"),Emojicon.fromChars("\uD83C\uDFCC"),Emojicon.fromChars("\uD83C\uDFA3"),Emojicon.fromChars("\uD83C\uDFBD"),Emojicon.fromChars("\uD83C\uDFBF"),
            Emojicon.fromChars("\uD83C\uDFC2"),Emojicon.fromChars("\uD83C\uDFC4"),Emojicon.fromChars("\uD83C\uDFC7"),Emojicon.fromChars("\uD83C\uDFCA"),Emojicon.fromChars("\uD83C\uDFCB"),
            Emojicon.fromChars("\uD83D\uDEB4"),Emojicon.fromChars("\uD83D\uDEB5"),Emojicon.fromChars("\uD83C\uDFC5"),Emojicon.fromChars("\uD83C\uDFC6"),Emojicon.fromChars("\uD83C\uDFCF"),
            Emojicon.fromChars("\uD83C\uDFD0"),Emojicon.fromChars("\uD83C\uDFD1"),Emojicon.fromChars("\uD83C\uDFD2"),Emojicon.fromChars("\uD83C\uDFD3"),Emojicon.fromChars("\uD83C\uDFF8"),
            Emojicon.fromChars("\uD83C\uDFAE"),Emojicon.fromChars("\uD83C\uDFB2"),Emojicon.fromChars("\uD83C\uDFB7"),Emojicon.fromChars("\uD83C\uDFB8"),Emojicon.fromChars("\uD83C\uDFBA"),
            Emojicon.fromChars("\uD83C\uDFBB"),Emojicon.fromChars("\uD83C\uDFAC"),Emojicon.fromChars("\uD83C\uDFF9"),Emojicon.fromChars("\uD83C\uDF47"),Emojicon.fromChars("\uD83C\uDF48"),
            Emojicon.fromChars("\uD83C\uDF49"),Emojicon.fromChars("\uD83C\uDF4A"),Emojicon.fromChars("\uD83C\uDF4B"),Emojicon.fromChars("\uD83C\uDF4C"),Emojicon.fromChars("\uD83C\uDF4D"),
            Emojicon.fromChars("\uD83C\uDF4E"),Emojicon.fromChars("\uD83C\uDF4F"),Emojicon.fromChars("\uD83C\uDF50"),Emojicon.fromChars("\uD83C\uDF51"),Emojicon.fromChars("\uD83C\uDF52"),
            Emojicon.fromChars("\uD83C\uDF53"),Emojicon.fromChars("\uD83C\uDF45"),Emojicon.fromChars("\uD83C\uDF46"),Emojicon.fromChars("\uD83C\uDF3D"),Emojicon.fromChars("\uD83C\uDF36"),
            Emojicon.fromChars("\uD83C\uDF44"),Emojicon.fromChars("\uD83C\uDF30"),Emojicon.fromChars("\uD83C\uDF5E"),Emojicon.fromChars("\uD83E\uDDC0"),Emojicon.fromChars("\uD83C\uDF56"),
            Emojicon.fromChars("\uD83C\uDF57"),Emojicon.fromChars("\uD83C\uDF54"),Emojicon.fromChars("\uD83C\uDF5F"),Emojicon.fromChars("\uD83C\uDF55"),Emojicon.fromChars("\uD83C\uDF2D"),
            Emojicon.fromChars("\uD83C\uDF2E"),Emojicon.fromChars("\uD83C\uDF2F"),Emojicon.fromChars("\uD83C\uDF7F"),Emojicon.fromChars("\uD83C\uDF72"),Emojicon.fromChars("\uD83C\uDF71"),
            Emojicon.fromChars("\uD83C\uDF58"),Emojicon.fromChars("\uD83C\uDF59"),Emojicon.fromChars("\uD83C\uDF5A"),Emojicon.fromChars("\uD83C\uDF5B"),Emojicon.fromChars("\uD83C\uDF5C"),
            Emojicon.fromChars("\uD83C\uDF5D"),Emojicon.fromChars("\uD83C\uDF60"),Emojicon.fromChars("\uD83C\uDF62"),Emojicon.fromChars("\uD83C\uDF63"),Emojicon.fromChars("\uD83C\uDF64"),
            Emojicon.fromChars("\uD83C\uDF65"),Emojicon.fromChars("\uD83C\uDF61"),Emojicon.fromChars("\uD83C\uDF66"),Emojicon.fromChars("\uD83C\uDF67"),Emojicon.fromChars("\uD83C\uDF68"),
            Emojicon.fromChars("\uD83C\uDF69"),Emojicon.fromChars("\uD83C\uDF6A"),Emojicon.fromChars("\uD83C\uDF82"),Emojicon.fromChars("\uD83C\uDF70"),Emojicon.fromChars("\uD83C\uDF6B"),
            Emojicon.fromChars("\uD83C\uDF6C"),Emojicon.fromChars("\uD83C\uDF6D"),Emojicon.fromChars("\uD83C\uDF6E"),Emojicon.fromChars("\uD83C\uDF6F"),Emojicon.fromChars("\uD83C\uDF7C"),
            Emojicon.fromChars("\u2615"),Emojicon.fromChars("\uD83C\uDF75"),Emojicon.fromChars("\uD83C\uDF76"),Emojicon.fromChars("\uD83C\uDF7E"),Emojicon.fromChars("\uD83C\uDF77"),
            Emojicon.fromChars("\uD83C\uDF78"),Emojicon.fromChars("\uD83C\uDF79"),Emojicon.fromChars("\uD83C\uDF7A"),Emojicon.fromChars("\uD83C\uDF7B"),Emojicon.fromChars("\uD83C\uDF7D"),
            Emojicon.fromChars("\uD83C\uDF74"),Emojicon.fromChars("\uD83C\uDF73"),
    };

    /**
     * Keeps nothing itself and only forwards the checker to EmojiGroup. Since all tables are
     * static, creating several instances neither rebuilds nor copies them, and the tables exist
     * even before the first instance is made, once the class is initialized.
     */
    public Objects(EmojiRenderableChecker emojiRenderableChecker) {
        super(emojiRenderableChecker);
    }

    /**
     * Chooses among the three tables with two comparisons on SDK_INT, testing the lower bound
     * first. Traced: API 21 fails 21 < 22 and returns DATA; API 22 passes that test, then 22 < 23
     * holds, giving DATA_LOLLIPOP_TO_M; API 23 or 30 fails both and gets DATA_M. The field itself
     * is returned, not a copy, and final fixes only the reference, so a caller that writes into
     * the result changes that table for every later call, on every instance.
     */
    @Override
    public Emojicon[] getEmojiTableByPhoneVersion() {
        // Read once into a local so both comparisons below test the same number; the value does
        // not change while the process runs.
        int sdkInt = Build.VERSION.SDK_INT;
        // LOLLIPOP_MR1 is 22, so this branch takes API 21 and all earlier levels. Lowering the
        // bound to LOLLIPOP (21) would move API 21 devices onto the string-built tables.
        if (sdkInt < Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Returns at once for older devices, so the conditional below sees only levels of 22
            // and above.
            return DATA;
        }
        // Only levels of 22 and above reach this line, so sdkInt < M (23) holds for exactly 22.
        // The order of the two checks matters: testing this bound first would send API 21 and
        // every earlier level to DATA_LOLLIPOP_TO_M as well. The Objects. qualifier names this
        // class's own static fields, not java.util.Objects.
        return sdkInt < Build.VERSION_CODES.M ? Objects.DATA_LOLLIPOP_TO_M : Objects.DATA_M;
    }

    /**
     * Gives the same literal on every call and for every instance, and nothing in this class
     * derives it from the tables or depends on its content. It is protected, so callers are the
     * superclass, subclasses or classes in this package; changing the string changes what every
     * such caller receives for this group.
     */
    @Override
    protected String key() {
        return "cd5039bf";
    }
}
