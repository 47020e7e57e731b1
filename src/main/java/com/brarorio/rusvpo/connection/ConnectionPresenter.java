/*
 * Drives VPN connections by asking the server list for the best region and handing the id of its
 * first hotspot to VpnRepository. State reads and writes, permission checks and disconnect go
 * straight to the repository, and reset also clears the server selection. The presenter owns the
 * server list and releases it in release().
 */
package com.brarorio.rusvpo.connection;

import com.brarorio.rusvpo.data.vpn.VpnCallback;
import com.brarorio.rusvpo.data.vpn.repository.VpnRepository;
import com.brarorio.rusvpo.presenter.serverlist.ServerListContract;

public class ConnectionPresenter implements ConnectionContract {
    /**
     * Реализация ConnectionContract.java, которая использует VpnRepository.java
     **/
    private VpnRepository connectionRepository;
    private ServerListContract serverList;

    public ConnectionPresenter(/* CONNECTION */ VpnRepository connectionRepositoryX,
                               /* SERVER LIST */ ServerListContract serverListX) {
        connectionRepository = connectionRepositoryX;
        serverList = serverListX;
    }


    @Override
    public void connect(VpnCallback callback) {
        // When the best region comes back null, no connection is attempted and callback is never
        // called. A region must have at least one hotspot, because the first one is read
        // unconditionally.
        serverList.selectBestServer(
                regionX -> {
                    if (regionX != null) {
                        connectionRepository.connect(callback, regionX.getHotspots().get(0).getId());
                    }
                });
    }

    @Override
    public int getConnectionState() {
        return connectionRepository.getConnectionState();
    }

    @Override
    public void setConnectionState(int state) {
        connectionRepository.setConnectionState(state);
    }

    @Override
    public boolean isPermissionGranted() {
        return connectionRepository.isPermissionGranted();
    }

    @Override
    public void reconnect() {
        // Picks the best server again and hands it to the repository's reconnect; a null region,
        // as in connect, skips it.
        serverList.selectBestServer(
                regionX -> {
                    if (regionX != null)
                        connectionRepository.reconnect(regionX.getHotspots().get(0).getId());
                });
    }

    @Override
    public void reset() {
        // The selection is cleared, with no callback, before the repository state is reset.
        serverList.clearSelection(null);
        connectionRepository.resetState();
    }

    @Override
    public void disconnect() {
        // Disconnects as part of a logout, passing true to the repository.
        connectionRepository.disconnect(true);
    }

    @Override
    public void addListener(VpnCallback listener) {
        // The repository gets a wrapper rather than listener itself, so a null listener is
        // accepted and its events are dropped.
        connectionRepository.setListener(new VpnCallback() {
            @Override
            public void onStateChanged(int connectionState) {
                if (listener != null)
                    listener.onStateChanged(connectionState);
            }

            @Override
            public void onPermissionDenied() {
                if (listener != null)
                    listener.onPermissionDenied();
            }
        });
    }


    @Override
    public void release() {
        // serverList is released as well as dropped, while connectionRepository is only dropped.
        // Every other method needs one of them, so nothing may be called afterwards.
        if (serverList != null) serverList.release();
        serverList = null;
        connectionRepository = null;
    }
}
