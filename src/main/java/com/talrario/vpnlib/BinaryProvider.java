/*
 * Supplies files for two native executables, the plain one and the nopie variant.
 */
package com.talrario.vpnlib;

import java.io.File;

public interface BinaryProvider
{
    File getNopieBinary();
    File getBinary();
}
