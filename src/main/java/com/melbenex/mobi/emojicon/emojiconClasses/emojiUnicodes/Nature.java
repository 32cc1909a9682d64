/*
 * Defines the nature emoji group by choosing one of three fixed emoji tables from the device's API
 * level and naming its own preference key. Filtering, caching and storage are left to EmojiGroup.
 * On an instance, get() calls getEmojiTableByPhoneVersion() only when nothing is stored yet under
 * key(). Each entry of the chosen table is then checked with the renderable checker, and only the
 * entries that pass are saved, in table order. The tables are public static arrays built once when
 * the class loads, shared by every instance and not modified here.
 */
package com.melbenex.mobi.emojicon.emojiconClasses.emojiUnicodes;

import android.os.Build;

import com.melbenex.mobi.emojicon.emojiconClasses.EmojiRenderableChecker;

/**
 * Holds no state of its own. Every instance shares the static tables and the same key(), so once
 * any instance has saved its list, all later instances load that stored string instead of reading
 * a table.
 */
public class Nature extends EmojiGroup{
    /**
     * Table for API levels below LOLLIPOP_MR1 (22), which includes 21. Values above 0xFFFF are
     * passed to fromCodePoint because they cannot fit in one Java char; a value such as 0x1F436
     * would need two UTF-16 units. The few symbols near the end lie inside the Basic Multilingual
     * Plane and fit in one char, so they use fromChar. The order here becomes the order of the
     * stored list, because firstInit() adds the passing entries in array order and save() and
     * load() preserve it.
     */
    public static final Emojicon[] DATA = new Emojicon[]{
            Emojicon.fromCodePoint(0x1F436),
            Emojicon.fromCodePoint(0x1F43A),
            Emojicon.fromCodePoint(0x1F431),
            Emojicon.fromCodePoint(0x1F42D),
            Emojicon.fromCodePoint(0x1F439),
            Emojicon.fromCodePoint(0x1F430),
            Emojicon.fromCodePoint(0x1F438),
            Emojicon.fromCodePoint(0x1F42F),
            Emojicon.fromCodePoint(0x1F428),
            Emojicon.fromCodePoint(0x1F43B),
            Emojicon.fromCodePoint(0x1F437),
            Emojicon.fromCodePoint(0x1F43D),
            Emojicon.fromCodePoint(0x1F42E),
            Emojicon.fromCodePoint(0x1F417),
            Emojicon.fromCodePoint(0x1F435),
            Emojicon.fromCodePoint(0x1F412),
            Emojicon.fromCodePoint(0x1F434),
            Emojicon.fromCodePoint(0x1F411),
            Emojicon.fromCodePoint(0x1F418),
            Emojicon.fromCodePoint(0x1F43C),
            Emojicon.fromCodePoint(0x1F427),
            Emojicon.fromCodePoint(0x1F426),
            Emojicon.fromCodePoint(0x1F424),
            Emojicon.fromCodePoint(0x1F425),
            Emojicon.fromCodePoint(0x1F423),
            Emojicon.fromCodePoint(0x1F414),
            Emojicon.fromCodePoint(0x1F40D),
            Emojicon.fromCodePoint(0x1F422),
            Emojicon.fromCodePoint(0x1F41B),
            Emojicon.fromCodePoint(0x1F41D),
            Emojicon.fromCodePoint(0x1F41C),
            Emojicon.fromCodePoint(0x1F41E),
            Emojicon.fromCodePoint(0x1F40C),
            Emojicon.fromCodePoint(0x1F419),
            Emojicon.fromCodePoint(0x1F41A),
            Emojicon.fromCodePoint(0x1F420),
            Emojicon.fromCodePoint(0x1F41F),
            Emojicon.fromCodePoint(0x1F42C),
            Emojicon.fromCodePoint(0x1F433),
            Emojicon.fromCodePoint(0x1F40B),
            Emojicon.fromCodePoint(0x1F404),
            Emojicon.fromCodePoint(0x1F40F),
            Emojicon.fromCodePoint(0x1F400),
            Emojicon.fromCodePoint(0x1F403),
            Emojicon.fromCodePoint(0x1F405),
            Emojicon.fromCodePoint(0x1F407),
            Emojicon.fromCodePoint(0x1F409),
            Emojicon.fromCodePoint(0x1F40E),
            Emojicon.fromCodePoint(0x1F410),
            Emojicon.fromCodePoint(0x1F413),
            Emojicon.fromCodePoint(0x1F415),
            Emojicon.fromCodePoint(0x1F416),
            Emojicon.fromCodePoint(0x1F401),
            Emojicon.fromCodePoint(0x1F402),
            Emojicon.fromCodePoint(0x1F432),
            Emojicon.fromCodePoint(0x1F421),
            Emojicon.fromCodePoint(0x1F40A),
            Emojicon.fromCodePoint(0x1F42B),
            Emojicon.fromCodePoint(0x1F42A),
            Emojicon.fromCodePoint(0x1F406),
            Emojicon.fromCodePoint(0x1F408),
            Emojicon.fromCodePoint(0x1F429),
            Emojicon.fromCodePoint(0x1F43E),
            Emojicon.fromCodePoint(0x1F490),
            Emojicon.fromCodePoint(0x1F338),
            Emojicon.fromCodePoint(0x1F337),
            Emojicon.fromCodePoint(0x1F340),
            Emojicon.fromCodePoint(0x1F339),
            Emojicon.fromCodePoint(0x1F33B),
            Emojicon.fromCodePoint(0x1F33A),
            Emojicon.fromCodePoint(0x1F341),
            Emojicon.fromCodePoint(0x1F343),
            Emojicon.fromCodePoint(0x1F342),
            Emojicon.fromCodePoint(0x1F33F),
            Emojicon.fromCodePoint(0x1F33E),
            Emojicon.fromCodePoint(0x1F344),
            Emojicon.fromCodePoint(0x1F335),
            Emojicon.fromCodePoint(0x1F334),
            Emojicon.fromCodePoint(0x1F332),
            Emojicon.fromCodePoint(0x1F333),
            Emojicon.fromCodePoint(0x1F330),
            Emojicon.fromCodePoint(0x1F331),
            Emojicon.fromCodePoint(0x1F33C),
            Emojicon.fromCodePoint(0x1F310),
            Emojicon.fromCodePoint(0x1F31E),
            Emojicon.fromCodePoint(0x1F31D),
            Emojicon.fromCodePoint(0x1F31A),
            Emojicon.fromCodePoint(0x1F311),
            Emojicon.fromCodePoint(0x1F312),
            Emojicon.fromCodePoint(0x1F313),
            Emojicon.fromCodePoint(0x1F314),
            Emojicon.fromCodePoint(0x1F315),
            Emojicon.fromCodePoint(0x1F316),
            Emojicon.fromCodePoint(0x1F317),
            Emojicon.fromCodePoint(0x1F318),
            Emojicon.fromCodePoint(0x1F31C),
            Emojicon.fromCodePoint(0x1F31B),
            Emojicon.fromCodePoint(0x1F319),
            Emojicon.fromCodePoint(0x1F30D),
            Emojicon.fromCodePoint(0x1F30E),
            Emojicon.fromCodePoint(0x1F30F),
            Emojicon.fromCodePoint(0x1F30B),
            Emojicon.fromCodePoint(0x1F30C),
            Emojicon.fromCodePoint(0x1F320),
            Emojicon.fromChar('\u2B50'),
            Emojicon.fromChar('\u2600'),
            Emojicon.fromChar('\u26C5'),
            Emojicon.fromChar('\u2601'),
            Emojicon.fromChar('\u26A1'),
            Emojicon.fromChar('\u2614'),
            Emojicon.fromChar('\u2744'),
            Emojicon.fromChar('\u26C4'),
            Emojicon.fromCodePoint(0x1F300),
            Emojicon.fromCodePoint(0x1F301),
            Emojicon.fromCodePoint(0x1F308),
            Emojicon.fromCodePoint(0x1F30A)
    };


    public static final Emojicon[] DATA_LOLLIPOP_TO_M = new Emojicon[] {
            Emojicon.fromChars("\uD83D\uDCA7"), // "💧"	droplet
            Emojicon.fromChars("\uD83D\uDCA6"), // "💦"	sweat droplets
            Emojicon.fromChars("\uD83D\uDCA8"), // "💨"	dash symbol
            Emojicon.fromChars("\uD83D\uDC35"), // "🐵"	monkey face
            Emojicon.fromChars("\uD83D\uDE48"), // "🙈"	see-no-evil monkey
            Emojicon.fromChars("\uD83D\uDE49"), // "🙉"	hear-no-evil monkey
            Emojicon.fromChars("\uD83D\uDE4A"), // "🙊"	speak-no-evil monkey
            Emojicon.fromChars("\uD83D\uDC12"), // "🐒"	monkey
            Emojicon.fromChars("\uD83D\uDC36"), // "🐶"	dog face
            Emojicon.fromChars("\uD83D\uDC15"), // "🐕"	dog
            Emojicon.fromChars("\uD83D\uDC29"), // "🐩"	poodle
            Emojicon.fromChars("\uD83D\uDC3A"), // "🐺"	wolf face
            Emojicon.fromChars("\uD83D\uDC31"), // "🐱"	cat face
            Emojicon.fromChars("\uD83D\uDC08"), // "🐈"	cat
            Emojicon.fromChars("\uD83D\uDC2F"), // "🐯"	tiger face
            Emojicon.fromChars("\uD83D\uDC05"), // "🐅"	tiger
            Emojicon.fromChars("\uD83D\uDC06"), // "🐆"	leopard
            Emojicon.fromChars("\uD83D\uDC34"), // "🐴"	horse face
            Emojicon.fromChars("\uD83D\uDC0E"), // "🐎"	horse
            Emojicon.fromChars("\uD83D\uDC2E"), // "🐮"	cow face
            Emojicon.fromChars("\uD83D\uDC02"), // "🐂"	ox
            Emojicon.fromChars("\uD83D\uDC03"), // "🐃"	water buffalo
            Emojicon.fromChars("\uD83D\uDC04"), // "🐄"	cow
            Emojicon.fromChars("\uD83D\uDC37"), // "🐷"	pig face
            Emojicon.fromChars("\uD83D\uDC16"), // "🐖"	pig
            Emojicon.fromChars("\uD83D\uDC17"), // "🐗"	boar
            Emojicon.fromChars("\uD83D\uDC3D"), // "🐽"	pig nose
            Emojicon.fromChars("\uD83D\uDC0F"), // "🐏"	ram
            Emojicon.fromChars("\uD83D\uDC11"), // "🐑"	sheep
            Emojicon.fromChars("\uD83D\uDC10"), // "🐐"	goat
            Emojicon.fromChars("\uD83D\uDC2A"), // "🐪"	dromedary camel
            Emojicon.fromChars("\uD83D\uDC2B"), // "🐫"	two-hump camel
            Emojicon.fromChars("\uD83D\uDC18"), // "🐘"	elephant
            Emojicon.fromChars("\uD83D\uDC2D"), // "🐭"	mouse face
            Emojicon.fromChars("\uD83D\uDC01"), // "🐁"	mouse
            Emojicon.fromChars("\uD83D\uDC00"), // "🐀"	rat
            Emojicon.fromChars("\uD83D\uDC39"), // "🐹"	hamster face
            Emojicon.fromChars("\uD83D\uDC30"), // "🐰"	rabbit face
            Emojicon.fromChars("\uD83D\uDC07"), // "🐇"	rabbit
            Emojicon.fromChars("\uD83D\uDC3B"), // "🐻"	bear face
            Emojicon.fromChars("\uD83D\uDC28"), // "🐨"	koala
            Emojicon.fromChars("\uD83D\uDC3C"), // "🐼"	panda face
            Emojicon.fromChars("\uD83D\uDC3E"), // "🐾"	paw prints
            Emojicon.fromChars("\uD83D\uDC14"), // "🐔"	chicken
            Emojicon.fromChars("\uD83D\uDC13"), // "🐓"	rooster
            Emojicon.fromChars("\uD83D\uDC23"), // "🐣"	hatching chick
            Emojicon.fromChars("\uD83D\uDC24"), // "🐤"	baby chick
            Emojicon.fromChars("\uD83D\uDC25"), // "🐥"	front-facing baby chick
            Emojicon.fromChars("\uD83D\uDC26"), // "🐦"	bird
            Emojicon.fromChars("\uD83D\uDC27"), // "🐧"	penguin
            Emojicon.fromChars("\uD83D\uDC38"), // "🐸"	frog face
            Emojicon.fromChars("\uD83D\uDC0A"), // "🐊"	crocodile
            Emojicon.fromChars("\uD83D\uDC22"), // "🐢"	turtle
            Emojicon.fromChars("\uD83D\uDC0D"), // "🐍"	snake
            Emojicon.fromChars("\uD83D\uDC32"), // "🐲"	dragon face
            Emojicon.fromChars("\uD83D\uDC09"), // "🐉"	dragon
            Emojicon.fromChars("\uD83D\uDC33"), // "🐳"	spouting whale
            Emojicon.fromChars("\uD83D\uDC0B"), // "🐋"	whale
            Emojicon.fromChars("\uD83D\uDC2C"), // "🐬"	dolphin
            Emojicon.fromChars("\uD83D\uDC1F"), // "🐟"	fish
            Emojicon.fromChars("\uD83D\uDC20"), // "🐠"	tropical fish
            Emojicon.fromChars("\uD83D\uDC21"), // "🐡"	blowfish
            Emojicon.fromChars("\uD83D\uDC19"), // "🐙"	octopus
            Emojicon.fromChars("\uD83D\uDC1A"), // "🐚"	spiral shell
            Emojicon.fromChars("\uD83D\uDC0C"), // "🐌"	snail
            Emojicon.fromChars("\uD83D\uDC1B"), // "🐛"	bug
            Emojicon.fromChars("\uD83D\uDC1C"), // "🐜"	ant
            Emojicon.fromChars("\uD83D\uDC1D"), // "🐝"	honeybee
            Emojicon.fromChars("\uD83D\uDC1E"), // "🐞"	lady beetle
            Emojicon.fromChars("\uD83D\uDC90"), // "💐"	bouquet
            Emojicon.fromChars("\uD83C\uDF38"), // "🌸"	cherry blossom
            Emojicon.fromChars("\uD83D\uDCAE"), // "💮"	white flower
            Emojicon.fromChars("\uD83C\uDF39"), // "🌹"	rose
            Emojicon.fromChars("\uD83C\uDF3A"), // "🌺"	hibiscus
            Emojicon.fromChars("\uD83C\uDF3B"), // "🌻"	sunflower
            Emojicon.fromChars("\uD83C\uDF3C"), // "🌼"	blossom
            Emojicon.fromChars("\uD83C\uDF37"), // "🌷"	tulip
            Emojicon.fromChars("\uD83C\uDF31"), // "🌱"	seedling
            Emojicon.fromChars("\uD83C\uDF32"), // "🌲"	evergreen tree
            Emojicon.fromChars("\uD83C\uDF33"), // "🌳"	deciduous tree
            Emojicon.fromChars("\uD83C\uDF34"), // "🌴"	palm tree
            Emojicon.fromChars("\uD83C\uDF35"), // "🌵"	cactus
            Emojicon.fromChars("\uD83C\uDF3E"), // "🌾"	ear of rice
            Emojicon.fromChars("\uD83C\uDF3F"), // "🌿"	herb
            Emojicon.fromChars("\uD83C\uDF40"), // "🍀"	four leaf clover
            Emojicon.fromChars("\uD83C\uDF41"), // "🍁"	maple leaf
            Emojicon.fromChars("\uD83C\uDF42"), // "🍂"	fallen leaf
            Emojicon.fromChars("\uD83C\uDF43"), // "🍃"	leaf fluttering in wind
            Emojicon.fromChars("\uD83C\uDF0D"), // "🌍"	earth globe europe africa
            Emojicon.fromChars("\uD83C\uDF0E"), // "🌎"	earth globe americas
            Emojicon.fromChars("\uD83C\uDF0F"), // "🌏"	earth globe asia australia
            Emojicon.fromChars("\uD83C\uDF10"), // "🌐"	globe with meridians
            Emojicon.fromChars("\uD83C\uDF0A"), // "🌊"	water wave
            Emojicon.fromChars("\uD83C\uDF11"), // "🌑"	new moon symbol
            Emojicon.fromChars("\uD83C\uDF12"), // "🌒"	waxing crescent moon symbol
            Emojicon.fromChars("\uD83C\uDF13"), // "🌓"	first quarter moon symbol
            Emojicon.fromChars("\uD83C\uDF14"), // "🌔"	waxing gibbous moon symbol
            Emojicon.fromChars("\uD83C\uDF15"), // "🌕"	full moon symbol
            Emojicon.fromChars("\uD83C\uDF16"), // "🌖"	waning gibbous moon symbol
            Emojicon.fromChars("\uD83C\uDF17"), // "🌗"	last quarter moon symbol
            Emojicon.fromChars("\uD83C\uDF18"), // "🌘"	waning crescent moon symbol
            Emojicon.fromChars("\uD83C\uDF19"), // "🌙"	crescent moon
            Emojicon.fromChars("\uD83C\uDF1A"), // "🌚"	new moon with face
            Emojicon.fromChars("\uD83C\uDF1B"), // "🌛"	first quarter moon with face
            Emojicon.fromChars("\uD83C\uDF1C"), // "🌜"	last quarter moon with face
            Emojicon.fromChars("\uD83C\uDF1D"), // "🌝"	full moon with face
            Emojicon.fromChars("\uD83C\uDF1E"), // "🌞"	sun with face
            Emojicon.fromChars("\u26C5"), // "⛅"	sun behind cloud
            Emojicon.fromChars("\u2614"), // "☔"	umbrella with rain drops
            Emojicon.fromChars("\uD83C\uDF1F"), // "🌟"	glowing star
            Emojicon.fromChars("\uD83C\uDF20"), // "🌠"	shooting star
            Emojicon.fromChars("\uD83D\uDD25"), // "🔥"	fire
            Emojicon.fromChars("\u26A1")
    };

    public static final Emojicon[] DATA_M = new Emojicon[]{
            Emojicon.fromChars("\uD83D\uDCA7"),
            Emojicon.fromChars("\uD83D\uDCA6"),
            Emojicon.fromChars("\uD83D\uDCA8"),
            Emojicon.fromChars("\uD83D\uDC35"),
            Emojicon.fromChars("\uD83D\uDE48"),
            Emojicon.fromChars("\uD83D\uDE49"),
            Emojicon.fromChars("\uD83D\uDE4A"),
            Emojicon.fromChars("\uD83D\uDC12"),
            Emojicon.fromChars("\uD83D\uDC36"),
            Emojicon.fromChars("\uD83D\uDC15"),
            Emojicon.fromChars("\uD83D\uDC29"),
            Emojicon.fromChars("\uD83D\uDC3A"),
            Emojicon.fromChars("\uD83D\uDC31"),
            Emojicon.fromChars("\uD83D\uDC08"),
            Emojicon.fromChars("\uD83E\uDD81"),
            Emojicon.fromChars("\uD83D\uDC2F"),
            Emojicon.fromChars("\uD83D\uDC05"),
            Emojicon.fromChars("\uD83D\uDC06"),
            Emojicon.fromChars("\uD83D\uDC34"),
            Emojicon.fromChars("\uD83D\uDC0E"),
            Emojicon.fromChars("\uD83E\uDD84"),
            Emojicon.fromChars("\uD83D\uDC2E"),
            Emojicon.fromChars("\uD83D\uDC02"),
            Emojicon.fromChars("\uD83D\uDC03"),
            Emojicon.fromChars("\uD83D\uDC04"),
            Emojicon.fromChars("\uD83D\uDC37"),
            Emojicon.fromChars("\uD83D\uDC16"),
            Emojicon.fromChars("\uD83D\uDC17"),
            Emojicon.fromChars("\uD83D\uDC3D"),
            Emojicon.fromChars("\uD83D\uDC0F"),
            Emojicon.fromChars("\uD83D\uDC11"),
            Emojicon.fromChars("\uD83D\uDC10"),
            Emojicon.fromChars("\uD83D\uDC2A"),
            Emojicon.fromChars("\uD83D\uDC2B"),
            Emojicon.fromChars("\uD83D\uDC18"),
            Emojicon.fromChars("\uD83D\uDC2D"),
            Emojicon.fromChars("\uD83D\uDC01"),
            Emojicon.fromChars("\uD83D\uDC00"),
            Emojicon.fromChars("\uD83D\uDC39"),
            Emojicon.fromChars("\uD83D\uDC30"),
            Emojicon.fromChars("\uD83D\uDC07"),
            Emojicon.fromChars("\uD83D\uDC3F"),
            Emojicon.fromChars("\uD83D\uDC3B"),
            Emojicon.fromChars("\uD83D\uDC28"),
            Emojicon.fromChars("\uD83D\uDC3C"),
            Emojicon.fromChars("\uD83D\uDC3E"),
            Emojicon.fromChars("\uD83E\uDD83"),
            Emojicon.fromChars("\uD83D\uDC14"),
            Emojicon.fromChars("\uD83D\uDC13"),
            Emojicon.fromChars("\uD83D\uDC23"),
            Emojicon.fromChars("\uD83D\uDC24"),
            Emojicon.fromChars("\uD83D\uDC25"),
            Emojicon.fromChars("\uD83D\uDC26"),
            Emojicon.fromChars("\uD83D\uDC27"),
            Emojicon.fromChars("\uD83D\uDD4A"),
            Emojicon.fromChars("\uD83D\uDC38"),
            Emojicon.fromChars("\uD83D\uDC0A"),
            Emojicon.fromChars("\uD83D\uDC22"),
            Emojicon.fromChars("\uD83D\uDC0D"),
            Emojicon.fromChars("\uD83D\uDC32"),
            Emojicon.fromChars("\uD83D\uDC09"),
            Emojicon.fromChars("\uD83D\uDC33"),
            Emojicon.fromChars("\uD83D\uDC0B"),
            Emojicon.fromChars("\uD83D\uDC2C"),
            Emojicon.fromChars("\uD83D\uDC1F"),
            Emojicon.fromChars("\uD83D\uDC20"),
            Emojicon.fromChars("\uD83D\uDC21"),
            Emojicon.fromChars("\uD83D\uDC19"),
            Emojicon.fromChars("\uD83D\uDC1A"),
            Emojicon.fromChars("\uD83E\uDD80"),
            Emojicon.fromChars("\uD83D\uDC0C"),
            Emojicon.fromChars("\uD83D\uDC1B"),
            Emojicon.fromChars("\uD83D\uDC1C"),
            Emojicon.fromChars("\uD83D\uDC1D"),
            Emojicon.fromChars("\uD83D\uDC1E"),
            Emojicon.fromChars("\uD83D\uDD77"),
            Emojicon.fromChars("\uD83D\uDD78"),
            Emojicon.fromChars("\uD83E\uDD82"),
            Emojicon.fromChars("\uD83D\uDC90"),
            Emojicon.fromChars("\uD83C\uDF38"),
            Emojicon.fromChars("\uD83D\uDCAE"),
            Emojicon.fromChars("\uD83C\uDFF5"),
            Emojicon.fromChars("\uD83C\uDF39"),
            Emojicon.fromChars("\uD83C\uDF3A"),
            Emojicon.fromChars("\uD83C\uDF3B"),
            Emojicon.fromChars("\uD83C\uDF3C"),
            Emojicon.fromChars("\uD83C\uDF37"),
            Emojicon.fromChars("\uD83C\uDF31"),
            Emojicon.fromChars("\uD83C\uDF32"),
            Emojicon.fromChars("\uD83C\uDF33"),
            Emojicon.fromChars("\uD83C\uDF34"),
            Emojicon.fromChars("\uD83C\uDF35"),
            Emojicon.fromChars("\uD83C\uDF3E"),
            Emojicon.fromChars("\uD83C\uDF3F"),
            Emojicon.fromChars("\uD83C\uDF40"),
            Emojicon.fromChars("\uD83C\uDF41"),
            Emojicon.fromChars("\uD83C\uDF42"),
            Emojicon.fromChars("\uD83C\uDF43"),
            Emojicon.fromChars("\uD83C\uDF0D"),
            Emojicon.fromChars("\uD83C\uDF0E"),
            Emojicon.fromChars("\uD83C\uDF0F"),
            Emojicon.fromChars("\uD83C\uDF10"),
            Emojicon.fromChars("\uD83C\uDF0A"),
            Emojicon.fromChars("\uD83C\uDF11"),
            Emojicon.fromChars("\uD83C\uDF12"),
            Emojicon.fromChars("\uD83C\uDF13"),
            Emojicon.fromChars("\uD83C\uDF14"),
            Emojicon.fromChars("\uD83C\uDF15"),
            Emojicon.fromChars("\uD83C\uDF16"),
            Emojicon.fromChars("\uD83C\uDF17"),
            Emojicon.fromChars("\uD83C\uDF18"),
            Emojicon.fromChars("\uD83C\uDF19"),
            Emojicon.fromChars("\uD83C\uDF1A"),
            Emojicon.fromChars("\uD83C\uDF1B"),
            Emojicon.fromChars("\uD83C\uDF1C"),
            Emojicon.fromChars("\uD83C\uDF21"),
            Emojicon.fromChars("\u2600\uFE0F"),
            Emojicon.fromChars("\uD83C\uDF1D"),
            Emojicon.fromChars("\uD83C\uDF1E"),
            Emojicon.fromChars("\u2601\uFE0F"),
            Emojicon.fromChars("\u26C5"),
            Emojicon.fromChars("\uD83C\uDF24"),
            Emojicon.fromChars("\uD83C\uDF25"),
            Emojicon.fromChars("\uD83C\uDF26"),
            Emojicon.fromChars("\uD83C\uDF27"),
            Emojicon.fromChars("\uD83C\uDF28"),
            Emojicon.fromChars("\uD83C\uDF29"),
            Emojicon.fromChars("\uD83C\uDF2A"),
            Emojicon.fromChars("\uD83C\uDF2B"),
            Emojicon.fromChars("\uD83C\uDF2C"),
            Emojicon.fromChars("\u2614"),
            Emojicon.fromChars("\u2744\uFE0F"),
            Emojicon.fromChars("\uD83C\uDF1F"),
            Emojicon.fromChars("\uD83C\uDF20"),
            Emojicon.fromChars("\uD83D\uDD25"),
            Emojicon.fromChars("\u26A1"),
            Emojicon.fromChars("\u2B50"),
    };

    /**
     * Passes the checker to EmojiGroup, whose constructor opens the preferences through
     * StaticContext.getContext(). That context must therefore be available before any Nature is
     * created. Construction reads no table and builds no list; that work waits for the first
     * get().
     */
    public Nature(EmojiRenderableChecker checker) {
        super(checker);
    }

    /**
     * Called only from EmojiGroup.firstInit(), and so only while nothing is stored under key().
     * The caller iterates the returned array without writing to it, so the shared static table is
     * returned as is rather than copied.
     */
    @Override
    protected Emojicon[] getEmojiTableByPhoneVersion() {
        // SDK_INT is the API level of the running device, read on each call. The built list stays
        // in preferences, so the level seen when the list is first built decides the table from
        // then on, even after a system update, unless the stored value is removed.
        int apiLevel = Build.VERSION.SDK_INT;
        // Boundaries traced: API 21 is below LOLLIPOP_MR1 (22) and gets DATA. API 22 fails this
        // test but is below M (23), so it gets DATA_LOLLIPOP_TO_M. API 23 or higher reaches the
        // else branch and gets DATA_M. The tests must stay in ascending order; testing M first
        // would send 21 and 22 alike to the middle table.
        if (apiLevel < Build.VERSION_CODES.LOLLIPOP_MR1) {
            // This is the only test at the low end and no minimum is checked, so every level below
            // 22 shares this table.
            return DATA;
        } else if (apiLevel < Build.VERSION_CODES.M) {
            // Reached only for API level 22, so this table serves a single release.
            return DATA_LOLLIPOP_TO_M;
        } else {
            // Every level from 23 upward lands here, including levels newer than any constant
            // referenced in this method.
            return DATA_M;
        }
    }

    /**
     * The returned string is the key this group's list is stored under, inside the preferences
     * file that EmojiGroup opens. Each EmojiGroup subclass needs a distinct value, or two groups
     * would read and overwrite the same stored list.
     */
    @Override
    protected String key() {
        // Changing this value leaves the old entry orphaned. Existing installs then find nothing
        // under the new key, so the list is rebuilt from the current table on the next get().
        return "22b783d7";
    }
}
