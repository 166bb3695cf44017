// Part of the backend stand-in (see BackendServer): a SOCKS5 listener for the transports that do not read the JVM's
// HTTP proxy setting (the older version's loopj AsyncHttpClient over Apache HttpClient 4.0, which opens plain
// sockets). The run points socksProxyHost/socksProxyPort at it, as a device's SOCKS proxy setting would; every
// connection it is asked for reaches the stand-in: port 443 its HTTPS server, any other port its HTTP server.
// Connections to 127.0.0.1 do not use it (the JDK's default socksNonProxyHosts).
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

final class Socks {

    private static ServerSocket listener;
    private static volatile int httpPort, httpsPort;

    /** Sends the connections to these ports of the stand-in from now on; returns the listener's port. */
    static synchronized int forward(int http, int https) throws IOException {
        httpPort = http;
        httpsPort = https;
        if (listener == null) {
            listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            Thread accept = new Thread(() -> {
                while (true) {
                    try {
                        Socket client = listener.accept();
                        new Thread(() -> serve(client)).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            accept.setDaemon(true);
            accept.start();
        }
        return listener.getLocalPort();
    }

    private static void serve(Socket client) {
        try (Socket c = client) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            in.readUnsignedByte();                       // version 5
            in.skipBytes(in.readUnsignedByte());         // the offered methods
            out.write(new byte[]{5, 0});                 // no authentication
            in.readUnsignedByte();
            in.readUnsignedByte();                       // CONNECT
            in.readUnsignedByte();
            int type = in.readUnsignedByte();
            in.skipBytes(type == 1 ? 4 : type == 4 ? 16 : in.readUnsignedByte());
            int port = in.readUnsignedShort();
            out.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
            try (Socket s = new Socket("127.0.0.1", port == 443 ? httpsPort : httpPort)) {
                Thread up = new Thread(() -> BackendServer.pipe(in, s));
                up.start();
                BackendServer.pipe(s.getInputStream(), c);
                up.join();
            }
        } catch (IOException | InterruptedException e) {
            // the connection is closed
        }
    }
}
