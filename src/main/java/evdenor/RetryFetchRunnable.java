/*
 * Runs one scheduled retry. It clears the stored next-request time so isFetchDue is not held back
 * by it, re-requests the form link when both URL and event type were given, then fetches messages.
 */
package evdenor;

import android.text.TextUtils;

public class RetryFetchRunnable implements Runnable {
    public final RetryFetchTask task;
    public RetryFetchRunnable(final RetryFetchTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        task.manager.setNextRequestTime(null);
        if (!TextUtils.isEmpty(task.formLinkUrl) && !TextUtils.isEmpty(task.eventType)) {
            task.manager.fetchFormLink(task.formLinkUrl, task.eventType);
        }
        task.manager.fetchMessages();
    }
}
