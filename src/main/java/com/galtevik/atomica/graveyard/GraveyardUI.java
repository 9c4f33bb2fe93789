/*
 * Runs the hall-of-fame screen: it lists up to ten stored characters with a name and either a
 * score or a level, filtered by three flags whose values choose the preferences key set that
 * loadNames reads. initialize restores the flags and fills the list, manage applies at most one
 * toggle per frame plus row taps and leaving, and render draws the rows. Each reload or row tap
 * calls setChar, which loads that character's saved data into the shared inventory, class and hit
 * points shown by the inventory panel.
 */
package com.galtevik.atomica.graveyard;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.SceneManager;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.mainmenu.MainMenuScene;
import com.galtevik.atomica.mainmenu.MainMenuUI;
import com.galtevik.atomica.newgame.DudeClass;
import com.galtevik.atomica.play.Dude;
import com.galtevik.atomica.tween.Inventory;
import com.galtevik.atomica.tween.InventoryUI;
import com.galtevik.atomica.tween.TweenUI;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.D;
import com.galtevik.atomica.utilities.Fnt;
import com.galtevik.atomica.utilities.FontManager.FontSize;
import com.galtevik.atomica.utilities.Manager;
import com.galtevik.atomica.utilities.MyBitmapFontCache;
import com.galtevik.atomica.utilities.MyButton;
import com.galtevik.atomica.utilities.MyButton.ButtonColor;
import com.galtevik.atomica.utilities.MySprite;
import com.galtevik.atomica.utilities.TRWrapper;
import com.galtevik.atomica.utilities.TextObjectFactory;
import com.galtevik.atomica.utilities.UtilStatics;

public class GraveyardUI implements Manager {

	/**
	 * Single shared instance; all state is static, so it is the same across any use of this class.
	 */
	final public static GraveyardUI I = new GraveyardUI();

	public static MySprite atomicaTitle;
	public static MyBitmapFontCache hofTitle;
	
	public static MyButton mainMenuButton;
	
	public static float namesSpacing;
	public static float namesWidth;
	public static float namesX;
	public static float namesY;
	/**
	 * The three flags below and normal and standard together select the list via
	 * Graveyard.graveyardID; only normal and standard are saved when leaving.
	 */
	public static boolean recent;
	public static int mostRecent;
	public static int lastEntry;
	public static int numEntries;
	/**
	 * Fixed at ten rows; only the first numEntries are drawn, so rows left over from an earlier,
	 * longer list keep their text but stay hidden.
	 */
	public static MyBitmapFontCache[] names;
	public static MyBitmapFontCache[] maxLevels;
	public static MyButton whoButton;
	public static MyButton recentButton;
	public static MyButton topButton;
	public static Color color1, color2, color3;
	public static Preferences namePrefs;

	public static MyButton normalButton;
	public static MyButton hardButton;
	public static boolean normal;
	
	public static MyButton standardButton;
	public static MyButton endlessButton;

	public static boolean standard;
	
	@Override
	public void initializeResources() {
		atomicaTitle = MySprite.init(TRWrapper.title);
		// Scales the title so its drawn height is C.p(8).
		atomicaTitle.setScale(C.p(8)/atomicaTitle.getHeight());
		atomicaTitle.setCenter(0, C.chp - C.p(4));
        
		hofTitle = TextObjectFactory.createTextObject(Fnt.A.getSize(FontSize.X));
		hofTitle.setCenteredText("Hall of Fame", 0, C.chp - C.p(12), 0, Align.center, false);

		namesSpacing = C.p(7);
		namesWidth = C.p(35);
		namesX = 0;
		namesY = C.p(31);
		names = new MyBitmapFontCache[10];
		maxLevels = new MyBitmapFontCache[10];
		for(int i = 0; i < 10; i++) {
			MyBitmapFontCache b = TextObjectFactory.createTextObject(Fnt.A.getSize(FontSize.M));
			b.setCenteredText("", 0, 0, 0, Align.center, false);
			names[i] = b;
			
			b = TextObjectFactory.createTextObject(Fnt.A.getSize(FontSize.M));
			b.setCenteredText("", 0, 0, 0, Align.center, false);
			maxLevels[i] = b;
		}
        
		float h = C.p(12);
		C.p(20);
		// Four equal columns span the width less a margin of C.p(8); their centres sit at -1.5w,
		// -0.5w, 0.5w and 1.5w from the middle.
		float w = (C.wp - C.p(8))/4f;
		float y = C.chp - C.p(30);
		// Each toggle column stacks two buttons, one half a button height above y and one half
		// below.
		float y1 = y + h/2f;
		float y2 = y - h/2f;
		float x = -1.5f * w;
		mainMenuButton = new MyButton(x,y,w, C.p(15), MyButton.ButtonColor.green, "Main\nMenu", FontSize.M);
		x = -.5f * w;
		recentButton = new MyButton(x,y1,w,h, ButtonColor.yellow, "Recent", FontSize.M, true);
		topButton  = new MyButton(x,y2,w,h, ButtonColor.yellow, "Top", FontSize.M, true);
		x = .5f * w;
		standardButton = new MyButton(x,y1,w,h, ButtonColor.yellow, "Score", FontSize.M, true);
		endlessButton = new MyButton(x,y2,w,h, ButtonColor.yellow, "Level", FontSize.M, true);
		x = 1.5f * w;
		hardButton = new MyButton(x,y1,w,h, ButtonColor.yellow, "Hard", FontSize.M, true);
		normalButton = new MyButton(x,y2,w,h, ButtonColor.yellow, "Normal", FontSize.M, true);

		// Highlight box drawn behind the selected row; it is C.p(6) wider than the name column,
		// and setChar moves it.
		whoButton = new MyButton(0, 0, namesWidth + C.p(6), C.p(10), ButtonColor.blue, "", FontSize.X, true);	
	}

	private void loadNames() {
		// Clears the inventory first so an empty list leaves no earlier character's items behind.
		Inventory.resetAll();
		String id = Graveyard.graveyardID(normal, recent, standard);
		numEntries = Prefs.prefs.getInteger(id + "num", 0);
		// Entries are numbered from 1 in preferences but stored from 0 in the arrays; row i is
		// placed namesSpacing*(i-1) below namesY.
		for(int i = 1; i <= numEntries; i++) {
			int slotId = Prefs.prefs.getInteger(id + "id" + i);
			// Switches Prefs.charData to this entry's character so the name, level and score reads
			// below come from it.
			Prefs.setCharPrefs(id + slotId);
			names[i-1].setCenteredText(Prefs.charData.getString("name", "The Dude"),
					namesX - namesWidth/2, namesY - namesSpacing * (i-1), 0, Align.left, false);
			if(!standard)
				maxLevels[i-1].setCenteredText(""+(Prefs.charData.getInteger("maxLevel", 1) + 1),
						namesX + namesWidth/2, namesY - namesSpacing * (i-1), 0, Align.right, false);
			else maxLevels[i-1].setCenteredText(String.format("%,d", Prefs.charData.getInteger("score", 0)),
					namesX + namesWidth/2, namesY - namesSpacing * (i-1), 0, Align.right, false);
		}
		// Selects the top entry so the inventory panel always matches a listed character.
		if(numEntries > 0) setChar(1);
	}

	/**
	 * index is 1-based, matching the preference keys and the row positions used in loadNames.
	 */
	private void setChar(int index) {
		whoButton.setCenter(namesX, namesY - namesSpacing * (index-1));
		
		String id = Graveyard.graveyardID(normal, recent, standard);
		int slotId = Prefs.prefs.getInteger(id + "id" + index);
		D.d(" setting char " + index + " " + slotId);
		// charData must be switched to this character before the class is read below.
		Prefs.setCharPrefs(id + slotId);
		Prefs.loadInventory(true);

		// A missing class falls back to neutron; an unknown stored name would make valueOf throw.
		Stats.dc = DudeClass.valueOf(Prefs.charData.getString("class", "neutron"));
		Inventory.setFieldLoadout();
		TweenUI.dead = false;
		Dude.resetHp();

		// Resets the four inventory slots' sprites and sizes to the base size so they show the
		// newly loaded items at normal scale.
		InventoryUI.pack1.resetSprite();
		InventoryUI.pack2.resetSprite();
		InventoryUI.loadout1.resetSprite();
		InventoryUI.loadout2.resetSprite();
		InventoryUI.pack1.size = InventoryUI.baseItemSize;
		InventoryUI.pack2.size = InventoryUI.baseItemSize;
		InventoryUI.loadout1.size = InventoryUI.baseItemSize;
		InventoryUI.loadout2.size = InventoryUI.baseItemSize;
	}
	
	private void setColors() {
		// The button for the active choice is yellow and the other grey; in recent mode both
		// difficulty buttons are grey.
		if(standard) {
			endlessButton.setColor(MyButton.ButtonColor.grey);
			standardButton.setColor(MyButton.ButtonColor.yellow);		
		}else {
			endlessButton.setColor(MyButton.ButtonColor.yellow);
			standardButton.setColor(MyButton.ButtonColor.grey);		
		}
		if(normal) {
			normalButton.setColor(MyButton.ButtonColor.grey);
			hardButton.setColor(MyButton.ButtonColor.yellow);
		}else {
			normalButton.setColor(MyButton.ButtonColor.yellow);
			hardButton.setColor(MyButton.ButtonColor.grey);
		}
		if(recent) {
			topButton.setColor(MyButton.ButtonColor.grey);	
			recentButton.setColor(MyButton.ButtonColor.yellow);
			normalButton.setColor(MyButton.ButtonColor.grey);
			hardButton.setColor(MyButton.ButtonColor.grey);
		}else {
			topButton.setColor(MyButton.ButtonColor.yellow);		
			recentButton.setColor(MyButton.ButtonColor.grey);
		}
		
	}
	
	@Override
	public void initialize() {
		D.d(" entering graveyard");
		// Every visit opens on the recent list, while the other two flags come back from the last
		// visit, defaulting to true.
		recent = true;
		normal = Prefs.prefs.getBoolean("graveyardNormal", true);
		standard = Prefs.prefs.getBoolean("graveyardStandard", true);
		setColors();
		loadNames();
	}


	@Override
	public void manage() {
		mainMenuButton.update();

		// The else-if chain applies at most one toggle per frame, and each toggle recolours the
		// buttons and reloads the list.
		if(normalButton.checkTouch(C.down)) {
			normal = false;
			// The Normal button sets normal to false and the Hard button sets it to true; either
			// one also leaves recent mode.
			recent = false;  //this rank resets the recent flag
			setColors();
			loadNames();	
		}else if(hardButton.checkTouch(C.down)) {
			normal = true;
			recent = false;
			setColors();
			loadNames();	
		}else if(topButton.checkTouch(C.down)) {
			recent  = false;
			setColors();
			loadNames();
		}else if(recentButton.checkTouch(C.down)) {
			recent = true;
			setColors();
			loadNames();
		}else if(standardButton.checkTouch(C.down)) {
			standard = true;
			setColors();
			loadNames();
		}else if(endlessButton.checkTouch(C.down)) {
			standard = false;
			setColors();
			loadNames();	
		}else if(mainMenuButton.released) {
			Prefs.prefs.putBoolean("graveyardNormal", normal);
			Prefs.prefs.putBoolean("graveyardStandard", standard);
			Prefs.prefs.flush();
			SceneManager.requestScene(MainMenuScene.I);
		}
		
		// Any row hit by a touch-down selects that character; the hit box is the name column width
		// by one row spacing, centred on the row.
		if(C.down) {
			for(int i = 0; i < numEntries; i++) {
				if(names[i].checkHit(namesX, namesY - namesSpacing * i, namesWidth, namesSpacing)) {
					setChar(i+1);
				}
			}
		}
	}

	@Override
	public void render() {
		// The inventory panel and highlight only make sense when a character has been selected.
		if(numEntries > 0) {
			InventoryUI.renderForGraveyard();
			whoButton.render();
		}
		MainMenuUI.title.draw(UtilStatics.spriteBatch);
		mainMenuButton.renderExplicit();
		normalButton.renderExplicit();
		hardButton.renderExplicit();
		recentButton.renderExplicit();
		topButton.renderExplicit();
		standardButton.renderExplicit();
		endlessButton.renderExplicit();

		for(int i = 0; i < numEntries; i++) {
			names[i].drawExplicit();
			maxLevels[i].drawExplicit();
		}
	}

	@Override
	public void render2() {
	}

	@Override
	public void freeResources() {
	}

}
