/*
 * Builds a randomized Weapon from an item level by drawing from weighted pools of archtypes,
 * trajectories and mods, then derives its DPS, sprite parts and shot visuals. The static arrays
 * are shared scratch pools that every call clears and refills, so initializeResources must run
 * once before any generateWeapon call. generateWeapon calls rollRarity and rollDPS, builds each
 * weighted table, applies class overrides, and has mods preroll and then roll their values in a
 * fixed order. It finishes with generateSpriteInfo. scale and getVal give cube-skewed random
 * values clustered around the middle of a range.
 */
package com.galtevik.atomica.weapons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.M;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.newgame.DudeClass;
import com.galtevik.atomica.utilities.D;
import com.galtevik.atomica.utilities.TRWrapper;

public class WeaponFactory {

    public static Array<WeaponMod> mods; //full list
    public static Array<ShotTraj> trajs; //full list
    public static Array<WeaponArchtype> archtypes; //full list
    public static Array<WeaponMod> modTable; //roll subtable
    public  static Array<ShotTraj> trajTable; //roll subtable
    public  static Array<WeaponArchtype> archtypeTable; //roll subtable
    /**
     * Mods chosen for the weapon currently being built; cleared at the start of every
     * generateWeapon call.
     */
    public static Array<WeaponMod> selectedMods;
    private static Array<WeaponSpriteInfo.BaseType> baseTypes;
    /**
     * Part indices of the current base type not yet placed on the sprite; addPart removes each
     * index it uses.
     */
    private static Array<Integer> availableParts;
    /**
     * Shot textures, one of which is picked at random per weapon.
     */
    private static Array<TRWrapper> shotGraphics;
    public static final boolean debug = false;

    /**
     * Creates every pool; generateWeapon and generateSpriteInfo use these arrays without null
     * checks.
     */
    public static void initializeResources(){
        mods = new Array(true, 16);
        trajs = new Array(true, 16);
        archtypes = new Array(true, 4);
        archtypeTable = new Array(true, 16);
        trajTable = new Array(true, 16);
        modTable = new Array(true, 16);
        selectedMods = new Array(true, 16);
        availableParts = new Array(true, 4);
        baseTypes = new Array(true, 4);
        baseTypes.addAll(WeaponSpriteInfo.BaseType.values());
        shotGraphics = new Array(true, 8);
        shotGraphics.add(TRWrapper.sA);
        shotGraphics.add(TRWrapper.sB);
        shotGraphics.add(TRWrapper.sC);
        shotGraphics.add(TRWrapper.sD);
        shotGraphics.add(TRWrapper.sE);
        shotGraphics.add(TRWrapper.sF);
    }

    /**
     * Passes null rarity and archtype so both are rolled.
     */
    public static Weapon generateWeapon(float itemLevel){
        return generateWeapon(itemLevel, null, null);
    }

    /**
     * A non-null r replaces the rarity roll, and a non-null waa replaces the rolled archtype.
     */
    public static Weapon generateWeapon(float itemLevel, Rarity r, WeaponArchtype waa){
        //item level is the primary representation of power for a weapon, translating to DPS, expected DPS improvenments by rarity, etc.
        D.d("Rolling weapon level " + itemLevel);
        Weapon weapon = new Weapon();
        weapon.reloadTimer = 0;
        Color c = new Color(MathUtils.random(), MathUtils.random(), MathUtils.random(), 1); //shot color
        // Keeps near-white colors from getting too bright: 0.95 on each channel sums to 2.85, so
        // each channel becomes 0.76.
        if(c.r + c.g + c.b > 2.7f){
            c.r *= 0.8f;
            c.g *= 0.8f;
            c.b *= 0.8f;
        }
        weapon.shotColor = c;
        weapon.itemLevel = itemLevel;

        // The full lists are rebuilt from the enum values on every call because decel may be
        // removed from mods below, and that removal must not carry over to later weapons.
        archtypes.clear();
        trajs.clear();
        mods.clear();
        archtypes.addAll(WeaponArchtype.values());
        trajs.addAll(ShotTraj.values());
        mods.addAll(WeaponMod.values());
        archtypeTable.clear();
        trajTable.clear();
        modTable.clear();
        selectedMods.clear();
        //roll rarity
        if(r == null)
            weapon.rarity = rollRarity(itemLevel);
        else
            weapon.rarity = r;
        //roll dps based on rarity and item level
        weapon.dps = rollDPS(itemLevel, weapon.rarity);
        //roll arch-type
        for(WeaponArchtype wa : WeaponFactory.archtypes){
            //check legal for level
            if(weapon.rarity.bonusLevels + itemLevel >= wa.minLevel)
                //add to table
                for (int i = 0; i < wa.weight; i++){
                    archtypeTable.add(wa);
                }
        }
        // Each legal archtype was added weight times, so a weight 3 entry is three times as likely
        // as a weight 1 entry. An entry is legal once the rarity's bonusLevels plus the item level
        // reach its minLevel; for example, level 8 with bonus 2 meets minLevel 10. The roll still
        // happens when waa is given, and waa then replaces it.
        weapon.archtype = archtypeTable.random();
        if(waa != null)
            weapon.archtype = waa;
        //roll projectile traj
        for(ShotTraj st : trajs){
            //check legal for level
            if(weapon.rarity.bonusLevels + itemLevel >= st.minLevel)
                //add to table
                for (int i = 0; i < st.weight; i++){
                    trajTable.add(st);
                }
        }
        // Uses the same weighted scheme as archtypes. After this roll, spiral and linked drop
        // decel from mods before the mod table is built, so those weapons never roll decel.
        weapon.traj = trajTable.random();
        //special cases for certain specs
        if(weapon.traj == ShotTraj.spiral)
            mods.removeValue(WeaponMod.decel, true);
        else if(weapon.traj == ShotTraj.linked)
            mods.removeValue(WeaponMod.decel, true);
        //roll for skewed shots
        if(itemLevel >= ShotTraj.skewed.minLevel && weapon.rarity != Rarity.legend)
            if(MathUtils.randomBoolean(.1f))
                weapon.traj = ShotTraj.skewed;
        //special overrides for spec related items
        if(Stats.dc == DudeClass.muon){
            // Class overrides run after the skewed roll and after the waa argument, so muon always
            // ends up skewed, gluon spiral and boson multi.
            weapon.traj = ShotTraj.skewed;
        }else if(Stats.dc == DudeClass.gluon){
            weapon.traj = ShotTraj.spiral;
        }else if(Stats.dc == DudeClass.boson){
            weapon.archtype = WeaponArchtype.multi;
        }
        //add mods to pool based on pow level
        for(WeaponMod wm : mods){
            //check legal for level
            if(weapon.rarity.bonusLevels + itemLevel >= wm.minLevel)
                //add to table
                for (int i = 0; i < wm.weight; i++){
                    modTable.add(wm);
                }
        }
        //roll for mods
        int numMods = Math.round(MathUtils.random(weapon.rarity.minMods, M.linearInterpolation(itemLevel, weapon.rarity.minMods, weapon.rarity.maxMods, 1, 30)));
        for(int i = 0; i < numMods; i++){
            // Skips rolls once the table has no entries.
            if(modTable.size > 0)
                modTable.random().addMod(modTable, selectedMods);
        }

        // WeaponMod is an enum, so sorting puts mods in declaration order; prerolls and rolls then
        // run in that order, whatever order the mods were picked in.
        selectedMods.sort();
        //preroll mod values
        for(WeaponMod wmm : selectedMods){
            wmm.preRollValues(weapon);
        }
        //roll values for preset stats
        weapon.archtype.rollValues(weapon);
        weapon.traj.rollValues(weapon);
        //roll values
        for(WeaponMod wm : selectedMods){
            wm.rollValues(weapon);
            // Routes each mod to the hook list matching its type. A mod of any other type is only
            // rolled and attached to none of the lists.
            if(wm.modType == WeaponMod.ModType.onUpdate)
                weapon.onUpdate.add(wm);
            else if(wm.modType == WeaponMod.ModType.onHit)
                weapon.onHit.add(wm);
            else if(wm.modType == WeaponMod.ModType.aux)
                weapon.aux.add(wm);
        }
        //add base on hit damage
        weapon.onHit.add(WeaponMod.basicDamage);
        //roll for weapon sprite info
        weapon.spriteInfo = generateSpriteInfo(weapon);
        //roll for shot graphic
        weapon.shotGraphic = shotGraphics.random();
        weapon.initialShotAngle = MathUtils.random(0, 360);
        // A random integer from 90 to 700 divided by 60 gives 1.5 to about 11.67, with a random
        // sign; for example, 300 gives ±5.
        weapon.shotRotationRate = MathUtils.random(90, 700)/60f * MathUtils.randomSign();
        // Shots using sA never rotate.
        if(weapon.shotGraphic == TRWrapper.sA){
            weapon.initialShotAngle = 0;
            weapon.shotRotationRate = 0;
        }
        //rotation rate adjust for spiral shots
        if(weapon.traj == ShotTraj.spiral)
            weapon.shotRotationRate /= 2f;

        return weapon;
    }

    /**
     * Chooses a base type, adds part 0 in the rarity color, then adds a rarity-dependent number of
     * random extra parts in the blended shot color. It finishes by building the weapon's sprite
     * stack.
     */
    public static WeaponSpriteInfo generateSpriteInfo(Weapon weap){
        Color color1 = weap.rarity.color;
        Color color2 = weap.shotColor;
        // color2 is the weapon's own shotColor object, so the shot color itself is brightened by
        // half of the rarity color, and channels can exceed 1.
        color2.r += color1.r/2f;
        color2.g += color1.g/2f;
        color2.b += color1.b/2f;
        WeaponSpriteInfo wsi = new WeaponSpriteInfo();
        weap.spriteInfo = wsi;
        wsi.baseType = baseTypes.random();
        wsi.spriteParts.add(new SpritePart(0, color1));
        availableParts.clear();
        for(int i = 0; i < wsi.baseType.weaponPartTypes.size; i++){
            availableParts.add(i);
        }
        addPart(wsi, 0, color1);
        int min = 0;
        int max = 1;
        switch (weap.rarity){
            case common:
                min = 0;
                max = 0;
                break;
            case uncommon:
                min = 0;
                max = 1;
                break;
            case rare:
                min = 1;
                max = availableParts.size - 2;
                break;
            case epic:
                min = 1;
                max = availableParts.size - 1;
                break;
            case legend:
                min = 2;
                max = availableParts.size - 0;
                break;
        }
        // Lifts max to min when a base type has few parts. With 3 parts, 2 remain after part 0, so
        // rare's max becomes 0 and is raised to 1.
        max = Math.max(max, min);
         //decided number of parts to add
        int numExtraParts = Math.min(MathUtils.random(min, max), availableParts.size);
        for(int i = 0; i < numExtraParts; i++){
            //roll for random part to add
            addPart(wsi, availableParts.random(), color2);
        }
        wsi.initializeSpriteParts();
        weap.spriteStack = wsi.generateSpriteStack();
        return wsi;
    }

    /**
     * Removing the index from the pool first means no part index can be added twice through this
     * method.
     */
    private static void addPart(WeaponSpriteInfo wsi, int index, Color color){
        availableParts.removeValue(index, true);
        wsi.spriteParts.add(new SpritePart(index, color));
    }

    private static Rarity rollRarity(float level){
        //presets
        final float upper = 20;
        final float rare = 10;
        final float epic = 2;
        final float legend = .5f;
        //calculate common
        float common = 100 - (upper + rare + epic + legend);
        //increase common favor with level
        common *= 1 + .1f * Math.max(0, Math.min(2, level/30f));
        //roll
        float roll = MathUtils.random(common + upper + rare + epic + legend);
        // At level 0 common is 100 − 32.5 = 67.5, which gives cumulative thresholds of 67.5, 87.5,
        // 97.5, 99.5 and 100. At level 30 common grows by 10% to 74.25, and from level 60 upward
        // by 20% to 81, so the other rarities become less likely.
        return roll <= common ? Rarity.common //determine rarity by roll
                :
                roll <= common + upper ?
                Rarity.uncommon
                :
                roll <= common + upper + rare ?
                Rarity.rare
                :
                roll <= common + upper + rare + epic ? Rarity.epic
                :
                Rarity.legend;
    }

    /**
     * Each rarity passes its own endpoints and level span to M.linearInterpolation. The result
     * shifts the level that M.weaponBase is evaluated at, and the base value is then scaled
     * randomly and by the class's dpsAdjust.
     */
    private static float rollDPS(float itemLevel, Rarity rarity){
        float levelAdjust = 0;
        switch (rarity){
            case common:
                levelAdjust = M.linearInterpolation(itemLevel, 0, -5, 1, 5);
                break;
            case uncommon:
                levelAdjust = M.linearInterpolation(itemLevel, 2, -3, 1, 10);
                break;
            case rare:
                levelAdjust = M.linearInterpolation(itemLevel, 3, -1, 1, 15);
                break;
            case epic:
                levelAdjust = M.linearInterpolation(itemLevel, 4, 2, 1, 20);
                break;
            case legend:
                levelAdjust = M.linearInterpolation(itemLevel, 7, 6, 1, 30);
                break;
        }
        // Random spread of −20% to +15% around the base DPS for the adjusted level.
        float dps = MathUtils.random(.8f, 1.15f) * M.weaponBase(itemLevel + levelAdjust);
        return dps * Stats.dc.dpsAdjust;
    }

    public static float scale(){
        // Cubing a uniform value in [−1, 1] packs results near 0, so the output falls in [0, 1]
        // and clusters near 0.5. For example, 0.5 gives (0.125 + 1) / 2 = 0.5625.
        return ((float) Math.pow(MathUtils.random(-1f, 1f), 3) + 1)/2f;
    }

    public static float getVal(float min, float max){
        // With min 10 and max 20, a scale of 0.5625 gives 15.625.
        return scale() * (max - min) + min;
    }
}
