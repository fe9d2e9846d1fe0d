/*
 * Serves as the mod's entry point. It runs the shared setup and, on a client only, registers a key
 * mapping plus tick and preview handlers. On each client tick it polls that key and opens
 * PlacementScreen when mc.f_91080_ is null and mc.f_91073_ is not.
 */
package com.melnetia;

import com.melnetia.gui.PlacementScreen;
import com.melnetia.gui.PreviewRenderer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.lwjgl.glfw.GLFW;

@Mod(CommonSetup.MOD_ID)
public class SBuilderMod {

    private static KeyMapping openScreenKey;

    public SBuilderMod() {
        CommonSetup.init();

        // The client-only guard means a dedicated server never registers the key listener, the
        // tick handler or PreviewRenderer.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            modBus.addListener(SBuilderMod::onKeyRegister);
            // Registers this instance rather than the class, because onClientTick is non-static.
            MinecraftForge.EVENT_BUS.register(this);
            MinecraftForge.EVENT_BUS.register(PreviewRenderer.class);
        }
    }

    private static void onKeyRegister(RegisterKeyMappingsEvent event) {
        // The default binding is the B key, shown under the given key and category names.
        openScreenKey = new KeyMapping("key.sbuilder.open", GLFW.GLFW_KEY_B, "category.sbuilder");
        event.register(openScreenKey);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Handling only the END phase means the key is polled once per tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        // openScreenKey stays null until RegisterKeyMappingsEvent has fired, so ticks before that
        // do nothing.
        if (openScreenKey != null && openScreenKey.m_90859_()) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91080_ == null && mc.f_91073_ != null) {
                mc.m_91152_(new PlacementScreen());
            }
        }
    }
}
