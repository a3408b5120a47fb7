/*
 * Acts as the SDK's process-wide entry point. initialize creates one instance, which loads
 * configuration, builds the session tracker, event store, network monitor, uploader and listener
 * table, and hands the config to EventBuilder. Each track method builds an event through
 * EventBuilder and stamps it with configured extras and a timestamp. It then either queues a
 * ProcessListenersTask on the single-thread scheduler (sendAsync) or runs a ProcessEventTask on
 * the calling thread (sendImmediate, sendSync). The instance also replays install referrers once
 * per distinct value and keeps an enable flag in the "rsys" preferences.
 */
package com.oracle.cx.mobilesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;

import config.ConfigValidator;
import listener.EventListener;
import listener.UriKeyMapper;
import com.oracle.cx.mobilesdk.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 数据采集器核心类
 */
public class OraSdk {
    /**
     * 单例实例
     */
    public static OraSdk instance;
    /**
     * SDK配置
     */
    public BaseConfig config;
    /**
     * 单线程调度器，执行所有提交的任务
     */
    public ScheduledExecutorService scheduler;
    /**
     * 事件存储
     */
    public EventManager store;
    /**
     * 数据上传
     */
    public EventSender tracker;
    /**
     * 会话管理，跟踪用户会话
     */
    public SessionTracker sender;
    /**
     * 按key分组的事件监听器
     */
    public HashMap<String, ArrayList<EventListener>> listeners;
    /**
     * 处理事件监听器的线程池
     */
    public ExecutorService executor;

    {
        //创建单线程去服务
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * 应用程序生命周期监听
     * @return 生命周期回调监听器
     */
    public static synchronized Application.ActivityLifecycleCallbacks lifecycleCallbacks() {
        return ActivityLifecycleTracker.getInstance();
    }

    /**
     * 获取单实例对象
     * @return OraSdk
     */
    public synchronized static OraSdk getInstance() {
        // Only initialize, called directly or through registerLifecycle, sets the instance.
        // Calling this method before that throws instead of returning null.
        if (instance == null) {
            throw new IllegalStateException("Oracle must be initialized with a call to ORABaseDataCollector.setApplication(Application)");
        }
        return instance;
    }

    @Deprecated
    public synchronized static OraSdk getInstanceFor(Context context) {
        if (instance == null) {
            // Creates the instance as a side effect of registering lifecycle callbacks; the cast
            // requires the application context to be an Application. If the instance already
            // exists, the context is ignored.
            registerLifecycle((Application) context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 初始化程序上下文instance, 每个应用有且仅有一份
     * @param context 初始化需要传入上下文
     */
    public synchronized static void initialize(Context context) {
        if (instance == null) {
            // Later calls, even with a different context, leave the first instance in place.
            instance = new OraSdk(context);
        }
    }

    public static void registerLifecycle(Application application) {
        OraSdk.initialize(application.getApplicationContext());
        // Removing the callbacks before adding them means repeated calls leave a single
        // registration, as long as lifecycleCallbacks returns the same object each time.
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks());
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks());
    }

    public OraSdk(Context context) {
        // The scheduler is created by the instance initializer, which runs before this constructor
        // body, so ResetTask can be queued first. That task then runs on the scheduler thread,
        // possibly while setupConfig and setupComponents are still running here.
        // EventBuilder.config is assigned last, so events built before construction finishes carry
        // no configured extras.
        execute(new ResetTask(context));

        //加载sdk配置
        setupConfig(context);

        //初始化基本组件
        setupComponents(context);

        //配置交付事件构造器。
        EventBuilder.config = this.config;
    }

    /**
     * 根据启动Intent的链接参数更新会话
     * @param activity 当前页面
     */
    public void handleIntent(Activity activity) {
        Uri data = activity.getIntent().getData();
        if (null == data) {
            return;
        }
        Event event = new Event();
        HashMap<String, String> params = SdkUtils.parseQuery(data.getQuery());
        event.putAll(params);
        // All three session keys must be present in the launch URI's query. Otherwise the parsed
        // parameters are dropped and the session is left unchanged.
        if (event.containsKey("ora_vtvs") && event.containsKey("ora_vt_f_tlh") && event.containsKey("ora_vtid")) {
            execute(SettingsTask.forSession(sender, event));
        }
    }

    /**
     * 更新配置项并持久化
     */
    public void trackPage(String key, String value) {
        trackPageValidated(key, value, true);
    }

    /**
     * 更新配置项，并返回值是否通过校验
     * @return boolean
     */
    public boolean trackPageValidated(String key, String value, boolean persistToDisk) {
        ConfigValidator validator = BaseConfigSetting.get(key);
        // A key with no validator counts as valid. The setting task is queued whether or not the
        // value passes, so the return value only reports the check.
        boolean isValid = validator == null || validator.isValid(value);
        execute(SettingsTask.forSetting(config,key,value,persistToDisk));
        return isValid;
    }

    public void shutdown() {
        // Afterwards, execute returns null and drops every task, including those from the track
        // methods, because nothing recreates the scheduler.
        scheduler.shutdownNow();
    }

    /**
     * 暂停追踪,会传递activity的属性
     * @param activityName 页面名称
     * @param data 属性
     * @return 返回属性
     */
    public Map<String, String> trackPause(String activityName, Map<String, String> data) {
        Event event = EventBuilder.pauseEvent(activityName, data);
        sendAsync(event);
        // The returned params already include the config extras and timestamp added by sendAsync,
        // even though processing on the scheduler may not have happened yet.
        return event.getParams();
    }

    /**
     * 恢复事件的追踪
     */
    public Map<String, String> trackResume(String trackPath, Map<String, String> data) {
        Event event = EventBuilder.resumeEvent(trackPath, data);
        sendAsync(event);
        return event.getParams();
    }

    /**
     * 追踪页面启动事件
     */
    public Map<String, String> trackStart(String trackPath, Map<String, String> data) {
        Event event = EventBuilder.startEvent(trackPath, data);
        sendAsync(event);

        if (BaseConfigSetting.SEND_SCREEN_VIEW_WITH_ACTIVITY_VIEW_ENABLED.getBoolValue()) {
            // A null map is replaced so that "wt.cg_n" can be added. A non-null map supplied by
            // the caller is modified in place.
            if (data == null) {
                data = new HashMap<String, String>();
            }
            data.put("wt.cg_n", "triggered by automatic event");
            trackScreenView(trackPath, null, data);
        }

        return event.getParams();
    }

    /**
     * 追踪页面结束事件
     */
    public Map<String, String> trackEnd(String trackPath, Map<String, String> data) {
        Event event = EventBuilder.endEvent(trackPath, data);
        sendAsync(event);
        return event.getParams();
    }

    /**
     * 应用程序后台的时候，会走这个
     */
    public Map<String, String> trackBackground(String trackPath, Map<String, String> data) {
        Event event = EventBuilder.backgroundEvent(trackPath, data);
        sendAsync(event);
        return event.getParams();
    }

    /**
     * 应用程序在前台的时候会走到这里
     */
    public Map<String, String> trackForeground(String trackPath, Map<String, String> data) {
        Event event = EventBuilder.foregroundEvent(trackPath, data);
        sendAsync(event);
        return event.getParams();
    }

    /**
     * 异常记录
     */
    public Map<String, String> trackError(String trackPath, String error, Map<String, String> data) {
        // 错误事件直接同步处理，不进入异步队列
        Event event = EventBuilder.errorEvent(trackPath, error, data);
        // ProcessEventTask.runTask2 is called directly on this thread, bypassing the scheduler
        // queue and listener dispatch.
        return sendImmediate(event);
    }
    /**
     * 程序启动采集
     */
    public Map<String, String> trackStartup(String trackPath, Map<String, String> data) {
        Event event = EventBuilder.startupEvent(trackPath, data); //采集器基础核心信息
        sendAsync(event); //发送基础
        return event.getParams();
    }

    public boolean isEnabled() {
        // A new PreferencesStore is opened on each call. When "cx_enabled" has never been written,
        // tracking counts as enabled.
        return new PreferencesStore("rsys", getContext()).getBooleanOr("cx_enabled", true);
    }

    public final Map<String, String> sendImmediate(Event event) {
        addConfigParams(event);
        addTimestamps(event);
        // Uses the getters, which return the same fields that sendSync reads directly.
        ProcessEventTask processTask = new ProcessEventTask(event, config, getSender(), getStore(), getTracker());
        processTask.runTask2();
        return event.getParams();
    }

    /**
     * 用户自定义事件
     * @param customEvent 前台自定义的数据
     */
    @Deprecated
    public Map<String, String> trackCustom(CustomEvent customEvent) {
        Event event = EventBuilder.customEvent(customEvent);
        sendAsync(event);
        return event.getParams();
    }

    /**
     * 异步执行
     * @param event 采集事件
     * @return Event对应的Params
     */
    public Map<String, String> sendAsync(Event event) {
        addConfigParams(event);
        addTimestamps(event);
        // The listener executor is created lazily, and recreated if it was shut down, before being
        // handed to the task for dispatching to listeners.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        execute(new ProcessListenersTask(event, config, getSender(), getStore(), getTracker(), executor, listeners,false));
        return event.getParams();
    }
    /**
     * 同步执行
     * @param event 采集事件
     * @return Event对应的Params
     */
    public Map<String, String> sendSync(Event event) {
        addConfigParams(event);
        addTimestamps(event);
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        ProcessEventTask processEventTask = new ProcessEventTask(event, config, sender, getStore(), tracker, true);
        processEventTask.runTask2();
        return event.getParams();
    }

    public Map<String, String> trackPushOpen(String trackPath, String identifier, Map<String, String> data) {
        Event event = EventBuilder.pushOpenEvent(trackPath, identifier, data);
        sendAsync(event);
        return event.getParams();
    }

    public Map<String, String> trackScreenView(String trackPath, String identifier, Map<String, String> data) {
        Event event = EventBuilder.screenViewEvent(trackPath, identifier, data);
        sendAsync(event);
        return event.getParams();
    }

    public final void waitForReferrer(PreferencesStore store) {
        // Each try sleeps 10 ms, and the post-decrement check allows one more pass than tries. For
        // a timeout of 100, tries is 11, allowing up to 12 sleeps (about 120 ms). For a timeout of
        // 0, tries is 1, allowing 2 sleeps. The loop stops as soon as "referrer" appears.
        int tries = 1 + BaseConfigSetting.REFERRER_CHECK_TIMEOUT_MILLIS.getIntValue() / 10;
        while (!store.hasKey("referrer") && tries-- >= 0) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Logger.error("ORABaseDataCollector", "InterruptedException when Thread sleep in waitForReferrer: ", e);
                // Restoring the interrupt flag makes each later sleep throw at once, so the
                // remaining tries run out quickly instead of waiting.
                Thread.currentThread().interrupt();
            } catch (RuntimeException e) {
                Logger.error("ORABaseDataCollector", "RuntimeException when Thread sleep in waitForReferrer: ", e);
            }
        }
    }

    public void submit(AbstractTask task) {
        execute(task);
    }

    /**
     * 将配置中的附加参数加入Event
     * @param event 采集事件
     */
    public final void addConfigParams(Event event) {
        if (config == null)
            return;
        // Repeats EventBuilder.addCommonParams, applied again here to every event sent through
        // sendAsync, sendSync or sendImmediate.
        String maskIpEnabled = config.getValue("ora_dc_mask_ip_enabled").toString();
        if (Boolean.parseBoolean(maskIpEnabled)) {
            event.put("dcsipa", "1");
        }
        HashMap extraParams = (HashMap) config.getValue("ora_dc_extra_params");
        if (extraParams != null && !extraParams.isEmpty()) {
            event.putAll(extraParams);
        }
    }

    /**
     * 返回APP上下文
     */
    public Context getContext() {
        return config.getContext();
    }

    /**
     * 统计事件数据发送
     * @return EventSender
     */
    public EventSender getTracker() {
        return tracker;
    }

    /**
     * 统计事件数据缓存存储
     * @return EventManager
     */
    public EventManager getStore() {
        return store;
    }

    /**
     *跟踪会话, 内部管理
     */
    public SessionTracker getSender() {
        return sender;
    }

    /**
     * 读取配置项的值
     */
    public String getConfigValue(String configKey) {
        String value = null;
        try {
            // String.valueOf turns a null config value into the text "null". This method returns
            // null only when getValue throws.
            value = String.valueOf(config.getValue(configKey));
        } catch (RuntimeException e) {
            Logger.error("ORABaseDataCollector", "RuntimeException to get config value", e);
        }
        return value;
    }

    public void checkReferrerAsync(final Context context) {
        // Runs on its own thread rather than the scheduler, so waitForReferrer's sleeping loop
        // does not hold up queued tasks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                processReferrer(context);
            }
        }).start();
    }

    /**
     * 初始化基本组件
     */
    public final void setupComponents(Context context) {
        // Client info is filled in before the other components are created. EventSender needs the
        // store, the monitor and the scheduler, so it is built after them.
        ClientInfo.initValuesIfNeeded(context);
        sender = new SessionTracker(context, config);
        store = new EventManager(context, config);
        NetworkMonitor monitor = new NetworkMonitor(context, config);
        tracker = new EventSender(config, store, monitor, scheduler);
        tracker.configValid = false;
        listeners = createListeners();
    }

    public final void setupConfig(Context context) {
        BaseConfig newConfig = new BaseConfig(context);
        // The new config is fully refreshed before it is published to the field.
        newConfig.refreshAll();
        this.config = newConfig;
    }

    public final HashMap<String, ArrayList<EventListener>> createListeners() {
        // Also assigns the field, so setupComponents stores the same map again. Each UriKeyMapper
        // key starts with an empty listener list.
        listeners = new HashMap<String, ArrayList<EventListener>>();
        List<String> keys_rules = UriKeyMapper.getKeys();
        for (String key : keys_rules) {
            listeners.put(key, new ArrayList<EventListener>());
        }
        return listeners;
    }

    /**
     * 暂停数据的上传
     */
    public void startTracker() {
        // Pauses the uploader; setEnabled(false) reaches here.
        tracker.pause();
    }

    /**
     * 读取保存的referrer，未发送过则发送
     * @param context 上下文
     */
    public void processReferrer(Context context) {
        PreferencesStore store = new PreferencesStore("ORAReferrerStore", context);
        // Can block for up to the referrer timeout, so it belongs off the main thread, as in
        // checkReferrerAsync.
        waitForReferrer(store);

        if (store.hasKey("referrer")) {

            String referrer = store.getString("referrer");
            String lastSentReferrer = store.getString("lastReferrerSent");
            // The "unknown" placeholder is never sent, and a value equal to the last one sent is
            // skipped, so each distinct referrer is sent once.
            if (!referrer.equals("unknown") && !referrer.equals(lastSentReferrer)) {
                // The referrer is recorded before sending, so if sendReferrer fails, the same
                // value is not sent again on a later call.
                store.putString("lastReferrerSent", referrer);
                sendReferrer(referrer);
            }
        } else {
            // Storing "unknown" makes hasKey true from then on. Later calls therefore skip the
            // wait and send nothing unless the key is overwritten elsewhere.
            store.putString("referrer", "unknown");
        }
    }

    /**
     * 恢复数据的上传
     */
    public void stopTracker() {
        // Resumes the uploader; setEnabled(true) reaches here.
        tracker.resume();
    }

    /**
     * 执行程序Task任务，内部通过ScheduledExecutorService.submit()
     */
    public Future execute(AbstractTask task) {
        if (scheduler.isShutdown()) {
            return null;
        }
        // The single scheduler thread runs tasks in submission order. After shutdown, execute
        // returns null, so callers must allow a null Future.
        return scheduler.submit((Callable) task);
    }

    /**
     * 数据发送
     */
    public void refreshTracker() {
        tracker.send(true,true);
    }

    public final void sendReferrer(String refer) {
        Event event = new Event();
        // The Event only gathers parameters here: the referrer URL's query values first, then the
        // fixed keys below.
        HashMap<String, String> referParams = SdkUtils.parseQueryFromUrl(refer);
        event.putAll(referParams);
        event.put("wt.dl", "61");
        event.put("wt.sys", "referrer");
        event.put("dcsref", refer);
        event.put("wt.fr", refer);
        // The gathered params become the custom event's params. The referrer therefore travels
        // through trackCustom and sendAsync with the path "/CampaignReferrer".
        trackCustom(new CustomEvent("/CampaignReferrer", "Campaign Referrer", "Referrer Check", event.getParams()));
    }

    /**
     * 注册事件对应的模块数据
     */
    public void trackEvent(String eventName, Map<String, String> params) {
        ModuleDataContainer.getInstance(getContext()).registerModule(eventName, params);
    }

    /**
     * 补充时间戳和默认的wt.dl
     */
    public final void addTimestamps(Event event) {
        // Only missing values are filled, so a caller-supplied "wt.ets" or "wt.dl" is kept. The
        // timestamp is milliseconds since the epoch, written as a decimal string.
        if (!event.containsKey("wt.ets")) {
            event.put("wt.ets", String.valueOf(System.currentTimeMillis()));
        }
        if (!event.containsKey("wt.dl")) {
            event.put("wt.dl", "61");
        }
    }

    /**
     * SharedPreferences 设置采集器cx是否开启
     */
    public void setEnabled(boolean enabled) {
        PreferencesStore store = new PreferencesStore("rsys", getContext());
        store.putBoolean("cx_enabled", enabled);
        if (enabled) {
            stopTracker();
        } else {
            startTracker();
        }
    }
}
