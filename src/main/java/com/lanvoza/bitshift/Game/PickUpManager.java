/*
 * Runs six collectable discs that scroll down with the background, bounce sideways between the
 * play-area edges, fade in as they spawn and respawn above the slot before them once they pass the
 * bottom. All state is static, so the constructor, which ends with Reset, sets up what every
 * instance shares, and a bitmap or path mode fixed there decides how pickups are positioned, drawn
 * and tested. Each update moves the rects, rebuilds matrices or paths from them, recycles
 * off-screen slots and advances explosions. CollisionCheck collects the first active pickup the
 * player overlaps, starts an explosion and returns the pickup's centre and colour index.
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
import android.graphics.Region;

import com.lanvoza.bitshift.Audio;
import com.lanvoza.bitshift.Utilities.ColourManager;
import com.lanvoza.bitshift.Utilities.Timer;
import com.lanvoza.bitshift.Utilities.Utility;
import com.lanvoza.bitshift.Utilities.Vector2;
import com.lanvoza.bitshift.Utilities.Vector3;

public class PickUpManager
        {
            private final static String TAG = PickUpManager.class.getSimpleName();
            /**
             * Number of pickup slots in the ring; every loop walks all six, and InitPickUps treats
             * slot 5 as the slot before slot 0.
             */
            private final static int pickupReset = 6;
            /**
             * After Reset no slot is null; a collected pickup stays in its slot, inactive, until
             * LoopPickUps rebuilds it.
             */
            private static PickUp[] pickUp;
            private static int pickupIndex = 0;
            /**
             * Left edges of the two spawn lanes; InitPickUps places each new pickup at one of
             * them.
             */
            private static int[] x;
            private static Paint paint;
            private static Boolean useBitmap = false;
            private static Bitmap bitmap = null;
            /**
             * Five pre-scaled coloured discs that DrawBitmap indexes by a pickup's colourIndex, so
             * colour indices must stay below five in bitmap mode.
             */
            private static Bitmap[] bitmapC = null;
            /**
             * Size of the coloured inner disc relative to the black one, used both to scale
             * bitmapC and to shrink the inner path radius.
             */
            private final static float bitmapColourScale = 0.66f;
            /**
             * When false, only the black discs are drawn, with no coloured centre.
             */
            private static boolean drawColour = true;
            private static int explosionIndex = 0;
            private static final int explosionReset = 3;
            /**
             * Ring of explosion slots; CollisionCheck writes at explosionIndex and wraps it, so a
             * fourth hit replaces the oldest of the three.
             */
            private static ExplosionManager[] explosion;
            /**
             * Particle settings handed to every ExplosionManager that CollisionCheck creates.
             */
            private static final int noParticles = 88;
            private static final int particleLifeSpan = 18;
            private static final int particleSize = 8;
            private static final int particleSpeed = 6;
            private static final boolean particleShrink = true;
            
            /**
             * Pickup side length in pixels; width is set equal to it, so each pickup rect is
             * square and its disc round.
             */
            private static int height;
            private static int width;
            private static int spaceBetweenPickUpsSize;// used in InitPickUps
            private static int backgroundHeight;
            private static int farLeft;
            private static int farRight;
            private static int farRightTrue;
            
            /**
             * Every field assigned here is static, so building a new manager replaces the state of
             * any earlier one.
             */
            public PickUpManager (int screenWidth, int screenBackgroundHeight, boolean isUseBitmap, boolean isDrawColour)
            {
                //init these variables
                height = (int)(screenBackgroundHeight * 0.05);
                width = height; // same value
                backgroundHeight =  screenBackgroundHeight;
                useBitmap = isUseBitmap;
                drawColour = isDrawColour;
                
                farLeft = (int) (screenWidth *0.1);
                farRight = (int) (screenWidth *0.9 - width);
                farRightTrue = (int) (screenWidth *0.9);// right edge of the play area
                
                x = new int[2];
                // Example with screenWidth 1000 and screenBackgroundHeight 1600: height and width
                // 80, farLeft 100, farRightTrue 900, lanes at 180 and 740, or 140 and 700 after
                // the bitmap shift below.
                x[0] = farLeft + width;
                // The right lane's right edge sits one pickup width inside farRightTrue.
                x[1] = (int) (screenWidth *0.9 - width * 2);
                
                // shift both start positions left by half a pickup for bitmap pickups
                if (useBitmap)
                {
                x[0] =  x[0] - width/2;
                x[1] =  x[1] - width/2;
                }

                if (useBitmap)
                {
                    // Full-size black disc; UpdateBitmapMatrix positions it and the pixel test in
                    // CollisionCheckBitmap reads it, relying on its size matching dstRect.
                    Bitmap b = BuildBitmap (Color.BLACK);
                    bitmap = Bitmap.createBitmap (b,
                                                  0,
                                                  0,
                                                  b.getWidth(),
                                                  b.getHeight(),
                                                  new Matrix(),
                                                  false);
                    
                    // build scale matrix for use on bitmapC creation
                    Matrix matrixScale = new Matrix();
                    matrixScale.setScale (bitmapColourScale, bitmapColourScale);
                    
                    bitmapC = new Bitmap[5];
                    
                    for (int i = 0, len = bitmapC.length; i < len; i++)
                    {
                        // One coloured disc per colour index 0 to 4, shrunk by bitmapColourScale
                        // so it fits inside the black disc.
                        b = BuildBitmap (ColourManager.IndexToColour(i));
                        bitmapC[i] = Bitmap.createBitmap (b,
                                                          0,
                                                          0,
                                                          b.getWidth(),
                                                          b.getHeight(),
                                                          matrixScale,
                                                          false);
                    }

                }

                // Vertical gap InitPickUps leaves between consecutive slots, six pickup heights
                // (480 with height 80).
                spaceBetweenPickUpsSize = height * 6;

                // InitPickUps, run by Reset below, reads paint, x, spaceBetweenPickUpsSize and
                // the bitmaps, so all of them must be set before Reset.
                paint = new Paint();
                paint.setAntiAlias (true);
                paint.setFilterBitmap(true);
                paint.setDither(true);
                paint.setColor (Color.BLACK);
                
                // keep at end of Init
                Reset();
            }
            
            /**
             * Draws a disc of diameter width in a width × height ARGB bitmap. strokePaint keeps
             * Paint's default FILL style, so the disc is filled and the stroke width has no
             * effect. Pixels outside the disc stay transparent, which the pixel test in
             * convertFromScreenPosToBitmapPos relies on.
             */
            private Bitmap BuildBitmap (int colour)
            {
                Point p = new Point();
                p.x = width / 2;
                p.y = height / 2;

                Path path = new Path();
                path.setFillType (Path.FillType.EVEN_ODD);
                // Centre (width/2, height/2) and radius width/2, so with width equal to height the
                // circle touches all four bitmap edges.
                path.addCircle (p.x, p.y, p.x, Path.Direction.CW);
                path.close();

                Paint paint = new Paint (Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
                paint.setStyle (Paint.Style.FILL);
                paint.setColor (Color.TRANSPARENT);

                Paint strokePaint = new Paint (Paint.ANTI_ALIAS_FLAG);
                strokePaint.setStrokeWidth(2);
                strokePaint.setColor (colour);
                strokePaint.setAntiAlias (true);

                Bitmap bitmap = Bitmap.createBitmap (width, height, Bitmap.Config.ARGB_8888);
                Canvas tempCanvas = new Canvas (bitmap);
                
                tempCanvas.drawPaint (paint);
                tempCanvas.save();
                tempCanvas.translate (0, 0);
                tempCanvas.drawPath (path, strokePaint);
                tempCanvas.restore();

                return bitmap;
            }
            
            /**
             * Order matters: rects move first, then matrices or paths are rebuilt from the moved
             * rects so drawing and path collisions use this frame's position, then slots past the
             * bottom are rebuilt with their own matrices or paths, then explosions advance.
             */
            public void update()
            {
                UpdateAlpha();
                UpdateY();
                UpdateX();
                
                if (useBitmap)
                    UpdateBitmapMatrices();
                else
                    UpdatePaths();
                
                LoopPickUps();
                UpdateExplosion();
            }
            
            /**
             * Advances only the explosions; pickups stay where they are.
             */
            public void updateExit()
            {
                // update explosion for exit
                UpdateExplosion();
            }
            
            /**
             * Fades each new pickup in: while alpha is below 255 its timer is ticked and alpha
             * becomes the timer's fraction of 255, so 0.5 gives 127. The path is rebuilt too, and
             * its radius follows the same timer, so in path mode the disc grows as it fades in;
             * once alpha reaches 255 the timer is no longer ticked.
             */
            private void UpdateAlpha()
            {
                final int alphaMax = 255;
                double a;

                for (int i = 0; i < pickupReset; i++)
                {
                    if (pickUp[i].isActive)
                    {
                        if (pickUp[i].colourAlpha < alphaMax)
                        {
                            pickUp[i].colourAlphaTimer.Update();
                            a = pickUp[i].colourAlphaTimer.PercentComplete(); // Returns percentage between 0 and 1.
                            pickUp[i].colourAlpha = (int) (a * alphaMax);

                            if (useBitmap)
                            {
                                UpdateBitmapMatrix (i);
                            }
                            else
                            {
                                UpdatePath(i);
                            }
                        }
                    }
                }
            }
            /**
             * Scrolls every slot, active or not, by the scroll delta, so collected pickups keep
             * falling until LoopPickUps rebuilds them. The int cast drops any fractional part of
             * each step.
             */
            private void UpdateY()
            {
                for (int i = 0; i < pickupReset; i++)
                {
                    pickUp[i].dstRect.top = (int)(pickUp[i].dstRect.top + SpeedManager.speedScrollDelta);
                    pickUp[i].dstRect.bottom = (int)(pickUp[i].dstRect.bottom + SpeedManager.speedScrollDelta);
                }
            }
            
            /**
             * Moves every slot, active or not, sideways at the pickup speed and bounces it inside
             * farLeft to farRightTrue: on reaching an edge the rect is clamped back to it, the
             * direction flips and the bounce sound plays. Example with width 80 and farRightTrue
             * 900: a right edge of 905 becomes left 820, right 900, moving left.
             */
            private void UpdateX()
            {
                double xPickupSpeed = SpeedManager.GetSpeedPickUp();
                for (int i = 0; i < pickupReset; i++)
                {
                    switch (pickUp[i].movementState)
                        {
                        case MovingLeft:
                            pickUp[i].dstRect.left = (int) (pickUp[i].dstRect.left - (xPickupSpeed));
                            pickUp[i].dstRect.right = (int) (pickUp[i].dstRect.right - (xPickupSpeed));
                            if (pickUp[i].dstRect.left <= farLeft)
                            {
                                pickUp[i].dstRect.left = farLeft;
                                pickUp[i].dstRect.right = farLeft + width;
                                pickUp[i].movementState = PickUp.MovementState.MovingRight;

                                Audio.playSound (Audio.playerBounce);
                            }
                            break;
                        case MovingRight:
                            pickUp[i].dstRect.left = (int) (pickUp[i].dstRect.left + (xPickupSpeed));
                            pickUp[i].dstRect.right = (int) (pickUp[i].dstRect.right + (xPickupSpeed));
                            if (pickUp[i].dstRect.right >= farRightTrue)
                            {
                                pickUp[i].dstRect.left = farRightTrue - width;
                                pickUp[i].dstRect.right = farRightTrue;
                                pickUp[i].movementState = PickUp.MovementState.MovingLeft;
                                Audio.playSound (Audio.playerBounce);
                            }
                            break;
                        }
                }
            }
            
            private void UpdateBitmapMatrices()
            {
                for (int i = 0; i < pickupReset; i++)
                {
                    if (pickUp[i].isActive)
                    {
                        UpdateBitmapMatrix (i);
                    }
                }
            }
            
            /**
             * The black bitmap's top-left corner goes to dstRect's top-left (a rotation of 0
             * leaves only the translation), so the disc covers dstRect, the rect that collisions
             * test. matrixC centres the smaller coloured bitmap on dstRect's centre. Reads
             * bitmapC[0], so bitmapC must already exist.
             */
            private void UpdateBitmapMatrix (int pickupIndex)
            {
                Matrix matrix = new Matrix();
                matrix.setRotate (0, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                matrix.postTranslate (pickUp[pickupIndex].dstRect.left, pickUp[pickupIndex].dstRect.top);
                pickUp[pickupIndex].matrix = matrix;
 
                Matrix matrixC = new Matrix();
                // Moves the coloured bitmap's centre to the origin first, so the final translate
                // lands that centre on dstRect's centre.
                matrixC.postTranslate (-bitmapC[0].getWidth() / 2, -bitmapC[0].getHeight() / 2);
                matrixC.postRotate (0);
                matrixC.postTranslate (pickUp[pickupIndex].dstRect.centerX(), pickUp[pickupIndex].dstRect.centerY());
                pickUp[pickupIndex].matrixC = matrixC;
            }
            
            private void UpdatePaths()
            {
                for (int i = 0; i < pickupReset; i++)
                {
                    if (pickUp[i].isActive)
                    {
                        UpdatePath(i);
                    }
                }
            }
            
            /**
             * Rebuilds the black circle and the coloured inner circle around dstRect's centre,
             * with radius scaled by the fade timer. With width 80 and the timer at 0.5, radius is
             * 20 and the inner radius (int)(20 * 0.66) is 13; at 1.0 the radius is 40. rectFBounds
             * is recomputed from the new path, so CollisionCheckPath's rect test grows with the
             * circle.
             */
            private void UpdatePath (int pickupIndex)
            {
                Point centre = new Point();
                centre.x = pickUp[pickupIndex].dstRect.centerX();
                centre.y = pickUp[pickupIndex].dstRect.centerY();
                
                pickUp[pickupIndex].radiusPercent = pickUp[pickupIndex].colourAlphaTimer.PercentComplete();
                int radius = (int)((width / 2) * pickUp[pickupIndex].radiusPercent);

                pickUp[pickupIndex].path = Utility.GetCircle (centre, radius);
                pickUp[pickupIndex].rectFBounds = new RectF();
                pickUp[pickupIndex].path.computeBounds (pickUp[pickupIndex].rectFBounds, true);

                // coloured inner circle
                pickUp[pickupIndex].pathC = Utility.GetCircle (centre, (int)(radius * bitmapColourScale));
                
                // Dereferences matrix, so InitPickUps must assign it before the first UpdatePath
                // call for a slot; a 0 degree rotation leaves its mapping unchanged.
                pickUp[pickupIndex].matrix.postRotate (0, pickUp[pickupIndex].dstRect.centerX() + (width / 2), pickUp[pickupIndex].dstRect.centerY() + (height / 2));// centre it up
            }

            /**
             * The null checks cover an array or slot not yet created; only explosions still alive
             * receive the scroll delta.
             */
            private void UpdateExplosion()
            {
                if (explosion != null)
                {
                    for (int i = 0; i < explosionReset; i++)
                    {
                        if (explosion[i] != null)
                        {
                            if (explosion[i].isAlive())
                            {
                                explosion[i].update ((float) SpeedManager.speedScrollDelta);
                            }
                        }
                    }
                }
            }
            
            /**
             * A slot whose top edge is below backgroundHeight is fully off the bottom, so it is
             * rebuilt above the slot before it.
             */
            private void LoopPickUps()
            {
                for (int i = 0; i < pickupReset; i++)
                {
                    if (pickUp[i].dstRect.top > backgroundHeight)
                    {
                        InitPickUps (i);
                    }
                }
            }
            
            /**
             * Rebuilds one slot above its predecessor in the ring, in a random lane, direction and
             * colour, fully transparent and active. Example with height 80 and spacing 480: during
             * Reset slot 0 sees a null slot 5 and starts at -320, and slots 1 to 5 follow at -800
             * down to -2720; later a recycled slot 0 goes 480 above slot 5's current top, so the
             * spacing stays even.
             */
            private void InitPickUps (int pickupIndexToCreate)
            {
                int previousPickupIndex = pickupIndexToCreate - 1;
                if (previousPickupIndex < 0)
                    previousPickupIndex = (pickupReset - 1);
                int pickupY = 0 - height - spaceBetweenPickUpsSize / 2;
                
                // Null only for slot 0 during Reset, which starts from a fresh array.
                if (pickUp[previousPickupIndex] != null)
                {
                    pickupY = pickUp[previousPickupIndex].dstRect.top - spaceBetweenPickUpsSize;
                }
                
                // The random draw picks lane x[0] or x[1] for the new rect.
                if (Utility.rndInt (0, 10) < 5)
                {
                    pickUp[pickupIndexToCreate] = new PickUp();
                    pickUp[pickupIndexToCreate].dstRect = new Rect (x[0], pickupY, x[0] + width, pickupY + width);
                }
                else
                {
                    pickUp[pickupIndexToCreate] = new PickUp();
                    pickUp[pickupIndexToCreate].dstRect = new Rect (x[1], pickupY, x[1] + width, pickupY + width);
                    
                }
                pickUp[pickupIndexToCreate].colourIndex = ColourManager.ColourIndexRandom();
                // Fade timer; UpdateAlpha ticks it and UpdatePath scales the radius by its
                // progress.
                pickUp[pickupIndexToCreate].colourAlphaTimer = new Timer (500, false);
                pickUp[pickupIndexToCreate].colourAlpha = 0;
                paint.setAlpha (pickUp[pickupIndexToCreate].colourAlpha);
                
                if (useBitmap)
                {
                    UpdateBitmapMatrix (pickupIndexToCreate);
                }
                else
                {
                    pickUp[pickupIndexToCreate].colour = Color.WHITE;
                    float f;
                    // In path mode dstRect.left was set straight from x[0] or x[1] above, so an
                    // exact match identifies lane 0: 90 degrees there, 270 in lane 1.
                    if (pickUp[pickupIndexToCreate].dstRect.left == x[0])
                    {
                        f = 0.25f;
                    }
                    else
                    {
                        f = 0.75f;
                    }
                    Matrix matrix = new Matrix();
                    matrix.postRotate (360 * f, pickUp[pickupIndexToCreate].dstRect.centerX(), pickUp[pickupIndexToCreate].dstRect.centerY()); // rotate a quarter or three quarters turn around the centre
                    pickUp[pickupIndexToCreate].matrix = matrix;
                    // Runs after matrix is assigned, which UpdatePath requires.
                    UpdatePath (pickupIndexToCreate);
                }
                
                // Random starting direction, read by UpdateX's switch.
                if (Utility.rndInt (0, 10) < 5)
                {
                    pickUp[pickupIndexToCreate].movementState = PickUp.MovementState.MovingLeft;
                }
                else
                {
                    pickUp[pickupIndexToCreate].movementState = PickUp.MovementState.MovingRight;
                }
                
                pickUp[pickupIndexToCreate].colourIndex = ColourManager.ColourIndexRandom();
                
                // Activated last, once every field that UpdateX, UpdatePath and the draw methods
                // read has been set.
                pickUp[pickupIndexToCreate].isActive = true;
            }
            
            /**
             * Tests active pickups in slot order and stops at the first hit, so at most one pickup
             * is collected per call. Returns null with no hit, else the pickup's centre in x and y
             * and its colourIndex in z. Relies on Reset having created the explosion array.
             */
            public Vector3 CollisionCheck (Player player)
            {
                Vector3 newPosition = null;
                
                for (int i = 0; i < pickupReset; i++)
                {
                    if (pickUp[i].isActive)
                    {
                        if (useBitmap)
                        {
                            newPosition = CollisionCheckBitmap (pickUp[i], player.dstRect, player.bitmap);
                        }
                        else
                        {
                            newPosition = CollisionCheckPath (pickUp[i], player);
                        }
                        if (newPosition != null)
                        {
                            // setup explosion
                            explosion[explosionIndex] = new ExplosionManager (noParticles,
                                                                              (int) newPosition.x,
                                                                              (int) newPosition.y,
                                                                              ExplosionParticle.Shape.Circle,
                                                                              ColourManager.IndexToColour (pickUp[i].colourIndex),
                                                                              particleLifeSpan,
                                                                              particleSize,
                                                                              particleSpeed,
                                                                              particleShrink);
                            
                            explosionIndex++;
                            if (explosionIndex >= explosionReset)
                            {
                                explosionIndex = 0;
                            }

                            return newPosition;
                        }
                    }
                }
                return newPosition;
            }
            
            /**
             * Rect test first, then an exact test on regions built from both paths. Each
             * Region.setPath clips its path to that path's bounding rect, so each region is just
             * the filled shape. quickReject skips the work when the regions cannot meet; op with
             * INTERSECT replaces the local pickupPathRegion by the overlap and returns true only
             * when that overlap is non-empty.
             */
            private Vector3 CollisionCheckPath (PickUp pickup, Player player)
            {
                // check that the bounding boxes intersect at all
                Rect rectPickup = new Rect ((int) pickup.rectFBounds.left, (int) pickup.rectFBounds.top, (int) pickup.rectFBounds.right, (int) pickup.rectFBounds.bottom);
                
                if (Rect.intersects (rectPickup, Player.rectBounds))
                {
                    // check for path collision
                    Region playerRegion = new Region ( (int) Player.rectFBounds.left,
                                                       (int) Player.rectFBounds.top,
                                                       (int) Player.rectFBounds.right,
                                                       (int) Player.rectFBounds.bottom);
                    
                    Region playerPathRegion = new Region();
                    playerPathRegion.setPath (player.path, playerRegion);

                    RectF rectPickupPath = new RectF();
                    pickup.path.computeBounds (rectPickupPath, true);
                    
                    Region pickupRegion = new Region ( (int) rectPickupPath.left,
                                                       (int) rectPickupPath.top,
                                                       (int) rectPickupPath.right,
                                                       (int) rectPickupPath.bottom);

                    Region pickupPathRegion = new Region();
                    pickupPathRegion.setPath (pickup.path, pickupRegion);

                    if (!pickupPathRegion.quickReject (playerPathRegion))
                    {
                        if (pickupPathRegion.op (playerPathRegion, Region.Op.INTERSECT))
                        {
                            Vector3 newPosition = new Vector3 (rectPickup.centerX(), rectPickup.centerY(), pickup.colourIndex);

                            Audio.playSound (Audio.pickupcollected);
                            // Inactive pickups are skipped by drawing and collision tests but keep
                            // moving until LoopPickUps rebuilds them.
                            pickup.isActive = false;
                            return newPosition;
                        }
                    }
                }
                return null;
            }
            
            /**
             * Rect overlap first, then the per-pixel test over the overlap, using the shared black
             * bitmap for the pickup.
             */
            private Vector3 CollisionCheckBitmap (PickUp pickup, Rect playerRect, Bitmap playerBitmap)
            {
                if (pickup.isActive)
                {
                    if (Rect.intersects (pickup.dstRect, playerRect))
                    {
                        Rect boxXY = findCollisionBoxXYValues (playerRect, pickup.dstRect);
                        // CONVERT FROM SCREEN POSITIONS TO BITMAP POSITIONS
                        boolean collision = convertFromScreenPosToBitmapPos (boxXY, playerRect, pickup.dstRect, playerBitmap, bitmap);
                        if (collision)
                        {
                            Vector3 newPosition = new Vector3 (pickup.dstRect.centerX(), pickup.dstRect.centerY(), pickup.colourIndex);
                            Audio.playSound (Audio.pickupcollected);
                            pickup.isActive = false;
                            
                            return newPosition;
                        }
                    }
                }

                return null;
            }
            
            
            /**
             * Builds the overlap from which rect lies further left and up: it starts at the other
             * rect's near edge and ends at this one's far edge. Example: pickup 100 to 180 and
             * player 150 to 230 in x have centres 140 and 190, so left is 150, right 180 and the
             * overlap is 30 wide. On equal centres the pickup counts as the lower-right rect.
             */
            private Rect findCollisionBoxXYValues (Rect playerRect, Rect pickUprect)
            {
                Rect collisionBoundingBoxXYRect = new Rect();
                if (pickUprect.centerX() < playerRect.centerX())
                {
                    collisionBoundingBoxXYRect.left = playerRect.left;
                }
                else
                {
                    collisionBoundingBoxXYRect.left = pickUprect.left;
                }
                if (pickUprect.centerY() < playerRect.centerY())
                {
                    collisionBoundingBoxXYRect.top = playerRect.top;
                }
                else
                {
                    collisionBoundingBoxXYRect.top = pickUprect.top;
                }
                if (pickUprect.centerX() < playerRect.centerX())
                {
                    collisionBoundingBoxXYRect.right = pickUprect.right;
                }
                else
                {
                    collisionBoundingBoxXYRect.right = playerRect.right;
                }
                if (pickUprect.centerY() < playerRect.centerY())
                {
                    collisionBoundingBoxXYRect.bottom = pickUprect.bottom;
                }
                else
                {
                    collisionBoundingBoxXYRect.bottom = playerRect.bottom;
                }

                return collisionBoundingBoxXYRect;
            }
            
            /**
             * Maps the overlap into each bitmap's own pixels. The rect further left or up meets
             * the overlap at its far edge, the other at its near edge. An overlap 30 wide with the
             * pickup on the left and an 80 px bitmap tests pickup columns 50 to 79 against player
             * columns 0 to 29. Assumes each bitmap is the same size as its rect. Returns true at
             * the first pixel that is opaque in both; only a pixel exactly equal to
             * Color.TRANSPARENT counts as empty.
             */
            private boolean convertFromScreenPosToBitmapPos (Rect collisionBoundingBoxXYRect, Rect playerRect, Rect pickUpRect, Bitmap playerBitmap, Bitmap pickupBitmap)
            {
                Vector2 collisionwh = new Vector2();
                Vector2 pickupXY = new Vector2();
                Vector2 playerXY = new Vector2();
                
                collisionwh.x = collisionBoundingBoxXYRect.right - collisionBoundingBoxXYRect.left;
                collisionwh.y = collisionBoundingBoxXYRect.bottom - collisionBoundingBoxXYRect.top;
                
                if (pickUpRect.centerX() < playerRect.centerX())
                {
                    pickupXY.x = pickupBitmap.getWidth() - collisionwh.x;
                    playerXY.x = 0;
                }
                else
                {
                    playerXY.x = playerBitmap.getWidth() - collisionwh.x;
                    pickupXY.x = 0;
                }
                if (pickUpRect.centerY() < playerRect.centerY())
                {
                    pickupXY.y = pickupBitmap.getHeight() - collisionwh.y;
                    playerXY.y = 0;
                }
                else
                {
                    playerXY.y = playerBitmap.getHeight() - collisionwh.y;
                    pickupXY.y = 0;
                }
                
                // Scans column by column and stops at the first pixel opaque in both; with a
                // zero-sized overlap the loops never run and false is returned.
                for (int x = 0; x < collisionwh.x; x++)
                {
                    for (int y = 0; y < collisionwh.y; y++)
                    {
                        if (playerBitmap.getPixel ( (int) (playerXY.x + x), (int) (playerXY.y + y)) != Color.TRANSPARENT)
                        {
                            if (pickupBitmap.getPixel ( (int) (pickupXY.x + x), (int) (pickupXY.y + y)) != Color.TRANSPARENT)
                            {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
            
            /**
             * Uses the mode chosen at construction; explosions are drawn last, over the pickups.
             */
            public void draw (Canvas canvas)
            {
                if (useBitmap)
                    DrawBitmap (canvas);
                else
                    DrawPath (canvas);
                
                DrawExplosion (canvas);
            }
            
            /**
             * With drawColour false the paint's colour is never changed here and keeps the black
             * set in the constructor, so only the black circles appear.
             */
            private void DrawPath (Canvas canvas)
            {
                for (int i = 0; i < pickupReset; i++)
                {
                    if (pickUp[i].isActive)
                    {
                        if (drawColour)
                        {
                            paint.setColor (Color.BLACK);
                        }
                        // setColor also replaces the alpha, so the fade alpha is applied after it,
                        // here and again for the coloured circle.
                        paint.setAlpha (pickUp[i].colourAlpha);
                        canvas.drawPath (pickUp[i].path, paint);
                        
                        if (drawColour)
                        {
                            paint.setColor (ColourManager.IndexToColour (pickUp[i].colourIndex));
                            paint.setAlpha (pickUp[i].colourAlpha);
                            canvas.drawPath (pickUp[i].pathC, paint);
                        }
                    }
                }
            }
            
            private void DrawBitmap (Canvas canvas)
            {
                for (int i = 0; i < pickupReset; i++)
                {
                    if (pickUp[i].isActive)
                    {
                        // One alpha for both bitmaps, so the coloured disc fades in with the black
                        // one.
                        paint.setAlpha (pickUp[i].colourAlpha);
                        canvas.drawBitmap (bitmap, pickUp[i].matrix, paint);
                        
                        if (drawColour)
                        {
                            canvas.drawBitmap (bitmapC[pickUp[i].colourIndex], pickUp[i].matrixC, paint);
                        }
                    }
                }
            }
            
            private void DrawExplosion (Canvas canvas)
            {
                if (explosion != null)
                {
                    for (int i = 0; i < explosionReset; i++)
                    {
                        if (explosion[i] != null)
                        {
                            if (explosion[i].isAlive())
                            {
                                explosion[i].draw(canvas);
                            }
                        }
                    }
                }
            }
            
            /**
             * Rebuilds all six pickups from scratch in slot order, which InitPickUps needs because
             * it places each slot relative to the one before, then fills the three explosion slots
             * with default-constructed managers and restarts the explosion ring at slot 0.
             */
            public void Reset()
            {
                pickUp = new PickUp[pickupReset];
                pickupIndex = 0;
                
                for (int i = 0; i < pickupReset; i++)
                {
                    InitPickUps (i);
                }
                
                explosion = new ExplosionManager[explosionReset];
                explosionIndex = 0;
                for (int i = 0; i < explosionReset; i++)
                {
                    explosion[i] = new ExplosionManager();
                }
            }
            
        }
