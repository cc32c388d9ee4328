// Stand-in for Minecraft's AbstractTexture: a texture the TextureManager can hold.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
    protected boolean blur;

    public void bind() {}
    public void upload() {}
}
