/*
 * Turns profile text from a reader into a VpnProfile, and produces an input stream for a profile
 * given a management socket path and identification strings; malformed input raises
 * ConfigParseError.
 */
package com.talrario.vpnlib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;

public interface IVpnProfileParser {

    VpnProfile parse(BufferedReader reader, String profileName) throws IOException, ConfigParseError;
    InputStream openProfileStream(VpnProfile vpnProfile, String managementSocketPath, String packageAndVersion, String deviceInfo);

    class ConfigParseError extends Exception {
        ConfigParseError(String detailMessage) {
            super(detailMessage);
        }
    }

};
