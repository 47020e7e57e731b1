/*
 * Host stand-in: the part of Android that runs an app, played on Robolectric. It points the app's
 * API setting at the given server, starts the manifest's launcher activity, runs the main looper
 * while the app's background work finishes, creates each activity the app starts, destroys the
 * ones it finishes, hands results back, runs the services it starts, registers the Play billing
 * stand-in and plays its purchase flows, gives the app its native library folder (stubs/vpn), and
 * saves what a screen shows as a PNG.
 */
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

public class Host {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> live = new ArrayList<>();
    /** Activities started for a result, with the request and the activity that waits for it. */
    private final Map<Activity, Map.Entry<Intent, Activity>> awaitingResult = new HashMap<>();
    private final List<ShadowActivity.IntentSenderRequest> handledFlows = new ArrayList<>();
    private PlayBillingService billing;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    private final List<Intent> serviceIntents = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> foreign = new ArrayList<>();
    private final List<Map.Entry<ShadowActivity.IntentForResult, Activity>> own = new ArrayList<>();
    private Bitmap frameBitmap;

    public Host(String apiBaseUrl) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("api_base_url", apiBaseUrl).commit();
        installProviders();
        try {
            billing = new PlayBillingService(app, new File("stubs/billing/products.json"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The app finds its openvpn binary in the native library folder.
        app.getApplicationInfo().nativeLibraryDir = new File("stubs/vpn").getAbsolutePath();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(PlayBillingService.BIND_ACTION).setPackage(PlayBillingService.PACKAGE),
                new ComponentName(PlayBillingService.PACKAGE, PlayBillingService.class.getName()), billing);
    }

    /** The Play billing service that the app's billing client binds to. */
    public PlayBillingService billing() {
        return billing;
    }

    /** Creates the manifest's content providers, as Android does before the app runs. */
    @SuppressWarnings("unchecked")
    private void installProviders() {
        try {
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            // This runs in the Host constructor, after Robolectric has already created the
            // Application and called its onCreate. Android, by contrast, installs manifest
            // providers before Application.onCreate.
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers)
                Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name))
                        .create(provider.authority);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates, starts and resumes the activity that the launcher would open. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app, found.get(0).activityInfo.name);
        return open(main);
    }

    /** Runs the main looper for the given time, letting background threads work meanwhile. */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            frame();
        } while (System.currentTimeMillis() < end);
    }

    /**
     * One frame: the main looper runs for 20 ms of app time, then every live window is drawn, as
     * Android's renderer does; views that animate by scrolling, such as the drawer, move on only
     * when they are drawn.
     */
    private void frame() {
        // Each frame advances the looper clock by a fixed 20 ms of app time, however long the
        // frame takes in real time. On a device the looper follows the real clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        runServices();
        for (ActivityController<? extends Activity> controller : live) {
            // A purchase flow the app started is played by the billing stand-in and ends at once.
            ShadowActivity.IntentSenderRequest flow = shadowOf(controller.get()).getLastIntentSenderRequest();
            if (flow != null && !handledFlows.contains(flow)) {
                handledFlows.add(flow);
                int[] resultCode = new int[1];
                Intent data = billing.finishFlow(resultCode);
                shadowOf(controller.get()).callOnActivityResult(flow.requestCode, resultCode[0], data);
            }
            View root = controller.get().getWindow().getDecorView();
            if (root.getWidth() == 0 || root.getHeight() == 0)
                continue;
            if (frameBitmap == null || frameBitmap.getWidth() != root.getWidth() || frameBitmap.getHeight() != root.getHeight())
                frameBitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(frameBitmap));
        }
        sleep(10);
    }

    /** Runs the main looper until the condition holds; false when it still fails at the timeout. */
    public boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                return false;
            frame();
        }
        return true;
    }

    /**
     * Runs the app until it starts another activity, then creates it and destroys the activities
     * that finished. Null when none is started within the timeout.
     */
    public Activity next(long timeoutMillis) {
        runUntil(() -> {
            collectStarted();
            return !own.isEmpty();
        }, timeoutMillis);
        if (own.isEmpty())
            return null;
        Map.Entry<ShadowActivity.IntentForResult, Activity> started = own.remove(0);
        Activity activity = open(started.getKey().intent);
        if (started.getKey().requestCode >= 0)
            awaitingResult.put(activity, new AbstractMap.SimpleEntry<>(started.getKey().intent, started.getValue()));
        reap();
        return activity;
    }

    /**
     * Sorts what the live activities started: this app's screens are created by next; another
     * app's (the VPN consent, the system settings, a chooser) wait for the caller to answer.
     */
    private void collectStarted() {
        for (ActivityController<? extends Activity> controller : live) {
            ShadowActivity.IntentForResult forResult;
            while ((forResult = shadowOf(controller.get()).getNextStartedActivityForResult()) != null) {
                if (isOwn(forResult.intent))
                    own.add(new AbstractMap.SimpleEntry<>(forResult, controller.get()));
                else
                    foreign.add(forResult);
            }
        }
    }

    /** The next screen of another app that the app started, or null at the timeout. */
    public ShadowActivity.IntentForResult nextForeign(long timeoutMillis) {
        runUntil(() -> {
            collectStarted();
            return !foreign.isEmpty();
        }, timeoutMillis);
        return foreign.isEmpty() ? null : foreign.remove(0);
    }

    /**
     * Creates each service the app starts and hands it the intent; a service that stopped itself
     * or was stopped is destroyed.
     */
    @SuppressWarnings("unchecked")
    private void runServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Only this app's services run here; an intent for another app's goes nowhere.
            if (!isOwn(intent))
                continue;
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            try {
                if (controller == null) {
                    controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    services.put(name, controller);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            serviceIntents.add(intent);
            // Flags are always 0, and start ids come from one counter shared by all services,
            // whereas Android numbers start ids per service.
            controller.withIntent(intent).startCommand(0, ++startId);
            if (shadowOf(controller.get()).isStoppedBySelf())
                stopService(name);
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null)
            if (intent.getComponent() != null)
                stopService(intent.getComponent().getClassName());
    }

    private void stopService(String name) {
        ServiceController<? extends Service> controller = services.remove(name);
        if (controller != null)
            controller.destroy();
    }

    /** Destroys the running services, as Android does when the app's process ends. */
    public void stopServices() {
        // Every service gets onDestroy here, whereas a process that Android kills runs no
        // onDestroy at all.
        for (String name : new ArrayList<>(services.keySet()))
            stopService(name);
    }

    /** The running service of the given class, or null. */
    public Service service(Class<? extends Service> type) {
        ServiceController<? extends Service> controller = services.get(type.getName());
        return controller == null ? null : controller.get();
    }

    private boolean isOwn(Intent intent) {
        return intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName());
    }

    /** The intents handed to the app's services, oldest first. */
    public List<Intent> serviceIntents() {
        return serviceIntents;
    }

    /** The activities created and not yet destroyed, oldest first. */
    public List<Activity> liveActivities() {
        List<Activity> activities = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : live)
            activities.add(controller.get());
        return activities;
    }

    /**
     * Destroys the activities that finished; one started for a result hands it to its caller,
     * which is resumed again.
     */
    public void reap() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(live)) {
            Activity activity = controller.get();
            if (!activity.isFinishing())
                continue;
            controller.pause().stop();
            Map.Entry<Intent, Activity> request = awaitingResult.remove(activity);
            if (request != null)
                shadowOf(request.getValue()).receiveResult(request.getKey(),
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            controller.destroy();
            live.remove(controller);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates, starts and resumes the activity of the given intent. */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Covered activities are only paused, never stopped, while Android also stops an
            // activity once a full-screen one covers it.
            for (ActivityController<? extends Activity> controller : live)
                if (!controller.get().isFinishing())
                    controller.pause();
            // Every intent builds a new activity, whatever its flags or the activity's launch
            // mode, unlike Android, which may reuse or clear existing instances.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            live.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
