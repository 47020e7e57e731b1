/*
 * Starts a process from executable, config and library paths, and stops it.
 */
package com.brarorio.rusvpo.utils.system.openvpn2;

public interface OpenVpnRunner
{
	void runProcess(String executablePath, String configPath, String libraryPath);

	void stop();
}
