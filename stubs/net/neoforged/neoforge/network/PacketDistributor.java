// Stand-in for NeoForge's PacketDistributor: each payload goes through its codec and a buffer, then to its handler.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        player.connection.send(transmit(payload, true));
        for (CustomPacketPayload more : payloads) player.connection.send(transmit(more, true));
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayers().forEach(player -> sendToPlayer(player, payload, payloads));
    }

    /**
     * Unlike NeoForge, which sends these through the client's connection, this stub runs the
     * server handler at once on the calling thread, for the first player whose connection has a
     * client; with no such player, orElseThrow throws.
     */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer player = ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayers().stream()
            .filter(p -> p.connection.client != null).findFirst().orElseThrow();
        handle(transmit(payload, false), player);
        for (CustomPacketPayload more : payloads) handle(transmit(more, false), player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> T transmit(T payload, boolean toClient) {
        PayloadRegistrar.Registration<?> registration = PayloadRegistrar.PAYLOADS.get(payload.type().id());
        if (registration == null || registration.toClient() != toClient) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered in that direction");
        }
        StreamCodec<RegistryFriendlyByteBuf, T> codec = (StreamCodec<RegistryFriendlyByteBuf, T>) registration.codec();
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buffer, payload);
        return codec.decode(buffer);
    }

    @SuppressWarnings("unchecked")
    public static void handle(CustomPacketPayload payload, Player player) {
        ((IPayloadHandler<CustomPacketPayload>) PayloadRegistrar.PAYLOADS.get(payload.type().id()).handler()).handle(payload, () -> player);
    }
}
