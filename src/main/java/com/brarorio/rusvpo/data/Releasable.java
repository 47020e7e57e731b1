/*
 * Declares one no-argument release() hook for implementers to tear down.
 */
package com.brarorio.rusvpo.data;

public interface Releasable {

    void release();

}
