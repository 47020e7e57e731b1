/*
 * Declares no methods, so implementing it adds no behavior and no obligation.
 */
package com.brarorio.rusvpo.injection;

public interface ComponentMarker {
}
