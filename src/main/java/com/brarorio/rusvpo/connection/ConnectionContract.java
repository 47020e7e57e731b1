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
    boolean isConnected();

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
     * The stage is stored as the repository's connection state, and getStage reads it back.
     */
    void setStage(int level);

    int getStage();
}
