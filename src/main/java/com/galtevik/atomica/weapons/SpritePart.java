/*
 * Pairs a part type index with a color and sorts parts by their part type's order; compareTo reads
 * weaponPartType, which the constructor leaves unset, so it must be assigned before sorting.
 */
package com.galtevik.atomica.weapons;

import com.badlogic.gdx.graphics.Color;

public class SpritePart implements Comparable<SpritePart> {
  WeaponPartType weaponPartType;
  int weaponPartTypeIndex;
  Color color;

  public SpritePart(int partTypeIndex, Color partColor) {
    weaponPartTypeIndex = partTypeIndex;
    color = partColor;
  }

  @Override
  public int compareTo(SpritePart other) {
    return weaponPartType.order-other.weaponPartType.order;
  }
}
