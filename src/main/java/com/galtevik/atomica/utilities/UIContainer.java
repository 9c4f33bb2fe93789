/*
 * Holds an axis-aligned rectangle given by its center and full size, caches its four edges, and
 * tests whether the touch point held in C.tx and C.ty lies inside it. The constructor and
 * setBounds fill the same fields, so the edges stay in step with x, y, w and h only when those are
 * set through them.
 */
package com.galtevik.atomica.utilities;

public class UIContainer {
  public float x;
  public float y;
  public float w;
  public float h;
  public float bottom;
  public float top;
  public float left;
  public float right;
  
  public UIContainer(){}
  
  public UIContainer(float p_x, float p_y, float p_w, float p_h) {
    x = p_x;
    y = p_y;
    
    w = p_w;
    h = p_h;
    
    // Edges come from the center, e.g. x=10 and w=4 give left 8 and right 12.
    bottom = (y - h / 2);
    top = (y + h / 2);
    
    left = (x - w / 2);
    right = (x + w / 2);
  }
  
  public void setBounds(float p_x, float p_y, float p_w, float p_h) {
    x = p_x;
    y = p_y;
    
    w = p_w;
    h = p_h;
    
    bottom = (y - h / 2);
    top = (y + h / 2);
    
    left = (x - w / 2);
    right = (x + w / 2);
  }
  
  /**
   * Ignores the touch phase and recomputes the bounds from x, y, w and h instead of the cached
   * edges; the strict comparisons make a point on the border a miss.
   */
  public boolean checkHitRaw() {
    float touchX = C.tx;
    float touchY = C.ty;
    return (touchX > x - w / 2 && touchX < x + w / 2 && touchY > y - h / 2 && touchY < y + h / 2);
  }
  
  /**
   * Reports a hit only while C.down is set, and checkHitUp only while C.up is set.
   */
  public boolean checkHit() {
    if (C.down) {
      float touchX = C.tx;
      float touchY = C.ty;
      return (touchX > x - w / 2 && touchX < x + w / 2 && touchY > y - h / 2 && touchY < y + h / 2);
    }
    return false;
  }
  
  public boolean checkHitUp() {
    if (C.up) {
      float touchX = C.tx;
      float touchY = C.ty;
      return (touchX > x - w / 2 && touchX < x + w / 2 && touchY > y - h / 2 && touchY < y + h / 2);
    }
    return false;
  }

}
