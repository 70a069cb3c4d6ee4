package com.garsario.javelinhunt.screens;

/**
 * Calculating the velocity of fling event (force and direction)
 */
class VelocityTracker {
    int lastX;
    int lastY;
    int deltaX;
    int deltaY;
    long lastTime;
    int sampleCount;
    /**
     * History is a ring of 10 samples, so velocity averages at most the last 10 moves.
     */
    int maxSamples = 10;
    float[] deltaXHistory = new float[maxSamples];
    float[] deltaYHistory = new float[maxSamples];
    long[] timeHistory = new long[maxSamples];

    /**
     * Resets the parameters to start the new tracking phase
     * @param x fixing x position
     * @param y fixing y position
     * @param currentTime fixing current time reference
     */
    public void reset(int x, int y, long currentTime) {
        // The start position and time are stored so the first addSample measures its delta from
        // here.
        this.lastX = x;
        this.lastY = y;
        this.deltaX = 0;
        this.deltaY = 0;
        this.sampleCount = 0;
        for (int i = 0; i < maxSamples; i++) {
            deltaXHistory[i] = 0;
            deltaYHistory[i] = 0;
            timeHistory[i] = 0;
        }
        this.lastTime = currentTime;
    }

    /**
     * Initialising the new sample to be tracked
     * @param x x position of the touch
     * @param y y position of the touch
     * @param currentTime current time reference
     */
    public void addSample(int x, int y, long currentTime) {
        deltaX = x - lastX;
        deltaY = y - lastY;
        lastX = x;
        lastY = y;
        // Time between consecutive samples, in the nanosecond units of the event clock.
        long delta = currentTime - lastTime;
        lastTime = currentTime;
        // After 10 samples the oldest entry is overwritten.
        int index = sampleCount % maxSamples;
        deltaXHistory[index] = deltaX;
        deltaYHistory[index] = deltaY;
        timeHistory[index] = delta;
        sampleCount++;
    }

    /**
     * @return the velocity of the fling event along the x direction
     */
    public float getVelocityX() {
        float	meanX = getAverage(deltaXHistory, sampleCount);
        // The mean interval is converted to seconds. For example, a mean dx of 8 px per 16000000
        // ns gives 8 / 0.016 = 500 px/s.
        float	meanTime = getAverage(timeHistory, sampleCount) / 1000000000.0f;
        // With no samples the long average returns 0, so this returns 0 before dividing.
        if (meanTime	== 0) return 0;
        return meanX / meanTime;
    }

    /**
     * @return the velocity of the fling event along the y direction
     */
    public float getVelocityY() {
        float	meanY = getAverage(deltaYHistory, sampleCount);
        float	meanTime = getAverage(timeHistory, sampleCount) / 1000000000.0f;
        if (meanTime	== 0) return 0;
        return meanY / meanTime;
    }

    /**
     * @return mean of float values
     * @param values array of value for which mean to be calculated
     * @param numSamples total number of elements of values array
     */
    private float getAverage(float[] values, int numSamples)	{
        numSamples	= Math.min(maxSamples, numSamples);
        float	sum = 0;
        for (int i = 0; i < numSamples; i++) {
            sum += values[i];
        }
        // With numSamples 0 this yields NaN. The velocity getters return before using it in that
        // case.
        return sum / numSamples;
    }

    /**
     * @return mean of long values
     * @param values array of value for which mean to be calculated
     * @param numSamples total number of elements of values array
     */
    private long getAverage(long[] values, int numSamples) {
        numSamples	= Math.min(maxSamples, numSamples);
        long	sum = 0;
        for (int i = 0; i < numSamples; i++) {
            sum += values[i];
        }
        if (numSamples	== 0) return 0;
        // This is integer division, so the mean interval is truncated to whole nanoseconds.
        return sum / numSamples;
    }
}
