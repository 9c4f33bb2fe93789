package com.galtevik.corelibrary;

/**
 * One achievement's progress. name is also its id on the platform.
 */
public class AchieveData {
	public String name;
	public boolean obtained, revealed, submitted;
}
