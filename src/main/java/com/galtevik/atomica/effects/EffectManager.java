/*
 * Singleton that updates, draws and frees the active exploding stacks held in a shared static
 * list. initializeResources must run before the other methods, since it creates that list.
 */
package com.galtevik.atomica.effects;

import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.galtevik.atomica.tween.ExplodingStack;
import com.galtevik.atomica.utilities.Manager;

public class EffectManager implements Manager {
    public static final EffectManager I = new EffectManager();

    public static DelayedRemovalArray<ExplodingStack> explodingStacks;

    @Override
    public void initializeResources() {
        // Unordered with an initial capacity of 16, so a removal may move the last element into
        // the freed index.
        explodingStacks = new DelayedRemovalArray<>(false, 16);
    }

    @Override
    public void initialize() {

    }

    @Override
    public void manage() {
        // begin and end hold back removals made during the loop until end, which keeps the indices
        // stable while the stacks are managed.
        explodingStacks.begin();
        for (int i = 0; i < explodingStacks.size; i++)
            explodingStacks.get(i).manage();
        explodingStacks.end();
    }

    @Override
    public void render() {
        for (int i = 0; i < explodingStacks.size; i++)
            explodingStacks.get(i).render();
    }

    @Override
    public void render2() {

    }

    @Override
    public void freeResources() {
        // Same deferral as in manage, in case freeing a stack removes it from the list.
        explodingStacks.begin();
        for (int i = 0; i < explodingStacks.size; i++)
            explodingStacks.get(i).free();
        explodingStacks.end();
    }
}
