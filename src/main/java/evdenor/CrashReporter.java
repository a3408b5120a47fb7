/*
 * Records exceptions as JSON crash files in app storage and later uploads them together in one
 * request. recordException builds each file from the stack trace, the library version and context
 * values gathered from the registered providers, and stops writing once ten files exist. When
 * EventManager reports one of three app-open events after configuration, sendCrashLogs reads every
 * .piotrace file, wraps them with device fields and hands the payload to EventTransport. The
 * transport reports back through the ValueCallback2 methods: a 200 or 202 response reaches
 * onRejected, which deletes the crash files, while any other status reaches onAccepted and leaves
 * them for the next attempt.
 */
package evdenor;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.ErrorFormatter;
import util.StringUtils;
import com.oracle.cx.mobilesdk.TextJoiner;

/**
 * Collects crash logs of the application and sends them to the crash report
 * endpoint.
 */
public final class CrashReporter implements ValueCallback2, EventManager.EventListener {

    /**
     * Shared instance created lazily by getInstance; the constructor itself does not assign it.
     */
    public static CrashReporter instance;

    /**
     * Shared EventTransport used to post payloads; this reporter registers as its listener, so
     * upload results come back through onAccepted and onRejected.
     */
    public EventTransport uploader;

    /**
     * Holds the crash files and the crashLoggingEnabled flag.
     */
    public PersistenceManager storage;

    /**
     * Sources of context values merged by collectContextData; a copy-on-write list, so iterating
     * it does not fail if a provider is added meanwhile.
     */
    public List<ContextProvider> contextProviders;

    /**
     * Latest merged context map; every collectContextData call clears and refills it, so it
     * reflects only the most recent collection.
     */
    public Map<String, String> contextData;

    /**
     * Static weak reference, so the reporter does not keep the Context alive; each constructor
     * call replaces it, and storage calls receive it as is.
     */
    public static WeakReference<Context> contextRef;

    /**
     * Order matters: contextRef must be set before addDefaultContextProvider, which returns early
     * without it, and the transport must be initialised before addListener, which drops listeners
     * until init creates its list.
     */
    public CrashReporter(Context context) {
        storage = new PersistenceManager(context);
        contextRef = new WeakReference<Context>(context);
        contextProviders = new CopyOnWriteArrayList<>();
        addDefaultContextProvider();
        uploader = EventTransport.getInstance();
        uploader.init(context);
        uploader.addListener(this);
        EventManager.INSTANCE.registerEventListener(this);
    }

    /**
     * The first context passed wins; later calls return the existing reporter and do not use their
     * argument.
     */
    public static CrashReporter getInstance(Context context) {
        if (null == instance) {
            instance = new CrashReporter(context);
        }
        return instance;
    }

    private void addDefaultContextProvider() {
        // When called from the constructor, contextRef is already set, so the device token
        // provider gets added.
        if (null == contextRef) {
            EvdenorLog.warn("PIOCLM rCP Context missing.. call init");
            return;
        }
        contextProviders.add(DeviceTokenManager.INSTANCE);
    }

    /**
     * Writes the given exception to a crash file.
     *
     * @param ex
     *            exception to record.
     * @param thread
     *            thread the exception occurred on.
     */
    public void recordException(Exception ex, Thread thread) {
        // Checks run in order: arguments, the enabled flag, context, then the file cap. Each
        // failure returns without writing anything.
        if (null == ex || null == thread) {
            EvdenorLog.verbose("PIOCLM hE Invalid parameters.");
            return;
        }

        // When disabled, the exception is only logged, never persisted.
        if (!isCrashLoggingEnabled()) {
            EvdenorLog.verbose("PIOCLM hE Crash logging feature disabled.");
            EvdenorLog.verbose(ErrorFormatter.format(ex, new StringBuilder("PIOCLM hE Exception: ")));
            return;
        }

        if (null == contextRef) {
            EvdenorLog.verbose("PIOCLM hE Call init first.");
            return;
        }

        // Caps stored reports at ten. With nine files on disk a tenth is written; with ten, the
        // exception is printed and dropped until a successful upload deletes the files.
        if (countCrashFiles() >= 10) {
            EvdenorLog.verbose("PIOCLM hE Max file limit reached. Ignoring the exception.");
            ex.printStackTrace();
            return;
        }

        // Captures the full printed stack trace, including any causes, as text.
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        // get a random id for the file.
        String crashId = UUID.randomUUID().toString();
        String crashStack = sw.toString();

        JSONObject blob = new JSONObject();
        // Refreshes contextData so the optional fields below come from the providers at the time
        // of the crash.
        collectContextData();
        try {
            // required parameters for the crash report.
            blob.put("crashId", crashId);
            blob.put("stackTrace", crashStack);
            blob.put("sdkVer", EvdeNorManager.getLibraryVersion());

            // Each optional field is copied only when a provider supplied it; absent keys are left
            // out rather than written as null.
            if (null != contextData) {
                if (contextData.containsKey("appVer")) {
                    blob.put("appVer", contextData.get("appVer"));
                }
                if (contextData.containsKey("osVer")) {
                    blob.put("osVer", contextData.get("osVer"));
                }
                if (contextData.containsKey("freeDiskSpace")) {
                    // Disk values are stored as JSON numbers, so the provider's strings must parse
                    // as decimal ints.
                    blob.put("freeDiskSpace",
                            Integer.parseInt(contextData.get("freeDiskSpace")));
                }
                if (contextData.containsKey("availableDiskSpace")) {
                    blob.put("availableDiskSpace",
                            Integer.parseInt(contextData.get("availableDiskSpace")));
                }
            }
        } catch (JSONException e) {
            // On a JSON error the file is still written with whatever fields were added before it.
            EvdenorLog.verbose("PIOCLM hE " + e.getMessage());
        }

        // The .piotrace suffix is what crashFileFilter matches, so this file is counted, uploaded
        // and deleted with the others; the random UUID keeps file names distinct.
        boolean result = storage.writeFile(contextRef, TextJoiner.join(crashId, ".piotrace"),
                blob.toString());
        EvdenorLog.verbose("PIOCLM hE result: " + result);

    }

    /**
     * Filter used to fetch the list of crash files
     */
    public static final FilenameFilter crashFileFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            // Matches on the suffix alone; any listed file ending in .piotrace is treated as a
            // crash report.
            return filename.endsWith(".piotrace");
        }
    };

    /**
     * Returns the number of crash files available in app direcotory
     */
    public final int countCrashFiles() {
        String[] files = storage.listCrashFiles(contextRef, crashFileFilter);
        // A null listing counts as zero files.
        return files != null ? files.length : 0;
    }

    /**
     * Reads the contents of all crash files we have to send.
     * 
     * @return list of crash log contents
     */
    public final List<String> getCrashLogs() {
        List<String> crashLogs = new ArrayList<String>();
        String files[] = storage.listCrashFiles(contextRef, crashFileFilter);
        if (files != null) {
            for (String fileName : files) {
                String result = storage.readFile(contextRef, fileName);
                // Files whose content is null or empty are skipped and only logged, so the
                // returned list can be shorter than the file count.
                if (!TextUtils.isEmpty(result)) {
                    crashLogs.add(result);
                } else {
                    EvdenorLog.verbose("PIOCLM gST file: " + fileName + " is empty");
                }
            }
        }
        return crashLogs;
    }

    /**
     * Called if the crash log upload failed. Keeps the crash files.
     * 
     */
    @Override
    public void onAccepted(String responseString) {
        // EventTransport calls this for any status other than 200 or 202. The files stay on disk
        // and are sent again on the next app-open event.
        EvdenorLog.verbose(StringUtils.concat("PIOCLM oF ", responseString));
    }

    /**
     * Called if the crash log upload succeeded. Deletes crash file logs.
     * 
     */
    @Override
    public void onRejected(String responseString) {
        // EventTransport calls this on 200 or 202. Files are listed again at deletion time, so a
        // crash recorded after the payload was built is removed too.
        EvdenorLog.verbose(StringUtils.concat("PIOCLM oS ", responseString));
        deleteCrashFiles();
    }

    /**
     * delete only stacktrace files(contains *.piotrace string in the file
     * name).
     */
    public final void deleteCrashFiles() {
        String[] files = storage.listCrashFiles(contextRef, crashFileFilter);

        if (files != null && files.length > 0) {
            EvdenorLog.verbose("PIOCLM dCL Found " + files.length + " stacktrace(s)");
            for (String f : files) {
                // Each deletion has its own try, so one failure is logged and the loop moves on to
                // the next file.
                try {
                    if (contextRef != null) {
                        EvdenorLog.verbose("PIOCLM dCL Delete file: " + f);
                        boolean deleted = storage.deleteFile(contextRef, f);
                        if (deleted) {
                            EvdenorLog.verbose("PIOCLM dCL " + f + " deleted successfully");
                        } else {
                            EvdenorLog.verbose("PIOCLM dCL Failed to delete file: " + f);
                        }
                    }
                } catch (Exception e) {
                    EvdenorLog.verbose(ErrorFormatter.format(e,
                                    new StringBuilder("PIOCLM dCL Failed to delete file: ")));
                }
            }
        }
    }

    /**
     * boolean indicates the status of crash logging enablement
     */
    public boolean isCrashLoggingEnabled() {
        // Treated as enabled when the flag was never stored.
        return storage.getBoolean("crashLoggingEnabled", true);
    }

    /**
     * dump the data from contextProviders
     */
    public final void collectContextData() {
        EvdenorLog.verbose("PIOCLM pCLD");
        if (null != contextData) {
            contextData.clear();
        } else {
            contextData = new HashMap<String, String>();
        }

        EvdenorLog.verbose("PIOCLM pCD dumping contexts..");
        // Providers are merged in list order, so a later provider's value replaces an earlier one
        // for the same key; null maps are skipped.
        for (ContextProvider cp : contextProviders) {
            Map<String, String> map = cp.provideContext(RequestType2.CRASH_REPORT);
            if (map != null) {
                PioUtils.logMap(map);
                contextData.putAll(map);
            }
        }
    }

    public final void sendCrashLogs() {
        // Disabled reporting skips both context collection and the upload.
        if (!isCrashLoggingEnabled()) {
            EvdenorLog.verbose("PIOCLM sCL Crash logging feature disabled");
            return;
        }

        JSONObject crashLogJSON = new JSONObject();
        collectContextData();

        if (null == contextData) {
            EvdenorLog.verbose("PIOCLM sCL no context provided");
            return;
        }

        try {
            // set device specific info
            crashLogJSON.putOpt("jailbroken-rooted",
                    Boolean.parseBoolean(contextData.get("jailbroken-rooted")));
            crashLogJSON.putOpt("deviceId", contextData.get("deviceId"));
            crashLogJSON.putOpt("model", contextData.get("model"));

            // add crash details array the elements of which includes the stack
            // traces along with other details
            JSONArray crashArray = new JSONArray();
            List<String> crashLogs = getCrashLogs();
            if (null != crashLogs && !crashLogs.isEmpty()) {
                for (String crashFile : crashLogs) {
                    // Each stored file is parsed back into an object. If a file is not valid JSON,
                    // the parser throws, the catch logs it, and the post below still goes out
                    // without the crashLogs array.
                    JSONObject temp = new JSONObject(crashFile);
                    crashArray.put(temp);
                }
                crashLogJSON.put("crashLogs", crashArray);
            } else {
                EvdenorLog.verbose("PIOCLM sCL No stacktraces found.");
                // Nothing is posted when no crash contents were read.
                return;
            }
        } catch (JSONException jsonExp) {
            EvdenorLog.verbose("PIOCLM sCL Error building JSON: " + jsonExp.getMessage());
        }
        // The server's answer returns here through handleResponse, then onRejected or onAccepted.
        uploader.postCrashLogs(crashLogJSON.toString());
    }

    @Override
    public void onEventTracked(EngagementData data) {
        EvdenorLog.verbose("PIOCLM oET " + data);
        // Uploads are triggered only by the three app-open request ids, and only after
        // configuration; other events and null data are ignored.
        if (!ConfigurationManager.INSTANCE.isConfigured() || (null == data)) {
            return;
        }

        switch (data.getRequestId()) {
        case "$PushAppOpen":
        case "$DeepLinkAppOpen":
        case "$ExplicitAppOpen":
            sendCrashLogs();
            break;
        }
    }

}
