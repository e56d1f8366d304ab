/*
 * Holds a player's counters and rating, with a copy constructor, a level lookup for a rating and a
 * points-based win rate.
 */
package com.branora.cotuong;

import com.badlogic.gdx.math.MathUtils;

// Player statistics and Elo rating
public final class PlayerStats {
    public String name = "Player";
    public int wins = 0;
    public int losses = 0;
    public int rating = 1000;

    public int peakRating = 1000;
    public int totalGames = 0;
    public int drawGames = 0;
    public int lossStreakGames = 0;
    public int previousRating = 1000;
    public int previousPeak = 1000;
    public int fastWins = 0;
    public int fastLosses = 0;
    public int fastDraws = 0;

    public int points = 0;


    public PlayerStats() {
    }

    public PlayerStats(PlayerStats other) {
        name = other.name;
        rating = other.rating;
        peakRating = other.peakRating;
        totalGames = other.totalGames;
        drawGames = other.drawGames;
        lossStreakGames = other.lossStreakGames;
        previousRating = other.previousRating;
        previousPeak = other.previousPeak;
        fastWins = other.fastWins;
        fastLosses = other.fastLosses;
        fastDraws = other.fastDraws;

        points = other.points;
    }

    public static String formatElo(int value) {
        return "Elo: " + value;
    }

    /**
     * Below 800 it returns 1 before clamping. Otherwise 800–1199 gives 2, 1200–1599 gives 3,
     * 1600–1799 gives 4, 1800–1999 gives 5, 2000–2199 gives 6 and 2200–2499 gives 7. 2500 or more
     * gives 8, because the raw 7 for 2700 and up, plus 2, is clamped to 8.
     */
    public static int ratingLevel(int rating) {
        int level;
        if (rating < 800) {
            return 1;
        } else if (rating < 1200) {
            level = 0;
        } else if (rating >= 1600) {
            if (rating >= 1800) {
                level = rating < 2000 ? 3 : (rating < 2200 ? 4 : (rating < 2500 ? 5 : (rating < 2700 ? 6 : 7)));
            } else {
                level = 2;
            }
        } else {
            level = 1;
        }

        return MathUtils.clamp(level + 2, 2, 8);
    }

    /**
     * points is divided by the sum of the six counters and clamped to 0..1; 3 points over 4
     * counted games gives 0.75, and zero games give 0 without dividing.
     */
    public final float winRate() {
        long matchs = totalGames + drawGames + lossStreakGames + fastWins + fastLosses + fastDraws;
        return (matchs == 0) ? 0.0f : MathUtils.clamp(points / (float) matchs, 0.0f, 1.0f);
    }

    /**
     * Clears only wins and losses.
     */
    public final void resetRun() {
        wins = 0;
        losses = 0;
    }
}
