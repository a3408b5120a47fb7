package com.evdenor.manager.util;

import androidx.core.app.JobIntentService;

/** Base of the SDK's queued work services; enqueueWork hands work to a subclass declared in the manifest. */
public abstract class IntentServiceHelper extends JobIntentService {
}
