/*
 * Starts the game on the desktop: registers the desktop platform with TCL, marks the OS as
 * desktop, and opens a 450 by 800 window running AtomicaGame with its own text input.
 */
package com.galtevik.atomica.desktop;

import javax.swing.JOptionPane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.galtevik.atomica.AtomicaGame;
import com.galtevik.atomica.android.DesktopPlatform;
import com.galtevik.corelibrary.Platform;
import com.galtevik.corelibrary.TCL;

public class DesktopLauncher {
	public static void main(String[] args) {
		// Runs before the Lwjgl3Application is made, since that constructor starts the game loop
		// and holds it until the window closes.
		TCL.initialize(new DesktopPlatform());
		TCL.OS.name = Platform.OSName.desktop;
		Lwjgl3ApplicationConfiguration cfg = new Lwjgl3ApplicationConfiguration();
		cfg.setTitle("Atomica");
		cfg.setWindowedMode(450, 800);
		new Lwjgl3Application(new AtomicaGame(), cfg) {
			// The LWJGL3 backend has no text-input dialog (it cancels at once): this one asks in a
			// Swing dialog and answers on the game's thread, as Android's does.
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					@Override
					public void getTextInput(TextInputListener listener, String title, String text, String hint, OnscreenKeyboardType type) {
						// The Swing dialog blocks until answered, so it runs on its own thread to
						// keep the game loop going.
						new Thread(() -> {
							String s = JOptionPane.showInputDialog(null, title, text);
							Gdx.app.postRunnable(() -> {
								// JOptionPane returns null when the dialog is closed or cancelled,
								// so that becomes canceled.
								if (s == null) listener.canceled();
								else listener.input(s);
							});
						}).start();
					}
				};
			}
		};
	}
}
