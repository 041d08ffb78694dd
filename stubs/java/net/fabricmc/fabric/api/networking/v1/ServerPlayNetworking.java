// Stand-in for Fabric API's server play networking, connected to the one client of the launcher.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;

import net.fabricmc.fabric.api.client.networking.v1.*;
import net.minecraft.*;

public final class ServerPlayNetworking {
    public static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    /** The connected player, and whether the server runs the mod; set by the launcher. */
    public static class_3222 connected;
    public static boolean modded = true;

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playS2C().transfer(payload);
        if (player == connected) ClientPlayNetworking.receive(received);
    }

    /** A payload arriving from the client; a server without the mod ignores it. */
    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = modded ? (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id()) : null;
        if (handler != null && connected != null) handler.receive(payload, new Context(connected));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player) {
        public PacketSender responseSender() {
            return payload -> send(player, payload);
        }
    }
}
