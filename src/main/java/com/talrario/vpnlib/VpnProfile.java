/*
 * Holds a parsed profile's name and its own copy of the directives. Only this package can build a
 * profile or read its directives, and prepare turns that list read-only.
 */
package com.talrario.vpnlib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An OpenVPN profile as VpnLibSettings read it: its name and its directives, each inline block
 * kept whole as one entry. Two profiles are equal when their directives are.
 */
public class VpnProfile {

    private final String name;
    private List<String> directives;

    VpnProfile(String name, List<String> directives) {
        this.name = name;
        // Copied, so later changes to the parser's list don't reach the profile.
        this.directives = new ArrayList<>(directives);
    }

    public String getName() {
        return name;
    }

    List<String> getDirectives() {
        return directives;
    }

    /** Freezes the directives once the profile is stored. */
    public void prepare() {
        // After this, changes through getDirectives throw UnsupportedOperationException; calling
        // it again wraps the list once more.
        directives = Collections.unmodifiableList(directives);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VpnProfile && directives.equals(((VpnProfile) o).directives);
    }

    @Override
    public int hashCode() {
        return directives.hashCode();
    }
}
