/*
 * Each call returns a new source object; these sources keep no state, and nothing is cached or
 * shared between calls.
 */
package com.brarorio.rusvpo.data.account.repository.source;

public class DataSourceFactory {

    public static AccountDataSource local() {
        return new LocalAccountDataSource();
    }

    public static AccountDataSource remote() {
        return new RemoteAccountDataSource();
    }
}
