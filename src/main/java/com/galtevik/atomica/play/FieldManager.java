/*
 * Holds the field-item lists and drives them each frame. Coins and weapons go through
 * manageItemList, which checks pickup, counts down the lifetime and moves the item. Scraps run
 * update and shrinking coins run shrinkingCoinUpdate. Every list is a DelayedRemovalArray wrapped
 * in begin/end, so items can remove themselves through expire or pickup while being iterated.
 * mobDefeated rolls the drops when a mob dies. initializeResources must allocate the lists before
 * initialize resets drop tuning and empties them.
 */
package com.galtevik.atomica.play;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.levels.Level;
import com.galtevik.atomica.levels.LevelManager;
import com.galtevik.atomica.mobs.Mob;
import com.galtevik.atomica.mobs.MobType;
import com.galtevik.atomica.utilities.C;
import com.galtevik.atomica.utilities.Manager;
import com.galtevik.atomica.utilities.PhysicsUtils;
import com.galtevik.atomica.utilities.UtilStatics;

public class FieldManager implements Manager {

    public static DelayedRemovalArray<FieldItem> coins;
    public static DelayedRemovalArray<FieldItem> shrinkingCoins;
    public static DelayedRemovalArray<FieldItem> scraps;

    public static DelayedRemovalArray<FieldItem> weapons;
    public static final FieldManager I = new FieldManager();
    /**
     * Drop tuning: bias raises the weapon chance scaled by adjustWeapon, and half of bias joins
     * the coin chance, which adjustQuark and coinBias also scale.
     */
    public static float adjustWeapon;
    public static float bias;
    public static float coinBias;

    public static float adjustQuark;
    public boolean swapped;

    @Override
    public void render2() {

    }

    @Override
    public void initializeResources() {
        coins = new DelayedRemovalArray<FieldItem>(false, 32);
        shrinkingCoins = new DelayedRemovalArray<FieldItem>(false, 32);
        scraps = new DelayedRemovalArray<FieldItem>(false, 32);


        weapons = new DelayedRemovalArray<FieldItem>(false, 16);
        // Derived once from the current C.delta.
        FieldItem.friction = (float) Math.pow(0.1f, C.delta);
    }

    @Override
    public void initialize() {
        adjustWeapon = 1f;
        bias = 0f;
        coinBias = 1f;
        adjustQuark = 1f;

        this.swapped = false;
        // Needs the lists from initializeResources to exist already.
        this.freeResources();
    }

    @Override
    public void manage() {

        // Picked-up coins are added to shrinkingCoins before that list's loop reads its size, so
        // they start shrinking the same frame.
        coins.begin();
        shrinkingCoins.begin();
        weapons.begin();
        scraps.begin();
        this.manageItemList(coins);
        this.manageItemList(weapons);
        for (int i = 0, iSize = scraps.size; i < iSize; i++) {
            scraps.get(i).update();
        }
        for (int i = 0, iSize = shrinkingCoins.size; i < iSize; i++) {
            shrinkingCoins.get(i).shrinkingCoinUpdate();
        }

        shrinkingCoins.end();
        coins.end();
        weapons.end();
        scraps.end();

    }

    /**
     * The loop breaks after the first pickup or expiry. At most one item per list leaves each
     * frame, and the items after it skip their countdown and movement for that frame.
     */
    public void manageItemList(Array<FieldItem> items) {

        FieldItem item;
        for (int i = 0, iSize = items.size; i < iSize; i++) {
            item = items.get(i);

            // calcDist stores its result in PhysicsUtils.dist, which the next line reads.
            PhysicsUtils.calcDist(Dude.x, Dude.y, item.x, item.y);

            // Picks up when the centres are closer than half the item size plus half the player's
            // hit size plus the pickup radius.
            if (PhysicsUtils.dist < (item.size / 2f + Dude.hitSize / 2f + Dude.pickupRadius)) {
                item.pickup();
                break;
            }

            item.timer -= C.delta;
            if (item.timer <= 0) {
                item.expire();
                break;
            }

            item.otherUpdate();

        }

    }

    @Override
    public void render() {
        for (FieldItem coin : coins) {
            coin.draw();
        }

        for (FieldItem weapon : weapons) {
            weapon.draw();
        }

        for (FieldItem scrap : scraps) {
            scrap.draw();
        }

        // Shrinking coins draw their sprite directly, since shrinkingCoinUpdate already centres
        // it.
        for (int i = 0, iSize = FieldManager.shrinkingCoins.size; i < iSize; i++) {
            FieldManager.shrinkingCoins.get(i).sprite.draw(UtilStatics.spriteBatch);
        }

    }

    @Override
    public void freeResources() {

        // expire removes each item from its list, so the removals wait for end.
        coins.begin();
        weapons.begin();
        scraps.begin();
        for (FieldItem coin : coins) {
            coin.expire();
        }

        for (FieldItem weapon : weapons) {
            weapon.expire();
        }

        for (FieldItem scrap : scraps) {
            scrap.expire();
        }
        coins.end();
        weapons.end();
        scraps.end();

        // Runs after end so the deferred expire removals have been applied first.
        coins.clear();
        weapons.clear();
        scraps.clear();

    }

    /**
     * Only non-projectile mobs roll for drops, score and kill stats, but every mob leaves scraps.
     * The coin roll happens only when the weapon roll fails and the level is 30 or below. With
     * dropChance 0.1, bias 0.2 and adjustWeapon 1, the weapon chance is 0.3. With coinDropChance
     * 0.5, adjustQuark 1 and coinBias 1, the coin chance is (0.5 + 0.1) * 1 = 0.6.
     */
    public static void mobDefeated(Mob mob) {
        if (mob.mobType != MobType.basicProjectile && mob.mobType != MobType.petriProjectile) {
            if (MathUtils.randomBoolean(mob.mobType.dropChance + bias * FieldManager.adjustWeapon)) {
                FieldItem.spawnWeapon(mob.x, mob.y, mob.vel, mob.angle);
            } else {
                if (MathUtils.randomBoolean((mob.mobType.coinDropChance * adjustQuark + FieldManager.bias / 2f) * coinBias) && LevelManager.level <= 30) {
                    FieldItem.spawnCoin(mob.x, mob.y, mob.vel, mob.angle);
                }
            }
            Stats.protonKills++;
            Level.score += mob.mobType.scoreValue;
            PlayUI.updateScore();
        }
        FieldItem.spawnScraps(mob);
    }

    public static void clear() {
        FieldManager.I.freeResources();
    }

}
