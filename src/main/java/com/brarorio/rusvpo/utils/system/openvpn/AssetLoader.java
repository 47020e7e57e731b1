package com.brarorio.rusvpo.utils.system.openvpn;

import com.brarorio.rusvpo.VpnApplication;
import com.talrario.vpnlib.AssetProvider;

import java.io.IOException;
import java.io.InputStream;

public class AssetLoader implements AssetProvider {

    @Override
    public InputStream openAsset(String path) throws IOException {
        // Opens from the app's assets through the application singleton. The caller must close the
        // stream.
        return VpnApplication.getInstance().getAssets().open(path);
    }
}
