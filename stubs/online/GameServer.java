// Stands in for the game's online server (the Play Games real-time rooms): pairs players two by two on this machine and relays their messages.
package online;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import app.game.FrameCodec;

/**
 * Each player who connects waits for the next one. Once two are paired each is told "myId;oppId"
 * in one frame, then every byte one sends goes to the other; when either leaves, both links close.
 * Run it with {@code java online.GameServer [port]}.
 */
public final class GameServer extends Thread {
    public final ServerSocket serverSocket;
    Player waiting;
    int players;

    public GameServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        setDaemon(true);
    }

    public static void main(String[] args) throws IOException {
        new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 5740).run();
    }

    @Override
    public void run() {
        try {
            while (true) {
                new Player(serverSocket.accept()).start();
            }
        } catch (IOException e) {
            // The server socket was closed.
        }
    }

    final class Player extends Thread {
        final Socket socket;
        final String id;
        volatile Player partner;

        Player(Socket socket) {
            this.socket = socket;
            synchronized (GameServer.this) {
                id = "p" + ++players;
            }
            setDaemon(true);
        }

        @Override
        public void run() {
            try {
                synchronized (GameServer.this) {
                    if (waiting == null) {
                        waiting = this;
                    } else {
                        // The newcomer hears first: the one who waited may answer at once.
                        partner = waiting;
                        waiting = null;
                        socket.getOutputStream().write(FrameCodec.frame(id + ";" + partner.id));
                        partner.partner = this;
                        partner.socket.getOutputStream().write(FrameCodec.frame(partner.id + ";" + id));
                    }
                }
                InputStream in = socket.getInputStream();
                byte[] buffer = new byte[1024];
                for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                    if (partner != null) {
                        partner.socket.getOutputStream().write(buffer, 0, n);
                    }
                }
            } catch (IOException e) {
                // This player's link broke.
            }
            synchronized (GameServer.this) {
                if (waiting == this) {
                    waiting = null;
                }
            }
            close(socket);
            if (partner != null) {
                close(partner.socket);
            }
        }
    }

    static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
        }
    }
}
