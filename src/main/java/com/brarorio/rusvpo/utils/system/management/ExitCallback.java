/*
 * Single-method callback that is handed an integer exit code.
 */
package com.brarorio.rusvpo.utils.system.management;

public interface ExitCallback
{
	void onExit(int exitCode);
}
