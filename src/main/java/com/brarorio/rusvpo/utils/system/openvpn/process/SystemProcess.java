/*
 * Wraps a Process and tolerates a null one, giving it a wait with a timeout. A helper thread
 * blocks on the process. If the deadline passes, the helper is interrupted, sends SIGKILL to the
 * process by pid through a shell command, and then reads the exit value.
 */
package com.brarorio.rusvpo.utils.system.openvpn.process;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Locale;

public class SystemProcess implements ManagedProcess
{
	private final Process baseProcess;
	private int pid;

	SystemProcess(Process process)
	{
		baseProcess = process;
		pid = 0;

		if (process == null)
		{
			return;
		}

		// The pid is only reachable through the platform's private field
		try
		{
			// Any failure here, such as the field being absent, leaves pid at 0, which turns the
			// kill fallback into a no-op.
			Field field = process.getClass().getDeclaredField("mPid");
			field.setAccessible(true);

			pid = field.getInt(process);
		}
		catch (Throwable e)
		{
			// No action required
		}
	}

	@Override
	public void destroy()
	{
		if (baseProcess != null)
		{
			baseProcess.destroy();
		}
	}

	@Override
	public int waitFor(long timeout) throws InterruptedException
	{
		if (baseProcess == null)
		{
			return 0;
		}

		WaitThread t = new WaitThread(baseProcess, pid);
		t.start();
		t.join(timeout);
		// Interrupting after the timed join makes a helper that is still waiting kill the process.
		// The second, unbounded join waits for that to finish, so exitCode is settled before it is
		// read; if the process had already ended, the interrupt has no effect.
		t.interrupt();
		t.join();

		return t.getExitCode();
	}

	@Override
	public OutputStream getOutputStream()
	{
		return (baseProcess == null) ? null : baseProcess.getOutputStream();
	}

	@Override
	public InputStream getInputStream()
	{
		return (baseProcess == null) ? null : baseProcess.getInputStream();
	}

	private static class WaitThread extends Thread
	{
		private final Process process;
		private final int pid;
		private int exitCode;

		int getExitCode()
		{
			return exitCode;
		}

		WaitThread(Process process, int pid)
		{
			this.process = process;
			this.pid = pid;
		}

		@Override
		public void run()
		{
			super.run();

			try
			{
				exitCode = process.waitFor();
			}
			catch (InterruptedException e)
			{
				try
				{
					killProcess();
					// If exitValue throws because the process is still alive, exitCode stays at
					// its default of 0.
					exitCode = process.exitValue();
				}
				catch (Exception e2)
				{
					// No action required
				}
			}
		}

		private void killProcess() throws InterruptedException
		{
			if (pid != 0)
			{
				String cmd = String.format(Locale.US, "kill -SIGKILL %d", pid);
				try
				{
					Process destroyProcess = Runtime.getRuntime().exec(cmd);
					destroyProcess.waitFor();
				}
				catch (IOException e)
				{
					// No action required
				}
			}
		}
	}
}
