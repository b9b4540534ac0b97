package app.scoring;

public final class ScoreCalculator {

    /** Points for a win on the given zero-based attempt: 60 on the first, 10 on the sixth. */
    public static int pointsForAttempt(int attemptIndex) {
        // Attempt 2 gives 40, and index 6 or later clamps to 0.
        return Math.max(0, 6 - attemptIndex) * 10;
    }
}
