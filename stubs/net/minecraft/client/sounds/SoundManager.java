// Stand-in for Minecraft's SoundManager: keeps the ids of the sounds played, in order.
package net.minecraft.client.sounds;

import java.util.*;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public final List<String> played = new ArrayList<>();

    public void play(SoundInstance sound) { played.add(sound.getLocation().toString()); }
}
