package com.brarorio.rusvpo.connection;

import com.brarorio.rusvpo.data.vpn.VpnCallback;
import com.brarorio.rusvpo.presenter.BasePresenter;

/**
 * Контракт подключения
 **/

public interface ConnectionContract extends BasePresenter {

    /**
     * Ожидание статуса подключения
     **/
    void addListener(VpnCallback listener);

    /**
     * Проверьте разрешение вспомогательной службы. Это не относится к реальному подключению.
     **/
    boolean isPermissionGranted();

    /**
     * Прервать соединение и переподключить
     **/
    void disconnect();

    /**
     * Сброс соединения
     **/
    void reset();

    void reconnect();

    /**
     * Подключить приложение к VPN
     **/
    void connect(VpnCallback listener);

    /**
     * The state is stored as the repository's connection state, and getConnectionState reads it
     * back.
     */
    void setConnectionState(int state);

    int getConnectionState();
}
