/*
 * Wires up the mod's shared startup. init adds a common-setup listener to the mod event bus and
 * registers StructureBuilder and this class on the Forge bus, whose static handlers then receive
 * server ticks, logouts and command registration.
 */
package com.melnetia;

import com.melnetia.build.StructureBuilder;
import com.melnetia.command.SBuildCommand;
import com.melnetia.network.NetworkHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CommonSetup {

    public static final String MOD_ID = "sbuilder";
    public static final String MOD_VERSION = "1.1";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    /**
     * Called from the SBuilderMod constructor, so the listener is in place before the mod bus
     * fires FMLCommonSetupEvent.
     */
    public static void init() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(CommonSetup::setup);

        // Registering a Class hooks only its static @SubscribeEvent methods, which is how
        // StructureBuilder and onCommandsRegister get events.
        MinecraftForge.EVENT_BUS.register(StructureBuilder.class);
        MinecraftForge.EVENT_BUS.register(CommonSetup.class);
    }

    private static void setup(FMLCommonSetupEvent event) {
        // enqueueWork runs NetworkHandler.init on the main thread after parallel setup, not on a
        // loading worker thread.
        event.enqueueWork(NetworkHandler::init);
        LOGGER.info("SBuilder 1.1 initialized");
    }

    @SubscribeEvent
    public static void onCommandsRegister(RegisterCommandsEvent event) {
        SBuildCommand.register(event.getDispatcher());
    }
}
