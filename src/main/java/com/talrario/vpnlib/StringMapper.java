/*
 * Single-method hook that turns one string into another.
 */
package com.talrario.vpnlib;

public interface StringMapper
{
    String map(final String value);
}
