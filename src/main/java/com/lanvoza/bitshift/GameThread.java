package com.lanvoza.bitshift;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;

public class GameThread extends Thread{
    private static final String TAG = GameThread.class.getSimpleName();
    /**
     * Static, so setRunning and setPause affect every GameThread instance. Volatile, so the loop
     * sees a change made on the main thread even while it spins paused.
     */
    private static volatile boolean running;
    private static volatile boolean pause;
    private static Canvas canvas = null;
    // Smoothed frame time, starts at a normalised value until real measurements arrive
    public static double deltaTime = 1.00f;
    private final SurfaceHolder surfaceHolder;
    private final GameSurface gameSurface;
    
    // Values used inside the game loop for measuring real values. Do not access externally
    static float smoothedDeltaRealTime_ms = 17.5f, movAverageDeltaTime_ms = smoothedDeltaRealTime_ms;
    /**
     * Example: with an average of 17.5 and a 30 ms frame, the average becomes (4*17.5+30)/5 = 20
     * and the smoothed value 17.5+0.5*(20-17.5) = 18.75.
     */
    static final float smoothFactor = 0.5f, movAveragePeriod = 5f;
    static long lastRealTimeMeasurement_ms;

    public void setRunning(boolean newBool){
        running = newBool;
    }

    public void setPause(boolean newBool){
        pause = newBool;
    }

    public GameThread(GameSurface surf){
        super();
        this.surfaceHolder = surf.getHolder();
        this.gameSurface = surf;
    }
    
    public static void Reset() {
    	// Reset deltatime
    	deltaTime = 1.0f;
    	smoothedDeltaRealTime_ms = 17.5f;
    	movAverageDeltaTime_ms = smoothedDeltaRealTime_ms;
    	// Zero means there is no previous timestamp, so the next frame uses the smoothed value as
    	// its sample.
    	lastRealTimeMeasurement_ms = 0;
    }

    @Override
    public void run(){
        // Game loop
        Log.d(TAG, "Starting game loop");

        while(running){
            // While paused, the loop keeps spinning but does no update, no draw and no timing.
            if(!pause){
                Update();
                Draw();

                // Grab a quick measurement of the current time and subtract from last time to find out how much time is between frames
                long frameBeginMeasurementTime_ms = SystemClock.uptimeMillis();
                
                // Moving average over the last movAveragePeriod frames
                float circularBuffer_ms = lastRealTimeMeasurement_ms > 0 ? (frameBeginMeasurementTime_ms - lastRealTimeMeasurement_ms) : smoothedDeltaRealTime_ms;
                movAverageDeltaTime_ms = ((movAveragePeriod - 1) * movAverageDeltaTime_ms + circularBuffer_ms) / movAveragePeriod;
                
                // Smooth actual value of deltatime between current smooth value and newest value
                smoothedDeltaRealTime_ms += smoothFactor * (movAverageDeltaTime_ms - smoothedDeltaRealTime_ms);
                
                // Expose the smoothed frame time globally
                deltaTime = smoothedDeltaRealTime_ms;

                lastRealTimeMeasurement_ms = frameBeginMeasurementTime_ms;
            }
        }
    }

    private void Update(){
        gameSurface.update();
    }

    private void Draw(){
        try {
            // lockCanvas can return null when no surface is available; render skips a null canvas,
            // and only a locked canvas is posted.
            canvas = surfaceHolder.lockCanvas();
            synchronized (surfaceHolder){
                gameSurface.render(canvas);
            }
        }
        finally{
            if(canvas != null)
                surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }
}
