// Stand-in for Blaze3D's NativeImage: an image decoded with ImageIO; upload() keeps only its blur flag.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.*;
import javax.imageio.ImageIO;

public class NativeImage {
    private final BufferedImage image;
    public Boolean blur;

    private NativeImage(BufferedImage image) { this.image = image; }

    public static NativeImage read(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) throw new IOException("Not a readable image");
        return new NativeImage(image);
    }

    public int getWidth() { return image.getWidth(); }
    public int getHeight() { return image.getHeight(); }

    /**
     * Only the blur flag is kept here; Minecraft's NativeImage uploads the pixels to the bound GPU
     * texture.
     */
    public void upload(int level, int x, int y, int skipPixels, int skipRows, int width, int height, boolean blur, boolean clamp, boolean mipmap, boolean autoClose) {
        this.blur = blur;
    }
}
