/** Stand-in for a task runner: a queue of tasks run on the backend's executor. */
package scheduling;

import core.Holder;

import java.util.ArrayDeque;
import java.util.logging.Logger;

public class TaskScheduler {
    public static final Logger logger = Logger.getLogger(TaskScheduler.class.getName());

    public final Holder backend = new Holder();
    public final ArrayDeque<Task> ready = new ArrayDeque<>();

    public Task awaitTaskToRun() {
        return ready.poll();
    }

    public static void runTask(TaskScheduler scheduler, Task task) {
        task.runnable.run();
    }

    /** A named task of a queue. */
    public static class Task {
        public final String name;
        public final Runnable runnable;
        public Queue queue;

        public Task(String name, Runnable runnable) {
            this.name = name;
            this.runnable = runnable;
        }
    }

    /** A queue of one scheduler. */
    public static class Queue {
        public final TaskScheduler scheduler;

        public Queue(TaskScheduler scheduler) {
            this.scheduler = scheduler;
        }
    }
}
