/*
 * Plain holder for one character's level reached, mobs defeated and coins collected.
 */
package com.galtevik.atomica.graveyard;

public class CharInfo {
    public int levelReached;
    public int numMobsDefeated;
    public int numCoinsCollected;
}
