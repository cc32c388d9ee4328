// Stand-in for Blaze3D's RenderSystem: only remembers that blending was turned on.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static boolean blend;

    private RenderSystem() {}

    public static void enableBlend() { blend = true; }
}
