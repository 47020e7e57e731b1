/*
 * Supplies an array of file descriptors on request, possibly failing with IOException.
 */
package com.brarorio.rusvpo.utils.system.management;

import java.io.FileDescriptor;
import java.io.IOException;

public interface DescriptorSource
{
	FileDescriptor[] getDescriptors() throws IOException;
}
