/*
 * Runs one round of the game: builds the game objects sized to the surface, turns touches into
 * state changes and player input, advances the simulation each tick and draws the current scene. A
 * round moves through Instructions, Intro, Play and Exit; update dispatches on that state, render
 * picks what to draw from it, and onTouchEvent moves between the first three. surfaceCreated must
 * run before render, update or Reset, because it creates the objects they use. Exit ends with the
 * explosion timer handing control back to GameSurface, and Reset prepares the next round.
 */
package com.lanvoza.bitshift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.lanvoza.bitshift.Achievements.AchievementManager;
import com.lanvoza.bitshift.Game.Background;
import com.lanvoza.bitshift.Game.ExplosionsManager;
import com.lanvoza.bitshift.Game.PickUpManager;
import com.lanvoza.bitshift.Game.PlatformManager;
import com.lanvoza.bitshift.Game.Player;
import com.lanvoza.bitshift.Game.RippleManager;
import com.lanvoza.bitshift.Game.SpeedManager;
import com.lanvoza.bitshift.GooglePlay.GooglePlayLeaderboard;
import com.lanvoza.bitshift.MainMenu.MenuElement;
import com.lanvoza.bitshift.Utilities.TextToBitmap;
import com.lanvoza.bitshift.Utilities.Timer;
import com.lanvoza.bitshift.Utilities.Vector3;

public class GameCode {
    private static final String TAG = GameSurface.class.getSimpleName();
    private final Context context;
    private final MainActivity activity;
    private final GameSurface gameSurface;

    /**
     * Most fields are static, so they are shared by every GameCode instance and survive between
     * rounds.
     */
    private static AchievementManager achievementManager;

    private static Player player;
    private static PlatformManager platformManager;
    private static PickUpManager pickUpManager;
    private static Background background;
    private static ExplosionsManager explosions;
    private static RippleManager rippleManager;
    private static SpeedManager speedManager;
    private static GameState gameState;

    private static Paint iconTouchPaint;
    private static MenuElement iconTouch;

    private static TextPaint textPaint;
    /**
     * Score text anchor, set in surfaceCreated to the horizontal centre and about 30% down the
     * surface.
     */
    private static int positionX = 0, positionY = 0;

    private static Timer explosionTimer;
    private static Timer scoreAlphaTimer;
    /**
     * Current score opacity in the range 0 to 255, raised by render from scoreAlphaTimer until it
     * reaches 255.
     */
    private static int scoreAlpha = 0;

    /**
     * stillpressed follows the latest down or up action, and lastPressed holds its value from the
     * previous touch event, so the Instructions screen reacts only to a press that starts there.
     */
    private static boolean stillpressed = false;
    private static boolean lastPressed = false;
    
    /**
     * Counts Reset calls, so the instructions screen is chosen only on the first Reset after
     * construction.
     */
    private static int showInstructionsCounter = 0;

    private static final boolean useBitmap = false;
    private static final boolean drawColour = true;
    
    private enum GameState {
        Instructions,
        Intro,
        Play,
        Exit
    }

    public GameCode(Context context, MainActivity activity, GameSurface gameSurface) {
        this.context = context;
        this.activity = activity;
        this.gameSurface = gameSurface;
        
        achievementManager = new AchievementManager(this.activity);
        
        showInstructionsCounter = 0;
    }

    public void surfaceCreated(SurfaceHolder holder){
        // Construct the various objects within the game
        speedManager = new SpeedManager(holder.getSurfaceFrame().height());
        background = new Background(holder.getSurfaceFrame().width(), holder.getSurfaceFrame().height());
        
        platformManager = new PlatformManager(holder.getSurfaceFrame().width(), holder.getSurfaceFrame().height(), false, true);
        
        pickUpManager = new PickUpManager(holder.getSurfaceFrame().width(), holder.getSurfaceFrame().height(), false, true);
        player = new Player(holder.getSurfaceFrame().width(), holder.getSurfaceFrame().height(), true, false, true, true);
        
        // Create score text
        TextToBitmap t = new TextToBitmap();
        String text = String.valueOf(100);

        // The paint size is found for the sample text "100" within 55% of the surface width and
        // height, and that one paint is then used for every score drawn.
        textPaint = t.FindSize2b(text, (int)(holder.getSurfaceFrame().width() * 0.55), (int)(holder.getSurfaceFrame().height() * 0.55));
        positionX = (int)(holder.getSurfaceFrame().width() * 0.5);
        positionY = (int)(holder.getSurfaceFrame().height() * 0.3025);
        // The first round fades the score in over 7500 ms, while Reset uses 1000 ms for later
        // rounds.
        scoreAlphaTimer = new Timer(7500, false);
        scoreAlpha = 0;
        textPaint.setAlpha(scoreAlpha);

        explosions = new ExplosionsManager();
        // The ripple starts at the player's initial position and is sized from 1.5 times
        // Player.width.
        rippleManager = new RippleManager(new Point(player.getPosX(), player.getPosY()) , Player.width * 1.5f);
        
        iconTouchPaint = new Paint();
        iconTouchPaint.setAntiAlias(true);
        iconTouchPaint.setFilterBitmap(true);
        iconTouchPaint.setDither(true);
        iconTouchPaint.setColor(Color.BLACK);
        iconTouch = new MenuElement(BitmapFactory.decodeResource(context.getResources(), R.drawable.icontouch), 0.52, 0.74, 0.15, holder.getSurfaceFrame().width(), holder.getSurfaceFrame().height());
        // Set after setColor, which would otherwise overwrite it with black's full alpha, so the
        // touch hint draws at about half opacity.
        iconTouchPaint.setAlpha(128);
        
        // Intro stuff
        Instructions(holder);
        // Instructions(holder) must already have run, because render draws its bitmap and text in
        // this state.
        gameState = GameState.Instructions;
    }
    
    private Rect instructionsBackDstRect;
    private Rect instructionsBackSrcRect;
    private Paint instructionsBackPaint;
    private Bitmap instructionsBackBitmap;
    private MenuElement[] instructions;
    private void Instructions(SurfaceHolder holder) {
        instructionsBackBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.instructions);
        
        int w = instructionsBackBitmap.getWidth();
        int h = instructionsBackBitmap.getHeight();
        instructionsBackSrcRect = new Rect(0, 0, w, h);

        int screenWidth = holder.getSurfaceFrame().width();
        int screenHeight = holder.getSurfaceFrame().height();
        Point center = new Point(screenWidth / 2, screenHeight / 2);
        
        double percentageIncrease = 1.0;
        
        // Each half-extent is 0.8 * 0.4 = 0.32 of the screen size, giving a centred box of 64%
        // width and height; for a width of 1080, the offset is (int)345.6 = 345, so left is 540 -
        // 345 = 195 and right is 885.
        int left = center.x - (int)(screenWidth * 0.8 * percentageIncrease * 0.4);
        int top = center.y - (int)(screenHeight * 0.8 * percentageIncrease * 0.4);
        int right = center.x + (int)(screenWidth * 0.8 * percentageIncrease * 0.4);
        int bottom = center.y + (int)(screenHeight * 0.8 * percentageIncrease * 0.4);

        instructionsBackDstRect = new Rect(left, top, right, bottom);

        instructionsBackPaint = new Paint();
        instructionsBackPaint.setAntiAlias(true);
        instructionsBackPaint.setFilterBitmap(true);
        instructionsBackPaint.setDither(true);
        instructionsBackPaint.setColor(Color.WHITE);
        
        // Instruction text
        instructions = new MenuElement[2];
        // The first text is sized to 22.5% by 12.5% of the surface and the second to 30% by 20%,
        // placed at relative heights 0.445 and 0.775.
        instructions[0]= new MenuElement(new TextToBitmap().drawText2b(context.getString(R.string.instructions1), (int)(holder.getSurfaceFrame().width() * 0.225), (int)(holder.getSurfaceFrame().height() * 0.125)), 0.5, 0.445, holder.getSurfaceFrame().width(), holder.getSurfaceFrame().height());
        instructions[1]= new MenuElement(new TextToBitmap().drawText2b(context.getString(R.string.instructions2), (int)(holder.getSurfaceFrame().width() * 0.3), (int)(holder.getSurfaceFrame().height() * 0.2)), 0.5, 0.775, holder.getSurfaceFrame().width(), holder.getSurfaceFrame().height());
    }

    public boolean onTouchEvent(MotionEvent event) {
    	// In Exit every touch is consumed and ignored, so the explosion plays out uninterrupted.
    	if(gameState == GameState.Exit)
			return true;
    	
    	// Other actions, such as moves, leave stillpressed unchanged.
    	if(event.getAction() == MotionEvent.ACTION_DOWN) stillpressed = true;
		else if(event.getAction() == MotionEvent.ACTION_UP) stillpressed = false;
    	
    	if(gameState == GameState.Instructions && stillpressed == true && lastPressed == false) {
        	gameState = GameState.Intro;
            scoreAlphaTimer.Restart();
            // Because move events leave stillpressed unchanged, a finger still held from this
            // press cannot start Play; only a new ACTION_DOWN does.
            stillpressed = false;	// Wait for a second click on the next screen
		}
    	else if(gameState == GameState.Intro && stillpressed == true) {
    		gameState = GameState.Play;
            // The touch that starts play is also passed to the player as its first input.
            player.OnTouch((int)event.getX());
		}
		else if(gameState == GameState.Play) {
		    // In Play every event, including moves and releases, reaches the player with its x
		    // coordinate.
		    player.OnTouch((int)event.getX());
		}
		
		lastPressed = stillpressed;
		
		return true;
    }
    
    public void render(Canvas canvas){
        background.draw(canvas);
        
        // Score
        if (gameState != GameState.Instructions) {
            // Once alpha reaches 255, the timer is no longer updated; at 50% completion, for
            // example, alpha is (int)(0.5 * 255) = 127.
            if (scoreAlpha < 255) {
                scoreAlphaTimer.Update();
                scoreAlpha = (int)(scoreAlphaTimer.PercentComplete() * 255);
                textPaint.setAlpha(scoreAlpha);
            }
            // The score and pickups are hidden only on the instructions screen.
            canvas.drawText(String.valueOf(Player.score), positionX, positionY, textPaint);
            
            // Squares
            pickUpManager.draw(canvas);
        }

        // Platforms
        platformManager.draw(canvas);
        
        // Instructions, intro, player or explosion
        if (gameState == GameState.Instructions) {
            // Drawn after the platforms, so the instructions panel covers them.
            canvas.drawBitmap(instructionsBackBitmap, instructionsBackSrcRect, instructionsBackDstRect, instructionsBackPaint);
            for (MenuElement i : instructions) {
                i.draw(canvas);
            }
        }
        else if (gameState == GameState.Intro) {
        	rippleManager.update(canvas);
            player.draw(canvas);
            iconTouch.draw(canvas, iconTouchPaint);
        }
        else if (gameState != GameState.Exit) {
            player.draw(canvas);
        }
        else {
            explosions.Render(canvas);
        }
    }
    
    public void update(long startTime){
        // Instructions falls to the default case, so nothing moves until the first tap.
        switch (gameState) {
        case Intro:
        	updateIntro();
            break;
        case Play:
        	updatePlay();
            break;
        case Exit:
        	updateExit();
            break;
        default:
            break;
        }
    }
    
    private void updateIntro() {
    	player.update();
    }
    
    private void updatePlay() {
        // Platform check/update
        int coll = platformManager.CollisionCheck0(player);
        if(coll == 1) player.increaseScore(1);
        if(coll == 2) {
            gameState = GameState.Exit;
            Audio.playSound(Audio.explosion);
            explosions.SetExplosion(new Point(player.x, player.y), Player.whichColour);
            // updateExit relies on this timer, so the Exit state must only ever be entered through
            // this branch.
            explosionTimer = new Timer(1000);
        }

        // Updates
        background.update();
        platformManager.update();
        pickUpManager.update();
        player.update();

        // Pickup check
        Vector3 result = pickUpManager.CollisionCheck(player);
        if (result != null) {
            achievementManager.AddCircleColour((int)result.z);
            achievementManager.CheckMatchingCircleColour((int)result.z);
            player.increaseScore(2);
            coll = 1;
        }

        // Check if level increases and perform action if it does
        if(coll == 1) {
            // On a level-up, speed is raised for the new level count and the background is reset;
            // otherwise the ordinary score sound plays.
            if(player.getNextLevel(true)) {
        		Audio.playSound(Audio.speedincrease);
        		speedManager.IncreaseSpeed(Player.levelCount);
                background.Reset();
            }
            else {
        		Audio.playSound(Audio.buttonUp);
            }
        }
        
        // Update speedmanager
        speedManager.Update();
    }
    
    private void updateExit() {
        // During Exit only the explosions and pickups keep updating; the player and platforms stay
        // frozen.
        explosions.Update(gameSurface.getHolder().getSurfaceFrame(), 0.0f);
        pickUpManager.updateExit();
        
        // When the timer finishes, achievements and the leaderboard receive the final score before
        // control returns to the menu.
        if(explosionTimer.Update()) {
        	achievementManager.UpdateExitAchievements(Player.score);
        	GooglePlayLeaderboard.submitScore(activity, Player.score);
        	gameSurface.ChangeState(GameSurface.GameState.MainMenu);
        }
    }

    public void Reset() {
    	player.Reset();
    	platformManager.Reset();
    	pickUpManager.Reset();
    	background.Reset();
    	explosions.Reset();
    	rippleManager.Reset();
    	speedManager.Reset();
    	// The first Reset raises the counter to 1 and shows instructions; every later Reset goes
    	// straight to Intro.
    	showInstructionsCounter++;
    	if(showInstructionsCounter > 1) {
    		gameState = GameState.Intro;
    	}
    	else {
	    	gameState = GameState.Instructions;
    	}
        achievementManager.ResetAchievements();
        
        // Replaces the first round's 7500 ms fade, so later rounds show the score sooner.
        scoreAlphaTimer = new Timer(1000, false);
        scoreAlpha = 0;
        textPaint.setAlpha(scoreAlpha);
    }
}
