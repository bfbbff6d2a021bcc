/*
 * Hosts the game on a SurfaceView and routes work between the main menu and a game round by a
 * static state. The constructor creates Audio, MainMenuCode and GameCode and starts in MainMenu.
 * Surface callbacks start, pause or unpause the GameThread, which calls update and render. Touches
 * go to whichever part is active, and ChangeState resets the part being entered and plays its
 * sound.
 */
package com.lanvoza.bitshift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameSurface extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = GameSurface.class.getSimpleName();
    private final Context context;
    private final MainActivity activity;

    private GameThread thread;
    /**
     * Static, so the one-time setup in surfaceCreated runs only for the first surface created in
     * the process.
     */
    private static boolean initialRun = true;

    private final Audio audio;
    
    private final GameCode gameCode;
    private final MainMenuCode mainMenuCode;
    
    enum GameState {
        MainMenu,
        InGame
    }
    private static GameState gameState;

    public GameSurface(Context context, MainActivity act) {
        super(context);
        this.context = context;
        this.activity = act;

        getHolder().addCallback(this);

        // Create the GameThread
        thread = new GameThread(this);
        setFocusable(true);

        gameState = GameState.MainMenu;
        
        // Make the various classes in this game
        audio = new Audio(this.context);
        mainMenuCode = new MainMenuCode(this.context, this.activity, this);
        gameCode = new GameCode(this.context, this.activity, this);
    }

    /*
        GameSurface methods
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder){
    	// Game and menu objects need the surface size, so they are built here on first creation
    	// rather than in the constructor.
    	if(initialRun) {
    		initialRun = false;
    		gameCode.surfaceCreated(holder);
            mainMenuCode.surfaceCreated(holder);
            Audio.playSound(Audio.gameload);
            
            // Do the first time logic here
            thread = new GameThread(this);
            thread.setRunning(true);
            thread.start();
    	}
        // Every creation unpauses the loop and resets frame timing, so the first frame after
        // returning does not count the time spent away.
        thread.setPause(false);
        GameThread.Reset();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder){
        Log.d(TAG, "Surface is being destroyed");
        // Pausing keeps the loop alive but idle, so the next surfaceCreated can resume it.
        thread.setPause(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	switch(gameState) {
	    	case InGame:
		    	gameCode.onTouchEvent(event);
		    	break;
		    default: // MainMenu
		    	mainMenuCode.onTouchEvent(event);
		    	break;
    	}
	    
		return true;
    }

    /*
        Game methods
     */
    public void render(Canvas canvas){
        // lockCanvas can return null, in which case nothing is drawn.
        if(canvas != null) {
	        canvas.drawColor(Color.WHITE);
	
	        switch (gameState) {
	            case InGame:
	            	gameCode.render(canvas);
	                break;
	            default: // MainMenu
	                mainMenuCode.render(canvas);
	                break;
	        }
        }
    }

    public void update(){
        // Let the game decide what update method to call
        long lastRealTimeMeasurement = System.currentTimeMillis();
        
        switch (gameState) {
        case InGame:
        	gameCode.update(lastRealTimeMeasurement);
            break;
        default: // MainMenu
        	mainMenuCode.update();
            break;
        }
    }
    
    public void ChangeState(GameState newState) {
    	switch(newState) {
	    	case InGame:
	    		// Reset runs before the state switch, so the first game update and render see
	    		// fresh objects.
	    		gameCode.Reset();
	            gameState = GameState.InGame;
	    		Audio.playSound(Audio.gamestart);
	    		break;
	    	case MainMenu:
	    	default:
	    		mainMenuCode.Reset();
	            gameState = GameState.MainMenu;
	    		// Sounds are stopped first, so the game-end sound is not cut by StopAll.
	    		Audio.StopAll();
	    		Audio.playSound(Audio.gameend);
	    		break;
    	}
    }

    public void onPause() {
        // Clearing running makes GameThread.run leave its loop.
        thread.setRunning(false);
    }

    public void onResume() {
        thread.setRunning(true);
    }
}
