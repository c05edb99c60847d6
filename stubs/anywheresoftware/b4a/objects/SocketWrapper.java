// Stand-in for the B4A Network library: TCP client socket, server socket and UDP socket over
// java.net, with their events raised on the main thread.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.net.wifi.WifiManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;

public class SocketWrapper extends AbsObjectWrapper<Socket> {
    private BA ba;
    private String event;

    public void Initialize(String eventName) {
        event = eventName.toLowerCase(BA.cul);
        setObject(new Socket());
    }

    public void Connect(final BA ba, final String host, final int port, final int timeout) {
        this.ba = ba;
        final Socket s = getObject();
        Thread t = new Thread(() -> {
            try {
                s.connect(new InetSocketAddress(host, port), timeout);
                BA.handler.post(() -> ba.raiseEvent(this, event + "_connected", true));
            } catch (IOException e) {
                BA.handler.post(() -> {
                    ba.setLastException(e);
                    ba.raiseEvent(this, event + "_connected", false);
                });
            }
        }, "Socket-connect");
        t.setDaemon(true);
        t.start();
    }

    public boolean getConnected() {
        return getObject() != null && getObject().isConnected() && !getObject().isClosed();
    }

    public InputStream getInputStream() throws IOException {
        return getObject().getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return getObject().getOutputStream();
    }

    /** Closes the socket; it is no longer initialized afterwards. */
    public void Close() {
        try {
            if (getObject() != null) getObject().close();
        } catch (IOException ignored) {
        }
        setObject(null);
    }

    static String myIp(boolean wifiOnly) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback() || wifiOnly && !ni.getName().startsWith("wlan")) continue;
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address) return a.getHostAddress();
                }
            }
        } catch (Exception ignored) {
        }
        return "127.0.0.1";
    }

    public static class ServerSocketWrapper {
        private ServerSocket ssocket;
        private BA ba;
        private String event;

        public void Initialize(BA ba, int port, String eventName) throws IOException {
            this.ba = ba;
            this.event = eventName.toLowerCase(BA.cul);
            ssocket = new ServerSocket(port);
        }

        /** Accepts the next client; a closed server accepts nothing and raises nothing. */
        public void Listen() {
            final ServerSocket server = ssocket;
            if (server == null || server.isClosed()) {
                return;
            }
            Thread t = new Thread(() -> {
                try {
                    Socket s = server.accept();
                    SocketWrapper w = new SocketWrapper();
                    w.setObject(s);
                    BA.handler.post(() -> ba.raiseEvent(this, event + "_newconnection", true, w));
                } catch (IOException e) {
                    if (server.isClosed()) {
                        return;
                    }
                    BA.handler.post(() -> {
                        ba.setLastException(e);
                        ba.raiseEvent(this, event + "_newconnection", false, new SocketWrapper());
                    });
                }
            }, "ServerSocket-listen");
            t.setDaemon(true);
            t.start();
        }

        public void Close() {
            try {
                if (ssocket != null) ssocket.close();
            } catch (IOException ignored) {
            }
        }

        public String GetMyIP() {
            return myIp(false);
        }

        public String GetMyWifiIP() {
            WifiManager wm = (WifiManager) BA.applicationContext.getSystemService(Context.WIFI_SERVICE);
            int ip = wm == null ? 0 : wm.getConnectionInfo().getIpAddress();
            if (ip == 0) {
                return myIp(true);
            }
            return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
        }
    }

    public static class UDPSocket {
        private DatagramSocket socket;
        private volatile boolean closed;

        public void Initialize(final BA ba, String eventName, int port, int receiveBufferSize) throws IOException {
            final String event = eventName.toLowerCase(BA.cul) + "_packetarrived";
            socket = new DatagramSocket(port);
            socket.setBroadcast(true);
            closed = false;
            if (receiveBufferSize <= 0) {
                return;
            }
            final DatagramSocket s = socket;
            Thread t = new Thread(() -> {
                byte[] buffer = new byte[receiveBufferSize];
                while (!closed) {
                    DatagramPacket p = new DatagramPacket(buffer, buffer.length);
                    try {
                        s.receive(p);
                    } catch (IOException e) {
                        return;
                    }
                    UDPPacket packet = new UDPPacket();
                    packet.setObject(new DatagramPacket(java.util.Arrays.copyOf(p.getData(), p.getLength()), p.getLength(),
                            p.getAddress(), p.getPort()));
                    BA.handler.post(() -> {
                        if (!closed) ba.raiseEvent(this, event, packet);
                    });
                }
            }, "UDPSocket-receive");
            t.setDaemon(true);
            t.start();
        }

        public void Send(final UDPPacket packet) {
            final DatagramSocket s = socket;
            Thread t = new Thread(() -> {
                try {
                    DatagramPacket p = packet.getObject();
                    if (p.getAddress() == null) {
                        p.setAddress(InetAddress.getByName(packet.host));
                    }
                    s.send(p);
                } catch (IOException e) {
                    android.util.Log.w("B4A", "UDP send failed: " + e);
                }
            }, "UDPSocket-send");
            t.setDaemon(true);
            t.start();
        }

        public String GetBroadcastAddress() {
            try {
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (!ni.isUp() || ni.isLoopback()) continue;
                    for (InterfaceAddress a : ni.getInterfaceAddresses()) {
                        if (a.getBroadcast() != null) return a.getBroadcast().getHostAddress();
                    }
                }
            } catch (Exception ignored) {
            }
            return "";
        }

        public void Close() {
            closed = true;
            if (socket != null) socket.close();
        }

        public static class UDPPacket extends AbsObjectWrapper<DatagramPacket> {
            String host;

            public void Initialize(byte[] data, String host, int port) {
                this.host = host;
                DatagramPacket p = new DatagramPacket(data, data.length);
                p.setPort(port);
                setObject(p);
            }

            public byte[] getData() {
                return getObject().getData();
            }

            public int getLength() {
                return getObject().getLength();
            }

            public int getOffset() {
                return getObject().getOffset();
            }

            public String getHostAddress() {
                return getObject().getAddress() == null ? host : getObject().getAddress().getHostAddress();
            }

            public int getPort() {
                return getObject().getPort();
            }
        }
    }
}
