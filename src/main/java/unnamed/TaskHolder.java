package unnamed;


/**
 * Holds the queue wrapper whose delegate a DeferredTaskRunner calls.
 */
public final class TaskHolder {
    public SampleQueueWrapper owner;
}
