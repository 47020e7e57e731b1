/*
 * Tells the start-up flow which route to take, based on whether a session token is stored.
 */
package com.brarorio.rusvpo.data.router;

import com.brarorio.rusvpo.data.Releasable;

public interface RouterRepository extends Releasable {

    /**
     * 0 when no session token is stored, so the device registers anonymously; 1 when one is, so
     * the token is checked.
     */
    int getRouterType();
}
