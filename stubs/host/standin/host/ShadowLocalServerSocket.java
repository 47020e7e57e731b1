/*
 * Host stand-in: Android's LocalServerSocket, built on the channel that ShadowLocalSocket bound
 * (see there).
 */
package standin.host;

import android.net.LocalServerSocket;
import android.net.LocalSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.FileDescriptor;
import java.io.IOException;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.nio.file.Files;

@Implements(LocalServerSocket.class)
public class ShadowLocalServerSocket {

    private ServerSocketChannel server;

    @Implementation
    protected void __constructor__(FileDescriptor descriptor) {
        server = ShadowLocalSocket.BOUND.remove(descriptor);
    }

    @Implementation
    protected LocalSocket accept() throws IOException {
        LocalSocket socket = new LocalSocket();
        ((ShadowLocalSocket) Shadow.extract(socket)).accepted(server.accept());
        return socket;
    }

    /** Closes the channel and removes the socket's file. */
    @Implementation
    protected void close() throws IOException {
        UnixDomainSocketAddress address = (UnixDomainSocketAddress) server.getLocalAddress();
        server.close();
        Files.deleteIfExists(address.getPath());
    }
}
