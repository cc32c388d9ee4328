/*
 * Registers four payload types, with handlers that pass each received payload to the class holding
 * the matching state. Three go from server to client: progress state, offering costs and an unlock
 * notice. One goes from client to server: an offer for a mod. Each record pairs a type id under
 * mibeza with a stream codec. register must run during the payload registration event so both
 * sides know the codecs before any connection.
 */
package com.mibeza;

import com.mibeza.client.ClientProgress;
import com.mibeza.client.UnlockToast;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Declares the custom payloads exchanged between client and server under the mibeza namespace.
 */
public final class Network {

    private Network() {
    }

    /**
     * Builds the id mibeza:<name>, so each payload needs a distinct name.
     */
    private static <T extends CustomPacketPayload> CustomPacketPayload.Type<T> payloadType(String name) {
        return new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("mibeza", name));
    }

    static void register(RegisterPayloadHandlersEvent event) {
        // Client and server compare the version "3" when connecting, and a side with a different
        // value is refused. A change to any codec's byte layout therefore needs a new value here.
        PayloadRegistrar registrar = event.registrar("3");

        registrar.playToClient(
                SyncProgress.TYPE,
                SyncProgress.STREAM_CODEC,
                (SyncProgress payload, IPayloadContext context) -> ClientProgress.apply(payload)
        );
        registrar.playToClient(
                SyncOfferings.TYPE,
                SyncOfferings.STREAM_CODEC,
                (SyncOfferings payload, IPayloadContext context) -> Offerings.setClient(payload.offerings())
        );
        registrar.playToClient(
                ModUnlocked.TYPE,
                ModUnlocked.STREAM_CODEC,
                (ModUnlocked payload, IPayloadContext context) -> UnlockToast.show(payload.modId())
        );
        // For serverbound payloads the context player is the sending server player, so the cast
        // holds. The mod id reaches Progression.offer exactly as the client sent it.
        registrar.playToServer(
                Offer.TYPE,
                Offer.STREAM_CODEC,
                (Offer payload, IPayloadContext context) -> Progression.offer((ServerPlayer) context.player(), payload.modId())
        );
    }

    public record SyncProgress(Map<String, Integer> stages,
                               Map<String, List<String>> addons,
                               List<String> unlocked,
                               boolean unlockByDays,
                               String finalBy) implements CustomPacketPayload {

        public static final Type<SyncProgress> TYPE = payloadType("sync_progress");

        /**
         * composite writes and reads fields in the listed order and passes them to the constructor
         * in that order, so the list must match the record's components. Stages decode into a
         * LinkedHashMap, keeping the sender's iteration order. Addons decode into a HashMap, which
         * does not keep it. A plain ByteBuf is enough, since no field needs registry access.
         */
        public static final StreamCodec<ByteBuf, SyncProgress> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.map(LinkedHashMap::new, ByteBufCodecs.STRING_UTF8, ByteBufCodecs.VAR_INT),
                SyncProgress::stages,
                ByteBufCodecs.map(HashMap::new, ByteBufCodecs.STRING_UTF8, ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list())),
                SyncProgress::addons,
                ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()),
                SyncProgress::unlocked,
                ByteBufCodecs.BOOL,
                SyncProgress::unlockByDays,
                ByteBufCodecs.STRING_UTF8,
                SyncProgress::finalBy,
                SyncProgress::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record SyncOfferings(Map<String, List<Offerings.Cost>> offerings) implements CustomPacketPayload {

        public static final Type<SyncOfferings> TYPE = payloadType("sync_offerings");

        /**
         * Needs RegistryFriendlyByteBuf because each Cost writes its item as a registry id. The
         * codec writes the map size, then each mod id followed by its cost list; map then wraps
         * the decoded map in the record.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, SyncOfferings> STREAM_CODEC =
                ByteBufCodecs.<RegistryFriendlyByteBuf, String, List<Offerings.Cost>, Map<String, List<Offerings.Cost>>>map(
                                HashMap::new, ByteBufCodecs.STRING_UTF8, Offerings.Cost.STREAM_CODEC.apply(ByteBufCodecs.list()))
                        .map(SyncOfferings::new, SyncOfferings::offerings);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record ModUnlocked(String modId) implements CustomPacketPayload {

        public static final Type<ModUnlocked> TYPE = payloadType("mod_unlocked");

        /**
         * The only field is the mod id, written as one UTF-8 string.
         */
        public static final StreamCodec<ByteBuf, ModUnlocked> STREAM_CODEC =
                ByteBufCodecs.STRING_UTF8.map(ModUnlocked::new, ModUnlocked::modId);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record Offer(String modId) implements CustomPacketPayload {

        public static final Type<Offer> TYPE = payloadType("offer");

        /**
         * Same layout as ModUnlocked: one UTF-8 mod id string.
         */
        public static final StreamCodec<ByteBuf, Offer> STREAM_CODEC =
                ByteBufCodecs.STRING_UTF8.map(Offer::new, Offer::modId);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
