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

    private ConnectionContract vpnState;
    private SettingsContract settings;
    private AuthContract connectivity;
    private ServerListContract dispatcher;

    private BootListener receiver;

    public BootPresenter(ConnectionContract vpnState,SettingsContract settings,AuthContract connectivity,ServerListContract dispatcher){
        this.vpnState=vpnState;
        this.settings=settings;
        this.connectivity=connectivity;
        this.dispatcher=dispatcher;
    }

    @Override
    public void setReceiver(BootListener boot) {
        this.receiver=boot;
    }

    @Override
    public void onBoot() {
        // Status and stage values are the numeric codes used by the auth and connection layers
        connectivity.getLoginStatus(m->{
            // Nothing runs while the receiver is null. Stage is read when the login status
            // arrives, not when onBoot is called.
            if(receiver!=null && m==2 && vpnState.isConnected() && (vpnState.getStage()==4 || vpnState.getStage()==2)){
                // Stage becomes 1 even when no connect follows because isVibrationEnabled() is
                // false.
                vpnState.setStage(1);
                if(settings.isVibrationEnabled()){
                    if(settings.getLevel()==1) {
                        // At level 1, connect waits for the refresh callback, and the callback
                        // argument is ignored.
                        dispatcher.refreshServers(o->{
                            vpnState.connect(null);
                        });
                    } else
                        vpnState.connect(null);
                }
            }
        });
    }

}
