// Stand-in of Minecraft 1.20.1 for running SBuilder here, not the real class.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    private static Minecraft instance;

    public Screen f_91080_; // screen
    public ClientLevel f_91073_; // level
    public LocalPlayer f_91074_; // player
    public final File f_91069_; // gameDirectory
    public MinecraftServer server; // the integrated server

    public Minecraft(File gameDirectory) {
        this.f_91069_ = gameDirectory;
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; } // getInstance

    /** Inits a new screen at the window's GUI size, 640 x 360; null closes the open one. */
    public void m_91152_(Screen screen) { // setScreen
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, 640, 360);
    }
}
