// Stands in for the driver app's server: its socket.io hub (Engine.IO v3 / socket.io 2, served by
// netty-socketio), the push messages it would hand to FCM (kept in a per-user outbox) and the SMS it would hand
// to an SMS gateway (kept in an outbox).
package replacement.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Messaging {

    static final String EVENT = "event_booking";
    private static final String USER_KEY = "userId";

    private final SocketIOServer io;
    private final Map<String, List<Map<String, String>>> pushes = new HashMap<>();
    private final List<Map<String, String>> sms = new ArrayList<>();

    Messaging(int port) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(config);
        // "login"(userId[, socketId]): binds the socket to the user (room = userId). Only the first
        // argument is read; repeating it is harmless.
        io.addEventListener("login", String.class, (client, userId, ack) -> login(client, userId));
        io.start();
    }

    void stop() {
        io.stop();
    }

    private void login(SocketIOClient client, String userId) {
        if (Store.empty(userId) || "null".equals(userId)) {
            return;
        }
        String previous = client.get(USER_KEY);
        if (previous != null && !previous.equals(userId)) {
            client.leaveRoom(previous);
        }
        client.set(USER_KEY, userId);
        client.joinRoom(userId);
    }

    boolean isOnSocket(String userId) {
        return !io.getRoomOperations(userId).getClients().isEmpty();
    }

    /** The user ids bound by "login" on the currently connected sockets. */
    Set<String> socketUsers() {
        Set<String> ids = new LinkedHashSet<>();
        for (SocketIOClient c : io.getAllClients()) {
            String id = c.get(USER_KEY);
            if (id != null) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Sends one message to a user: "event_booking" to the user's sockets with the data map under "data", and,
     * when the user has registered a device token, a push (recorded in the push outbox, since there is no FCM here).
     */
    synchronized void send(String userId, String deviceToken, Map<String, String> data) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("data", new LinkedHashMap<>(data));
        io.getRoomOperations(userId).sendEvent(EVENT, payload);
        if (!Store.empty(deviceToken)) {
            Map<String, String> push = new LinkedHashMap<>(data);
            pushes.computeIfAbsent(userId, k -> new ArrayList<>()).add(push);
        }
    }

    /** Returns and removes the pushes recorded for a user (each one is the FCM data map). */
    synchronized List<Map<String, String>> takePushes(String userId) {
        List<Map<String, String>> list = pushes.remove(userId);
        return list == null ? new ArrayList<Map<String, String>>() : list;
    }

    synchronized void sms(String to, String text) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("to", to);
        m.put("text", text);
        m.put("sent_at", Store.now());
        sms.add(m);
    }

    synchronized List<Map<String, String>> smsOutbox() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> m : sms) {
            copy.add(new LinkedHashMap<>(m));
        }
        return copy;
    }

    synchronized void clear() {
        pushes.clear();
        sms.clear();
    }
}
