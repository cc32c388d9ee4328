// Stand-in for Minecraft's TextureManager: the textures registered at runtime, by id.
package net.minecraft.client.renderer.texture;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    public final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    public void register(ResourceLocation id, AbstractTexture texture) {
        texture.upload();
        textures.put(id, texture);
    }

    public void release(ResourceLocation id) { textures.remove(id); }
}
