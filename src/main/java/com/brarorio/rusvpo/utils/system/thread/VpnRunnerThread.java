/*
 * Runs the external process on a thread named "b" through an OpenVpnProcessRunner, whose
 * runProcess occupies this thread until the process output ends. interrupt stops the runner from
 * the calling thread before setting the flag. When run ends, the runner is cleared under the same
 * lock, so a later interrupt finds nothing to stop.
 */
package com.brarorio.rusvpo.utils.system.thread;

import com.brarorio.rusvpo.utils.Logger;
import com.brarorio.rusvpo.utils.system.openvpn.process.ProcessStarter;
import com.brarorio.rusvpo.utils.system.openvpn2.OpenVpnProcessRunner;
import com.brarorio.rusvpo.utils.system.openvpn2.OpenVpnRunner;

public class VpnRunnerThread extends Thread implements ManagedThread
{
	private static final String threadName;

	static
	{
		threadName = "b";
	}

	private final Object lock;
	private final String configPath;
	private final String executablePath;
	private final String libraryPath;
	private OpenVpnRunner runner;

	VpnRunnerThread(String executablePath, String configPath, String libraryPath)
	{
		super(threadName);

		lock = new Object();
		this.executablePath = executablePath;
		this.configPath = configPath;
		this.libraryPath = libraryPath;

		runner = new OpenVpnProcessRunner(new ProcessStarter());
	}

	@Override
	public void run()
	{
		super.run();

		try
		{
			if (runner != null)
			{
				runner.runProcess(executablePath, configPath, libraryPath);
			}
		}
		finally
		{
			Logger.info("Thread exit");
			releaseRunner();
		}
	}

	@Override
	public void interrupt()
	{
		synchronized (lock)
		{
			if (runner != null)
			{
				// stop is what ends runProcess's blocked read; the interrupt flag alone is checked
				// only between output lines.
				runner.stop();
			}
		}

		super.interrupt();
	}

	@Override
	public void pause()
	{

	}

	@Override
	public void resumeConnection()
	{

	}

	@Override
	public void awaitReady()
	{

	}

	private void releaseRunner()
	{
		synchronized (lock)
		{
			runner = null;
		}
	}
}
