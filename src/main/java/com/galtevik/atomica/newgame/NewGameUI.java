/*
 * Builds and runs the new-character screen, which has difficulty, name and class selectors, an
 * unlock button for locked classes and a Play button. initializeResources lays out the widgets
 * from top to bottom and then builds the class list. initialize resets the choices each time the
 * screen opens. manage polls the widgets every frame and writes the choices into Stats, and Play
 * calls initializeChar to reset and save a fresh character before the tutorial or the game starts.
 * While LevelManager.state is addCoins, both manage and render hand over to PurchaseCoinsUI.
 */
package com.galtevik.atomica.newgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.levels.LevelFactory;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.mainmenu.MainMenuUI;
import com.galtevik.atomica.play.Dude;
import com.galtevik.atomica.play.PlayScene;
import com.galtevik.atomica.play.PlayUI;
import com.galtevik.atomica.tutorial.TutorialManager;
import com.galtevik.atomica.tween.AddCoinsButton;
import com.galtevik.atomica.tween.Inventory;
import com.galtevik.atomica.tween.PurchaseCoinsUI;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.FilledRectangle;
import com.galtevik.atomica.utilities.Fnt;
import com.galtevik.atomica.utilities.FontManager;
import com.galtevik.atomica.utilities.Manager;
import com.galtevik.atomica.utilities.MyBitmapFontCache;
import com.galtevik.atomica.utilities.MyButton;
import com.galtevik.atomica.utilities.MySpriteButton;
import com.galtevik.atomica.utilities.RoundedRectangle;
import com.galtevik.atomica.utilities.TextObjectFactory;
import com.galtevik.atomica.utilities.UtilStatics;
import com.galtevik.atomica.weapons.Rarity;
import com.galtevik.atomica.weapons.WeaponArchtype;
import com.galtevik.atomica.weapons.WeaponFactory;
import com.galtevik.corelibrary.D;

import java.util.Scanner;

public class NewGameUI implements Manager {

	public static RoundedRectangle backBack;
	public static Color color1, color2;

	public static MyButton playButton;
	
	public static MyButton nameButton;
	public static MyButton diffButton;
	public static MyButton dcButton;
	public static MyBitmapFontCache diffText;
	public static MyBitmapFontCache nameText;
	public static MyBitmapFontCache dcText;
	public static MyBitmapFontCache dcDesc;
	public static MyBitmapFontCache backText;
	public static RoundedRectangle randomBack;
	public static FilledRectangle nameBack;
	public static MySpriteButton leftName;
	public static MySpriteButton rightName;
	public static MySpriteButton leftDiff;
	public static MySpriteButton rightDiff;
	public static boolean hard;
	public static MySpriteButton leftClass;
	public static MySpriteButton rightClass;
	public static int slot;
	
	//preferences stuff
	public static Preferences namePrefs;
	
	public static final NewGameUI I = new NewGameUI();
	
	public NewGameUI() {}

	@Override
	public void initializeResources() {
		float x = -C.cwp / 2;
		
		// Rows step downward in C.p units: difficulty at 40, name at 10, class at -20, and the
		// unlock button at -40. Each label sits 12 above its row.
		float y = C.p(40);
		
		//difficulty
		diffText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.M));
		diffText.setCenteredText("Difficulty", 0, y + C.p(12), 0, 1, false);

		diffButton = new MyButton(0, y, C.p(60), C.p(20), MyButton.ButtonColor.blue, "Easy", FontManager.FontSize.X, true);
		
		x = -C.p(37);
		leftDiff = new MySpriteButton(x, y, 180);
		// Each row's arrow pair sits at mirrored x positions, -C.p(37) and +C.p(37), on either
		// side of a button C.p(60) wide.
		rightDiff = new MySpriteButton(-x, y, 0);
		
		y = C.p(10);
		
		//name
		nameText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.M));
		nameText.setCenteredText("Character Name", 0, y + C.p(12), 0, 1, false);

		nameButton = new MyButton(0, y, C.p(60), C.p(20), MyButton.ButtonColor.blue, "The Dude", FontManager.FontSize.X, true);
		
		x = -C.p(37);
		leftName = new MySpriteButton(x, y, 180);
		rightName = new MySpriteButton(-x, y, 0);
		
		//character class (pick)
		x = C.p(60);
		y -= C.p(30);
		dcText = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.M));
		dcText.setCenteredText("Class", 0, y + C.p(12), 0, 1, false);

		// x is reused here as the button width, C.p(60), which matches the other two rows.
		dcButton = new MyButton(0, y, x, C.p(20), MyButton.ButtonColor.blue, "Neutron", FontManager.FontSize.X, true);
		
		x = -C.p(37);
		leftClass = new MySpriteButton(x, y, 180);
		rightClass = new MySpriteButton(-x, y, 0);

		y -= C.p(20);
		
		UnlockButton.initializeResources(-C.p(15), y);
		playButton = new MyButton(0, -C.chp+C.p(15), C.wp-C.p(10), C.p(20), MyButton.ButtonColor.green, "Play!", FontManager.FontSize.X);
		dcDesc = TextObjectFactory.createTextObject(Fnt.A.getSize(FontManager.FontSize.S));
		
		// Runs after every widget exists, because initialize later calls setDC, which needs both
		// dudeClasses and dcButton.
		DudeClass.ir();
	}
	
	public static void setDCText(){
		// The description is placed at half the button height below dcButton.y, plus C.p(4). It
		// has to be reset whenever Stats.dc changes, which setDC does.
		dcDesc.setCenteredText(Stats.dc.desc, 0, dcButton.y-dcButton.h/2+C.p(4), 0, 1, false);
	}
	
	/**
	 * Picks a line index from 0 to 819 inclusive and skips that many lines of names.txt. It then
	 * skips 0 to 4 more tokens and takes the next token. This relies on the file holding enough
	 * lines and tokens after the chosen position.
	 */
	public void randomName(){
		int lines = 819;
		int i = MathUtils.random(0, lines);
		
		FileHandle file = Gdx.files.internal("res/names.txt");
		Scanner sc = new Scanner(file.reader());
		
		for(int j = 0; j < i; j++)
			sc.nextLine();
		
		for(int j = 0, k = MathUtils.random(0, 4); j < k; j++)
			sc.next();
		
		String name = sc.next();
		// A token longer than 9 characters, such as one of 12 letters, is passed over for the next
		// one, so the chosen name is at most 9 characters long.
		while(name.length() > 9)
			name = sc.next();
		sc.close();
		setName(name);
	}
	
	public void setName(String n){
		Stats.name = n;
		nameButton.setText(Stats.name);
	}

	@Override
	public void initialize() {
		D.d(" initializing new character");
		// initializeChar writes this key, so the difficulty of the last started character becomes
		// the default.
		hard = Prefs.prefs.getBoolean("defaultDifficulty", false);
		PlayUI.updateLives();
		// Index 0 is neutron because dudeClasses follows declaration order.
		setDC(0);//neutron
		setName("The Dude");
		setDiffText();
		PlayUI.updateCoinsNG();
		// Keeps the add-coins button level with the unlock button, which setDC repeats on every
		// class change.
		AddCoinsButton.setY(-C.chp + UnlockButton.y);
		LevelManager.state = LevelManager.LevelState.tween;
	}
	
	private void setDiffText(){
		if(hard)
			diffButton.setText("Hard");
		else
			diffButton.setText("Normal");
	}

	@Override
	public void manage() {
		if(LevelManager.state != LevelManager.LevelState.addCoins){
			leftClass.update();
			rightClass.update();
			leftName.update();
			rightName.update();
			leftDiff.update();
			rightDiff.update();
			playButton.update();
			
			// Like render, only for a locked class, so hidden buttons can't be pressed.
			if(!Stats.dc.unlocked){
				UnlockButton.manage();
				AddCoinsButton.manage(PurchaseCoinsUI.LastPlace.newGame);
			}
			
			// The else-if chain handles at most one of these actions per frame, and a name-button
			// touch takes priority.
			if(nameButton.checkTouch(C.up)){
				Gdx.input.getTextInput(new Input.TextInputListener(){
					@Override public void canceled(){}
					@Override public void input(String text){
						// Typed text is cut to its first 8 characters, so "Maximilian" becomes
						// "Maximili". Empty input falls back to the default name.
						text = text.substring(0, Math.min(text.length(), 8));
						if(text.equals(""))
							text = "The Dude";
						setName(text);
					}
					
				}, "Name (max 8 characters)", "", "");
			}
			else if(leftName.released || rightName.released)
				randomName();
			else if(leftDiff.released || rightDiff.released){
				hard = !hard;
				setDiffText();
			}
			else if(rightClass.released)
				setDC(DudeClass.dudeClasses.indexOf(Stats.dc, true)+1);
			else if(leftClass.released)
				setDC(DudeClass.dudeClasses.indexOf(Stats.dc, true)-1);
			else if(playButton.released && Stats.dc.unlocked){
				// Copied before initializeChar, which saves Stats.hard as the default difficulty.
				Stats.hard = hard;
				initializeChar(Stats.charID);
				if(!TutorialManager.tutorialCompleted){//show tutorial if not completed
					TutorialManager.initializeState(TutorialManager.TutorialState.askForTutorial);
				}
				else
					PlayScene.startGame();
			}
		}
		else
			PurchaseCoinsUI.manage();
	}
	
	//choose class index, wrapping around at both ends
	public static void setDC(int i){
		// Only one step past either end is wrapped: size becomes 0 and -1 becomes size-1. Any
		// other out-of-range index reaches get unchanged.
		if(i == DudeClass.dudeClasses.size)
			i = 0;
		else if(i == -1)
			i = DudeClass.dudeClasses.size-1;
		Stats.dc = DudeClass.dudeClasses.get(i);
		dcButton.setText(Stats.dc.name);
		setDCText();
		// A locked class greys both buttons and shows its cost on the unlock button.
		if(Stats.dc.unlocked){
			dcButton.setColor(MyButton.ButtonColor.blue);
			playButton.setColor(MyButton.ButtonColor.green);
		}
		else{
			dcButton.setColor(MyButton.ButtonColor.grey);
			playButton.setColor(MyButton.ButtonColor.grey);
			UnlockButton.setCost(Stats.dc.cost);
		}
		AddCoinsButton.setY(-C.chp + UnlockButton.y);
	}
	
	public static void initializeChar(String id){
		D.d("initializing new character...");
		
		// Sets the character prefs for the given id before the writes to Prefs.levelData and
		// Prefs.charData below.
		Prefs.setCharPrefs(id);
		Inventory.resetAll();
		Prefs.levelData.putInteger("currentLevelNum", 1);
		Dude.hits = 0;
		Prefs.charData.putInteger("dudeHits", 0);
		// levelData is flushed here directly, while prefs and the character data are saved by the
		// two calls at the end.
		Prefs.levelData.flush();
		Stats.standard = true;
		Stats.lives = 3;
		Stats.score = 0;
		Stats.maxLevelCompleted = 0;
		Stats.beenHit = false;
		// Builds level 1, since maxLevelCompleted was just set to 0.
		LevelFactory.createLevel(Stats.maxLevelCompleted+1);
		float baseLevel = 1;
		// Slot 0 of both loadout and pack gets its own separately generated level-1 common single
		// weapon, and slot 1 gets a multi one.
		Inventory.loadout.set(0, WeaponFactory.generateWeapon(baseLevel, Rarity.common, WeaponArchtype.single));
		Inventory.pack.set(0, WeaponFactory.generateWeapon(baseLevel, Rarity.common, WeaponArchtype.single));
		Inventory.loadout.set(1, WeaponFactory.generateWeapon(baseLevel, Rarity.common, WeaponArchtype.multi));
		Inventory.pack.set(1, WeaponFactory.generateWeapon(baseLevel, Rarity.common, WeaponArchtype.multi));
		Prefs.prefs.putBoolean("defaultDifficulty", Stats.hard);
		// The key is the character id followed by "retired", so each id keeps its own flag.
		Prefs.prefs.putBoolean(id+"retired", false);
		Prefs.save();
		Prefs.saveChar(false);
	}

	@Override
	public void render() {
		if(LevelManager.state != LevelManager.LevelState.addCoins){
			MainMenuUI.title.draw(UtilStatics.spriteBatch);
			
			//difficulty
			diffText.draw();
			leftDiff.render();
			rightDiff.render();
			diffButton.render();
			
			//name
			nameText.draw();
			leftName.render();
			rightName.render();
			nameButton.render();
			
			dcText.draw();
			leftClass.render();
			rightClass.render();
			dcButton.render();
			
			// The unlock widgets and coin count are drawn only for a locked class, matching
			// manage, which updates them only in that case.
			if(!Stats.dc.unlocked){
				UnlockButton.render();
				AddCoinsButton.render();
				PlayUI.coin.draw();
				PlayUI.coinText.draw();
			}
			
			playButton.render();
			dcDesc.draw();
			
		}
		else{
			PurchaseCoinsUI.render();
			PlayUI.coin.draw();
			PlayUI.coinText.draw();
		}
	}

	@Override
	public void freeResources() {}

	@Override
	public void render2() {}
}
