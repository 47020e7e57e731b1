package com.brarorio.rusvpo.settings;

import com.brarorio.rusvpo.presenter.BasePresenter;

/**
 * Контракт настроек приложения.
 */
public interface SettingsContract extends BasePresenter {

    /**
     * Проверяет, включён ли киллсвитч.
     *
     * @return true, если киллсвитч включен.
     */
    boolean isKillSwitchEnabled();

    /**
     * Проверяет, включено ли автоподключение.
     *
     * @return true, если автоподключение разрешено в настройках.
     */
    boolean isAutoConnectEnabled();

    /**
     * Получает выбор сервера: 0 — последний использованный, иначе рекомендуемый.
     *
     * @return Выбор сервера из настроек.
     */
    int getPreferredServer();

    /**
     * Переключает киллсвитч.
     *
     * @return Новое состояние (true - включено, false - выключено).
     */
    boolean toggleKillSwitch();

    /**
     * Переключает автоподключение.
     *
     * @return Новое состояние.
     */
    boolean toggleAutoConnect();

    /**
     * Устанавливает новый выбор сервера.
     *
     * @param newServer Новый выбор сервера.
     * @return Установленный выбор сервера.
     */
    int setPreferredServer(int newServer);

    /**
     * Проверяет, включено ли логирование.
     *
     * @return true, если логирование включено.
     */
    boolean isLoggingEnabled();

    /**
     * Устанавливает флаг, который читает isLoggingEnabled.
     *
     * @param isEnabled Желаемое состояние.
     */
    void setLoggingEnabled(boolean isEnabled);
}
