/*
 * Maps the VPN library's file requests onto this app's cache directory and its native library
 * directory. It also copies streams into files and can mark the result executable.
 */
package com.brarorio.rusvpo.utils.system.openvpn;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.brarorio.rusvpo.VpnApplication;
import com.talrario.vpnlib.FileStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppFileStore implements FileStore {

    @Override
    public File getFile(String fileName) {
        Context context = VpnApplication.getInstance();
        File file = context.getCacheDir();
        // A null or empty name returns the cache directory itself, so getChildFile("a", null)
        // gives cacheDir/a.
        if (fileName != null && !fileName.isEmpty()) {
            file = new File(file, fileName);
        }
        return file;
    }

    @Override
    public File getChildFile(String fileName, String parentFileName) {
        File parent = getFile(parentFileName);
        return new File(parent, fileName);
    }

    @Override
    public File getPrivateFile(String fileName) {
        Context context = VpnApplication.getInstance();
        ApplicationInfo ai = context.getApplicationInfo();
        // Resolved against the installed native library directory rather than the cache.
        File file = new File(ai.nativeLibraryDir);
        return new File(file, fileName);
    }

    @Override
    public boolean makeExecutable(File file) {
        return file.setExecutable(true);
    }

    @Override
    public boolean copyStream(InputStream inputStream, File toFile, boolean executableFlag)
            throws IOException {
        // The caller keeps ownership of inputStream, which is not closed here; the output stream
        // is closed in finally even when a read or write throws.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(toFile);
            final byte[] buffer = new byte[4096];
            int c;
            while ((c = inputStream.read(buffer)) > 0) {
                out.write(buffer, 0, c);
            }
        } finally {
            if (out != null) {
                out.close();
            }
        }

        boolean result = true;
        // Returns true unless the executable bit was requested and setExecutable failed; a failed
        // copy throws instead of returning false.
        if (executableFlag) {
            result = toFile.setExecutable(true);
        }

        return result;
    }
}
