package com.brarorio.rusvpo.utils.system.management;

import com.brarorio.rusvpo.utils.system.scheduler.TaskScheduler;
import com.brarorio.rusvpo.utils.system.service.VpnConnectionService;

import java.io.InputStream;
import java.io.OutputStream;

public interface ManagementInterface
{
	void setListener(TaskScheduler listener);

	void setDescriptorSink(DescriptorSink descriptorSink);

	void setExitCallback(ExitCallback exitCallback);

	/**
	 * Listener, sink and exit callback are set before attach, and the socket thread shuts
	 * everything down as soon as attach returns.
	 */
	void attach(InputStream inputStream, OutputStream outputStream,
		DescriptorSource descriptorSource, VpnConnectionService service,
		int managementPort);

	void pause();

	void resume();

	void shutdown();
}
