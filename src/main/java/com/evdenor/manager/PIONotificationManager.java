/*
 * Filters incoming push messages and hands matching ones to a background task, reports
 * notification-permission context for registration, builds and flips image-carousel notifications,
 * and stores interactive notification categories. Everything runs through one enum singleton whose
 * context and persistence store are set by init, and most methods use mContext or
 * mPersistenceManager without a null check. buildCarousel fills the carousel through
 * parseCarouselJson, which downloads, resizes and dot-marks up to five images and persists their
 * count. updateCarouselImage later reads that count and a stored position to move the carousel,
 * and handleImageClick opens the deeplink attached to the tapped image.
 */
package com.evdenor.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import sdk.push.core.ContextProvider;
import sdk.push.core.Layouts;
import sdk.push.core.MessageHandlerTask;
import sdk.push.core.NotificationButton;
import sdk.push.core.NotificationCategory;
import sdk.push.core.PersistenceManager;
import sdk.push.core.SdkLog;
import sdk.push.core.ViewIds;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public enum PIONotificationManager implements ContextProvider {
    INSTANCE;
    private Context mContext;
    private PersistenceManager mPersistenceManager;
    /**
     * Builder passed to the most recent buildCarousel call; below API 23 updateCarouselImage takes
     * its notification from here, so it is only usable after buildCarousel has run in this
     * process.
     */
    private NotificationCompat.Builder mNotificationBuilder;
    /**
     * Only the first call takes effect; later calls keep the first context and persistence store,
     * whatever context they pass.
     */
    public void init(Context context) {
        if (mContext == null) {
            this.mContext = context;
            mPersistenceManager = new PersistenceManager(mContext);
        }
    }

    @Override
    public Map<String, String> provideContext(PIOContextType contextType) {
        Map<String, String> contextMap = null;
        // Only REGISTER produces a map; every other context type returns null.
        if (contextType == PIOContextType.REGISTER) {
            contextMap = getRegistrationContext();
        }
        return contextMap;
    }


    /**
     * True only when the data map has rsys_src equal to "orcl", ignoring case; a null message, a
     * missing key or an empty value all give false.
     */
    public boolean isResponsysPush(RemoteMessage message) {
        SdkLog.verbose("PIONM iRP");
        if (message != null) {
            Map<String, String> fcmData = message.getData();
            if (fcmData != null && fcmData.containsKey("rsys_src")) {
                String pushSource = fcmData.get("rsys_src");
                return (!TextUtils.isEmpty(pushSource) && pushSource.equalsIgnoreCase("orcl")) ? true : false;
            }
        }
        return false;
    }

    public void handleMessage(RemoteMessage remoteMessage) {
        SdkLog.verbose("PIONM hM");
        // Before init the message is dropped with only a log line.
        if (mContext == null) {
            SdkLog.verbose("PIONM hM Context is null... call init() first");
            return;
        }

        if (remoteMessage == null) {
            SdkLog.verbose("PIONM hM remoteMessage is null");
            return;
        }

        // Ignoring message
        if (!isResponsysPush(remoteMessage)) {
            SdkLog.verbose("PIONM hM Ignoring message");
            return;
        }

        // Hand the message over to the background handler
        Intent dataIntent = new Intent(remoteMessage.toIntent());
        // The copied intent gets the standard receive action and an fr marker, and the task is
        // built with the application context rather than whatever context was passed to init.
        dataIntent.setAction("com.google.android.c2dm.intent.RECEIVE");
        dataIntent.putExtra("fr", "fcmis");
        new MessageHandlerTask(mContext.getApplicationContext()).execute(new Intent[]{dataIntent});
    }

    /**
     * Returns null before init; otherwise a single entry, perm, holding the JSON array string from
     * getPermStatus.
     */
    private Map<String, String> getRegistrationContext() {
        if (mContext == null) {
            SdkLog.verbose("PIONM gRC context is null, call init first.");
            return null;
        }
        Map<String, String> registrationContext = new HashMap<>();
        registrationContext.put("perm", getPermStatus());
        return registrationContext;
    }

    /**
     * Yields the JSON text ["alerts"] when notifications are enabled for the app, and [] when they
     * are not.
     */
    private String getPermStatus() {
        JSONArray permStatus = new JSONArray();
        if (NotificationManagerCompat.from(mContext).areNotificationsEnabled())
            permStatus.put("alerts");
        return permStatus.toString();
    }

    /**
     * Fills the carousel container from the rsys_acar extra and returns it, or null when parsing
     * produced no images. Request codes notifId+3001 and notifId+4002 keep the previous and next
     * PendingIntents apart so FLAG_UPDATE_CURRENT does not merge them; for notifId 7 they are 3008
     * and 4009.
     */
    public RemoteViews buildCarousel(Intent pushIntent, int notifId, NotificationCompat.Builder notificationBuilder) {
        mNotificationBuilder = notificationBuilder;
        RemoteViews carouselView = new RemoteViews(mContext.getPackageName(), Layouts.carouselContainer);
        RemoteViews remoteViews = parseCarouselJson(pushIntent.getStringExtra("rsys_acar"), carouselView, pushIntent, notifId);
        if (remoteViews != null) {
            SdkLog.verbose("PIONM bC creating notif with id: " + notifId);

            // Below API 26 nothing is wired here; only the flip interval set in parseCarouselJson
            // applies.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Click handling for the navigation buttons
                Intent prevIntent = new Intent(mContext, PIORemoteViewClickReceiver.class);
                prevIntent.putExtra("nav_id", ViewIds.carouselPrevious);
                prevIntent.putExtra("click_src", "nav");
                prevIntent.putExtra("notificationId", notifId);
                carouselView.setOnClickPendingIntent(ViewIds.carouselPrevious, (PendingIntent.getBroadcast(mContext, notifId + 3001, prevIntent, PendingIntent.FLAG_UPDATE_CURRENT)));

                Intent nextIntent = new Intent(mContext, PIORemoteViewClickReceiver.class);
                nextIntent.putExtra("click_src", "nav");
                nextIntent.putExtra("nav_id", ViewIds.carouselNext);
                nextIntent.putExtra("notificationId", notifId);
                carouselView.setOnClickPendingIntent(ViewIds.carouselNext, (PendingIntent.getBroadcast(mContext, notifId + 4002, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT)));
                mNotificationBuilder.t(0);
            }
            return carouselView;
        }
        return null;
    }

    /**
     * Returns carouselView with one child per image that was downloaded and decoded, or null for
     * malformed JSON, a missing images array, or zero usable images. Downloads run synchronously
     * on the calling thread.
     */
    private RemoteViews parseCarouselJson(String carouselJson, RemoteViews carouselView, Intent pushIntent, int notifId) {
        try {
            JSONObject carouselObj = new JSONObject(carouselJson);
            JSONArray imagesArray = carouselObj.optJSONArray("images");
            // "to" is seconds per flip, default 3; a value of 5 becomes a 5000 ms interval,
            // applied only below API 26.
            int transitionTime = carouselObj.optInt("to", 3);
            int numImages = 0;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                carouselView.setInt(ViewIds.carouselFlipper, "setFlipInterval", transitionTime * 1000);
            }
            if (imagesArray != null) {
                int actualCount = imagesArray.length();
                numImages = actualCount;
                // Only the first five entries are tried; later entries are never used, even when
                // some of the first five fail.
                if (numImages > 5) {
                    numImages = 5;
                }
            } else {
                SdkLog.verbose("PIONM pCJ No images found in JSON");
                return null;
            }
            // Insertion order keeps the images in JSON order, with each bitmap mapped to its
            // deeplink.
            LinkedHashMap<Bitmap, String> imagesMap = new LinkedHashMap<>(5);
            for (int i = 0; i < numImages; i++) {
                JSONObject imageInfo = imagesArray.optJSONObject(i);
                if (imageInfo != null) {
                    String imageUrl = imageInfo.optString("url");
                    //Reading deeplink
                    String deeplink = imageInfo.optString("dl");
                    SdkLog.verbose("PIONM pCJ Getting image.. " + imageUrl);
                    SdkLog.verbose("PIONM pCJ Deeplink: " + deeplink);
                    // Entries lacking either url or dl are skipped, so every shown image has a
                    // non-empty deeplink.
                    if (!(TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(deeplink))) {
                        try {
                            URL url = new URL(imageUrl);
                            BitmapFactory.Options option = new BitmapFactory.Options();
                            option.inMutable = true;
                            InputStream imageStream = FirebasePerfUrlConnection.openStream(url);
                            Bitmap bitmapImg = BitmapFactory.decodeStream(imageStream, null, option);
                            if (bitmapImg != null) {
                                imagesMap.put(bitmapImg, deeplink);
                            } else {
                                SdkLog.verbose("PIONM pCJ Error decoding fetched image");
                            }
                        } catch (IOException e) {
                            SdkLog.verbose("PIONM pCJ Error fetching image: " + e.getMessage());
                        }
                    } else {
                        SdkLog.verbose("PIONM pCJ url/dl is null");
                    }
                } else {
                    SdkLog.verbose("PIONM pCJ obj at " + i + " is null");
                }
            }

            // count is the number of images actually shown; the dots and the stored
            // carousel_image_count both use it rather than the JSON array length.
            int count = imagesMap.size();
            // carPos is 1-based, matching the position numbering addDotsToImage expects.
            int carPos = 1;
            for (Map.Entry<Bitmap, String> mapEntry : imagesMap.entrySet()) {
                Bitmap entryKey = mapEntry.getKey();
                String entryValue = mapEntry.getValue();
                RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), Layouts.carouselItem);

                Bitmap resizedBitmap = resize(entryKey);
                Bitmap bitmapWithDots = this.addDotsToImage(resizedBitmap, carPos, count);
                remoteViews.setImageViewBitmap(ViewIds.carouselImage, bitmapWithDots);

                //Handling deeplink receiver
                Intent carouselIntent = new Intent(mContext, PIORemoteViewClickReceiver.class);
                // Starts from all the push extras, then overrides click_src, notificationId and
                // dl, so the receiver sees the original payload plus the tapped image's deeplink.
                carouselIntent.replaceExtras(pushIntent);
                carouselIntent.putExtra("click_src", "image");
                carouselIntent.putExtra("notificationId", notifId);
                carouselIntent.putExtra("dl", entryValue);
                int currTime = (int) System.currentTimeMillis();
                remoteViews.setOnClickPendingIntent(ViewIds.carouselImage, PendingIntent.getBroadcast(mContext, currTime, carouselIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                carouselView.addView(ViewIds.carouselFlipper, remoteViews);
                carPos++;
            }

            if (count > 0) {
                // The stored count drives the wrap-around in updateCarouselImage; with no images
                // the whole carousel is discarded and null is returned.
                mPersistenceManager.putInt("carousel_image_count", count);
            } else {
                carouselView = null;
            }
        } catch (JSONException e) {
            carouselView = null;
            SdkLog.verbose("PIONM pCJ Error building carousel: " + e.getMessage());
        }
        return carouselView;
    }

    /**
     * Fits the bitmap, keeping its aspect ratio, inside a box that is the full screen width and
     * 192 dp tall (dpi*192/160 px). For a 1080 px wide, 480 dpi screen the box is 1080x576 (ratio
     * 1.875): a 2:1 image keeps width 1080 and gets height 540, while a square image keeps height
     * 576 and gets width 576.
     */
    private Bitmap resize(Bitmap bitmap) {
        Resources r = mContext.getResources();
        DisplayMetrics displayMetrics = r.getDisplayMetrics();
        int dpi = displayMetrics.densityDpi;
        int screenWidth = displayMetrics.widthPixels;
        int maxHeight = (dpi * 192) / 160;

        float bmpRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        int width = screenWidth, height = maxHeight;
        if (((float) screenWidth / (float) maxHeight) > bmpRatio) {
            width = (int) (maxHeight * bmpRatio);
        } else {
            height = (int) (screenWidth / bmpRatio);
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Draws totalCount dots of radius 10 px in a row 19 px above the bottom edge, directly on the
     * given bitmap, which is also returned. The dot at currentPos (1-based) is light, the others
     * dark, both at alpha 178. Dots step 40 px apart while the start offset subtracts 16 px per
     * dot; for width 1080 and 3 dots the centres are 492, 532 and 572.
     */
    private Bitmap addDotsToImage(Bitmap sourceBitmap, int currentPos, int totalCount) {
        //Drawing the navigation dots onto the carousel image
        Canvas canvas = new Canvas(sourceBitmap);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int radius = 10;

        float cx = (float) width / 2f - 32.0f * totalCount / 2f;
        float cy = (float) (height - 19);

        Paint dotOnBrush = new Paint();
        dotOnBrush.setColor(Color.argb(178, 238, 238, 238));
        dotOnBrush.setAntiAlias(true);

        Paint dotOffBrush = new Paint();
        dotOffBrush.setColor(Color.argb(178, 68, 68, 68));
        dotOffBrush.setAntiAlias(true);
        canvas.save();
        for (int i = 1; i <= totalCount; i++) {
            if (i == currentPos) {
                canvas.drawCircle(cx, cy, radius, dotOnBrush);
            } else {
                canvas.drawCircle(cx, cy, radius, dotOffBrush);
            }
            cx = cx + 4.0f * radius;
        }
        canvas.restore();
        return sourceBitmap;
    }

    /**
     * Moves the carousel one step and re-posts the notification under the same id. From API 23 the
     * live notification is looked up by id; below that it comes from the builder saved by
     * buildCarousel.
     */
    public void updateCarouselImage(Context context, int notifId, boolean next, boolean prev) {
        SdkLog.verbose("PIONM uCI");
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notification = getActiveNotification(notifId);
        } else {
            notification = mNotificationBuilder.b();
        }

        if (notification != null) {
            RemoteViews remoteViews;
            remoteViews = getCurrentRemoteView(context, notification);
            if (remoteViews != null) {
                // totalImages is the last valid index, count minus one; with 3 images it is 2, so
                // next from 2 wraps to 0 and prev from 0 wraps to 2. With neither flag set, the
                // stored position is simply reapplied.
                int totalImages = mPersistenceManager.getInt("carousel_image_count") - 1;
                int currentPosition = mPersistenceManager.getInt("carousel_position");
                if (next) {
                    currentPosition += 1;
                    if (currentPosition > totalImages) {
                        currentPosition = 0;
                    }
                } else if (prev) {
                    currentPosition -= 1;
                    if (currentPosition < 0) {
                        currentPosition = totalImages;
                    }
                }
                // The index is set on the view returned by getCurrentRemoteView and persisted
                // before notify re-posts the same Notification object.
                remoteViews.setDisplayedChild(ViewIds.carouselFlipper, currentPosition);

                mPersistenceManager.putInt("carousel_position", currentPosition);
                NotificationManagerCompat.from(context).notify(notifId, notification);
            }
        }
    }

    /**
     * Prefers the notification's bigContentView; on API 24 and above without one, a big view is
     * created from a recovered builder; below 24 with none, null is returned and the update is
     * skipped.
     */
    private RemoteViews getCurrentRemoteView(Context context, Notification notification) {
        RemoteViews remoteViewMatchingNotificationId = null;
        if (notification.bigContentView != null) {
            remoteViewMatchingNotificationId = notification.bigContentView;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            remoteViewMatchingNotificationId = Notification.Builder.recoverBuilder(context, notification).createBigContentView();
        }
        return remoteViewMatchingNotificationId;
    }

    /**
     * Scans this app's active notifications and returns the first whose id matches, ignoring tags,
     * or null when none matches. getActiveNotifications needs API 23, which is why
     * updateCarouselImage calls this only from M on.
     */
    public Notification getActiveNotification(int notificationId) {
        Notification notification = null;
        NotificationManager notificationService = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] activeNotifications = notificationService.getActiveNotifications();
        for (StatusBarNotification item : activeNotifications) {
            if (item.getId() == notificationId) {
                notification = item.getNotification();
                break;
            }
        }
        return notification;
    }

    /**
     * Acts only on intents with a dl extra, as set for carousel images. It cancels the
     * notification (id -1 when the extra is missing) and broadcasts CLOSE_SYSTEM_DIALOGS to
     * dismiss the shade before launching anything.
     */
    public void handleImageClick(Context context, Intent pushIntent) {
        if (pushIntent.hasExtra("dl")) {
            int notifId = pushIntent.getIntExtra("notificationId", -1);
            NotificationManagerCompat.from(mContext).cancel(notifId);
            context.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));

            String deeplinkValue = pushIntent.getStringExtra("dl");
            SdkLog.verbose("PIONM hIC Launching " + deeplinkValue);

            Intent activityIntent = null;
            // A non-empty deeplink opens as ACTION_VIEW in a new task; an empty one starts
            // EvdeNorActivityLauncher with every push extra, reusing an existing top instance.
            if (!TextUtils.isEmpty(deeplinkValue)) {
                activityIntent = new Intent(Intent.ACTION_VIEW);
                activityIntent.setData(Uri.parse(deeplinkValue));
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                activityIntent = new Intent(mContext, EvdeNorActivityLauncher.class);
                activityIntent.putExtra("evdeNorLaunchSource", "pushNotification");
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activityIntent.putExtras(pushIntent);
            }

            // When no activity can handle the intent, the failure is logged and not rethrown.
            try {
                context.startActivity(activityIntent);
            } catch (ActivityNotFoundException ex) {
                SdkLog.verbose("PIONM hIC " + ex.getMessage());
            }
        }
    }

    /**
     * Validates a category and persists its JSON under evdenor_notification_category_ plus its id.
     * It returns false for a null category, an empty id, no buttons, or repeated button ids;
     * otherwise it returns putJson's result.
     */
    public boolean addInteractiveNotificationCategory(NotificationCategory notifCategory) {
        if (notifCategory == null) {
            SdkLog.error("PIONM aINC Notification category is null");
            return false;
        }

        if (TextUtils.isEmpty(notifCategory.getCategoryId())) {
            SdkLog.error("PIONM aINC Notification category cannot be empty");
            return false;
        }
        List<NotificationButton> categoriesList = notifCategory.getButtons();
        if (categoriesList == null || (categoriesList.isEmpty())) {
            SdkLog.error("PIONM aINC Atleast one button is required for this notification category");
            return false;
        }
        // Compares every pair of buttons once; ids a, b, a fail when j=0 meets i=2.
        for (int j = 0; j < categoriesList.size(); j++) {
            for (int i = j + 1; i < categoriesList.size(); i++) {
                SdkLog.debug("PIONM", categoriesList.get(j).getButtonId() + categoriesList.get(i));
                if (categoriesList.get(j).getButtonId().equals(categoriesList.get(i).getButtonId())) {
                    SdkLog.error("PIONM aINC ButtonIds should be unique");
                    return false;
                }
            }
        }

        String key = "evdenor_notification_category_" + notifCategory.getCategoryId();
        JSONArray val = notifCategory.toJsonArray();
        return mPersistenceManager.putJson(key, val);
    }

    /**
     * Uses the same key scheme as addInteractiveNotificationCategory and returns null when
     * nothing, or an empty string, is stored. The id is not checked, so a null id becomes the key
     * suffix "null".
     */
    public NotificationCategory getInteractiveNotificationCategory(String id) {
        NotificationCategory interactiveNotificationCategory = null;
        String key = "evdenor_notification_category_" + id;
        String featuresStr = mPersistenceManager.getString(key);
        if (!TextUtils.isEmpty(featuresStr)) {
            interactiveNotificationCategory = NotificationCategory.fromJson(featuresStr);
        }
        return interactiveNotificationCategory;
    }

    /**
     * Returns true only when the category exists and remove reports success; a missing category is
     * logged and returns false.
     */
    public boolean deleteInteractiveNotificationCategory(String id) {
        if (TextUtils.isEmpty(id)) {
            SdkLog.error("PIONM aINC Notification category cannot be empty");
            return false;
        }
        boolean result = false;
        // The lookup parses the stored JSON only to confirm that the category exists before
        // removal.
        NotificationCategory notifCategory = getInteractiveNotificationCategory(id);
        if (notifCategory != null) {
            String key = "evdenor_notification_category_" + id;
            result = mPersistenceManager.remove(key);
        } else {
            SdkLog.error("PIONM dINC No such category found");
        }
        return result;
    }

    /**
     * Removes every key with the category prefix, whatever its id.
     */
    public void deleteAllInteractiveNotificationCategories() {
        mPersistenceManager.removeByPrefix("evdenor_notification_category_");
    }
}
