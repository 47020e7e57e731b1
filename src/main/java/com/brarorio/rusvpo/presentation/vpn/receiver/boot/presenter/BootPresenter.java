package com.brarorio.rusvpo.presentation.vpn.receiver.boot.presenter;

import com.brarorio.rusvpo.auth.AuthContract;
import com.brarorio.rusvpo.connection.ConnectionContract;
import com.brarorio.rusvpo.presenter.serverlist.ServerListContract;
import com.brarorio.rusvpo.settings.SettingsContract;
import com.brarorio.rusvpo.presentation.vpn.receiver.boot.receiver.BootListener;

/**
 * Decides at boot whether to resume the VPN connection. It keeps no state beyond its collaborators
 * and the receiver.
 */
public class BootPresenter implements BootContract {

    private ConnectionContract connection;
    private SettingsContract settings;
    private AuthContract auth;
    private ServerListContract serverList;

    private BootListener receiver;

    public BootPresenter(ConnectionContract connection,SettingsContract settings,AuthContract auth,ServerListContract serverList){
        this.connection=connection;
        this.settings=settings;
        this.auth=auth;
        this.serverList=serverList;
    }

    @Override
    public void setReceiver(BootListener receiver) {
        this.receiver=receiver;
    }

    @Override
    public void onBoot() {
        // Status and state values are the numeric codes used by the auth and connection layers
        auth.getLoginStatus(status->{
            // Nothing runs while the receiver is null. The state is read when the login status
            // arrives, not when onBoot is called.
            if(receiver!=null && status==2 && connection.isPermissionGranted() && (connection.getConnectionState()==4 || connection.getConnectionState()==2)){
                // The state becomes 1 even when no connect follows because
                // isAutoConnectEnabled() is false.
                connection.setConnectionState(1);
                if(settings.isAutoConnectEnabled()){
                    if(settings.getPreferredServer()==1) {
                        // With the recommended server (1), connect waits for the refresh
                        // callback, and the callback argument is ignored.
                        serverList.clearSelection(result->{
                            connection.connect(null);
                        });
                    } else
                        connection.connect(null);
                }
            }
        });
    }

}
