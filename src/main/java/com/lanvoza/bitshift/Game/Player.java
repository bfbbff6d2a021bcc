/*
 * Models the player's square: it holds its position, score and level progress, moves x toward a
 * touch target during play or slides it between walls on the main menu, and rebuilds a rotation
 * matrix and outline paths each frame so the square's turn follows its horizontal position.
 * Callers set a target with OnTouch or flip direction with PlayerSwitchSides, then call update or
 * updateMainMenu before draw. Both update methods return true on a frame where the square is
 * clamped at a wall. Size, limits, score, options and paint are static, so every instance shares
 * them and the latest constructor call sets them.
 */
package com.lanvoza.bitshift.Game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.lanvoza.bitshift.Audio;
import com.lanvoza.bitshift.Utilities.ColourManager;
import com.lanvoza.bitshift.Utilities.Utility;

public class Player {

    /**
     * Fraction of the player size used for the inner colour square; a 40 px player gets a 26 px
     * inner square (40 * 0.66 = 26.4, truncated).
     */
    private static final double bitmapColourScale = 0.66;

    public enum MovementState {
        Centre,
        Left,
        Right,
        MovingLeft,
        MovingRight
    }

    private MovementState movementState;
    private Matrix matrix = null, matrixColour = null;
    public static int width, height;
    public int x, y;

    public static int score;
    public static int levelCount = 10;
    private static boolean nextLevel = false;

    public static RectF rectFBounds = null;
    public static Rect rectBounds = null;
    public Bitmap bitmap = null;
    private Bitmap bitmapColour = null;
    private Rect srcRect = null;
    public Rect dstRect = null;
    public Path path = null;
    private Path pathC = null;
    private static Paint paint;

    /**
     * farLeft and farRight clamp gameplay movement, with farRight reduced by width so the right
     * edge stops at 90% of the screen; farRightTrue, used only by main-menu movement, lets the
     * left edge reach 90%.
     */
    private static int backgroundWidth, farLeft, farRight, farRightTrue, backgroundHeight;
    private static boolean playSound = true, useBitmap = false, offsetFloor = false, drawColour = true;

    public static int whichColour = -1;
    private static int defaultColour = -1;

    /**
     * Stops the bounce sound repeating every frame while the square is held against a wall; any
     * move that does not clamp clears it.
     */
    private static boolean wallHit = false;

    private static int targetX = 0;

    private static final String TAG = Player.class.getSimpleName();

    public Player(int maxX, int maxY, boolean doPlaySound, boolean doUseBitmap, boolean doOffsetFloor, boolean doDrawColour) {
        // Side length is 5% of screen height, so maxY 800 gives a 40 px square.
        height = width = (int) (maxY * 0.05);

        backgroundHeight = maxY;

        backgroundWidth = maxX;
        useBitmap = doUseBitmap;
        offsetFloor = doOffsetFloor;
        drawColour = doDrawColour;

        // With maxX 480 and width 40: farLeft 48, farRight 392, farRightTrue 432.
        farLeft = (int) (maxX * 0.1);
        farRight = (int) (maxX * 0.9 - width);
        farRightTrue = (int) (maxX * 0.9);

        defaultColour = ColourManager.TypeToColour(ColourManager.ColourType.Purple);
        whichColour = defaultColour;

        if (useBitmap) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

            bitmapColour = Bitmap.createBitmap((int) (width * bitmapColourScale), (int) (height * bitmapColourScale), Bitmap.Config.RGB_565);

            bitmapColour.eraseColor(defaultColour);
        }

        srcRect = new Rect(0, 0, width, height);

        // Reset needs the sizes and limits set above, and in path mode it also builds the matrix
        // and path so draw works before the first update.
        Reset();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(Color.BLACK);

        playSound = doPlaySound;
    }

    /**
     * doReset clears the flag so the caller sees each level crossing only once.
     */
    public boolean getNextLevel(boolean doReset) {
        boolean temp = nextLevel;
        if (doReset)
            nextLevel = false;

        return temp;
    }

    /**
     * Checks every score value passed through, not just the final one, and levelCount grows inside
     * the loop. From score 8, levelCount 10, adding 3: i = 10 sets nextLevel and raises levelCount
     * to 20, and i = 11 matches nothing, leaving score 11.
     */
    public void increaseScore(int inScore) {
        if (score + inScore >= levelCount) {
            for (int i = score + 1; i <= score + inScore; i++) {
                if (i % levelCount == 0) {
                    nextLevel = true;
                    levelCount += 10;
                }
            }
        }

        score += inScore;
    }

    public int getPosX() {
        return x + width / 2;
    }

    public int getPosY() {
        return y + height / 2;
    }

    public boolean update() {
        boolean wallBounce;

        wallBounce = Move();
        UpdateMatrix();
        UpdatePath();

        return wallBounce;
    }

    public boolean updateMainMenu(boolean doReverseRotation) {
        boolean wallBounce;

        wallBounce = MoveMainMenu();
        UpdateMatrixMainMenu(doReverseRotation);
        UpdatePath();

        return wallBounce;
    }

    private boolean Move() {
        if (targetX < x) {
            // The step is the smaller of the frame speed and the remaining distance, so the square
            // stops on the target instead of overshooting; floor drops fractions, so a step below
            // 1 moves nothing.
            double delta = SpeedManager.speedPlayerDelta < x - targetX ? SpeedManager.speedPlayerDelta : x - targetX;
            x -= Math.floor(delta);
            // Clamping returns before wallHit is cleared, so the sound plays once per wall
            // contact.
            if (x < farLeft) {
                x = farLeft;
                movementState = MovementState.Left;
                if (playSound && !wallHit) {
                    Audio.playSound(Audio.playerBounce);
                    wallHit = true;
                }
                return true;
            }

            wallHit = false;
        }
        else {
            if (targetX > x) {
                double delta = targetX - x < SpeedManager.speedPlayerDelta ? targetX - x : SpeedManager.speedPlayerDelta;
                x += Math.floor(delta);
                if (x > farRight) {
                    x = farRight;
                    movementState = MovementState.Right;
                    if (playSound && !wallHit) {
                        Audio.playSound(Audio.playerBounce);
                        wallHit = true;
                    }
                    return true;
                }

                wallHit = false;
            }
        }

        return false;
    }

    /**
     * Only the two Moving states change x; Centre, Left and Right leave it unchanged. Returns true
     * only on the frame the wall is reached.
     */
    private boolean MoveMainMenu() {
        boolean ret = false;
        switch (movementState) {
            case MovingLeft:
                x -= Math.floor(SpeedManager.GetSpeedMainMenuDelta());
                if (x < farLeft) {
                    x = farLeft;
                    movementState = MovementState.Left;
                    ret = true;
                }
                break;
            case MovingRight:
                x += Math.floor(SpeedManager.GetSpeedMainMenuDelta());
                if (x > farRightTrue) {
                    x = farRightTrue;
                    movementState = MovementState.Right;
                    ret = true;
                }
                break;
        }
        return ret;
    }

    private void UpdateMatrix() {
        float percentage;

        // Maps x over the gameplay range to 0..1, giving one full turn from wall to wall; with
        // farLeft 48, farRight 392 and x 220, 172 / 344 = 0.5, i.e. 180 degrees.
        percentage = (float)(x - farLeft) / (farRight - farLeft);

        matrix = new Matrix();
        matrixColour = new Matrix();

        if (useBitmap) {
            matrix.setScale(width, height);
            matrix.setRotate(percentage * 360, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            matrix.postTranslate(x, y);
            dstRect = new Rect(x, y, x + width, y + height);

            if (drawColour) {
                // Moves the smaller bitmap's centre to the origin, rotates it by the same angle,
                // then places that centre on the player's centre so both squares turn together.
                matrixColour.postTranslate(-bitmapColour.getWidth() / 2, -bitmapColour.getHeight() / 2);
                matrixColour.postRotate(percentage * 360);
                matrixColour.postTranslate(x + bitmap.getWidth() / 2, y + bitmap.getHeight() / 2);
            }
        } else {
            matrix.postRotate(percentage * 360, x + width / 2, y + height / 2);
            dstRect = new Rect(x, y, x + width, y + height);
        }
    }

    private void UpdateMatrixMainMenu(boolean doReverseRotation) {
        float percentage;

        // Main-menu movement can reach farRightTrue, beyond farRight, so percentage can go
        // slightly above 1 here.
        percentage = (float)(x - farLeft) / (farRight - farLeft);

        matrix = new Matrix();
        matrixColour = new Matrix();

        if (useBitmap) {
            matrix.setScale(width, height);
            matrix.setRotate(percentage * 360, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            matrix.postTranslate(x, y);
            dstRect = new Rect(x, y, x + width, y + height);

            if (drawColour) {
                matrixColour.postTranslate(-bitmapColour.getWidth() / 2, -bitmapColour.getHeight() / 2);
                matrixColour.postRotate(percentage * 360);
                matrixColour.postTranslate(x + bitmap.getWidth() / 2, y + bitmap.getHeight() / 2);
            }
        } else {
            // Reversal is applied only in path mode.
            if (doReverseRotation)
                percentage *= -1;

            matrix.postRotate(percentage * 360, x + width / 2, y + height / 2);
            dstRect = new Rect(x, y, x + width, y + height);
        }
    }

    private void UpdatePath() {
        if (!useBitmap) {
            Point playerPos = new Point();
            float offset;
            playerPos.x = getPosX();
            playerPos.y = getPosY();
            // Both outlines use the player centre and the same matrix, and the bounds are taken
            // before any floor shift.
            path = Utility.getRectangle(playerPos, width, height, matrix);
            rectFBounds = new RectF();
            path.computeBounds(rectFBounds, true);
            rectBounds = new Rect((int)rectFBounds.left, (int)rectFBounds.top, (int)rectFBounds.right, (int)rectFBounds.bottom);
            // Gap between the unrotated bottom edge (y + height) and the rotated outline's lowest
            // point; shifting by it keeps the lowest corner on the floor line.
            offset = y + height - rectFBounds.bottom;
            if (offsetFloor)
                path.offset(0, offset);

            pathC = Utility.getRectangle(playerPos, (int) (width * bitmapColourScale), (int) (height * bitmapColourScale), matrix);

            if (offsetFloor)
                pathC.offset(0, offset);
        }
    }

    /**
     * A tap at a wall sends the square toward the other wall; from Centre the tap's side of the
     * screen picks the direction; taps during a Moving state are ignored.
     */
    public void PlayerSwitchSides(int touchX) {
        switch (movementState) {
            case Left:
                movementState = MovementState.MovingRight;
                break;
            case Right:
                movementState = MovementState.MovingLeft;
                break;
            case Centre:
                if (touchX < backgroundWidth / 2)
                    movementState = MovementState.MovingLeft;
                else
                    movementState = MovementState.MovingRight;
                break;
        }
    }

    public void OnTouch(int touchX) {
        // Only sets the goal; Move approaches it on each update.
        targetX = touchX;
    }

    /**
     * Needs a matrix from UpdateMatrix; path mode draws the black outer square, then the inner one
     * in whichColour.
     */
    public void draw(Canvas canvas) {
        if (useBitmap && bitmap == null) {
            Log.d(TAG, "BITMAP == NULL");
        }

        if (matrix != null) {
            if (useBitmap) {
                canvas.drawBitmap(bitmap, matrix, paint);
                if (drawColour)
                    canvas.drawBitmap(bitmapColour, matrixColour, paint);
            } else {
                if (drawColour)
                    paint.setColor(Color.BLACK);

                canvas.drawPath(path, paint);
                if (drawColour) {
                    paint.setColor(whichColour);
                    canvas.drawPath(pathC, paint);
                }
            }
        } else
            Log.d(TAG, "MATRIX == NULL");
    }

    /**
     * Restores position, default colour, score and the first level threshold of 10.
     */
    public void Reset() {
        ResetPosition();
        ResetColour();

        score = 0;
        nextLevel = false;
        levelCount = 10;

        if (!useBitmap) {
            UpdateMatrix();
            UpdatePath();
        }
    }

    /**
     * Centres the square horizontally at 66% of screen height; targetX is matched so Move stays
     * still until the next touch.
     */
    private void ResetPosition() {
        x = (backgroundWidth - width) / 2;
        y = (int) (backgroundHeight * 0.66);

        targetX = x;

        UpdateMatrix();

        movementState = MovementState.Centre;
    }

    /**
     * The bitmap is recoloured in place; path mode picks up whichColour at draw time.
     */
    public void ChangeColour() {
        whichColour = Utility.RandomColour();
        if (bitmapColour != null)
            bitmapColour.eraseColor(whichColour);
    }

    private void ResetColour() {
        whichColour = defaultColour;
        if (bitmapColour != null)
            bitmapColour.eraseColor(whichColour);
    }
}
