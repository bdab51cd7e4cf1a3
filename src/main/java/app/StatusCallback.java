package app;

/**
 * Marks the screen that receives upload progress; ProgressSink casts it back to the publish screen.
 */
public interface StatusCallback {
}
