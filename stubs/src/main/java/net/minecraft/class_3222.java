// Stand-in of the game for running the mod here, not Minecraft itself: ServerPlayerEntity.
package net.minecraft;

import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {

    private final MinecraftServer server;
    private final UUID uuid;
    private final class_5819 random = new class_5819();
    private final class_2985 advancementTracker = new class_2985();
    private class_3218 world;
    private class_10766 respawn;

    /** Host side: a player who joins the world at the place given. */
    public class_3222(MinecraftServer server, UUID uuid, class_3218 world, double x, double y, double z) {
        this.server = server;
        this.uuid = uuid;
        this.world = world;
        setPos(x, y, z);
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_3218 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return server;
    }

    public class_5819 method_59922() {
        return random;
    }

    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch,
            boolean resetCamera) {
        this.world = world;
        setPos(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
        return true;
    }

    public class_3222 method_61275(class_5454 target) {
        method_48105(target.world(), target.pos().x(), target.pos().y(), target.pos().z(), Set.of(), target.yaw(),
                target.pitch(), false);
        target.postTransition().accept(this);
        return this;
    }

    public class_10766 method_67564() {
        return respawn;
    }

    /** Host side: the bed or anchor point, or null for none. */
    public void setRespawn(class_10766 respawn) {
        this.respawn = respawn;
    }

    public class_2985 method_14236() {
        return advancementTracker;
    }

    /** Respawn, where a bed or respawn anchor was last used. */
    public record class_10766(class_5321<class_1937> comp_3683, class_2338 comp_3684) {
    }
}
