/*
 * Imports OpenVPN profiles into app storage and keeps the parsed profiles in an in-memory map
 * keyed by profile name. importProfile parses the stream under a fresh random name and returns the
 * name of an equal cached profile if there is one. Otherwise it asks the parser for a rewritten
 * stream built with a management socket path, the package and version, and device details, writes
 * it to a new .ovpn file and caches the profile. map turns a profile name into that file's
 * absolute path, and clearProfiles deletes the files and empties the cache.
 */
package com.brarorio.rusvpo.utils.system.openvpn;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.brarorio.rusvpo.VpnApplication;
import com.brarorio.rusvpo.utils.Logger;
import com.htc.htc600.htc600for4pda.DeviceID;
import com.talrario.vpnlib.IVpnProfileParser;
import com.talrario.vpnlib.FileStore;
import com.talrario.vpnlib.StringMapper;
import com.talrario.vpnlib.NativeBridgeImpl;
import com.talrario.vpnlib.VpnProfile;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class OvpnProfileStore implements StringMapper {
    private final FileStore storage;
    private final IVpnProfileParser parser;
    /**
     * Filled only by importProfile and never reloaded from disk, so duplicate checks cover only
     * profiles imported since the last clear.
     */
    private final Map<String, VpnProfile> profilesByName = new HashMap<>();

    public OvpnProfileStore(FileStore storage, IVpnProfileParser parser) {
        this.storage = storage;
        this.parser = parser;
    }

    private String newProfileName() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns null on a read or parse failure; closing the BufferedReader in finally also closes
     * the stream beneath it.
     */
    private VpnProfile parseProfile(InputStream input, String profileName) {
        BufferedReader bufReader = null;
        VpnProfile profile = null;

        try {
            try {
                bufReader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
                profile = parser.parse(bufReader, profileName);
            } finally {
                if (bufReader != null) {
                    bufReader.close();
                }
            }
        } catch (IOException | IVpnProfileParser.ConfigParseError e) {
            Logger.error("Could not parse OpenVPN profile");
        }

        return profile;
    }

    private void cacheProfile(VpnProfile profile) {
        String k = profile.getName();
        // prepare runs before the profile is stored, so every cached entry has been prepared.
        profile.prepare();
        profilesByName.put(k, profile);
    }

    private File profileFile(String profileName) {
        // Both importProfile and map use this, so the written file and the mapped path are the
        // same.
        return storage.getChildFile(profileName, "ovpn");
    }

    public File[] listProfileFiles() {
        // Like File.listFiles, this can return null when the directory is missing or unreadable.
        return storage.getFile("ovpn")
                .listFiles();
    }

    public void clearProfiles() {
        File[] files = listProfileFiles();

        if (files != null) {
            for (File file : files) {
                try {
                    file.delete();
                } catch (Exception ex) {
                    Logger.error(String.format("Could not remove profile %s", file));
                }
            }
        }

        // The cache is emptied even when some deletions failed.
        profilesByName.clear();
    }

    @Override
    public String map(String profileName) {
        // Builds the path without checking that the file exists.
        File file = profileFile(profileName);
        return file.getAbsolutePath();
    }

    public String importProfile(InputStream input) {
        // The random name only labels the parse; the file is later named after profile.getName().
        String profileName = newProfileName();
        VpnProfile profile = parseProfile(input, profileName);

        try {
            input.close();
        } catch (IOException ignored) {
            Logger.error("Failed to close profile stream");
        }

        if (profile == null) return null;

        // An equal cached profile (by VpnProfile.equals) makes the import return the existing name
        // without writing a new file.
        String existingProfileName = findProfileName(profile);

        if (existingProfileName != null) {
            return existingProfileName;
        }

        String actualProfileName = profile.getName();

        if (actualProfileName == null) {
            return null;
        }

        // The socket path, package and version, and device details are all passed to the parser,
        // which builds the stream that gets written.
        File profileSocket = storage.getChildFile("mgmtsocket", null);
        String packageAndVersion = getPackageAndVersion();
        String deviceInfo = buildDeviceInfo();
        InputStream normalizedInput = parser.openProfileStream(profile, profileSocket.getAbsolutePath(), packageAndVersion, deviceInfo);
        File destPath = profileFile(actualProfileName);
        destPath.getParentFile().mkdirs();
        boolean created;

        try {
            // createNewFile returns false when the file already exists, and the import then
            // returns null instead of overwriting it.
            created = destPath.createNewFile();
        } catch (IOException ex) {
            Logger.error(String.format("Could not create profile %s", destPath.getAbsolutePath()));
            return null;
        }

        if (!created) {
            return null;
        }

        try {
            // A false result or an IOException both end the import with null, and the profile is
            // not cached.
            if (!storage.copyStream(normalizedInput, destPath, false)) {
                Logger.error(String.format("Could not make %s executable", destPath.getAbsolutePath()));
                return null;
            }
        } catch (IOException ex) {
            Logger.error(String.format("Could not write profile %s", destPath.getAbsolutePath()));
            return null;
        }

        // Cached only after the file is written, so a cached profile always has its file on disk.
        cacheProfile(profile);
        return actualProfileName;
    }

    private String getPackageAndVersion() {
        return String.format(Locale.US, "%s %s", getPackageName(), getAppVersion());
    }

    private String getPackageName() {
        return VpnApplication.getInstance().getApplicationInfo().packageName;
    }

    private String getAppVersion() {
        PackageInfo pkgInfo = null;

        try {
            pkgInfo = VpnApplication.getInstance().getPackageManager()
                    .getPackageInfo(VpnApplication.getInstance().getApplicationInfo().packageName, 0);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        // Falls back to "unknown" when the package lookup fails.
        return (pkgInfo != null) ? pkgInfo.versionName : "unknown";
    }

    private String buildDeviceInfo() {
        // Six space-separated fields: SDK level, release string, the native API string from a new
        // bridge, and three separate DeviceID.generateId results.
        return String.format(Locale.US, "%d %s %s %s %s %s",
                Build.VERSION.SDK_INT,
                Build.VERSION.RELEASE,
                new NativeBridgeImpl().getNativeApi(),
                DeviceID.generateId(),
                DeviceID.generateId(),
                DeviceID.generateId());
    }

    private String findProfileName(VpnProfile profile) {
        // Returns the key of the first cached profile equal to the argument, or null if there is
        // none.
        for (Map.Entry<String, VpnProfile> entry : profilesByName.entrySet()) {
            if (profile.equals(entry.getValue())) {
                return entry.getKey();
            }
        }

        return null;
    }
}
