/*
 * Application subclass that owns the app's long-lived helpers: it records itself as a static
 * instance, tracks when activities are created and destroyed, and starts crash reporting when the
 * process starts. open() begins a session by building a new repository holder, turning logging on
 * from a stored flag and starting AppsFlyer attribution. close() ends the session by releasing the
 * helpers and clearing the ComponentProvider cache. The store getters build their objects on first
 * use, so after close() the next call to one of them creates a fresh object.
 */
package com.brarorio.rusvpo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.brarorio.rusvpo.data.utils.AsyncExecutor;
import com.brarorio.rusvpo.data.utils.cloud.ApiClient;
import com.brarorio.rusvpo.data.utils.db.DatabaseHelper;
import com.brarorio.rusvpo.data.utils.repositories.RepositoryHolder;
import com.brarorio.rusvpo.di.ComponentProvider;
import com.brarorio.rusvpo.utils.ActivityTracker;
import com.brarorio.rusvpo.utils.Logger;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.Map;

public class VpnApplication extends Application {

    /**
     * Set in onCreate, so getInstance() returns null until the platform has created the
     * application object.
     */
    private static VpnApplication instance;

    private RepositoryHolder sessionStore;
    private ApiClient cloudStore;
    private DatabaseHelper localStore;
    private AsyncExecutor prefsStore;
    private AppsFlyerLib appsFlyer;
    private ActivityTracker activityTracker;

    public static VpnApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first in onCreate so activity creations are tracked from the start;
        // activityCallbacks is an instance field, already built during construction, so it is not
        // null here.
        registerActivityLifecycleCallbacks(activityCallbacks);
        Logger.init();
        instance = this;
        Fabric.with(this, new Crashlytics());
    }

    public final void open() {
        Logger.info("VpnApplication opened");
        // Builds a new RepositoryHolder on every call; close() is what releases it and nulls the
        // field.
        sessionStore = new RepositoryHolder();
        // Logging is enabled only when the stored logging flag is set. Otherwise Logger keeps
        // whatever state init() gave it.
        if (sessionStore.getSettingsStore().isLoggingEnabled())
            Logger.enable();
        initAppsFlyer();
    }

    private void initAppsFlyer() {
        // DEBUG is a boxed Boolean and is unboxed here; with its value false, the method goes on
        // to set up the SDK and start tracking.
        if (BuildConfig.DEBUG)
            return;
        // The listener only logs what it receives and stores none of it; onAppOpenAttribution
        // ignores its map.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet())
                    Logger.debug("attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
                Logger.debug("error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
            }


            @Override
            public void onAttributionFailure(String errorMessage) {
                Logger.debug("error onAttributionFailure : " + errorMessage);
            }
        };
        // init must run before startTracking, which begins tracking for this application.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this);
    }

    /**
     * Built on first call and cached until close() nulls the field; the next call after close()
     * creates a new client.
     */
    public final ApiClient getCloudStore() {
        if (cloudStore == null)
            cloudStore = new ApiClient();
        return cloudStore;
    }

    public final DatabaseHelper getLocalStore() {
        if (localStore == null)
            localStore = new DatabaseHelper(this);
        return localStore;
    }

    public final AsyncExecutor getPrefsStore() {
        if (prefsStore == null)
            prefsStore = new AsyncExecutor();
        return prefsStore;
    }

    /**
     * Does not check BuildConfig.DEBUG; it goes through the shared AppsFlyerLib instance whether
     * or not initAppsFlyer ran its setup.
     */
    public void trackEvent(String event, Map<String, Object> params) {
        getAppsFlyer().trackEvent(this, event, params);
    }

    private AppsFlyerLib getAppsFlyer() {
        if (appsFlyer == null)
            appsFlyer = AppsFlyerLib.getInstance();
        return appsFlyer;
    }

    private ActivityTracker getActivityTracker() {
        if (activityTracker == null)    activityTracker = new ActivityTracker();
        return activityTracker;
    }

    public final void close() {
        Logger.info("VpnApplication closed");
        // Each helper is released before its field is nulled, so the next getter call builds a new
        // object instead of returning one that is shut down. localStore gets no release call, only
        // the reset.
        if (prefsStore != null) prefsStore.shutdown();
        prefsStore = null;
        if (cloudStore != null) cloudStore.release();
        cloudStore = null;
        localStore = null;
        if (sessionStore != null) sessionStore.releaseAll();
        sessionStore = null;
        // The callbacks stay registered after close(), so a later activity event recreates a
        // tracker through getActivityTracker().
        if (null != activityTracker) {
            activityTracker.release();
            activityTracker = null;
        }

        // Runs last and drops the cached injectors, so the next session builds a new graph.
        ComponentProvider.clearAll();
    }

    private ActivityLifecycleCallbacks activityCallbacks = new ActivityLifecycleCallbacks() {

        // onCreated() runs before the name is added, and on destroy the name is removed before
        // onDestroyed(), so the two orders mirror each other. The key is the class name, so two
        // live instances of one activity class share the same name.
        public void onActivityCreated(Activity activity, Bundle bundle) {
            getActivityTracker().onCreated();
            getActivityTracker().add(activity.getClass().getName());
        }

        public void onActivityDestroyed(Activity activity) {
            getActivityTracker().remove(activity.getClass().getName());
            getActivityTracker().onDestroyed();
        }

        public void onActivityPaused(Activity activity) {}

        public void onActivityResumed(Activity activity) {}

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

        public void onActivityStarted(Activity activity) {}

        public void onActivityStopped(Activity activity) {}
    };
}
