/*
 * parse turns a profile's text into a VpnProfile of kept directives and inline blocks.
 * openProfileStream writes them back one per line, followed by the management lines, as a UTF-8
 * stream for openvpn. Because parse drops every line starting with management, the written profile
 * carries only the management settings appended here.
 */
package com.talrario.vpnlib;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads OpenVPN profiles and writes them back with the lines the app needs: openvpn connects to
 * the app's management socket, waits there for the hold release, asks for a proxy, and reports the
 * app and platform as peer info.
 */
public class VpnLibSettings implements IVpnProfileParser {

    /**
     * Comments, blank lines and the profile's own management lines are dropped. Inline blocks
     * such as {@code <ca>} stay whole. A profile without a remote, or with an unclosed block,
     * fails.
     */
    @Override
    public VpnProfile parse(BufferedReader reader, String name) throws IOException, ConfigParseError {
        List<String> directives = new ArrayList<>();
        boolean hasRemote = false;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // Lines are trimmed first, so indented comments and directives are recognised too; a
            // line such as management-hold in the profile is dropped as well.
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";") || line.startsWith("management"))
                continue;
            // Only an opening tag alone on its line starts a block, with a lowercase name of
            // letters and hyphens as in <tls-auth>; the end tag is the same name after a slash.
            if (line.matches("<[a-z-]+>")) {
                String end = "</" + line.substring(1);
                StringBuilder block = new StringBuilder(line);
                String inner;
                // Each inner line is trimmed and appended after a newline, and the end tag is
                // kept. So "<ca>", "abc", "</ca>" become the single entry "<ca>\nabc\n</ca>".
                do {
                    inner = reader.readLine();
                    if (inner == null)
                        throw new ConfigParseError("Unclosed block " + line);
                    block.append('\n').append(inner.trim());
                } while (!inner.trim().equals(end));
                directives.add(block.toString());
                continue;
            }
            // The space after remote matters: a directive such as remote-random does not count as
            // a remote.
            if (line.startsWith("remote ") || line.startsWith("<connection>"))
                hasRemote = true;
            directives.add(line);
        }
        if (!hasRemote)
            throw new ConfigParseError("Profile has no remote");
        return new VpnProfile(name, directives);
    }

    @Override
    public InputStream openProfileStream(VpnProfile profile, String managementSocketPath, String packageAndVersion, String deviceInfo) {
        StringBuilder text = new StringBuilder();
        for (String directive : profile.getDirectives())
            text.append(directive).append('\n');
        // Appended after all of the profile's directives in this fixed order; both setenv values
        // go inside quotes exactly as given.
        text.append("management ").append(managementSocketPath).append(" unix\n")
                .append("management-client\n")
                .append("management-hold\n")
                .append("management-query-proxy\n")
                .append("setenv IV_GUI_VER \"").append(packageAndVersion).append("\"\n")
                .append("setenv IV_PLAT_VER \"").append(deviceInfo).append("\"\n");
        // The whole profile is held in memory as one UTF-8 byte array.
        return new ByteArrayInputStream(text.toString().getBytes(StandardCharsets.UTF_8));
    }
}
