package com.melnetia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melnetia.gui.ClientSchematicManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test a job of jobs.md, played from the start as a player would. */
class JobsTest {
    // Places on the 640 x 360 placement screen.
    private static final String ENTRY_0 = "click 150 95", ENTRY_1 = "click 150 111", REFRESH = "click 150 50",
            ROT = "click 340 50", X_FIELD = "click 150 245", ME = "click 460 245", SNAP = "click 240 285",
            BUILD = "click 150 310", CANCEL = "click 340 310";
    // 3 x 2 x 2: a floor of planks; on it, stairs facing north along the north edge and one log.
    private static final List<String> HOUSE = List.of("minecraft:air", "minecraft:oak_planks",
            "minecraft:oak_stairs[facing=north]", "minecraft:oak_log[axis=x]");
    private static final int[] HOUSE_DATA = {1, 1, 1, 1, 1, 1, 2, 2, 2, 3, 0, 0};

    @BeforeEach
    void reset() throws IOException {
        Game.play("key ESCAPE", "pos 0 -60 0");
        ClientSchematicManager.setLoadedSchematic(null);
        ClientSchematicManager.setRotation(0);
        emptyFolder();
    }

    private static void emptyFolder() throws IOException {
        Files.createDirectories(Game.schematics());
        try (Stream<Path> files = Files.list(Game.schematics())) {
            for (Path file : files.toList()) Files.delete(file);
        }
    }

    private static void house(String name) throws IOException {
        Game.write(Game.schematics().resolve(name), Game.tag(3, 2, 2, HOUSE, HOUSE_DATA));
    }

    /** A 10 x 10 x 10 stone cube: four ticks of building. */
    private static void cube(String name) throws IOException {
        int[] data = new int[1000];
        Arrays.fill(data, 1);
        Game.write(Game.schematics().resolve(name), Game.tag(10, 10, 10, List.of("minecraft:air", "minecraft:stone"), data));
    }

    private static String block(int x, int y, int z) {
        return Game.play("block " + x + " " + y + " " + z).trim();
    }

    @Test
    void loadInitializes() {
        assertTrue(Game.STARTUP.contains("SBuilder 1.1 initialized"), Game.STARTUP);
    }

    @Test
    void keyBOpensTheScreenOnlyWhenNoneIsOpen() {
        assertTrue(Game.play("key B", "render").contains("[screen]"));
        String out = Game.play(X_FIELD, "type 5", "key B", "render");
        assertTrue(out.contains("EditBox \"X\" at 140,239 72x16 value \"05\""), out);
    }

    @Test
    void commandOpensTheScreen() {
        assertFalse(Game.play("render").contains("[screen]"));
        assertTrue(Game.play("chat /sbuild", "render").contains("[screen]"));
    }

    @Test
    void listShowsSchematicsSortedScrollsAndRefreshes() throws IOException {
        house("b.schem");
        house("A.SCHEMATIC");
        Files.writeString(Game.schematics().resolve("c.txt"), "not a schematic");
        for (int i = 0; i < 7; i++) house("m" + i + ".schem");
        String out = Game.play("key B", "render");
        assertTrue(out.indexOf("\"A.SCHEMATIC\"") < out.indexOf("\"b.schem\""), out);
        assertFalse(out.contains("c.txt") || out.contains("m5.schem"), out);
        out = Game.play("scroll 150 100 -1", "render");
        assertFalse(out.contains("A.SCHEMATIC"), out);
        assertTrue(out.contains("m5.schem"), out);

        emptyFolder();
        out = Game.play(REFRESH, "render");
        assertTrue(out.contains("No schematics"), out);
    }

    @Test
    void clickLoadsASchematicOrShowsItsError() throws IOException {
        Game.write(Game.schematics().resolve("bad.schem"), Game.tag(0, 2, 2, HOUSE));
        house("house.schem");
        String out = Game.play("key B", ENTRY_1, "render");
        for (String shown : List.of("\"house.schem\"", "\"3 x 2 x 2\"", "\"10 blocks\"", "\"Rot: 0°\"")) {
            assertTrue(out.contains(shown), shown + " in " + out);
        }
        assertTrue(out.contains("Button \"BUILD\" at 140,301 178x22\n"), out);

        out = Game.play(ENTRY_0, "render");
        assertTrue(out.contains("\"Invalid schematic dim..\""), out);
        assertTrue(out.contains("Button \"BUILD\" at 140,301 178x22 inactive"), out);

        Files.write(Game.schematics().resolve("zero.schem"), new byte[0]);
        out = Game.play(REFRESH, "click 150 127", "render");
        assertTrue(out.contains("\"java.io.EOFException\""), out);
    }

    @Test
    void rotStepsAndTheInfoAndPreviewFollow() throws IOException {
        house("house.schem");
        String out = Game.play("key B", ENTRY_0, ROT, "render");
        assertTrue(out.contains("Button \"Rot: 90°\"") && out.contains("\"Rot: 90°\""), out);
        assertTrue(out.contains("from 0 -60 0 to 2 -58 3"), out);
        out = Game.play(ROT, ROT, ROT, "render");
        assertTrue(out.contains("Button \"Rot: 0°\"") && out.contains("from 0 -60 0 to 3 -58 2"), out);
    }

    @Test
    void rotatedBuildTurnsStatesWithPositions() throws IOException {
        house("house.schem");
        // Turned 90 the north edge lands on the west side, turned 270 on the east side.
        Game.play("pos 100 -60 0", "key B", ENTRY_0, ROT, BUILD, "tick 1");
        assertEquals("[block] minecraft:oak_stairs[facing=west]", block(100, -59, 0));
        assertEquals("[block] minecraft:oak_log[axis=z]", block(101, -59, 2));
        Game.play("pos 200 -60 0", "key B", ROT, ROT, BUILD, "tick 1");
        assertEquals("[block] minecraft:oak_stairs[facing=east]", block(201, -59, 0));
        Game.play("pos 300 -60 0", "key B", ROT, BUILD, "tick 1");
        assertEquals("[block] minecraft:oak_stairs[facing=north]", block(300, -59, 0));
    }

    @Test
    void positionFieldsTakeDigitsAndALeadingMinus() {
        String out = Game.play("pos 5 -60 7", "key B", "render");
        assertTrue(out.contains("value \"5\"") && out.contains("value \"7\""), out);
        out = Game.play(X_FIELD, "key BACKSPACE", "type -1a-2", "render");
        assertTrue(out.contains("EditBox \"X\" at 140,239 72x16 value \"-12\""), out);
        out = Game.play(ME, "render");
        assertTrue(out.contains("EditBox \"X\" at 140,239 72x16 value \"5\""), out);
    }

    @Test
    void previewShowsTheWireframeAtThePosition() throws IOException {
        house("house.schem");
        String out = Game.play("pos 10 -50 0", "key B", ENTRY_0, "render");
        assertTrue(out.contains("[world] 11 wireframe boxes from 10 -50 0 to 13 -48 2"), out);
        out = Game.play(X_FIELD, "key BACKSPACE", "key BACKSPACE", "type 20", SNAP, "render");
        assertTrue(out.contains("[world] 11 wireframe boxes from 20 -60 0 to 23 -58 2"), out);
        assertTrue(Game.play(CANCEL, "render").contains("[world] no wireframe"));

        Game.write(Game.schematics().resolve("big.schem"), Game.tag(20, 10, 20, List.of("minecraft:stone"), new int[4000]));
        out = Game.play("key B", ENTRY_0, "render");
        assertTrue(out.contains("[world] 1335 wireframe boxes"), out);
    }

    @Test
    void buildPlacesTheSchematicAndReports() throws IOException {
        house("house.schem");
        String out = Game.play("pos 20 -50 0", "key B", ENTRY_0, BUILD, "tick 1");
        assertTrue(out.contains("Starting build: house.schem (10 blocks + area clear) at 20, -50, 0"), out);
        assertTrue(out.contains("Building... 100%") && out.contains("Build complete! Placed 10 blocks"), out);
        assertFalse(Game.play("render").contains("[screen]"));
        assertEquals("[block] minecraft:oak_stairs[facing=north]", block(21, -49, 0));

        out = Game.play("pos 30 -50 0", "key B", SNAP, BUILD, "tick 1");
        assertTrue(out.contains("at 30, -60, 0"), out);
        assertEquals("[block] minecraft:oak_planks", block(30, -60, 0));
    }

    @Test
    void undoRestoresTheLastBuild() throws IOException {
        house("house.schem");
        Game.play("pos 40 -60 0", "key B", ENTRY_0, BUILD, "tick 1");
        String out = Game.play("chat /sbuild undo");
        assertTrue(out.contains("Undoing... restoring 10 block(s).") && out.contains("Undo complete. 10 block(s) restored."), out);
        assertEquals("[block] minecraft:air", block(40, -60, 0));
        assertTrue(Game.play("chat /sbuild undo").contains("[chat] Nothing to undo"));
    }

    @Test
    void cancelStopsTheRunningBuild() throws IOException {
        cube("cube.schem");
        Game.play("pos 60 -60 0", "key B", ENTRY_0, BUILD);
        assertTrue(Game.play("chat /sbuild cancel").contains("[chat] Build cancelled"));
        Game.play("tick 5");
        assertEquals("[block] minecraft:air", block(60, -51, 9));
        assertTrue(Game.play("chat /sbuild cancel").contains("[chat] No build in progress"));
    }

    @Test
    void leavingDropsBuildAndUndo() throws IOException {
        cube("cube.schem");
        Game.play("pos 80 -60 0", "key B", ENTRY_0, BUILD, "logout", "tick 5");
        assertEquals("[block] minecraft:air", block(80, -51, 9));
        assertTrue(Game.play("chat /sbuild undo").contains("[chat] Nothing to undo"));
    }

    @Test
    void cancelAndEscapeCloseTheScreenWhichDoesNotPause() throws IOException {
        assertFalse(Game.play("key B", CANCEL, "render").contains("[screen]"));
        assertFalse(Game.play("key B", "key ESCAPE", "render").contains("[screen]"));
        cube("cube.schem");
        String out = Game.play("pos 120 -60 0", "key B", ENTRY_0, BUILD, "key B", "tick 3");
        assertTrue(out.contains("Build complete!"), out);
    }
}
