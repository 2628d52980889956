/*
 * Runs Boolean tasks one after another on a single background thread and keeps each submitted
 * Future, so isTransformationFinished can report whether all submitted work has ended.
 */
package sk.evlenex.bazar.interaction.addAd.camera;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPoolWrapper {

    private ArrayList<Future<Boolean>> executingTasks;
    private ExecutorService executorService;

    public ThreadPoolWrapper() {
        executorService = Executors.newSingleThreadExecutor();
        executingTasks = new ArrayList<>();
    }

    private void addFuture(Future<Boolean> future) {
        executingTasks.add(future);
    }

    public boolean isTransformationFinished() {
        boolean result = true;
        // With no submissions the loop is skipped and true is returned; a cancelled task, or one
        // that ended with an exception, also counts as done.
        for (Future<Boolean> f : executingTasks) {
            result &= f.isDone();
        }
        return result;
    }

    public void submit(Callable<Boolean> task) {
        Future<Boolean> future = executorService.submit(task);
        addFuture(future);
    }

}
