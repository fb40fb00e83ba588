// Stand-in of the game for running the mod here, not Minecraft itself: PlayerEntity, with the Entity members it needs; what reached the player is kept for the host to show.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 {

    private final class_1661 inventory = new class_1661();
    /** Host side: chat and action-bar messages, and sounds heard, oldest first. */
    public final List<Message> messages = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    protected double x;
    protected double y;
    protected double z;
    protected float yaw;
    protected float pitch;

    public class_1661 method_31548() {
        return inventory;
    }

    public void method_7353(class_2561 text, boolean overlay) {
        messages.add(new Message(text, overlay));
    }

    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new Sound(sound, category, volume, pitch));
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Host side: the player walks to this place in the same world. */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Host side: a message as the player saw it; overlay is the action bar above the hotbar. */
    public record Message(class_2561 text, boolean overlay) {
        @Override
        public String toString() {
            return (overlay ? "action bar: " : "chat: ") + text;
        }
    }

    /** Host side: a sound as the player heard it. */
    public record Sound(class_3414 sound, class_3419 category, float volume, float pitch) {
        @Override
        public String toString() {
            return String.format("%s (%s, volume %.2f, pitch %.2f)", sound.id(), category, volume, pitch);
        }
    }
}
