// Stand-in for NeoForge 21.11 (see README): the two sides the game runs as.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
