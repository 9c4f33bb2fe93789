/*
 * Holds game-wide progress and run values as public static fields that other classes read and
 * write directly, with no methods or locking. Declared defaults mean a fresh load starts with zero
 * coins, score and counters, the neutron class and a quark modifier of 1.
 */
package com.galtevik.atomica;

import com.galtevik.atomica.newgame.DudeClass;

public class Stats {

	public static int	coins				= 0;
	public static String	charID;

	public static int	maxLevelCompleted	= 0;

	public static DudeClass	dc				= DudeClass.neutron;

	//scoring
	public static int		score				= 0;
	public static int		quarkModifier		= 1;

	//achievement testing
	public static int		runIntoWhileInv		= 0;
	public static boolean	beenHit				= false;
	public static boolean	hard				= false;
	public static boolean	standard			= false;
	public static String	name;
	public static int		lives				= 0;
	public static int		protonKills			= 0;
	public static int		weaponPickups		= 0;
	public static int		weaponPurchases		= 0;
	public static int		quarkPickups		= 0;
	public static int		numAchieves			= 0;
	public static int		highestLevel		= 0;
	
	public static long score1 = 0;
	public static long score2 = 0;
	public static long score3 = 0;
	public static long score4 = 0;
	
	/**
	 * Each of score1 through score4 has a matching Submitted value, and both sets start at 0.
	 */
	public static long score1Submitted = 0;
	public static long score2Submitted = 0;
	public static long score3Submitted = 0;
	public static long score4Submitted = 0;
}
