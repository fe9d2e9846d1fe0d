// Stand-in of Minecraft 1.20.1's client start for running SBuilder here, not the real class: the example start.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.joml.Vector3f;

/**
 * Does the game's part and no more: loads the mod, starts the integrated server with one player
 * and plays the player's input, a line each from standard input, with one game tick after each.
 */
public class Main {
    private static Minecraft mc;
    private static ServerLevel level;
    private static RegisterKeyMappingsEvent keys;
    private static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    private static double mouseX, mouseY;

    public static void main(String[] args) throws Exception {
        start(new File(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && input(line); line = in.readLine()) { }
    }

    public static void start(File gameDir) throws Exception {
        FMLEnvironment.dist = Dist.CLIENT;
        mc = new Minecraft(gameDir);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        findMod().getConstructor().newInstance();
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.work.forEach(Runnable::run);
        keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);

        HashMap<BlockPos, BlockState> world = new HashMap<>();
        UUID id = UUID.randomUUID();
        mc.server = new MinecraftServer();
        level = new ServerLevel(mc.server, world);
        mc.server.player = new ServerPlayer(id, new BlockPos(0, -60, 0), level);
        mc.f_91073_ = new ClientLevel(world);
        mc.f_91074_ = new LocalPlayer(id, new BlockPos(0, -60, 0));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS));
    }

    /** Like the loader: the class marked @Mod in the classpath folder that holds META-INF/mods.toml. */
    private static Class<?> findMod() throws Exception {
        Path root = Path.of(Main.class.getClassLoader().getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, Main.class.getClassLoader());
                // Takes the first @Mod class the walk reaches, without checking its id against
                // mods.toml as Forge does.
                if (type.isAnnotationPresent(Mod.class)) return type;
            }
        }
        throw new IllegalStateException("No @Mod class beside META-INF/mods.toml");
    }

    /** Plays one line of input, then the ticks; false once the player has left. */
    public static boolean input(String line) throws Exception {
        String[] words = line.trim().split(" +");
        String rest = line.trim().substring(words[0].length()).trim();
        Screen screen = mc.f_91080_;
        int ticks = 1;
        switch (words[0]) {
            case "key" -> {
                // ESCAPE only closes an open screen; with none open it does nothing, where
                // Minecraft opens its pause menu.
                if (rest.equals("ESCAPE") && screen != null) screen.m_7379_();
                else if (rest.equals("BACKSPACE") && screen != null && screen.getFocused() instanceof EditBox box) box.erase();
                for (KeyMapping key : keys.mappings) if (rest.length() == 1 && key.key == rest.charAt(0)) key.press();
            }
            case "click", "scroll" -> {
                mouseX = Double.parseDouble(words[1]);
                mouseY = Double.parseDouble(words[2]);
                if (screen != null && words[0].equals("click")) screen.m_6375_(mouseX, mouseY, 0);
                else if (screen != null) screen.m_6050_(mouseX, mouseY, Double.parseDouble(words[3]));
            }
            case "type" -> {
                if (screen != null && screen.getFocused() instanceof EditBox box) box.type(rest);
            }
            case "chat" -> chat(rest);
            case "tick" -> ticks += Integer.parseInt(words[1]);
            case "render" -> render();
            case "block" -> System.out.println("[block] " + level.m_8055_(pos(words)));
            case "pos" -> mc.f_91074_.position = mc.server.player.position = pos(words);
            case "logout" -> {
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(mc.server.player));
                return false;
            }
            default -> System.out.println("Unknown input: " + line);
        }
        for (int i = 0; i < ticks; i++) tick();
        return true;
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private static void chat(String text) {
        ServerPlayer player = mc.server.player;
        if (!text.startsWith("/")) {
            player.m_5661_(Component.m_237113_("<Player> " + text), false);
            return;
        }
        try {
            COMMANDS.execute(text.substring(1), new CommandSourceStack(player));
        } catch (CommandSyntaxException e) {
            // Shows the error only on standard output; Minecraft sends it to the player as a red
            // failure message.
            System.out.println("[command] " + e.getMessage());
        }
    }

    /** As in single player, the server does not tick while a pause screen is open. */
    private static void tick() {
        boolean paused = mc.f_91080_ != null && mc.f_91080_.m_7043_();
        for (TickEvent.Phase phase : TickEvent.Phase.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
            if (!paused) MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(phase));
        }
    }

    /** Prints the open screen's strings and widgets, then the wireframe boxes drawn in the world. */
    private static void render() {
        if (mc.f_91080_ != null) {
            GuiGraphics graphics = new GuiGraphics();
            mc.f_91080_.m_88315_(graphics, (int) mouseX, (int) mouseY, 0);
            System.out.println("[screen]");
            graphics.lines.forEach(l -> System.out.println("  " + l));
        }
        BlockPos p = mc.f_91074_.m_20183_();
        // The camera sits at the player's block corner, not at eye height as in Minecraft.
        Vector3f camera = new Vector3f(p.m_123341_(), p.m_123342_(), p.m_123343_());
        Tesselator.DRAWN.clear();
        for (RenderLevelStageEvent.Stage stage : List.of(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS,
                RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS)) {
            // Each stage gets a fresh identity pose with no camera rotation, which Minecraft's
            // event pose carries.
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(),
                    new Camera(new Vec3(camera.x, camera.y, camera.z))));
        }
        if (Tesselator.DRAWN.isEmpty()) {
            System.out.println("[world] no wireframe");
            return;
        }
        Vector3f min = new Vector3f(Float.MAX_VALUE), max = new Vector3f(-Float.MAX_VALUE);
        for (Vector3f v : Tesselator.DRAWN) {
            min.min(v);
            max.max(v);
        }
        min.add(camera);
        max.add(camera);
        System.out.printf("[world] %d wireframe boxes from %d %d %d to %d %d %d%n", Tesselator.DRAWN.size() / 24,
                Math.round(min.x), Math.round(min.y), Math.round(min.z), Math.round(max.x), Math.round(max.y), Math.round(max.z));
    }
}
