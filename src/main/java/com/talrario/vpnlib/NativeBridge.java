/*
 * Wraps platform-specific native operations: reporting the native ABI, closing raw descriptors,
 * reading interface configuration, and reading or writing the integer inside a FileDescriptor.
 */
package com.talrario.vpnlib;

import java.io.FileDescriptor;
import java.lang.reflect.InvocationTargetException;

public interface NativeBridge
{
    boolean isAvailable();
    String getNativeApi();
    void closeFd(final int fd);
    String[] getIfconfig();
    int getDescriptorInt(final FileDescriptor fd) throws InvocationTargetException, IllegalAccessException;
    boolean setDescriptorInt(final FileDescriptor fd, final int value) throws InvocationTargetException, IllegalAccessException;
}
