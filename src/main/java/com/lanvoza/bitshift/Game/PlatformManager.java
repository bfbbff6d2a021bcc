/*
 * Scrolls a ring of six horizontal platforms down the screen and tests them against the player;
 * each platform is split into a left and a right part with a gap between them. update() moves
 * every platform's rectangles by the shared scroll delta and rebuilds either bitmap matrices or
 * Paths, depending on the useBitmap mode. It then respawns any platform that has left the bottom,
 * placing it above its predecessor in the array. The collision methods compare the player's
 * rectangle with each part and confirm a hit by pixel tests on the player's bitmap or by Region
 * intersection of Paths; they also recolour a platform once it passes the player. All state is
 * static, so every instance shares one set of platforms and a new instance rebuilds it.
 */
package com.lanvoza.bitshift.Game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.lanvoza.bitshift.Utilities.ColourManager;
import com.lanvoza.bitshift.Utilities.ColourManager.ColourType;
import com.lanvoza.bitshift.Utilities.Vector2;
import com.lanvoza.bitshift.Utilities.Vector3;

import java.util.Random;

public class PlatformManager
{
    private static final String TAG = PlatformManager.class.getSimpleName();

    /**
     * 1x1 bitmap stretched over each part as its base layer in bitmap mode.
     */
    private static Bitmap   bitmap = null;
    /**
     * paint draws the parts; paintHighlight draws the half-transparent full-span highlight behind
     * them.
     */
    private static Paint paint, paintHighlight;

    /**
     * 1x1 colour swatches: index 0 white, 1 yellow, 2 orange.
     */
    private static Bitmap[] bitmapC = null;
    private static int colourIndex = 1;

    /**
     * Ring of platformReset platforms; each is spawned above the one before it in the array,
     * wrapping from the first back to the last.
     */
    private static Platform[] platform;


    /**
     * Chooses between 1x1 bitmaps with matrices and pixel tests, or Paths with Region tests, for
     * updating, collision and drawing alike; it is set per constructor and shared by all
     * instances.
     */
    private static Boolean useBitmap            = true;
    /**
     * When false, the coloured inset strip on each part is not drawn.
     */
    private static boolean drawColour           = true;

    /**
     * x[0] is the left edge of every platform.
     */
    private static int x[], y;
    private static int width;
    private static int height;
    private static int spaceBetweenPlatformsSize;
    private static int backgroundHeight;
    private static int backgroundWidth;
    private static int platformIndex            = 0;
    /**
     * Number of platforms, and also the multiplier from platform height to the spacing between
     * platforms.
     */
    private static final int platformReset      = 6;

    /**
     * Last colour handed out by NextColour; it is static, so it persists across Reset and across
     * instances.
     */
    private static ColourType colourTypePassed  = ColourType.Orange;

    private static int hasHit                   = 0; // 1 if Player has passed a platform, 2 if Player has hit one

    /**
     * Sizes platforms from the background at 80% of its width and 5% of its height. For a
     * 1000x2000 background each platform is 800x100, x[0] is 100, and platform tops are 600 apart.
     * The constructor ends with Reset(), so the platforms exist before the first update or draw.
     */
    public PlatformManager(int backgroundWidth, int backgroundHeight, boolean useBitmap, boolean drawColour)
    {
        width = (int)(0.80 * backgroundWidth);
        height = (int)(0.05 * backgroundHeight); // 5%
        PlatformManager.backgroundHeight = backgroundHeight;
        PlatformManager.backgroundWidth = backgroundWidth;
        PlatformManager.useBitmap = useBitmap;
        PlatformManager.drawColour = drawColour;

        x = new int[]{
            (int) (0.10 * backgroundWidth), (int) (0.90 * backgroundWidth - width) };
        y = 0 - height; // y is set to begin just out of sight

        if(useBitmap == true)
        {
            // The 1x1 bitmaps are stretched by matrices at draw time, so only their colour
            // matters.
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);

            // Index order white, yellow, orange must match the switch in DrawBitmap.
            bitmapC = new Bitmap[3];

            bitmapC[0] = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
            bitmapC[0].eraseColor(Color.WHITE);

            bitmapC[1] = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
            bitmapC[1].eraseColor(ColourManager.TypeToColour(ColourType.Yellow));

            bitmapC[2] = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
            bitmapC[2].eraseColor(ColourManager.TypeToColour(ColourType.Orange));

            colourIndex = 1;
        }

        // Six platform heights; with a 5% height the gap between platform tops is 30% of the
        // screen.
        spaceBetweenPlatformsSize = height * platformReset;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(Color.BLACK);

        paintHighlight = new Paint();
        paintHighlight.setAntiAlias(true);
        paintHighlight.setFilterBitmap(true);
        paintHighlight.setDither(true);
        paintHighlight.setColor(Color.WHITE);
        // Half alpha for the full-span highlight drawn behind each platform.
        paintHighlight.setAlpha(128);

        Reset();
    }

    /**
     * Order matters: rectangles move first so the matrices or Paths rebuilt next match the new
     * positions. Recycling comes last so InitPlatforms builds fresh drawing data for any platform
     * it replaces.
     */
    public void update()
    {
        UpdateY();

        if(useBitmap == true)
        {
            UpdateBitmapMatrices();
        }
        else
        {
            UpdatePaths();
        }

        LoopPlatforms();
    }

    /**
     * Adds SpeedManager.speedScrollDelta to the top and bottom of all three rectangles of each
     * platform, keeping heights unchanged; a positive delta moves them down the screen.
     */
    private void UpdateY()
    {
        // iterates through the array of platforms
        for (int i=0; i < platformReset; ++i)
        {
            int rectLength = platform[i].dstRect.length;

            for(int r = 0; r < rectLength; ++r)
            {
                platform[i].dstRect[r].top += SpeedManager.speedScrollDelta;
                platform[i].dstRect[r].bottom += SpeedManager.speedScrollDelta;
            }
        }
    }

    private void UpdateBitmapMatrices()
    {
        for (int i=0; i < platformReset; ++i)
        {
            UpdateBitmapMatrix(i);
        }
    }

    /**
     * Rebuilds two matrices per rectangle on each call. matrix[m] stretches the 1x1 bitmap to
     * width[m] by height at the rectangle's top-left, and matrixC[m] places a smaller coloured
     * strip inside it. The arrays are created lazily on first use for a platform.
     */
    private void UpdateBitmapMatrix(int i)
    {
        if (platform[i].matrix == null)
        {
            platform[i].matrix = new Matrix[3];
            platform[i].matrixC = new Matrix[3];
        }

        int matrixLength = platform[i].matrix.length;

        for (int m = 0; m < matrixLength; ++m)
        {
            Matrix matrix = new Matrix();

            matrix.setScale(platform[i].width[m], height);
            matrix.postTranslate(platform[i].dstRect[m].left, platform[i].dstRect[m].top);

            platform[i].matrix[m] = matrix;

            // The strip is inset by a quarter of the height at the top and bottom and loses one
            // border of width; with height 100 the border is 25 and the strip is 50 tall, starting
            // 25 below the top.
            float border = height * 0.25f;

            matrix = new Matrix();

            float borderWidth = platform[i].width[m] - border;
            // Clamping stops a negative scale, which would mirror the bitmap, when a part is
            // narrower than the border.
            if(borderWidth < 0) borderWidth = 0;

            matrix.setScale(borderWidth, height - (border * 2.0f));

            // The right part shifts its strip right by one border while the others keep their left
            // edge, so on both parts the uncoloured margin faces the gap.
            if(m == 2)
            {
                matrix.postTranslate(platform[i].dstRect[m].left + border, platform[i].dstRect[m].top + border);
            }
            else
            {
                matrix.postTranslate(platform[i].dstRect[m].left, platform[i].dstRect[m].top + border);
            }

            platform[i].matrixC[m] = matrix;
        }
    }

    private void UpdatePaths()
    {
        for (int i = 0; i < platformReset; ++i)
        {
            UpdatePath(i);
        }
    }

    /**
     * Rebuilds an outline Path for each rectangle plus an inner Path inset by a fifth of the
     * height on all four sides; with height 100 the inner rectangle is 20 in from every edge and
     * 60 tall.
     */
    private void UpdatePath(int i)
    {
        if (platform[i].path == null)
        {
            platform[i].path = new Path[3];
            platform[i].pathC = new Path[3];
        }

        int pathLength = platform[i].path.length;

        for (int p = 0; p < pathLength; ++p)
        {
            Path path = new Path();

            path.addRect(platform[i].dstRect[p].left, platform[i].dstRect[p].top, platform[i].dstRect[p].right, platform[i].dstRect[p].bottom, Path.Direction.CCW);

            platform[i].path[p] = path;

            float border = height * 0.20f;

            path = new Path();
            path.addRect((platform[i].dstRect[p].left + border), platform[i].dstRect[p].top + border, (platform[i].dstRect[p].right - border), (platform[i].dstRect[p].bottom - border), Path.Direction.CCW);

            platform[i].pathC[p] = path;
        }
    }

    /**
     * A platform is recycled once the top of its full-span rectangle is below the background
     * height, that is, fully off the bottom.
     */
    private void LoopPlatforms()
    {
        int i;

        for (i = 0; i < platformReset; ++i)
        {
            if (platform[i].dstRect[0].top > backgroundHeight)
            {
                InitPlatforms(i);
            }
        }
    }

    /**
     * Builds platform i one spacing above the top of platform i-1, wrapping 0 to the last index.
     * When that neighbour is null, which happens only while Reset fills a fresh array, it goes
     * just above the screen instead. This keeps the ring stacked in index order.
     */
    private void InitPlatforms(int i)
    {
        // platform width
        int w = PlatformManager.width;

        int lastI = i - 1;
        if (lastI < 0)
            lastI = platformReset - 1;

        int posY = 0 - height;

        if(platform[lastI] != null)
        {
            posY = platform[lastI].dstRect[0].top - spaceBetweenPlatformsSize;
        }

        platform[i] = new Platform();

        // The gap is a quarter of the width; the other three quarters are split between the two
        // parts by a random ratio.
        int left = 0,
        pLeft = (int) (w * 0.25f), // 25% gap

        // width shared by the two parts
        pWidth = w - pLeft;

        double rand = new Random().nextFloat();
        // Clamping the ratio to [0.2, 0.8] keeps either part from shrinking below a fifth of the
        // shared width.
        if(rand < 0.2f)
        {
            rand = 0.2f;
        }
        else if(rand > 0.8f)
        {
            rand = 0.8f;
        }

        double rand2 = 1.0f - rand;

        // The compound assignment truncates back to int. Example: w 800 gives pLeft 200 and a
        // shared 600, and a ratio of 0.5 gives parts of 300 and 300.
        pWidth *= rand;
        double x2Width = (w - pLeft) * rand2;

        // width[m] is the horizontal scale applied to the 1x1 bitmap for rectangle m.
        platform[i].width = new int[]{w, (int) pWidth, (int) x2Width};

        platform[i].dstRect = new Rect[3];
        // Rectangle 0 spans the whole platform, gap included; it drives the broad overlap check,
        // the pass check, the highlight and the recycling test.
        platform[i].dstRect[0] = new Rect(x[0], posY, x[0] + w, posY + height);

        platform[i].dstRect[1] = new Rect(x[0], posY, x[0] + (int) pWidth, posY + height);

        // right part is aligned to the right edge of the platform
        left = x[0] + w;
        // With the example above, the left part covers x[0] to x[0]+300 and the right part covers
        // x[0]+500 to x[0]+800, leaving the 200 gap between them. Other ratios move the gap but
        // keep it about a quarter wide.
        platform[i].dstRect[2] = new Rect(left - (int) x2Width, posY, left, posY + height);

        // Drawing data is built here so a platform recycled during update can be drawn in the same
        // frame.
        if(useBitmap == true)
        {
            UpdateBitmapMatrix(i);
        }
        else
        {
            // Only path mode sets a starting colour here.
            platform[i].colour = Color.WHITE;
            platform[i].colourType = ColourType.White;

            // All three entries share one identity Matrix.
            Matrix[] matrices = new Matrix[3];

            Matrix matrix = new Matrix();

            matrices[0] = matrix;
            matrices[1] = matrix;
            matrices[2] = matrix;

            platform[i].matrix = matrices;

            UpdatePath(i);
        }
    }

    /**
     * Checks platforms for collision and returns the hit state
     *
     * @param player
     * @return 0 if nothing happened, 1 if Player passed a platform, 2 if Player hit a platform
     */
    public int CollisionCheck0(Player player)
    {
        // Picks the check that matches the mode, since Paths are built only in path mode.
        int col = 0;
        if(useBitmap == true)
        {
            col = CollisionCheckBitmap(player);
        }
        else
        {
            col = CollisionCheckPath(player);
        }

        return col;
    }

    /**
     * Alternates the shared colourTypePassed between Orange and Yellow and gives it to platform i,
     * so successive passed platforms alternate colours. As it starts at Orange, the first passed
     * platform turns Yellow; Reset does not restore it.
     */
    private void NextColour(int i)
    {
        if(colourTypePassed == ColourType.Orange)
        {
            colourTypePassed = ColourType.Yellow;
        }
        else
        {
            colourTypePassed = ColourType.Orange;
        }

        platform[i].colourType = colourTypePassed;
        platform[i].colour = ColourManager.TypeToColour(platform[i].colourType);
    }

    /**
     * Returns 2 as soon as a part's overlap with the player contains a non-transparent player
     * pixel, otherwise 1 if any overlapping platform was passed in this call, else 0. hasHit is
     * cleared first so a result never carries over between calls.
     */
    private int CollisionCheckBitmap(Player player)
    {
        int pRight = 1;

        hasHit = 0;

        for (int i = 0; i < platformReset; i++)
        {
            // checks if any parts of platform Rects intersect player Rect
            if (Rect.intersects(platform[i].dstRect[0], player.dstRect))
            {
                // Has platform passed player
                if(platform[i].hasCollided == false && platform[i].dstRect[0].centerY() >= player.dstRect.centerY())
                {
                    // The flag makes this platform report a pass only once. Screen y grows
                    // downward, so the condition holds once the platform's centre reaches the
                    // player's centre.
                    platform[i].hasCollided = true;

                    NextColour(i);

                    hasHit = 1;
                }

                // check if player Rect and the left part Rect intersect,
                // if not then check if player Rect and the right part Rect are over-lapping
                if(Rect.intersects(platform[i].dstRect[1], player.dstRect))
                {
                    pRight = 1;
                }
                else if(Rect.intersects(platform[i].dstRect[2], player.dstRect))
                {
                    pRight = 2;
                }
                else
                {
                    // player hasn't collided with a Rect (or pWidth)
                    pRight = 0;
                }

                // When both parts overlap the player, only the left one is pixel-tested.
                if(pRight != 0)
                {
                    // The box is in screen coordinates; the pixel test maps it onto the player's
                    // bitmap.
                    Rect result = findCollisionBoxXYValues(player.dstRect, platform[i].dstRect[pRight]);

                    if (convertFromScreenPosToBitmapPos(result, player.dstRect, platform[i].dstRect[pRight], player.bitmap) == true)
                    {
                        hasHit = 2;
                        // A hit ends the scan, so passes on later platforms in this call are not
                        // recorded.
                        break;
                    }
                }

            }
        } // for i

        return hasHit;
    }

    /**
     * Uses the same pass and part selection as the bitmap check, but confirms a hit geometrically.
     * The player's Path becomes a Region, built once per call and reused for every platform, and
     * each part's Path becomes a Region that is intersected with it.
     */
    private int CollisionCheckPath(Player player)
    {
        int pRight = 0;

        hasHit = 0;

        Region region1 = null;

        for (int i = 0; i < platformReset; i++)
        {
            // checks if any parts of platform Rects intersect player Rect
            if (Rect.intersects(platform[i].dstRect[0], player.dstRect))
            {
                // Has platform passed player
                if(platform[i].hasCollided == false && platform[i].dstRect[0].centerY() >= player.dstRect.centerY())
                {
                    platform[i].hasCollided = true;
                    hasHit = 1;
                    NextColour(i);
                }

                if(Rect.intersects(platform[i].dstRect[1], player.dstRect))
                {
                    pRight = 1;
                }
                else if(Rect.intersects(platform[i].dstRect[2], player.dstRect))
                {
                    pRight = 2;
                }
                else
                {
                    // player hasn't collided with a Path (or pWidth)
                    pRight = 0;
                }

                // The part choice only gates the test; parts 1 and 2 are then both tested below.
                if(pRight != 0)
                {
                    // does paths intersect with player Path Create Region for player
                    if(region1 == null)
                    {
                        // The player's Region is clipped to the static Player.rectFBounds, so any
                        // of the player's Path outside it is dropped.
                        Region playerMaxBounds = new Region((int)Player.rectFBounds.left, (int)Player.rectFBounds.top, (int)Player.rectFBounds.right, (int)Player.rectFBounds.bottom);
                        region1 = new Region();
                        region1.setPath(player.path, playerMaxBounds);
                    }

                    int pathLength = platform[i].path.length;
                    for(int p = 1; p < pathLength; ++p) // the parts: path 0 spans the gap too
                    {
                        RectF bounds = new RectF();
                        // get Path Bounds
                        platform[i].path[p].computeBounds(bounds, true);
                        // create square Region to Path Bounds
                        Region region2 = new Region((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom);
                        Region pathRegion = new Region();

                        // clip region to Path
                        pathRegion.setPath(platform[i].path[p], region2);

                        // quickReject returns true if the regions cannot intersect
                        boolean collision1 = !pathRegion.quickReject(region1);
                        if(collision1)
                        {
                            // set Region to intersecting of Paths
                            collision1 = pathRegion.op(region1, Region.Op.INTERSECT);
                        }

                        // op with INTERSECT returns whether the result is non-empty. It overwrites
                        // only pathRegion, which is rebuilt for each part, so region1 stays intact
                        // for later platforms.
                        if(collision1 == true)
                        {
                            hasHit = 2;
                            return hasHit;
                        }
                    } // for p pathLength
                }

            }
        } // for i collision check

        return hasHit;
    }

    /**
     * Returns the hit platform's centre, with its colour as z, or null when no platform is hit.
     * Platforms are filtered by the player's half of the screen.
     */
    public Vector3 CollisionCheckPath0(Player player)
    {
        // pRight 0 means the player's x is past the middle of the background; 1 means the player
        // is on the left half or exactly at the middle.
        int pRight = 0;
        if(player.getPosX() > backgroundWidth/2)
        {
            pRight = 0;
        }
        else
        {
            pRight = 1;
        }

        Region region1 = null;

        for (int i = 0; i < platformReset; i++)
        {
            // On the left half a platform qualifies if its full rectangle starts at x[0]; on the
            // right half it qualifies if its right edge is past the middle.
            boolean isRight = false;
            if(pRight != 0 && platform[i].dstRect[0].left == x[0])
            {
                isRight = true;
            }
            else if(pRight == 0 && platform[i].dstRect[0].right > backgroundWidth / 2)
            {
                isRight = true;
            }

            if (isRight == true)
            {
                // checks if any parts of platform Rects intersect player Rect
                if (Rect.intersects(platform[i].dstRect[0], Player.rectBounds))
                {
                    // does paths intersect with player Path Create Region for player
                    if (region1 == null)
                    {
                        Region playerMaxBounds = new Region((int) Player.rectFBounds.left, (int) Player.rectFBounds.top, (int) Player.rectFBounds.right, (int) Player.rectFBounds.bottom);
                        region1 = new Region();
                        region1.setPath(player.path, playerMaxBounds);
                    }

                    int pathLength = platform[i].path.length;
                    for (int p = 1; p < pathLength; ++p) // the parts: path 0 spans the gap too
                    {
                        RectF bounds = new RectF();
                        // get Path Bounds
                        platform[i].path[p].computeBounds(bounds, true);
                        // create square Region to Path Bounds
                        Region region2 = new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
                        Region pathRegion = new Region();

                        // clip region to Path
                        pathRegion.setPath(platform[i].path[p], region2);

                        // quickReject returns true if the regions cannot intersect
                        boolean collision1 = !pathRegion.quickReject(region1);
                        if (collision1)
                        {
                            // set Region to intersecting of Paths
                            collision1 = pathRegion.op(region1, Region.Op.INTERSECT);
                        }

                        if (collision1 == true)
                        {
                            // z carries the platform's colour int; the method returns at the first
                            // overlapping part in array order.
                            return new Vector3(platform[i].dstRect[0].centerX(), platform[i].dstRect[0].centerY(), platform[i].colour);
                        }
                    } // for p pathLength
                }

            }
        } // for i collision check

        return null;
    }

    /**
     * Bitmap-mode counterpart of CollisionCheckPath0 with the same half-screen filter. Each part
     * that overlaps the player's dstRect gets the pixel test, and the method returns the first hit
     * platform's centre and colour, or null, changing no pass state.
     */
    public Vector3 CollisionCheckBitmap0(Player player)
    {
        int pRight = 0;
        if(player.getPosX() > backgroundWidth/2)
        {
            pRight = 0;
        }
        else
        {
            pRight = 1;
        }

        for (int i = 0; i < platformReset; i++)
        {
            boolean isRight = false;
            if(pRight != 0 && platform[i].dstRect[0].left == x[0])
            {
                isRight = true;
            }
            else if(pRight == 0 && platform[i].dstRect[0].right > backgroundWidth / 2)
            {
                isRight = true;
            }

            // the parts: rect 0 spans the gap too
            for (int p = 1; p < platform[i].dstRect.length; ++p)
            {
                // The filter is checked inside the part loop, so excluded platforms still iterate
                // but are never tested.
                if (isRight == true && Rect.intersects(platform[i].dstRect[p], player.dstRect))
                {
                    Rect result = findCollisionBoxXYValues(player.dstRect, platform[i].dstRect[p]);

                    if (convertFromScreenPosToBitmapPos(result, player.dstRect, platform[i].dstRect[p], player.bitmap) == true)
                    {
                        return new Vector3(platform[i].dstRect[0].centerX(), platform[i].dstRect[0].centerY(), platform[i].colour);
                    }
                }
            }
        } // for i collision check

        return null;
    }

    /**
     * findCollisionBoxXYValues
     *
     * Finds the top-left x,y and the width,length of a alignment rect aligned
     * to player
     *
     * @param playerDstRect
     * @param enemyDstRect
     * @return output Rect
     */
    private Rect findCollisionBoxXYValues(Rect playerDstRect, Rect enemyDstRect)
    {
        Rect collisionDstRect = new Rect();

        if (enemyDstRect.centerX() < playerDstRect.centerX())
        {
            collisionDstRect.left = playerDstRect.left;
        }
        else
        {
            collisionDstRect.left = Math.max(enemyDstRect.left, playerDstRect.left); // a part can span the player
        }

        if (enemyDstRect.centerY() < playerDstRect.centerY())
        {
            collisionDstRect.top = playerDstRect.top;
        }
        else
        {
            collisionDstRect.top = enemyDstRect.top;
        }

        if (enemyDstRect.centerX() < playerDstRect.centerX())
        {
            collisionDstRect.right = Math.min(enemyDstRect.right, playerDstRect.right);
        }
        else
        {
            collisionDstRect.right = playerDstRect.right;
        }

        if (enemyDstRect.centerY() < playerDstRect.centerY())
        {
            collisionDstRect.bottom = enemyDstRect.bottom;
        }
        else
        {
            collisionDstRect.bottom = playerDstRect.bottom;
        }

        return collisionDstRect;
    }

    /**
     * convertFromScreenPosToBitmapPos
     *
     * Finds if any pixels of bitmap inside the overlap area are not 0 (transparent).
     *
     * @param normolaziedDstRect
     * @param playerScreenPos
     * @param enemyDstRect
     * @param bitmap
     * @return bool 
     */
    private boolean convertFromScreenPosToBitmapPos(Rect normolaziedDstRect, Rect playerScreenPos, Rect enemyDstRect, Bitmap bitmap)
    {
        Vector2 whd = new Vector2();
        Vector2 xy = new Vector2();

        whd.x = (normolaziedDstRect.right - normolaziedDstRect.left);
        whd.y = (normolaziedDstRect.bottom - normolaziedDstRect.top);
        // The loops scan whd.x columns and whd.y rows from the anchor. In the 20 by 20 example whd
        // is 19 by 19 and x starts at 0; with a 50-pixel-tall bitmap y starts at 31, so rows 31 to
        // 49 are scanned.
        whd.x -= 1.0f;
        whd.y -= 1.0f;

        if (enemyDstRect.centerX() < playerScreenPos.centerX())
        {
            xy.x = 0;
        }
        else
        {
            xy.x = bitmap.getWidth() - whd.x;
        }

        if (enemyDstRect.centerY() < playerScreenPos.centerY())
        {
            xy.y = 0;
        }
        else
        {
            xy.y = bitmap.getHeight() - whd.y;
        }

        System.out.println("willyPosXY.x: " + xy.x );

        for (int i = 0; i < whd.x; ++i)
        {
            for (int r = 0; r < whd.y; ++r)
            {
                // Any pixel other than fully transparent zero counts as a hit, including partly
                // transparent ones.
                if(bitmap.getPixel((int) (xy.x + i), (int) (xy.y + r)) != Color.TRANSPARENT)
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Two-bitmap variant with the same box size. It anchors bitmap1 at its corner facing the other
     * rectangle and bitmap2 at its corner facing back. It returns true when any sampled pixel of
     * bitmap1 inside the box is not transparent.
     */
    public boolean convertFromScreenPosToBitmapPos0(Rect normolaziedDstRect, Rect wPos, Rect enemyDstRect, Bitmap bitmap1, Bitmap bitmap2)
    {
        Vector2 whd = new Vector2();
        Vector2 willyPosXY = new Vector2();
        Vector2 enemyPosXY = new Vector2();

        whd.x = (normolaziedDstRect.right - normolaziedDstRect.left);
        whd.y = (normolaziedDstRect.bottom - normolaziedDstRect.top);
        whd.x -= 1.0f;
        whd.y -= 1.0f;

        if (enemyDstRect.centerX() < wPos.centerX())
        {
            enemyPosXY.x = bitmap2.getWidth() - whd.x;
            willyPosXY.x = 0;
        }
        else
        {
            willyPosXY.x = bitmap1.getWidth() - whd.x;
            enemyPosXY.x = 0;
        }

        if (enemyDstRect.centerY() < wPos.centerY())
        {
            enemyPosXY.y = bitmap2.getHeight() - whd.y;
            willyPosXY.y = 0;
        }
        else
        {
            willyPosXY.y = bitmap1.getHeight() - whd.y;
            enemyPosXY.y = 0;
        }

        for (int i = 0; i < whd.x; ++i)
        {
            for (int r = 0; r < whd.y; ++r)
            {
                if (bitmap1.getPixel((int) (willyPosXY.x + i), (int) (willyPosXY.y + r)) != Color.TRANSPARENT)
                {

                    return true;
                }
            }
        }

        return false;
    }

    public void draw(Canvas canvas)
    {
        if(useBitmap == true)
        {
            DrawBitmap(canvas);
        }
        else
        {
            DrawPath(canvas);
        }
    }

    /**
     * For each platform, paints the full-span Path as a half-transparent highlight in the platform
     * colour. Each part is then filled black, and its inset Path is filled in the platform colour
     * when drawColour is set.
     */
    private void DrawPath(Canvas canvas)
    {
        Path path = null;

        for (int i = 0; i < platformReset; ++i)
        {
            int pathLength = platform[i].path.length;
            for(int m = 0; m < pathLength; ++m)
            {
                path = platform[i].path[m];

                if(m == 0)
                {
                    paintHighlight.setColor(platform[i].colour);

                    // setColor replaces the alpha too, so the half transparency must be reapplied
                    // after it.
                    paintHighlight.setAlpha(128);
                    canvas.drawPath(path, paintHighlight);
                }
                else
                {
                    // Reset to black each time, because the previous part left paint in the
                    // platform colour.
                    paint.setColor(Color.BLACK);
                    canvas.drawPath(path, paint);

                    if(drawColour)
                    {
                        paint.setColor(platform[i].colour);
                        canvas.drawPath(platform[i].pathC[m], paint);
                    }
                }
            }
        }
    }

    /**
     * Uses the same layering as DrawPath with stretched 1x1 bitmaps: the colour swatch over the
     * full span at half alpha, then the plain bitmap over each part and the swatch on its inset
     * strip. The switch maps colourType to the swatch index from the constructor: Yellow 1, Orange
     * 2, anything else white 0.
     */
    private void DrawBitmap(Canvas canvas)
    {
        for(int i = 0; i < platformReset; ++i)
        {
            int iC = 0;

            switch (platform[i].colourType)
            {
                case Yellow:
                    iC = 1;
                    break;
                case Orange:
                    iC = 2;
                    break;
                default: iC = 0;
                    break;
            }

            int bitmapLength = platform[i].matrix.length;
            for(int m = 0; m < bitmapLength; ++m)
            {
                if(m == 0)
                {
                    canvas.drawBitmap(bitmapC[iC], platform[i].matrix[m], paintHighlight);
                }
                else
                {

                    canvas.drawBitmap(bitmap, platform[i].matrix[m], paint);

                    if(drawColour)
                    {
                        canvas.drawBitmap(bitmapC[iC], platform[i].matrixC[m], paint);
                    }
                }
            }
        }
    }

    /**
     * Replaces all platforms. Because the new array is empty, platform 0 starts just above the
     * screen and each next one a spacing higher. With height 100 and spacing 600 the tops are
     * -100, -700, -1300 and so on, up to -3100 for the sixth.
     */
    public void Reset()
    {
        platform = new Platform[platformReset];
        platformIndex = 0;

        for(int i = 0; i < platformReset; ++i)
        {
            InitPlatforms(i);
        }
    }
}
