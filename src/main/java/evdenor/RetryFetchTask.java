/*
 * Holds one retry's arguments. When run on the thread retryFetch starts, it raises the shared
 * retry count and posts a RetryFetchRunnable to the main thread after the back-off delay PioUtils
 * computes for the new count.
 */
package evdenor;

public class RetryFetchTask implements Runnable {
    public final InAppManager manager;
    public final String formLinkUrl;
    public final String eventType;
    public RetryFetchTask(final InAppManager manager, final String formLinkUrl, final String eventType) {
        this.manager = manager;
        this.formLinkUrl = formLinkUrl;
        this.eventType = eventType;
    }
    @Override
    public void run() {
        long waitTime = PioUtils.computeBackoffDelay(manager.retryCount.incrementAndGet());
        EvdenorLog.verbose("PIOMCM rFM waiting " + waitTime + "...");
        manager.mainHandler.postDelayed(new RetryFetchRunnable(this), waitTime);
    }
}
