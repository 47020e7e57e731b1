package com.brarorio.rusvpo.utils.system.thread;

import com.brarorio.rusvpo.utils.system.scheduler.TaskScheduler;
import com.brarorio.rusvpo.utils.system.service.VpnConnectionService;

/**
 * The constructors are package-private, so code outside this package gets these threads only here,
 * typed as ManagedThread.
 */
public class VpnThreadFactory
{
	public static ManagedThread createProcessThread(String executablePath, String configPath,
		String libraryPath)
	{
		return new VpnRunnerThread(executablePath, configPath, libraryPath);
	}

	public static ManagedThread createConnectionThread(VpnConnectionService service,
		String profileName, String socketPath, int managementPort)
	{
		return new VpnConnectionThread(service, profileName, socketPath, managementPort);
	}

	public static ManagedThread createManagementThread(VpnConnectionService service,
		TaskScheduler listener, String socketPath, int managementPort)
	{
		return new ManagementSocketThread(service, listener, socketPath, managementPort);
	}
}
