package evdenor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.evdenor.manager.PIORemoteViewClickReceiver;
import com.evdenor.manager.EvdeNorActivityLauncher;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import resources.CarouselIds;
import resources.CarouselLayouts;
import util.StringUtils;

/**
 * PushNotificationManager handles and manipulates notifications received from
 * FCM. This is a singleton class and its singleton instance must be accessed
 * using {@link #INSTANCE}.
 */
public enum PushNotificationManager implements ContextProvider, ResponseCallback, EventManager.EventListener {

    INSTANCE;

    /**
     * Application context
     */
    private Context mContext;

    /**
     * Notification builder instance
     */
    private NotificationCompat.Builder mNotificationBuilder;

    /**
     * Confirm delivery request manager
     */
    private ConfirmDeliveryRequest mNotificationRequestManager;

    /**
     * Persistence manager instance.
     */
    private PersistenceManager mPersistenceManager;

    /**
     * Adds the dot pager graphic to the bottom center of the bitmap
     *
     * @param bitmap Bitmap to modify
     * @param current The currently selected position
     * @param imageCount Total number of images
     * @return Bitmap with the dot pager graphic
     */
    private Bitmap addDotsToImage(Bitmap bitmap, int current, int imageCount) {
        // Draws straight onto the given bitmap, so it must be mutable. The same object is
        // returned, not a copy.
        Canvas canvas = new Canvas(bitmap); // New canvas for the given bitmap
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int widthSpacing = 16;
        float yPos = (float) height - 9f; // 9px above bottom

        // Centres the dot row. For example, with width 300 and 5 images the first dot is at 150 -
        // 2.5 * 12 = 120, and the rest follow at 136, 152, 168 and 184.
        float xPos = (float) width / 2f - ((float) imageCount / 2f) * 12f;
        Paint activePaint = new Paint();
        activePaint.setColor(Color.argb(178,238,238,238));
        activePaint.setAntiAlias(true);

        Paint inactivePaint = new Paint();
        inactivePaint.setColor(Color.argb(178,68,68,68));
        inactivePaint.setAntiAlias(true);

        // The save/restore pair leaves the canvas state as it was, though nothing in between
        // changes it.
        canvas.save();
        // Positions are 1-based. The dot whose index equals current gets the light paint and all
        // others the dark one.
        for (int i = 1; i <= imageCount; i++) {
            if (i == current) {
                canvas.drawCircle(xPos, yPos, 4f, activePaint);
            } else {
                canvas.drawCircle(xPos, yPos, 4f, inactivePaint);
            }
            xPos += widthSpacing;
        }
        canvas.restore();

        return bitmap;
    }

    /**
     * Extract the current RemoteViews from the notification.
     *
     * @param context     App context.
     * @param currentNotif Notification object to extract from.
     * @return RemoteViews from the current notification.
     */
    private RemoteViews getCurrentRemoteView(final Context context, final Notification currentNotif) {

        // A notification built through a builder can leave bigContentView unset. From API 24 the
        // view is rebuilt from a recovered builder instead.
        RemoteViews remoteViews = currentNotif.bigContentView;

        if (remoteViews == null) {
            // Below API 24 no recovery is attempted, and a null bigContentView yields null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Notification.Builder builder = Notification.Builder.recoverBuilder(context, currentNotif);
                remoteViews = builder.createBigContentView();
            }
        }

        return remoteViews;
    }

    /**
     * Returns the push permission status as a string.
     *
     * @return String of permissions.
     */
    private String getPermStatus() {
        final JSONArray perms = new JSONArray();

        // The JSON array holds "alerts" only when the user allows notifications for the app.
        // Otherwise it is sent as the empty array "[]".
        if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            perms.put("alerts");
        }

        return perms.toString();
    }

    /**
     * Gets the device context values for registration request.
     *
     * @return Returns the device context map containing the data for registration
     * context params.
     */
    private Map<String, String> getRegistrationContext() {

        // Registration context needs init() first; without a context there is nothing to report,
        // and null is returned.
        if (mContext == null) {
            EvdenorLog.verbose("PIONM gRC context is null, call init first.");
            return null;
        }

        final Map<String, String> deviceContext = new HashMap<String, String>();
        deviceContext.put("perm", getPermStatus());
        return deviceContext;
    }

    private RemoteViews parseCarouselJson(final String carouselJson, final RemoteViews views,
                                  final Intent intent, final int notificationId) {

        /*
         * carouselJson sample
         * {"to":3,"images":[{"url":"<image url>","dl":"<deeplink>"}]}
         */

        try {
            JSONObject carouselObj = new JSONObject(carouselJson);
            JSONArray imageArray = carouselObj.optJSONArray("images");
            int imageCount = 0;
            // "to" is the flip interval in seconds and defaults to 3. For example, 3 becomes 3000
            // ms.
            int interval = carouselObj.optInt("to", 3);

            // The flipper interval is applied only below API 26. From 26 on, the carousel is moved
            // by the prev/next buttons in buildCarousel.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // setFlipInterval expects ms
                views.setInt(CarouselIds.FLIPPER, "setFlipInterval", interval * 1000);
            }

            // The interval is set on the views even when there are no images, but null is still
            // returned and the views are not used.
            if (imageArray == null) {
                EvdenorLog.verbose("PIONM pCJ No images found in JSON");
                return null;
            }

            // Limit images to 5
            int jsonImageCount = imageArray.length();
            // Only the first 5 JSON entries are looked at. Entries skipped for missing fields or
            // failed downloads are not replaced by later ones.
            if (jsonImageCount > 5) {
                jsonImageCount = 5;
            }

            // Linked hashmap will preserve the order of collection
            Map<Bitmap, String> bitmapDeeplinks = new LinkedHashMap<Bitmap, String>(5);

            for (int i = 0; i < jsonImageCount; i++) {
                JSONObject jsonObj = imageArray.optJSONObject(i);
                if (jsonObj == null) {
                    EvdenorLog.verbose("PIONM pCJ obj at " + i + " is null");
                    continue;
                }

                String imageUrl = jsonObj.optString("url");
                String deeplink = jsonObj.optString("dl");

                EvdenorLog.verbose("PIONM pCJ Getting image.. " + imageUrl);
                EvdenorLog.verbose("PIONM pCJ Deeplink: " + deeplink);

                // An image is used only if it has both a url and a deeplink. An entry with just
                // one of them is dropped.
                if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(deeplink)) {
                    EvdenorLog.verbose("PIONM pCJ url/dl is null");
                    continue;
                }

                Bitmap bmp = null;

                try {

                    URL url = new URL(imageUrl);

                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // The decoded bitmap must be mutable so the dots can be painted onto it later.
                    options.inMutable = true; // Will allow draw graphic on bitmap

                    bmp = BitmapFactory.decodeStream(FirebasePerfUrlConnection.openStream(url),
                            null, options);

                    // A null result means the stream was not a decodable image. That entry is
                    // dropped and the loop goes on.
                    if (bmp == null) {
                        EvdenorLog.verbose("PIONM pCJ Error decoding fetched image");
                    } else {
                        bitmapDeeplinks.put(bmp, deeplink);
                    }
                } catch (IOException e) {
                    EvdenorLog.verbose("PIONM pCJ Error fetching image: " + e.getMessage());
                }

            }

            // Get the number of valid bitmaps
            imageCount = bitmapDeeplinks.size();

            // Add image to carousel
            // Loop through all images
            int counter = 1; // For dot position
            // Iteration follows insertion order, so the flipper children, the dots and the JSON
            // order all match.
            Set imageEntries = bitmapDeeplinks.entrySet();
            for (Iterator it = imageEntries.iterator(); it.hasNext(); ) {
                Map.Entry imageEntry = (Map.Entry) it.next();
                Bitmap imageBitmap = (Bitmap) imageEntry.getKey();
                String deeplink = (String) imageEntry.getValue();
                RemoteViews item = new RemoteViews(mContext.getPackageName(),
                        CarouselLayouts.ITEM);


                Bitmap resized = resize(imageBitmap);
                // counter is 1-based to match addDotsToImage.
                resized = addDotsToImage(resized, counter, imageCount);
                item.setImageViewBitmap(CarouselIds.IMAGE, resized);

                final Intent clickIntent = new Intent(mContext, PIORemoteViewClickReceiver.class);
                // The item intent carries every extra of the push intent, plus the click source,
                // notification id and this image's deeplink.
                clickIntent.replaceExtras(intent);
                clickIntent.putExtra("click_src", "image");
                clickIntent.putExtra("notificationId", notificationId);
                clickIntent.putExtra("dl", deeplink);

                // PendingIntents that differ only in extras are told apart by request code. A
                // per-item code keeps FLAG_UPDATE_CURRENT from rewriting an earlier image's
                // deeplink.
                final PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, (int) (System.currentTimeMillis() + counter), clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // Listen for this click and launch the deeplink
                item.setOnClickPendingIntent(CarouselIds.IMAGE, pendingIntent);

                // Add this item to the carousel container
                views.addView(CarouselIds.FLIPPER, item);
                counter++;
            }

            if (imageCount > 0) {
                // updateCarouselImage reads this count to wrap the position. It is written only
                // when at least one image was added.
                mPersistenceManager.putInt("carousel_image_count", imageCount);
                return views;
            } else {
                return null;
            }

        } catch (JSONException e) {
            // Malformed carousel JSON yields null, the same as having no images.
            EvdenorLog.verbose("PIONM pCJ Error building carousel: " + e.getMessage());
        }

        return null;
    }

    /**
     * Resizes the requested bitmap.
     */
    private Bitmap resize(final Bitmap bmp) {
        mContext.getResources().getDisplayMetrics();

        // Create image resize parameters
        final int HEIGHT;
        final int WIDTH;
        final int MAX_DESIRED_WIDTH = 300; // max desired image width
        final int MAX_DESIRED_HEIGHT = 150; // max desired image height
        // The ratio is width over height. For example, a 600x200 image gives 3.
        final float ASPECT_RATIO = (float) bmp.getWidth() / (float) bmp.getHeight();

        // Using min/max aspect ratio to resize
        final float MIN_ASPECT_RATIO = (float) 2;
        // Images narrower than 2:1 are fitted to a height of 150. For example, 400x400 (ratio 1)
        // becomes 150x150.
        if (MIN_ASPECT_RATIO > ASPECT_RATIO) {
            // Picture is squarish
            WIDTH = (int) ((float) MAX_DESIRED_HEIGHT * ASPECT_RATIO);
            HEIGHT = MAX_DESIRED_HEIGHT;
        } else {
            // Picture is landscapish
            HEIGHT = (int) (MAX_DESIRED_WIDTH / ASPECT_RATIO);
            WIDTH = MAX_DESIRED_WIDTH;
        }

        return Bitmap.createScaledBitmap(bmp, WIDTH, HEIGHT, true);

    }

    /**
     * Attempts to send any stored confirm delivery requests from the queue. The
     * queue stores as a pipe-delimited string of apiVersion|payload.
     */
    private void sendConfirmDeliveryFromQueue() {
        final Set<String> set = mPersistenceManager.getStringSet("confirmDeliveryQueue");

        if (set != null) {
            final Iterator<String> it = set.iterator();

            while (it.hasNext()) {
                final String queuedString = it.next();

                // Each queued entry is apiVersion|payload. Entries with no pipe are skipped, and
                // only the first two fields are used.
                final String[] queuedArray = queuedString.split("\\|");
                if (queuedArray.length > 1) {
                    final String apiVersion = queuedArray[0];
                    final String payload = queuedArray[1];

                    EvdenorLog.verbose("PIONM sCDF apiVersion: " + apiVersion + ", payload: " + payload);
                    // Entries are not removed here. onSuccess removes the matching entry, and
                    // onFailure may add it again.
                    mNotificationRequestManager.confirmDelivery(apiVersion, payload);
                }
            }
        }
    }

    /**
     * Adds failed confirm delivery requests to persistent storage.
     *
     * @param requestString Confirm delivery data to queue.
     */
    private void storeConfirmDeliveryRequest(final String requestString) {
        EvdenorLog.verbose(StringUtils.concat("PIONM sCDR request: ", requestString));
        // The queue is a set, so a request string that is already queued is stored only once.
        mPersistenceManager.addToSet("confirmDeliveryQueue", requestString);
    }

    /**
     * Adds an interactive notification category to persist for push messages.
     *
     * Buttons must be constructed using {@link ActionButton2} objects. Buttons in
     * each category should have a distinct buttonId.
     *
     * @param buttonCategory A set of interactive notification buttons.
     * @return true if added successfully.
     */
    public boolean addInteractiveNotificationCategory(final ButtonCategory buttonCategory) {
        if (buttonCategory == null) {
            EvdenorLog.verbose("PIONM aINC Notification category is null");
            return false;
        }

        final String categoryName = buttonCategory.getCategory();
        if (TextUtils.isEmpty(categoryName)) {
            EvdenorLog.verbose("PIONM aINC Notification category cannot be empty");
            return false;
        }

        final List<ActionButton2> buttonList = buttonCategory.getButtons();
        if (buttonList == null || buttonList.isEmpty()) {
            EvdenorLog.verbose("PIONM aINC Atleast one button is required for this notification category");
            return false;
        }

        // Compares every pair of buttons once. The first repeated id rejects the whole category
        // and nothing is stored.
        for (int i = 0; i < buttonList.size(); ++i) {
            final int n = i + 1;
            for (int j = n; j < buttonList.size(); ++j) {
                EvdenorLog.verbose("PIONM ", buttonList.get(i).getId() + buttonList.get(j));
                if (buttonList.get(i).getId().equals(buttonList.get(j).getId())) {
                    EvdenorLog.verbose("PIONM aINC ButtonIds should be unique");
                    return false;
                }
            }
        }

        // Each category is stored under the prefix plus its name. Adding the same name again
        // replaces the stored buttons.
        return mPersistenceManager.putString("evdenor_notification_category_" + buttonCategory.getCategory(),
                buttonCategory.toJson());
    }

    /**
     * Build the carousel from the {@link Intent} object.
     *
     * @param intent Intent with carousel data.
     * @param notificationId Notification id.
     * @param builder Notification builder.
     * @return RemoteViews with the added carousel, or null if none could be built.
     */
    public RemoteViews buildCarousel(final Intent intent, final int notificationId,
                             final NotificationCompat.Builder builder) {
        // The builder is kept on the singleton, so the most recent carousel call's builder is the
        // one held.
        this.mNotificationBuilder = builder;

        final RemoteViews container = new RemoteViews(mContext.getPackageName(),
                CarouselLayouts.CONTAINER);

        // If the extra is missing, parseCarouselJson gets null, the JSONObject constructor fails,
        // and no carousel is built.
        final String carouselJson = intent.getStringExtra("rsys_acar");

        final RemoteViews builtCarouselRemoteViews = parseCarouselJson(carouselJson, container,
                intent, notificationId);

        if (builtCarouselRemoteViews != null) {
            EvdenorLog.verbose("PIONM bC creating notif with id: " + notificationId);

            // Nav buttons are wired only on API 26+, where the flipper interval is not set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // Setup callback intent for carousel previous
                final Intent previousIntent = new Intent(mContext, PIORemoteViewClickReceiver.class);
                previousIntent.putExtra("nav_id", CarouselIds.PREV_BUTTON);
                previousIntent.putExtra("click_src", "nav");
                previousIntent.putExtra("notificationId", notificationId);

                // Offsets 3001 and 4002 give prev and next their own request codes per
                // notification, so one does not overwrite the other's extras.
                final PendingIntent previousPendingIntent = PendingIntent.getBroadcast(mContext, notificationId + 3001, previousIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                builtCarouselRemoteViews.setOnClickPendingIntent(CarouselIds.PREV_BUTTON,
                        previousPendingIntent);

                // Setup callback intent for carousel next
                final Intent nextIntent = new Intent(mContext, PIORemoteViewClickReceiver.class);
                nextIntent.putExtra("click_src", "nav");
                nextIntent.putExtra("nav_id", CarouselIds.NEXT_BUTTON);
                nextIntent.putExtra("notificationId", notificationId);

                final PendingIntent nextPendingIntent = PendingIntent.getBroadcast(mContext, notificationId + 4002, nextIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                builtCarouselRemoteViews.setOnClickPendingIntent(CarouselIds.NEXT_BUTTON,
                        nextPendingIntent);

                // Applied only when a carousel was built on API 26+.
                mNotificationBuilder.setBadgeIconType(0);
            }
        }

        return builtCarouselRemoteViews;
    }

    /**
     * Creates the default notification channel. Notification channels are only
     * available on API level 26 and above.
     */
    public void createNotificationChannel() {
        if (mContext == null) {
            EvdenorLog.verbose("PIONM cNC Context unavailable");
            return;
        }

        // Uses the same channel id that getNotificationChannel looks up.
        final NotificationChannel channel = new NotificationChannel("RSYS_Default_Channel", "default",
                NotificationManager.IMPORTANCE_HIGH);

        final NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel that already exists with this id does not add a second one.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Deletes all stored {@link ButtonCategory} objects.
     */
    public void deleteAllInteractiveNotificationCategories() {
        // Removes every stored category, since each key starts with this prefix.
        mPersistenceManager.removeByPrefix("evdenor_notification_category_");
    }

    /**
     * Deletes the given button category. To delete single button from a set, you
     * need to get the desired {@link ButtonCategory}, remove the desired
     * {@link ActionButton2} and call {@link #addInteractiveNotificationCategory
     * (ButtonCategory)} with the updated category.
     *
     * @param categoryName Category name to delete.
     * @return true if deleted successfully.
     */
    public boolean deleteInteractiveNotificationCategory(final String categoryName) {
        if (TextUtils.isEmpty(categoryName)) {
            EvdenorLog.verbose("PIONM aINC Notification category cannot be empty");
            return false;
        }

        boolean result = false;
        // The lookup makes sure a category exists, so removing an unknown name returns false
        // without touching storage.
        final ButtonCategory category = getInteractiveNotificationCategory(categoryName);

        if (category != null) {
            result = mPersistenceManager.remove(StringUtils.concat("evdenor_notification_category_", categoryName));
        } else {
            EvdenorLog.verbose("PIONM dINC No such category found");
        }

        return result;
    }

    /**
     * Finds and returns the current active notification specified by the id.
     *
     * @param notificationId Notification ID.
     * @return notification object if found. Otherwise null.
     */
    public Notification getActiveNotification(final int notificationId) {
        Notification desiredNotification;

        final NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Get active notifications
        final StatusBarNotification[] activeNotifs = notificationManager
                .getActiveNotifications();

        // Returns the first active notification with a matching id. Tags are not compared.
        for (StatusBarNotification sbn : activeNotifs) {
            if (sbn.getId() == notificationId) {
                desiredNotification = sbn.getNotification();
                return desiredNotification;
            }
        }

        return null;
    }

    /**
     * Retrieves the set of interactive notification buttons added.
     *
     * @param categoryName Category name for retrieval.
     * @return Set of interactive notification buttons added.
     */
    public ButtonCategory getInteractiveNotificationCategory(final String categoryName) {
        final String value = mPersistenceManager.getString(StringUtils.concat("evdenor_notification_category_", categoryName));
        // A missing or empty stored value means no category, and parse is not called.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return ButtonCategory.parse(value);
    }

    /**
     * Returns the default notification channel created by
     * {@link #createNotificationChannel()}.
     *
     * @return NotificationChannel with default configuration, or null.
     */
    public NotificationChannel getNotificationChannel() {
        if (mContext == null) {
            EvdenorLog.verbose("PIONM gNC Context unavailable");
            return null;
        }

        NotificationChannel channel = null;
        final NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // Returns null until createNotificationChannel has run.
            channel = notificationManager.getNotificationChannel("RSYS_Default_Channel");
        }

        return channel;
    }

    /**
     * Performs image click operations in response to a
     * {@link RemoteViews} click event.
     *
     * @param context Application context
     * @param intent Callback intent object
     */
    public void handleImageClick(final Context context, final Intent intent) {
        if (intent.hasExtra("dl")) {
            // -1 is the fallback when the click intent carries no id.
            final int notificationId = intent.getIntExtra("notificationId", -1);

            // The notification is dismissed before launching, even if the launch then fails.
            NotificationManagerCompat.from(mContext).cancel(notificationId);

            final String deeplink = intent.getStringExtra("dl");
            EvdenorLog.verbose(StringUtils.concat("PIONM hIC Launching ", deeplink));

            Intent appIntent;
            // A non-empty deeplink opens as ACTION_VIEW. An empty one opens the launcher activity
            // with all the click extras passed along.
            if (!TextUtils.isEmpty(deeplink)) {
                appIntent = new Intent(Intent.ACTION_VIEW);
                appIntent.setData(Uri.parse(deeplink));
                appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                // Launch the app on the default activity
                appIntent = new Intent(mContext, EvdeNorActivityLauncher.class);
                appIntent.putExtra("evdeNorLaunchSource", "pushNotification");
                appIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                appIntent.putExtras(intent);
            }

            // If no activity handles the deeplink, it is logged and the click does nothing
            // further.
            try {
                context.startActivity(appIntent);
            } catch (ActivityNotFoundException e) {
                EvdenorLog.verbose("PIONM hIC " + e.getMessage());
            }
        }
    }

    /**
     * Handles the push notification message received from FCM.
     *
     * @param remoteMessage FCM message.
     */
    public void handleMessage(final RemoteMessage remoteMessage) {
        EvdenorLog.verbose("PIONM hM");

        if (mContext == null) {
            EvdenorLog.verbose("PIONM hM Context is null... call init() first");
            return;
        }

        if (remoteMessage == null) {
            EvdenorLog.verbose("PIONM hM remoteMessage is null");
            return;
        }

        // Handle only messages marked with the SDK source
        if (!isResponsysPush(remoteMessage)) {
            EvdenorLog.verbose("PIONM hM Ignoring message");
            return;
        }

        // The message is repackaged as a RECEIVE intent, and "fr" marks it as coming through this
        // FCM path.
        final Intent intent = new Intent(remoteMessage.toIntent());
        intent.setAction("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("fr", "fcmis");

        // Uses the application context so the task does not hold on to a shorter-lived context.
        new FcmPushTask(mContext.getApplicationContext()).execute(intent);
    }

    /**
     * Initializes the application context and the confirm delivery request manager.
     *
     * @param context Application context.
     */
    public void init(final Context context) {
        // Only the first call takes effect. Later calls with another context are ignored.
        if (mContext == null) {
            mContext = context;
            mPersistenceManager = new PersistenceManager(context);

            mNotificationRequestManager = new ConfirmDeliveryRequest();
            mNotificationRequestManager.init(context);
            mNotificationRequestManager.setListener(this);
        }
    }

    /**
     * Checks if the notification manager is ready for operations.
     *
     * @return true if ready, otherwise false.
     */
    public boolean isReady() {
        return mContext != null;
    }

    /**
     * Checks if the message carries the source marker of this SDK.
     *
     * @param remoteMessage Message bundle.
     * @return true if the source marker is present.
     */
    public boolean isResponsysPush(final RemoteMessage remoteMessage) {
        EvdenorLog.verbose("PIONM iRP");

        boolean result = false;
        if (remoteMessage != null) {
            final Map<String, String> data = remoteMessage.getData();

            if (data != null && data.containsKey("rsys_src")) {
                final String rsysSource = data.get("rsys_src");

                if (!TextUtils.isEmpty(rsysSource)) {
                    // The marker match ignores case, so "ORCL" and "orcl" both count.
                    if (rsysSource.equalsIgnoreCase("orcl")) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns the value of '<code>IS_RICHPUSHDELAY</code>' from the persistent
     * manager.
     *
     * @return true if its toggled.
     */
    public boolean isRichPushDelaySet() {
        return mPersistenceManager.getBoolean("IS_RICHPUSHDELAY");
    }

    /**
     * Handles the tracked event and sends queued confirm delivery requests
     * on app open events.
     *
     * @param engagementData Data of the tracked event.
     */
    @Override
    public void onEventTracked(final EngagementData engagementData) {
        EvdenorLog.verbose("PIONM oET " + engagementData);

        // Does nothing until configuration is done. Only the three app-open events flush the
        // queue.
        if (!ConfigurationManager.INSTANCE.isConfigured() || engagementData == null) {
            return;
        }

        switch (engagementData.getRequestId()) {
            case "$DeepLinkAppOpen":
            case "$ExplicitAppOpen":
            case "$PushAppOpen":
                sendConfirmDeliveryFromQueue();
                break;
        }
    }

    /**
     * Responds to the request for confirm delivery failure.
     *
     * @param response Response object containing information about the failure.
     */
    @Override
    public void onFailure(final FetchResponse response) {
        EvdenorLog.verbose(LogFormatter.buildMessage(response, new StringBuilder("PIONM oF ")));

        int responseCode = response.getStatusCode();
        EvdenorLog.verbose("PIONM oF responseCode: " + responseCode);

        // Queue the request for a later retry only on retryable response codes
        if (responseCode == 429
                || PioUtils.isRetryableStatus(responseCode)) {
            // The event type holds the apiVersion|payload string that sendConfirmDeliveryFromQueue
            // splits.
            final String requestString = response.getEventType();

            EvdenorLog.verbose(StringUtils.concat("PIONM oF extra: ", requestString));

            if (!TextUtils.isEmpty(requestString)) {
                storeConfirmDeliveryRequest(requestString);
            }
        }
    }

    /**
     * Responds to the request for confirm delivery success.
     *
     * @param response Response object containing information about the success.
     */
    @Override
    public void onSuccess(final FetchResponse response) {
        EvdenorLog.verbose(LogFormatter.buildMessage(response, new StringBuilder("PIONM oS ")));
        // Removes the entry that exactly matches this event type, whether it was queued or sent
        // directly.
        mPersistenceManager.removeFromSet("confirmDeliveryQueue", response.getEventType());
    }

    /**
     * Provides application context for easier usage.
     *
     * @param contextScope Key for the context map.
     */
    @Override
    public Map<String, String> provideContext(final RequestType2 contextScope) {
        if (contextScope == RequestType2.REGISTER) {
            return getRegistrationContext();
        }
        return null;
    }

    /**
     * Saves the rich push url and its event id to persistent storage.
     *
     * @param richPushUrl rich push url
     * @param eventId event id
     */
    public void saveRichPush(final String richPushUrl, final String eventId) {
        mPersistenceManager.putString("delayedRichPush", richPushUrl);
        mPersistenceManager.putString("delayedRichPush_ei", eventId);
    }

    /**
     * Calls the confirm delivery API specified by the apiVersion. If any part of
     * the payload is invalid, the API will not be called.
     *
     * @param apiVersion The version of the Confirm Delivery API to receive.
     * @param messageReceivedTime The time at which the message was received.
     */
    public void sendConfirmDelivery(final String apiVersion, final long messageReceivedTime) {

        final String accountToken = ConfigurationManager.INSTANCE.getAccountToken();
        final String apiToken = ConfigurationManager.INSTANCE.getApiKey();

        // Both tokens must be present or no request is made. Nothing is queued in that case.
        if (TextUtils.isEmpty(accountToken) || TextUtils.isEmpty(apiToken)) {
            EvdenorLog.verbose("PIONM sCD SDK not configured");
            return;
        }

        // Generate confirm delivery payload
        final String engagementId = EngagementManager.getInstance(mContext).getPushEngagementId();
        // Without an engagement id no payload is built.
        if (TextUtils.isEmpty(engagementId)) {
            EvdenorLog.verbose("PIONM sCD eid not available");
            return;
        }

        final String deviceToken = DeviceTokenManager.INSTANCE.getUUID();
        final String userId = UserIdentityManager.INSTANCE.getRegisteredUserId();

        try {
            final JSONObject requestPayload = new JSONObject();
            requestPayload.put("accountToken", accountToken);
            requestPayload.put("apiKey", apiToken);
            requestPayload.put("engagementId", engagementId);
            requestPayload.put("deviceId", deviceToken);
            // With org.json, putting a null value drops the key, so an unregistered user sends no
            // userId.
            requestPayload.put("userId", userId);
            requestPayload.put("messageReceivedTime", messageReceivedTime);

            final String payload = requestPayload.toString();
            EvdenorLog.verbose("PIONM sCD requestPayload: " + payload);

            // Call the API
            mNotificationRequestManager.confirmDelivery(apiVersion, payload);
        } catch (JSONException e) {
            EvdenorLog.verbose("PIONM sCD " + e.getMessage());
        }
    }

    /**
     * Sets '<code>IS_RICHPUSHDELAY</code>' in the persistent manager.
     *
     * @param isDelayed to set the value
     */
    public void setDelayRichPushDisplay(boolean isDelayed) {
        mPersistenceManager.setBoolean("IS_RICHPUSHDELAY", isDelayed);
    }

    /**
     * Uses intent to broadcast the rich push message to the application
     */
    public void showRichPushMessage() {
        EvdenorLog.verbose("PIONM sRPM");

        String richPushUrl = mPersistenceManager.getString("delayedRichPush");
        // Both values are cleared before the empty check, so a stored rich push is delivered at
        // most once.
        mPersistenceManager.remove("delayedRichPush");

        final String eventId = mPersistenceManager.getString("delayedRichPush_ei");
        mPersistenceManager.remove("delayedRichPush_ei");

        if (TextUtils.isEmpty(richPushUrl)) {
            EvdenorLog.verbose("PIONM sRPM Rich Push Unavailable");
            return;
        }

        // Make an intent and pass the url so that the app
        // developer can handle it
        Intent pushIntent = new Intent();
        pushIntent.setData(Uri.parse(richPushUrl));
        pushIntent.putExtra(EvdeNorManager.eventIdKey,
                eventId);
        String packageName = mContext.getPackageName();
        // Restricted to this app's package, and only receivers holding the package permission get
        // the ordered broadcast.
        pushIntent.setPackage(packageName);

        String broadcastPermission = packageName + ".permission.EVDENOR_MESSAGE";
        mContext.sendOrderedBroadcast(pushIntent, broadcastPermission);
    }

    /**
     * Converts the color of an image.
     *
     * @param bitmap Bitmap to tint
     * @param color Color of the bitmap image
     */
    public Bitmap tintImage(final Bitmap bitmap, final int color) {
        final Paint paint = new Paint();
        // SRC_IN keeps the source alpha and replaces every visible pixel with the given color.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        // Returns a new ARGB_8888 bitmap and leaves the input unchanged.
        final Bitmap bitmapResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmapResult);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmapResult;
    }

    /**
     * Updates the carousel image if possible.
     *
     * @param context Application context
     * @param notificationId Notification id
     * @param isNext View next if true
     * @param isPrevious View previous if true
     */
    public void updateCarouselImage(final Context context, final int notificationId,
                                    final boolean isNext, final boolean isPrevious) {
        EvdenorLog.verbose("PIONM uCI");

        // Get current (open) notification
        final Notification currentNotif = getActiveNotification(notificationId);
        if (currentNotif == null) {
            return;
        }

        // Get the remote views with carousel
        final RemoteViews remoteView = getCurrentRemoteView(context, currentNotif);
        if (remoteView == null) {
            return;
        }

        // Check if we're going outside list bounds
        int imagePos;
        // This is the last valid index. For example, a stored count of 3 gives 2.
        int noOfImages = mPersistenceManager.getInt("carousel_image_count") - 1;

        // Current carousel position
        int currentCarouselPosition = mPersistenceManager
                .getInt("carousel_position");

        // Determine the next image and view it
        if (isNext) {
            // Moves forward and wraps around. For example, with 3 images, next from 2 gives 0.
            imagePos = ++currentCarouselPosition;
            if (imagePos > noOfImages) { // Is bigger than last position
                imagePos = 0;
            }
        } else if (isPrevious) {
            // Moves back and wraps around. For example, with 3 images, previous from 0 gives 2.
            imagePos = --currentCarouselPosition;
            if (imagePos < 0) { // Is less than first image
                imagePos = noOfImages;
            }
        } else {
            imagePos = currentCarouselPosition;
        }

        // Move to next image
        remoteView.setDisplayedChild(CarouselIds.FLIPPER, imagePos);

        // Save the new image position
        mPersistenceManager.putInt("carousel_position", imagePos);

        // Update the image
        NotificationManagerCompat.from(context).notify(notificationId, currentNotif);
    }

}
