/*
 * Defines a network payload whose only content is one byte, carried to the receiver under the
 * mod's teleport_maze identifier.
 */
package zaltalia.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import zaltalia.YellowBambooLabyrinth;

/**
 * Networking: request to teleport the player into the maze
 * 네트워킹: 플레이어를 미로로 텔레포트하는 요청
 */
public record TeleportToMazePayload(byte dummy) implements class_8710 {
    public static final class_8710.class_9154<TeleportToMazePayload> ID = new class_8710.class_9154<>(class_2960.method_60655(YellowBambooLabyrinth.MOD_ID, "teleport_maze"));
    /**
     * Both directions go through the dummy component, so the payload's wire form is that one byte.
     */
    public static final class_9139<class_9129, TeleportToMazePayload> CODEC = class_9139.method_56434(class_9135.field_48548, TeleportToMazePayload::dummy, TeleportToMazePayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        // Returns the shared static ID, so every instance reports the same payload type.
        return ID;
    }
}
