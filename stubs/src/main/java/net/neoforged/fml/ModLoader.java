// Host part of the stand-in: loads the mods on the class path as the host does. Reads each mod id from
// META-INF/neoforge.mods.toml, constructs the @Mod class with (IEventBus, ModContainer), registers the
// @EventBusSubscriber classes for the dist, then posts the registry events, RegisterCapabilitiesEvent,
// RegisterTicketControllersEvent, FMLCommonSetupEvent and, on the client dist, the client events.
package net.neoforged.fml;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.fml.loading.ResourceScanner;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.world.chunk.RegisterTicketControllersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    /** The modId of each [[mods]] table (dependency tables name other mods). */
    private static final Pattern MOD_ID = Pattern.compile("\\[\\[mods]]\\s*(?:[^\\[]*?\\n)?\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static ModLoader loaded;

    private final Dist dist;
    private final Map<String, ModContainer> containers = new LinkedHashMap<>();

    private ModLoader(Dist dist) {
        this.dist = dist;
    }

    /** Loads every mod once per run; later calls return the same load. */
    public static synchronized ModLoader load(Dist dist) {
        if (loaded != null) {
            if (loaded.dist != dist) throw new IllegalStateException("Already loaded on " + loaded.dist);
            return loaded;
        }
        Bootstrap.bootStrap();
        ModLoader loader = new ModLoader(dist);
        loader.run();
        loaded = loader;
        return loader;
    }

    public ModContainer container(String modId) {
        return containers.get(modId);
    }

    private void run() {
        Map<String, List<Class<?>>> classes = new LinkedHashMap<>();
        try {
            Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) {
                URL toml = tomls.nextElement();
                // Mod ids come from a pattern rather than a TOML parser: a modId counts only when
                // no '[' stands between it and the [[mods]] header above it.
                Matcher m = MOD_ID.matcher(read(toml));
                List<Class<?>> found = classesBeside(toml);
                while (m.find()) classes.put(m.group(1), found);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ModList.set(classes.keySet());
        for (var entry : classes.entrySet()) {
            construct(entry.getKey(), entry.getValue());
        }
        for (Registry<?> registry : BuiltInRegistries.ALL) {
            post(new RegisterEvent(registry));
        }
        bindBlockTags();
        RegisterCapabilitiesEvent capabilities = new RegisterCapabilitiesEvent();
        // Chests are the only vanilla block given an item handler here; NeoForge registers
        // handlers for other vanilla containers as well.
        capabilities.registerBlockEntity(Capabilities.ItemHandler.BLOCK, BlockEntityType.CHEST, (be, side) -> be.items());
        post(capabilities);
        post(new RegisterTicketControllersEvent());
        postSetup(new FMLCommonSetupEvent());
        if (dist.isClient()) {
            ClientModLoading.postClientEvents(this);
        }
    }

    private void construct(String modId, List<Class<?>> classes) {
        IEventBus bus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(bus);
        containers.put(modId, container);
        for (Class<?> cls : classes) {
            Mod mod = cls.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                try {
                    // Needs exactly an (IEventBus, ModContainer) constructor; NeoForge also
                    // accepts other mixes of the bus, the container and the Dist.
                    cls.getConstructor(IEventBus.class, ModContainer.class).newInstance(bus, container);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not construct mod " + modId, e);
                }
            }
        }
        for (Class<?> cls : classes) {
            EventBusSubscriber sub = cls.getAnnotation(EventBusSubscriber.class);
            if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId))
                    && Arrays.asList(sub.value()).contains(dist)) {
                (sub.bus() == EventBusSubscriber.Bus.MOD ? bus : NeoForge.EVENT_BUS).register(cls);
            }
        }
    }

    /** Posts an event on every mod's bus. */
    public <T extends Event> T post(T event) {
        containers.values().forEach(c -> c.getEventBus().post(event));
        return event;
    }

    /** Posts a setup event, then runs the work it queued. */
    public void postSetup(ParallelDispatchEvent event) {
        // Each bus gets the event in turn on this one thread, where NeoForge dispatches setup
        // events to mods in parallel.
        post(event);
        event.runQueuedWork();
    }

    private static void bindBlockTags() {
        for (ResourceScanner.Found found : ResourceScanner.list("data")) {
            Matcher m = Pattern.compile("([^/]+)/tags/block/(.+)\\.json").matcher(found.path());
            if (!m.matches()) continue;
            JsonObject json = JsonParser.parseString(read(found.url())).getAsJsonObject();
            List<Block> blocks = new ArrayList<>();
            // Each value is read as a plain block id and unknown ids are dropped; unlike
            // Minecraft's tag loading, '#' tag references, object entries and the replace flag are
            // not handled.
            json.getAsJsonArray("values").forEach(v -> BuiltInRegistries.BLOCK.getOptional(ResourceLocation.parse(v.getAsString())).ifPresent(blocks::add));
            BuiltInRegistries.BLOCK.bindTag(TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath(m.group(1), m.group(2))), blocks);
        }
    }

    private static String read(URL url) {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The classes that sit in the same directory tree or jar as a mod's mods.toml. */
    private static List<Class<?>> classesBeside(URL toml) throws IOException {
        String address = toml.toString();
        URL root = new URL(address.substring(0, address.length() - "META-INF/neoforge.mods.toml".length()));
        List<String> names = new ArrayList<>();
        for (ResourceScanner.Found found : ResourceScanner.under(root, "")) {
            if (found.path().endsWith(".class")) names.add(found.path());
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            String className = name.replace('/', '.').replaceAll("\\.class$", "");
            if (className.endsWith("module-info") || className.endsWith("package-info")) continue;
            try {
                classes.add(Class.forName(className, false, ModLoader.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                throw new IllegalStateException("Could not load " + className, e);
            }
        }
        return classes;
    }
}
