/*
 * Entry directions for enemy groups: four compass directions with weight 0 and five patterns with
 * weight 1. LevelFactory adds each value to its random pool once per unit of weight, so only the
 * patterns are drawn there. roll sets a group's timing values, and chooseFirst then picks a
 * starting direction; for opposites it reads edBool, which roll must set first.
 */
package com.galtevik.atomica.levels;

import com.badlogic.gdx.math.MathUtils;

public enum EntryDir {
	N(0), S(0), E(0), W(0), all(1), allChanging(1), anySingle(1), rotating(1), opposites(1);

	EntryDir(int w) {
		weight = w;
	}
	
	public int weight;

	public static void initializeResources() {
		// Links the directions into a clockwise cycle and opposite pairs; these fields stay null
		// until this runs.
		N.nextDir = E;
		E.nextDir = S;
		S.nextDir = W;
		W.nextDir = N;
		
		N.oppositeDir = S;
		S.oppositeDir = N;
		W.oppositeDir = E;
		E.oppositeDir = W;		
	}

	public EntryDir nextDir;
	public EntryDir oppositeDir;

	public EntryDir roll(PhaseGroup group) {
		
		switch(this) {
		case allChanging:
			group.edPeriod = MathUtils.random(3,6);
			break;
		case N:
		case S:
		case E:
		case W:
		default:
			// Periods are whole numbers, 1 to 5 inclusive here and 3 to 6 for allChanging.
			group.edPeriod = MathUtils.random(1,5);
		}
		
		
		group.edBool = MathUtils.randomSign();
		return this;
	}
	
	public EntryDir chooseFirst(PhaseGroup group) {
		EntryDir dir = this;
		int r;
		switch(this) {
		case N:
		case E:
		case S:
		case W:
			break;
		case all:
		case allChanging:
		case anySingle:
		case rotating:
			// Draws 0 to 3 inclusive, choosing one of the four directions with equal chance.
			r = MathUtils.random(3);
			switch(r) {
			case 0:
				dir = N;
				break;
			case 1:
				dir = S;
				break;
			case 2:
				dir = E;
				break;
			default:
				dir = W;
			}
			break;
		case opposites:
			// A positive edBool keeps opposites on the north-south axis, otherwise east-west.
			if(group.edBool > 0) {
				dir = MathUtils.randomBoolean() ? N : S;
			}else {
				dir = MathUtils.randomBoolean() ? W : E;
			}
			break;
		}
		
		return dir;
	}//end chooseFirst()
	


}//end EntryDir
