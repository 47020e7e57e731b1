/*
 * Locates or unpacks native binaries on disk. Each public getter first looks for the file through
 * FileStore.getPrivateFile. If that file is missing, or is required to be executable and cannot be
 * made so, the getter copies the ABI-specific asset into FileStore.getChildFile(name, null) and
 * returns that file. Only the nopie binary is required to be executable. The ABI is the device's
 * preferred one unless the native bridge reports a different one, and every failure is logged and
 * turned into a null result rather than an exception.
 */
package com.talrario.vpnlib;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class BinaryProviderImpl implements BinaryProvider
{
    private static final String TAG;
    private final FileStore fileStore;
    private final AssetOpener assetOpener;
    private final NativeBridge nativeBridge;

    public BinaryProviderImpl(final NativeBridge nativeBridge, final FileStore fileStore, final AssetOpener assetOpener) {
        this.nativeBridge = nativeBridge;
        this.fileStore = fileStore;
        this.assetOpener = assetOpener;
    }
    
    private File findNopieBinary() {
        return this.findBinary("libnopie_openvpn.so", true);
    }
    
    private File extractNopieBinary() {
        return this.extractBinary("libnopie_openvpn.so", true);
    }
    
    @Override
    public File getNopieBinary() {
        File file = this.findNopieBinary();
        if (file != null) {
            return file;
        }
        file = this.extractNopieBinary();
        return file;
    }
    
    private File findOpenvpnBinary() {
        return this.findBinary("libopenvpn.so", false);
    }
    
    private File extractOpenvpnBinary() {
        return this.extractBinary("libopenvpn.so", false);
    }
    
    @Override
    public File getBinary() {
        File file = this.findOpenvpnBinary();
        if (file != null) {
            return file;
        }
        file = this.extractOpenvpnBinary();
        return file;
    }
    
    private boolean makeExecutable(final File file) {
        boolean executable;
        // canExecute is checked first, so setExecutable is attempted only when the bit is missing;
        // the short-circuit leaves executable false only when both fail, which is the only path to
        // the log line.
        if ((executable = file.canExecute()) || (executable = file.setExecutable(true))) {
            if (executable) {
                return executable;
            }
        }
        
        Log.e(BinaryProviderImpl.TAG, String.format("Could not make %s executable", file.getAbsolutePath()));
        
        return executable;
    }
    
    private File findBinary(final String fileName, final boolean needsExecutable) {
        final File file = this.fileStore.getPrivateFile(fileName);
        if (!file.exists()) {
            return null;
        }
        // n is 0 only when an executable file was required and the permission could not be set;
        // the found file is then rejected and the public getter falls back to extraction.
        int n = (needsExecutable && !this.makeExecutable(file)) ? 0 : 1;
        if (n == 0) {
            return null;
        }
        return file;
    }
    
    private File extractBinary(final String fileName, final boolean needsExecutable) {
        final String abi = this.getAbi();
        boolean copied = true;
        final File childFile = this.fileStore.getChildFile(fileName, null);
        // An existing target file is reused as is: copied stays true and no asset is read.
        if (!childFile.exists()) {
            // Assets are stored per ABI, e.g. an ABI of "arm64-v8a" gives the asset path
            // "arm64-v8a/libopenvpn.so".
            final String assetPath = abi + "/" + fileName;
            copied = false;
            InputStream asset;
            try {
                asset = this.assetOpener.openAsset(assetPath);
            }
            catch (IOException ex) {
                Log.e(BinaryProviderImpl.TAG, String.format("Could not read source executable %s", assetPath));
                return null;
            }
            try {
                // The boolean from copyStream decides success; a false return is kept and rejected
                // below, after the permission attempt.
                copied = this.fileStore.copyStream(asset, childFile, true);
                asset.close();
            }
            catch (IOException ex) {
                Log.e(BinaryProviderImpl.TAG, String.format("Could not copy executable %s to %s", assetPath, childFile.getAbsolutePath()));
                return null;
            }
        }
        // The permission attempt runs even when the copy reported failure, but either failure
        // gives null.
        final boolean executable = !needsExecutable || this.makeExecutable(childFile);
        if (!copied) {
            return null;
        }
        if (!executable) {
            return null;
        }
        return childFile;
    }
    
    private String[] getAbis() {
        final String[] array;
        // SUPPORTED_ABIS exists from Lollipop on and lists ABIs in order of preference; older
        // releases expose only the primary and secondary ABI fields, so index 0 is the preferred
        // ABI either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            array = Build.SUPPORTED_ABIS;
        }
        else {
            array = new String[] { Build.CPU_ABI, Build.CPU_ABI2 };
        }
        return array;
    }
    
    private String getAbi() {
        final String deviceAbi = this.getAbis()[0];
        final String nativeAPI = this.nativeBridge.getNativeApi();
        String result;
        // The native library's reported ABI is used whenever it is non-null and differs from the
        // device's first ABI; a null from the bridge, as when its libraries failed to load, falls
        // back to the device ABI.
        if (nativeAPI != null && !nativeAPI.equals(deviceAbi)) {
            result = nativeAPI;
        }
        else {
            result = deviceAbi;
        }
        return result;
    }

    static {
        TAG = "j";
    }
}
