// Stand-in for Minecraft's ServerGamePacketListenerImpl: keeps what the player was sent and hands payloads to a local client.
package net.minecraft.server.network;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class ServerGamePacketListenerImpl {
    public final List<Object> sent = new ArrayList<>();
    public Consumer<CustomPacketPayload> client;

    /**
     * Packets are only recorded here, never sent over a connection.
     */
    public void send(Packet packet) { sent.add(packet); }

    public void send(CustomPacketPayload payload) {
        sent.add(payload);
        if (client != null) client.accept(payload);
    }
}
