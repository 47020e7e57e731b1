/*
 * Static factory for the three ManagedThread types: the process thread, the coordinating
 * connection thread, and the management socket thread. Their constructors are package-private, so
 * code outside this package creates them through these methods.
 */
package com.brarorio.rusvpo.utils.system.thread;

import com.brarorio.rusvpo.utils.system.scheduler.TaskScheduler;
import com.brarorio.rusvpo.utils.system.service.VpnConnectionService;

public class VpnThreadFactory
{
	public static ManagedThread createProcessThread(String executablePath, String configPath,
		String libraryPath)
	{
		return new VpnRunnerThread(executablePath, configPath, libraryPath);
	}

	public static ManagedThread createConnectionThread(VpnConnectionService service,
		String profileName, String socketPath, int byteCountInterval)
	{
		return new VpnConnectionThread(service, profileName, socketPath, byteCountInterval);
	}

	public static ManagedThread createManagementThread(VpnConnectionService service,
		TaskScheduler scheduler, String socketPath, int byteCountInterval)
	{
		return new ManagementSocketThread(service, scheduler, socketPath, byteCountInterval);
	}
}
