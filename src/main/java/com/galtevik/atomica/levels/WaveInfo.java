/*
 * Summarises one wave or event for LevelManager's lists: start time, difficulty, drop level, color
 * and up to two mob types. Ordering compares start times only, so sorting puts waves in
 * chronological order.
 */
package com.galtevik.atomica.levels;

import com.badlogic.gdx.graphics.Color;
import com.galtevik.atomica.mobs.MobType;

public class WaveInfo implements Comparable<WaveInfo>{
	public float startTime, dropLevel;
	public MobType mobType=null; 
	public MobType mobType2=null;
	/**
	 * Neither constructor sets this, so it starts at 0.
	 */
	public int totalWaveMobs;
	public float difficulty;
	public com.badlogic.gdx.graphics.Color color;
	public WaveInfo(float start, float difficulty, float dropLevel, Color color, MobType mobType, MobType mobType2){
		this.mobType = mobType;
		this.mobType2 = mobType2;
		this.startTime = start;
		this.difficulty = difficulty;
		this.dropLevel = dropLevel;
		this.color = color;
	}
	/**
	 * Used for events, so both mob types stay null.
	 */
	public WaveInfo(float start, float difficulty, float dropLevel, Color color){
		this.startTime = start;
		this.difficulty = difficulty;
		this.dropLevel = dropLevel;
		this.color = color;
	}

	@Override
	public int compareTo(WaveInfo o) {
		return Float.compare(startTime, o.startTime);
	}
}
