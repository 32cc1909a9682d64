/*
 * Supplies the symbol-category emoji as three fixed tables of Emojicon values and returns one of
 * them according to the Android API level of the running device. The tables are static arrays
 * built once when the class is initialized, so all Symbols instances share them. The constructor
 * adds no state of its own and passes its checker up to EmojiGroup. Callers reach the data through
 * getEmojiTableByPhoneVersion, which reads Build.VERSION.SDK_INT and picks DATA,
 * DATA_LOLLIPOP_TO_M or DATA_M, while key supplies a fixed string to the parent. Entries are
 * written as single code points, single chars, or strings that may hold surrogate pairs, combining
 * marks or joiners.
 */
package com.melbenex.mobi.emojicon.emojiconClasses.emojiUnicodes;

import android.os.Build;

import com.melbenex.mobi.emojicon.emojiconClasses.EmojiRenderableChecker;

/**
 * Overrides two hooks of EmojiGroup: key, which returns a constant, and
 * getEmojiTableByPhoneVersion, which selects a table. It declares no instance fields, so two
 * instances built with different checkers still return the very same array objects from the table
 * method; anything that differs per instance lives in the parent. Because the arrays are public,
 * code outside the class can also read DATA, DATA_LOLLIPOP_TO_M and DATA_M directly, bypassing the
 * version check entirely.
 */
public class Symbols extends EmojiGroup {

	public static final Emojicon[] DATA = {
			Emojicon.fromCodePoint(0x1F522),
			Emojicon.fromCodePoint(0x1F523),
			Emojicon.fromChar('\u2B06'),
			Emojicon.fromChar('\u2B07'),
			Emojicon.fromChar('\u2B05'),
			Emojicon.fromChar('\u27A1'),
			Emojicon.fromCodePoint(0x1F520),
			Emojicon.fromCodePoint(0x1F521),
			Emojicon.fromCodePoint(0x1F524),
			Emojicon.fromChar('\u2197'),
			Emojicon.fromChar('\u2196'),
			Emojicon.fromChar('\u2198'),
			Emojicon.fromChar('\u2199'),
			Emojicon.fromChar('\u2194'),
			Emojicon.fromChar('\u2195'),
			Emojicon.fromChar('\u25C0'),
			Emojicon.fromChar('\u25B6'),
			Emojicon.fromCodePoint(0x1F53C),
			Emojicon.fromCodePoint(0x1F53D),
			Emojicon.fromChar('\u21A9'),
			Emojicon.fromChar('\u21AA'),
			Emojicon.fromChar('\u2139'),
			Emojicon.fromChar('\u23EA'),
			Emojicon.fromChar('\u23E9'),
			Emojicon.fromChar('\u23EB'),
			Emojicon.fromChar('\u23EC'),
			Emojicon.fromChar('\u2935'),
			Emojicon.fromChar('\u2934'),
			Emojicon.fromCodePoint(0x1F197),
			Emojicon.fromCodePoint(0x1F195),
			Emojicon.fromCodePoint(0x1F199),
			Emojicon.fromCodePoint(0x1F192),
			Emojicon.fromCodePoint(0x1F193),
			Emojicon.fromCodePoint(0x1F196),
			Emojicon.fromCodePoint(0x1F4F6),
			Emojicon.fromCodePoint(0x1F3A6),
			Emojicon.fromCodePoint(0x1F201),
			Emojicon.fromCodePoint(0x1F22F),
			Emojicon.fromCodePoint(0x1F233),
			Emojicon.fromCodePoint(0x1F235),
			Emojicon.fromCodePoint(0x1F234),
			Emojicon.fromCodePoint(0x1F232),
			Emojicon.fromCodePoint(0x1F250),
			Emojicon.fromCodePoint(0x1F239),
			Emojicon.fromCodePoint(0x1F23A),
			Emojicon.fromCodePoint(0x1F236),
			Emojicon.fromCodePoint(0x1F21A),
			Emojicon.fromCodePoint(0x1F6BB),
			Emojicon.fromCodePoint(0x1F6B9),
			Emojicon.fromCodePoint(0x1F6BA),
			Emojicon.fromCodePoint(0x1F6BC),
			Emojicon.fromCodePoint(0x1F6BE),
			Emojicon.fromCodePoint(0x1F17F),
			Emojicon.fromChar('\u267F'),
			Emojicon.fromCodePoint(0x1F6AD),
			Emojicon.fromCodePoint(0x1F237),
			Emojicon.fromCodePoint(0x1F238),
			Emojicon.fromCodePoint(0x1F202),
			Emojicon.fromChar('\u24C2'),
			Emojicon.fromCodePoint(0x1F251),
			Emojicon.fromChar('\u3299'),
			Emojicon.fromChar('\u3297'),
			Emojicon.fromCodePoint(0x1F191),
			Emojicon.fromCodePoint(0x1F198),
			Emojicon.fromCodePoint(0x1F194),
			Emojicon.fromCodePoint(0x1F6AB),
			Emojicon.fromCodePoint(0x1F51E),
			Emojicon.fromChar('\u26D4'),
			Emojicon.fromChar('\u2733'),
			Emojicon.fromChar('\u2747'),
			Emojicon.fromChar('\u274E'),
			Emojicon.fromChar('\u2705'),
			Emojicon.fromChar('\u2734'),
			Emojicon.fromCodePoint(0x1F49F),
			Emojicon.fromCodePoint(0x1F19A),
			Emojicon.fromCodePoint(0x1F4F3),
			Emojicon.fromCodePoint(0x1F4F4),
			Emojicon.fromCodePoint(0x1F170),
			Emojicon.fromCodePoint(0x1F171),
			Emojicon.fromCodePoint(0x1F18E),
			Emojicon.fromCodePoint(0x1F17E),
			Emojicon.fromCodePoint(0x1F4A0),
			Emojicon.fromChar('\u27BF'),
			Emojicon.fromChar('\u267B'),
			Emojicon.fromChar('\u2648'), // Aries
			Emojicon.fromChar('\u2649'),
			Emojicon.fromChar('\u264A'),
			Emojicon.fromChar('\u264B'),
			Emojicon.fromChar('\u264C'),
			Emojicon.fromChar('\u264D'),
			Emojicon.fromChar('\u264E'),
			Emojicon.fromChar('\u264F'),
			Emojicon.fromChar('\u2650'),
			Emojicon.fromChar('\u2651'),
			Emojicon.fromChar('\u2652'),
			Emojicon.fromChar('\u2653'), // Pisces
			Emojicon.fromChar('\u26CE'),
			Emojicon.fromCodePoint(0x1F52F),
			Emojicon.fromCodePoint(0x1F3E7),
			Emojicon.fromCodePoint(0x1F4B9),
			Emojicon.fromCodePoint(0x1F4B2),
			Emojicon.fromCodePoint(0x1F4B1),
			
			Emojicon.fromChar('\u2122'),  // ™
			Emojicon.fromChar('\u274C'),  //X mark
			Emojicon.fromChar('\u203C'),  //double exclaimation mark
			Emojicon.fromChar('\u2049'),  //Question mark and exclaimation mark
			Emojicon.fromChar('\u2757'),  //exclaimation mark
			Emojicon.fromChar('\u2753'),  //Question mark
			Emojicon.fromChar('\u2755'),  //white exclaimation mark
			Emojicon.fromChar('\u2754'),  //white question mark
			Emojicon.fromChar('\u2B55'),   //circle
			Emojicon.fromCodePoint(0x1F51D), // TOP
			Emojicon.fromCodePoint(0x1F51A), // END
			Emojicon.fromCodePoint(0x1F519), // BACK
			Emojicon.fromCodePoint(0x1F51B), // ON
			Emojicon.fromCodePoint(0x1F51C), // SOON
			Emojicon.fromCodePoint(0x1F503),
			Emojicon.fromCodePoint(0x1F55B),
			Emojicon.fromCodePoint(0x1F550),
			Emojicon.fromCodePoint(0x1F551),
			Emojicon.fromCodePoint(0x1F552),
			Emojicon.fromCodePoint(0x1F553),
			Emojicon.fromCodePoint(0x1F554),
			Emojicon.fromCodePoint(0x1F555),
			Emojicon.fromCodePoint(0x1F556),
			Emojicon.fromCodePoint(0x1F557),
			Emojicon.fromCodePoint(0x1F558),
			Emojicon.fromCodePoint(0x1F559),
			Emojicon.fromCodePoint(0x1F55a),
			Emojicon.fromChar('\u2716'),  //X mark
			Emojicon.fromChar('\u2795'),  //Plus sign
			Emojicon.fromChar('\u2796'),  //Negative sign
			Emojicon.fromChar('\u2797'),  //Dvision sign
			Emojicon.fromChar('\u2660'),
			Emojicon.fromChar('\u2665'),
			Emojicon.fromChar('\u2663'),
			Emojicon.fromChar('\u2666'),
			Emojicon.fromCodePoint(0x1F4AE),
			Emojicon.fromCodePoint(0x1F4AF),
			Emojicon.fromChar('\u2714'),  //check
			Emojicon.fromChar('\u2611'),  //check box
			Emojicon.fromCodePoint(0x1F518),
			Emojicon.fromCodePoint(0x1F517),
			Emojicon.fromChar('\u27B0'),
			Emojicon.fromChar('\u3030'),
			Emojicon.fromChar('\u303D'),
			Emojicon.fromCodePoint(0x1F531),
			Emojicon.fromChar('\u25FC'),
			Emojicon.fromChar('\u25FB'),
			Emojicon.fromChar('\u25FE'),
			Emojicon.fromChar('\u25FD'),
			Emojicon.fromChar('\u25AA'),
			Emojicon.fromChar('\u25AB'),
			Emojicon.fromCodePoint(0x1F53A),
			Emojicon.fromCodePoint(0x1F532),
			Emojicon.fromCodePoint(0x1F533),
			Emojicon.fromChar('\u26AB'),
			Emojicon.fromChar('\u26AA'),
			Emojicon.fromCodePoint(0x1F534),
			Emojicon.fromCodePoint(0x1F535),
			Emojicon.fromCodePoint(0x1F53B),
			Emojicon.fromChar('\u2B1C'),
			Emojicon.fromChar('\u2B1B'),
			Emojicon.fromCodePoint(0x1F536),
			Emojicon.fromCodePoint(0x1F537),
			Emojicon.fromCodePoint(0x1F538),
			Emojicon.fromCodePoint(0x1F539)
	};

	public static final Emojicon[] DATA_LOLLIPOP_TO_M = {
			Emojicon.fromChars("\uD83D\uDC98"),//CUPID
			Emojicon.fromChars("\uD83D\uDC93"),//BEATING_HEART
			Emojicon.fromChars("\uD83D\uDC94"),//BROKEN_HEART
			Emojicon.fromChars("\uD83D\uDC95"),//2HEARTS
			Emojicon.fromChars("\uD83D\uDC96"),//SPARKLING_HEART
			Emojicon.fromChars("\uD83D\uDC97"),//GROWING_HEART
			Emojicon.fromChars("\uD83D\uDC99"),//BLUE_HEART
			Emojicon.fromChars("\uD83D\uDC9A"),//GREEN_HEART
			Emojicon.fromChars("\uD83D\uDC9B"),//YELLOW_HEART
			Emojicon.fromChars("\uD83D\uDC9C"),//PURPLE_HEART
			Emojicon.fromChars("\uD83D\uDC9D"),//RIBBON HEART
			Emojicon.fromChars("\uD83D\uDC9E"),//REVOLVING_HEARTS
			Emojicon.fromChars("\uD83D\uDC9F"),//HEART_DECORATION
			Emojicon.fromChars("\uD83D\uDCA4"),//SLEEPING_SYMBOL
			Emojicon.fromChars("\uD83D\uDCA2"),//ANGER_SYMBOL
			Emojicon.fromChars("\uD83D\uDCAC"),//SPEECH_BALLOON
			Emojicon.fromChars("\uD83D\uDCAD"),//THOUGHT_BALLOON
			Emojicon.fromChars("\uD83D\uDC53"),//EYEGLASS
			Emojicon.fromChars("\uD83D\uDCAE"),//WHITE_FLOWER
			Emojicon.fromChars("\uD83D\uDC88"),//BARBER_POLE
			Emojicon.fromChars("\uD83D\uDEB3"),//NO_BICYCLES
			Emojicon.fromChars("\uD83D\uDD31"),//TRIDENT_EMBLEM    
			Emojicon.fromChars("\uD83C\uDFE7"),//AUTOMATED_TELLER_
			Emojicon.fromChars("\uD83D\uDEAE"),//PUT_LITTER_IN_ITS
			Emojicon.fromChars("\uD83D\uDEAB"),//NO_ENTRY_SIGN     
			Emojicon.fromChars("\uD83D\uDEAD"),//NO_SMOKING_SYMBOL 
			Emojicon.fromChars("\uD83D\uDEAF"),//DO_NOT_LITTER_SYM
			Emojicon.fromChars("\uD83D\uDEB0"),//POTABLE_WATER_SYM 
			Emojicon.fromChars("\uD83D\uDEB1"),//NON_POTABLE_WATER 
			Emojicon.fromChars("\uD83D\uDEB7"),//NO_PEDESTRIANS_SY 
			Emojicon.fromChars("\uD83D\uDEB8"),//CHILDREN_CROSSING 
			Emojicon.fromChars("\u267F"),//WHEELCHAIR_SYMBOL
			Emojicon.fromChars("\uD83D\uDEB9"),//MENS_SYMBOL       
			Emojicon.fromChars("\uD83D\uDEBA"),//WOMENS_SYMBOL     
			Emojicon.fromChars("\uD83D\uDEBB"),//RESTROOM_SYMBOL   
			Emojicon.fromChars("\uD83D\uDEBC"),//BABY_SYMBOL       
			Emojicon.fromChars("\uD83D\uDEBE"),//WATER_CLOSET      
			Emojicon.fromChars("\u26D4"),//NO_ENTRY
			Emojicon.fromChars("\uD83D\uDD5B"),//CLOCK_FACE_TWELVE 
			Emojicon.fromChars("\uD83D\uDD67"),//CLOCK_FACE_TWELVE_              
			Emojicon.fromChars("\uD83D\uDD50"),//CLOCK_FACE_ONE    
			Emojicon.fromChars("\uD83D\uDD5C"),//CLOCK_FACE_ONE_TH 
			Emojicon.fromChars("\uD83D\uDD51"),//CLOCK_FACE_TWO    
			Emojicon.fromChars("\uD83D\uDD5D"),//CLOCK_FACE_TWO_TH 
			Emojicon.fromChars("\uD83D\uDD52"),//CLOCK_FACE_THREE  
			Emojicon.fromChars("\uD83D\uDD5E"),//CLOCK_FACE_THREE_ 
			Emojicon.fromChars("\uD83D\uDD53"),//CLOCK_FACE_FOUR   
			Emojicon.fromChars("\uD83D\uDD5F"),//CLOCK_FACE_FOUR_T 
			Emojicon.fromChars("\uD83D\uDD54"),//CLOCK_FACE_FIVE   
			Emojicon.fromChars("\uD83D\uDD60"),//CLOCK_FACE_FIVE_T 
			Emojicon.fromChars("\uD83D\uDD55"),//CLOCK_FACE_SIX    
			Emojicon.fromChars("\uD83D\uDD61"),//CLOCK_FACE_SIX_TH 
			Emojicon.fromChars("\uD83D\uDD56"),//CLOCK_FACE_SEVEN  
			Emojicon.fromChars("\uD83D\uDD62"),//CLOCK_FACE_SEVEN_ 
			Emojicon.fromChars("\uD83D\uDD57"),//CLOCK_FACE_EIGHT  
			Emojicon.fromChars("\uD83D\uDD63"),//CLOCK_FACE_EIGHT_ 
			Emojicon.fromChars("\uD83D\uDD58"),//CLOCK_FACE_NINE   
			Emojicon.fromChars("\uD83D\uDD64"),//CLOCK_FACE_NINE_T 
			Emojicon.fromChars("\uD83D\uDD59"),//CLOCK_FACE_TEN    
			Emojicon.fromChars("\uD83D\uDD65"),//CLOCK_FACE_TEN_TH 
			Emojicon.fromChars("\uD83D\uDD5A"),//CLOCK_FACE_ELEVEN 
			Emojicon.fromChars("\uD83D\uDD66"),//CLOCK_FACE_ELEVEN
			Emojicon.fromChars("\u2648"),//ARIES           
			Emojicon.fromChars("\u2649"),//TAURUS          
			Emojicon.fromChars("\u264a"),//GEMINI          
			Emojicon.fromChars("\u264b"),//CANCER          
			Emojicon.fromChars("\u264c"),//LEO             
			Emojicon.fromChars("\u264d"),//VIRGO           
			Emojicon.fromChars("\u264e"),//LIBRA           
			Emojicon.fromChars("\u264f"),//SCORPIUS        
			Emojicon.fromChars("\u2650"),//SAGITTARIUS     
			Emojicon.fromChars("\u2651"),//CAPRICORN       
			Emojicon.fromChars("\u2652"),//AQUARIUS        
			Emojicon.fromChars("\u2653"),//PISCES          
			Emojicon.fromChars("\u26ce"),//OPHIUCHUS       
			Emojicon.fromChars("\uD83C\uDF00"),//CYCLONE         
			Emojicon.fromChars("\uD83C\uDF02"),//CLOSED_UMBRELLA 
			Emojicon.fromChars("\uD83C\uDFB4"),//FLOWER_PLAYING_CAR
			Emojicon.fromChars("\uD83C\uDC04"),//MAHJONG_TILE_RED_
			Emojicon.fromChars("\uD83D\uDD07"),//SPEAKER_WITH_CANC    
			Emojicon.fromChars("\uD83D\uDD08"),//SPEAKER
			Emojicon.fromChars("\uD83D\uDD09"),//SPEAKER_WITH_ONE_SOUND_WAVE
			Emojicon.fromChars("\uD83D\uDD0A"),//SPEAKER_WITH_THR__            
			Emojicon.fromChars("\uD83D\uDCE2"),//PUBLIC_ADDRESS_LO_            
			Emojicon.fromChars("\uD83D\uDCE3"),//CHEERING_MEGAPHONE
			Emojicon.fromChars("\uD83D\uDCEF"),//POSTAL_HORN       
			Emojicon.fromChars("\uD83D\uDD14"),//BELL               
			Emojicon.fromChars("\uD83D\uDD15"),//BELL_WITH_CANCELL  
			Emojicon.fromChars("\uD83D\uDD00"),//TWISTED_RIGHTWARDS_ARROWS
			Emojicon.fromChars("\uD83D\uDD01"),//CLOCKWISE_RIGHTDA_  
			Emojicon.fromChars("\uD83D\uDD02"),//CIRCLED_CLOCKWISE_  
			Emojicon.fromChars("\u23E9"),//BLACK_RIGHTWARDS  
			Emojicon.fromChars("\u23EA"),//BLACK_LEFTWARDS_T 
			Emojicon.fromChars("\uD83D\uDD3C"),//UP_TRIANGLE_WITH   
			Emojicon.fromChars("\u23EB"),//BLACK_UP_TRIANGLE 
			Emojicon.fromChars("\uD83D\uDD3D"),//DOWN_TRIANGLE_WIT_             
			Emojicon.fromChars("\u23EC"),//BLACK_DOWN_TRIANGL_             
			Emojicon.fromChars("\uD83D\uDCF3"),//VIBRATION_MODE
			Emojicon.fromChars("\uD83D\uDCF4"),//MOBILE_PHONE_OFF
			Emojicon.fromChars("0\u20E3"),//KEYCAP_0             
			Emojicon.fromChars("1\u20E3"),//KEYCAP_1             
			Emojicon.fromChars("2\u20E3"),//KEYCAP_2             
			Emojicon.fromChars("3\u20E3"),//KEYCAP_3             
			Emojicon.fromChars("4\u20E3"),//KEYCAP_4             
			Emojicon.fromChars("5\u20E3"),//KEYCAP_5             
			Emojicon.fromChars("6\u20E3"),//KEYCAP_6             
			Emojicon.fromChars("7\u20E3"),//KEYCAP_7             
			Emojicon.fromChars("8\u20E3"),//KEYCAP_8             
			Emojicon.fromChars("9\u20E3"),//KEYCAP_9             
			Emojicon.fromChars("\uD83D\uDD1F"),//KEYCAP_TEN            
			Emojicon.fromChars("\uD83D\uDCF6"),//ANTENNA_WITH_BARS    
			Emojicon.fromChars("\uD83C\uDFA6"),//CINEMA               
			Emojicon.fromChars("\uD83D\uDD05"),//LOW_BRIGHTNESS_SYM             
			Emojicon.fromChars("\uD83D\uDD06"),//HIGH_BRIGHTNESS_SY              
			Emojicon.fromChars("\uD83D\uDD03"),//CLOCKWISE_DOWNWAR                
			Emojicon.fromChars("\uD83D\uDD04"),//ANTICLOCKWISE_DOW               
			Emojicon.fromChars("\uD83D\uDD19"),//BACK_WITH_LEFTWAR_       
			Emojicon.fromChars("\uD83D\uDD1A"),//END_WITH_LEFTWARD_        
			Emojicon.fromChars("\uD83D\uDD1B"),//ON                      
			Emojicon.fromChars("\uD83D\uDD1C"),//SOON_WITH_RIGHTWA_   
			Emojicon.fromChars("\uD83D\uDD1D"),//TOP_WITH_UPWARDS_   
			Emojicon.fromChars("\uD83D\uDD30"),//JAPANESE_SYMBOL_FOR_BEGINNER
			Emojicon.fromChars("\uD83D\uDD2E"),//CRYSTAL_BALL
			Emojicon.fromChars("\uD83D\uDD2F"),//DOTTED_SIX_POINTE_            
			Emojicon.fromChars("\u2705"),//WHITE_HEAVY_CHEC_   
			Emojicon.fromChars("\u274C"),//CROSS_MARK      
			Emojicon.fromChars("\u274E"),//NEGATIVE_SQUARED_  
			Emojicon.fromChars("\u2795"),//HEAVY_PLUS_SIGN 
			Emojicon.fromChars("\u2796"),//HEAVY_MINUS_SIGN  
			Emojicon.fromChars("\u2797"),//HEAVY_DIVISION_S__          
			Emojicon.fromChars("\u27B0"),//CURLY_LOOP         
			Emojicon.fromChars("\u27BF"),//DOUBLE_CURLY_LOOP  
			Emojicon.fromChars("\u2753"),//BLACK_QUESTION_M_   
			Emojicon.fromChars("\u2754"),//WHITE_QUESTION_M_  
			Emojicon.fromChars("\u2755"),//WHITE_EXCLAMATIO_   
			Emojicon.fromChars("\uD83D\uDCAF"),//HUNDRED_POINTS_SY                 
			Emojicon.fromChars("\uD83D\uDD1E"),//NO_ONE_UNDER_EIGHT            
			Emojicon.fromChars("\uD83D\uDD20"),//INPUT_SYMBOL_FOR_   
			Emojicon.fromChars("\uD83D\uDD21"),//INPUT_SYMBOL_FOR__     
			Emojicon.fromChars("\uD83D\uDD22"),//INPUT_SYMBOL_FOR___              
			Emojicon.fromChars("\uD83D\uDD23"),//INPUT_SYMBOL_FOR____        
			Emojicon.fromChars("\uD83D\uDD24"),//INPUT_SYMBOL_FOR_____  
			Emojicon.fromChars("\uD83C\uDE01"),//SQUARED_KATAKAN__
			Emojicon.fromChars("\uD83D\uDD36"),//LARGE_ORANGE_DIAM_      
			Emojicon.fromChars("\uD83D\uDD37"),//LARGE_BLUE_DIAMOND                  
			Emojicon.fromChars("\uD83D\uDD38"),//SMALL_ORANGE_DIAM_    
			Emojicon.fromChars("\uD83D\uDD39"),//SMALL_BLUE_DIAMOND           
			Emojicon.fromChars("\uD83D\uDD3A"),//UP_POINTING_RED_            
			Emojicon.fromChars("\uD83D\uDD3B"),//DOWN_POINTING_RED_           
			Emojicon.fromChars("\uD83D\uDCA0"),//DIAMOND_SHAPED         
			Emojicon.fromChars("\uD83D\uDD32"),//BLACK_SQUARE_BUTTO_           
			Emojicon.fromChars("\uD83D\uDD33"),//WHITE_SQUARE_BUTTON                       
			Emojicon.fromChars("\uD83D\uDD34"),//LARGE_RED_CIRCLE         
			Emojicon.fromChars("\uD83D\uDD35"),//LARGE_BLUE_CIRCLE    

	};

	public static final Emojicon[] DATA_M = {
			Emojicon.fromChars("\uD83D\uDC98"),//CUPID
			Emojicon.fromChars("\u2764\uFE0F"),//HEAVY_BLACK_HEART
			Emojicon.fromChars("\uD83D\uDC93"),//BEATING_HEART
			Emojicon.fromChars("\uD83D\uDC94"),//BROKEN_HEART
			Emojicon.fromChars("\uD83D\uDC95"),//2HEARTS
			Emojicon.fromChars("\uD83D\uDC96"),//SPARKLING_HEART
			Emojicon.fromChars("\uD83D\uDC97"),//GROWING_HEART
			Emojicon.fromChars("\uD83D\uDC99"),//BLUE_HEART
			Emojicon.fromChars("\uD83D\uDC9A"),//GREEN_HEART
			Emojicon.fromChars("\uD83D\uDC9B"),//YELLOW_HEART
			Emojicon.fromChars("\uD83D\uDC9C"),//PURPLE_HEART
			Emojicon.fromChars("\uD83D\uDC9D"),//RIBBON HEART
			Emojicon.fromChars("\uD83D\uDC9E"),//REVOLVING_HEARTS
			Emojicon.fromChars("\uD83D\uDC9F"),//HEART_DECORATION
			Emojicon.fromChars("\uD83D\uDCA4"),//SLEEPING_SYMBOL
			Emojicon.fromChars("\uD83D\uDCA2"),//ANGER_SYMBOL
			Emojicon.fromChars("\uD83D\uDCAC"),//SPEECH_BALLOON
			Emojicon.fromChars("\uD83D\uDCAD"),//THOUGHT_BALLOON
			Emojicon.fromChars("\uD83D\uDDEF"),//RIGHT_ANGER_BUBBLE
			Emojicon.fromChars("\uD83D\uDC53"),//EYEGLASS
			Emojicon.fromChars("\uD83D\uDCAE"),//WHITE_FLOWER
			Emojicon.fromChars("\uD83D\uDED0"),//PLACE_OF_WORSHIP
			Emojicon.fromChars("\uD83D\uDC88"),//BARBER_POLE
			Emojicon.fromChars("\uD83D\uDEB3"),//NO_BICYCLES
			Emojicon.fromChars("\uD83D\uDD31"),//TRIDENT_EMBLEM    
			Emojicon.fromChars("\uD83C\uDFE7"),//AUTOMATED_TELLER_
			Emojicon.fromChars("\uD83D\uDEAE"),//PUT_LITTER_IN_ITS
			Emojicon.fromChars("\uD83D\uDEAB"),//NO_ENTRY_SIGN     
			Emojicon.fromChars("\uD83D\uDEAD"),//NO_SMOKING_SYMBOL 
			Emojicon.fromChars("\uD83D\uDEAF"),//DO_NOT_LITTER_SYM
			Emojicon.fromChars("\uD83D\uDEB0"),//POTABLE_WATER_SYM 
			Emojicon.fromChars("\uD83D\uDEB1"),//NON_POTABLE_WATER 
			Emojicon.fromChars("\uD83D\uDEB7"),//NO_PEDESTRIANS_SY 
			Emojicon.fromChars("\uD83D\uDEB8"),//CHILDREN_CROSSING 
			Emojicon.fromChars("\u267F"),//WHEELCHAIR_SYMBOL
			Emojicon.fromChars("\uD83D\uDEB9"),//MENS_SYMBOL       
			Emojicon.fromChars("\uD83D\uDEBA"),//WOMENS_SYMBOL     
			Emojicon.fromChars("\uD83D\uDEBB"),//RESTROOM_SYMBOL   
			Emojicon.fromChars("\uD83D\uDEBC"),//BABY_SYMBOL       
			Emojicon.fromChars("\uD83D\uDEBE"),//WATER_CLOSET      
			Emojicon.fromChars("\u26D4"),//NO_ENTRY
			Emojicon.fromChars("\uD83D\uDD5B"),//CLOCK_FACE_TWELVE 
			Emojicon.fromChars("\uD83D\uDD67"),//CLOCK_FACE_TWELVE_              
			Emojicon.fromChars("\uD83D\uDD50"),//CLOCK_FACE_ONE    
			Emojicon.fromChars("\uD83D\uDD5C"),//CLOCK_FACE_ONE_TH 
			Emojicon.fromChars("\uD83D\uDD51"),//CLOCK_FACE_TWO    
			Emojicon.fromChars("\uD83D\uDD5D"),//CLOCK_FACE_TWO_TH 
			Emojicon.fromChars("\uD83D\uDD52"),//CLOCK_FACE_THREE  
			Emojicon.fromChars("\uD83D\uDD5E"),//CLOCK_FACE_THREE_ 
			Emojicon.fromChars("\uD83D\uDD53"),//CLOCK_FACE_FOUR   
			Emojicon.fromChars("\uD83D\uDD5F"),//CLOCK_FACE_FOUR_T 
			Emojicon.fromChars("\uD83D\uDD54"),//CLOCK_FACE_FIVE   
			Emojicon.fromChars("\uD83D\uDD60"),//CLOCK_FACE_FIVE_T 
			Emojicon.fromChars("\uD83D\uDD55"),//CLOCK_FACE_SIX    
			Emojicon.fromChars("\uD83D\uDD61"),//CLOCK_FACE_SIX_TH 
			Emojicon.fromChars("\uD83D\uDD56"),//CLOCK_FACE_SEVEN  
			Emojicon.fromChars("\uD83D\uDD62"),//CLOCK_FACE_SEVEN_ 
			Emojicon.fromChars("\uD83D\uDD57"),//CLOCK_FACE_EIGHT  
			Emojicon.fromChars("\uD83D\uDD63"),//CLOCK_FACE_EIGHT_ 
			Emojicon.fromChars("\uD83D\uDD58"),//CLOCK_FACE_NINE   
			Emojicon.fromChars("\uD83D\uDD64"),//CLOCK_FACE_NINE_T 
			Emojicon.fromChars("\uD83D\uDD59"),//CLOCK_FACE_TEN    
			Emojicon.fromChars("\uD83D\uDD65"),//CLOCK_FACE_TEN_TH 
			Emojicon.fromChars("\uD83D\uDD5A"),//CLOCK_FACE_ELEVEN 
			Emojicon.fromChars("\uD83D\uDD66"),//CLOCK_FACE_ELEVEN_
			Emojicon.fromChars("\u2648"),//ARIES           
			Emojicon.fromChars("\u2649"),//TAURUS          
			Emojicon.fromChars("\u264a"),//GEMINI          
			Emojicon.fromChars("\u264b"),//CANCER          
			Emojicon.fromChars("\u264c"),//LEO             
			Emojicon.fromChars("\u264d"),//VIRGO           
			Emojicon.fromChars("\u264e"),//LIBRA           
			Emojicon.fromChars("\u264f"),//SCORPIUS        
			Emojicon.fromChars("\u2650"),//SAGITTARIUS     
			Emojicon.fromChars("\u2651"),//CAPRICORN       
			Emojicon.fromChars("\u2652"),//AQUARIUS        
			Emojicon.fromChars("\u2653"),//PISCES          
			Emojicon.fromChars("\u26ce"),//OPHIUCHUS       
			Emojicon.fromChars("\uD83C\uDF00"),//CYCLONE         
			Emojicon.fromChars("\uD83C\uDF02"),//CLOSED_UMBRELLA
			Emojicon.fromChars("\uD83D\uDD4E"),//MENORAH
			Emojicon.fromChars("\uD83C\uDFB4"),//FLOWER_PLAYING_CAR
			Emojicon.fromChars("\u2660\uFE0F"),//BLACK_SPADE_SUIT
			Emojicon.fromChars("\u2665\uFE0F"),//BLACK_HEART_SUIT
			Emojicon.fromChars("\u2666\uFE0F"),//BLACK_DIAMOND_SUIT
			Emojicon.fromChars("\u2663\uFE0F"),//BLACK_CLUB_SUIT
			Emojicon.fromChars("\uD83C\uDC04"),//MAHJONG_TILE_RED_
			Emojicon.fromChars("\uD83D\uDD07"),//SPEAKER_WITH_CANC    
			Emojicon.fromChars("\uD83D\uDD08"),//SPEAKER
			Emojicon.fromChars("\uD83D\uDD09"),//SPEAKER_WITH_ONE_SOUND_WAVE
			Emojicon.fromChars("\uD83D\uDD0A"),//SPEAKER_WITH_THR__            
			Emojicon.fromChars("\uD83D\uDCE2"),//PUBLIC_ADDRESS_LO_            
			Emojicon.fromChars("\uD83D\uDCE3"),//CHEERING_MEGAPHONE
			Emojicon.fromChars("\uD83D\uDCEF"),//POSTAL_HORN       
			Emojicon.fromChars("\uD83D\uDD14"),//BELL               
			Emojicon.fromChars("\uD83D\uDD15"),//BELL_WITH_CANCELL  
			Emojicon.fromChars("\uD83D\uDD00"),//TWISTED_RIGHTWARDS_ARROWS
			Emojicon.fromChars("\uD83D\uDD01"),//CLOCKWISE_RIGHTDA_  
			Emojicon.fromChars("\uD83D\uDD02"),//CIRCLED_CLOCKWISE_  
			Emojicon.fromChars("\u23E9"),//BLACK_RIGHTWARDS  
			Emojicon.fromChars("\u23EA"),//BLACK_LEFTWARDS_T 
			Emojicon.fromChars("\uD83D\uDD3C"),//UP_TRIANGLE_WITH   
			Emojicon.fromChars("\u23EB"),//BLACK_UP_TRIANGLE 
			Emojicon.fromChars("\uD83D\uDD3D"),//DOWN_TRIANGLE_WIT_             
			Emojicon.fromChars("\u23EC"),//BLACK_DOWN_TRIANGL_             
			Emojicon.fromChars("\u23F9"),//stop_button
			Emojicon.fromChars("\uD83D\uDCF3"),//VIBRATION_MODE
			Emojicon.fromChars("\uD83D\uDCF4"),//MOBILE_PHONE_OFF
			Emojicon.fromChars("0\u20E3"),//KEYCAP_0             
			Emojicon.fromChars("1\u20E3"),//KEYCAP_1             
			Emojicon.fromChars("2\u20E3"),//KEYCAP_2             
			Emojicon.fromChars("3\u20E3"),//KEYCAP_3             
			Emojicon.fromChars("4\u20E3"),//KEYCAP_4             
			Emojicon.fromChars("5\u20E3"),//KEYCAP_5             
			Emojicon.fromChars("6\u20E3"),//KEYCAP_6             
			Emojicon.fromChars("7\u20E3"),//KEYCAP_7             
			Emojicon.fromChars("8\u20E3"),//KEYCAP_8             
			Emojicon.fromChars("9\u20E3"),//KEYCAP_9             
			Emojicon.fromChars("\uD83D\uDD1F"),//KEYCAP_TEN            
			Emojicon.fromChars("\uD83D\uDCF6"),//ANTENNA_WITH_BARS    
			Emojicon.fromChars("\uD83C\uDFA6"),//CINEMA               
			Emojicon.fromChars("\uD83D\uDD05"),//LOW_BRIGHTNESS_SYM        
			Emojicon.fromChars("\uD83D\uDD06"),//HIGH_BRIGHTNESS_SY              
			Emojicon.fromChars("\uD83D\uDD03"),//CLOCKWISE_DOWNWAR                
			Emojicon.fromChars("\uD83D\uDD04"),//ANTICLOCKWISE_DOW               
			Emojicon.fromChars("\uD83D\uDD19"),//BACK_WITH_LEFTWAR_       
			Emojicon.fromChars("\uD83D\uDD1A"),//END_WITH_LEFTWARD_        
			Emojicon.fromChars("\uD83D\uDD1B"),//ON                      
			Emojicon.fromChars("\uD83D\uDD1C"),//SOON_WITH_RIGHTWA_   
			Emojicon.fromChars("\uD83D\uDD1D"),//TOP_WITH_UPWARDS_   
			Emojicon.fromChars("\uD83D\uDD30"),//JAPANESE_SYMBOL_FOR_BEGINNER
			Emojicon.fromChars("\uD83D\uDD49"),//OM_SYMBOL
			Emojicon.fromChars("\uD83D\uDD2E"),//CRYSTAL_BALL
			Emojicon.fromChars("\uD83D\uDD2F"),//DOTTED_SIX_POINTE_  
			Emojicon.fromChars("\u2B55"),//HEAVY_LARGE_CIRCE
			Emojicon.fromChars("\u2705"),//WHITE_HEAVY_CHEC_   
			Emojicon.fromChars("\u274C"),//CROSS_MARK      
			Emojicon.fromChars("\u274E"),//NEGATIVE_SQUARED_  
			Emojicon.fromChars("\u2795"),//HEAVY_PLUS_SIGN 
			Emojicon.fromChars("\u2796"),//HEAVY_MINUS_SIGN  
			Emojicon.fromChars("\u2797"),//HEAVY_DIVISION_S__          
			Emojicon.fromChars("\u27B0"),//CURLY_LOOP         
			Emojicon.fromChars("\u27BF"),//DOUBLE_CURLY_LOOP  
			Emojicon.fromChars("\u2753"),//BLACK_QUESTION_M_   
			Emojicon.fromChars("\u2754"),//WHITE_QUESTION_M_  
			Emojicon.fromChars("\u2755"),//WHITE_EXCLAMATIO_  
			Emojicon.fromChars("\u2757"),//HEAVY_EXCLAMATION_MARK
			Emojicon.fromChars("\uD83D\uDCAF"),//HUNDRED_POINTS_SY       
			Emojicon.fromChars("\uD83D\uDD1E"),//NO_ONE_UNDER_EIGHT            
			Emojicon.fromChars("\uD83D\uDD20"),//INPUT_SYMBOL_FOR_   
			Emojicon.fromChars("\uD83D\uDD21"),//INPUT_SYMBOL_FOR__     
			Emojicon.fromChars("\uD83D\uDD22"),//INPUT_SYMBOL_FOR___              
			Emojicon.fromChars("\uD83D\uDD23"),//INPUT_SYMBOL_FOR____        
			Emojicon.fromChars("\uD83D\uDD24"),//INPUT_SYMBOL_FOR_____  
			Emojicon.fromChars("\uD83C\uDD8E"),//NEGATIVE_SQUARED_AB  
			Emojicon.fromChars("\uD83C\uDD91"),//SQUARED_CL
			Emojicon.fromChars("\uD83C\uDD92"),//SQUARED_COOL         
			Emojicon.fromChars("\uD83C\uDD93"),//SQUARED_FREE         
			Emojicon.fromChars("\uD83C\uDD94"),//SQUARED_ID         
			Emojicon.fromChars("\uD83C\uDD95"),//SQUARED_NEW         
			Emojicon.fromChars("\uD83C\uDD96"),//SQUARED_NG           
			Emojicon.fromChars("\uD83C\uDD97"),//SQUARED_OK           
			Emojicon.fromChars("\uD83C\uDD98"),//SQUARED_SOS          
			Emojicon.fromChars("\uD83C\uDD99"),//SQUARED_UP_WITH_E_  
			Emojicon.fromChars("\uD83C\uDD9A"),//SQUARED_VS            
			Emojicon.fromChars("\uD83C\uDE01"),//SQUARED_KATAKAN__           
			Emojicon.fromChars("\uD83C\uDE36"),//SQUARED_CJK_UNIFI_        
			Emojicon.fromChars("\uD83C\uDE2F"),//SQUARED_CJK_UNIFI__        
			Emojicon.fromChars("\uD83C\uDE50"),//SQUARED_CJK_UNI___    
			Emojicon.fromChars("\uD83C\uDE39"),//SQUARED_CJK_UNI____                    
			Emojicon.fromChars("\uD83C\uDE1A"),//SQUARED_CJK_UNI_____                      
			Emojicon.fromChars("\uD83C\uDE32"),//SQUARED_CJK_UNI______        
			Emojicon.fromChars("\uD83C\uDE51"),//SQUARED_CJK_UNI_______           
			Emojicon.fromChars("\uD83C\uDE38"),//SQUARED_CJK_UNI________           
			Emojicon.fromChars("\uD83C\uDE34"),//SQUARED_CJK_UNIF_________     
			Emojicon.fromChars("\uD83C\uDE33"),//SQUARED_CJK_UNIF__________      
			Emojicon.fromChars("\uD83C\uDE3A"),//SQUARED_CJK_UNIF___________          
			Emojicon.fromChars("\uD83C\uDE35"),//SQUARED_CJK_UNIF__________                 
			Emojicon.fromChars("\u25FD"),//WHITE_MEDIUM_SMAL_  
			Emojicon.fromChars("\u25FE"),//BLACK_MEDIUM_SMAL__              
			Emojicon.fromChars("\u2B1B"),//BLACK_LARGE_SQUAR_           
			Emojicon.fromChars("\u2B1C"),//WHITE_LARGE_SQUAR_                   
			Emojicon.fromChars("\uD83D\uDD36"),//LARGE_ORANGE_DIAM_      
			Emojicon.fromChars("\uD83D\uDD37"),//LARGE_BLUE_DIAMOND                  
			Emojicon.fromChars("\uD83D\uDD38"),//SMALL_ORANGE_DIAM_    
			Emojicon.fromChars("\uD83D\uDD39"),//SMALL_BLUE_DIAMOND           
			Emojicon.fromChars("\uD83D\uDD3A"),//UP_POINTING_RED_            
			Emojicon.fromChars("\uD83D\uDD3B"),//DOWN_POINTING_RED_           
			Emojicon.fromChars("\uD83D\uDCA0"),//DIAMOND_SHAPED         
			Emojicon.fromChars("\uD83D\uDD32"),//BLACK_SQUARE_BUTTO_           
			Emojicon.fromChars("\uD83D\uDD33"),//WHITE_SQUARE_BUTTON                 
			Emojicon.fromChars("\u26AA"),//MEDIUM_WHITE_CIRCLE 
			Emojicon.fromChars("\u26AB"),//MEDIUM_BLACK_CIRCLE 
			Emojicon.fromChars("\uD83D\uDD34"),//LARGE_RED_CIRCLE         
			Emojicon.fromChars("\uD83D\uDD35"),//LARGE_BLUE_CIRCLE   
			Emojicon.fromChars("\uD83D\uDC41\u200D\uD83D\uDDE8"),//EYE_IN_SPEECH_BUBBLE
	};

	/**
	 * Builds the group around the given checker. Storing and using the checker is left to
	 * EmojiGroup, and the constructor does nothing else. The static tables are not rebuilt per
	 * instance: Java initializes them once, before the first instance is constructed.
	 */
	public Symbols(EmojiRenderableChecker emojiRenderableChecker) {
		// The super call must be the first statement of a Java constructor. No null check is done
		// here, so passing a null checker leads to whatever the parent constructor does with it.
		super(emojiRenderableChecker);
	}

	/**
	 * Returns the same literal on every call, regardless of SDK level or which checker was passed
	 * in. Unlike the table choice below, it does not vary between devices.
	 */
	@Override
	protected String key() {
		// The value is an opaque literal with no meaning derived anywhere in this class. Changing
		// it changes what the parent receives from key for this group, so any edit affects the
		// parent's use of it rather than anything local.
		return "f9a91d4c";
	}

	/**
	 * Chooses the table on each call by reading Build.VERSION.SDK_INT, which does not change while
	 * the device runs, so repeated calls on one device return the same array object. The result is
	 * never null and never a fresh copy, since each branch returns one of the three static final
	 * arrays, which are shared with other callers. Trace: SDK 21 returns DATA, 22 returns
	 * DATA_LOLLIPOP_TO_M, and 23 or 30 return DATA_M.
	 */
	@Override
	public Emojicon[] getEmojiTableByPhoneVersion()
	{
		// The tests run in ascending order. The else-if is reached only when SDK_INT is at least
		// LOLLIPOP_MR1 (22), so its own check against M (23) leaves just 22. Swapping the two
		// tests would send every level below 23, including 21, to DATA_LOLLIPOP_TO_M and leave
		// DATA unreachable. A new table for a later level needs another else-if placed before the
		// final else, since that else catches everything from 23 upward.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
			return DATA;
		else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return DATA_LOLLIPOP_TO_M;
		else // M and above
			return DATA_M;
	}
}
