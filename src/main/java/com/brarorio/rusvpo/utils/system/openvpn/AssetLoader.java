/*
 * Opens a path relative to the APK assets through the application singleton; the caller must close
 * the returned stream.
 */
package com.brarorio.rusvpo.utils.system.openvpn;

import com.brarorio.rusvpo.VpnApplication;
import com.talrario.vpnlib.AssetOpener;

import java.io.IOException;
import java.io.InputStream;

public class AssetLoader implements AssetOpener {

    @Override
    public InputStream openAsset(String path) throws IOException {
        return VpnApplication.getInstance().getAssets().open(path);
    }
}
