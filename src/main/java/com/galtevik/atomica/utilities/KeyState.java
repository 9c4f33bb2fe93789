/*
 * The key states NONE, HOME and MENU.
 */
package com.galtevik.atomica.utilities;

public enum KeyState {
	NONE,
	HOME,
	MENU
}
