package com.lanvoza.bitshift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.lanvoza.bitshift.Game.Player;
import com.lanvoza.bitshift.MainMenu.MenuElement;
import com.lanvoza.bitshift.Utilities.TextToBitmap;

/**
 * The first screen and the one after each round: a Play button, a sound button and the player's
 * square, which rolls to the opposite wall on a tap outside the buttons.
 */
public class MainMenuCode {
    private static final String TAG = MainMenuCode.class.getSimpleName();
    private final Context context;
    private final MainActivity activity;
    private final GameSurface gameSurface;

    private static Player player;

    private enum Button {
        None,
        Play,
        Sound
    }
    private static Button pressedButton = Button.None;

    private static Rect playRect, soundRect;
    private static MenuElement playText, soundOnText, soundOffText;
    private static Paint buttonPaint;

    private static final int buttonColour = 0xFFB3E5FC;
    private static final int buttonPressedColour = 0xFFFFD54F;

    public MainMenuCode(Context context, MainActivity activity, GameSurface gameSurface) {
        this.context = context;
        this.activity = activity;
        this.gameSurface = gameSurface;
    }

    /**
     * Builds the square and the buttons from the surface size. The square is made with the same
     * flags as GameCode's, because Player's fields are shared.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        int width = holder.getSurfaceFrame().width();
        int height = holder.getSurfaceFrame().height();

        player = new Player(width, height, true, false, true, true);

        // Buttons are 60% of the width and 10% of the height, well above the square at 66%.
        playRect = ButtonRect(width, height, 0.3);
        soundRect = ButtonRect(width, height, 0.45);

        TextToBitmap t = new TextToBitmap();
        int textWidth = (int)(width * 0.5);
        int textHeight = (int)(height * 0.07);
        playText = new MenuElement(t.drawText2b(context.getString(R.string.play), textWidth, textHeight), 0.5, 0.3, width, height);
        soundOnText = new MenuElement(t.drawText2b(context.getString(R.string.sound_on), textWidth, textHeight), 0.5, 0.45, width, height);
        soundOffText = new MenuElement(t.drawText2b(context.getString(R.string.sound_off), textWidth, textHeight), 0.5, 0.45, width, height);

        buttonPaint = new Paint();
        buttonPaint.setAntiAlias(true);

        Reset();
    }

    private Rect ButtonRect(int width, int height, double centreY) {
        int centreX = width / 2;
        int y = (int)(height * centreY);

        return new Rect(centreX - (int)(width * 0.3), y - (int)(height * 0.05), centreX + (int)(width * 0.3), y + (int)(height * 0.05));
    }

    /**
     * Buttons act when a press that began on them is released on them.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int)event.getX();
        int y = (int)event.getY();

        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if(playRect.contains(x, y)) {
                pressedButton = Button.Play;
                Audio.playSound(Audio.buttonDown);
            }
            else if(soundRect.contains(x, y)) {
                pressedButton = Button.Sound;
                Audio.playSound(Audio.buttonDown);
            }
            else {
                player.PlayerSwitchSides(x);
            }
        }
        else if(event.getAction() == MotionEvent.ACTION_UP) {
            if(pressedButton == Button.Play && playRect.contains(x, y)) {
                Audio.playSound(Audio.buttonUp);
                gameSurface.ChangeState(GameSurface.GameState.InGame);
            }
            else if(pressedButton == Button.Sound && soundRect.contains(x, y)) {
                Audio.SetMute();
                Audio.playSound(Audio.buttonUp);
            }
            pressedButton = Button.None;
        }

        return true;
    }

    public void update() {
        // updateMainMenu reports the frame the square arrives at a wall.
        if(player.updateMainMenu(false)) {
            Audio.playSound(Audio.playerBounce);
        }
    }

    public void render(Canvas canvas) {
        DrawButton(canvas, playRect, pressedButton == Button.Play);
        playText.draw(canvas);

        DrawButton(canvas, soundRect, pressedButton == Button.Sound);
        if(Audio.doPlayAudio) {
            soundOnText.draw(canvas);
        }
        else {
            soundOffText.draw(canvas);
        }

        player.draw(canvas);
    }

    private void DrawButton(Canvas canvas, Rect rect, boolean pressed) {
        buttonPaint.setColor(pressed ? buttonPressedColour : buttonColour);
        canvas.drawRect(rect, buttonPaint);
    }

    /**
     * Puts the menu back as it first shows: the square at rest in the centre, no button held.
     */
    public void Reset() {
        player.Reset();
        pressedButton = Button.None;
    }
}
