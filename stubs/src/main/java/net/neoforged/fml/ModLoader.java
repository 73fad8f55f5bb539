// Stand-in for NeoForge 21.1 (FML): loads the mod from its classes as the loader does, on the client side
// of an integrated host: constructs the @Mod class, registers @EventBusSubscriber classes, posts the registry events.
package net.neoforged.fml;

import java.io.*;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    /**
     * Fixed to the client here, unlike NeoForge, where the side comes from how the game was
     * launched, so subscribers limited to the dedicated server are never registered.
     */
    public static final Dist DIST = Dist.CLIENT;
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static ModContainer container;

    /** Where the mod's classes and resources are: the folder holding META-INF/neoforge.mods.toml. */
    public static Path modRoot() {
        try {
            return Path.of(ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        } catch (URISyntaxException | NullPointerException e) {
            throw new IllegalStateException("No META-INF/neoforge.mods.toml on the class path", e);
        }
    }

    public static synchronized ModContainer loadMods() {
        if (container != null) {
            return container;
        }
        Path root = modRoot();
        try {
            // vanilla content first, as the game's bootstrap does
            for (Class<?> vanilla : List.<Class<?>>of(Blocks.class, Items.class, MobEffects.class, ParticleTypes.class, StructurePieceType.class)) {
                Class.forName(vanilla.getName(), true, ModLoader.class.getClassLoader());
            }
            // Only the first modId in the file is read, unlike NeoForge, which loads every mod the
            // file lists.
            Matcher id = MOD_ID.matcher(Files.readString(root.resolve("META-INF/neoforge.mods.toml")));
            if (!id.find()) {
                throw new IllegalStateException("neoforge.mods.toml names no modId");
            }
            IEventBus modBus = BusBuilder.builder().build();
            container = new ModContainer(id.group(1));
            List<Class<?>> classes = scan(root);
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(container.getModId())) {
                    construct(c, modBus);
                }
            }
            for (Class<?> c : classes) {
                EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
                // An empty modid never matches here, unlike NeoForge, which falls back to the mod
                // the class belongs to when modid is left empty.
                if (subscriber != null && subscriber.modid().equals(container.getModId())
                        && Arrays.asList(subscriber.value()).contains(DIST)) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
                }
            }
            BuiltInRegistries.REGISTRY.registries().forEach(r -> modBus.post(new RegisterEvent(r)));
            modBus.post(new RegisterPayloadHandlersEvent());
            if (DIST == Dist.CLIENT) {
                modBus.post(new RegisterParticleProvidersEvent());
            }
            return container;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void loadConfigs(ModConfig.Type type) {
        var spec = loadMods().configs.get(type);
        if (spec != null) {
            spec.acceptConfig();
        }
    }

    private static List<Class<?>> scan(Path root) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(f -> f.toString().endsWith(".class")).sorted().<Class<?>>map(f -> {
                String name = root.relativize(f).toString().replace('/', '.').replace('\\', '.').replaceAll("\\.class$", "");
                try {
                    return Class.forName(name, false, ModLoader.class.getClassLoader());
                } catch (ClassNotFoundException | LinkageError e) {
                    throw new IllegalStateException("Cannot load " + name, e);
                }
            }).toList();
        }
    }

    /** The loader hands the entry class its mod bus and container, whichever of them it asks for. */
    private static void construct(Class<?> c, IEventBus modBus) {
        try {
            Constructor<?> constructor = c.getConstructors()[0];
            Object[] args = Arrays.stream(constructor.getParameterTypes())
                    .map(t -> t == IEventBus.class ? modBus : t == ModContainer.class ? container : null).toArray();
            constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + c.getName(), e);
        }
    }
}
