/*
 * Selects how a fired shot moves. rollValues stores per-weapon trajectory parameters,
 * initializeTravel reads them from dShot.weapon to set a new shot's speed, angle and velocity, and
 * travel then advances the shot on every call. Angles are kept in radians and converted to degrees
 * only for the sprite. Each constant also carries a minimum level and a selection weight; weight
 * is a mutable field, while baseWeight keeps the value from the constructor.
 */
package com.galtevik.atomica.weapons;

import com.badlogic.gdx.math.MathUtils;
import com.galtevik.atomica.play.Dude;
import com.galtevik.atomica.play.DudeShot;
import com.galtevik.atomica.utilities.C;

public enum ShotTraj {
  straight(0, 10), spiral(2, 5), linked(4, 0), elastic(6, 1), skewed(10, 0);

  public int minLevel, weight, baseWeight;

  ShotTraj(int minLevelArg, int weightArg) {
    minLevel = minLevelArg;
    weight = weightArg;
    baseWeight = weightArg;
  }
  public void rollValues(Weapon weapon) {

    switch (this) {
      case spiral:
        float slowestSpeed = C.p(1.2f);
        float fastestSpeed = C.p(2f);
        // This local shadows the enum's weight field; it is 0 at slowestSpeed and 1 at
        // fastestSpeed and is not clamped, so speeds outside that range extrapolate.
        float weight = (weapon.shotSpeed - slowestSpeed) / (fastestSpeed - slowestSpeed);
        float slowUrl =.8f, fastUrl = 1.1f, slowUsl =.95f, fastUsl = 1.4f, slowSl =.8f, fastSl =.8f, slowSsl = 1.3f, fastSsl = 1.1f;
        
        weapon.baseTurn = .01f;
        weapon.spiralTimerOffset = 1;
        weapon.uncurlRate = (slowUrl + (fastUrl - slowUrl) * weight);
        
        // Randomizes either the spiral start offset or the uncurl rate, and leaves the other at
        // its default: an offset of 1, or the rate interpolated by speed.
        if (MathUtils.randomBoolean()) {
          float minV = slowSl + (fastSl - slowSl) * weight;
          float maxV = slowSsl + (fastSsl - slowSsl) * weight; 
          weapon.spiralTimerOffset = MathUtils.random(minV, maxV);
        } else {
          float minV = slowUrl + (fastUrl - slowUrl) * weight;
          float maxV = slowUsl + (fastUsl - slowUsl) * weight;
          weapon.uncurlRate = MathUtils.random(minV, maxV);
        }
        // Dividing by baseTurn here cancels the multiplication by baseTurn in travel, so the
        // exponent used there is the rolled rate, e.g. 1.0 becomes 100 here and 1.0 again there.
        weapon.uncurlRate*=(1/weapon.baseTurn);
        weapon.spiralOffsetAngle=MathUtils.random(0,360);
        break;
      case skewed:
        // Skew is 20 to 180 degrees with a random sign; initializeTravel converts it to radians.
        weapon.skewAmount = MathUtils.randomSign() * MathUtils.random(20, 180);
        break;
      case linked:
        weapon.linkAmount=.03f;
        break;
      default:
        break;
    }

  }
  public void initializeTravel(DudeShot dShot) {
    // Speed varies by a fraction of up to speedVar either way, e.g. shotSpeed 10 and speedVar 0.1
    // give 9 to 11; baseVel keeps the rolled value.
    dShot.vel=dShot.weapon.shotSpeed*MathUtils.random(1-dShot.weapon.speedVar,1+dShot.weapon.speedVar);
    dShot.baseVel=dShot.vel;
    
    switch (this) {
      case spiral:
        dShot.spiralTimer = dShot.weapon.spiralTimerOffset;
        dShot.turnRate=dShot.weapon.baseTurn*C.m(dShot.vel)*6;
        dShot.travelAngle-=dShot.weapon.spiralOffsetAngle;
        break;
      case skewed:
        dShot.travelAngle+=dShot.weapon.skewAmount*MathUtils.degreesToRadians;
        break;
      case elastic:
        // Elastic and linked shots carry their own velocity vector, which travel adds to the
        // angle-based motion; elastic starts from Dude's current velocity, and linked starts at
        // rest.
        dShot.velX=Dude.velX;
        dShot.velY=Dude.velY;
        break;
      case linked:
        dShot.velX=0;
        dShot.velY=0;
        break;
      default:
        break;
    }
    // radians to degrees
    dShot.sprite.setRotation(dShot.travelAngle * MathUtils.radiansToDegrees + dShot.weapon.initialShotAngle);
  }
  public void travel(DudeShot dShot){
    float angleChange=0;
    switch(this){
      case spiral:
        dShot.spiralTimer += C.delta;
        // The turn per call is turnRate / spiralTimer^(uncurlRate*baseTurn), so the turning slows
        // as the timer grows, e.g. timer 1 gives the full turnRate and timer 2 with exponent 1
        // gives half of it.
        angleChange=(float) (dShot.turnRate/(Math.pow(dShot.spiralTimer,(dShot.weapon.uncurlRate*dShot.weapon.baseTurn))));
        dShot.travelAngle+=angleChange;
        break;
      case linked:
        // Linked shots add linkAmount (0.03 from rollValues) of Dude's velocity on every call,
        // then fall into the elastic case to move by velX and velY.
        dShot.velX+=Dude.velX*dShot.weapon.linkAmount;
        dShot.velY+=Dude.velY*dShot.weapon.linkAmount;
        // falls through to apply the velocity
      case elastic:
        dShot.x+=dShot.velX;
        dShot.y+=dShot.velY;
        break;
      default:
        break;
    }
    // The sprite turns by any spiral change plus the weapon's own spin rate, so it can both follow
    // the path and spin.
    angleChange+=C.delta*dShot.weapon.shotRotationRate;
    dShot.sprite.rotate(angleChange*MathUtils.radiansToDegrees);
    // Every trajectory also moves along travelAngle at vel, on top of any velX/velY offset.
    dShot.x += MathUtils.cos(dShot.travelAngle) * dShot.vel;
    dShot.y += MathUtils.sin(dShot.travelAngle) * dShot.vel;
  }
}
