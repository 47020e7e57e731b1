package com.brarorio.rusvpo.settings;

import com.brarorio.rusvpo.presenter.BasePresenter;

/**
 * Контракт настроек приложения.
 */
public interface SettingsContract extends BasePresenter {

    /**
     * Проверяет, включены ли звуковые уведомления (киллсвитч).
     *
     * @return true, если киллсвитч включен.
     */
    boolean isSoundEnabled();

    /**
     * Проверяет, включена ли вибрация.
     *
     * @return true, если вибрация разрешена в настройках.
     */
    boolean isVibrationEnabled();

    /**
     * Получает текущий ID уровня (сервера).
     *
     * @return ID сервера из настроек.
     */
    int getLevel();

    /**
     * Переключает состояние звука.
     *
     * @return Новое состояние (true - включено, false - выключено).
     */
    boolean toggleSound();

    /**
     * Переключает состояние вибрации.
     *
     * @return Новое состояние.
     */
    boolean toggleVibration();

    /**
     * Устанавливает новый уровень.
     *
     * @param newLevel ID нового уровня.
     * @return ID установленного уровня.
     */
    int setLevel(int newLevel);

    /**
     * Проверяет, включена ли темная тема.
     *
     * @return true, если включен тёмный режим.
     */
    boolean isDarkMode();

    /**
     * Устанавливает флаг, который читает isDarkMode.
     *
     * @param isEnabled Желаемое состояние.
     */
    void setDarkMode(boolean isEnabled);
}
