/*
 * Classifies state names into fixed integer codes by group, with bit helpers for testing those
 * codes.
 */
package com.talrario.vpnlib;

public final class VpnStates {
    private static final String[] transientStates = new String[] { "CONNECTING", "WAIT", "RECONNECTING", "RESOLVE", "TCP_CONNECT" };
    private static final String[] authStates = new String[] { "AUTH", "GET_CONFIG", "ASSIGN_IP", "ADD_ROUTES" };
    private static final String[] connectedStates = new String[] { "CONNECTED" };
    private static final String[] disconnectedStates = new String[] { "DISCONNECTED", "EXITING" };

    /**
     * Groups are searched in a fixed order with exact, case-sensitive matching. Any unmatched
     * name, including an empty one, yields 129, and a null name throws NullPointerException.
     */
    public static int getStateCode(final String s) {
        final String[] transientStates = VpnStates.transientStates;
        for (int length = transientStates.length, i = 0; i < length; ++i) {
            if (s.equals(transientStates[i])) {
                return 18;
            }
        }
        final String[] authStates = VpnStates.authStates;
        for (int length = authStates.length, j = 0; j < length; ++j) {
            if (s.equals(authStates[j])) {
                return 66;
            }
        }
        final String[] connectedStates = VpnStates.connectedStates;
        for (int length = connectedStates.length, k = 0; k < length; ++k) {
            if (s.equals(connectedStates[k])) {
                return 20;
            }
        }
        final String[] disconnectedStates = VpnStates.disconnectedStates;
        for (int length = disconnectedStates.length, l = 0; l < length; ++l) {
            if (s.equals(disconnectedStates[l])) {
                return 33;
            }
        }
        return 129;
    }

    /**
     * Keeps bits 0-3; e.g. 18 and 66 both give 2, 20 gives 4, and 33 and 129 give 1.
     */
    public static int getLowNibble(final int n) {
        return n & 0xF;
    }

    /**
     * True only when every bit set in n2 is also set in n; e.g. hasFlags(66, 64) is true,
     * hasFlags(18, 64) is false, and an n2 of 0 always gives true.
     */
    public static boolean hasFlags(final int n, final int n2) {
        return (n & n2) == n2;
    }
}
