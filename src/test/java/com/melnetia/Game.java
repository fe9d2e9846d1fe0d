package com.melnetia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.minecraft.client.main.Main;

/**
 * Plays the example start (stubs/) as a player would, once per test run, and writes schematic
 * files with adventure-nbt.
 */
public final class Game {
    public static final Path DIR;
    public static final String STARTUP;

    static {
        try {
            DIR = Files.createTempDirectory("sbuilder");
            STARTUP = capture(() -> Main.start(DIR.toFile()));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private interface Action {
        void run() throws Exception;
    }

    private Game() {}

    /** Plays the input lines and returns what the game printed. */
    public static String play(String... lines) {
        return capture(() -> {
            for (String line : lines) Main.input(line);
        });
    }

    private static String capture(Action action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    public static Path schematics() {
        return DIR.resolve("sbuilder/schematics");
    }

    /** A Sponge schematic's tag; data are palette indexes, written as VarInts. */
    public static CompoundBinaryTag.Builder tag(int width, int height, int length, List<String> palette, int... data) {
        CompoundBinaryTag.Builder paletteTag = CompoundBinaryTag.builder();
        for (int i = 0; i < palette.size(); i++) paletteTag.putInt(palette.get(i), i);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int id : data) {
            for (; (id & ~0x7F) != 0; id >>>= 7) bytes.write(id & 0x7F | 0x80);
            bytes.write(id);
        }
        return CompoundBinaryTag.builder().putShort("Width", (short) width).putShort("Height", (short) height)
                .putShort("Length", (short) length).put("Palette", paletteTag.build())
                .putByteArray("BlockData", bytes.toByteArray());
    }

    public static Path write(Path file, CompoundBinaryTag.Builder tag) throws IOException {
        Files.createDirectories(file.getParent());
        BinaryTagIO.writer().write(tag.build(), file, BinaryTagIO.Compression.GZIP);
        return file;
    }
}
