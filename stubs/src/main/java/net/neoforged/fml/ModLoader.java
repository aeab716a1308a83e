// Stand-in for net.neoforged.fml.ModLoader (NeoForge): reads every META-INF/neoforge.mods.toml on the class path, scans the mod's classes, constructs the @Mod class, registers the @EventBusSubscriber classes and fires the registration events.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {
    private static final String TOML = "META-INF/neoforge.mods.toml";
    private static final Pattern MOD_ID = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static List<ModContainer> mods;

    /** Loads every mod once per JVM (later calls return the same mods). */
    public static synchronized List<ModContainer> load(Dist dist) {
        if (mods != null) return mods;
        List<ModContainer> loaded = new ArrayList<>();
        try {
            ClassLoader cl = ModLoader.class.getClassLoader();
            // Mods are taken in class path resource order, with no dependency ordering; NeoForge
            // sorts mods by the dependencies declared in their toml.
            for (URL toml : Collections.list(cl.getResources(TOML))) {
                String text;
                try (InputStream in = toml.openStream()) { text = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
                List<Class<?>> classes = scan(toml, cl);
                for (String section : text.split("\\[\\[")) {
                    Matcher m = MOD_ID.matcher(section);
                    if (section.startsWith("mods]]") && m.find()) loaded.add(construct(m.group(1), classes, dist));
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        // Each mod gets all its registration events before the next mod gets any; NeoForge posts
        // each registry's RegisterEvent to every mod before moving to the next registry.
        for (ModContainer mod : loaded) {
            IEventBus bus = mod.getEventBus();
            for (var registry : BuiltInRegistries.all()) bus.post(new RegisterEvent(registry));
            bus.post(new EntityAttributeCreationEvent());
            bus.post(new RegisterSpawnPlacementsEvent());
            bus.post(new RegisterPayloadHandlersEvent());
            if (dist.isClient()) ClientHooks.loadClient(bus);
        }
        mods = List.copyOf(loaded);
        return mods;
    }

    private static ModContainer construct(String modId, List<Class<?>> classes, Dist dist) throws ReflectiveOperationException {
        ModContainer container = new ModContainer(modId, IEventBus.create());
        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId)) || !List.of(sub.value()).contains(dist)) continue;
            (sub.bus() == EventBusSubscriber.Bus.MOD ? container.getEventBus() : NeoForge.EVENT_BUS).register(c);
        }
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null || !mod.value().equals(modId)) continue;
            for (Constructor<?> ctor : c.getConstructors()) {
                Class<?>[] p = ctor.getParameterTypes();
                Object[] args = new Object[p.length];
                for (int i = 0; i < p.length; i++) {
                    if (p[i] == IEventBus.class) args[i] = container.getEventBus();
                    else if (p[i] == ModContainer.class) args[i] = container;
                    else if (p[i] == Dist.class) args[i] = dist;
                    else throw new IllegalStateException("Unsupported @Mod constructor parameter " + p[i]);
                }
                container.setInstance(ctor.newInstance(args));
                return container;
            }
        }
        throw new IllegalStateException("No @Mod class for mod id " + modId);
    }

    /** The classes beside the toml: its directory or its jar. */
    private static List<Class<?>> scan(URL toml, ClassLoader cl) throws IOException, ReflectiveOperationException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root = Path.of(java.net.URI.create(toml.toString())).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(f -> f.toString().endsWith(".class")).forEach(f -> names.add(root.relativize(f).toString().replace('\\', '/')));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String n : names) {
            if (n.startsWith("net/minecraft/") || n.startsWith("net/neoforged/") || n.startsWith("com/mojang/") || n.endsWith("module-info.class")) continue;
            classes.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, cl));
        }
        return classes;
    }
}
