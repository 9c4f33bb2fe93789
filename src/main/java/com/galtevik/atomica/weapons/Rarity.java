/*
 * Defines five weapon rarity tiers, each carrying a mod-count range, bonus levels, a coin value, a
 * display color and a bonus-part range.
 */
package com.galtevik.atomica.weapons;

import com.badlogic.gdx.graphics.Color;

public enum Rarity {
  common(0, 1, 0, 1, Color.GRAY, 0, 1), uncommon(1, 2, 0, 2, new Color(.3f, .87f, .3f, 1), 1, 1), rare(1, 3, 1, 3, new Color(.71f, .62f, 1, 1), 1, 2), epic(2, 4,
      2, 4, new Color(.82f, .26f, .39f, 1), 1, 4), legend(3, 6, 3, 5, Color.ORANGE, 1, 5);

  float minMods, maxMods;
  public int coinValue, bonusLevels;
  public Color color;

  public int minBonusParts, maxBonusParts;

  float minAux, maxAux;

  /**
   * Arguments come in a different order from the fields: the third is bonusLevels and the fourth
   * coinValue, so rare(1, 3, 1, 3, ...) has 1 bonus level and a coin value of 3; minAux and maxAux
   * are not set here.
   */
  Rarity(float minModsArg, float maxModsArg, int bonusLevelsArg, int coinValueArg, Color colorArg, int minBonusPartsArg, int maxBonusPartsArg) {
    minMods = minModsArg;
    maxMods = maxModsArg;
    bonusLevels = bonusLevelsArg;
    minBonusParts = minBonusPartsArg;
    maxBonusParts = maxBonusPartsArg;
    coinValue = coinValueArg;
    color=colorArg;
  }

}
