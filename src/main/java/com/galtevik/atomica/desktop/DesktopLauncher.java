package com.galtevik.atomica.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.galtevik.atomica.AtomicaGame;
import com.galtevik.atomica.android.DesktopPlatform;
import com.galtevik.corelibrary.Platform;
import com.galtevik.corelibrary.TCL;

public class DesktopLauncher {
	public static void main(String[] args) {
		TCL.initialize(new DesktopPlatform());
		TCL.OS.name = Platform.OSName.desktop;
		Lwjgl3ApplicationConfiguration cfg = new Lwjgl3ApplicationConfiguration();
		cfg.setTitle("Atomica");
		cfg.setWindowedMode(450, 800);
		new Lwjgl3Application(new AtomicaGame(), cfg);
	}
}
