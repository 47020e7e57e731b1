/*
 * Launches processes with ProcessBuilder. When a non-empty library directory is given, it is
 * placed first on LD_LIBRARY_PATH in the child's environment. Standard error is merged into
 * standard output if requested, and the result is wrapped in a SystemProcess.
 */
package com.brarorio.rusvpo.utils.system.openvpn.process;

import java.io.IOException;
import java.util.Map;

public class ProcessStarter implements ProcessLauncher
{
	public ProcessStarter()
	{
	}

	private String appendLibraryPath(String path, String newValue)
	{
		// The builder's environment starts as a copy of this process's environment, so any
		// inherited value is kept after the new entry; for example, "/b" with an existing "/a"
		// gives "/b:/a".
		return (path != null)
			? newValue + ":" + path
			: newValue;
	}

	private void setLibraryPath(ProcessBuilder builder, String value)
	{
		Map<String, String> environment = builder.environment();

		String oldValue = environment.get("LD_LIBRARY_PATH");
		String newValue = appendLibraryPath(oldValue, value);
		environment.put("LD_LIBRARY_PATH", newValue);
	}

	@Override
	public ManagedProcess start(String[] params, String libraryPath, boolean redirectErrorStream)
		throws IOException
	{
		ProcessBuilder processBuilder = new ProcessBuilder(params);
		if (libraryPath != null && !libraryPath.isEmpty())
		{
			setLibraryPath(processBuilder, libraryPath);
		}
		processBuilder.redirectErrorStream(redirectErrorStream);
		Process p = processBuilder.start();
		return new SystemProcess(p);
	}
}
