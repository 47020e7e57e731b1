/*
 * Runs the VPN as an Android VpnService driven by action intents: onStartCommand goes foreground,
 * sends each action through handleAction to connect, resume, pause, reconnect or disconnect, and
 * drops foreground again unless that action returns true. At most one connection thread is held in
 * connectionThread, and setConnectionThread interrupts and joins the old one before installing the
 * crash handler on the new one. The connection thread calls back into the public methods to
 * protect sockets, choose a close mode, open the tun interface and report states. Each state
 * change through setConnectionState refreshes the single notification (id 1) and broadcasts the
 * new state.
 */
package com.brarorio.rusvpo.utils.system.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.VpnService;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.presentation.main.view.MainActivity;
import com.brarorio.rusvpo.utils.Logger;
import com.brarorio.rusvpo.utils.system.openvpn.AppFileStore;
import com.brarorio.rusvpo.utils.system.scheduler.HandlerTaskScheduler;
import com.brarorio.rusvpo.utils.system.scheduler.TaskScheduler;
import com.brarorio.rusvpo.utils.system.thread.ManagedThread;
import com.brarorio.rusvpo.utils.system.thread.VpnConnectionThread;
import com.brarorio.rusvpo.utils.system.thread.VpnThreadFactory;
import com.talrario.vpnlib.FileStore;
import com.talrario.vpnlib.NativeBridge;
import com.talrario.vpnlib.NativeBridgeImpl;
import com.talrario.vpnlib.VpnBuilder;
import com.talrario.vpnlib.VpnStates;

import java.io.FileDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public class VpnConnectionService extends VpnService {

    /**
     * Binder handed to in-app clients by onBind; each transaction code is logged at debug level
     * before the default Binder handling runs.
     */
    public class LoggingBinder extends Binder {

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Logger.debug(String.format(Locale.getDefault(), "Binder transact %d", code));
            return super.onTransact(code, data, reply, flags);
        }
    }

    private final IBinder binder = new VpnConnectionService.LoggingBinder();

    // 33: not connected
    private int connectionState = 33;
    /**
     * Supplies the management socket file whose path is passed to each new connection thread.
     */
    private FileStore fileStore;

    private NativeBridge nativeBridge;
    /**
     * True while startForeground is in effect; setForeground compares against it so repeated calls
     * do nothing, and postNotification only posts while it is set.
     */
    private boolean foreground;
    private TaskScheduler scheduler;
    /**
     * Parameters of the last tun interface that was established; null before that, after
     * onDestroy, and from the start of each openTunInterface call until that call succeeds.
     */
    private VpnBuilder activeConfig;

    // notification values
    private PendingIntent activityIntent;
    /**
     * Delete intent of the notification: dismissing the notification starts this service with the
     * cancelled action, which stops foreground and the service.
     */
    private PendingIntent cancelIntent;
    private String notificationTitle;
    private String notificationText;
    private int notificationIcon;
    private int notificationColor;

    // threads
    private Thread.UncaughtExceptionHandler crashHandler;
    /**
     * Replaced only through setConnectionThread, which stops the previous thread.
     */
    private final AtomicReference<Thread> connectionThread = new AtomicReference<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("Connection service: onCreate()");

        // Both PendingIntents are made once here and reused by every notification, and the
        // activity one also serves as the tun interface's configure intent.
        Intent tapIntent = new Intent(this, MainActivity.class);
        tapIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activityIntent = PendingIntent.getActivity(this, 0, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent cancelServiceIntent = new Intent(this, VpnConnectionService.class);
        cancelServiceIntent.setAction("com.talrario.NOTIFICATION_CANCELLED");
        cancelIntent = PendingIntent.getService(this, 0, cancelServiceIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "primary";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, getString(R.string.service_notification_channel_status), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // Importance ends up low, because it is set again before the channel is registered.
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_LOW);

            NotificationManager notificationManager = getNotificationManager();
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Installed on each new connection thread by setConnectionThread, so an uncaught exception
        // there disconnects the VPN.
        crashHandler = this::handleThreadCrash;

        // The Handler binds to the looper of the thread running onCreate, which for a service is
        // the main thread.
        scheduler = new HandlerTaskScheduler(new Handler());
        nativeBridge = new NativeBridgeImpl();
        fileStore = new AppFileStore();
        // The first startForeground comes before any state, and needs an icon to show.
        notificationIcon = getNotificationIcon(connectionState);
    }

    /**
     * Triggered by {@link VpnConnectionThread} when it exits; disconnects the VPN.
     *
     * @param thread the exiting connection thread
     */

    public void onConnectionThreadExit(VpnConnectionThread thread) {
        Logger.info("onConnectionThreadExit()");
        // If this thread is still registered, disconnectVpn also sends a disconnect action; if
        // setConnectionThread already cleared it, nothing is sent.
        disconnectVpn(true);
    }

    private void handleThreadCrash(Thread thread, Throwable error) {
        Logger.info("Connection thread crashed");
        disconnectVpn(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The system binds with the SERVICE_INTERFACE action and must get the VpnService binder
        // from super; any other intent, including null, gets the logging binder.
        boolean isCustomBinder = intent != null
                && android.net.VpnService.SERVICE_INTERFACE.equals(intent.getAction());
        return isCustomBinder ? super.onBind(intent) : binder;
    }

    @Override
    public void onRevoke() {
        super.onRevoke();
        disconnectVpn(true);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = null;
        Bundle extras = null;
        if (intent != null) {
            action = intent.getAction();
            extras = intent.getExtras();
        }

        // Going foreground first gives every action a notification while it runs; setForeground
        // ignores the call when already foreground.
        setForeground(true, false);

        boolean isReconnecting = handleAction(action, extras);
        // A true result keeps foreground and returns START_STICKY so the system restarts the
        // service; false drops foreground but leaves the notification, since clearMessage is
        // false.
        if (!isReconnecting) {
            setForeground(false, false);
        }

        return isReconnecting ? START_STICKY : START_NOT_STICKY;
    }

    private boolean handleAction(String action, Bundle extras) {
        // A null action, as on a sticky restart with a null intent, changes nothing and lets
        // onStartCommand drop foreground.
        if (action == null) {
            return false;
        }

        switch (action) {
            case "com.talrario.ACTION_CONNECT":
                // Only the first connect shows the starting-up text; its null description means
                // updateNotification never skips it.
                if (notificationTitle == null) {
                    updateNotification(getString(R.string.service_message_starting_up),
                            null);
                }
                return connectProfile(getProfileId(extras));

            case "com.talrario.ACTION_DISCONNECT": {
                @SuppressWarnings("UnnecessaryLocalVariable") boolean isLoggingOut =
                        isLoggingOut(extras);

                // With isLoggingOut true this removes the notification and calls stopSelf, because
                // onStartCommand made the service foreground just before.
                setForeground(false, isLoggingOut);
                disconnectOnRequest(isLoggingOut);
                return false;
            }

            case "com.talrario.ACTION_DISCONNECT_OR_PAUSE": {
                // Returning true keeps START_STICKY although foreground has already been dropped
                // here, so onStartCommand leaves foreground as it is.
                setForeground(false, false);
                handleKillSwitch(isKillSwitchMode(extras));
                return true;
            }

            case "com.talrario.ACTION_RECONNECT":
                return reconnectFromExtras(extras);

            case "com.talrario.NOTIFICATION_CANCELLED":
                // Reached when the notification is dismissed; removes it and stops the service.
                setForeground(false, true);
                return false;
        }
        return false;
    }

    private boolean isLoggingOut(Bundle extras) {
        return extras != null && extras.getBoolean("com.talrario.EXTRA_IS_LOGGING_OUT", false);
    }

    private boolean startConnection(String profileId) {
        // A second connection is refused; connectProfile resumes an existing thread instead, and
        // restartConnection clears the old one first.
        if (hasActiveConnection()) {
            Logger.warn("Tried starting a new connection with another one still present");
            return false;
        }

        if (profileId == null) {
            updateNotification(getString(R.string.service_notification_no_server),
                    getString(R.string.service_notification_no_server_description));
            return false;
        }

        // Set before the state change because setConnectionState replaces the title only for
        // connected states or states with flag 1; otherwise this connecting text stays beside the
        // state description.
        notificationTitle = getString(R.string.service_action_connecting);
        setConnectionState(18);

        ManagedThread connection = VpnThreadFactory.createConnectionThread(
                this, profileId,
                fileStore.getChildFile("mgmtsocket", null)
                        .getAbsolutePath(), 2);

        // Registered before start so the crash handler is in place before the thread runs, and so
        // the thread's exit or crash finds it registered and a disconnect action follows.
        setConnectionThread((Thread) connection);
        VpnApplication.getInstance().getCloudStore().refresh();
        connection.start();
        return true;
    }

    private boolean hasActiveConnection() {
        return connectionThread.get() != null;
    }

    private boolean connectProfile(String profileId) {
        // The cast expects a ManagedThread, as startConnection registers; a live thread is resumed
        // rather than replaced, so profileId is ignored in that case.
        ManagedThread existingThread = (ManagedThread) connectionThread.get();
        if (existingThread == null) {
            return startConnection(profileId);
        } else {
            existingThread.resumeConnection();
            return true;
        }
    }

    /**
     * Stops the connection thread and marks the VPN as not connected. If a connection
     * was running and {@code withReconnect} is {@code true}, a disconnect action is sent
     * to this service.
     */
    private void disconnectVpn(boolean withReconnect) {
        Logger.info("disconnectVpn()");
        // Sampled before clearing so the follow-up intent goes out only when a thread was really
        // stopped. Trace: ACTION_DISCONNECT with a thread sends ACTION_DISCONNECT again; that
        // second pass finds no thread and sends nothing, so it ends after one round.
        boolean wasRunning = hasActiveConnection();

        // Blocks until the old thread exits, since setConnectionThread joins it.
        setConnectionThread(null);
        setConnectionState(33);
        VpnApplication.getInstance().getCloudStore().refresh();
        if (wasRunning && withReconnect) {
            startService(createActionIntent("com.talrario.ACTION_DISCONNECT"));
        }
    }

    private Intent createActionIntent(String action) {
        Intent service = new Intent(this, VpnConnectionService.class);
        service.setAction(action);
        return service;
    }

    private void disconnectOnRequest(boolean isLoggingOut) {
        if (isLoggingOut) {
            logoutAndDisconnect();
        } else {
            disconnectVpn(true);
        }
    }

    /**
     * Stops the connection thread and, if one was running, sends a logging-out
     * disconnect action to this service
     */
    private void logoutAndDisconnect() {
        Logger.info("disconnectVpn()");
        boolean wasRunning = hasActiveConnection();

        setConnectionThread(null);
        setConnectionState(33);
        VpnApplication.getInstance().getCloudStore().refresh();
        // The logout intent takes the disconnect branch with isLoggingOut true, which removes the
        // notification and stops the service; that pass finds no thread and sends nothing more.
        if (wasRunning) {
            startService(createLogoutIntent());
        }
    }

    private Intent createLogoutIntent() {
        Intent service = new Intent(this, VpnConnectionService.class);
        service.putExtra("com.talrario.EXTRA_IS_LOGGING_OUT", true);
        service.setAction("com.talrario.ACTION_DISCONNECT");
        return service;
    }

    private void handleKillSwitch(boolean killSwitchMode) {
        // Pausing happens only when kill-switch mode is asked for and the state is connected; any
        // other case is a full disconnect.
        if (killSwitchMode && isCurrentlyConnected()) {

            Toast.makeText(getApplicationContext(), R.string.service_message_kill_switch, Toast.LENGTH_SHORT).show();
            stopConnectionThread();

        } else {
            disconnectOnRequest(false);
        }
    }

    private void stopConnectionThread() {
        // The thread is paused, not cleared, so the reference stays and hasActiveConnection keeps
        // returning true; a later connect then resumes it through connectProfile.
        VpnConnectionThread connection = (VpnConnectionThread) connectionThread.get();
        if (connection != null) {
            connection.pause();
        }
    }

    private boolean restartConnection(String profileId) {
        // Passing false keeps disconnectVpn from queuing a disconnect action, which would be
        // handled after startConnection and stop the new thread.
        disconnectVpn(false);
        return startConnection(profileId);
    }

    private boolean reconnectFromExtras(Bundle extras) {
        return restartConnection(getProfileId(extras));
    }

    /**
     * Missing extras or a missing key give null, which startConnection answers with the no-server
     * notification.
     */
    private String getProfileId(Bundle extras) {
        return extras != null ? extras.getString("com.talrario.EXTRA_PROFILE_ID", null) : null;
    }

    private boolean isKillSwitchMode(Bundle extras) {
        return extras != null && extras.getBoolean("com.talrario.EXTRA_KILL_SWITCH_MODE", false);
    }

    private void setConnectionThread(Thread newThread) {
        // The swap registers the new thread before the old one is stopped; the old thread's
        // handler is removed first so a crash while it is interrupted does not call disconnectVpn
        // again.
        Thread oldThread = connectionThread.getAndSet(newThread);
        if (oldThread != null) {
            oldThread.setUncaughtExceptionHandler(null);
            oldThread.interrupt();
            try {
                // The join has no timeout, so the caller waits until the old thread finishes; if
                // the caller itself is interrupted, the wait is abandoned and only logged.
                oldThread.join();
            } catch (InterruptedException e) {
                Logger.debug("setConnectionThread(): interrupted while waiting for connection to finish");
            }
        }

        if (newThread != null) {
            newThread.setUncaughtExceptionHandler(crashHandler);
        }
    }

    private void setForeground(boolean withForeground, boolean clearMessage) {
        Logger.info("Setting foreground");
        // Equal values mean no change: setForeground(false, true) while already in the background
        // neither removes the notification nor stops the service.
        if (foreground == withForeground) {
            return;
        }

        foreground = withForeground;
        if (withForeground) {
            Logger.info("Starting foreground");
            startForeground(1, buildNotification());
        } else {
            Logger.info("Stopping foreground with removeNotification = " + clearMessage);
            stopForeground(clearMessage);
        }

        // stopSelf runs only after a real switch with clearMessage true.
        if (clearMessage) {
            Logger.info("Stopping service");
            stopSelf();
        }
    }

    private Notification buildNotification() {
        Notification notification;
        // Both branches build the same notification from the fields; "primary" is the channel made
        // in onCreate on O and later, and NotificationCompat ignores it on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(this, "primary")
                    .setSmallIcon(notificationIcon)
                    .setColor(notificationColor)
                    .setContentText(notificationText)
                    .setContentTitle(notificationTitle)
                    .setContentIntent(activityIntent)
                    .setDeleteIntent(cancelIntent)
                    .setOnlyAlertOnce(true)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(this, "primary")
                    .setSmallIcon(notificationIcon)
                    .setColor(notificationColor)
                    .setContentText(notificationText)
                    .setContentTitle(notificationTitle)
                    .setContentIntent(activityIntent)
                    .setDeleteIntent(cancelIntent)
                    .setOnlyAlertOnce(true)
                    .build();
        }
        return notification;
    }

    private void postNotification() {
        // In the background the fields still change through updateNotification and are used at the
        // next startForeground.
        if (!foreground) {
            return;
        }

        NotificationManager notificationManager = getNotificationManager();
        Notification notification = buildNotification();
        Logger.info(String.format(
                "Displaying notification: \"%s\"\n\"%s\"",
                notificationTitle, notificationText));
        notificationManager.notify(1, notification);
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Updates displayed notification (different from a push notification) with {@code title}
     * as heading and {@code description} as subtext. Sets {@link R.mipmap#ic_shield_disconnected_notification}
     * as icon and {@link R.color#red} for background if not connected (not connected, paused, etc)
     * and {@link R.mipmap#ic_shield_connected_notification} and
     * {@link R.color#green} if connected. Does nothing if both {@code title} and
     * a non-null {@code description} equal the current ones.
     *
     * @param title       heading of the notification
     * @param description sub-text of the notification
     */

    public void updateNotification(String title, String description) {
        // title must not be null because equals is called on it; a null description never counts
        // as unchanged, so such calls always repost.
        if (title.equals(notificationTitle) && description != null && description.equals(notificationText)) {
            return;
        }

        notificationTitle = title;
        notificationText = description;
        notificationIcon = getNotificationIcon(connectionState);
        // Green only for a connected state without flags 12, which setConnectionState treats as
        // paused; every other state gets red.
        notificationColor = android.support.v4.content.ContextCompat.getColor(this, (isConnectedState(connectionState) && !VpnStates.hasFlags(connectionState, 12)) ? R.color.green : R.color.red);
        Logger.info(String.format("Updating notification: \"%s\"\n\"%s\"",
                notificationTitle, notificationText));
        postNotification();
    }

    private String getStateDescription(int state) {
        String stateMeta;

        // The meta part comes from VpnStates.getLowNibble(state) and the level part from the whole
        // state; values not listed fall to the unknown strings.
        switch (VpnStates.getLowNibble(state)) {
            case 2:
                stateMeta = getString(R.string.service_state_meta_connecting);
                break;
            case 4:
                stateMeta = getString(R.string.service_state_meta_connected);
                break;
            case 1:
                stateMeta = getString(R.string.service_state_meta_disconnected);
                break;
            case 12:
                stateMeta = getString(R.string.service_state_meta_paused);
                break;
            default:
                stateMeta = getString(R.string.service_state_meta_unknown);
                break;
        }

        String stateLevel;
        switch (state) {
            case 130:
                stateLevel = getString(R.string.service_state_level_starting);
                break;
            case 18:
                stateLevel = getString(R.string.service_state_level_no_reply);
                break;
            case 33:
                stateLevel = getString(R.string.service_state_level_not_connected);
                break;
            case 20:
                stateLevel = getString(R.string.service_state_level_connected);
                break;
            case 34:
                stateLevel = getString(R.string.service_state_level_waiting_for_input);
                break;
            case 17:
                stateLevel = getString(R.string.service_state_level_auth_failed);
                break;
            case 28:
                stateLevel = getString(R.string.service_state_level_paused);
                break;
            case 66:
                stateLevel = getString(R.string.service_state_level_replied);
                break;
            case 65:
                stateLevel = getString(R.string.service_state_level_no_network);
                break;
            default:
                stateLevel = getString(R.string.service_state_level_unknown);
        }

        // Example: state 20 yields its meta string followed by the connected level string in
        // parentheses.
        return String.format("%s (%s)", stateMeta, stateLevel);
    }

    private int getNotificationIcon(int details) {
        int icon = R.mipmap.ic_shield_disconnected_notification;
        // Only state 20 gets the connected icon; any other state, even one with flag 4, keeps the
        // disconnected icon.
        if (isConnectedState(details)) {
            switch (details) {
                case 20:
                    icon = R.mipmap.ic_shield_connected_notification;
                    break;
            }
        }
        return icon;
    }

    public boolean protectSocket(FileDescriptor descriptor)
            throws InvocationTargetException, IllegalAccessException {
        int socketFd = nativeBridge.getDescriptorInt(descriptor);
        // VpnService.protect keeps this socket's traffic outside the VPN, so the tunnel's own
        // connection is not routed back into the tun interface.
        boolean isProtected = protect(socketFd);
        // The int descriptor from nativeBridge is closed whether or not protect succeeded.
        nativeBridge.closeFd(socketFd);
        return isProtected;
    }

    /**
     * @return {@link TaskScheduler} instance of this service
     */
    public TaskScheduler getScheduler() {
        return scheduler;
    }

    /**
     * Describes how the core should behave when closing the connection then establishing
     * a new interface.
     *
     * @param withBuilder builder holding new interface parameters
     * @return close mode
     */
    public String getVpnCloseMode(VpnBuilder withBuilder) {
        String closeMode;
        // withBuilder.equals decides; a null builder, or any builder while activeConfig is null
        // (by the equals contract), counts as different.
        boolean differentNets = withBuilder == null || !withBuilder.equals(activeConfig);
        if (differentNets) {
            String androidVersion = Build.VERSION.RELEASE;
            // Example: SDK level KITKAT with release "4.4.2" gives OPEN_AFTER_CLOSE, while "4.4.4"
            // or any other SDK level gives OPEN_BEFORE_CLOSE.
            boolean isEarlyKitKat = Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT &&
                    !androidVersion.startsWith("4.4.3") && !androidVersion.startsWith("4.4.4")
                    && !androidVersion.startsWith("4.4.5") && !androidVersion.startsWith("4.4.6");

            closeMode = isEarlyKitKat ? "OPEN_AFTER_CLOSE"
                    : "OPEN_BEFORE_CLOSE";

        } else {

            closeMode = "NOACTION";
        }

        Logger.debug(String.format(Locale.getDefault(), "Comparing (%s) %s to %s", closeMode, withBuilder, activeConfig));
        return closeMode;
    }

    /**
     * Creates a tun interface from the parameters of {@code withBuilder}.
     *
     * @param withBuilder builder containing new interface parameters
     * @return wrapped tun interface file descriptor in case of success or {@code null} if a failure
     * occurs
     */
    public ParcelFileDescriptor openTunInterface(VpnBuilder withBuilder) {
        Logger.debug("Opening tun interface");
        // Cleared first so a failed attempt leaves no config recorded and the next getVpnCloseMode
        // reports a change.
        activeConfig = null;

        Builder realBuilder = new Builder();
        // A false result from applyTo aborts before establish and returns null.
        if (!withBuilder.applyTo(realBuilder)) {
            return null;
        }

        realBuilder.setSession("Example VPN Connection");
        // Tapping the VPN entry in system settings opens the main activity through the same intent
        // the notification uses.
        realBuilder.setConfigureIntent(activityIntent);

        try {
            ParcelFileDescriptor tunInterface = realBuilder.establish();
            if (tunInterface == null) {
                // Turning a null establish result into an exception sends it to the catch below,
                // so every failure takes one path: log and return null with activeConfig still
                // null.
                throw new NullPointerException("Android establish() method returned null (Really broken network configuration?)");
            }

            // Recorded only after success; getVpnCloseMode compares later builders against it.
            activeConfig = new VpnBuilder(withBuilder);
            return tunInterface;

        } catch (Exception e) {
            Logger.error("Failed to open the tun interface");
            return null;
        }
    }

    /**
     * Stores the new VPN state, updates the notification and broadcasts the change
     *
     * @param newState new state
     */

    public void setConnectionState(int newState) {
        // A repeated state updates nothing and broadcasts nothing; disconnectVpn's
        // setConnectionState(33) on a service already in state 33 thus has no effect.
        if (connectionState == newState) {
            return;
        }

        connectionState = newState;

        int title = 0;
        // isCurrentlyConnected reads the field set just above, so this tests newState.
        if (isCurrentlyConnected()) {
            title = VpnStates.hasFlags(newState, 12) ?
                    R.string.service_action_paused : R.string.service_action_connected;

        } else if (VpnStates.hasFlags(newState, 1)) {

            title = R.string.service_action_disconnected;
        }

        // Zero means this state has no title of its own, and the previous one, such as the
        // connecting text, stays.
        if (title != 0) {
            notificationTitle = getString(title);
        }

        updateNotification(notificationTitle, getStateDescription(newState));

        // Any receiver of this action gets the int state as the EXTRA_STATE extra.
        Intent stateChanged = new Intent("com.talrario.STATE_CHANGED");
        stateChanged.putExtra("com.talrario.EXTRA_STATE", newState);
        sendBroadcast(stateChanged);
    }

    private boolean isConnectedState(int state) {
        return VpnStates.hasFlags(state, 4);
    }

    private boolean isCurrentlyConnected() {
        return isConnectedState(connectionState);
    }

    @Override
    public void onDestroy() {
        Logger.info("onDestroy()");
        // Any running thread is stopped and joined here, and if one was running a disconnect
        // action is still started for this service.
        disconnectVpn(true);

        // References are dropped after the disconnect, which still needs them.
        fileStore = null;
        nativeBridge = null;
        scheduler = null;
        activeConfig = null;
        activityIntent = null;
        cancelIntent = null;
        crashHandler = null;

        super.onDestroy();
    }
}
