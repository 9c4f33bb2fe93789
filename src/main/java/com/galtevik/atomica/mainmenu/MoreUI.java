/*
 * Runs the "More" screen. It has two modes chosen by the boards flag: a 2×3 grid of actions, or a
 * list of four leaderboards reached through the Leaderboards button. Only the buttons of the
 * current mode are updated and drawn. The Main Menu button works in both modes. signInState
 * mirrors the platform's sign-in status, so the Sign In/Sign Out label only changes when that
 * status flips.
 */
package com.galtevik.atomica.mainmenu;

import com.galtevik.atomica.PlatformInterfacer;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.SceneManager;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.play.PlayUI;
import com.galtevik.atomica.tutorial.TutorialManager;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.FontManager;
import com.galtevik.atomica.utilities.Manager;
import com.galtevik.atomica.utilities.MyButton;
import com.galtevik.atomica.utilities.UtilStatics;
import com.galtevik.corelibrary.IAPManager;
import com.galtevik.corelibrary.Platform;
import com.galtevik.corelibrary.PlatformInterface;
import com.galtevik.corelibrary.TCL;

public class MoreUI implements Manager {
    public static MoreUI I = new MoreUI();
    public static MyButton rateButton, shareButton, moreGamesButton, signInOutButton, aboutButton, mainMenuButton, leaderboardButton;
    public static MyButton board1, board2, board3, board4;
    public static boolean boards;
    public static boolean signInState = false;

    @Override
    public void initializeResources() {
        // Grid rows use y = i*s + y with s = 25 and y = 10. For i = 1, 0 and -1 this gives rows at
        // 35, 10 and -15 in C.p units. The left column is at -C.cwp/2 and the right column at
        // +C.cwp/2.
        float w = C.p(40);
        float h = C.p(17);
        float s = C.p(25);
        float x = -C.cwp / 2;
        float y = C.p(10);
        float i = 1;
        leaderboardButton = new MyButton(x, i*s+y, w, h, MyButton.ButtonColor.label, "Leaderboards", FontManager.FontSize.L);
        rateButton = new MyButton(-x, i*s+y, w, h, MyButton.ButtonColor.label, "Rate", FontManager.FontSize.L);
        i = 0;
        shareButton = new MyButton(x, i*s+y, w, h, MyButton.ButtonColor.label, "Share", FontManager.FontSize.L);
        signInOutButton = new MyButton(-x, i*s+y, w, h, MyButton.ButtonColor.label, "Sign In", FontManager.FontSize.L);
        i = -1;
        moreGamesButton = new MyButton(x, i*s+y, w, h, MyButton.ButtonColor.label, "More Games", FontManager.FontSize.L);
        aboutButton = new MyButton(-x, i*s+y, w, h, MyButton.ButtonColor.label, "About", FontManager.FontSize.L);
        i = -1.75f;
        // The leaderboard buttons are double width and centred. With i stepping by 1 from 1.25
        // down to -1.75, they land at 41.25, 16.25, -8.75 and -33.75 in C.p units.
        board4 = new MyButton(0, i*s+y, 2*w, h, MyButton.ButtonColor.label, "Highest Score (Hard)", FontManager.FontSize.L);
        i = -0.75f;
        board3 = new MyButton(0, i*s+y, 2*w, h, MyButton.ButtonColor.label, "Highest Score (Normal)", FontManager.FontSize.L);
        i = 0.25f;
        board2 = new MyButton(0, i*s+y, 2*w, h, MyButton.ButtonColor.label, "Highest Level (Hard)", FontManager.FontSize.L);
        i = 1.25f;
        board1 = new MyButton(0, i*s+y, 2*w, h, MyButton.ButtonColor.label, "Highest Level (Normal)", FontManager.FontSize.L);
        y = -C.chp+C.p(17);
        mainMenuButton = new MyButton(0, y, C.p(45), C.p(15), MyButton.ButtonColor.green, "Main Menu", FontManager.FontSize.L);
    }
    @Override
    public void initialize() {
        // boards is reset on every entry, so the screen always opens on the action grid.
        boards = false;
        LevelManager.inLevel = false;
        PlayUI.updateCoins();
        C.focus = null;
        // Sets the label from the current platform status so the later per-frame check has a
        // correct starting point.
        if (TCL.OS.isSignedIn()) {
            signInOutButton.setText("Sign Out");
            signInState = true;
        } else {
            signInOutButton.setText("Sign In");
            signInState = false;
        }
    }
    @Override
    public void manage() {
        mainMenuButton.update();
        // This check is separate from the mode branch below, so it still runs while the
        // leaderboard list is showing.
        if (mainMenuButton.released) {
            SceneManager.requestScene(MainMenuScene.I);
        }
        // Buttons of the hidden mode are not updated, so they cannot report a release.
        if (!boards) {
            leaderboardButton.update();
            moreGamesButton.update();
            shareButton.update();
            rateButton.update();
            signInOutButton.update();
            aboutButton.update();
            if (rateButton.released) {
                // Sets askedToRate and saves it before opening the rating flow; this flag stops
                // MainMenuUI from starting the askToRate tutorial.
                TutorialManager.askedToRate = true;
                Prefs.saveMinimal();
                TCL.rate();
            } else if (moreGamesButton.released) {
                TCL.moreGames();
            } else if (shareButton.released) {
                TCL.share();
            } else if (leaderboardButton.released) {
                // Calls checkSubmitScore before the leaderboard list is shown.
                PlatformInterfacer.checkSubmitScore();
                boards = true;
            } else if (aboutButton.released) {
                TutorialManager.initializeState(TutorialManager.TutorialState.about);
            } else if (signInOutButton.released) {
                // On iOS this button does not sign in. It only moves IAPManager from
                // readyForPurchase to emptyInventory, and leaves any other state as it is.
                if (TCL.OS.name == Platform.OSName.ios) {
                    if (IAPManager.state == IAPManager.IapState.readyForPurchase) {
                        IAPManager.state = IAPManager.IapState.emptyInventory;
                    }
                } else if (TCL.OS.name == Platform.OSName.android) {
                    if (signInState) {
                        TCL.OS.signOut();
                    } else {
                        // The achievement sync flag is set before signIn is requested.
                        PlatformInterface.achieveSyncRequested = true;
                        TCL.OS.signIn();
                    }
                }
            }
            // On Android the real status is polled every frame, and the label and signInState
            // change only when the two disagree. This catches sign-in changes made outside this
            // method.
            if (TCL.OS.name == Platform.OSName.android) {
                if (TCL.OS.isSignedIn() && !signInState) {
                    signInOutButton.setText("Sign Out");
                    signInState = true;
                } else if (!TCL.OS.isSignedIn() && signInState) {
                    signInOutButton.setText("Sign In");
                    signInState = false;
                }
            }
        } else {
            board1.update();
            board2.update();
            board3.update();
            board4.update();
            // Each button passes its own number to the leaderboard request: 1 is Highest Level
            // (Normal), through 4, Highest Score (Hard).
            if (board1.released) {
                PlatformInterfacer.displayLeaderboardRequest(1);
            } else if (board2.released) {
                PlatformInterfacer.displayLeaderboardRequest(2);
            } else if (board3.released) {
                PlatformInterfacer.displayLeaderboardRequest(3);
            } else if (board4.released) {
                PlatformInterfacer.displayLeaderboardRequest(4);
            }
        }
    }
    @Override
    public void render() {
        // Reuses MainMenuUI's title sprite, so MainMenuUI.initializeResources must already have
        // run.
        MainMenuUI.title.draw(UtilStatics.spriteBatch);
        mainMenuButton.render();
        if (!boards) {
            leaderboardButton.render();
            moreGamesButton.render();
            shareButton.render();
            rateButton.render();
            signInOutButton.render();
            aboutButton.render();
        }
        else {
            board1.render();
            board2.render();
            board3.render();
            board4.render();
        }
    }

    @Override
    public void render2() {
    }

    @Override
    public void freeResources() {
    }
}
