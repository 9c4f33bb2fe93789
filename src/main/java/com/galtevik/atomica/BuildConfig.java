package com.galtevik.atomica;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
