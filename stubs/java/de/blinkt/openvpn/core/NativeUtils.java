/*
 * Stand-in for the Java face of openvpn's native helper library (libopvpnutil), which can't be had
 * here. The same three calls are done in Java: the process ABI, closing a raw descriptor, and the
 * list of local interfaces.
 */
package de.blinkt.openvpn.core;

import android.os.Build;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeUtils {

    public static String getNativeAPI() {
        return Build.SUPPORTED_ABIS[0];
    }

    /** Closes the descriptor with the given number. */
    public static void jniclose(int fdint) {
        try {
            FileDescriptor fd = new FileDescriptor();
            Field field = FileDescriptor.class.getDeclaredField("fd");
            field.setAccessible(true);
            field.setInt(fd, fdint);
            new FileInputStream(fd).close();
        } catch (ReflectiveOperationException | IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Local IPv4 interfaces as name, address and prefix length, three entries each. */
    public static String[] getIfconfig() {
        List<String> result = new ArrayList<>();
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InterfaceAddress address : nif.getInterfaceAddresses()) {
                    if (address.getAddress().getAddress().length != 4)
                        continue;
                    result.add(nif.getName());
                    result.add(address.getAddress().getHostAddress());
                    result.add(String.valueOf(address.getNetworkPrefixLength()));
                }
            }
        } catch (SocketException e) {
            return null;
        }
        return result.toArray(new String[0]);
    }
}
