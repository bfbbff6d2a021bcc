package com.lanvoza.bitshift.Game;

import com.lanvoza.bitshift.GameThread;

// Wrapper class used to generate speed deltas based on the system's deltaTime. This has been done
// to assist with smooth game play independent of the device. The floor scroll speed steps up
// with the level and is capped at a maximum.
public class SpeedManager {
    /**
     * The *Current values are rates per unit of GameThread.deltaTime. The *Delta values are
     * per-frame distances, rate × deltaTime.
     */
    private static double speedScrollCurrent,
                          speedScrollDefault,
                          speedScrollMax,
                          speedScrollAccel,
                          speedPlayerCurrent;
    static double speedScrollDelta,
                  speedPlayerDelta,
                  speedPickUp,
                  speedMainMenuCurrent;

    private static final String TAG = SpeedManager.class.getSimpleName();

    public SpeedManager(double speedDelta) {
        // For example, speedDelta 1000 gives accel 0.022, default 0.44, max 0.836 (18 steps),
        // player 5.28 and pickUp 0.26. Player speed does not change with level.
        speedScrollAccel = speedDelta * 0.000022;
        speedScrollDefault = speedDelta * 0.00044;
        speedScrollMax = speedScrollDefault + speedScrollAccel * 18f;
        speedPlayerCurrent = speedScrollDefault * 12f;
        speedPickUp = speedDelta * 0.00026;
        speedMainMenuCurrent = speedPickUp;

        Reset();
    }

    private void SetSpeedScrollDelta() {
        // Cached, so Update must run each frame after deltaTime changes.
        speedScrollDelta = speedScrollCurrent * GameThread.deltaTime;
    }

    private void SetSpeedPlayerDelta() {
        speedPlayerDelta = speedPlayerCurrent * GameThread.deltaTime;
    }

    private void UpdateDelta() {
        SetSpeedScrollDelta();
        SetSpeedPlayerDelta();
    }

    /**
     * Computed on every call rather than cached by Update.
     */
    public static double GetSpeedMainMenuDelta() { return speedMainMenuCurrent * GameThread.deltaTime; }

    public static double GetSpeedPickUp() {
        return speedPickUp * GameThread.deltaTime;
    }

    public void IncreaseSpeed(int speedLevel) {
        IncreaseSpeedScroll(speedLevel);

        // Update any other general speeds here if necessary.
    }

    private void IncreaseSpeedScroll(int speedLevel) {
        // Integer division: 0–9 gives step 0 and 25 gives step 2. The speed stops rising after 18
        // steps.
        int level = speedLevel / 10;
        speedScrollCurrent = speedScrollDefault + speedScrollAccel * level;
        if (speedScrollCurrent > speedScrollMax)
            speedScrollCurrent = speedScrollMax;
    }

    public void Update() {
        UpdateDelta();
    }

    public void Reset() {
        speedScrollCurrent = speedScrollDefault;
        speedScrollDelta = speedScrollDefault;
    }
}
