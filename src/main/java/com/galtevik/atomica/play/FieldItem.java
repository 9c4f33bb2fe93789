/*
 * Runs a pooled object on the play field that is a weapon drop, a coin, a coin shrinking after
 * pickup, or a scrap of a destroyed mob. The static spawn methods take an instance from
 * PoolManager.itemPool, set it up and add it to the FieldManager list for its type. FieldManager
 * then moves it each frame through otherUpdate, update or shrinkingCoinUpdate. An item's list must
 * match its itemType, because expire chooses the list to remove from by type before it returns the
 * instance to the pool. reset clears nothing, so fields from an item's last use stay until an init
 * path overwrites them.
 */
package com.galtevik.atomica.play;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.levels.Level;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.mobs.Mob;
import com.galtevik.atomica.tween.ExplodingStack;
import com.galtevik.atomica.tween.Inventory;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.MySprite;
import com.galtevik.atomica.utilities.PoolManager;
import com.galtevik.atomica.utilities.TRWrapper;
import com.galtevik.atomica.utilities.UtilStatics;
import com.galtevik.atomica.weapons.Rarity;
import com.galtevik.atomica.weapons.Weapon;
import com.galtevik.atomica.weapons.WeaponFactory;

public class FieldItem implements Pool.Poolable {

    /**
     * maxTime is the lifetime in C.delta units that FieldManager counts down for weapons and
     * coins. Scrap and shrinkingCoin use 0 because their own update methods count up to a fixed
     * 0.3 instead.
     */
    public enum ItemType {
        weapon(5),
        coin(5),
        scrap(0),
        shrinkingCoin(0);

        public float maxTime;

        ItemType(float maxTime) {
            this.maxTime = maxTime;
        }
    }

    public float x;
    public float y;
    public float xVel;
    public float yVel;
    public float size;
    public Weapon weapon;
    /**
     * Velocity multiplier applied once per otherUpdate, set by FieldManager to 0.1^C.delta. With
     * C.delta = 1/60 it is about 0.9623, so speed falls to a tenth over 60 frames.
     */
    public static float friction;
    public float maxTime;
    public ItemType itemType;
    /**
     * Counts down from maxTime for weapons and coins, and counts up from 0 for scraps and
     * shrinking coins.
     */
    public float timer;
    public MySprite sprite;

    /**
     * Weapon setup with a chosen rarity. Unlike initItem it always builds a weapon whatever
     * itemType says, and it leaves the sprite stack's alpha as it is.
     */
    public void initItemB(ItemType itemType, float x, float y, float vel, float angle, Rarity rarity) {
        this.itemType = itemType;
        this.x = x;
        this.y = y;

        // keep the item inside the visible field
        float buffer = C.p(10);
        // The field is centred on the origin, spanning ±C.cwp by ±C.chp. An x of -C.cwp, the left
        // edge, becomes -C.cwp + C.p(10), so the whole item stays on screen.
        if (this.x < -C.cwp + buffer) {
            this.x = -C.cwp + buffer;
        } else if (this.x > C.cwp - buffer) {
            this.x = C.cwp - buffer;
        }
        if (this.y < -C.chp + buffer) {
            this.y = -C.chp + buffer;
        } else if (this.y > C.chp - buffer) {
            this.y = C.chp - buffer;
        }

        this.timer = this.itemType.maxTime;

        this.weapon = WeaponFactory.generateWeapon(LevelManager.getDropLevel(), rarity, null);
        this.size = C.p(10);

        this.weapon.spriteStack.setSize(size);
        this.weapon.spriteStack.setRotation(MathUtils.random(-45, 45));

        // Adds up to ±15 whole degrees of scatter, then halves the speed. With vel 10 and no
        // scatter at angle 0, this gives xVel 5 and yVel 0.
        angle += (float) MathUtils.random(-15, 15);
        this.xVel = MathUtils.cosDeg(angle) * vel / 2f;
        this.yVel = MathUtils.sinDeg(angle) * vel / 2f;

    }

    public void initItem(ItemType itemType, float x, float y, float vel, float angle) {
        this.itemType = itemType;
        this.x = x;
        this.y = y;

        // keep the item inside the visible field
        float buffer = C.p(10);
        if (this.x < -C.cwp + buffer) {
            this.x = -C.cwp + buffer;
        } else if (this.x > C.cwp - buffer) {
            this.x = C.cwp - buffer;
        }
        if (this.y < -C.chp + buffer) {
            this.y = -C.chp + buffer;
        } else if (this.y > C.chp - buffer) {
            this.y = C.chp - buffer;
        }

        this.timer = this.itemType.maxTime;

        // Only weapon and coin build their graphics here, and the spawn methods pass only these
        // two types.
        switch (this.itemType) {
            case weapon:
                this.weapon = WeaponFactory.generateWeapon(LevelManager.getDropLevel());
                this.size = C.p(10);

                this.weapon.spriteStack.setSize(size);
                this.weapon.spriteStack.setRotation(MathUtils.random(-45, 45));
                // Starts invisible; draw's fade formula brings the stack in over the first quarter
                // unit of life.
                this.weapon.spriteStack.setAlpha(0);
                break;
            case coin:
                this.sprite = MySprite.init(TRWrapper.coin);
                size = C.p(12);
                // The scale makes the drawn width equal size whatever the texture's pixel width.
                this.sprite.setScale(size / this.sprite.getWidth());
                this.sprite.setRotation(MathUtils.random(-45, 45));
                this.sprite.setAlpha(0);

                break;
        }

        angle += (float) MathUtils.random(-15, 15);
        this.xVel = MathUtils.cosDeg(angle) * vel / 2f;
        this.yVel = MathUtils.sinDeg(angle) * vel / 2f;

    }

    public static void spawnWeapon(float x, float y, float vel, float angle) {
        FieldItem item = PoolManager.itemPool.obtain();
        item.initItem(ItemType.weapon, x, y, vel, angle);
        FieldManager.weapons.add(item);
    }

    public static void spawnWeaponB(float x, float y, float vel, float angle, Rarity rarity) {
        FieldItem item = PoolManager.itemPool.obtain();
        item.initItemB(ItemType.weapon, x, y, vel, angle, rarity);
        FieldManager.weapons.add(item);
    }

    public static void spawnCoin(float x, float y, float vel, float angle) {
        FieldItem coin = PoolManager.itemPool.obtain();
        coin.initItem(ItemType.coin, x, y, vel, angle);
        FieldManager.coins.add(coin);
    }

    /**
     * Each mob breaks into three fixed pieces that fly apart at set angles.
     */
    public static void spawnScraps(Mob mob) {
        initScrap(1, mob);
        initScrap(2, mob);
        initScrap(3, mob);
    }

    private static void initScrap(int scrapNum, Mob mob) {
        FieldItem scrap = PoolManager.itemPool.obtain();
        // The base angle is the mob's heading minus 90. For a mob heading 90, the pieces fly at
        // 120, 60 and 270 degrees.
        float angle = mob.angle - 90f;
        float vel = C.p(0.3f);
        if (scrapNum == 1) {
            scrap.sprite = MySprite.init(TRWrapper.breakPart1);
            angle += 120f;
        } else if (scrapNum == 2) {
            scrap.sprite = MySprite.init(TRWrapper.breakPart2);
            angle += 60f;
        } else if (scrapNum == 3) {
            scrap.sprite = MySprite.init(TRWrapper.breakPart3);
            angle += 270f;
        }

        scrap.itemType = ItemType.scrap;
        scrap.x = mob.x;
        scrap.y = mob.y;
        scrap.sprite.setColor(mob.mobType.color);
        // Copying the mob's scale and rotation makes the pieces appear at the mob's size and
        // facing.
        scrap.sprite.setScale(mob.sprite.getScaleX());
        scrap.sprite.setRotation(mob.angle - 90f);
        // The burst speed grows with mob size relative to C.p(10), and a third of the mob's own
        // motion is added. For a mob of size C.p(10) standing still, the burst speed is just
        // C.p(0.3).
        scrap.xVel = vel * mob.mobType.size / C.p(10) * MathUtils.cosDeg(angle) + mob.vel * MathUtils.cosDeg(mob.angle) / 3f;
        scrap.yVel = vel * mob.mobType.size / C.p(10) * MathUtils.sinDeg(angle) + mob.vel * MathUtils.sinDeg(mob.angle) / 3f;
        // update counts this up to 0.3. Scraps get no friction.
        scrap.timer = 0;
        FieldManager.scraps.add(scrap);
    }

    public void draw() {
        if (itemType != ItemType.weapon) {
            this.sprite.setCenter(this.x, this.y);
            this.sprite.draw(UtilStatics.spriteBatch);
        } else {
            // Alpha is min((maxTime - timer)*4 + 0.01, timer/maxTime). With maxTime 5 it is 0.01
            // at spawn, 0.95 at timer 4.75, then falls linearly to 0 as the timer runs out.
            this.weapon.spriteStack.draw(this.x, this.y, Math.min((this.itemType.maxTime - this.timer) * 4f + 0.01f, this.timer / this.itemType.maxTime));
        }
    }

    /**
     * Frees the weapon or sprite this item owns before pooling it. Inside FieldManager's begin/end
     * brackets the list removal waits until end.
     */
    public void expire() {

        switch (this.itemType) {
            case weapon:
                FieldManager.weapons.removeValue(this, true);
                this.weapon.free();
                break;
            case coin:
                FieldManager.coins.removeValue(this, true);
                this.sprite.free();
                break;
            case scrap:
                FieldManager.scraps.removeValue(this, true);
                this.sprite.free();
                break;
            case shrinkingCoin:
                FieldManager.shrinkingCoins.removeValue(this, true);
                this.sprite.free();
                break;
        }

        PoolManager.itemPool.free(this);

    }

    @Override
    public void reset() {
    }

    /**
     * A weapon pickup hands the weapon to Inventory.spoils rather than freeing it, plays a burst
     * of its sprite stack, pools the item and adds the rarity's coin value to the score. A coin is
     * not pooled here: it moves to shrinkingCoins as a shrinkingCoin with timer 0, worth 5 points
     * and one quark.
     */
    public void pickup() {

        switch (this.itemType) {
            case weapon:

                Stats.weaponPickups++;

                float vel = 4f;
                ExplodingStack.initialize(this.weapon.spriteStack, this.x, this.y, this.size, -this.size * vel, vel);

                Inventory.spoils.add(this.weapon);

                FieldManager.weapons.removeValue(this, true);
                PoolManager.itemPool.free(this);

                Level.score += this.weapon.rarity.coinValue;
                PlayUI.updateScore();

                break;
            case coin:

                Stats.quarkPickups++;

                FieldManager.coins.removeValue(this, true);
                FieldManager.shrinkingCoins.add(this);
                this.itemType = ItemType.shrinkingCoin;
                this.timer = 0f;
                Level.score += 5;
                Level.quarks++;
                PlayUI.updateScore();
                PlayUI.updateCoins();
                break;
        }

    }

    /**
     * Per-frame scrap step. Alpha equals 0.3 minus the elapsed time, so it starts at 0.3 and
     * reaches 0 as the scrap expires. Speed stays constant because no friction applies.
     */
    public void update() {
        float end = 0.3f;
        this.timer += C.delta;
        if (this.timer > end) {
            this.expire();
        } else {
            this.sprite.setAlpha(end - this.timer);
            this.x += this.xVel;
            this.y += this.yVel;
        }
    }


    /**
     * Per-frame step for coins and weapons. Weapon alpha is applied in draw, so only sprite items
     * fade here.
     */
    public void otherUpdate() {
        if (this.itemType != ItemType.weapon) {
            this.sprite.setAlpha(Math.min((this.itemType.maxTime - this.timer) * 4f + 0.01f, this.timer / this.itemType.maxTime));
        }
        this.x += this.xVel;
        this.y += this.yVel;
        this.xVel *= FieldItem.friction;
        this.yVel *= FieldItem.friction;
    }

    /**
     * Over 0.3 the coin shrinks and fades linearly; at timer 0.15 it is half its size and alpha
     * 0.5.
     */
    public void shrinkingCoinUpdate() {
        float end = 0.3f;
        this.timer += C.delta;
        float scale = this.timer / end;
        if (this.timer > end) {
            this.expire();
        } else {
            this.sprite.setCenter(this.x, this.y);
            this.sprite.setScale(this.size * (1f - scale) / this.sprite.getWidth());
            this.sprite.setAlpha(1f - scale);
        }
    }

}
