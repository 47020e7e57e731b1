/*
 * Each call builds a new source. The repository keeps only the memory one and creates the database
 * and remote sources per operation.
 */
package com.brarorio.rusvpo.data.hotspot.source;

public class HotspotSourceFactory {

    public static HotspotSource createDatabaseSource() {
        return new DatabaseHotspotSource();
    }

    public static HotspotSource createRemoteSource() {
        return new RemoteHotspotSource();
    }

    public static HotspotSource createMemorySource() {
        return new MemoryHotspotSource();
    }

}
