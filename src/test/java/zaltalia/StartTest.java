/*
 * Checks what loading the mod sets up, through the registries and helpers it filled: two sounds,
 * the single-stack key item in an item group, the client-to-server payload type and the Z key
 * binding. Further tests read the item's tooltip, glint and names, and push a payload through its
 * codec. The last test opens the bundled sounds.json and en_us.json from the classpath to check
 * that each sound has its file and each translation key its text.
 */
package zaltalia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_9129;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import zaltalia.network.TeleportToMazePayload;

class StartTest {

    private static final String NS = YellowBambooLabyrinth.MOD_ID;

    private static class_304 key() {
        // The binding is found by its key code; orElseThrow fails the test when no registered
        // binding uses Z.
        return KeyBindingHelper.REGISTERED.stream().filter(key -> key.getCode() == GLFW.GLFW_KEY_Z).findFirst().orElseThrow();
    }

    @Test
    void loadingRegistersSoundsItemTabPayloadAndKey() {
        class_1792 item = Game.item();
        assertNotNull(class_7923.field_41172.get(class_2960.method_60655(NS, "teleport_maze")));
        assertNotNull(class_7923.field_41172.get(class_2960.method_60655(NS, "labyrinth_buzz")));
        assertEquals(1, item.getMaxCount());
        // A fresh entries object goes straight to the event's invoker for field_41060, and the key
        // item must be the only stack added.
        FabricItemGroupEntries tools = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).invoker().modifyEntries(tools);
        assertEquals(List.of(new class_1799(item)), tools.stacks);
        assertNotNull(PayloadTypeRegistry.playC2S().codec(TeleportToMazePayload.ID));
        assertEquals("category." + NS + ".controls", key().getCategory());
    }

    @Test
    void keyItemGlintsAndShowsItsTooltipAndNames() {
        class_1792 item = Game.item();
        class_1799 stack = new class_1799(item);
        List<class_2561> tooltip = new ArrayList<>();
        // Every argument but the stack and the consumer is null, so the tooltip must be built from
        // the stack alone.
        item.method_67187(stack, null, null, tooltip::add, null);
        assertTrue(item.method_7886(stack));
        // Three lines, each preceded by its styles in brackets.
        assertEquals("[[gold] Press [Z] to enter the Labyrinth, [red] Find the EXIT door to escape!, "
                + "[dark_gray, italic] Beware of hostile mobs...]", tooltip.toString());
        assertEquals("Yellow Bamboo Labyrinth Key", Game.CLIENT.translate(item.getTranslationKey()));
        assertEquals("Enter the Labyrinth", Game.CLIENT.translate(key().getTranslationKey()));
        assertEquals("Yellow Bamboo Labyrinth", Game.CLIENT.translate(key().getCategory()));
    }

    @Test
    void requestCrossesTheConnectionThroughItsCodec() {
        class_9129 buf = new class_9129();
        TeleportToMazePayload.CODEC.encode(buf, new TeleportToMazePayload((byte) 7));
        // The payload takes exactly one byte, and decoding gives an equal payload, so the value 7
        // survives the trip.
        assertEquals(1, buf.readableBytes());
        assertEquals(new TeleportToMazePayload((byte) 7), TeleportToMazePayload.CODEC.decode(buf));
        // The payload type shares its path, teleport_maze, with one of the sounds.
        assertEquals(NS + ":teleport_maze", new TeleportToMazePayload((byte) 0).method_56479().id().toString());
    }

    @Test
    void everySoundHasItsFileAndEveryNamedKeyItsText() throws IOException {
        String itemKey = Game.item().getTranslationKey();
        JsonObject sounds = json("assets/" + NS + "/sounds.json");
        // Each id in the sound registry is looked up by its path in the mod's sounds.json. The
        // first entry of its "sounds" array is parsed as an id, and that id's path names the .ogg
        // file under the sounds folder.
        for (class_2960 id : class_7923.field_41172.ids()) {
            String file = sounds.getAsJsonObject(id.path()).getAsJsonArray("sounds").get(0).getAsString();
            assertNotNull(resource("assets/" + NS + "/sounds/" + class_2960.parse(file).path() + ".ogg"), file);
        }
        JsonObject lang = json("assets/" + NS + "/lang/en_us.json");
        // The item's name, the binding's name and the binding's category must each have a text in
        // en_us.json.
        for (String key : List.of(itemKey, key().getTranslationKey(), key().getCategory())) {
            assertTrue(lang.has(key), key);
        }
    }

    private static URL resource(String path) {
        // Returns null when the path is not on the classpath, which the assertNotNull in the sound
        // loop checks.
        return StartTest.class.getClassLoader().getResource(path);
    }

    private static JsonObject json(String path) throws IOException {
        // Try-with-resources closes the stream after parsing; UTF-8 is set explicitly instead of
        // the platform default.
        try (Reader reader = new InputStreamReader(resource(path).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
