/** Stand-in for the image loader's statistics (internals MessageHandler's default branch reaches; no job does). */
package imageloader;

public class StatsCollector {
    public long hitCount, missCount;
    public long sizeCount, sizeSum, sizeAverage;
    public long timeCount, timeSum, timeAverage;
    public long latencyCount, latencySum, latencyAverage;
}
