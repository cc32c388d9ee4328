// Stand-in for Minecraft's NBT Tag, written and read as binary.
package net.minecraft.nbt;

import java.io.*;

public interface Tag {
    byte TAG_BYTE = 1;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;

    byte getId();
    String getAsString();
    void write(DataOutput output) throws IOException;

    static Tag read(byte id, DataInput input) throws IOException {
        return switch (id) {
            case TAG_BYTE -> new ByteTag(input.readByte());
            case TAG_STRING -> StringTag.valueOf(input.readUTF());
            case TAG_LIST -> ListTag.read(input);
            case TAG_COMPOUND -> CompoundTag.read(input);
            // Only four tag types are readable here; Minecraft also reads numeric and array tags.
            default -> throw new IOException("Unknown tag id " + id);
        };
    }
}
