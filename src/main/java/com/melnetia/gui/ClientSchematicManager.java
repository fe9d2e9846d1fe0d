/*
 * Keeps the currently loaded schematic and a rotation in degrees in static fields that callers
 * such as the placement screen share.
 */
package com.melnetia.gui;

import com.melnetia.schematic.SchematicData;

public final class ClientSchematicManager {
    private static SchematicData loadedSchematic;
    private static int rotation = 0;

    private ClientSchematicManager() {}

    public static SchematicData getLoadedSchematic() {
        return loadedSchematic;
    }

    public static void setLoadedSchematic(SchematicData schematic) {
        loadedSchematic = schematic;
    }

    public static int getRotation() {
        return rotation;
    }

    public static void setRotation(int rot) {
        // Reduced with %, which keeps the sign, so 450 becomes 90 and -90 stays -90.
        rotation = rot % 360;
    }

    public static int getNextRotation() {
        return (rotation + 90) % 360;
    }

    public static boolean hasSchematic() {
        return loadedSchematic != null;
    }
}
