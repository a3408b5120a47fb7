/*
 * Handles one push intent on a worker thread. doInBackground passes it to handlePushBroadcast,
 * which either handles a registration result (retry with backoff, re-register, or save the token)
 * or, for a received message, stores the engagement id, confirms delivery and calls
 * dispatchIntent. dispatchIntent routes event-action and badge messages and sends everything else
 * as an ordered broadcast, whose final result orderedReceiver reads to decide whether to show a
 * notification. postNotification builds the notification from extras, settings, button categories
 * and an optional carousel, either at once or after ImageLoader fetches the "p_img" image and
 * calls onBitmapReady. The context and intent fields carry that state across the asynchronous
 * image load.
 */
package evdenor;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import resources.CarouselIds;

import util.ErrorFormatter;

import com.oracle.cx.mobilesdk.TextJoiner;
import com.evdenor.manager.EvdeNorActivityLauncher;

import images.ImageLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An AsyncTask that takes the push intent as its only input, reports no progress and returns
 * nothing; it also serves as the ImageLoader callback, so one instance spans both the background
 * handling and any later image delivery.
 */
public class FcmPushTask extends AsyncTask<Intent, Void, Void> implements ImageLoader.ImageLoaderCallback {

    /**
     * Set by the constructor and overwritten by orderedReceiver with the receiver's context;
     * postNotification uses this field for settings, resources and the notification manager, while
     * its context parameter goes into the pending intents.
     */
    private Context context;
    /**
     * Only assigned just before an image load starts; onBitmapReady pairs the bitmap with whatever
     * intent was stored here last.
     */
    private Intent intent;

    /**
     * The context is the only state set before execute, and doInBackground reads it to rename the
     * intent's component and to reach storage.
     */
    public FcmPushTask(Context context) {

        this.context = context;
    }

    /**
     * Final result receiver for the ordered broadcast sent by dispatchIntent; it runs after every
     * other receiver, so the result extras it reads are whatever they left behind.
     */
    private final BroadcastReceiver orderedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            FcmPushTask.this.context = context;

            // getResultExtras(true) yields an empty bundle when no receiver set one, so a missing
            // status falls back to levelError, which is the case that posts a notification.
            Bundle bundle = getResultExtras(true);
            int pushRC = bundle.getInt(EvdeNorManager.pushStatusKey, EvdeNorManager.levelError);

            // levelInfo means another receiver took the message; nothing is shown.
            if (pushRC == EvdeNorManager.levelInfo) {
                return;
            }

            // levelWarn records the engagement id from the intent but shows no notification.
            if (pushRC == EvdeNorManager.levelWarn) {
                EngagementManager.getInstance(context).storeEngagementIdFromIntent(intent);
                EvdenorLog.verbose("PIOFCMAT Not reporting Active Launch");
                return;
            }

            if (pushRC == EvdeNorManager.levelError) {
                ActivityLifecycleTracker.AppStatus state = ActivityLifecycleTracker.INSTANCE.getCurrentAppStatus();

                EvdenorLog.verbose("PIOFCMAT App Status: " + state);

                // An open app is only logged here; the code below still posts the notification.
                if (state == ActivityLifecycleTracker.AppStatus.OPEN) {
                    EvdenorLog.verbose("PIOFCMAT Not reporting Active Launch");
                }

                // Without a non-empty "alert" extra no notification is built at all.
                if (intent.hasExtra("alert") && !TextUtils.isEmpty(intent.getStringExtra("alert"))) {
                    // Posts with no image when a carousel ("rsys_acar") is present or no "p_img"
                    // is given. Example: both "rsys_acar" and "p_img" set goes here and the
                    // carousel code takes over; "p_img" alone goes to the image load below.
                    if ((intent.hasExtra("rsys_acar") && !TextUtils.isEmpty(intent.getStringExtra("rsys_acar")))
                            || !intent.hasExtra("p_img") || TextUtils.isEmpty(intent.getStringExtra("p_img"))) {
                        // postNotification decodes resources and builds bitmaps, so it runs on its
                        // own thread instead of inside onReceive, which with a null scheduler runs
                        // on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                postNotification(context, intent, null);
                            }
                        }).start();
                    } else {
                        // Stored before the load starts so onBitmapReady, which receives only the
                        // bitmap, can recover the message.
                        FcmPushTask.this.intent = intent;
                        String imageUrl = intent.getStringExtra("p_img");
                        EvdenorLog.verbose("PIOFCMAT Image: " + imageUrl);

                        ImageLoader loader = new ImageLoader();

                        // This task becomes the callback, so completion lands in onBitmapReady.
                        loader.setCallback(FcmPushTask.this);
                        loader.execute(imageUrl);
                    }
                }
            }
        }
    };

    /**
     * Finishes the image path using the context and intent stored by orderedReceiver; a null
     * bitmap leaves the big-text style in place because postNotification only switches style for a
     * non-null image.
     */
    @Override
    public void onBitmapReady(Bitmap bitmap) {

        postNotification(context, intent, bitmap);
    }

    /**
     * Builds the pending intent for one action button: it opens the launcher activity with the
     * category, button id and action, notification id and event id, so the launcher can tell which
     * button of which notification was tapped.
     */
    private PendingIntent createButtonIntent(Context context, String category, ActionButton2 button, int notificationId, String eventId) {

        Intent launcherIntent = new Intent(context, EvdeNorActivityLauncher.class);
        EvdenorLog.verbose("PIOFCMAT cNA button: " + button.getId() + button.getAction());
        launcherIntent.putExtra("orcl_category", category);
        launcherIntent.putExtra("id", button.getId());
        launcherIntent.putExtra("action", button.getAction());
        launcherIntent.putExtra("notification_id", notificationId);
        launcherIntent.putExtra(EvdeNorManager.eventIdKey, eventId);
        // Intent equality for pending intents compares the action, so using the button id here
        // keeps buttons of the same notification from resolving to one shared PendingIntent.
        launcherIntent.setAction(button.getId());

        // A random value in [0, 5000) is truncated to an int and then multiplied by the
        // notification id. Example: 0.42 gives 2100, and id 3 gives request code 6300; a stacked
        // notification has id 0, so its buttons get request code 0.
        int requestCode = (int) (Math.random() * 5000) * notificationId;
        // FLAG_ONE_SHOT lets each button intent fire once; FLAG_IMMUTABLE keeps the extras fixed
        // once created.
        int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;

        return PendingIntent.getActivity(context, requestCode, launcherIntent, flags);
    }

    @Override
    protected Void doInBackground(Intent... params) {

        EvdenorLog.verbose("Starting FCMAsynctTask");

        try {
            Context context = this.context;

            if (params != null && params.length > 0) {
                Intent intent = params[0];

                if (intent != null) {
                    // The intent's component is renamed to this class before handling; its action
                    // and extras, which handlePushBroadcast reads, stay as they were.
                    intent.setClassName(context, FcmPushTask.class.getName());

                    // Cancellation is checked once, before any work begins; once handling starts
                    // it runs to the end.
                    if (!isCancelled()) {
                        handlePushBroadcast(intent);
                    }

                } else {
                    EvdenorLog.verbose("PIOFCMAT dIB Unable to start PIOFCMAsyncTask");
                }
            }
        } catch (Exception e) {

            EvdenorLog.verbose(ErrorFormatter.format(e, new StringBuilder("PIOFCMAT dIB Error while starting PIOFCMAsyncTask :: ")));
        }

        return null;
    }

    /**
     * Read, increment and write back the persisted counter. Example: a stored count of 7 returns 8
     * and leaves 8 stored, so the next call gives 9.
     */
    private int nextNotificationId() {

        PushSettings manager = PushSettings.INSTANCE;
        int notifId = manager.getNotificationCount();

        notifId++;
        manager.setNotificationCount(notifId);

        return notifId;
    }

    /**
     * Picks the title in three steps: the "title" extra, then the app label (label resource first,
     * then the non-localized label), then a shortened copy of the "alert" text. Returns null when
     * all three are empty.
     */
    private String getNotificationTitle(Intent intent) {

        String title = null;
        // check for title in intent
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }
        if (TextUtils.isEmpty(title)) {
            // fall back to the app label
            int id = context.getApplicationInfo().labelRes;

            if (id > 0) {
                title = context.getString(id);
            } else {
                CharSequence seq = context.getApplicationInfo().nonLocalizedLabel;

                if (!TextUtils.isEmpty(seq)) title = seq.toString();
            }
        }

        if (TextUtils.isEmpty(title)) {
            if (intent.hasExtra("alert")) {
                String message = intent.getStringExtra("alert");
                if (!TextUtils.isEmpty(message)) {
                    // Alerts shorter than 30 characters are used whole; longer ones keep the first
                    // 30 plus "...". Example: a 45-character alert becomes 33 characters.
                    int max = 30;

                    if (message.length() < max)
                        title = message;
                    else
                        title = message.substring(0, max) + "...";
                }
            }
        }
        return title;
    }

    /**
     * Returns a larger copy of the bitmap, grown by width and height, with the original drawn at
     * (left, top) over a transparent fill. Example: 100x80 with width 40 and left 20 gives 140x80
     * with the image centered. A null bitmap gives null.
     */
    private Bitmap padBitmap(Bitmap bitmap, int width, int height, int left, int top) {

        Bitmap result = null;

        if (bitmap != null) {
            result = Bitmap.createBitmap(bitmap.getWidth() + width,
                    bitmap.getHeight() + height, bitmap.getConfig());

            Canvas canvas = new Canvas(result);

            canvas.drawColor(Color.TRANSPARENT);
            canvas.drawBitmap(bitmap, left, top, null);
        }

        return result;
    }

    /**
     * Reads the bundled "PIONotificationCategories.json" asset into button categories; each
     * button's label comes from the string resource named "pio_" plus its id. A JSON or I/O error
     * is printed and the categories parsed up to that point are returned, which may be an empty
     * list.
     */
    private List<ButtonCategory> loadButtonCategories() {
        EvdenorLog.verbose("PIOFCMAT In jsonParsing");

        List<ButtonCategory> notificationCategoryList = new ArrayList<>();

        try {
            AssetManager manager = context.getAssets();
            InputStream inputStream = null;
            String jsonString = "";
            inputStream = manager.open("PIONotificationCategories.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            // Read data from the input streams
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String receiveString = "";
            // readLine strips line endings, so "\n" is added back; the JSON parser does not depend
            // on it.
            while ((receiveString = bufferedReader.readLine()) != null) {
                jsonString = jsonString + receiveString + "\n";
            }
            // An empty asset leaves the list empty.
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONArray jArray = jsonObject.getJSONArray("PIOInteractiveNotificationButtonCategory");
                for (int i = 0; i < jArray.length(); i++) {
                    ButtonCategory category = new ButtonCategory();
                    category.setCategory(PioUtils.getJsonString(jArray.getJSONObject(i), "categoryId"));
                    // A category without a button array is skipped and never reaches the list.
                    JSONArray btnsarray = jArray.getJSONObject(i).optJSONArray("PIOInteractiveNotificationButton");
                    if (btnsarray != null) {
                        for (int j = 0; j < btnsarray.length(); j++) {
                            String btnId = PioUtils.getJsonString(btnsarray.getJSONObject(j), "id");
                            EvdenorLog.verbose("PIOFCMAT buttonId: " + btnId);
                            int buttonLabelResId = context.getResources().getIdentifier("pio_" + btnId, "string", context.getPackageName());
                            EvdenorLog.verbose("PIOFCMAT buttonLabelResId: " + buttonLabelResId);
                            String btnLabel = context.getResources().getString(buttonLabelResId);
                            EvdenorLog.verbose("PIOFCMAT label: " + btnLabel);
                            ActionButton2 actionButton = new ActionButton2();
                            actionButton.setId(btnId);
                            actionButton.setLabel(btnLabel);
                            category.addButton(actionButton);
                        }
                        EvdenorLog.verbose("PIOFCMAT json parser categoryId");


                        notificationCategoryList.add(category);
                    }
                }
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }

        // Return the list
        return notificationCategoryList;
    }

    /**
     * The order of checks decides the route: "action_one" ends processing, "p_event_action" goes
     * to the dispatcher, a badge update ends processing unless an event id is present, and
     * everything else becomes an ordered broadcast.
     */
    private void dispatchIntent(final Intent intent) {
        if (intent.hasExtra("action_key")) {
            String aStr = intent.getStringExtra("action_key");
            EvdenorLog.verbose("PIOFCMAT hM aStr: " + aStr);
            if (!TextUtils.isEmpty(aStr)) {
                // Compared ignoring case, so "ACTION_ONE" also stops here.
                if ("action_one".equalsIgnoreCase(aStr)) {
                    return;
                }
            }
        }

        if (intent.hasExtra("p_event_action")) {
            EvdenorLog.verbose("PIOFCMAT hM intent hasExtra - EvdeNorConstants.PUSH_KEY_EVENT_ACTION)");

            PushMessageDispatcher dispatcher = PushMessageDispatcher.INSTANCE;
            EventManager2 eventManager = EventManager2.getInstance(context);

            // The check keeps the event manager from being registered twice across messages.
            if (!dispatcher.hasRegisteredListener(eventManager)) dispatcher.registerPushMessageListener(eventManager);

            // dispatchPushMessage
            //
            dispatcher.handlePushMessage(context, intent);
            return;
        }

        if (intent.hasExtra("mc_badge")) {
            String badgeCount = intent.getStringExtra("mc_badge");
            EvdenorLog.verbose("PIOFCMAT hM Badge Count ::" + badgeCount);
            // Example: "5" sets the badge to 5; "five" throws NumberFormatException, which is
            // logged and ends processing. An empty value skips the update but still falls through
            // to the event-id check.
            if (!TextUtils.isEmpty(badgeCount)) {
                try {
                    int bcount = Integer.parseInt(badgeCount);
                    // update count
                    BadgeCountManager manager = BadgeCountManager.getInstance(context);
                    manager.updateBadgeCount(bcount, false);

                } catch (Exception exception) {
                    // invalid badge count
                    EvdenorLog.debug("PIOFCMAT badgeCount is invalid");
                    return;
                }
            }
            // Badge-only messages stop here; only those that also carry an event id are broadcast.
            if (!intent.hasExtra(EvdeNorManager.eventIdKey)) {
                return;
            }

        }

        String pkgName = context.getPackageName();
        // The action and permission are both derived from the app's package name, so each app
        // using this code gets its own broadcast names.
        String action = TextJoiner.join(pkgName, ".PUSHIOPUSH");

        Intent dispatch = new Intent(action);

        dispatch.putExtras(intent);
        // setPackage keeps the broadcast inside this app, and the permission argument requires
        // each receiver to hold that permission.
        dispatch.setPackage(pkgName);

        String permission = TextJoiner.join(pkgName, ".permission.EVDENOR_MESSAGE");

        // orderedReceiver is the result receiver; with a null scheduler it runs on the main
        // thread, and it starts from code 0 with no data or extras.
        context.sendOrderedBroadcast(dispatch, permission, orderedReceiver, null, 0, null, null);
    }

    /**
     * Finds the first predefined category whose id matches the incoming one, ignoring case, and
     * copies each incoming button's action onto the predefined button with the same id. Returns
     * that predefined object, or null when there is no match, no name, or no predefined list.
     */
    private ButtonCategory findPredefinedCategory(ButtonCategory category, List<ButtonCategory> predefinedCategories) {
        EvdenorLog.verbose("In ifPredefinedCategory");

        if (category != null && predefinedCategories != null && predefinedCategories.size() != 0) {

            String notificationCategory = category.getCategory();
            List<ActionButton2> btnActionList = category.getButtons();
            ButtonCategory predefinedCategory = null;

            if (!TextUtils.isEmpty(notificationCategory)) {

                for (ButtonCategory predefined : predefinedCategories) {
                    if (notificationCategory.equalsIgnoreCase(predefined.getCategory())) {
                        EvdenorLog.verbose("Button comparison");
                        // Predefined buttons keep their asset labels; incoming buttons with no
                        // predefined match are dropped. Example: predefined ids [yes, no] with
                        // incoming [YES:open] gives "yes" the action "open" and leaves "no"
                        // without one.
                        for (ActionButton2 _predefined : predefined.getButtons()) {
                            for (ActionButton2 property : btnActionList) {
                                if (!TextUtils.isEmpty(_predefined.getId())) {
                                    if (_predefined.getId().equalsIgnoreCase(property.getId())) {
                                        // get properties from json and add to button
                                        EvdenorLog.verbose("Action :: " + property.getAction());
                                        _predefined.setAction(property.getAction());
                                    }
                                }
                            }
                        }
                        predefinedCategory = predefined;
                        EvdenorLog.verbose("Ispredefined category");
                        // Returns on the first match, so a later category with the same id is
                        // never used.
                        return predefinedCategory;
                    }

                }
            }
        }
        EvdenorLog.verbose("Not a predefined category");
        return null;
    }

    /**
     * Formats every extra as "[key = value]" on its own line, each preceded by a newline; a null
     * intent or an intent without extras gives an empty string.
     */
    public String describeExtras(Intent intent)
    {
        StringBuilder sb = new StringBuilder();

        if(intent == null)
            return sb.toString();

        Bundle b = intent.getExtras();

        if(b != null)
        {
            Set<String> keys = b.keySet();

            for(String key : keys)
            {
                sb.append("\n");
                sb.append("[" + key + " = " + b.get(key) + "]");
            }

        }
        return sb.toString();
    }


    /**
     * Builds and shows the notification. A null image gives a big-text style. A non-null image
     * gives a big-picture style, and a carousel overrides both. The buttons come either from the
     * predefined asset categories or from a category persisted under
     * "evdenor_notification_category_" + name.
     */
    private void postNotification(Context context, Intent intent, Bitmap image) {
        // A null intent leaves nothing to show, so nothing is posted.
        if (intent == null) {
            EvdenorLog.verbose("PIOFCMAT nU Received null intent");
            return;
        }

        // initialize from settings

        PushSettings app = PushSettings.INSTANCE;

        // Settings must be loaded before the stacking, icon and color values below are read.
        app.init(this.context);

        NotificationManagerCompat notifManager = NotificationManagerCompat.from(this.context);
        String titleText = getNotificationTitle(intent);

        // get title & text
        String titleAlert;

        if (intent.hasExtra("alert")) {
            titleAlert = intent.getStringExtra("alert");
        } else {
            titleAlert = "";
        }

        int notifId;

        // Stacked mode always uses id 0, so each new notification replaces the previous one;
        // otherwise the persisted counter gives each notification its own id.
        if (app.getNotificationStacked()) {
            notifId = 0;

        } else {
            notifId = nextNotificationId();
        }


        EvdenorLog.verbose("PIOFCMAT nU message: " + titleAlert);

        Intent evdeNorLauncher = new Intent(context, EvdeNorActivityLauncher.class);
        evdeNorLauncher.putExtra("evdeNorLaunchSource", "pushNotification");

        // CLEAR_TOP with SINGLE_TOP reuses an existing launcher instance; NEW_TASK lets the launch
        // start from a pending intent outside any activity.
        evdeNorLauncher.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | 
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);

        // pass intent values
        //
        evdeNorLauncher.putExtras(intent);

        int sdk = Build.VERSION.SDK_INT;

        int flags = 0;

        // Stacked notifications share request code 0, so UPDATE_CURRENT swaps in the newest
        // extras; separate notifications use their own id with ONE_SHOT.
        if (app.getNotificationStacked()) {
            flags |= PendingIntent.FLAG_UPDATE_CURRENT;

        } else {
            flags |= PendingIntent.FLAG_ONE_SHOT;
        }

        // FLAG_IMMUTABLE satisfies the rule that apps targeting Android 12 and later must declare
        // whether a pending intent is mutable.
        flags |= PendingIntent.FLAG_IMMUTABLE;

        PendingIntent contentIntent = PendingIntent.getActivity(context, notifId, evdeNorLauncher, flags);


        int smallIconId = 0;


        // The "badge" extra names a drawable in this app; an unknown name makes getIdentifier
        // return 0.
        if (intent.hasExtra("badge")) {
            String iconName = intent.getStringExtra("badge");
            // An unknown drawable name makes getIdentifier return 0, and the fallback chain below
            // is used.
            smallIconId = this.context.getResources().getIdentifier(iconName, "drawable", this.context.getPackageName());
        }

        // Fallback order for the small icon: the badge drawable, then the configured default, then
        // the app icon, then the system default icon.
        if (smallIconId != 0) {
            // the badge drawable was found
        } else if (app.getDefaultSmallIcon() != 0) {
            smallIconId = app.getDefaultSmallIcon();
        } else {
            // get the default application icon
            ApplicationInfo info = this.context.getApplicationInfo();

            if (info != null) {
                smallIconId = info.icon;

                if (smallIconId == 0) smallIconId = android.R.drawable.sym_def_app_icon;
            } else {
                smallIconId = android.R.drawable.sym_def_app_icon;
            }
        }

        Uri soundUri = null;

        if (intent.hasExtra("sound")) {
            soundUri = Uri.parse("android.resource://" + this.context.getApplicationContext().getApplicationInfo().packageName + "/raw/" + intent.getStringExtra("sound"));
        }

        // Default style: the alert is the expanded title and the computed title is the summary; an
        // image or carousel below replaces it.
        NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
        textStyle.setBigContentTitle(titleAlert);
        textStyle.setSummaryText(titleText);

        // Every notification goes to this fixed channel id; on Android 8.0 and later,
        // PushNotificationManager creates a channel when it reports none.
        String channelId = "RSYS_Default_Channel";

        // Android 8.0 onwards
        //
        if (sdk >= Build.VERSION_CODES.O) {
            PushNotificationManager manager = PushNotificationManager.INSTANCE;
            manager.init(this.context);

            if (manager.getNotificationChannel() == null) {
                manager.createNotificationChannel();
            }

        }

        EvdenorLog.verbose("PIOFCMAT nU building notification");

        NotificationCompat.Builder pushNotification = new NotificationCompat.Builder(this.context, channelId)
                .setContentText(titleAlert)
                .setSmallIcon(smallIconId)
                .setContentTitle(titleText)
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setStyle(textStyle)
                .setChannelId(channelId);

        // Without a "sound" extra the system default sound is used.
        if (soundUri == null) {
            pushNotification.setDefaults(Notification.DEFAULT_SOUND);
        } else {
            pushNotification = pushNotification.setSound(soundUri);
        }

        // The large icon comes only from settings; a resource that fails to decode is skipped.
        int largeIconId = app.getDefaultLargeIcon();
        if (largeIconId != 0) {
            Bitmap largeIcon = BitmapFactory.decodeResource(this.context.getResources(), largeIconId);

            if (largeIcon != null) {
                pushNotification = pushNotification.setLargeIcon(largeIcon);
            }
        }

        int iconColor = app.getSmallIconColor();

        // A zero color means no tint; otherwise the accent color is set and, if the small icon
        // decodes as a bitmap, a tinted copy replaces the resource icon.
        if (iconColor != 0) {
            // tint the small icon with the configured color

            pushNotification.setColor(iconColor);

            if (smallIconId > 0) {
                Bitmap smallIcon = BitmapFactory.decodeResource(this.context.getResources(), smallIconId);

                if (smallIcon != null) {
                    smallIcon = PushNotificationManager.INSTANCE.tintImage(smallIcon, iconColor);
                    pushNotification.setSmallIcon(IconCompat.createWithBitmap(smallIcon));
                }
            }
        }

        EvdenorLog.verbose("PIOFCMAT nU image: " + image);

        // The downloaded image is resized by scaleLargeIcon and shown in big-picture style,
        // replacing the big-text style.
        if (image != null) {
            // scale image
            image = scaleLargeIcon(image);
            // set style
            if (image != null) {
                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();

                style.setBigContentTitle(titleAlert);
                style.bigPicture(image);

                pushNotification.setStyle(style);
            }
        }

        // Buttons need both the category and the buttons extra; predefined asset categories are
        // tried before persisted custom ones.
        if (intent.hasExtra("orcl_category") && intent.hasExtra("orcl_btns")) {
            EvdenorLog.verbose("PIOGTS nU Interactive notification");

            String category = intent.getStringExtra("orcl_category");

            if (!TextUtils.isEmpty(category)) {

                String recdButtons = intent.getStringExtra("orcl_btns");
                ButtonCategory btnCategory = parseButtons(category, recdButtons);
                // The asset file is read again for each notification, so its buttons start with no
                // action from an earlier message.
                ButtonCategory predefinedCategory = findPredefinedCategory(btnCategory, loadButtonCategories());

                if (predefinedCategory != null) {
                    EvdenorLog.verbose("Building actions");
                    for (ActionButton2 btn : predefinedCategory.getButtons()) {
                        // Add action buttons
                        EvdenorLog.verbose("PIOFCMAT nU button: " + btn.getId());
                        PendingIntent pendingIntent = createButtonIntent(context, category, btn, notifId, intent.getStringExtra(EvdeNorManager.eventIdKey));
                        pushNotification.addAction(0, btn.getLabel(), pendingIntent);
                    }
                } else if (btnCategory != null) {

                    // Custom categories are looked up in persistence under
                    // "evdenor_notification_category_" plus the category name.
                    PersistenceManager persistenceManager = new PersistenceManager(context);
                    String pKey = "evdenor_notification_category_" + category;
                    if (persistenceManager.contains(pKey)) {

                        String categoryJson = persistenceManager.getString(pKey);
                        ButtonCategory persistedCategory = ButtonCategory.parse(categoryJson);

                        if (persistedCategory != null) {

                            // merge action
                            for (ActionButton2 storedButton : persistedCategory.getButtons()) {
                                for (ActionButton2 button : btnCategory.getButtons()) {
                                    if (!TextUtils.isEmpty(storedButton.getId())) {
                                        if (storedButton.getId().equalsIgnoreCase(button.getId())) {
                                            EvdenorLog.verbose("Action :: " + button.getAction());

                                            // A stored "BG" action, in any case, is cleared to
                                            // null; otherwise the stored button takes the incoming
                                            // action. Example: stored "bg" with incoming "open"
                                            // becomes null, and stored "fg" with incoming "open"
                                            // becomes "open".
                                            if (!TextUtils.isEmpty(storedButton.getAction()) && storedButton.getAction().equalsIgnoreCase("BG")) {
                                                storedButton.setAction(null);
                                            } else {
                                                storedButton.setAction(button.getAction());
                                            }
                                        }
                                    }
                                }
                            }

                            for (ActionButton2 btn : persistedCategory.getButtons()) {
                                // Add action buttons
                                PendingIntent pendingIntent = createButtonIntent(context, category, btn, notifId, intent.getStringExtra(EvdeNorManager.eventIdKey));
                                pushNotification.addAction(0, btn.getLabel(), pendingIntent);
                            }
                        }

                    } else {
                        EvdenorLog.verbose("PIOFCMAT nU unknown custom notification category: " + category);
                    }
                }
            }
        }

        // A carousel overrides the styles set above: its template is filled with the icon, title
        // and message and used as the custom big view.
        if (intent.hasExtra("rsys_acar")) {
            PushNotificationManager manager = PushNotificationManager.INSTANCE;
            manager.init(this.context);

            RemoteViews views = manager.buildCarousel(intent, notifId, pushNotification);

            if (views != null) {
                views.setImageViewResource(CarouselIds.IMAGE, smallIconId);
                views.setTextViewText(CarouselIds.TITLE, titleText);
                views.setTextViewText(CarouselIds.MESSAGE, titleAlert);

                pushNotification.setStyle(new NotificationCompat.BigPictureStyle()).setCustomBigContentView(views);

                PersistenceManager storage = new PersistenceManager(this.context);

                // Cancel old notification
                //
                int notifToCancel = storage.getInt("last_carousel_notifid", -1);

                notifManager.cancel(notifToCancel);

                storage.putInt("last_carousel_notifid", notifId);
                storage.remove("carousel_position");
            }

        }

        EvdenorLog.verbose("PIOFCMAT nU Displaying notification");

        Notification n = pushNotification.build();

        // Failures while posting are only logged, so a bad notification does not reach the caller.
        try {
            notifManager.notify(notifId, n);
        } catch (Throwable throwable) {
            EvdenorLog.verbose("PIOFCMAT nU " + throwable.getMessage());
        }
    }


    /**
     * Adds nothing beyond the base behaviour.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }


    /**
     * Handles two kinds of intent: registration results, which update the token, retry state or
     * device registration, and received messages, which are checked, confirmed and dispatched.
     * Other actions do nothing. A null action makes the equals calls throw, which the last catch
     * passes to CrashReporter.
     */
    private void handlePushBroadcast(final Intent intent) {
        EvdenorLog.verbose("PIOFCMAT oHW Push Broadcast");

        try {
            if (intent != null) {
                PioUtils.logIntent(intent);

            } else {
                EvdenorLog.verbose("PIOFCMAT oHW Null Intent found. Skipping the GCM Registration.");
                return;
            }

            String action = intent.getAction();
            EvdenorLog.verbose("PIOFCMAT oHW Push Broadcast Action: " + action);

            if (action.equals("com.google.android.c2dm.intent.REGISTRATION") ||
                    action.equals("com.amazon.device.messaging.intent.REGISTRATION")) {

                PersistenceManager storage = new PersistenceManager(this.context);

                // SERVICE_NOT_AVAILABLE schedules a retry and doubles the stored delay up to 4
                // hours; any other error is logged with no retry. Example: stored 0 uses 1000 ms
                // and stores 2000; 10,000,000 ms doubles to 20,000,000 and is capped at
                // 14,400,000.
                if (intent.hasExtra("error")) {
                    // Error occurred
                    if (intent.getStringExtra("error").equals("SERVICE_NOT_AVAILABLE")) {
                        // Retry after a backoff
                        long backoffTime = storage.getLong("retry_backoff_time");

                        if (backoffTime == 0) { // The default value (if does not exists) is 0. So reset it to 1 second (1000ms)
                            backoffTime = 1000;
                        }

                        long wakeupTime = SystemClock.elapsedRealtime() + backoffTime;

                        Intent retryIntent = new Intent("com.evdenor.manager.push.intent.RETRY");

                        // The same action and request code give the same PendingIntent each time,
                        // so a new alarm replaces any pending retry alarm.
                        PendingIntent resend = PendingIntent.getBroadcast(this.context, 0, retryIntent, PendingIntent.FLAG_IMMUTABLE);

                        AlarmManager manager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);

                        // ELAPSED_REALTIME fires on the monotonic clock and does not wake a
                        // sleeping device.
                        manager.set(AlarmManager.ELAPSED_REALTIME, wakeupTime, resend);

                        EvdenorLog.verbose("PIOFCMAT oHW Push source registration error. Not available. Retrying in " + backoffTime
                                + " MS");

                        // Next retry should wait longer.
                        backoffTime *= 2;

                        // Max backoff time is 4 hours
                        if (backoffTime > (4 * 60 * 60 * 1000)) {
                            backoffTime = (4 * 60 * 60 * 1000);
                        }

                        storage.putLong("retry_backoff_time", backoffTime);
                    } else {
                        // Unrecoverable error. Log it and give up.
                        EvdenorLog.verbose("PIOFCMAT oHW Push source registration error. Code=" + intent.getStringExtra("error"));
                    }
                } else if (intent.hasExtra("unregistered")) {
                    // Under GCM an unregistration is only logged; under another service a true
                    // "unregistered" flag clears the project id and registers again.
                    ConfigurationManager manager = ConfigurationManager.INSTANCE;
                    String notificationService = manager.getNotificationService();

                    if (!TextUtils.isEmpty(notificationService)) {
                        if (notificationService.equalsIgnoreCase("GCM")) {

                            EvdenorLog.warn("PIOFCMAT oHW unregistered: " + intent.getStringExtra("unregistered"));

                        } else {

                            try {

                                if (intent.getBooleanExtra("unregistered", false)) {
                                    EvdenorLog.verbose("PIOFCMAT oHI Unregistered from ADM.");

                                    manager.setProjectId(null);

                                    // Could be a fatal error. Try re-registering.
                                    EvdeNorManager evdeNorManager = EvdeNorManager.getInstanceDeprecated(this.context);
                                    evdeNorManager.registerDevice();
                                }
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } else {
                    // A new token is saved, the retry delay is reset to 0 so later failures start
                    // again at 1 second, and the app version code is stored before the device is
                    // registered.
                    if (intent.hasExtra("registration_id")) {
                        // Successful registration or re-registration. Save the
                        // registration ID in the save preferences so that
                        // the EvdeNor registration process doesn't have to repeat
                        String registrationId = intent.getStringExtra("registration_id");

                        EvdenorLog.verbose("PIOFCMAT oHW Push registration received. id: " + registrationId);

                        storage.putString("registration_key", registrationId);

                        // Reset the retry backoff time. This value may be set, if there were error retrieving
                        // the FCM registration from Google earlier.
                        //
                        storage.putLong("retry_backoff_time", 0);

                        // We have a registration. Now, save the app version and register the device.
                        //
                        PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(
                                this.context.getPackageName(), 0);

                        // save version
                        storage.putInt("last_version", packageInfo.versionCode);

                        // Auto register
                        EvdeNorManager pushManager = EvdeNorManager.getInstanceDeprecated(this.context);

                        pushManager.registerDevice();

                        EvdenorLog.verbose("PIOFCMAT oHW Device Token: " + registrationId);
                    }
                }
            } else if (action.equals("com.google.android.c2dm.intent.RECEIVE")) {
                // Received a push message
                EvdenorLog.verbose("PIOFCMAT oHW Push received!");

                // When PioUtils.isEnabledByDefault() is true, a message without the "fr" extra is
                // treated as a duplicate and dropped.
                if(PioUtils.isEnabledByDefault())
                {
                    // If the intent does not have an extra "fr", it is from FCM
                    // GCM-dependent SDKs will still get the duplicate GCM push here as well.
                    // We should ignore any duplicated GCM push
                    //
                    if (!intent.hasExtra("fr")) {
                        EvdenorLog.verbose("PIOFCMAT oHW Ignoring duplicate GCM push since app is using FCM");
                        return;
                    }
                }

                EvdenorLog.debug("[PIOEngagement] Received push with payload: " + describeExtras(intent));

                PersistenceManager manager = new PersistenceManager(this.context.getApplicationContext());
                // Messages are processed only when the stored service is FCM or GCM, ignoring
                // case; an empty or different value drops them with a warning.
                String service = manager.getString("notification_service");

                if (!TextUtils.isEmpty(service)) {
                    if (service.equalsIgnoreCase("FCM") || service.equalsIgnoreCase("GCM")) {
                        // Store engagement id
                        //
                        EngagementManager eManager = EngagementManager.getInstance(this.context);
                        // The engagement id is stored first, then delivery is confirmed, then the
                        // message is dispatched and possibly shown.
                        eManager.storeEngagementIdFromIntent(intent);

                        confirmDelivery(intent);

                        dispatchIntent(intent);
                    } else {
                        EvdenorLog.warn("PIOFCMAT oHW Push service registered is different from this message sender. " +
                                "Received message will be ignored");
                    }
                } else {
                    EvdenorLog.warn("PIOFCMAT oHW No push service registered. " +
                            "Received message will be ignored");
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            // Thrown by getPackageInfo during registration; only logged.
            EvdenorLog.verbose("PIOFCMAT oHW " + e.getMessage());
        } catch (Exception e) {
            CrashReporter reporter = CrashReporter.getInstance(context);
            reporter.recordException(e, Thread.currentThread());

        }
    }

    /**
     * Builds a category from a JSON array of buttons. Empty or null JSON gives a category with no
     * name and no buttons; a button that fails to parse or malformed JSON gives null; entries that
     * are not objects are skipped.
     */
    public ButtonCategory parseButtons(String category, String json) {

        ButtonCategory btnCategory = new ButtonCategory();

        if (!TextUtils.isEmpty(json)) {
            PioUtils.logLongString(json);

            try {
                JSONArray array = new JSONArray(json);

                for (int i = 0; i < array.length(); i++) {
                    JSONObject buttonJson = array.optJSONObject(i);

                    if (buttonJson != null) {
                        ActionButton2 btn = ActionButton2.parse(buttonJson.toString());

                        if (btn != null) {
                            btnCategory.addButton(btn);
                        } else {
                            EvdenorLog.verbose("PIOFCMAT pINJFP button is null at "+i);
                            return null;
                        }
                    }
                }

                // The name is set only once every button has parsed.
                btnCategory.setCategory(category);
            } catch (JSONException jsone) {
                jsone.printStackTrace();
                btnCategory = null;
            }
        }

        return btnCategory;
    }
    /**
     * Resizes a downloaded image for the big-picture view. The height limit is 192 dp in pixels:
     * 480 dpi gives 480*192/160 = 576. Landscape images are stretched to 384 dp wide, capped at
     * the screen width (1152 capped to 1080 on a 1080-pixel screen). Portrait and square images
     * are padded instead: with maxHeight/4 = 144, a 300x400 image gets padding 156 and becomes
     * 456x400, drawn 78 pixels from the left.
     */
    private Bitmap scaleLargeIcon(Bitmap image) {

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxWidth = metrics.widthPixels;
        int maxHeight = ((metrics.densityDpi * 192) / 160);

        if (image != null) {
            if (image.getWidth() > image.getHeight()) {
                // landscape: scale up to maxWidth
                maxWidth = ((metrics.densityDpi * 384) / 160);

                if (maxWidth > metrics.widthPixels) maxWidth = metrics.widthPixels;

                image = scaleBitmap(image, maxWidth, maxHeight);

            } else {
                // portrait: pad horizontally and center image
                int padding = Math.abs(image.getWidth() - (maxHeight / 4));
                image = padBitmap(image, padding, 0, padding / 2, 0);
            }
        }

        return image;
    }

    /**
     * Confirms delivery only when "pcd" is "y" (any case) and a non-empty "pcd_api_ver" is
     * present; the timestamp is taken in whole seconds before the checks.
     */
    private void confirmDelivery(Intent intent) {

        // timestamp notifications
        long ts = System.currentTimeMillis() / 1000;

        if (intent.hasExtra("pcd")) {
            String confirm = intent.getStringExtra("pcd");


            if (!TextUtils.isEmpty(confirm) && confirm.equalsIgnoreCase("y")) {

                String version = intent.getStringExtra("pcd_api_ver");

                if (!TextUtils.isEmpty(version)) {
                    // send confirm delivery request
                    //
                    PushNotificationManager manager = PushNotificationManager.INSTANCE;

                    // PushNotificationManager is initialised only when it is not ready yet, so a
                    // manager already set up elsewhere is reused.
                    if (!manager.isReady()) manager.init(this.context);

                    manager.sendConfirmDelivery(version, ts);
                }
            }
        }
    }

    /**
     * Landscape bitmaps become exactly maxWidth by maxHeight, whatever their ratio: 1000x500 at
     * 480 dpi becomes 1080x576. Taller bitmaps keep their ratio at maxHeight: 300x600 with 576
     * gives 300/(600/576) = 288, so 288x576. Square ones become maxWidth by maxHeight. A null
     * bitmap is returned unchanged.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {

        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // scale up or down
            if (width > height) {
                // landscape
                width = maxWidth;

                height = maxHeight;

            } else {
                // portrait
                if (height > width) width = Math.round(((float) width / ((float) height / maxHeight)));
                else width = maxWidth;

                height = maxHeight;
            }

            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }

        return bitmap;
    }
}
