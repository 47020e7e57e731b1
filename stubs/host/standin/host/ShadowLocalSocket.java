/*
 * Host stand-in: Android's local (unix domain) sockets, which Robolectric can't create. The same
 * calls run on the JDK's unix domain socket channels, so the app's management socket thread can
 * listen on its filesystem path and openvpn can connect to it. Descriptor passing (SCM_RIGHTS)
 * exists only on Android: no descriptors are received, and those set for sending are dropped.
 */
package standin.host;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(LocalSocket.class)
public class ShadowLocalSocket {

    /** Bound server channels by the descriptor that LocalServerSocket is then built from. */
    static final Map<FileDescriptor, ServerSocketChannel> BOUND = new ConcurrentHashMap<>();

    private SocketChannel channel;
    private FileDescriptor descriptor;

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected void __constructor__(int sockType) {
    }

    @Implementation
    protected void bind(LocalSocketAddress address) throws IOException {
        Path path = Path.of(address.getName());
        Files.deleteIfExists(path);
        ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(path));
        descriptor = new FileDescriptor();
        BOUND.put(descriptor, server);
    }

    @Implementation
    protected FileDescriptor getFileDescriptor() {
        return descriptor;
    }

    @Implementation
    protected void connect(LocalSocketAddress address) throws IOException {
        channel = SocketChannel.open(UnixDomainSocketAddress.of(address.getName()));
    }

    void accepted(SocketChannel channel) {
        this.channel = channel;
    }

    /** Reads and writes go straight to the channel, so one thread can read while another writes. */
    @Implementation
    protected InputStream getInputStream() {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                return channel.read(ByteBuffer.wrap(buffer, offset, length));
            }
        };
    }

    @Implementation
    protected OutputStream getOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] buffer, int offset, int length) throws IOException {
                ByteBuffer data = ByteBuffer.wrap(buffer, offset, length);
                while (data.hasRemaining())
                    channel.write(data);
            }
        };
    }

    @Implementation
    protected FileDescriptor[] getAncillaryFileDescriptors() {
        return null;
    }

    @Implementation
    protected void setFileDescriptorsForSend(FileDescriptor[] descriptors) {
    }

    @Implementation
    protected void close() throws IOException {
        if (channel != null)
            channel.close();
    }
}
