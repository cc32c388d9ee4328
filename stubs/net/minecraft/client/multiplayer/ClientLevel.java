// Stand-in for Minecraft's ClientLevel: the client's view of the server's overworld.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Level serverLevel;

    public ClientLevel(Level serverLevel) {
        super(true, Level.OVERWORLD);
        this.serverLevel = serverLevel;
    }

    @Override public long getDayTime() { return serverLevel.getDayTime(); }
}
