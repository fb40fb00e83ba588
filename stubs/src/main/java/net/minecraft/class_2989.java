// Stand-in of the game for running the mod here, not Minecraft itself: ServerAdvancementLoader, reading data/<namespace>/advancement/<path>.json on the classpath.
package net.minecraft;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class class_2989 {

    private final Map<class_2960, class_8779> advancements = new HashMap<>();

    public class_2989() {
        for (Map.Entry<Path, Path> file : resources("data", "advancement").entrySet()) {
            String path = file.getKey().subpath(3, file.getKey().getNameCount()).toString();
            class_2960 id = class_2960.method_60655(file.getKey().getName(1).toString(),
                    path.substring(0, path.length() - ".json".length()));
            JsonObject json = readJson(file.getValue());
            // Only the criterion names are kept and any requirements list is ignored, so in this
            // stub an advancement is done only once every criterion is obtained, unlike the game,
            // where requirements can make one criterion of a group enough.
            advancements.put(id, new class_8779(id, List.copyOf(json.getAsJsonObject("criteria").keySet())));
        }
    }

    public class_8779 method_12896(class_2960 id) {
        return advancements.get(id);
    }

    /**
     * Host side: the .json files under root/<namespace>/kind/ in every folder and jar of the classpath, each
     * as its path from root (root/namespace/kind/...) to the file itself.
     */
    public static Map<Path, Path> resources(String root, String kind) {
        Map<Path, Path> found = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(class_2989.class.getClassLoader().getResources(root))) {
                Path dir = open(url.toURI()).getParent();
                try (Stream<Path> files = Files.walk(dir.resolve(root))) {
                    files.map(dir::relativize)
                            .filter(file -> file.getNameCount() > 3 && file.getName(2).toString().equals(kind))
                            .filter(file -> file.toString().endsWith(".json"))
                            .forEach(file -> found.put(file, dir.resolve(file)));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list the resources under " + root, e);
        }
        return found;
    }

    /** Host side: a JSON object read from a resource file. */
    public static JsonObject readJson(Path file) {
        try (Reader reader = Files.newBufferedReader(file)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private static Path open(URI uri) throws IOException {
        try {
            return Path.of(uri);
        } catch (FileSystemNotFoundException e) {
            return FileSystems.newFileSystem(uri, Map.of()).provider().getPath(uri);
        }
    }
}
