/*
 * Sets up interstitial ads at startup and forwards per-frame ad management.
 */
package com.galtevik.atomica;

import com.galtevik.corelibrary.AdManager;
import com.galtevik.corelibrary.TCL;

public class MyAdManager {
	public static boolean adsEnabled = true; 
	
	public static void initializeResources() {		
		// Only Android gets an interstitial ID and initialization; other platforms skip setup.
		switch(TCL.OS.name) {
		case android:
			AdManager.interstitialID = "ca-app-pub-0000000000000000/0000000000";
			
			AdManager.initializeInterstitial();
			break;
			
		default:
			break;
		}
	}
	
	public static void update() {
		AdManager.manage();
	}
}
