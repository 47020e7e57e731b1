/*
 * Drives an OpenVPN process over its line-based management channel. attach stores the streams and
 * collaborators, sends the start-up commands, then blocks in a read loop until end of stream or
 * shutdown. Incoming bytes are cut into pieces, rebuilt into whole lines, and dispatched either as
 * '>'-prefixed notifications (state, hold, proxy, need-ok) or as command results. NEED-OK requests
 * feed interface, route and DNS settings into a shared VpnBuilder, which is used up when the tun
 * device is opened and its descriptor is passed on through the descriptor sink. Pause, resume and
 * hold handling share the held and paused flags under one lock, and the scheduler runs or cancels
 * the release-hold task.
 */
package com.brarorio.rusvpo.utils.system.openvpn;

import android.os.ParcelFileDescriptor;

import com.brarorio.rusvpo.utils.Logger;
import com.brarorio.rusvpo.utils.system.management.DescriptorSink;
import com.brarorio.rusvpo.utils.system.management.DescriptorSource;
import com.brarorio.rusvpo.utils.system.management.ExitCallback;
import com.brarorio.rusvpo.utils.system.management.ManagementInterface;
import com.brarorio.rusvpo.utils.system.scheduler.TaskScheduler;
import com.brarorio.rusvpo.utils.system.service.VpnConnectionService;
import com.talrario.vpnlib.NativeBridge;
import com.talrario.vpnlib.VpnBuilder;
import com.talrario.vpnlib.VpnStates;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class OpenVpnManagement implements ManagementInterface {
    private final VpnBuilder vpnBuilder;
    private final NativeBridge platform;
    private VpnConnectionService vpnService;
    private InputStream input;
    private OutputStream output;
    private TaskScheduler scheduler;
    private DescriptorSource fdSource;
    private DescriptorSink fdSender;
    private ExitCallback stateListener;
    /**
     * Kept as a single instance so that cancelHoldTimer cancels exactly the task that handleHold
     * scheduled.
     */
    private final Runnable releaseHoldTask = () -> releaseHoldQuietly();
    /**
     * Text pieces in arrival order, each ending with at most one line break; a logical line runs
     * from the head of the queue up to the first piece that ends in a newline.
     */
    private final Queue<String> pendingLines = new LinkedBlockingQueue<>();
    /**
     * Descriptors collected after each read, held here until a PROTECTFD request or result drains
     * and protects them.
     */
    private final Queue<FileDescriptor> pendingFds = new LinkedBlockingQueue<>();
    /**
     * Guards the paused and held flags, which both the read thread and pause/resume callers
     * change.
     */
    private final Object lock = new Object();
    /**
     * Set once by shutdown; the read loop stops before its next read, and later pause/resume calls
     * do nothing.
     */
    private final AtomicBoolean shuttingDown = new AtomicBoolean();
    private boolean paused;
    private boolean held;
    private int byteCountInterval;
    /**
     * Last state passed on; setState notifies the exit callback only when a new value differs from
     * this one.
     */
    private int state = 129;

    public OpenVpnManagement(NativeBridge platform) {
        this.platform = platform;
        vpnBuilder = new VpnBuilder();
    }

    @Override
    public void setScheduler(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void setDescriptorSink(DescriptorSink fdSender) {
        this.fdSender = fdSender;
    }

    @Override
    public void setExitCallback(ExitCallback stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public synchronized void attach(InputStream input, OutputStream output, DescriptorSource fdSource, VpnConnectionService vpnService, int byteCountInterval) {
        this.input = input;
        this.output = output;
        this.fdSource = fdSource;
        this.vpnService = vpnService;
        this.byteCountInterval = byteCountInterval;

        try {
            sendInitCommands();
            readLoop();
        } catch (IOException e) {
            Logger.error("Exception while managing OpenVPN");
        }
    }

    @Override
    public void shutdown() {
        // getAndSet lets only the first call send SIGINT; every later call returns at once.
        if (this.shuttingDown.getAndSet(true)) {
            return;
        }

        try {
            // Sent without an explicit flush; send writes the command bytes and the newline and
            // leaves flushing to the stream.
            sendSigint(false);
        } catch (IOException ex) {
            Logger.error("Could send shutdown signal to OpenVPN");
        }
    }

    private void setPaused(boolean paused) {
        // Returns without sending anything when the flag already has the requested value or
        // shutdown has begun.
        if (this.paused != paused && !this.shuttingDown.get()) {
            synchronized (this.lock) {
                Logger.error(String.format("Setting OpenVPN pause to %s", paused));
                this.paused = paused;
                try {
                    // Pausing sends SIGUSR1 so OpenVPN restarts; its next HOLD then finds paused
                    // set and stays held. Resuming sends a release only if OpenVPN is currently
                    // held.
                    if (paused) {
                        sendReconnect(true);
                    } else if (this.held) {
                        releaseHold();
                    }
                } catch (IOException ex) {
                    Logger.error(String.format("Could set OpenVPN pause to %s", paused));
                }
            }
        }
    }

    @Override
    public void pause() {
        setPaused(true);
    }

    @Override
    public void resume() {
        setPaused(false);
    }

    /**
     * Gives the position of the first piece ending in a line feed, or -1 if there is none; for
     * pieces [">STA", "TE:x\n", "y"] it returns 1.
     */
    private int indexOfCompleteLine(Iterable<String> lines) {
        int index = 0;

        for (String line : lines) {
            if (line.endsWith("\n")) {
                return index;
            }

            ++index;
        }

        return -1;
    }

    /**
     * Takes one complete line off the queue and dispatches it; returns false, leaving the queue
     * untouched, while no complete line is buffered yet.
     */
    private boolean processPendingLine() {
        int end = indexOfCompleteLine(pendingLines);

        if (end == -1) return false;

        StringBuilder pending = new StringBuilder();

        // Polls end + 1 pieces: with end = 1 it joins the first two, so a line split across two
        // reads is rebuilt in order.
        for (; end >= 0; --end) {
            pending.append(pendingLines.poll());
        }

        // trim drops the trailing CR/LF so the handlers see bare text.
        String line = pending.toString().trim();
        Logger.verbose("OpenVPN:\n" + line);

        // Lines that begin with '>' and contain a colon are notifications; everything else, such
        // as SUCCESS: or PROTECTFD: replies, is handled as a command result.
        if (line.startsWith(">") && line.contains(":")) handleCommand(line);
        else handleResult(line);

        return true;
    }

    private void addFileDescriptors(Collection<FileDescriptor> dst) throws IOException {
        // A null array from the source means no descriptors came with this read, and nothing is
        // added.
        FileDescriptor[] src = fdSource.getDescriptors();

        if (src == null) return;

        Collections.addAll(dst, src);
    }

    /**
     * The shutdown flag is checked only between reads, so a blocked read keeps the loop alive
     * until data or end of stream arrives.
     */
    private void readLoop() throws IOException {
        byte[] buf = new byte[2048];

        while (!this.shuttingDown.get()) {
            int nbytes = input.read(buf);

            // -1 marks end of stream, which ends the session like a normal return.
            if (nbytes == -1) break;

            // Descriptors are queued right after each read and before the lines from that read are
            // processed, so a PROTECTFD in the same data can see them.
            addFileDescriptors(pendingFds);

            // Split after each line break so the terminators stay on the pieces.
            for (String line : new String(buf, 0, nbytes, "UTF-8").split("(?<=\\r?\\n)")) {
                pendingLines.add(line);
            }

            while (!pendingLines.isEmpty() && processPendingLine()) ;
        }
    }

    private void logUnrecognized(String type, String line) {
        Logger.warn(String.format("Got unrecognized %s from management: \"%s\"", type, line));
    }

    /**
     * Marks the process as held. While paused the hold is left in place and only the state
     * changes; otherwise the hold is released now or after the announced delay.
     */
    private void handleHold(String cmd) throws IOException {
        synchronized (this.lock) {
            Logger.info("Process being held");
            this.held = true;

            if (this.paused) {
                setState(28);
            } else {
                // The text after the first colon of the notification is read as seconds; for extra
                // "text:10" parts[1] is "10", and the release is scheduled 10000 ms later.
                int waitSecs = Integer.parseInt(cmd.split(":")[1]);

                if (waitSecs > 0) {
                    scheduler.schedule(releaseHoldTask, waitSecs * 1000);
                } else {
                    releaseHold();
                }
            }
        }
    }

    private void handleState(String cmd) {
        // Splitting into at most three parts puts the state name at index 1 and the remainder at
        // index 2; for "t,CONNECTED,rest" the name is "CONNECTED".
        String[] parts = cmd.split(",", 3);

        // Notifications whose remainder after the second comma is exactly ",," change nothing.
        if (",,".equals(parts[2])) {
            return;
        }

        String stateString = parts[1];
        Logger.debug(String.format("New STATE: \"%s\"", stateString));
        // VpnStates turns the name into a code; setState ignores a repeat of the current one.
        setState(VpnStates.getStateCode(stateString));
    }

    private void handleProxy(String cmd) throws IOException {
        // For extra "n,UDP,rest" parts[1] is "UDP"; a UDP connection is never proxied, while any
        // other protocol asks the system proxy selector.
        String[] parts = cmd.split(",", 3);
        String proto = (parts.length >= 2) ? parts[1] : null;
        String proxyCmd;
        InetSocketAddress proxy;

        if ("UDP".equals(proto)) {
            proxy = null;
        } else {
            proxy = getProxyAddress();
        }

        if (proxy != null) {
            String host = proxy.getHostName();
            int port = proxy.getPort();
            Logger.debug(String.format(Locale.getDefault(), "Using proxy %1$s %2$d", host, port));
            // Locale.ENGLISH keeps the port in ASCII digits, matching the US-ASCII encoding used
            // by send.
            proxyCmd = String.format(Locale.ENGLISH, "HTTP %s %d", host, port);
        } else {
            proxyCmd = "NONE";
        }

        sendProxy(proxyCmd);
    }

    /**
     * Drains the whole queue even after a failure, so every pending descriptor is tried; the
     * result is false if any one of them failed.
     */
    private boolean protectPendingFds() {
        FileDescriptor fd;
        boolean success = true;

        while ((fd = pendingFds.poll()) != null) {
            Logger.debug(String.format("Protecting file descriptor %s", fd));
            if (!protectFd(fd)) {
                success = false;
            }
        }

        return success;
    }

    private void handleIfconfig(String cmd) {
        // Expects four space-separated fields: local address, remote address or netmask, MTU and
        // mode; for "a b 1500 m" the MTU is 1500.
        String[] parts = cmd.split(" ");
        String ifconfigLocal = parts[0];
        String ifconfigRemoteNetmask = parts[1];
        int mtu = Integer.parseInt(parts[2]);
        String mode = parts[3];
        vpnBuilder.setIfconfig(ifconfigLocal, ifconfigRemoteNetmask, mtu, mode);
    }

    private void handleIfconfig6(String cmd) {
        vpnBuilder.setIfconfig6(cmd);
    }

    /**
     * Five fields pass the fifth as the last argument and skip the fourth; three or four fields
     * pass null; fewer are refused, and handleNeedOk then answers cancel.
     */
    private boolean handleRoute(String cmd) {
        String[] parts = cmd.split(" ");

        if (parts.length == 5) {
            vpnBuilder.addRoute(parts[0], parts[1], parts[2], parts[4]);
        } else if (parts.length >= 3) {
            vpnBuilder.addRoute(parts[0], parts[1], parts[2], null);
        } else {
            Logger.error(String.format("Unrecognized ROUTE cmd: %s", Arrays.toString(parts)));
            return false;
        }

        return true;
    }

    private void handleRoute6(String cmd) {
        // Only the first two space-separated fields are used.
        String[] parts = cmd.split(" ");
        vpnBuilder.addRoute6(parts[0], parts[1]);
    }

    private void handleDns(String cmd) {
        vpnBuilder.addDns(cmd);
    }

    private void handleDomain(String cmd) {
        vpnBuilder.setDomain(cmd);
    }

    /**
     * Loads the platform's ifconfig into the builder before the service picks its answer, which is
     * sent back verbatim as the NEED-OK reply.
     */
    private String persistTun() {
        vpnBuilder.applyPlatformConfig(platform.getIfconfig());
        return vpnService.getVpnCloseMode(vpnBuilder);
    }

    /**
     * Accepts only the "tun" device type, and only while the native bridge is available. The
     * service builds the interface from the settings gathered so far, and the builder is then
     * reset so the next session starts empty.
     */
    private boolean openTun(String cmd) {
        if (!platform.isAvailable()) {
            Logger.error("Could not get setInt method for FileDescriptor when starting up");
            return false;
        }

        if (!"tun".equals(cmd)) {
            Logger.error(String.format("Device type %s requested, but only tun is possible with the Android API, sorry!", cmd));
            return false;
        }

        ParcelFileDescriptor pfd = vpnService.openTunInterface(vpnBuilder);
        vpnBuilder.reset();

        if (pfd == null) {
            return false;
        }

        int fdint = pfd.getFd();
        FileDescriptor vpnFd;

        try {
            vpnFd = new FileDescriptor();
            // The raw int from the ParcelFileDescriptor is wrapped in a java.io.FileDescriptor
            // through the native bridge so the sink can take it.
            platform.setDescriptorInt(vpnFd, fdint);
            FileDescriptor[] fds = new FileDescriptor[]{vpnFd};
            // The descriptor is placed on the sink just before the OPENTUN ok reply and cleared
            // right after it, so it goes out only alongside that one reply.
            fdSender.receiveDescriptors(fds);
            sendNeedOk("OPENTUN", "ok");
            fdSender.receiveDescriptors(null);
            // The ParcelFileDescriptor is closed only once the reply has been sent.
            pfd.close();
        } catch (IllegalArgumentException | InvocationTargetException | IOException | IllegalAccessException e) {
            Logger.error("Could not send fd over socket");
            return false;
        }

        return true;
    }

    private void handleNeedOk(String cmd) throws IOException {
        // The request name lies between the first two single quotes and the arguments follow the
        // first colon; for "x 'ROUTE' y:a b c" needed is "ROUTE" and extra is "a b c".
        int start = cmd.indexOf('\'') + 1;
        int end = cmd.indexOf('\'', start);
        String needed = cmd.substring(start, end);
        String[] split = cmd.split(":", 2);
        String extra = split[1];
        String result = null;
        Logger.debug(String.format("NEED-OK: %s %s", needed, extra));

        switch (needed) {
            case "IFCONFIG":
                handleIfconfig(extra);
                result = "ok";
                break;
            case "IFCONFIG6":
                handleIfconfig6(extra);
                result = "ok";
                break;
            case "ROUTE":
                result = (handleRoute(extra)) ? "ok" : "cancel";
                break;
            case "ROUTE6":
                handleRoute6(extra);
                result = "ok";
                break;
            case "DNSSERVER":
            case "DNS6SERVER":
                handleDns(extra);
                result = "ok";
                break;
            case "DNSDOMAIN":
                handleDomain(extra);
                result = "ok";
                break;
            case "PERSIST_TUN_ACTION":
                // The service's close-mode string becomes the reply as it is.
                result = persistTun();
                break;
            case "OPENTUN":
                // null means no reply from here, because openTun has already sent "needok
                // 'OPENTUN' ok" with the descriptor; only a failure sends cancel.
                result = (openTun(extra)) ? null : "cancel";
                break;
            case "PROTECTFD":
                result = (protectPendingFds()) ? "ok" : "cancel";
                break;
            default:
                // Unknown requests are refused with cancel.
                Logger.warn(String.format("Unknown NEED-OK: %s", needed));
                result = "cancel";
                break;
        }

        if (result != null) {
            if ("cancel".equals(result)) {
                Logger.warn(String.format("Cancelling NEED-OK: %s", needed));
            }

            sendNeedOk(needed, result);
        }
    }

    private void handleCommand(String line) {
        // For ">STATE:rest" cmd is "STATE" and extra is "rest"; the limit of 2 keeps any further
        // colons inside extra.
        String[] split = line.split(":", 2);
        String cmd = split[0].substring(1);
        String extra = split[1];
        Logger.debug("Command: " + cmd);

        try {
            switch (cmd) {
                case "STATE":
                    handleState(extra);
                    break;
                case "HOLD":
                    handleHold(extra);
                    break;
                case "PROXY":
                    handleProxy(extra);
                    break;
                case "NEED-OK":
                    handleNeedOk(extra);
                    break;
                case "INFO":
                // INFO and BYTECOUNT notifications are accepted and ignored.
                case "BYTECOUNT":
                    break;
                default:
                    logUnrecognized("command", line);
                    break;
            }
        } catch (IOException e) {
            Logger.error(String.format("Error while processing command \"%s\"", line));
        }
    }

    private void handleHoldRelease(String acknowledge) {
        // held is cleared only on this exact acknowledgement; other SUCCESS replies leave it
        // unchanged.
        if ("hold release succeeded".equals(acknowledge)) {
            synchronized (this.lock) {
                Logger.verbose("No longer being held");
                this.held = false;
            }
        }
    }

    private void handleResult(String line) {
        Logger.debug("Result: " + line);

        if (line.startsWith("PROTECTFD: ")) {
            // A PROTECTFD result also drains and protects the queued descriptors, but sends no
            // reply.
            protectPendingFds();
        } else if (line.startsWith("SUCCESS:")) {
            String acknowledge = line.substring("SUCCESS:".length()).trim();
            handleHoldRelease(acknowledge);
        } else {
            logUnrecognized("line", line);
        }
    }

    private void send(String command, boolean flush) throws IOException {
        // Does nothing until attach has set the output stream. Each command goes out as US-ASCII
        // text followed by a single line feed, byte 10.
        if (output == null) return;

        Logger.debug("Send: " + command);
        output.write(command.getBytes(Charset.forName("US-ASCII")));
        output.write(10);
        if (flush) output.flush();
    }

    private void sendStateOn() throws IOException {
        send("state on", true);
    }

    private void sendByteCount() throws IOException {
        send("bytecount " + byteCountInterval, true);
    }

    private void sendInitCommands() throws IOException {
        sendStateOn();
        // An interval of 0 means byte counts are never requested.
        if (byteCountInterval != 0) sendByteCount();
    }

    private void releaseHold() throws IOException {
        Logger.info("Releasing hold");
        // The pending timer is cancelled first, so a scheduled release cannot fire again after
        // this one.
        cancelHoldTimer();
        send("hold release", true);
    }

    /**
     * Runnable form for the scheduler, which cannot pass on an IOException; a failure is only
     * logged.
     */
    private void releaseHoldQuietly() {
        try {
            releaseHold();
        } catch (IOException ex) {
            Logger.error("Failed to release OpenVPN HOLD");
        }
    }

    private void sendProxy(String proxyCmd) throws IOException {
        send(String.format("proxy %s", proxyCmd), true);
    }

    private void sendNeedOk(String needed, String result) throws IOException {
        send(String.format("needok '%s' %s", needed, result), true);
    }

    private void sendSigint(boolean flush) throws IOException {
        send("signal SIGINT", flush);
    }

    /**
     * setPaused passes true, so this always sends SIGUSR1 in the shown code.
     */
    private void sendReconnect(boolean shouldDisconnect) throws IOException {
        Logger.info("Sending reconnect");
        send(shouldDisconnect ? "signal SIGUSR1" : "signal SIGHUP", true);
    }

    /**
     * A false return from the service and either reflection exception all count as failure.
     */
    private boolean protectFd(FileDescriptor fd) {
        try {
            boolean ok = vpnService.protectSocket(fd);

            if (!ok) {
                Logger.warn(String.format("Failed to protect file descriptor %s", fd));
            }

            return ok;
        } catch (InvocationTargetException ex) {
            Logger.error(String.format("Error while trying to protect file descriptor %s", fd));
            return false;
        } catch (IllegalAccessException ex) {
            Logger.error(String.format("Error while trying to protect file descriptor %s", fd));
            return false;
        }
    }

    private void cancelHoldTimer() {
        scheduler.cancel(releaseHoldTask);
    }

    private InetSocketAddress getProxyAddress() {
        try {
            // The proxy is looked up for a fixed https URL on port 1194, so the selector's choice
            // for https traffic decides the result; only a proxy whose address is an
            // InetSocketAddress is returned, otherwise null.
            URL fakeHttpsUrl = new URL(String.format("https://%s:%s",
                    "openvpn.example.com", "1194"));

            Proxy proxy = selectProxy(fakeHttpsUrl);

            if (proxy != null) {
                SocketAddress addr = proxy.address();

                if (addr instanceof InetSocketAddress) {
                    return (InetSocketAddress) addr;
                }
            }

            return null;
        } catch (MalformedURLException | URISyntaxException ex) {
            Logger.error("Error getting proxy settings");
            return null;
        }
    }

    private Proxy selectProxy(URL server) throws URISyntaxException {
        // Sets java.net.useSystemProxies on every call so the default ProxySelector consults
        // system proxy settings.
        System.setProperty("java.net.useSystemProxies", "true");

        List<Proxy> proxylist = ProxySelector.getDefault().select(server.toURI());

        if (proxylist == null) {
            return null;
        }

        // Returns the first proxy with an address; DIRECT entries have a null address and are
        // skipped.
        for (Proxy proxy : proxylist) {
            if (proxy.address() != null) {
                return proxy;
            }
        }

        return null;
    }

    private void setState(int state) {
        // Repeated values are dropped, so the listener only sees changes; the listener may be
        // unset.
        if (this.state == state) return;

        this.state = state;

        if (stateListener != null) {
            stateListener.onExit(state);
        }
    }
}
