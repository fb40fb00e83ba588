// Stand-in of Fabric for running the mod here, not Fabric itself: the side a class is for.
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
