/*
 * Taps every platform-facing button on the main and More menus under the desktop platform and
 * checks that none reaches the network, signs in or changes the sign-in state, while the
 * leaderboard button still opens the board list. Gdx.net and askedToRate are restored in the
 * finally block so other tests see them unchanged.
 */
package com.galtevik.atomica.android;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.galtevik.atomica.Headless;
import com.galtevik.atomica.mainmenu.MainMenuUI;
import com.galtevik.atomica.mainmenu.MoreUI;
import com.galtevik.atomica.tutorial.TutorialManager;
import com.galtevik.atomica.utilities.MyButton;
import com.galtevik.corelibrary.TCL;

/**
 * The platform buttons on the desktop start (DesktopPlatform): they run and do nothing.
 */
public class DesktopPlatformTest {
	@Test
	public void platformButtonsDoNothingOnTheDesktop() {
		Headless.toMainMenu();
		boolean askedToRate = TutorialManager.askedToRate;
		Net net = Gdx.net;
		List<String> netCalls = new ArrayList<>();
		// Boolean methods answer false and all others null, and each call's name is recorded, so
		// any network use shows in netCalls.
		Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class[] {Net.class}, (proxy, method, args) -> {
			netCalls.add(method.getName());
			return method.getReturnType() == boolean.class ? false : null;
		});
		try {
			Headless.tap(MainMenuUI.achieveButton);
			Headless.tap(MainMenuUI.moreButton);
			Headless.settle();
			for (MyButton b : new MyButton[] {MoreUI.rateButton, MoreUI.shareButton, MoreUI.signInOutButton, MoreUI.moreGamesButton, MoreUI.leaderboardButton, MoreUI.board1, MoreUI.board2, MoreUI.board3, MoreUI.board4}) {
				Headless.tap(b);
			}
		} finally {
			Gdx.net = net;
			Headless.run(() -> TutorialManager.askedToRate = askedToRate);
		}
		assertTrue(MoreUI.boards);
		assertEquals(new ArrayList<String>(), netCalls);
		assertFalse(TCL.OS.isSignedIn());
		assertFalse(MoreUI.signInState);
	}
}
