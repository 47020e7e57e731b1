package com.brarorio.rusvpo.data;

/**
 * Результаты обратного вызова пресентеров
 **/
public interface ResultCallback<T> {

    /**
     * The result may be null, so Boolean results are null-checked before unboxing.
     */
    void onResult(T result);
}
