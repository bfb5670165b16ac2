/*
 * Runnable that, when run, calls zzg on the holder's owner's delegate, so that call can be posted
 * or deferred.
 */
package unnamed;

public final class DeferredTaskRunner implements Runnable {
    public final TaskHolder taskHolder;

    public DeferredTaskRunner(TaskHolder taskHolder) {
        this.taskHolder = taskHolder;
    }

    @Override
    public final void run() {
        this.taskHolder.owner.delegate.zzg();
    }
}
