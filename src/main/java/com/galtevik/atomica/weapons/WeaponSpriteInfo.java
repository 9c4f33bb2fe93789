/*
 * Describes a weapon's look as a base type plus coloured parts, saves it to and loads it from
 * libGDX Preferences, and builds a SpriteStack with one sprite per part.
 * BaseType.initializeAllResources must fill each part-type list first, because parts resolve by
 * index into it.
 */
package com.galtevik.atomica.weapons;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.utilities.MySprite;

public class WeaponSpriteInfo {
	BaseType baseType;
	public Array<SpritePart> spriteParts = new Array<SpritePart>(true,4);
	public void initializeSpriteParts() {
		int size = spriteParts.size;
		for(int i = 0;i<size;i++) {
			SpritePart sppt = spriteParts.get(i);
			sppt.weaponPartType = baseType.weaponPartTypes.get(sppt.weaponPartTypeIndex);
		}
		// Sorted by SpritePart's own ordering, which sets the order of sprites in
		// generateSpriteStack.
		spriteParts.sort();
	}
	public SpriteStack generateSpriteStack() {
		SpriteStack spriteStack = new SpriteStack();
		int size = spriteParts.size;
		MySprite sprite;
		SpritePart sppt;
		for(int i = 0;i<size;i++) {
			sppt = spriteParts.get(i);
			sprite = MySprite.init(sppt.weaponPartType.trWrapper);
			sprite.setAlpha(1f);
			sprite.setColor(sppt.color);
			spriteStack.sprites.add(sprite);
		}
		return spriteStack;
	}
	public void save(Preferences prefs,String str) {
		// Every key carries the prefix str, so different prefixes keep separate records in one
		// Preferences.
		prefs.putString(str+"baseType", baseType.name());
		prefs.putInteger(str+"spriteParts", spriteParts.size);
		for(int i = 0;i<spriteParts.size;i++) {
			prefs.putInteger(str+"spritePart"+i+"index", spriteParts.get(i).weaponPartTypeIndex);
			// The hex string from Color.toString is what Color.valueOf parses back in load.
			prefs.putString(str+"spritePart"+i+"color", spriteParts.get(i).color.toString());
		}
	}
	public void load(Preferences prefs,String str) {
		// A missing key yields "", which makes BaseType.valueOf throw.
		baseType = BaseType.valueOf(prefs.getString(str+"baseType",""));
		int size = prefs.getInteger(str+"spriteParts",0);
		SpritePart sppt;
		// Appends to any parts already in the list.
		for(int i = 0;i<size;i++) {
			sppt = new SpritePart(prefs.getInteger(str+"spritePart"+i+"index"),Color.valueOf(prefs.getString(str+"spritePart"+i+"color")));
			spriteParts.add(sppt);
		}
		initializeSpriteParts();
	}
	public enum BaseType{
		A,B,C,D;
		public Array<WeaponPartType> weaponPartTypes;
		/**
		 * Replaces the list, so calling it again drops earlier part types.
		 */
		public Array<WeaponPartType> initializeResources(){
			weaponPartTypes = new Array<WeaponPartType>(true,4);
			return weaponPartTypes;
		}
		public void addWeaponPartType(int index,int order) {
			weaponPartTypes.add(new WeaponPartType(index,order,name()));
		}
		/**
		 * Part types are added in index order, so list position equals index;
		 * initializeSpriteParts relies on this when it looks them up with get(index).
		 */
		public static void initializeAllResources() {
			A.initializeResources();
			A.addWeaponPartType(0,  0);
			A.addWeaponPartType(1, -1);
			A.addWeaponPartType(2, -1);
			A.addWeaponPartType(3, -1);
			A.addWeaponPartType(4, 1);
			A.addWeaponPartType(5, 1);
			
			B.initializeResources();
			B.addWeaponPartType(0, 0);
			B.addWeaponPartType(1, -1);
			B.addWeaponPartType(2, 1);
			B.addWeaponPartType(3, -1);
			B.addWeaponPartType(4, 1);
			B.addWeaponPartType(5, 1);
			
			C.initializeResources();
			C.addWeaponPartType(0, 0);
			C.addWeaponPartType(1, 1);
			C.addWeaponPartType(2, -1);
			C.addWeaponPartType(3, 1);
			C.addWeaponPartType(4, 1);
			
			D.initializeResources();
			D.addWeaponPartType(0, 0);
			D.addWeaponPartType(1, -1);
			D.addWeaponPartType(2, -1);
			D.addWeaponPartType(3, 1);
			D.addWeaponPartType(4, -1);
		}
	}
}
