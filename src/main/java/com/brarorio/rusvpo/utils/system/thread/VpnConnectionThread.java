/*
 * Drives one connection on a thread named "c". run resolves the profile to a config path and
 * obtains an executable and a library file from the binary provider. It then starts a management
 * socket thread, waits for it to be ready, and only then starts the process thread. After that it
 * waits until either child ends, interrupts the other, joins both, and reports its exit to the
 * service. Interrupt, pause and resumeConnection reach the children under the same lock as
 * startup, and the stopped flag makes interrupt act only once.
 */
package com.brarorio.rusvpo.utils.system.thread;

import com.brarorio.rusvpo.utils.Logger;
import com.brarorio.rusvpo.utils.system.openvpn.AppFileStore;
import com.brarorio.rusvpo.utils.system.openvpn.AssetLoader;
import com.brarorio.rusvpo.utils.system.openvpn.OvpnProfileStore;
import com.brarorio.rusvpo.utils.system.service.VpnConnectionService;
import com.talrario.vpnlib.BinaryProvider;
import com.talrario.vpnlib.BinaryProviderImpl;
import com.talrario.vpnlib.NativeBridgeImpl;
import com.talrario.vpnlib.StringMapper;
import com.talrario.vpnlib.VpnLibSettings;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class VpnConnectionThread extends Thread implements ManagedThread
{
	private static final String threadName;

	static
	{
		threadName = "c";
	}

	/**
	 * Guards the two child fields between the startup block and interrupt, pause and resume.
	 */
	private final Object lock = new Object();
	private final String profileName;
	private final String socketPath;
	/**
	 * Set by the first interrupt call. If it is set before startup, no children are created.
	 */
	private final AtomicBoolean stopped = new AtomicBoolean();
	private final int byteCountInterval;
	private final VpnConnectionService service;
	private ManagedThread openVpnThread;
	private ManagedThread managementThread;
	private StringMapper profileLookup;
	private BinaryProvider binaryInstaller;


	VpnConnectionThread(VpnConnectionService service, String profileName, String socketPath,
		int byteCountInterval)
	{
		super(threadName);

		this.service = service;
		this.profileName = profileName;
		this.socketPath = socketPath;
		this.byteCountInterval = byteCountInterval;

		AppFileStore fileStore = new AppFileStore();
		VpnLibSettings vpnLibSettings = new VpnLibSettings();
		profileLookup = new OvpnProfileStore(fileStore, vpnLibSettings);

		NativeBridgeImpl nativeBridge = new NativeBridgeImpl();
		AssetLoader assetLoader = new AssetLoader();
		binaryInstaller = new BinaryProviderImpl(nativeBridge, fileStore, assetLoader);
	}

	@Override
	public void run()
	{
		super.run();

		try
		{
			String configPath = profileLookup.map(profileName);
			if (configPath == null)
			{
				Logger.info("Could not find profile path");
				return;
			}

			File executableFile = binaryInstaller.getNopieBinary();
			if (executableFile == null)
			{
				Logger.info("Could not create OpenVPN executable");
				return;
			}

			File libraryFile = binaryInstaller.getBinary();
			if (libraryFile == null)
			{
				Logger.info("Could not create OpenVPN library");
				return;
			}

			// A stop requested before the lock is taken skips starting the threads. interrupt()
			// takes the same lock, so it never sees one thread created without the other.
			synchronized (lock)
			{
				if (!stopped.get())
				{
					managementThread = VpnThreadFactory
						.createManagementThread(service, service.getScheduler(), socketPath,
							byteCountInterval);
					openVpnThread = VpnThreadFactory.createProcessThread(executableFile.getPath(),
						configPath, libraryFile.getParent());
					managementThread.start();
					// awaitReady returns once the management thread is accepting, has stopped, or
					// has died; its InterruptedException is caught by the outer handler.
					managementThread.awaitReady();
					openVpnThread.start();
				}
			}

			// If startup was skipped, both fields are null, so this returns at once and the joins
			// below do nothing.
			waitForThreads(managementThread, openVpnThread);

			try
			{
				joinThreads(managementThread, openVpnThread);
			}
			catch (InterruptedException ignore)
			{
			}
		}
		catch (InterruptedException e)
		{
			Logger.info("Interrupted");
		}
		finally
		{
			Logger.info("Thread exit");
			// Every return path above passes through here, so the service hears of the exit even
			// for a missing profile or binary.
			service.onConnectionThreadExit(this);
			clearResources();
		}
	}

	private void clearResources()
	{
		profileLookup = null;
		binaryInstaller = null;
	}

	/**
	 * Each pass joins the management thread for up to 3 s. If it has terminated, the process
	 * thread is interrupted; otherwise the process thread gets its own 3 s join. Once either child
	 * has ended, the management thread is interrupted as well. Interrupts of this thread are
	 * swallowed, so the loop leaves only when one child has terminated or is null.
	 */
	private void waitForThreads(ManagedThread managementThread, ManagedThread openVpnThread)
	{
		boolean result = false;

		while (!result)
		{
			try
			{
				result = waitTerminated(managementThread);

				if (result)
				{
					if (openVpnThread != null)
					{
						openVpnThread.interrupt();
					}
				}
				else
				{
					result = waitTerminated(openVpnThread);
				}

				if (result && managementThread != null)
				{
					managementThread.interrupt();
				}
			}
			catch (InterruptedException ignore)
			{
			}
		}
	}

	private void joinThreads(ManagedThread managementThread, ManagedThread openVpnThread)
		throws InterruptedException
	{
		if (managementThread != null)
		{
			managementThread.join();
		}

		if (openVpnThread != null)
		{
			openVpnThread.join();
		}
	}

	private boolean waitTerminated(ManagedThread thread) throws InterruptedException
	{
		if (thread == null)
		{
			return true;
		}

		final int joinTimeout = 3000;
		thread.join(joinTimeout);
		// This is true only if the thread finished within the 3000 ms join; a live thread makes
		// the caller try again.
		return thread.getState() == State.TERMINATED;
	}

	@Override
	public void interrupt()
	{
		// Only the first call forwards. Later calls return without touching the children or this
		// thread's interrupt flag.
		if (stopped.getAndSet(true))
		{
			return;
		}

		// This blocks while run is inside its startup block, awaitReady included, because run
		// holds the same lock there.
		synchronized (lock)
		{
			if (managementThread != null)
			{
				managementThread.interrupt();
			}

			if (openVpnThread != null)
			{
				openVpnThread.interrupt();
			}
		}

		super.interrupt();
	}

	@Override
	public void pause()
	{
		// After interrupt, pause and resume are ignored even if the children are still running.
		if (stopped.get())
		{
			return;
		}

		synchronized (lock)
		{
			if (managementThread != null)
			{
				managementThread.pause();
			}
		}
	}

	@Override
	public void resumeConnection()
	{
		if (stopped.get())
		{
			return;
		}

		synchronized (lock)
		{
			if (managementThread != null)
			{
				managementThread.resumeConnection();
			}
		}
	}

	@Override
	public void awaitReady() throws InterruptedException
	{

	}
}
