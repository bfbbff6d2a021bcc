package com.lanvoza.bitshift;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part of a run under Robolectric, and nothing of the game: a screen for GameSurface's
 * holder, the display's frame clock, the touches, the sign-in screen's answer and the sound loads.
 */
public class Host {
    public static final long FRAME_MS = 16;

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final Screen screen;
    private boolean loopWaiting = false;
    private long lastFrameNanos = System.nanoTime();

    /**
     * Launches MainActivity, answers its sign-in screen with account (null cancels it) and creates
     * the game's surface, which starts the game loop.
     */
    public Host(String account) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        if (signIn != null) {
            controller.pause();
            Intent answer = account != null ? new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account) : null;
            shadowOf(activity).receiveResult(signIn.intent, account != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
            controller.resume();
        }

        screen = ((Surface) Shadow.extract(activity.gameSurface)).screen;
        createSurface();
    }

    public void createSurface() {
        for (SurfaceHolder.Callback callback : screen.getCallbacks())
            callback.surfaceCreated(screen);
    }

    public void destroySurface() {
        awaitLoop();
        for (SurfaceHolder.Callback callback : screen.getCallbacks())
            callback.surfaceDestroyed(screen);
        // The frame the loop waits for is let through; a paused loop asks for no more.
        releaseLoop();
    }

    /**
     * True once the game loop waits in lockCanvas for the next frame; the screen then holds the
     * last frame drawn. False if it asks for none within a second (paused).
     */
    private boolean awaitLoop() {
        if (!loopWaiting) {
            try {
                loopWaiting = screen.waiting.tryAcquire(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return loopWaiting;
    }

    private void releaseLoop() {
        if (loopWaiting) {
            loopWaiting = false;
            screen.go.release();
        }
    }

    /**
     * One display frame: the clock advances by FRAME_MS, paced to real time, and the loop draws.
     * Returns false when the loop asked for no frame.
     */
    public boolean frame() throws InterruptedException {
        if (!awaitLoop())
            return false;

        ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS);
        long wait = lastFrameNanos + FRAME_MS * 1000000 - System.nanoTime();
        if (wait > 0)
            Thread.sleep(wait / 1000000);
        lastFrameNanos = System.nanoTime();
        releaseLoop();

        return true;
    }

    /**
     * Runs frames until the pixel at (x, y), in fractions of the screen, has colour; false if it
     * has not after maxFrames.
     */
    public boolean runUntil(double x, double y, int colour, int maxFrames) throws InterruptedException {
        for (int i = 0; i < maxFrames && pixel(x, y) != colour; i++)
            frame();
        return pixel(x, y) == colour;
    }

    /**
     * A press and a release at (x, y), delivered to the view on the main thread while the loop
     * waits for its frame.
     */
    public void tap(float x, float y) {
        awaitLoop();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            activity.gameSurface.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * The last frame drawn.
     */
    public Bitmap capture() {
        awaitLoop();
        return screen.bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public int pixel(double x, double y) {
        awaitLoop();
        return screen.bitmap.getPixel((int) (x * screen.bitmap.getWidth()), (int) (y * screen.bitmap.getHeight()));
    }

    /**
     * Ends the game loop, as leaving the app for good does.
     */
    public void stop() {
        activity.gameSurface.onPause();
        awaitLoop();
        releaseLoop();
    }

    /**
     * The display behind GameSurface's holder, 1080x1920 unless the width and height properties
     * say otherwise. lockCanvas waits for the host's next frame.
     */
    public static class Screen extends ShadowSurfaceView.FakeSurfaceHolder {
        final Bitmap bitmap = Bitmap.createBitmap(Integer.getInteger("width", 1080), Integer.getInteger("height", 1920), Bitmap.Config.ARGB_8888);
        final Semaphore waiting = new Semaphore(0);
        final Semaphore go = new Semaphore(0);

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        @Override
        public Canvas lockCanvas() {
            waiting.release();
            go.acquireUninterruptibly();
            return new Canvas(bitmap);
        }
    }

    @Implements(SurfaceView.class)
    public static class Surface extends ShadowSurfaceView {
        final Screen screen = new Screen();

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return screen;
        }
    }

    /**
     * Reports each sound loaded on the main thread, as a device does; Robolectric's own SoundPool
     * never does. The last SoundPool made is kept for the tests.
     */
    @Implements(SoundPool.class)
    public static class Sounds extends ShadowSoundPool {
        public static Sounds last;

        @Implementation
        @Override
        protected int load(Context context, int resId, int priority) {
            last = this;
            int soundId = super.load(context, resId, priority);
            new Handler(Looper.getMainLooper()).post(() -> notifyResourceLoaded(resId, true));
            return soundId;
        }
    }
}
