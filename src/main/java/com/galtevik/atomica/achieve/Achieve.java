/*
 * Tracks the game's achievements as enum constants, each owning an AchieveData record whose
 * obtained, submitted and revealed flags drive everything else. initializeResources must run
 * first, because load, save, the checks and update all iterate the static achieves array it fills.
 * Gameplay hooks call the level-completion and equip checks. Those checks call obtain, which
 * persists the change and raises shouldAttemptSubmit. Each later call to update then pushes at
 * most one reveal or one unlock to the platform interface, whenever the OS layer allows it.
 */
package com.galtevik.atomica.achieve;

import com.badlogic.gdx.Preferences;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.levels.Level;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.levels.LevelMod;
import com.galtevik.atomica.tween.Inventory;
import com.galtevik.atomica.weapons.Rarity;
import com.galtevik.atomica.weapons.ShotTraj;
import com.galtevik.atomica.weapons.WeaponMod;
import com.galtevik.corelibrary.AchieveData;
import com.galtevik.corelibrary.D;
import com.galtevik.corelibrary.PlatformInterface;
import com.galtevik.corelibrary.TCL;

public enum Achieve {
    
    achievement_humble_beginnings,
    achievement_halfbalanced,
    achievement_the_end__for_the_first_time,
    achievement_back_again,
    achievement_in_for_epic_time,
    achievement_mom_its_a_legendary,
    achievement_full_house,
    achievement_enough_to_assemble_something_very_small,
    achievement_dodge_master,
    achievement_i_dont_need_no_stinkin_legendaries,
    achievement_im_invincible,
    achievement_ready_to_rumble,
    
    achievement_string_theory,
    achievement_nuclear_fission,
    achievement_evenescent_reach,
    achievement_ninja_mode,
    achievement_super_tank_mode,
    achievement_not_sure_if_useful,
    
    //protons killed
    achievement_proton_hunter,
    achievement_proton_crusher,
    achievement_proton_slayer,
    achievement_subatomic_nemesis,
    
    //weapons found
    achievement_weapon_hunter,
    achievement_getting_stronger,
    achievement_find_anything_good_yet,
    achievement_loot_collector,
    achievement_not_sure_where_they_come_from_but_ill_take_them,
    achievement_subatomic_arsenal,
    
    //quarks found
    achievement_quite_quarky,
    achievement_quality_quarks,
    achievement_quiver_of_quarks,
    achievement_queue_up_the_quarks,
    achievement_quark_anitquitter,
    
    achievement_beam_me_around_scotty,
    achievement_boson_higgs_boson,
    achievement_similar_but_different,
    achievement_smaller_than_small,
    achievement_quarker,
    achievement_sibling_rivalry,
    achievement_positively_positive,
    achievement_dizzifying,
    achievement_to_go_beyond,
    
    //class-related achievements
    achievement_we_have_a_winner,
    achievement_light_feet,
    achievement_heavy_weapons_expert,
    achievement_same_difference,
    achievement_big_brother,
    achievement_big_enough,
    achievement_the_force_is_strong_with_this_one,
    achievement_antimatter_always_wins,
    achievement_round_and_round_and_round_and,
    achievement_four_times_the_fun,
    
    achievement_achievement_hunter_i,
    achievement_achievement_hunter_ii,
    achievement_achievement_hunter_iii,
    achievement_achievement_hunter_iv,
    achievement_achievement_hunter_v,
    achievement_school_of_hardsubatomicknocks,
    achievement_endless_expert,
    achievement_atomica_master,
    ;
    
    /**
     * Each constant owns one data record, and the constructor copies the enum name into it so the
     * platform layer can identify the achievement.
     */
    public AchieveData data = new AchieveData();

    private Achieve() {
	data.name = name();
    }
    
    /**
     * Both arrays are filled in enum declaration order, so achieveDatas[i] is always
     * achieves[i].data.
     */
    public static AchieveData[] achieveDatas;
    public static Achieve[] achieves;

    /**
     * Resets the sync flags as well as filling the arrays, so no reveal or submit is pending until
     * an achievement is obtained or shouldAttemptReveal is set.
     */
    public static void initializeResources() {
	achieves = values();
	achieveDatas = new AchieveData[achieves.length];
	
	for (int i = 0; i < achieves.length; ++i)
	    achieveDatas[i] = achieves[i].data;
	
	timer = 0;
	shouldAttemptSubmit = false;
	shouldAttemptReveal = false;
    }

    /**
     * Writes only the obtained and submitted flags, under keys built from the enum name, and does
     * not flush; saveAchieve is the variant that flushes.
     */
    public static void saveAchieves() {
	Preferences prefs = Prefs.achieveData;
	for (Achieve a : achieves) {
	    prefs.putBoolean(a.name() + "_obtained", a.data.obtained);
	    prefs.putBoolean(a.name() + "_submitted", a.data.submitted);
	}
    }
    
    /**
     * Missing keys read as false, so a fresh install starts with nothing obtained or submitted.
     * Revealed is forced to true, so update finds nothing to reveal right after a load.
     */
    public static void loadAchieves() {
	Preferences prefs = Prefs.achieveData;
	for (Achieve a : achieves) {
	    a.data.obtained = prefs.getBoolean(a.name() + "_obtained", false);
	    a.data.submitted = prefs.getBoolean(a.name() + "_submitted", false);
	    a.data.revealed = true;
	}
    }

    public static float timer;
    public static boolean shouldAttemptSubmit;
    public static boolean shouldAttemptReveal;

    /**
     * Meant to be called repeatedly. A requested platform sync comes first, then reveals, and
     * submits run only once no reveal is pending.
     */
    public static void update() {
	if (PlatformInterface.achieveSyncRequested) {
	    // While a sync is requested but the player is not signed in, this call returns before the
	    // reveal and submit steps as well.
	    if (!TCL.OS.isSignedIn()) return;
	    
	    TCL.platformInterface.syncAchieves();
	    PlatformInterface.achieveSyncRequested = false;
	}
	
	//reveals one achievement per update; submits wait until no reveal is pending
	if (shouldAttemptReveal) {
	    D.d(" should attempt reveal");
	    // The flag is cleared first and set again only if an unrevealed achievement was sent. With
	    // three unrevealed achievements, three calls send one each and the fourth call clears the
	    // flag.
	    if (TCL.OS.canUnlockAchievement()) {
		shouldAttemptReveal = false;
		for (Achieve a : achieves) {
		    if (!a.data.revealed) {
			TCL.OS.unlocking = true; //lock out get request while do this ^
			// Marking the record revealed before the platform call keeps the next pass from
			// sending the same achievement again.
			a.data.revealed = true;
			TCL.platformInterface.revealAchievement(a.data);
			shouldAttemptReveal = true;
			break;
		    }
		}
	    }
	}
	//otherwise, will attempt a submit
	else if (shouldAttemptSubmit) {
	    // Works the same way as the reveal loop. Setting submitted before unlockAchievement stops
	    // a repeat send, and the loop stops as soon as a full pass finds nothing obtained but
	    // unsubmitted.
	    if (TCL.OS.canUnlockAchievement()) {
		shouldAttemptSubmit = false;
		for (Achieve a : achieves) {
		    if (a.data.obtained && !a.data.submitted) {
			TCL.OS.unlocking = true; //lock out get request while do this ^
			a.data.submitted = true;
			TCL.platformInterface.unlockAchievement(a.data);
			shouldAttemptSubmit = true;
			break;
		    }
		}
	    }
	}
    }
    
    //----check that they need to be obtained----//
    public static void checkAchievesObtainedAfterLevelCompleted() {
	// Only achievements not yet obtained are tested, so checkAchieveAfterLevel never re-awards
	// one.
	for (Achieve a : achieves)
	    if (!a.data.obtained &&
	    a.checkAchieveAfterLevel())
		a.obtain();
	
	// Finishing level 30 awards the hard-mode achievement and the achievement tied to the current
	// class in Stats.dc.
	if (LevelManager.level == 30) {
	    // Auto-unboxing Stats.hard into a Boolean and then into the if test assumes it is not
	    // null.
	    Boolean hardMode = Stats.hard;
	    if (hardMode) achievement_school_of_hardsubatomicknocks.attemptObtain();
	
	    switch (Stats.dc) {
	    case neutron:
		achievement_we_have_a_winner.attemptObtain();
		break;
	    case boson:
		achievement_heavy_weapons_expert.attemptObtain();
		break;
	    case antineutron:
		achievement_same_difference.attemptObtain();
		break;
	    case muon:
		achievement_big_brother.attemptObtain();
		break;
	    case neutrino:
		achievement_big_enough.attemptObtain();
		break;
	    case hadron:
		achievement_the_force_is_strong_with_this_one.attemptObtain();
		break;
	    case positron:
		achievement_antimatter_always_wins.attemptObtain();
		break;
	    case photon:
		achievement_light_feet.attemptObtain();
		break;
	    case gluon:
		achievement_round_and_round_and_round_and.attemptObtain();
		break;
	    case tetraquark:
		achievement_four_times_the_fun.attemptObtain();
		break;
	    }
	    
	    // Atomica master needs the nine class achievements listed here. It is checked only at
	    // level 30, after the current class's achievement has just been awarded.
	    if (achievement_same_difference.data.obtained &&
	    achievement_heavy_weapons_expert.data.obtained &&
	    achievement_round_and_round_and_round_and.data.obtained &&
	    achievement_the_force_is_strong_with_this_one.data.obtained &&
	    achievement_big_brother.data.obtained &&
	    achievement_we_have_a_winner.data.obtained &&
	    achievement_light_feet.data.obtained &&
	    achievement_antimatter_always_wins.data.obtained &&
	    achievement_four_times_the_fun.data.obtained)
		achievement_atomica_master.attemptObtain();
	}
    }
    
    /**
     * Returns true when this constant's condition holds right after a level. Constants without a
     * case here fall through to false and are awarded elsewhere.
     */
    public boolean checkAchieveAfterLevel() {
	switch (this) {
	case achievement_humble_beginnings:
	    if (LevelManager.level == 1) return true;
	    break;
	case achievement_halfbalanced:
	    if (LevelManager.level == 15) return true;
	    break;
	case achievement_enough_to_assemble_something_very_small:
	    if (Level.quarks >= 50) return true;
	    break;
	case achievement_dodge_master:
	    if (LevelManager.level == 15 && Stats.beenHit == false) return true;
	    break;
	case achievement_i_dont_need_no_stinkin_legendaries:
	    // Requires passing level 15 with both loadout slots, indices 0 and 1, still common rarity.
	    if (LevelManager.level > 15)
		if (Inventory.loadout.get(0).rarity == Rarity.common &&
		Inventory.loadout.get(1).rarity == Rarity.common)
		    return true;
	    break;
	case achievement_im_invincible:
	    if (Stats.runIntoWhileInv >= 2000) return true;
	    break;
	case achievement_string_theory:
	    if (Inventory.loadout.get(0).traj == ShotTraj.linked &&
	    Inventory.loadout.get(1).traj == ShotTraj.linked)
		return true;
	    break;
	case achievement_nuclear_fission:
	    if (Inventory.loadout.get(0).onHit.contains(WeaponMod.recurse, true) &&
	    Inventory.loadout.get(1).onHit.contains(WeaponMod.recurse, true))
		return true;
	    break;
	case achievement_evenescent_reach:
	    if (Inventory.loadout.get(0).aux.contains(WeaponMod.pickupRadius, true) &&
	    Inventory.loadout.get(1).aux.contains(WeaponMod.pickupRadius, true))
		return true;
	    break;
	case achievement_ninja_mode:
	    if (Inventory.loadout.get(0).aux.contains(WeaponMod.dudeSize, true) &&
	    Inventory.loadout.get(1).aux.contains(WeaponMod.dudeSize, true) &&
	    Inventory.loadout.get(0).aux.contains(WeaponMod.dudeAcc, true) &&
	    Inventory.loadout.get(1).aux.contains(WeaponMod.dudeAcc, true))
		return true;
	    break;
	case achievement_super_tank_mode:
	    // Skips every fifth level. Level 12 with the dudeTank modifier qualifies, but level 15
	    // never does.
	    if (LevelManager.level % 5 != 0 && Level.levelMod == LevelMod.dudeTank) {
		if (Inventory.loadout.get(0).aux.contains(WeaponMod.shield, true) &&
		Inventory.loadout.get(1).aux.contains(WeaponMod.shield, true))
		    return true;
	    }
	    break;
	case achievement_not_sure_if_useful:
	    // Either loadout slot alone can satisfy this, since it needs a legendary with skewed
	    // trajectory.
	    if (Inventory.loadout.get(0).traj == ShotTraj.skewed &&
	    Inventory.loadout.get(0).rarity == Rarity.legend)
		return true;
	    if (Inventory.loadout.get(1).traj == ShotTraj.skewed &&
	    Inventory.loadout.get(1).rarity == Rarity.legend)
		return true;
	    break;
	// The tiers are tested independently, so a count that jumps past several thresholds awards
	// them all in one pass. For example, 12000 proton kills awards both the hunter and the
	// crusher.
	case achievement_proton_hunter:
	    if (Stats.protonKills >= 1000)
		return true;
	    break;
	case achievement_proton_crusher:
	    if (Stats.protonKills >= 10000)
		return true;
	    break;
	case achievement_proton_slayer:
	    if (Stats.protonKills >= 100000)
		return true;
	    break;
	case achievement_subatomic_nemesis:
	    if (Stats.protonKills >= 250000)
		return true;
	    break;
	case achievement_getting_stronger:
	    if (Stats.weaponPickups >= 10)
		return true;
	    break;
	case achievement_find_anything_good_yet:
	    if (Stats.weaponPickups >= 50)
		return true;
	    break;
	case achievement_loot_collector:
	    if (Stats.weaponPickups >= 100)
		return true;
	    break;
	case achievement_not_sure_where_they_come_from_but_ill_take_them:
	    if (Stats.weaponPickups >= 500)
		return true;
	    break;
	case achievement_subatomic_arsenal:
	    if (Stats.weaponPickups >= 1000)
		return true;
	    break;
	case achievement_quite_quarky:
	    if (Stats.quarkPickups >= 50)
		return true;
	    break;
	case achievement_quality_quarks:
	    if (Stats.quarkPickups >= 100)
		return true;
	    break;
	case achievement_quiver_of_quarks:
	    if (Stats.quarkPickups >= 500)
		return true;
	    break;
	case achievement_queue_up_the_quarks:
	    if (Stats.quarkPickups >= 1000)
		return true;
	    break;
	case achievement_quark_anitquitter:
	    if (Stats.quarkPickups >= 2000)
		return true;
	    break;
	case achievement_endless_expert:
	    if (LevelManager.level == 50)
		return true;
	    break;
	}
	return false;
	    
    }
    
    /**
     * Same pattern as the level check, but driven by checkAchieveAfterEquip. It runs after the
     * player changes equipment.
     */
    public static void checkAchievesObtainedAfterEquip() {
	for (Achieve a : achieves)
	    if (!a.data.obtained &&
	    a.checkAchieveAfterEquip())
		a.obtain();
    }
    
    public boolean checkAchieveAfterEquip() {
	//equipped
	switch (this) {
	case achievement_in_for_epic_time:
	    if (Inventory.loadout.get(0).rarity == Rarity.epic)
		return true;
	    if (Inventory.loadout.get(1).rarity == Rarity.epic)
		return true;
	    break;
	case achievement_mom_its_a_legendary:
	    if (Inventory.loadout.get(0).rarity == Rarity.legend)
		return true;
	    if (Inventory.loadout.get(1).rarity == Rarity.legend)
		return true;
	    break;
	case achievement_ready_to_rumble:
	    // Needs all four weapons legendary: both loadout slots and the first two pack slots.
	    if (Inventory.loadout.get(0).rarity == Rarity.legend &&
	    Inventory.loadout.get(1).rarity == Rarity.legend &&
	    Inventory.pack.get(0).rarity == Rarity.legend &&
	    Inventory.pack.get(1).rarity == Rarity.legend)
		return true;
	    break;
	}
	return false;
    }

    /**
     * Does not check whether this achievement is already obtained, so callers go through
     * attemptObtain or test data.obtained first, or numAchieves would be counted twice.
     */
    public void obtain() {
	++Stats.numAchieves;
	data.obtained = true;
	saveAchieve();
	shouldAttemptSubmit = true;
	    //then attempt unlock more, if any
	if (Stats.numAchieves >= 10) achievement_achievement_hunter_i.attemptObtain();
	if (Stats.numAchieves >= 20) achievement_achievement_hunter_ii.attemptObtain();
	if (Stats.numAchieves >= 30) achievement_achievement_hunter_iii.attemptObtain();
	if (Stats.numAchieves >= 40) achievement_achievement_hunter_iv.attemptObtain();
	if (Stats.numAchieves >= 50) achievement_achievement_hunter_v.attemptObtain();
    }

    public void attemptObtain() {
	if (!data.obtained) obtain();
    }
    
    /**
     * Saves all three flags for this one achievement and flushes at once, so an obtain survives
     * even if saveAchieves never runs.
     */
    public void saveAchieve() {
	Preferences prefs = Prefs.achieveData;
	prefs.putBoolean(name()+"revealed", data.revealed);
	prefs.putBoolean(name() + "_obtained", data.obtained);
	prefs.putBoolean(name() + "_submitted", data.submitted);
	prefs.flush();
    }

    /**run this if you wipe achieves**/
    public static void countAchieves() {
	// Rebuilds the count from the obtained flags instead of trusting the stored value, then
	// persists it under numAchieves.
	Stats.numAchieves = 0;
	for (Achieve s : Achieve.achieves)
	    if (s.data.obtained)
		++Stats.numAchieves;
	Prefs.prefs.putInteger("numAchieves", Stats.numAchieves);
	Prefs.prefs.flush();
    }



}
