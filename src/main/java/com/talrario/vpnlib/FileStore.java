/*
 * Abstracts app-private file access: resolving files by name or under a parent, copying a stream
 * into a file, and marking files executable.
 */
package com.talrario.vpnlib;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface FileStore
{
    File getFile(String fileName);
    File getChildFile(String fileName, String parentName);
    boolean makeExecutable(File commandFile);
    boolean copyStream(InputStream inputStream, File outputFile, boolean setExecutable) throws IOException;
    File getPrivateFile(String fileName);
}
