/*
 * Enumerates five touch phases with no fields or behavior of their own.
 */
package com.galtevik.atomica.utilities;

public enum TouchState {
  NONE,
  DOWN,
  DRAG,
  UP,
  STOP
}
