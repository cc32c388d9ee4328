// Stand-in for Minecraft's RegistryFriendlyByteBuf: a buffer that payloads with registry entries use.
package net.minecraft.network;

import io.netty.buffer.*;

@SuppressWarnings("deprecation")
public class RegistryFriendlyByteBuf extends DuplicatedByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source) { super(source); }
}
