// Stand-in for Fabric API's client play networking, connected to the launcher's server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.*;

import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.*;

public final class ClientPlayNetworking {
    public static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    public static void send(class_8710 payload) {
        if (ServerPlayNetworking.connected == null) throw new IllegalStateException("Cannot send packets when not in game!");
        ServerPlayNetworking.receive(PayloadTypeRegistry.playC2S().transfer(payload));
    }

    /** True when the connected server registered a receiver for this payload. */
    public static boolean canSend(class_8710.class_9154<?> id) {
        return ServerPlayNetworking.connected != null && ServerPlayNetworking.modded && ServerPlayNetworking.RECEIVERS.containsKey(id.id());
    }

    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) handler.receive(payload, new Context(class_310.method_1551()));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Fabric API's context also gives player(), but this stub has only the client and a response
     * sender.
     */
    public record Context(class_310 client) {
        public PacketSender responseSender() {
            return ClientPlayNetworking::send;
        }
    }
}
