/*
 * Defines the player classes as enum constants, each holding colors, a display name, a
 * description, an unlock cost and stat multipliers that init fills in. ir builds the static
 * dudeClasses list in declaration order, runs init on every constant, and then load restores the
 * unlock flags from preferences. ir has to run before save, load or setDC touch dudeClasses.
 * setColor and setStandardColors paint the Dude sprites from the class currently held in Stats.dc.
 */
package com.galtevik.atomica.newgame;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.play.Dude;

public enum DudeClass {
	
	neutron,
	boson,
	antineutron,
	muon,
	neutrino,
	hadron,
	positron,
	photon,
	gluon,
	tetraquark;

	public static Array<DudeClass> dudeClasses;
	
	//basic
	public Color color;
	public Color shieldColor;
	public Color specialColor;
	public String name;
	public String desc;
	public int cost;
	public boolean unlocked;
	
	//stats
	public int numWeapons = 2;//number of weapons to pick from (tetraquark has 4 weapons)
	public float aimOffset = 0;//angle to add to firing angle
	public float dpsAdjust = 1;//standard dps adjustment
	public float fireRateAdjust = 1;//standard fire rate adjustment
	public float quarkAdjust = 1;//adjustment to quarks gained
	
	
	/**
	 * Resets every stat to its default before the switch, so running ir again keeps nothing from
	 * an earlier run. Each case then overrides only what differs: boson, for example, ends with
	 * cost 50 and fireRateAdjust 0.5, while dpsAdjust stays 1. specialColor is assigned only in
	 * the neutrino and hadron cases.
	 */
	private void init(){
		quarkAdjust = 1;
		dpsAdjust = 1;
		aimOffset = 0;
		numWeapons = 2;
		fireRateAdjust = 1;
		unlocked = false;
		cost = 10;
		
		switch(this){
		case neutron:
			unlocked = true;
			name = "Neutron";
			desc = "";
			color = new Color(0.2f, 0.4f, 0.7f, 1);
			shieldColor = new Color(0.3f, 0.5f, 0.8f, 1);
			break;
		case boson:
			cost = 50;
			name = "Boson";
			desc = "All weapons are Multi-Shot - x0.5 Fire Rate";
			color = new Color(0.7f, 0.4f, 0.2f, 1);
			shieldColor = new Color(0.8f, 0.5f, 0.3f, 1);
			fireRateAdjust = .5f;
			break;
		case antineutron:
			cost = 100;
			name = "Antineutron";
			desc = "Aims away from crosshairs";
			color = new Color(0.68f, 0.4f, 0.63f, 1);
			shieldColor = new Color(0.79f, 0.5f, 0.76f, 1);
			// An offset of PI radians turns the firing angle by half a turn, which is 180 degrees.
			aimOffset = (float) Math.PI;
			break;
		case muon:
			cost = 150;
			name = "Muon";
			desc = "All weapons are Skewed - +50% Quarks";
			color = new Color(0.3f, 0.7f, 0.89f, 1);
			shieldColor = new Color(0.4f, 0.8f, 1.0f, 1);
			quarkAdjust = 1.5f;
			break;
		case neutrino:
			cost = 250;
			name = "Neutrino";
			desc = "Invincible every 5 of 10 sec - x0.75 DPS";
			color = new Color(0.95f, 0.4f, 0.45f, 1);
			shieldColor = new Color(1.0f, 0.6f, 0.55f, 1);
			specialColor = new Color(0.5f, 0.5f, 0.5f, 1);
			dpsAdjust = .75f;
			break;
		case hadron:
			cost = 500;
			name = "Hadron";
			desc = "Immobilized every 1 of 5 sec - +50% Quarks";
			color = new Color(0.7f, 0.7f, 0.7f, 1);
			shieldColor = new Color(0.8f, 0.8f, 0.8f, 1);
			specialColor = new Color(0.5f, 0.5f, 0.5f, 1);
			quarkAdjust = 1.5f;
			break;
		case positron:
			cost = 2000;
			name = "Positron";
			desc = "Aims in the direction of travel";
			color = new Color(0.4f, 0.7f, 0.25f, 1);
			shieldColor = new Color(0.5f, 0.8f, 0.35f, 1);
			break;
		case photon:
			cost = 4000;
			name = "Photon";
			desc = "Travels instantly - 0.8x DPS";
			color = new Color(0.86f, 0.88f, 0.36f, 1);
			shieldColor = new Color(0.9f, 0.93f, 0.43f, 1);
			dpsAdjust = .8f;
			break;
		case gluon:
			cost = 6000;
			name = "Gluon";
			desc = "All weapons are Spiral - x0.8 DPS";
			color = new Color(0.68f, 0.85f, 0.22f, 1);
			shieldColor = new Color(0.75f, 0.9f, 0.3f, 1);
			dpsAdjust = .8f;
			break;
		case tetraquark:
			cost = 8000;
			name = "Tetraquark";
			desc = "Uses 4 weapons - x0.5 DPS";
			color = new Color(1.0f, 0.4f, 0.35f, 1);
			shieldColor = new Color(1.0f, 0.6f, 0.35f, 1);
			dpsAdjust = .5f;
			numWeapons = 4;
			break;
		}
	}
	
	public void setColor(){setColor(false);}
	/**
	 * When special is true, both the body and the shield sprite take specialColor. Otherwise the
	 * hp-dependent standard colors apply.
	 */
	public void setColor(boolean special){
		if(special){
			Dude.sprite.setColor(specialColor);
			Dude.shieldSprite.setColor(specialColor);
		}
		else
			setStandardColors();
	}
	/**
	 * The shield always takes the class shield color, and the body color depends on hp. An hp of 1
	 * or more uses the class color, 0 gives red and -1 gives dark red. Any other value leaves the
	 * body color unchanged.
	 */
	public static void setStandardColors(){
		Dude.shieldSprite.setColor(Stats.dc.shieldColor);
		if(Dude.hp >= 1)
			Dude.sprite.setColor(Stats.dc.color);
		else if(Dude.hp == 0)
			Dude.sprite.setColor(new Color(0.68f, 0.1f, 0.1f, 1));//red
		else if(Dude.hp == -1)
			Dude.sprite.setColor(new Color(0.4f, 0.0f, 0.0f, 1));//dark red
	}
	
	public static void ir(){
		// The list is ordered, with a starting capacity of 8, and grows to hold all ten constants.
		// Its order matters because NewGameUI steps through classes by their index here.
		dudeClasses = new Array<DudeClass>(true, 8);
		dudeClasses.addAll(values());
		for(DudeClass dc : dudeClasses)
			dc.init();
		
		// load builds its keys from each class's name, so it has to run after init has set the
		// names.
		load(Prefs.prefs);
	}
	
	//unlockables
	public static void save(Preferences prefs){
		// Writes one flag per class under "dcUnlocked_" plus the display name, for example
		// "dcUnlocked_Boson". Changing a class's name therefore loses its stored flag.
		for(DudeClass dc: dudeClasses)
			prefs.putBoolean("dcUnlocked_" + dc.name, dc.unlocked);
		Prefs.saveMinimal();
	}
	public static void load(Preferences prefs){
		for(DudeClass dc: dudeClasses)
			dc.unlocked = prefs.getBoolean("dcUnlocked_" + dc.name, false);
		// Forced after loading, so the starting class stays playable even when its stored flag is
		// missing or false.
		neutron.unlocked = true;
	}
}
