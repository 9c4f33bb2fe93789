/*
 * Shows one character save slot on the main menu, keyed by a numeric id that prefixes its
 * preference keys. updateUI reads the slot's retired flag and, for an active slot, points the
 * character preferences at this id and fills in the name, difficulty, level and four weapon icons.
 * It must run before manage and render so the flag is current. manage then sends input either to
 * the single New Game button or to the name and retire buttons, and render draws the matching set.
 */
package com.galtevik.atomica.mainmenu;

import com.badlogic.gdx.graphics.Color;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.SceneManager;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.newgame.NewGameScene;
import com.galtevik.atomica.play.PlayScene;
import com.galtevik.atomica.tutorial.Highlighter;
import com.galtevik.atomica.tween.Inventory;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.Fnt;
import com.galtevik.atomica.utilities.FontManager;
import com.galtevik.atomica.utilities.MessageWindow;
import com.galtevik.atomica.utilities.MyBitmapFontCache;
import com.galtevik.atomica.utilities.MyButton;
import com.galtevik.atomica.utilities.TextObjectFactory;

public class SaveSlotUI {
	
	public static float width, height, newWidth, inventoryX, inventoryWidth;
	public static Color color1, color2;
	
	/**
	 * Sets the layout values shared by every slot; the constructor reads width and height, so this
	 * must run before any SaveSlotUI is built.
	 */
	public static void initializeResources() {
		
		width = C.p(35f);
		
		newWidth = C.wp - C.p(15);
		height = C.p(20);
		
		color1 = new Color(.7f,99f,.7f, 1f);
		color2 = new Color(.5f,.6f,.9f, 1f);
		
		// Uses the same icon size and gap as the weapon grid in loadChar.
		float size = C.p(15f);
		float gap = size + C.p(5f);
		inventoryX = C.cwp - gap - C.p(5f);
		inventoryWidth = gap * 2f + C.p(10f);
		
	}

    public int slotNum;
    public String name;
    
    public float x,y;
    
    public MyButton nameButton, newGameButton, inventoryButton, retireButton;
    
    public CircledNum levelCircle;
    
    public WeaponGraphic slot1, slot2, slot3, slot4;
    
    public MyBitmapFontCache levelNum, lives, retire;
    public CircledNum livesCircle;
    
    public String id;
    public boolean retired;
    
	public SaveSlotUI(int num, float x, float y) {		
		
		// The id string prefixes each preference key for this slot, e.g. slot 2 reads "2retired".
		id = ""+num;
		slotNum = num;
		
		// x first holds the left column for the name button and level circle, then is reassigned
		// below to the right edge, so after construction it is the retire button's position.
		this.x = -C.cwp + C.p(5f) + width/2f;
		this.y = y;
		
		newGameButton = new MyButton(0, y, C.wp - C.p(10f), height, MyButton.ButtonColor.green, "New Game",  FontManager.FontSize.X);
		
		nameButton = new MyButton(this.x, y, C.p(35f), C.p(17f), MyButton.ButtonColor.blue, "", FontManager.FontSize.L);
		nameButton.text2 = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S));
		
		// Anchored off the name button's centre by half its w and h, so it sits at the button's
		// corner.
		levelCircle = new CircledNum(this.x - nameButton.w/2f + C.p(1f), y + nameButton.h/2f - C.p(3f), Color.WHITE);
		
		slot1 = new WeaponGraphic();
		slot2 = new WeaponGraphic();
		slot3 = new WeaponGraphic();
		slot4 = new WeaponGraphic();
		retire = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S));
		
		this.x = C.cwp - C.p(3f);
		retireButton = new MyButton(this.x, y, C.p(5f), C.p(27f), MyButton.ButtonColor.greySimple, "R\nE\nT\nI\nR\nE", FontManager.FontSize.S);
		
	}
	
	public void updateUI() {
		
		// A slot with no stored flag counts as retired, so an empty slot shows only New Game.
		retired = Prefs.prefs.getBoolean(id + "retired", true);
		
		if (!retired) {
			
			// Runs before loadChar and before Stats is read below; the second text line shows the
			// difficulty, then Stats.dc.name.
			Prefs.setCharPrefs(id);
			loadChar();
			if (Stats.hard) {
				nameButton.setText(Stats.name, "Hard\n\n" + Stats.dc.name);
			} else {
				nameButton.setText(Stats.name, "Normal\n\n" + Stats.dc.name);
			}
			// Kept for the retire confirmation message in manage.
			this.name = Stats.name;
			
		}
		
	}

	public void loadChar() {
	
		Prefs.loadChar(false);
		
		// A missing level key shows 0.
		levelCircle.setNum(Prefs.levelData.getInteger("currentLevelNum", 0));
		
		float size = C.p(15f);
		float gap = size + C.p(5f);
		float sep = C.p(10f);
		// Two columns at startX and startX + gap, two rows at y plus and minus sep/2: loadout
		// items on the top row, the first two pack items below.
		float startX = C.cwp - gap * 3f/2f - C.p(8f);
		
		slot1.set(Inventory.loadout.get(0), startX, y + sep/2f, size);
		slot2.set(Inventory.loadout.get(1), startX + gap, y + sep/2f, size);
		slot3.set(Inventory.pack.get(0), startX, y - sep/2f, size);
		slot4.set(Inventory.pack.get(1), startX + gap, y - sep/2f, size);
		
	}
	
	public void manage() {
		
		if (retired) {
			
			newGameButton.update();
			
			if (newGameButton.released) {
				Stats.charID = id;
				SceneManager.requestScene(NewGameScene.I);
			}
		} else {
			
			// Comparing with the previous pressed state moves the circle only on the frame the
			// press starts or ends, not every frame.
			boolean oldPressed = nameButton.pressed;
			
			nameButton.update();
			
			// keep the level circle in step with the pressed button face
			if (oldPressed != nameButton.pressed) {
				if (!nameButton.pressed) {
					levelCircle.move(0);
				} else {
					levelCircle.move(-nameButton.b/2f);
				}
			}
			
			if (nameButton.released) {
				// Stats.charID tells the next scene which slot to use.
				Stats.charID = id;
				PlayScene.startGame();
			}
			
			retireButton.update();
			if (retireButton.released) {
				MessageWindow.setLargeText("Are you sure you want to retire\n" + name + "?");
				// Nothing is retired here: the slot is parked in MainMenuUI.askingToRetire and
				// focus moves to the main menu, which handles the answer while the rest is dimmed.
				MainMenuUI.askingToRetire = this;
				C.focus = MainMenuUI.I;
				Highlighter.dimAll();
			}
			
		}
		
	}
	
	public void render() {
		
		// Mirrors the branch in manage, so only the widgets that take input are drawn.
		if (!retired) {
			
			nameButton.render();
			levelCircle.render();
			
			slot1.render();
			slot2.render();
			slot3.render();
			slot4.render();
			
			retireButton.render();
			
		} else {
			
			newGameButton.render();
			
		}
		
	}
	
}
