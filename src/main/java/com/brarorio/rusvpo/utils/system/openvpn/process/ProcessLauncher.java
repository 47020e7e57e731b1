/*
 * Starts a process from arguments, an optional library path and a stderr-merge flag.
 */
package com.brarorio.rusvpo.utils.system.openvpn.process;

import java.io.IOException;

public interface ProcessLauncher
{
	ManagedProcess start(String[] params, String libraryPath, boolean redirectErrorStream)
		throws IOException;
}
