/*
 * Treats a fixed array of particles spawned at one point as one explosion that stays alive while
 * any particle lives. The no-argument constructor gives an explosion that is already dead and has
 * no particles; the others fill the array. Both update overloads advance only live particles, one
 * of them also bouncing them inside a Rect, and mark the explosion dead on an update that finds
 * none alive. draw renders only the live particles.
 */
package com.lanvoza.bitshift.Game;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

class ExplosionManager {

    private static final String TAG = ExplosionManager.class.getSimpleName();

    private static final int STATE_ALIVE = 0;
    private static final int STATE_DEAD = 1;

    private int state;

    private ExplosionParticle[] particles;

    private ExplosionManager(int noParticles, int x, int y, ExplosionParticle.Shape shape){

        Log.d(TAG, "Explosion created at " + x + "," + y);

        state = STATE_ALIVE;

        particles = new ExplosionParticle[noParticles];
        for(int i = 0; i < particles.length; i++){
            particles[i] = new ExplosionParticle(x, y, shape);
        }

    }

    public ExplosionManager(){

        // No particles array is created; only the state marks this explosion as finished.
        state = STATE_DEAD;

    }

    /**
     * Each particle gets its own random size, velocity and colour within these limits. With
     * noParticles 0, the explosion turns dead on its first update.
     */
    public ExplosionManager(int noParticles, int x, int y, ExplosionParticle.Shape shape, int colour, int lifeSpan, int size, int speed, boolean shrink){

        Log.d(TAG, "Explosion created at " + x + "," + y);

        state = STATE_ALIVE;

        particles = new ExplosionParticle[noParticles];
        for(int i = 0; i < particles.length; i++){
            particles[i] = new ExplosionParticle(x, y, shape, colour, lifeSpan, size, speed, shrink);
        }

    }

    public boolean isAlive(){

        return (state == STATE_ALIVE);

    }

    public boolean isDead(){

        return (state == STATE_DEAD);

    }

    public void update(float gravity){

        if(state != STATE_DEAD){

            // A particle that dies during this pass still counted as alive here, so the explosion
            // turns dead on the following update, not on the same one.
            boolean allParticlesDead = true;
            for(ExplosionParticle particle : particles){

                if(particle.isAlive()){
                    particle.update(gravity);
                    allParticlesDead = false;
                }

            }
            if(allParticlesDead)
                state = STATE_DEAD;

        }

    }

    /**
     * Same as update(gravity), except each live particle first bounces off the edges of boundry.
     */
    public void update(Rect boundry, float gravity){
        if(state != STATE_DEAD){

            boolean allParticlesDead = true;
            for(ExplosionParticle particle : particles){

                if(particle.isAlive()){
                    particle.update(boundry, gravity);
                    allParticlesDead = false;
                }

            }
            if(allParticlesDead)
                state = STATE_DEAD;

        }
    }

    public void draw(Canvas canvas){

        for(ExplosionParticle particle : particles){

            if(particle.isAlive())
                particle.draw(canvas);

        }

    }

}
