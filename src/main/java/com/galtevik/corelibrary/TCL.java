/*
 * Routes app-level actions (ad lifecycle, rating, sharing, more-games links, banner placement,
 * network checks) to the Platform held in OS. initialize() must run first, because every other
 * method reads OS or relies on AdManager having been initialized.
 */
package com.galtevik.corelibrary;

import com.badlogic.gdx.Gdx;

public class TCL
{
	public static PlatformInterface platformInterface;
	
	public static Platform OS;
		
	public static boolean haveNetworkConnection()
	{
		// Only the ios, android and amazon platforms are asked; every other platform reports no
		// connection.
		switch(OS.name)
		{
			case ios: case android: case amazon:
				return OS.haveNetworkConnection();
				
			default:
				return false;
		}
	}
	
	public static void initialize(Platform platform)
	{
		OS = platform;
		
		AdManager.initialize();
		
		PlatformInterface.achieveSyncRequested = false;
	}
	
	public static void onResume()
	{
		AdManager.resume();
	}
	
	public static void onPause()
	{
		AdManager.pause();
	}
	
	public static void onDestroy()
	{
		AdManager.destroy();
	}
	
	public static void rate()
	{
		// Opens the store page for the current platform; any other platform does nothing.
		switch(OS.name)
		{
			case android:
				Gdx.net.openURI(PlatformInterface.androidRateUrl);
				break;
				
			case amazon:
				Gdx.net.openURI(PlatformInterface.amazonRateUrl);
				break;
			
			case ios:
				Gdx.net.openURI(PlatformInterface.iosRateUrl);
				break;
				
			default:
				break;
		}
	}
	
	public static void share()
	{
		OS.share();
	}
	
	public static void moreGames() 
	{
		switch(OS.name)
		{
			case android:
				Gdx.net.openURI(PlatformInterface.androidMoreGamesUrl);
				break;
				
			case amazon:
				Gdx.net.openURI(PlatformInterface.amazonMoreGamesUrl);
				break;
			
			case ios:
				Gdx.net.openURI(PlatformInterface.iosMoreGamesUrl);
				break;
				
			default:
				break;
		}
	}
	
	public static void positionBanner(AdManager.BannerPosition bp)
	{
		// The banner is positioned only once AdManager reports bannerInitialized; earlier calls
		// are dropped.
		if(AdManager.bannerInitialized)
			OS.positionBanner(bp);
	}
}
