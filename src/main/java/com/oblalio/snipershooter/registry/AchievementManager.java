/*
 * Builds a lookup table, once, from level classes to the Achievement each level awards, then
 * answers lookups from it. init must run first with an Android Context, which is used only while
 * building, to resolve every description from string resources; getInstance throws until then.
 * Callers pass a level's class to getAchievement and get back the shared Achievement object, whose
 * unlock state lives in AchievementStore under its key. The table is filled entirely in the
 * private constructor, and this class never changes it afterwards.
 */
package com.oblalio.snipershooter.registry;

import android.content.Context;

import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.celebrity.BankLevel;
import com.oblalio.snipershooter.levels.celebrity.CarMovingLevel;
import com.oblalio.snipershooter.levels.celebrity.EagleLevel;
import com.oblalio.snipershooter.levels.celebrity.LincolnLevel;
import com.oblalio.snipershooter.levels.celebrity.SupermanLevel;
import com.oblalio.snipershooter.levels.christmas.LaplandLevel;
import com.oblalio.snipershooter.levels.christmas.LightsLevel;
import com.oblalio.snipershooter.levels.christmas.SleighLevel;
import com.oblalio.snipershooter.levels.christmas.XmasBellsLevel;
import com.oblalio.snipershooter.levels.christmas.XmasChimneyLevel;
import com.oblalio.snipershooter.levels.distance.DistanceTutorLevel;
import com.oblalio.snipershooter.levels.distance.FarDistanceLevel;
import com.oblalio.snipershooter.levels.distance.HelicopterLevel;
import com.oblalio.snipershooter.levels.distance.JfkLevel;
import com.oblalio.snipershooter.levels.distance.WindyLevel;
import com.oblalio.snipershooter.levels.easter.EasterEggsLevel;
import com.oblalio.snipershooter.levels.easter.EasterFakeLevel;
import com.oblalio.snipershooter.levels.easter.EasterHuntersLevel;
import com.oblalio.snipershooter.levels.easter.EasterRobbersLevel;
import com.oblalio.snipershooter.levels.easter.EasterXrayLevel;
import com.oblalio.snipershooter.levels.extraterrestrial.EtLevel;
import com.oblalio.snipershooter.levels.extraterrestrial.HouseLevel;
import com.oblalio.snipershooter.levels.extraterrestrial.StreetRacingLevel;
import com.oblalio.snipershooter.levels.gangs.MoonwalkLevel;
import com.oblalio.snipershooter.levels.gangs.PassengerLevel;
import com.oblalio.snipershooter.levels.gangs.SecurityLevel;
import com.oblalio.snipershooter.levels.gangs.ShootoutLevel;
import com.oblalio.snipershooter.levels.gangs.SuperGangLevel;
import com.oblalio.snipershooter.levels.missions3.MeetingLevel;
import com.oblalio.snipershooter.levels.missions3.PokerLevel;
import com.oblalio.snipershooter.levels.missions3.PonziLevel;
import com.oblalio.snipershooter.levels.missions3.PsyLevel;
import com.oblalio.snipershooter.levels.missions3.WalkLevel;
import com.oblalio.snipershooter.levels.lightbridge.LightBridgeLevel;
import com.oblalio.snipershooter.levels.lightbridge.LevelLightTV;
import com.oblalio.snipershooter.levels.lightbridge.MovingHangarLevel;
import com.oblalio.snipershooter.levels.lightcorner.HangarLevel;
import com.oblalio.snipershooter.levels.lightcorner.HotelLevel;
import com.oblalio.snipershooter.levels.lightcorner.LightCornerLevel;
import com.oblalio.snipershooter.levels.lightcorner.LightTutorialLevel;
import com.oblalio.snipershooter.levels.massive.Massive2Level;
import com.oblalio.snipershooter.levels.massive.Massive3EasyLevel;
import com.oblalio.snipershooter.levels.massive.Massive3Level;
import com.oblalio.snipershooter.levels.massive.Massive4Level;
import com.oblalio.snipershooter.levels.massive.Massive4Level2;
import com.oblalio.snipershooter.levels.massive.Massive5Level;
import com.oblalio.snipershooter.levels.massive.Massive6Level;
import com.oblalio.snipershooter.levels.massive.Massive7Level;
import com.oblalio.snipershooter.levels.massive.Massive8Level;
import com.oblalio.snipershooter.levels.massive.MassiveLevelOne;
import com.oblalio.snipershooter.levels.massive.MassiveLevelTwo;
import com.oblalio.snipershooter.levels.missions.GangMeetingLevel;
import com.oblalio.snipershooter.levels.missions.HideLevel;
import com.oblalio.snipershooter.levels.missions.OrderLevel;
import com.oblalio.snipershooter.levels.missions.PsicoseLevel;
import com.oblalio.snipershooter.levels.missions.StickLevel;
import com.oblalio.snipershooter.levels.missions2.ArmedTwoLevel;
import com.oblalio.snipershooter.levels.missions2.BackToNewsLevel;
import com.oblalio.snipershooter.levels.missions2.ConstructionLevel;
import com.oblalio.snipershooter.levels.missions2.ObstructionLevel;
import com.oblalio.snipershooter.levels.missions2.SabotageLevel;
import com.oblalio.snipershooter.levels.city.AmbushLevel;
import com.oblalio.snipershooter.levels.city.GangLevel;
import com.oblalio.snipershooter.levels.city.LennonLevel;
import com.oblalio.snipershooter.levels.city.PatrolLevel;
import com.oblalio.snipershooter.levels.city.SchoolLevel;
import com.oblalio.snipershooter.levels.city.SilentShotLevel;
import com.oblalio.snipershooter.levels.chapter.ActressLevel;
import com.oblalio.snipershooter.levels.chapter.DuelLevel;
import com.oblalio.snipershooter.levels.chapter.IntruderLevel;
import com.oblalio.snipershooter.levels.chapter.TrainLevel;
import com.oblalio.snipershooter.levels.chapter.TrampolineLevel;
import com.oblalio.snipershooter.levels.chapter8.BombermanLevel;
import com.oblalio.snipershooter.levels.chapter8.EnemySniperLevel;
import com.oblalio.snipershooter.levels.chapter8.JoggingLevel;
import com.oblalio.snipershooter.levels.chapter8.LineupLevel;
import com.oblalio.snipershooter.levels.chapter8.OpenHouseLevel;
import com.oblalio.snipershooter.levels.windchanging.WindBridgeLevel;
import com.oblalio.snipershooter.levels.windchanging.WindCafeLevel;
import com.oblalio.snipershooter.levels.windchanging.WindMansionLevel;
import com.oblalio.snipershooter.levels.windchanging.WindTrainLevel;

import java.util.HashMap;

/**
 * A singleton registry whose only state is the achievements map and the static instance, both set
 * up through init.
 */
public class AchievementManager
{
	// Achievement earned for each level, keyed by the level's class
	private final HashMap<Class<? extends Level>, Achievement> achievements;
	
	/**
	 * The constructor is private, so init is the only way to build the table. Each put call
	 * resolves its description string now, so the text reflects the Context's configuration at the
	 * first init call and is not re-read later. A put with a class already in the map would
	 * silently replace the earlier entry, since HashMap keeps one value per key.
	 */
	private AchievementManager(final Context context) {
		this.achievements = new HashMap<>();
		// Arguments follow Achievement's order of key, id, description, reward. Here "a" is the
		// key that unlock and isUnlocked pass to AchievementStore, "ponzi" is what getId returns,
		// and 40 is the reward.
		this.achievements.put(PonziLevel.class, new Achievement("a", "ponzi", context.getString(R.string.level_ponzi_achievement), 40));
		this.achievements.put(WalkLevel.class, new Achievement("c", "walk", context.getString(R.string.level_walk_achievement), 40));
		this.achievements.put(PokerLevel.class, new Achievement("d", "poker", context.getString(R.string.level_poker_achievement), 80));
		// Keys are not assigned in table order ("b" comes after "d"). What matters is that every
		// key in this table is distinct, because two entries sharing a key would read and write
		// the same unlocked flag in AchievementStore.
		this.achievements.put(MeetingLevel.class, new Achievement("b", "meeting", context.getString(R.string.level_meeting_achievement), 190));
		this.achievements.put(PsyLevel.class, new Achievement("e", "psy", context.getString(R.string.level_psy_achievement), 200));
		this.achievements.put(GangMeetingLevel.class, new Achievement("f", "gang_meeting", context.getString(R.string.level_gang_meeting_achievement), 260));
		this.achievements.put(HideLevel.class, new Achievement("g", "hide", context.getString(R.string.level_hide_achievement), 160));
		this.achievements.put(OrderLevel.class, new Achievement("h", "order", context.getString(R.string.level_order_achievement), 260));
		this.achievements.put(PsicoseLevel.class, new Achievement("j", "psicose", context.getString(R.string.level_psicose_achievement), 260));
		this.achievements.put(StickLevel.class, new Achievement("i", "stick", context.getString(R.string.level_stick_achievement), 260));
		// The Achievement constructor throws IllegalArgumentException for a negative reward. That
		// would abort the whole table build and leave the singleton unset.
		this.achievements.put(DistanceTutorLevel.class, new Achievement("k", "distance", context.getString(R.string.level_distance_achievement), 560));
		this.achievements.put(FarDistanceLevel.class, new Achievement("l", "far_away_wind", context.getString(R.string.level_far_distance_achievement), 760));
		this.achievements.put(JfkLevel.class, new Achievement("n", "jfk", context.getString(R.string.level_jfk_achievement), 760));
		// The table's grouping does not follow packages: PatrolLevel comes from the city package
		// but sits among the distance entries. This is harmless, because lookups depend only on
		// the class key.
		this.achievements.put(PatrolLevel.class, new Achievement("m", "patrol", context.getString(R.string.level_patrol_achievement), 560));
		this.achievements.put(WindyLevel.class, new Achievement("o", "windy", context.getString(R.string.level_windy_achievement), 560));
		this.achievements.put(BankLevel.class, new Achievement("p", "bank", context.getString(R.string.level_bank_achievement), 800));
		this.achievements.put(CarMovingLevel.class, new Achievement("q", "car_moving", context.getString(R.string.level_car_moving_achievement), 800));
		this.achievements.put(EagleLevel.class, new Achievement("r", "eagle", context.getString(R.string.level_eagle_achievement), 800));
		this.achievements.put(LincolnLevel.class, new Achievement("s", "lincoln", context.getString(R.string.level_lincoln_achievement), 800));
		this.achievements.put(SupermanLevel.class, new Achievement("t", "superman", context.getString(R.string.level_superman_achievement), 800));
		this.achievements.put(AmbushLevel.class, new Achievement("u", "ambush", context.getString(R.string.level_ambush_achievement), 1410));
		this.achievements.put(GangLevel.class, new Achievement("v", "gang", context.getString(R.string.level_gang_achievement), 1410));
		this.achievements.put(LennonLevel.class, new Achievement("w", "lennon", context.getString(R.string.level_lennon_achievement), 1410));
		this.achievements.put(SchoolLevel.class, new Achievement("x", "school", context.getString(R.string.level_school_achievement), 1060));
		this.achievements.put(SilentShotLevel.class, new Achievement("y", "silent_shot", context.getString(R.string.level_silent_shot_achievement), 1060));
		// Rewards do not rise steadily down the table: ActressLevel gives 2180 while DuelLevel
		// just after gives 1455. The order of put calls has no effect on lookups, since the map is
		// keyed by class.
		this.achievements.put(ActressLevel.class, new Achievement("z", "actress", context.getString(R.string.level_actress_achievement), 2180));
		this.achievements.put(DuelLevel.class, new Achievement("aa", "duel", context.getString(R.string.level_duel_achievement), 1455));
		this.achievements.put(HelicopterLevel.class, new Achievement("ab", "helicopter", context.getString(R.string.level_helicopter_achievement), 760));
		this.achievements.put(IntruderLevel.class, new Achievement("ac", "intruder", context.getString(R.string.level_intruder_achievement), 2180));
		this.achievements.put(TrainLevel.class, new Achievement("ad", "train", context.getString(R.string.level_train_achievement), 1455));
		// Keys leave alphabetical sequence in places: "bi" is used here while the neighbouring
		// entries continue from "ae". A new entry therefore needs a key checked against the whole
		// table, not just the letter after its neighbours.
		this.achievements.put(TrampolineLevel.class, new Achievement("bi", "trampoline", context.getString(R.string.level_trampoline_achievement), 1500));
		this.achievements.put(BombermanLevel.class, new Achievement("ae", "bomberman", context.getString(R.string.level_bomberman_achievement), 1060));
		this.achievements.put(EnemySniperLevel.class, new Achievement("af", "enemy_sniper", context.getString(R.string.level_enemy_sniper_achievement), 1060));
		this.achievements.put(JoggingLevel.class, new Achievement("ag", "jogging", context.getString(R.string.level_jogging_achievement), 1060));
		this.achievements.put(LineupLevel.class, new Achievement("ah", "lineup", context.getString(R.string.level_lineup_achievement), 1060));
		this.achievements.put(OpenHouseLevel.class, new Achievement("ai", "open_house", context.getString(R.string.level_open_house_achievement), 1060));
		// The id passed here is stored as given, and getId returns it unchanged. Nothing in this
		// class derives ids from class or resource names, so an id and its resource name can
		// differ, as here.
		this.achievements.put(ArmedTwoLevel.class, new Achievement("aj", "armed", context.getString(R.string.level_armed_2_achievement), 3750));
		this.achievements.put(BackToNewsLevel.class, new Achievement("ak", "back_to_news", context.getString(R.string.level_back_to_news_achievement), 1700));
		this.achievements.put(ConstructionLevel.class, new Achievement("al", "construction", context.getString(R.string.level_construction_achievement), 2810));
		this.achievements.put(ObstructionLevel.class, new Achievement("am", "obstruction", context.getString(R.string.level_obstruction_achievement), 1700));
		this.achievements.put(SabotageLevel.class, new Achievement("an", "sabotage", context.getString(R.string.level_sabotage_achievement), 1870));
		this.achievements.put(WindBridgeLevel.class, new Achievement("ao", "wind_changing_bridge", context.getString(R.string.level_wind_changing_bridge_achievement), 3600));
		this.achievements.put(WindCafeLevel.class, new Achievement("ap", "wind_changing_cafe", context.getString(R.string.level_wind_changing_cafe_achievement), 3600));
		this.achievements.put(WindMansionLevel.class, new Achievement("aq", "wind_changing_mansion", context.getString(R.string.level_wind_changing_mansion_achievement), 3600));
		this.achievements.put(WindTrainLevel.class, new Achievement("ar", "wind_changing_train", context.getString(R.string.level_wind_changing_train_achievement), 3600));
		// Fully qualified for the same reason given in the comment below: this windchanging
		// WindyLevel is a separate class from the imported distance WindyLevel, so each gets its
		// own entry.
		this.achievements.put(com.oblalio.snipershooter.levels.windchanging.WindyLevel.class, new Achievement("as", "windy_changing", context.getString(R.string.level_windy_changing_achievement), 3600));
		this.achievements.put(MoonwalkLevel.class, new Achievement("at", "moonwalk", context.getString(R.string.level_moonwalk_achievement), 5400));
		this.achievements.put(SecurityLevel.class, new Achievement("au", "security", context.getString(R.string.level_security_achievement), 5400));
		this.achievements.put(SuperGangLevel.class, new Achievement("av", "super_gang", context.getString(R.string.level_supergang_achievement), 5400));
		this.achievements.put(PassengerLevel.class, new Achievement("aw", "passenger", context.getString(R.string.level_passenger_achievement), 5400));
		this.achievements.put(ShootoutLevel.class, new Achievement("ax", "shootout", context.getString(R.string.level_shootout_achievement), 5400));
		// Fully qualified because this MeetingLevel is a different class from the imported missions3
		// MeetingLevel; each is its own map key with its own achievement. The same holds for the
		// extraterrestrial BankLevel and the lightbridge SuperGangLevel below.
		this.achievements.put(com.oblalio.snipershooter.levels.extraterrestrial.MeetingLevel.class, new Achievement("ay", "night_vision_meeting", context.getString(R.string.level_nightvision_meeting_achievement), 5400));
		// HouseLevel, StreetRacingLevel and EtLevel are imported from the same extraterrestrial
		// package as the qualified MeetingLevel above. The extraterrestrial BankLevel still needs
		// full qualification, because the imported BankLevel is the celebrity one.
		this.achievements.put(HouseLevel.class, new Achievement("az", "night_vision_house", context.getString(R.string.level_nightvision_house_achievement), 5400));
		this.achievements.put(com.oblalio.snipershooter.levels.extraterrestrial.BankLevel.class, new Achievement("ba", "night_vision_bank", context.getString(R.string.level_nightvision_bank_achievement), 5400));
		this.achievements.put(StreetRacingLevel.class, new Achievement("bb", "street_racing", context.getString(R.string.level_streetracing_achievement), 5400));
		this.achievements.put(EtLevel.class, new Achievement("bc", "et", context.getString(R.string.level_et_achievement), 5400));
		this.achievements.put(LightTutorialLevel.class, new Achievement("bd", "light_tutorial", context.getString(R.string.level_light_tutorial_achievement), 5400));
		this.achievements.put(HangarLevel.class, new Achievement("be", "light_hangar", context.getString(R.string.level_light_hangar_achievement), 5400));
		this.achievements.put(HotelLevel.class, new Achievement("bf", "light_hotel", context.getString(R.string.level_light_hotel_achievement), 5400));
		this.achievements.put(LightCornerLevel.class, new Achievement("bg", "light_corner", context.getString(R.string.level_light_corner_achievement), 5400));
		this.achievements.put(LevelLightTV.class, new Achievement("cd", "light_tv", context.getString(R.string.level_light_tv_achievement), 5400));
		this.achievements.put(com.oblalio.snipershooter.levels.lightbridge.SuperGangLevel.class, new Achievement("ce", "light_super_gang", context.getString(R.string.level_light_super_gang_achievement), 5400));
		this.achievements.put(LightBridgeLevel.class, new Achievement("bh", "light_bridge", context.getString(R.string.level_light_bridge_achievement), 5400));
		this.achievements.put(MovingHangarLevel.class, new Achievement("cf", "light_moving_hangar", context.getString(R.string.level_light_moving_hangar_achievement), 5400));
		this.achievements.put(MassiveLevelOne.class, new Achievement("bj", "massive1", context.getString(R.string.level_massive_1_achievement), 2000));
		this.achievements.put(MassiveLevelTwo.class, new Achievement("bk", "massive2", context.getString(R.string.level_massive_2_achievement), 3600));
		// This entry uses the same description resource as MassiveLevelTwo above, so both
		// achievements show identical text. Their keys ("bk" and "bl") differ, though, so each is
		// unlocked separately in AchievementStore. Massive3Level and Massive3EasyLevel likewise
		// share a description but not a key.
		this.achievements.put(Massive2Level.class, new Achievement("bl", "massive2_easy", context.getString(R.string.level_massive_2_achievement), 3600));
		this.achievements.put(Massive3Level.class, new Achievement("bm", "massive3", context.getString(R.string.level_massive_3_achievement), 5400));
		this.achievements.put(Massive3EasyLevel.class, new Achievement("bn", "massive3_easy", context.getString(R.string.level_massive_3_achievement), 5400));
		this.achievements.put(Massive4Level.class, new Achievement("bo", "massive4", context.getString(R.string.level_massive_4_achievement), 5400));
		// Unlike the Massive3 pair, this easy variant has its own description resource.
		this.achievements.put(Massive4Level2.class, new Achievement("bp", "massive4_easy", context.getString(R.string.level_massive_4_easy_achievement), 5400));
		this.achievements.put(Massive5Level.class, new Achievement("bq", "massive5", context.getString(R.string.level_massive_5_achievement), 5400));
		this.achievements.put(Massive6Level.class, new Achievement("br", "massive6", context.getString(R.string.level_massive_6_achievement), 5400));
		this.achievements.put(Massive7Level.class, new Achievement("bs", "massive7", context.getString(R.string.level_massive_7_achievement), 5400));
		this.achievements.put(Massive8Level.class, new Achievement("cg", "massive8", context.getString(R.string.level_massive_8_achievement), 5400));
		// The holiday entries all carry a reward of 300, far below the neighbouring massive
		// entries at 5400. Rewards are set per entry, and nothing here derives them from the level
		// group.
		this.achievements.put(XmasBellsLevel.class, new Achievement("bt", "xmas_bells", context.getString(R.string.level_xmas_bells_achievement), 300));
		this.achievements.put(XmasChimneyLevel.class, new Achievement("bu", "xmas_chimney", context.getString(R.string.level_xmas_chimney_achievement), 300));
		this.achievements.put(LaplandLevel.class, new Achievement("bv", "xmas_lapland", context.getString(R.string.level_xmas_lapland_achievement), 300));
		this.achievements.put(LightsLevel.class, new Achievement("bw", "xmas_lights", context.getString(R.string.level_xmas_lights_achievement), 300));
		this.achievements.put(SleighLevel.class, new Achievement("bx", "xmas_sleigh", context.getString(R.string.level_xmas_sleigh_achievement), 300));
		this.achievements.put(EasterRobbersLevel.class, new Achievement("by", "easter_robbers", context.getString(R.string.level_easter_robbers_achievement), 300));
		this.achievements.put(EasterHuntersLevel.class, new Achievement("bz", "easter_hunters", context.getString(R.string.level_easter_hunters_achievement), 300));
		this.achievements.put(EasterEggsLevel.class, new Achievement("ca", "easter_eggs", context.getString(R.string.level_easter_eggs_achievement), 300));
		this.achievements.put(EasterXrayLevel.class, new Achievement("cb", "easter_xray", context.getString(R.string.level_easter_xray_achievement), 300));
		// This is the last entry. The map is complete when the constructor returns, and init
		// assigns the instance only after that.
		this.achievements.put(EasterFakeLevel.class, new Achievement("cc", "easter_fake", context.getString(R.string.level_easter_fake_achievement), 300));
	}
	
	/**
	 * Builds the singleton on the first call and ignores the context passed to any later call, so
	 * descriptions stay in the configuration of the first Context. The class-level lock makes the
	 * null check and the assignment one step, so concurrent first calls still create only one
	 * manager.
	 */
	public static void init(final Context context) {
		synchronized (AchievementManager.class) {
			if (AchievementManager.instance == null) {
				// If the constructor throws, instance stays null, and a later init call tries
				// again.
				AchievementManager.instance = new AchievementManager(context);
			}
		}
	}
	
	/**
	 * Uses the same class lock as init, so a thread that calls this after init has returned sees
	 * the assigned instance.
	 */
	public static AchievementManager getInstance() {
		synchronized (AchievementManager.class) {
			// Failing here means callers never get a null manager; init has to run before any
			// lookup.
			if (AchievementManager.instance == null) {
				throw new IllegalStateException("Call init() first!");
			}
			return AchievementManager.instance;
		}
	}
	
	/**
	 * Looks up by exact Class object, so only a level whose own class is in the table finds an
	 * entry. A subclass of PonziLevel, for example, gets null rather than the ponzi achievement,
	 * and so does null or any unmapped level class.
	 */
	public Achievement getAchievement(final Class<? extends Level> cls) {
		// Returns the same Achievement object on every call for a given class, so its id, reward
		// and description are shared. The unlocked flag is re-read from AchievementStore each time
		// isUnlocked is called.
		return this.achievements.get(cls);
	}
	
	/**
	 * Assigned only in init, and read in both init and getInstance under the
	 * AchievementManager.class lock.
	 */
	private static AchievementManager instance;
}
