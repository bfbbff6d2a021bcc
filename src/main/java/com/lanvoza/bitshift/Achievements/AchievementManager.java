/*
 * Tracks the circle colours collected during a game and reports them, with the score and a
 * games-played count, to Google Play achievements through GooglePlayAchievements. The constructor
 * calls ResetAchievements, which loads the achievement data and zeroes both circle counters.
 * During play, AddCircleColour and CheckMatchingCircleColour fill the per-colour arrays. At game
 * end, UpdateExitAchievements reads those arrays without clearing them. Each check is skipped
 * unless achievementsAvailableLocally() is true, and each achievement is skipped once
 * hasAchievementLocally reports it, so only ResetAchievements starts a fresh tally.
 */
package com.lanvoza.bitshift.Achievements;

import android.util.Log;

import com.lanvoza.bitshift.GooglePlay.GooglePlayAchievements;
import com.lanvoza.bitshift.MainActivity;
import com.lanvoza.bitshift.R;

public class AchievementManager {

    private static final String TAG = AchievementManager.class.getSimpleName();

    /**
     * Gives getString access to the achievement ID resources and is passed to every
     * GooglePlayAchievements call.
     */
    MainActivity activity;

    /**
     * Set true here and after every increment sent to Google Play; this class never reads it.
     */
    boolean doReset = true;
    /**
     * Circles collected this game per colour, matching the achievement IDs below: 0 red, 1 orange,
     * 2 green, 3 blue, 4 purple.
     */
    int[] circlesCollected = new int[5];
    /**
     * Length of the current same-colour run per colour; once an entry reaches circleMatchMax,
     * CheckMatchingCircleColour no longer clears it.
     */
    int[] matchingCirclesCollected = new int[5];
    /**
     * Colour index of the previously collected circle; it starts at 0, so red is treated as the
     * previous colour before any circle is collected.
     */
    int lastColourIndex = 0;
    /**
     * Run length that unlocks the in-sequence achievement, and the point after which a run is kept
     * when the colour changes.
     */
    int circleMatchMax = 10;

    public AchievementManager(MainActivity activity){

        this.activity = activity;
        doReset = true;
        ResetAchievements();

    }

    /**
     * Called at game end: it checks score thresholds first, then sends the per-colour increments,
     * then unlocks run achievements, then counts the game.
     */
    public void UpdateExitAchievements(int points){

        CheckPointsScored(points);
        IncrementCirclesCollectedAchievement();
        UnlockMatchingCirclesCollectedAchievement();
        IncrementGamesPlayedAchievement();

    }

    public void ResetAchievements(){

        GooglePlayAchievements.GetAchievements(activity); // Get Achievements used from Google Play
        ResetCirclesCollected(); // Reset circle counters
        ResetMatchingCirclesCollected(); // Reset matching circle counters

    }

    /**
     * Each threshold is checked on its own, so one score can unlock several achievements at once.
     * For example, 85 unlocks the 20, 40 and 80 achievements but not 160 or 200.
     */
    public void CheckPointsScored(int score){

        String achievementID;

        if(GooglePlayAchievements.achievementsAvailableLocally()){

            achievementID = activity.getString(R.string.achievement_20_points_scored);
            if(!GooglePlayAchievements.hasAchievementLocally(achievementID)){
                if(score >= 20)
                    GooglePlayAchievements.UnlockAchievement(activity, achievementID);
            }

            achievementID = activity.getString(R.string.achievement_40_points_scored);
            if(!GooglePlayAchievements.hasAchievementLocally(achievementID)){
                if(score >= 40)
                    GooglePlayAchievements.UnlockAchievement(activity, achievementID);
            }

            achievementID = activity.getString(R.string.achievement_80_points_scored);
            if(!GooglePlayAchievements.hasAchievementLocally(achievementID)){
                if(score >= 80)
                    GooglePlayAchievements.UnlockAchievement(activity, achievementID);
            }

            achievementID = activity.getString(R.string.achievement_160_points_scored);
            if(!GooglePlayAchievements.hasAchievementLocally(achievementID)){
                if(score >= 160)
                    GooglePlayAchievements.UnlockAchievement(activity, achievementID);
            }

            achievementID = activity.getString(R.string.achievement_200_points_scored);
            if(!GooglePlayAchievements.hasAchievementLocally(achievementID)){
                if(score >= 200)
                    GooglePlayAchievements.UnlockAchievement(activity, achievementID);
            }

        }

    }

    /**
     * No bounds check: index must be 0–4, or the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    public void AddCircleColour(int index){

        circlesCollected[index]++;

    }

    /**
     * Sends each colour's whole count for this game as one increment and skips colours with no
     * circles. For example, counts {3,0,0,7,0} add 3 to red and 7 to blue.
     */
    private void IncrementCirclesCollectedAchievement(){

        String achievementID;

        if(GooglePlayAchievements.achievementsAvailableLocally()){

            achievementID = activity.getString(R.string.achievement_500_red_circles_collected);
            if(!GooglePlayAchievements.hasAchievementLocally(achievementID)){
                if(circlesCollected[0] > 0) {
                    GooglePlayAchievements.IncrementAchievement(activity, achievementID, circlesCollected[0]);
                    doReset = true;
                }
            }

            achievementID = activity.getString(R.string.achievement_500_orange_circles_collected);
            if(!GooglePlayAchievements.hasAchievementLocally(achievementID)){
                if(circlesCollected[1] > 0) {
                    GooglePlayAchievements.IncrementAchievement(activity, achievementID, circlesCollected[1]);
                    doReset = true;
                }
            }

            achievementID = activity.getString(R.string.achievement_500_green_circles_collected);
            if(!GooglePlayAchievements.hasAchievementLocally(achievementID)){
                if(circlesCollected[2] > 0) {
                    GooglePlayAchievements.IncrementAchievement(activity, achievementID, circlesCollected[2]);
                    doReset = true;
                }
            }

            achievementID = activity.getString(R.string.achievement_500_blue_circles_collected);
            if(!GooglePlayAchievements.hasAchievementLocally(achievementID)){
                if(circlesCollected[3] > 0) {
                    GooglePlayAchievements.IncrementAchievement(activity, achievementID, circlesCollected[3]);
                    doReset = true;
                }
            }

            achievementID = activity.getString(R.string.achievement_500_purple_circles_collected);
            if(!GooglePlayAchievements.hasAchievementLocally(achievementID)){
                if(circlesCollected[4] > 0) {
                    GooglePlayAchievements.IncrementAchievement(activity, achievementID, circlesCollected[4]);
                    doReset = true;
                }
            }

        }

    }

    private void ResetCirclesCollected(){

        // Replaces the array with a new, zeroed one rather than clearing it in place.
        circlesCollected = new int[5];
        int count = circlesCollected.length;
        for(int i = 0; i < count; i++){
            circlesCollected[i] = 0;
        }

    }

    /**
     * When the colour changes, the previous colour's run is zeroed unless it already reached
     * circleMatchMax. Then the new colour's run grows by one. For example, the sequence 2,2,2,3
     * leaves run[2]=0 and run[3]=1. With ten 2s before the 3, run[2] stays at 10 until
     * ResetMatchingCirclesCollected.
     */
    public void CheckMatchingCircleColour(int index){

        if(index != lastColourIndex) {
            if(matchingCirclesCollected[lastColourIndex] < circleMatchMax)
                matchingCirclesCollected[lastColourIndex] = 0;
        }

        matchingCirclesCollected[index]++;

        lastColourIndex = index;

    }

    /**
     * Only logs which colours reached circleMatchMax; it unlocks nothing and sends nothing to
     * Google Play.
     */
    private void UnlockMatchingCirclesCollectedAchievement2(){

        if(GooglePlayAchievements.achievementsAvailableLocally()){

            if(matchingCirclesCollected[0] >= circleMatchMax){
                Log.d(TAG, "MATCHING CIRCLES ACHIEVEMENT UNLOCKED: 0");
            }

            if(matchingCirclesCollected[1] >= circleMatchMax){
                Log.d(TAG, "MATCHING CIRCLES ACHIEVEMENT UNLOCKED: 1");

            }

            if(matchingCirclesCollected[2] >= circleMatchMax){
                Log.d(TAG, "MATCHING CIRCLES ACHIEVEMENT UNLOCKED: 2");
            }

            if(matchingCirclesCollected[3] >= circleMatchMax){
                Log.d(TAG, "MATCHING CIRCLES ACHIEVEMENT UNLOCKED: 3");

            }

            if(matchingCirclesCollected[4] >= circleMatchMax){
                Log.d(TAG, "MATCHING CIRCLES ACHIEVEMENT UNLOCKED: 4");
            }

        }
    }

    /**
     * A completed run is never cleared during play, so any run of circleMatchMax in a game unlocks
     * its achievement here, even if other colours were collected after it.
     */
    private void UnlockMatchingCirclesCollectedAchievement(){

        String achievementID;

        if(GooglePlayAchievements.achievementsAvailableLocally()){

            achievementID = activity.getString(R.string.achievement_10_red_circles_collected_in_sequence);
            if(!GooglePlayAchievements.hasAchievementLocally(achievementID)){
                if(matchingCirclesCollected[0] >= circleMatchMax)
                    GooglePlayAchievements.UnlockAchievement(activity, achievementID);
            }

            achievementID = activity.getString(R.string.achievement_10_orange_circles_collected_in_sequence);
            if(!GooglePlayAchievements.hasAchievementLocally(achievementID)){
                if(matchingCirclesCollected[1] >= circleMatchMax)
                    GooglePlayAchievements.UnlockAchievement(activity, achievementID);
            }

            achievementID = activity.getString(R.string.achievement_10_green_circles_collected_in_sequence);
            if(!GooglePlayAchievements.hasAchievementLocally(achievementID)){
                if(matchingCirclesCollected[2] >= circleMatchMax)
                    GooglePlayAchievements.UnlockAchievement(activity, achievementID);
            }

            achievementID = activity.getString(R.string.achievement_10_blue_circles_collected_in_sequence);
            if(!GooglePlayAchievements.hasAchievementLocally(achievementID)){
                if(matchingCirclesCollected[3] >= circleMatchMax)
                    GooglePlayAchievements.UnlockAchievement(activity, achievementID);
            }

            achievementID = activity.getString(R.string.achievement_10_purple_circles_collected_in_sequence);
            if(!GooglePlayAchievements.hasAchievementLocally(achievementID)){
                if(matchingCirclesCollected[4] >= circleMatchMax)
                    GooglePlayAchievements.UnlockAchievement(activity, achievementID);
            }

        }
    }

    private void ResetMatchingCirclesCollected(){

        matchingCirclesCollected = new int[5];
        int count = matchingCirclesCollected.length;
        for(int i = 0; i < count; i++){
            matchingCirclesCollected[i] = 0;
        }

        // Also returns the previous colour to red, so the next game's first circle is judged the
        // same way as at construction.
        lastColourIndex = 0;

    }

    /**
     * Every games-played achievement not yet held gets one step per call, so a single game
     * advances all open ones together.
     */
    public void IncrementGamesPlayedAchievement(){

        String achievementID;

        if(GooglePlayAchievements.achievementsAvailableLocally()){

            achievementID = activity.getString(R.string.achievement_100_games_played);
            if(!GooglePlayAchievements.hasAchievementLocally(achievementID)) {
                GooglePlayAchievements.IncrementAchievement(activity, achievementID);
                doReset = true;
            }

            achievementID = activity.getString(R.string.achievement_200_games_played);
            if(!GooglePlayAchievements.hasAchievementLocally(achievementID)) {
                GooglePlayAchievements.IncrementAchievement(activity, achievementID);
                doReset = true;
            }

            achievementID = activity.getString(R.string.achievement_400_games_played);
            if(!GooglePlayAchievements.hasAchievementLocally(achievementID)) {
                GooglePlayAchievements.IncrementAchievement(activity, achievementID);
                doReset = true;
            }

            achievementID = activity.getString(R.string.achievement_800_games_played);
            if(!GooglePlayAchievements.hasAchievementLocally(achievementID)) {
                GooglePlayAchievements.IncrementAchievement(activity, achievementID);
                doReset = true;
            }

            achievementID = activity.getString(R.string.achievement_1000_games_played);
            if(!GooglePlayAchievements.hasAchievementLocally(achievementID)) {
                GooglePlayAchievements.IncrementAchievement(activity, achievementID);
                doReset = true;
            }

        }

    }

}
