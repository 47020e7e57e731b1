/*
 * A started process that can be waited on with a timeout, destroyed, and read or written.
 */
package com.brarorio.rusvpo.utils.system.openvpn.process;

import java.io.InputStream;
import java.io.OutputStream;

public interface ManagedProcess
{
	int waitFor(long timeout) throws InterruptedException;

	void destroy();

	OutputStream getOutputStream();

	InputStream getInputStream();
}
