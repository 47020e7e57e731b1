/*
 * Serves a management socket on its own thread. run binds a filesystem-namespace local socket at
 * socketPath and accepts one client. It then hands that client's streams, its ancillary
 * descriptors, the scheduler, a descriptor sink and an exit callback to an OpenVpnManagement
 * instance through attach. shutdown runs at most once, guarded by the stopped flag, whether it
 * comes from run or from interrupt on another thread. It shuts down the management object, closes
 * the client socket, and, while accept is pending, connects a throwaway client to wake it.
 * awaitReady lets a caller wait until accept is about to block.
 */
package com.brarorio.rusvpo.utils.system.thread;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.brarorio.rusvpo.utils.Logger;
import com.brarorio.rusvpo.utils.system.management.DescriptorSink;
import com.brarorio.rusvpo.utils.system.management.ManagementInterface;
import com.brarorio.rusvpo.utils.system.openvpn.OpenVpnManagement;
import com.brarorio.rusvpo.utils.system.scheduler.TaskScheduler;
import com.brarorio.rusvpo.utils.system.service.VpnConnectionService;
import com.talrario.vpnlib.NativeBridgeImpl;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class ManagementSocketThread extends Thread implements ManagedThread
{
	/**
	 * Monitor that pairs the accepting flag set in acceptClient with the wait loop in awaitReady.
	 */
	private final Object acceptLock = new Object();
	/**
	 * Set once by shutdown. After that, socket creation and accept return null instead of
	 * proceeding.
	 */
	private final AtomicBoolean stopped = new AtomicBoolean();
	/**
	 * Descriptors handed to this sink are queued on the client socket and go out with its next
	 * write of normal data.
	 */
	private final DescriptorSink descriptorSink = this::sendDescriptors;
	private final VpnConnectionService service;
	private final TaskScheduler scheduler;
	private final int byteCountInterval;
	private final String socketPath;
	/**
	 * Set to null when run ends, so pause and resume forward nothing after that.
	 */
	private AtomicReference<ManagementInterface> management;
	private LocalSocket clientSocket;
	/**
	 * True only around the blocking accept. It is volatile because shutdown and awaitReady read it
	 * from other threads.
	 */
	private volatile boolean accepting;

	ManagementSocketThread(VpnConnectionService service,
		TaskScheduler scheduler, String socketPath, int byteCountInterval)
	{
		this.service = service;
		this.scheduler = scheduler;
		this.socketPath = socketPath;
		this.byteCountInterval = byteCountInterval;

		setManagement(new OpenVpnManagement(new NativeBridgeImpl()));
	}

	private void setManagement(ManagementInterface management)
	{
		this.management = new AtomicReference<>(management);
	}

	@Override
	public void run()
	{
		super.run();

		try
		{
			LocalServerSocket mappedManagementSocket = null;
			try
			{
				mappedManagementSocket = createServerSocket();
			}
			catch (IOException e)
			{
				Logger.error("Could not create OpenVPN management server socket");
				return;
			}

			if (mappedManagementSocket == null)
			{
				return;
			}

			try
			{
				clientSocket = acceptClient(mappedManagementSocket);
			}
			catch (IOException e)
			{
				Logger.error("Could not create OpenVPN management client socket");
				return;
			}

			if (clientSocket == null)
			{
				return;
			}

			InputStream managementInput = null;
			OutputStream managementOutput = null;
			try
			{
				managementInput = clientSocket.getInputStream();
				managementOutput = clientSocket.getOutputStream();
			}
			catch (IOException e)
			{
				Logger.error("Could not create OpenVPN management socket streams");
			}

			if (managementInput != null && managementOutput != null)
			{
				ManagementInterface managementImpl = management.get();
				managementImpl.setScheduler(scheduler);
				managementImpl.setDescriptorSink(descriptorSink);
				managementImpl.setExitCallback(this::notifyExit);
				managementImpl.attach(managementInput, managementOutput,
					this::getAncillaryFileDescriptors, service, byteCountInterval);
			}

			shutdown();
		}
		finally
		{
			clearManagement();
		}
	}

	private void notifyExit(int exitCode)
	{
		service.setConnectionState(exitCode);
	}

	@Override
	public void interrupt()
	{
		Logger.error("Socket shutting down");
		// Blocking socket calls do not respond to the interrupt flag, so sockets are closed first
		// to release them. Because shutdown is idempotent, the later call from run does nothing.
		shutdown();
		super.interrupt();
	}

	private LocalServerSocket createServerSocket() throws IOException
	{
		Logger.verbose("getManagementSocket()");

		if (stopped.get())
		{
			return null;
		}

		LocalSocket managementSocket = new LocalSocket();
		LocalSocketAddress openVpnSocketAddress = new LocalSocketAddress(socketPath,
			LocalSocketAddress.Namespace.FILESYSTEM);
		managementSocket.bind(openVpnSocketAddress);
		// Binding first and then wrapping the descriptor gives a filesystem path.
		// LocalServerSocket(String) would instead use the abstract namespace. The wrapping
		// constructor starts listening, so connections queue before accept runs.
		return new LocalServerSocket((managementSocket.getFileDescriptor()));
	}

	private FileDescriptor[] getAncillaryFileDescriptors() throws IOException
	{
		if (clientSocket == null)
		{
			// An empty array rather than null is returned before any client exists.
			return new FileDescriptor[0];
		}
		else
		{
			return clientSocket.getAncillaryFileDescriptors();
		}
	}

	private LocalSocket acceptClient(LocalServerSocket mappedManagementSocket)
		throws IOException
	{
		Logger.verbose("getClientSocket()");

		if (stopped.get())
		{
			return null;
		}

		LocalSocket mgmtClient = null;
		synchronized (acceptLock)
		{
			Logger.debug("Waiting for management socket");
			// The flag turns true only after the socket is listening, so a caller released by
			// awaitReady can connect right away.
			accepting = true;
			acceptLock.notifyAll();
		}

		try
		{
			// Accept errors are logged and leave mgmtClient null, which run treats as nothing to
			// serve.
			mgmtClient = mappedManagementSocket.accept();
		}
		catch (Exception e)
		{
			Logger.error("Failed to accept socket");
			e.printStackTrace();
		}
		finally
		{
			Logger.debug("No longer waiting for management socket");
			accepting = false;
		}

		// Only one client is ever served, so the listening socket is closed as soon as accept
		// returns.
		mappedManagementSocket.close();

		// A shutdown while accepting connects a dummy client to wake accept; it is closed here.
		if (stopped.get() && mgmtClient != null)
		{
			mgmtClient.close();
			return null;
		}

		return mgmtClient;
	}

	@Override
	public void pause()
	{
		ManagementInterface managementImpl = management.get();

		if (managementImpl != null)
		{
			managementImpl.pause();
		}
	}


	@Override
	public void resumeConnection()
	{
		ManagementInterface managementImpl = management.get();

		if (managementImpl != null)
		{
			managementImpl.resume();
		}
	}

	@Override
	public void awaitReady() throws InterruptedException
	{
		synchronized (acceptLock)
		{
			// Returns once acceptClient has set accepting, even if its notifyAll came first, or
			// when this thread stopped or ended without accepting.
			while (!accepting && !stopped.get() && isAlive())
			{
				// The 100 ms timeout makes the loop recheck isAlive and stopped, because nothing
				// notifies the lock when the thread ends early.
				acceptLock.wait(100);
			}
		}
	}

	private void shutdown()
	{
		// getAndSet lets only the first caller run the body, even when run and interrupt race.
		if (stopped.getAndSet(true))
		{
			return;
		}

		Logger.debug("Shutting down");

		ManagementInterface manager = management.get();
		if (manager != null)
		{
			manager.shutdown();
		}

		try
		{
			if (clientSocket != null)
			{
				clientSocket.close();
			}

			if (accepting)
			{
				unblockAccept();
			}
		}
		catch (IOException e)
		{
			Logger.error("Could not close OpenVPN management interface socket");
		}
	}

	// Connects once to the server socket so that a pending accept() returns
	private void unblockAccept() throws IOException
	{
		// The dummy is connected from this same process and its output is closed immediately, so
		// the accepted end has nothing to read. acceptClient then sees stopped and closes that
		// end.
		LocalSocket dummy = new LocalSocket();
		LocalSocketAddress address = new LocalSocketAddress(socketPath,
			LocalSocketAddress.Namespace.FILESYSTEM);
		dummy.connect(address);
		dummy.getOutputStream().close();
		dummy.close();
	}

	private void clearManagement()
	{
		management.set(null);
	}

	private void sendDescriptors(FileDescriptor[] descriptors)
	{
		if (clientSocket != null)
		{
			clientSocket.setFileDescriptorsForSend(descriptors);
		}
	}
}
