package com.oblalio.snipershooter.model;

/**
 * The look of a character: each sprite animation picks its sheet from it.
 */
public enum SpriteType {
	st_normal, st_ak47, st_assassin, st_beret, st_bluecap, st_bomberman, st_coelho, st_coelho_fake,
	st_country, st_driver, st_easter_robber, st_et_criminal, st_et_friend, st_et_main, st_gift_guard,
	st_gift_robber, st_grinch, st_intruder, st_intruderB, st_irritated, st_lennon, st_lincoln,
	st_lincoln_killer, st_lincoln_spectator, st_president, st_psicose, st_psy, st_psy_woman, st_robber,
	st_santa, st_suitcase, st_suitcase_egg, st_suitcase_xray, st_sunglasses, st_wavingA, st_woman,
	st_woman_psicose
}
