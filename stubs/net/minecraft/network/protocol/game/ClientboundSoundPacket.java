// Stand-in for Minecraft's ClientboundSoundPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.*;

public record ClientboundSoundPacket(SoundEvent sound, SoundSource source, float volume, float pitch) implements Packet {}
