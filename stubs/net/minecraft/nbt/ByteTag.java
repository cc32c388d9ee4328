// Stand-in for Minecraft's ByteTag.
package net.minecraft.nbt;

import java.io.*;

public record ByteTag(byte value) implements Tag {
    @Override public byte getId() { return TAG_BYTE; }
    @Override public String getAsString() { return value + "b"; }
    @Override public void write(DataOutput output) throws IOException { output.writeByte(value); }
}
