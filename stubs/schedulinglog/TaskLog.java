/** Stand-in for the task runner's logging helpers. */
package schedulinglog;

import java.util.logging.Level;

import scheduling.TaskScheduler;

public final class TaskLog {
    public static void log(TaskScheduler.Task task, TaskScheduler.Queue queue, String message) {
        TaskScheduler.logger.log(Level.FINE, task.name + ": " + message);
    }

    public static String formatDuration(long ns) {
        // Truncates to ms; okhttp picks units, rounding.
        return (ns / 1000000L) + " ms";
    }
}
