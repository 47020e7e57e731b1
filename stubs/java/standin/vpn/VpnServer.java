/*
 * Stand-in for the VPN server side that the app's hotspots stand for: Debian's openvpn as a
 * point-to-point TLS server over TCP on 127.0.0.1, with a throwaway CA, server and client key made
 * by openssl at run time. It uses "dev null", so no tun device, address or route of this machine
 * changes. Its management port tells which peer address is connected.
 */
package standin.vpn;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class VpnServer {

    private final File dir;
    private final int port;
    private final int managementPort;
    private Process process;

    /** Keys and config are written to dir; port 0 takes a free one. */
    public VpnServer(File dir, int port) throws IOException, InterruptedException {
        this.dir = dir;
        this.port = port == 0 ? freePort() : port;
        this.managementPort = freePort();
        dir.mkdirs();
        if (!new File(dir, "client.key").exists())
            makeKeys();
        Files.write(new File(dir, "server.conf").toPath(), String.join("\n",
                "tls-server", "dev null", "proto tcp-server", "local 127.0.0.1", "port " + this.port,
                "ca ca.crt", "cert server.crt", "key server.key", "dh none",
                "management 127.0.0.1 " + managementPort, "verb 3", "").getBytes(StandardCharsets.UTF_8));
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private void makeKeys() throws IOException, InterruptedException {
        Files.write(new File(dir, "server.ext").toPath(), "extendedKeyUsage=serverAuth\nkeyUsage=digitalSignature,keyEncipherment\n".getBytes());
        Files.write(new File(dir, "client.ext").toPath(), "extendedKeyUsage=clientAuth\nkeyUsage=digitalSignature\n".getBytes());
        openssl("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "ca.key", "-out", "ca.crt", "-days", "30", "-subj", "/CN=vpn-ca");
        for (String name : new String[]{"server", "client"}) {
            openssl("req", "-newkey", "rsa:2048", "-nodes", "-keyout", name + ".key", "-out", name + ".csr", "-subj", "/CN=" + name);
            openssl("x509", "-req", "-in", name + ".csr", "-CA", "ca.crt", "-CAkey", "ca.key", "-CAcreateserial",
                    "-out", name + ".crt", "-days", "30", "-extfile", name + ".ext");
        }
    }

    private void openssl(String... args) throws IOException, InterruptedException {
        String[] command = new String[args.length + 1];
        command[0] = "openssl";
        System.arraycopy(args, 0, command, 1, args.length);
        Process run = new ProcessBuilder(command).directory(dir).redirectErrorStream(true)
                .redirectOutput(new File(dir, "openssl.log")).start();
        if (run.waitFor() != 0)
            throw new IOException("openssl " + args[0] + " failed, see " + new File(dir, "openssl.log"));
    }

    /** Starts openvpn and waits until its management port answers. */
    public VpnServer start() throws IOException, InterruptedException {
        process = new ProcessBuilder("/usr/sbin/openvpn", "--config", "server.conf").directory(dir)
                .redirectErrorStream(true).redirectOutput(new File(dir, "server.log")).start();
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", managementPort)) {
                return this;
            } catch (IOException notYet) {
                if (!process.isAlive())
                    throw new IOException("openvpn ended, see " + new File(dir, "server.log"));
                Thread.sleep(100);
            }
        }
        throw new IOException("openvpn's management port did not open");
    }

    public void stop() {
        if (process != null)
            process.destroy();
    }

    public File getDir() {
        return dir;
    }

    public int getPort() {
        return port;
    }

    /** Whether a peer from this address is connected now, by openvpn's own state. */
    public boolean hasPeer(String address) {
        try (Socket socket = new Socket("127.0.0.1", managementPort)) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
            OutputStream out = socket.getOutputStream();
            out.write("state\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            for (String line = in.readLine(); line != null && !line.equals("END"); line = in.readLine()) {
                String[] fields = line.split(",", -1);
                if (fields.length > 4 && fields[1].equals("CONNECTED") && fields[4].equals(address))
                    return true;
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }
}
