/*
 * Abstracts opening a named packaged asset as a stream, failing with IOException.
 */
package com.talrario.vpnlib;

import java.io.IOException;
import java.io.InputStream;

public interface AssetOpener
{
    InputStream openAsset(final String s) throws IOException;
}
