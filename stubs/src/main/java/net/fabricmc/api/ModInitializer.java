// Stand-in of Fabric for running the mod here, not Fabric itself: the main entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
