/*
 * Runs one external process at a time. runProcess starts it with a --config argument and merged
 * stderr, closes its stdin, logs each output line on the calling thread until the output ends, and
 * then stops it. stop destroys the process, waits up to 4000 ms for its exit code, logs a non-zero
 * code, and clears mProcess. Both methods use one lock to guard that field.
 */
package com.brarorio.rusvpo.utils.system.openvpn2;

import com.brarorio.rusvpo.utils.Logger;
import com.brarorio.rusvpo.utils.system.openvpn.process.ManagedProcess;
import com.brarorio.rusvpo.utils.system.openvpn.process.ProcessLauncher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Locale;

public class OpenVpnProcessRunner implements OpenVpnRunner
{
	private final Object lock;
	private final ProcessLauncher processStarter;
	private ManagedProcess mProcess;

	public OpenVpnProcessRunner(ProcessLauncher processStarter)
	{
		lock = new Object();
		this.processStarter = processStarter;
	}

	private String[] buildArgs(String executablePath, String configPath)
	{
		if (executablePath == null || executablePath.isEmpty() ||
			configPath == null || configPath.isEmpty())
		{
			throw new IllegalArgumentException(
				String.format("Incorrect arguments passed to OpenVPN: path: \"%s\", config: \"%s\"",
				executablePath, configPath));
		}

		// For example, "/x/run" and "/x/a.conf" give the array {"/x/run", "--config",
		// "/x/a.conf"}.
		return new String[]{ executablePath, "--config", configPath };
	}

	@Override
	public void stop()
	{
		int exitCode = 0;

		synchronized (lock)
		{
			if (mProcess != null)
			{
				try
				{
					mProcess.destroy();

					try
					{
						exitCode = mProcess.waitFor(4000);
					}
					catch (InterruptedException e)
					{
						Logger.error("Interrupted while waiting for mProcess to finish");
					}
				}
				catch (Exception e)
				{
					Logger.error("Error while destroying mProcess");
				}
				finally
				{
					mProcess = null;
				}
			}
		}

		if (exitCode != 0)
		{
			Logger.warn(String.format(Locale.getDefault(),
				"OpenVPN exited with non-zero code: %d", exitCode));
		}
	}

	@Override
	public void runProcess(String executablePath, String configPath, String libraryPath)
	{
		InputStream inputStream;
		synchronized (lock)
		{
			if (mProcess != null)
			{
				// stop re-enters the lock this thread already holds, which Java monitors allow, so
				// an earlier process is ended before a new one replaces it.
				stop();
			}

			String[] params = buildArgs(executablePath, configPath);

			try
			{
				mProcess = processStarter.start(params, libraryPath, true);
			}
			catch (Exception e)
			{
				Logger.error(
					String.format(Locale.getDefault(),
						"Error while starting mProcess \"%s\"", executablePath));
				return;
			}

			if (mProcess == null)
			{
				Logger.error("Could not start OpenVPN mProcess");
				return;
			}

			try
			{
				OutputStream outputStream = mProcess.getOutputStream();
				if (outputStream != null)
				{
					// The child's standard input is closed at once, so any read from it sees
					// end-of-file.
					outputStream.close();
				}
			}
			catch (IOException e)
			{
				Logger.error("Failed to close mProcess output stream");
			}

			// The stream is fetched under the lock but read outside it, so stop can be called from
			// another thread while this one is blocked in readLine.
			inputStream = mProcess.getInputStream();
		}

		if (inputStream != null)
		{
			BufferedReader reader = null;

			try
			{
				try
				{
					reader = new BufferedReader(
						new InputStreamReader(inputStream, Charset.forName("US-ASCII")));
					String line;
					// The interrupt check runs only between lines; a blocked readLine returns null
					// once the stream ends, for example after stop destroys the process.
					while (!Thread.interrupted() && (line = reader.readLine()) != null)
					{
						Logger.info(line);
					}
				}
				finally
				{
					if (reader != null)
					{
						reader.close();
					}
					inputStream.close();
				}
			}
			catch (IOException e)
			{
				Logger.error("Error while processing output from OpenVPN");
			}
		}

		// This also runs after an external stop; with mProcess already null it does nothing.
		stop();
	}
}
