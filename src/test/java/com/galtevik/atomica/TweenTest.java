/*
 * Tests the between-level screen of a living and of a dead character: testing, buying, sorting,
 * dragging and selling weapons, buying lives, retiring, and the coin shop. PlayTest.newChar sets
 * up a character on the tween screen; drag and the taps act through touch input. Results are
 * checked in Inventory, Stats, the spoils wheel, the scene, and the values written to Prefs,
 * including each Hall of Fame entry's own preferences file.
 */
package com.galtevik.atomica;

import static com.galtevik.atomica.Headless.text;
import static com.galtevik.atomica.PlayTest.newChar;
import static com.galtevik.atomica.PlayTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.graveyard.Graveyard;
import com.galtevik.atomica.graveyard.GraveyardScene;
import com.galtevik.atomica.levels.Level;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.levels.LevelManager.LevelState;
import com.galtevik.atomica.levels.LevelMod;
import com.galtevik.atomica.levels.WaveInfo;
import com.galtevik.atomica.mainmenu.MainMenuScene;
import com.galtevik.atomica.mainmenu.MainMenuUI;
import com.galtevik.atomica.play.DudeShotManager;
import com.galtevik.atomica.tween.AddCoinsButton;
import com.galtevik.atomica.tween.ArcadeSpoilsWheel;
import com.galtevik.atomica.tween.CoinsToLivesButton;
import com.galtevik.atomica.tween.CoinsToWeaponButton;
import com.galtevik.atomica.tween.Inventory;
import com.galtevik.atomica.tween.InventoryUI;
import com.galtevik.atomica.tween.LevelPreview;
import com.galtevik.atomica.tween.PurchaseCoinsUI;
import com.galtevik.atomica.tween.TweenUI;
import com.galtevik.atomica.tween.WeaponSlot;
import com.galtevik.atomica.weapons.Weapon;
import com.galtevik.corelibrary.IAPManager;

/** The between-level (tween) screen, alive and dead. */
public class TweenTest {
	@Rule
	public TestRule retireTutorial = Headless.retireTutorialDone();

	/** Touch down on one slot, drag to the other and let go there. */
	static void drag(WeaponSlot from, WeaponSlot to) {
		// Down on the source slot, move and up on the target, then 60 frames so the move finishes.
		touch('d', from.x, from.y);
		touch('m', to.x, to.y);
		touch('u', to.x, to.y);
		Headless.frames(60);
	}

	@Test
	public void testsBuysDragsSortsAndSellsWeaponsThenLeaves() {
		newChar(3, 1);
		int icons = 0;
		// The preview shows two icons per wave, three when the wave has a second mob type.
		for (WaveInfo w : LevelManager.waveInfo) icons += w.mobType2 == null ? 2 : 3;
		assertEquals(icons, LevelPreview.sprites.size);

		// a tapped weapon is the only one the dude fires
		Weapon w0 = Inventory.loadout.get(0), p0 = Inventory.pack.get(0), p1 = Inventory.pack.get(1);
		Headless.tap(InventoryUI.loadout1.x, InventoryUI.loadout1.y);
		Headless.frames(60);
		assertEquals(1, Inventory.fieldLoadout.size);
		assertSame(w0, DudeShotManager.shots.peek().weapon);

		// three weapons bought at 20 quarks; a fourth is not affordable
		Headless.run(() -> Stats.coins = 65);
		for (int i = 0; i < 4; i++) Headless.tap(CoinsToWeaponButton.button);
		assertEquals(3, Inventory.spoils.size);
		assertEquals(5, Stats.coins);
		// The coin count is saved as soon as a weapon is bought.
		assertEquals(5, Prefs.prefs.getInteger("coins", 0));

		// the wheel shows the last one bought, where Sort puts the spoils in order
		Headless.frames(60);
		// Index 2 is the third spoil, the last one bought.
		assertEquals(2, ArcadeSpoilsWheel.currentTarget);
		// Reversed first so the spoils are out of order; Array.sort gives the expected order, and
		// Sort also sends the wheel back to index 0.
		Headless.run(() -> Inventory.spoils.reverse());
		Array<Weapon> sorted = new Array<>(Inventory.spoils);
		sorted.sort();
		Headless.tap(InventoryUI.sortText.x, InventoryUI.sortText.y);
		Headless.frames(60);
		assertEquals(sorted, Inventory.spoils);
		assertEquals(0, ArcadeSpoilsWheel.currentTarget);

		// a tapped spoil comes to the middle and is tested
		Headless.tap(ArcadeSpoilsWheel.x + ArcadeSpoilsWheel.spacing, ArcadeSpoilsWheel.y);
		Headless.frames(60);
		assertEquals(1, ArcadeSpoilsWheel.currentTarget);
		assertSame(Inventory.spoils.get(1), Inventory.fieldLoadout.first());

		// a spoil dragged into the loadout pushes loadout, pack and back into the spoils
		Weapon s1 = Inventory.spoils.get(1);
		drag(ArcadeSpoilsWheel.slots.get(4), InventoryUI.loadout1);
		// Each weapon moves one place: the spoil to loadout 0, the old loadout weapon to pack 0,
		// pack 0 to pack 1, and pack 1 into the spoil's place.
		assertSame(s1, Inventory.loadout.get(0));
		assertSame(w0, Inventory.pack.get(0));
		assertSame(p0, Inventory.pack.get(1));
		assertSame(p1, Inventory.spoils.get(1));

		// back on the first spoil, Sell turns the three spoils into three quarks
		Headless.tap(ArcadeSpoilsWheel.x + ArcadeSpoilsWheel.wheelPosition, ArcadeSpoilsWheel.y);
		Headless.frames(60);
		assertEquals(0, ArcadeSpoilsWheel.currentTarget);
		// The three spoils sell for one quark each, so 5 becomes 8.
		Headless.tap(InventoryUI.sellText.x, InventoryUI.sellText.y);
		assertEquals(0, Inventory.spoils.size);
		assertEquals(8, Stats.coins);

		// Main Menu saves the character as equipped
		Headless.tap(TweenUI.mainMenuButton);
		Headless.settle();
		assertSame(MainMenuScene.I, SceneManager.currentScene);
		// The loadout weapon's dps is saved as a string under loadout0dps.
		assertEquals(String.valueOf(s1.dps), Prefs.charData.getString("loadout0dps"));
	}

	@Test
	public void deadCharacterBuysThreeLivesFor1000QuarksKeptAfterEsc() {
		newChar(0, 4);
		assertTrue(TweenUI.dead);
		// One quark short: the lives are not bought and the coins stay.
		Headless.run(() -> Stats.coins = 999);
		Headless.tap(CoinsToLivesButton.button);
		assertTrue(TweenUI.dead);
		assertEquals(999, Stats.coins);

		// Exactly 1000 pays for three lives, leaves 0, saves it at once, and the continue button
		// offers the next level.
		Headless.run(() -> Stats.coins = 1000);
		Headless.tap(CoinsToLivesButton.button);
		assertFalse(TweenUI.dead);
		assertEquals(0, Stats.coins);
		assertEquals(3, Stats.lives);
		assertEquals(0, Prefs.prefs.getInteger("coins", -1));
		assertEquals("Level 4", text(TweenUI.continueButton.text));

		// Esc keeps the bought lives and a bought weapon; the slot continues alive
		Headless.run(() -> Stats.coins = 20);
		Headless.tap(CoinsToWeaponButton.button);
		Headless.esc();
		Headless.settle();
		assertSame(MainMenuScene.I, SceneManager.currentScene);
		Headless.tap(MainMenuUI.slot3.nameButton);
		Headless.settle();
		assertFalse(TweenUI.dead);
		assertEquals(3, Stats.lives);
		assertEquals(1, Inventory.spoils.size);
		assertEquals(0, Stats.coins);
	}

	@Test
	public void deadCharacterRetiresIntoTheHallOfFame() {
		newChar(0, 4);
		// The first tap only asks "Really?"; No restores the button and writes no retired flag.
		Headless.tap(TweenUI.retireButton);
		assertEquals("Really?", text(TweenUI.retireButton.text));
		Headless.tap(TweenUI.noButton);
		assertEquals("Retire", text(TweenUI.retireButton.text));
		assertFalse(Prefs.prefs.getBoolean("3retired", false));

		Headless.tap(TweenUI.retireButton);
		Headless.tap(TweenUI.yesButton);
		Headless.settle();
		assertSame(GraveyardScene.I, SceneManager.currentScene);
		assertTrue(Prefs.prefs.getBoolean("3retired", false));
		String id = Graveyard.graveyardID(false, true, true);
		String entry = id + Prefs.prefs.getInteger(id + "id1", 0);
		// Each Hall of Fame entry has its own preferences file, named from prefName, ".char" and
		// the entry id.
		assertEquals("Tester", Gdx.app.getPreferences(Prefs.prefName + ".char" + entry).getString("name"));
		assertEquals(3, Gdx.app.getPreferences(Prefs.prefName + ".char" + entry).getInteger("maxLevel"));
	}

	/** "Add Quarks" on the desktop asks for each pack and credits nothing; Back returns. */
	@Test
	public void coinShopAsksForEachPackCreditsNothingAndGoesBack() {
		newChar(3, 5);
		// the next level malfunctions weapons, and one weapon has just been tried
		Headless.run(() -> Level.levelMod = LevelMod.weaponMalf);
		Headless.tap(InventoryUI.loadout1.x, InventoryUI.loadout1.y);
		Headless.run(() -> Stats.coins = 7);
		Headless.tap(AddCoinsButton.button);
		assertEquals(LevelState.addCoins, LevelManager.state);

		// Items 1 and 3 take the "_p" or "_c" suffix from adsEnabled, item 2 from quarkModifier.
		String sku = "com.galtevik.atomica.iap", paid = MyAdManager.adsEnabled ? "_p" : "_c";
		Headless.tap(PurchaseCoinsUI.item1.back);
		assertEquals(sku + "1" + paid, IAPManager.sku);
		Headless.tap(PurchaseCoinsUI.item2.back);
		assertEquals(sku + "2" + (Stats.quarkModifier == 1 ? "_p" : "_c"), IAPManager.sku);
		Headless.tap(PurchaseCoinsUI.item3.back);
		assertEquals(sku + "3" + paid, IAPManager.sku);
		// After the taps the IAP manager is back to readyForPurchase and no coins were added.
		Headless.frames(30);
		assertEquals(IAPManager.IapState.readyForPurchase, IAPManager.state);
		assertEquals(7, Stats.coins);
		assertEquals(LevelState.addCoins, LevelManager.state);

		Headless.tap(PurchaseCoinsUI.backButton);
		assertEquals(LevelState.tween, LevelManager.state);
	}
}
