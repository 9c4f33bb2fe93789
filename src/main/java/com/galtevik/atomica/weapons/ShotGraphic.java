/*
 * An enum with no constants, so it has no values.
 */
package com.galtevik.atomica.weapons;

public enum ShotGraphic {
  ;
}
