/*
 * Callback that receives an array of file descriptors to pass on.
 */
package com.brarorio.rusvpo.utils.system.management;

import java.io.FileDescriptor;

public interface DescriptorSink
{
	void receiveDescriptors(FileDescriptor[] fileDescriptors);
}
