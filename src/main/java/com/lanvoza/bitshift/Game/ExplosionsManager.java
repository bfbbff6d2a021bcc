/*
 * Holds at most two explosions in fixed slots and forwards update and render calls to them.
 * SetExplosions and SetExplosion replace slot contents with new explosions of 200 square
 * particles, and Reset empties both slots. Update skips slots that are null or dead, while Render
 * draws any slot that is not null.
 */
package com.lanvoza.bitshift.Game;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

public class ExplosionsManager {

    /**
     * Settings shared by every explosion created here.
     */
    private static final int noParticles = 200;
    private static final int particleSize = 12;
    private static final int particleSpeed = 10;
    private static final int particleLifeSpan = 28;
    private static final boolean particleShrink = false;

    private ExplosionManager explosions[];

    public ExplosionsManager(){

        Reset();

    }

    /**
     * gravity is added to each particle's y on every update.
     */
    public void Update(Rect boundry, float gravity){

        for(ExplosionManager e : explosions){
            if(e != null && e.isAlive())
                e.update(boundry, gravity);
        }

    }

    public void Update(float gravity){

        for(ExplosionManager e : explosions){
            if(e != null && e.isAlive())
                e.update(gravity);
        }

    }

    public void Render(Canvas canvas){

        for(ExplosionManager e : explosions){
            if(e != null)
                e.draw(canvas);
        }

    }

    /**
     * Creates one explosion per point, each in its own colour, and replaces whatever was in both
     * slots.
     */
    public void SetExplosions(Point p1, Point p2, int colour1, int colour2){

        explosions[0] = new ExplosionManager(noParticles, p1.x, p1.y, ExplosionParticle.Shape.Square, colour1, particleLifeSpan, particleSize, particleSpeed, particleShrink);
        explosions[1] = new ExplosionManager(noParticles, p2.x, p2.y, ExplosionParticle.Shape.Square, colour2, particleLifeSpan, particleSize, particleSpeed, particleShrink);

    }

    /**
     * Replaces only slot 0; slot 1 keeps any explosion from an earlier SetExplosions call.
     */
    public void SetExplosion(Point p, int colour){

        explosions[0] = new ExplosionManager(noParticles, p.x, p.y, ExplosionParticle.Shape.Square, colour, particleLifeSpan, particleSize, particleSpeed, particleShrink);

    }

    public void Reset(){

        explosions = new ExplosionManager[2];

        explosions[0] = null;
        explosions[1] = null;

        // Asks the JVM to collect the dropped explosions; this is only a hint.
        System.gc();

    }

}
