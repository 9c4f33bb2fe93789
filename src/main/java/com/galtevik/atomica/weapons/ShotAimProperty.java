/*
 * Names four compass directions and carries no data.
 */
package com.galtevik.atomica.weapons;

public enum ShotAimProperty {
  N,
  S,
  E,
  W;
}
