// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.io.*;
import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override public byte getId() { return TAG_LIST; }
    @Override public String getAsString() { return toString(); }

    @Override
    public void write(DataOutput output) throws IOException {
        // Each element carries its own id here; Minecraft writes one element type before the
        // count.
        output.writeInt(size());
        for (Tag tag : this) {
            output.writeByte(tag.getId());
            tag.write(output);
        }
    }

    static ListTag read(DataInput input) throws IOException {
        ListTag list = new ListTag();
        for (int i = input.readInt(); i > 0; i--) list.add(Tag.read(input.readByte(), input));
        return list;
    }
}
