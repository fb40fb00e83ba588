// Stand-in of Fabric for running the mod here, not Fabric itself: the client entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
