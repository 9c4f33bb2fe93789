/*
 * Keeps an ordered list of layered sprites that are placed, tinted, scaled, rotated and drawn
 * together onto UtilStatics.spriteBatch, so a multi-part image acts as one. Sprites are drawn in
 * list order, so later ones cover earlier ones.
 */
package com.galtevik.atomica.weapons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.galtevik.atomica.utilities.MySprite;
import com.galtevik.atomica.utilities.UtilStatics;

public class SpriteStack {

  public Array<MySprite> sprites;

  public SpriteStack() {
    // An ordered array with an initial capacity of 4; its order is the draw order.
    sprites=new Array<MySprite>(true,4);
  }

  /**
   * Scales every layer by the first layer's height, so s becomes that layer's drawn height, e.g.
   * height 32 and s 64 give scale 2; the stack needs at least one sprite.
   */
  public void setSize(float s) {
    float w = sprites.get(0).getHeight();
    for (int i=0,r=sprites.size;i<r;i++)
      sprites.get(i).setScale(s / w);
  }

  public void setColors(Color c) {
    for (int i=0,r=sprites.size;i<r;i++)
      sprites.get(i).setColor(c);
  }

  public void setAlpha(float a) {
    for (int i=0,r=sprites.size;i<r;i++)
      sprites.get(i).setAlpha(a);
  }

  public void setCenter(float x, float y) {
    for (int i=0,r=sprites.size;i<r;i++) {
      MySprite mySprite = sprites.get(i);
      mySprite.setCenter(x, y);
    }
  }

  public void draw() {
    for (int i=0,r=sprites.size;i<r;i++)
      sprites.get(i).draw(UtilStatics.spriteBatch);
  }

  /**
   * The center and alpha are set on the sprites themselves, so they stay in effect after the call.
   */
  public void draw(float x, float y, float a) {
    for (int i=0,r=sprites.size;i<r;i++) {
      MySprite mySprite = sprites.get(i);
      mySprite.setCenter(x, y);
      mySprite.setAlpha(a);
      mySprite.draw(UtilStatics.spriteBatch);
    }
  }

  /**
   * Combines setSize with the positioned draw, using the same first-layer height as the reference.
   */
  public void draw(float s, float x, float y, float a) {
    float w = sprites.get(0).getHeight();
    for (int i=0,r=sprites.size;i<r;i++) {
      MySprite mySprite = sprites.get(i);
      mySprite.setCenter(x, y);
      mySprite.setAlpha(a);
      
      mySprite.setScale(s / w);
      mySprite.draw(UtilStatics.spriteBatch);
    }
  }

  /**
   * Calls free on each sprite but leaves them in the list.
   */
  public void free() {
    for (int i=0,r=sprites.size;i<r;i++)
      sprites.get(i).free();
  }

  public void setRotation(float angle) {
    for (int i=0,r=sprites.size;i<r;i++)
    sprites.get(i).setRotation(angle);
  }
}
