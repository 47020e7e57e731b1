/*
 * Releasable contract for reporting the app's install referrer to the backend.
 */
package com.brarorio.rusvpo.data.referrer;

import com.brarorio.rusvpo.data.Releasable;

public interface ReferrerRepository extends Releasable {

    /** Sends the install referrer to the API once per install; later calls do nothing. */
    void sendReferrer();
}
