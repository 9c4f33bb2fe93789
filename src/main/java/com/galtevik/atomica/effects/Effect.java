/*
 * Base type for visual effects driven by per-frame update, render and resource release.
 */
package com.galtevik.atomica.effects;

public abstract class Effect {
    public abstract void update();
    public abstract void render();
    public abstract void releaseResources();
}
