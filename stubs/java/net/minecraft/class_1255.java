// Stand-in for Minecraft's thread executor (class_1255): the task queue that the client and the server each drain.
package net.minecraft;

import java.util.*;
import java.util.concurrent.*;

public abstract class class_1255 implements Executor {
    private final Deque<Runnable> tasks = new ArrayDeque<>();

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks, including any they queue; true when there were some. */
    public boolean runTasks() {
        boolean ran = false;
        for (Runnable task; (task = tasks.poll()) != null; ran = true) task.run();
        return ran;
    }
}
