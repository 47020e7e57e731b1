package com.brarorio.rusvpo.utils.system.management;

import com.brarorio.rusvpo.utils.system.scheduler.TaskScheduler;
import com.brarorio.rusvpo.utils.system.service.VpnConnectionService;

import java.io.InputStream;
import java.io.OutputStream;

public interface ManagementInterface
{
	void setScheduler(TaskScheduler scheduler);

	void setDescriptorSink(DescriptorSink descriptorSink);

	void setExitCallback(ExitCallback exitCallback);

	/**
	 * Scheduler, sink and exit callback are set before attach, and the socket thread shuts
	 * everything down as soon as attach returns.
	 */
	void attach(InputStream inputStream, OutputStream outputStream,
		DescriptorSource descriptorSource, VpnConnectionService service,
		int byteCountInterval);

	void pause();

	void resume();

	void shutdown();
}
