// Stand-in for Blaze3D's PoseStack: a stack of 2D translate-then-scale transforms (z is ignored).
package com.mojang.blaze3d.vertex;

import java.util.*;

public class PoseStack {
    private final Deque<float[]> saved = new ArrayDeque<>();
    private float[] pose = {0, 0, 1, 1};

    public void pushPose() { saved.push(pose.clone()); }
    public void popPose() { pose = saved.pop(); }

    public void translate(float x, float y, float z) {
        pose[0] += pose[2] * x;
        pose[1] += pose[3] * y;
    }

    public void scale(float x, float y, float z) {
        pose[2] *= x;
        pose[3] *= y;
    }

    /**
     * Extra to this stub; the real PoseStack exposes its Matrix4f through last().pose().
     */
    public float screenX(float x) { return pose[0] + pose[2] * x; }
    public float screenY(float y) { return pose[1] + pose[3] * y; }
}
