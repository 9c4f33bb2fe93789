/*
 * Runs a scripted in-game tutorial and several one-off message sequences (game completion, retire,
 * rating prompt, about) as a state machine held in static fields. initializeState enters a state:
 * it clears the timers and counters, takes focus, shows text or highlights, and prepares the field
 * or level. While focused, onFocus runs each frame: it adds frame time to the timers, waits for a
 * button, a tap, a player task or a timeout, and then calls nextState, which names each state's
 * successor. setMessage switches between message states, where the popup zooms in and the rest is
 * dimmed, and wait states, where the popup zooms out and play shows through. The sequence ends in
 * waitingForOff, which releases focus once the zoom-out has finished; the completion flags persist
 * through save and load.
 */
package com.galtevik.atomica.tutorial;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.atomica.Focusable;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.levels.Level;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.levels.PhaseBatch;
import com.galtevik.atomica.mobs.Mob;
import com.galtevik.atomica.mobs.MobManager;
import com.galtevik.atomica.mobs.MobType;
import com.galtevik.atomica.play.FieldItem;
import com.galtevik.atomica.play.FieldManager;
import com.galtevik.atomica.play.PlayScene;
import com.galtevik.atomica.play.PlayUI;
import com.galtevik.atomica.play.PopupManager;
import com.galtevik.atomica.tween.AddCoinsButton;
import com.galtevik.atomica.tween.Inventory;
import com.galtevik.atomica.tween.InventoryUI;
import com.galtevik.atomica.tween.WeaponInfoUI;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.DisplayUtils;
import com.galtevik.atomica.utilities.FontManager;
import com.galtevik.atomica.utilities.MessageWindow;
import com.galtevik.atomica.utilities.MyButton;
import com.galtevik.atomica.utilities.UtilStatics;
import com.galtevik.atomica.weapons.Rarity;
import com.galtevik.atomica.weapons.WeaponFactory;
import com.galtevik.corelibrary.TCL;

public class TutorialManager implements Focusable {								
	
	/**
	 * Single instance placed in C.focus so the focus system calls its per-frame hooks; all
	 * tutorial state itself is static.
	 */
	public static TutorialManager I = new TutorialManager();
	/**
	 * tutorialLevel is set only when the player accepts the tutorial prompt; the two completion
	 * flags are what save and load persist.
	 */
	public static boolean tutorialLevel, tutorialCompleted, completedRetireTutorial;
	
	/**
	 * Message states show text and advance on a tap; wait states hide the text and advance when
	 * the player finishes a task or a timer runs out; the order comes from nextState, not from
	 * this list.
	 */
	public enum TutorialState {askForTutorial, welcome, touchToMove, waitForMove, pickupStuff, waitForPickupStuff, aiming, waitForAiming, rogueProtons, waitForRogueProtons, rogueProtons2, waitForRogueProtons2, waitForTween, testWeapon, waitForTestWeapon, dragWeapon, waitForDragWeapon, weaponRarities, pack, quarks, score, reward, nextWave, waitingForRetire, retire, waitingForOff, standardComplete, standardComplete2, standardComplete3, askToRate, about, } 
	public static TutorialState state;

	/**
	 * message is true while popup text is up; exclusiveManage is returned by exclusiveManage();
	 * top chooses whether spawned protons appear in the upper or lower half.
	 */
	public static boolean message, exclusiveManage, top;
	/**
	 * Cleared by every initializeState; onFocus adds C.delta to both timers, and each state reuses
	 * the counters differently (down frames, coin baseline, spawn count, kill baseline).
	 */
	public static float timer, timer2, counter, counter2;
	
	public enum ZoomState { incoming, outgoing, off }
	/**
	 * Popup zoom clock: it runs from 0 to growTime while incoming, then on to growTime +
	 * shrinkTime while outgoing.
	 */
	public static float zoomTimer;
	public static ZoomState zoomState;
	public static float growTime, shrinkTime;
	
	/**
	 * Set once the rating prompt is answered either way, and saved through Prefs.saveMinimal.
	 */
	public static boolean askedToRate = false;
	
	public static MyButton yesButton, noButton;
	
	/**
	 * Padding added to the width and height of each highlighted area.
	 */
	public static float gap;
	
	/**
	 * Builds the yes/no buttons and resets the zoom and tutorial-level flag; must run before any
	 * state that renders the buttons or message window.
	 */
	public static void ir() {
		MessageWindow.ir();
		
		// The two buttons mirror each other about the center: yes at x, no at -x, both at height
		// y.
		float x = -C.cwp/2;
		float y = -C.p(26);
		growTime = .3f;
		shrinkTime = .3f;
		yesButton = new MyButton(  x, y, C.p(40), C.p(14), MyButton.ButtonColor.green, "Yes", FontManager.FontSize.L );
		noButton = new MyButton(  -x, y, C.p(40), C.p(14), MyButton.ButtonColor.green, "No", FontManager.FontSize.L );
		Highlighter.initializeResources();
		
		tutorialLevel = false;
		
		// initialize paramaters for subsequent states
		gap = C.p(4);
		
		zoomTimer = 0;
		zoomState = ZoomState.off;
		
		Highlighter.initializeResources();
	}
	
	/**
	 * tutorialCompleted is written under the key firstTimeTutorial, and load reads that same key
	 * back, so the two methods must change keys together.
	 */
	public static void save() {
		Prefs.prefs.putBoolean("firstTimeTutorial", tutorialCompleted);
		Prefs.prefs.putBoolean("completedRetireTutorial", completedRetireTutorial);
	}
	
	/**
	 * Absent keys default to false, so a fresh install has neither tutorial marked as done.
	 */
	public static void load()  {
		tutorialCompleted = Prefs.prefs.getBoolean("firstTimeTutorial", false);
		completedRetireTutorial = Prefs.prefs.getBoolean("completedRetireTutorial", false);
	}
	
	/**
	 * exclusiveManage is set true up front; wait states clear it again through setMessage(false)
	 * in the switch below.
	 */
	public static void initializeState(TutorialState newState) {
		exclusiveManage = true;
		timer = 0;
		timer2 = 0;
		counter = 0;
		counter2 = 0;
		
		state = newState;
		C.focus = I;  // Define TutorialManager as the Focusable object during a tutorial... 
		
		switch (state) {
		
		case aiming:
			setMessage(true);
			MessageWindow.setLargeText("Great job!\n\nYou constantly fire towards the center of the screen.\n\nMove to different locations to adjust your aim.\n\nTry it now!" );
			// rogueProtons and rogueProtons2 set the same level state, covering the scripted
			// proton sections.
			LevelManager.state = LevelManager.LevelState.tutorialState;
			break;
			
		case askForTutorial:
			setMessage(true);
			MessageWindow.setLargeText("Would you like to play the Tutorial?");
			break;
			
		case askToRate:
			setMessage(true);
			MessageWindow.setText("Thanks for playing Atomica Shooter!\n\nRating the game will help us make more games in the future.  Would you like to rate Atomica Shooter now?");
			break;
			
		case dragWeapon:
			setMessage(true);
			MessageWindow.setLargeText("Now drag the green weapon to your Loadout to equip it.");
			break;
			
		case nextWave:
			setMessage(true);
			MessageWindow.setText("When you are ready to begin the next level, tap \"Level 1\"\n\nGood luck!");  
			PlayUI.updateScore();
			break;
			
		case pickupStuff:
			setMessage(true);
			MessageWindow.setLargeText("Excellent!\n\nMove over Weapons or Quarks to pick them up.\n\nTry it now!");
			break;
			
		case pack:
			setMessage(true);
			MessageWindow.setText( "The pack can be used to store weapons to equip later.\n\nAll weapons not in your loadout or pack will be recyled into Quarks when you begin the next level (+1 Quark per Weapon)." );				
			// Centers the highlight between the two pack slots; width is one slot plus the
			// distance between slot centers plus gap, e.g. slots at x 100 and 160 with boundSize
			// 50 and gap 4 give center 130, width 114, height 54.
			Highlighter.highlightArea( (InventoryUI.pack1.x + InventoryUI.pack2.x) / 2.0f, InventoryUI.pack1.y, InventoryUI.boundSize + Math.abs(InventoryUI.pack1.x - InventoryUI.pack2.x) + gap, InventoryUI.boundSize + gap );
			break;
			
		case quarks:
			setMessage(true);
			MessageWindow.setText( "Quarks can be used in 3 ways:\n\n-To purchase random weapons\n-To give a defeated character 3 more lives\n-To unlock new classes" );
			Highlighter.highlightArea( AddCoinsButton.button.x, AddCoinsButton.button.y, AddCoinsButton.button.w + gap, AddCoinsButton.button.h + gap );
			break;
			
		case reward:
			setMessage(true);
			MessageWindow.setText("You've completed the tutorial!\n\nHere are 200 Quarks as a reward.");
			// The 200 coins are granted only while tutorialCompleted is still false; the flag is
			// then set and saved, so a replayed tutorial gets the short message and no coins.
			if (!tutorialCompleted) {
				MessageWindow.setText("You've completed the tutorial!\n\nHere are 200 Quarks as a reward.");
				Stats.coins += 200;
			}
			else MessageWindow.setText("You've completed the tutorial!");
			PlayUI.updateCoins();
			tutorialCompleted = true;
			Stats.score = 0;   // reset score...
			Prefs.save();
			break;
			
		case score:
			setMessage(true);
			MessageWindow.setText("Your score is increased by picking up Quarks (+5), picking up Weapons (+1), and neutralizing protons (+1-7).\n\nYour score after level 30 is your Final Score." );
			Highlighter.highlightArea( PlayUI.scoreText1.x, C.chp - C.p(5), C.p(20), C.p(12) );
			break;
			
		case standardComplete:
			setMessage(true);
			MessageWindow.setLargeText("Congratulations!\n\nYou have restored balance to the sub-atomic universe!");
			break;
			
		case standardComplete2:
			setMessage(true);
			MessageWindow.setLargeText("Your Final Score is\n" + Stats.score);
			break;
			
		case standardComplete3:
			setMessage(true);
			MessageWindow.setText( "...what's this?!  A few remaining rogure protons have been found!\n\nYou can continue hunting them down in Endless Mode.\n\nIn Endless Mode, quarks will not drop, but you can still find new weaponry and recycle them for +0.25 Quarks per Weapon." );					
			break;
			
		case testWeapon:
			setMessage(true);
			MessageWindow.setText( "After a level is complete, you can test and equip any weapons you found.\n\nTest out the uncommon (green) weapon you found now." );					
			break;
		
		case touchToMove:
			setMessage(true);
			MessageWindow.setLargeText( "Touch the screen to move to that location.\n\nTry it now!" );
			FieldManager.adjustQuark = 1;
			FieldManager.adjustWeapon = 1;
			FieldManager.bias = 0;
			break;
			
		case waitingForOff:
			setMessage(false);
			break;
		
		case weaponRarities:
			setMessage(true);
			MessageWindow.setText( "Weapons come in 5 rarities:\n\nCommon - Grey\nUncommon - Green\nRare - Purple\nEpic - Red\nLegendary - Gold" );					
			break;
			
		case welcome:
			zoomTimer = 0;
			setMessage(true);
			MessageWindow.setText( "Welcome to Atomica Shooter!\n\nYou play as a neutron whose goal is to neutralize rogue protons.\n\nShoot your electron-based weaponry through 30 levels to restore balance to the sub-atomic universe!");
			break;
			
		case retire:
			completedRetireTutorial = true;
			setMessage(true);
			MessageWindow.setText( "You've run out of extra lives!\n\nYou can spend x1000 Quarks to add 3 lives to this character.\n\nOr, you can Retire this character and send them to the Hall of Fame.\n\nAfter Retiring a character, a New Game can be started in that character slot." );
			break;
			
		case waitingForRetire:
			zoomTimer = 0;
			zoomState = ZoomState.off;
			setMessage(false);
			break;
			
		case waitForAiming:
		case waitForMove:
		case waitForTestWeapon:
		case waitForDragWeapon:
			setMessage(false);
			break;
			
		case waitForPickupStuff:
			setMessage(false);
			// Stores the coin count as a baseline: onFocus keeps topping up quarks until coins
			// plus Level.quarks reach baseline + 10, and advances once they reach baseline + 5
			// with an uncommon weapon held.
			counter = Stats.coins;
			spawnQuark();
			spawnQuark();
			break;
			
		case waitForRogueProtons:
			setMessage(false);
			top = true;
			// Kill-count baseline; the wait ends after 20 more proton kills, and top = true makes
			// the protons appear in the upper half.
			counter2 = Stats.protonKills;
			break;
			
		case waitForRogueProtons2:
			setMessage(false);
			top = false;
			counter2 = Stats.protonKills;
			break;
			
		// Ends the tutorial level by hand: shows the popup, concludes the level, moves the level
		// score into Stats.score, and when no weapons were collected adds a common and an uncommon
		// one so testWeapon and dragWeapon have a green weapon to use.
		case waitForTween:
			setMessage(false);
			PopupManager.newPopup("Level Complete!");
			LevelManager.state = LevelManager.LevelState.concludingLevel;
			LevelManager.waveTimer = -2;
			Stats.score += Level.score;
			Level.score = 0;
			if (Inventory.spoils.size == 0) {
				Inventory.spoils.add(WeaponFactory.generateWeapon(1, Rarity.common, null));
				Inventory.spoils.add(WeaponFactory.generateWeapon(1, Rarity.uncommon, null));
			}
			break;
			
		case rogueProtons:
			setMessage(true);
			MessageWindow.setLargeText( "Here come some rogue protons!\n\nMove to the bottom of the screen to aim upwards." );
			LevelManager.state = LevelManager.LevelState.tutorialState;
			break;
			
		case rogueProtons2:
			setMessage(true);
			MessageWindow.setLargeText( "Here come some more!\n\nMove to the top of the screen to aim downwards." );
			LevelManager.state = LevelManager.LevelState.tutorialState;
			break;
			
		case about:
			setMessage(true);
			MessageWindow.setText( "Atomica Shooter is a product of Sample Studio, a one-man dev studio run by Alex Sample. " +
					"The primary development tools were Eclipse, libGDX, Inkscape, Gimp, and Reason. This game was inspired by " +
					"the classic PC shooter Crimsonland and the modern loot-fest Diablo III." +
					"\n\nPlease send any comments to feedback@samplestudio.example - your feedback is highly appreciated!" +
					"\n\nThanks for playing! :-D" );
			break;
			
		default:
			break;
		}
		
		// Advances the zoom by one frame on entry, using the same steps as the end of onFocus.
		switch(zoomState) {
		case incoming:
			zoomTimer += C.delta;
			if (zoomTimer > growTime)
				zoomTimer = growTime;
			// With t = zoomTimer/growTime the zoom is 100*(1 - t^0.3) + 1: 101 at t = 0, about
			// 19.8 at t = 0.5, and 1 at t = 1.
			float zoom = (float) (100*(1 - Math.pow(zoomTimer/growTime, .3f))+1 );
			DisplayUtils.zoom(UtilStatics.popupCamera, zoom, 0, 0);
			break;
		case outgoing:
			zoomTimer += C.delta;
			// Outgoing continues the clock from growTime; after shrinkTime more seconds it is
			// clamped to growTime + shrinkTime, which makes the formula return to 101, and the
			// state turns off.
			if (zoomTimer - growTime > shrinkTime) {
				zoomTimer = growTime + shrinkTime;
				zoomState = ZoomState.off;
			}
			zoom = (float) (100 * (1 - Math.pow(1 - (zoomTimer - growTime)/shrinkTime, .3f)) + 1);
			DisplayUtils.zoom(UtilStatics.popupCamera, zoom, 0, 0);
			break;
		case off:
			zoomTimer = 0;
			break;
		}
	}
	
	/**
	 * zoomTimer is not reset here, so a message entered right after another, with the clock
	 * already at growTime, appears fully zoomed at once; welcome and waitingForRetire reset the
	 * clock themselves.
	 */
	private static void setMessage(boolean isMessage) {
		if (isMessage) {
			message = true;
			Highlighter.dimAll();
			exclusiveManage = true;
			zoomState = ZoomState.incoming;
		}
		else 
		{
			message = false;
			Highlighter.turnOff();
			exclusiveManage = false;
			// An off popup stays off, so a wait state entered with nothing shown starts no
			// zoom-out and waitingForOff can advance on its first frame.
			if (zoomState != ZoomState.off)
				zoomState = ZoomState.outgoing;
		}
	}

	@Override
	public void onFocus() {
		timer += C.delta;
		timer2 += C.delta;
		
		// Both prompts poll the yes/no buttons instead of taps, and ignore any release in the
		// first 0.6 s after the state began.
		if (state == TutorialState.askToRate) {    // Don't simulate game...
			
			noButton.update();
			yesButton.update();
			
			if (timer > .6f) { 
				if (noButton.released) { 
					nextState();
				}
				
				else if (yesButton.released) {
					askedToRate = true;
					Prefs.saveMinimal();
					TCL.rate();
					nextState(); 
				}
			}
		}
		
		else if (state == TutorialState.askForTutorial) {    // Don't simulate game...

			noButton.update();
			yesButton.update();
			
			// No enters waitingForOff and starts a normal game; Yes flags the tutorial level,
			// starts the game and level, and only then enters welcome.
			if (timer > .6f) { 
				if (noButton.released) { 
					initializeState(TutorialState.waitingForOff);
					PlayScene.startGame();
				}
				
				else if (yesButton.released){
					tutorialLevel = true;
					PlayScene.startGame();
					LevelManager.startLevel();
					initializeState(TutorialState.welcome);
				}
			}
		}
		
		else {
			
			switch (state) {
				case waitForAiming:
					// Pinned to the same value every frame of this state, as in waitForMove,
					// waitForPickupStuff and the default tap states.
					LevelManager.waveTimer = -10;
					// counter counts frames with C.down rather than separate taps; aiming needs
					// more than 3 such frames and over 10 s, waitForMove the same frames and over
					// 4 s.
					if (C.down) counter++;
					if (counter > 3 && timer > 10) {
						nextState();
					}
					break;
				case waitForPickupStuff:
					LevelManager.waveTimer = -10;
					// Adds one quark per second while coins plus Level.quarks stay below baseline
					// + 10; with baseline 50, spawns stop at 60 and the state can advance from 55.
					if ((Stats.coins + Level.quarks < counter + 10) && timer > 1) {
						timer = 0;
						spawnQuark();
					}
					// Weapons come in order: a common one 4 s after entry while spoils is empty,
					// then an uncommon one once the newest spoil is common; timer2 = -1 makes each
					// later wait 5 s.
					if (Inventory.spoils.size == 0) {
						if (timer2 > 4) {
							spawnWeapon(Rarity.common);
							timer2 = -1;
						}
					}
					else if (Inventory.spoils.size >= 1 && Inventory.spoils.peek().rarity == Rarity.common) {
						if (timer2 > 4) {
							spawnWeapon(Rarity.uncommon);
							timer2 = -1;
						}
					}
					// Advances only when the newest spoil is uncommon and at least 5 coins were
					// gained since the baseline.
					if ((Inventory.spoils.size > 0) && (Stats.coins + Level.quarks >= counter + 5) && (Inventory.spoils.peek().rarity == Rarity.uncommon))
						nextState();
					break;					
				case waitForRogueProtons:
				case waitForRogueProtons2:
					// Spawns exactly 20 protons, one every 0.5 s (timer drops to -0.5 and must
					// pass 0), and advances after 20 kills counted from the baseline.
					if (counter < 20 && timer > 0) {
							spawnMob(top);
							counter++;
							timer = -.5f;
					}
					if (Stats.protonKills - counter2 >= 20) nextState();
					break;
				case waitForTween:
					if (timer > 3) {
						nextState();
					}
					break;
				case waitForTestWeapon:
					if (timer > 5) {
						nextState();
					}
					break;	
				case waitForDragWeapon:
					// counter 0 means still waiting for an uncommon weapon in loadout slot 0 or 1;
					// after 10 s with no drag in progress, re-entering the state restarts the
					// clocks; once found, counter becomes 1 and the state advances 5 s later.
					if (counter == 0) {	
						if (timer > 10 && WeaponInfoUI.state != WeaponInfoUI.DragState.dragging) {
							initializeState(TutorialState.waitForDragWeapon);
						}
						else if (Inventory.loadout.get(0).rarity == Rarity.uncommon || Inventory.loadout.get(1).rarity == Rarity.uncommon) {
							counter = 1;
							timer2 = 0;
						}
					}
					else if (timer2 > 5) {
						nextState();
					}
					break;					
				case waitForMove:
					LevelManager.waveTimer = -10;
					if (C.down) counter++;
					if (counter > 3 && timer > 4) {
						nextState();
					}
					break;
				case waitingForOff:
					// Waits for the zoom-out to finish before nextState releases focus.
					if (zoomState == ZoomState.off) nextState();
					break;
					
				case waitingForRetire:
					// A 1.5 s pause before the retire message.
					if (timer > 1.5f) {
						nextState();
					}				
					break;
					
				// Every message state not listed advances on a press once 0.6 s have passed.
				default:
					LevelManager.waveTimer = -10;
					if (timer > .6f && C.down) {
						nextState();
					}
					break;
			}
		}
		
		//////////// START visual master...
		switch(zoomState) {
		case incoming:
			zoomTimer += C.delta;
			if (zoomTimer > growTime)
				zoomTimer = growTime;
			float zoom = (float) (100*(1 - Math.pow(zoomTimer/growTime, .3f))+1 );
			DisplayUtils.zoom(UtilStatics.popupCamera, zoom, 0, 0);
			break;
		case outgoing:
			zoomTimer += C.delta;
			if (zoomTimer - growTime > shrinkTime) {
				zoomTimer = growTime + shrinkTime;
				zoomState = ZoomState.off;
			}
			zoom = (float) (100 * (1 - Math.pow(1 - (zoomTimer - growTime)/shrinkTime, .3f)) + 1);
			DisplayUtils.zoom(UtilStatics.popupCamera, zoom, 0, 0);
			break;
		case off:
			zoomTimer = 0;
			break;
		}
	}
	
	/**
	 * Tutorial path: welcome, touchToMove, waitForMove, pickupStuff, waitForPickupStuff, aiming,
	 * waitForAiming, rogueProtons, waitForRogueProtons, rogueProtons2, waitForRogueProtons2,
	 * waitForTween, testWeapon, waitForTestWeapon, dragWeapon, waitForDragWeapon, weaponRarities,
	 * pack, quarks, score, reward, nextWave, waitingForOff; the retire, completion, rating and
	 * about sequences also end in waitingForOff.
	 */
	private void nextState() {
		switch (state) {
		
			case about:
				initializeState(TutorialState.waitingForOff); break;
				
			// No successor here; onFocus handles both answers to this prompt itself.
			case askForTutorial: break;
			case askToRate:
				// Reached on No; the Yes path sets and saves the same flag before calling here.
				askedToRate = true;
				Prefs.saveMinimal();
				initializeState(TutorialState.waitingForOff); break;
	
			case aiming:
				initializeState(TutorialState.waitForAiming); break;
			case nextWave:
				initializeState(TutorialState.waitingForOff); break;
			case pack:
				initializeState(TutorialState.quarks); break;
			case pickupStuff:
				initializeState(TutorialState.waitForPickupStuff); break;
			case quarks:
				initializeState(TutorialState.score); break;
			case dragWeapon:
				initializeState(TutorialState.waitForDragWeapon); break;
			case reward:
				initializeState(TutorialState.nextWave); break;
			case waitForAiming:
				initializeState(TutorialState.rogueProtons); break;
			case waitForMove:
				initializeState(TutorialState.pickupStuff); break;
			case waitForPickupStuff:
				initializeState(TutorialState.aiming); break;
			case waitForRogueProtons:
				initializeState(TutorialState.rogueProtons2); break;
			case waitForRogueProtons2:
				initializeState(TutorialState.waitForTween); break;
			case waitForTestWeapon:
				initializeState(TutorialState.dragWeapon); break;	
			case waitForTween:
				initializeState(TutorialState.testWeapon); break;
			case waitForDragWeapon:
				initializeState(TutorialState.weaponRarities); break;
			case score:
				initializeState(TutorialState.reward); break;
			case rogueProtons:
				initializeState(TutorialState.waitForRogueProtons); break;
			case rogueProtons2:
				initializeState(TutorialState.waitForRogueProtons2); break;
			case retire:						
				initializeState(TutorialState.waitingForOff); break; 	
			case waitingForRetire:						
				initializeState(TutorialState.retire); break; 	
			case standardComplete:
				initializeState(TutorialState.standardComplete2); break;
			case standardComplete2:
				initializeState(TutorialState.standardComplete3); break;
			case standardComplete3:
				initializeState(TutorialState.waitingForOff); break;
			case testWeapon:
				initializeState(TutorialState.waitForTestWeapon); break;	
			case touchToMove:
				initializeState(TutorialState.waitForMove); break;
			case waitingForOff:
				// Releases focus and ends the sequence; state stays waitingForOff.
				C.focus = null; break;	
			case weaponRarities:
				initializeState(TutorialState.pack); break;
			case welcome:
				initializeState(TutorialState.touchToMove); break;
					
			default:
					break;
		}
	}
	
	@Override
	public void onFocusRender() {
		
		Highlighter.render();
		
		switch (state) {
		case askForTutorial:
			MessageWindow.render();
		case askToRate:
			noButton.render();
			yesButton.render();
		default:
			break;
		}
	}
	
	@Override
	public void onFocusRender2() {
	
		// Draws the popup for every state except askForTutorial while the zoom is not off, so the
		// text stays visible through the zoom-out.
		switch (state) {
		case askForTutorial:
			break;
		default:
			if (zoomState != ZoomState.off) {
				MessageWindow.render();
			}
			break;
		}
	}
	
	@Override
	public boolean exclusiveManage() { return exclusiveManage; }

	/**
	 * MathUtils.random(0, v) with v = ±(C.cwp - C.p(15)) spans -v to v across both calls, keeping
	 * spawns C.p(15) inside ±C.cwp horizontally and ±C.chp vertically.
	 */
	private static void spawnWeapon(Rarity rarity) {
		FieldItem.spawnWeaponB( MathUtils.random(0, (C.cwp - C.p(15)) * MathUtils.randomSign()), MathUtils.random(0, (C.chp - C.p(15)) * MathUtils.randomSign()), 0, 0, rarity );
	}
	
	private static void spawnQuark() {
		FieldItem.spawnCoin( MathUtils.random(0, (C.cwp - C.p(15)) * MathUtils.randomSign()), MathUtils.random(0, (C.chp - C.p(15)) * MathUtils.randomSign()), 0, 0 );
	}
	
	private void spawnMob(boolean top) {
		MobType m = MobType.basic;
		// Spawn height is C.chp/2 within ±C.p(10), mirrored below the center when top is false.
		float y = C.chp/2 + MathUtils.random(C.p(10)) * MathUtils.randomSign();
		if (!top) y *= -1;
		// The mob starts just outside one side of the field, past the batch gap plus half its
		// size. The sign picks the side; as in PhaseBatch, the indicator marks the edge it enters by.
		float x = -C.cwp - PhaseBatch.gap - m.size/2f;
		float sign = MathUtils.randomSign();
		x *= sign;
		// Both spawn points share y; the second x is -C.cwp on the same side the mob starts from.
		Mob.spawn(m, 0, x, y, -C.cwp * sign, y);	
		
		// peek reads the last mob in MobManager.mobs as the one just spawned; the angle is 0 when
		// sign is 1 and 180 when sign is -1.
		MobManager.mobs.peek().angle = 90 - 90*sign;
	}
}
