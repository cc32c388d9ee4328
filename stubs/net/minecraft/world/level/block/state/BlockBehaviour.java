// Stand-in for Minecraft's BlockBehaviour and its Properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties {
        ToIntFunction<BlockState> lightEmission = state -> 0;
        MapColor mapColor = MapColor.STONE;

        public static Properties of() { return new Properties(); }

        /**
         * Only light emission and map color are copied, while vanilla copies every property, such
         * as strength and sound.
         */
        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties copy = new Properties();
            copy.lightEmission = block.properties.lightEmission;
            copy.mapColor = block.properties.mapColor;
            return copy;
        }

        public Properties lightLevel(ToIntFunction<BlockState> value) { lightEmission = value; return this; }
        public Properties mapColor(MapColor value) { mapColor = value; return this; }
    }
}
