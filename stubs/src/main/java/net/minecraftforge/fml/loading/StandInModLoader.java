// Stand-in for FML's mod loading in Forge 47: finds, constructs and sets up the mods on the class path, not Forge's code.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class StandInModLoader {
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static final byte[] MOD_MARK = "Lnet/minecraftforge/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
    private static final byte[] SUBSCRIBER_MARK =
            "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;".getBytes(StandardCharsets.UTF_8);

    private static StandInModLoader loaded;
    private static boolean failed;

    private final Dist dist;
    private final Map<String, IEventBus> buses = new LinkedHashMap<>();
    private final List<Object> mods = new ArrayList<>();
    private List<KeyMapping> keyMappings = List.of();
    private Map<String, IGuiOverlay> guiOverlays = Map.of();

    private StandInModLoader(Dist dist) {
        this.dist = dist;
    }

    /** Loads the mods once per process; a second call with the same dist returns the same loader. */
    public static synchronized StandInModLoader load(Dist dist) {
        if (loaded != null) {
            if (loaded.dist != dist) {
                throw new IllegalStateException("mods already loaded as " + loaded.dist + ", not " + dist);
            }
            return loaded;
        }
        if (failed) {
            throw new IllegalStateException("an earlier mod load failed; the host is in an unknown state");
        }
        // The flag is set before the load and cleared only after it succeeds, so an exception
        // leaves it set and every later call throws.
        failed = true;
        net.minecraft.server.Bootstrap.m_135870_();
        StandInModLoader loader = new StandInModLoader(dist);
        loader.run();
        failed = false;
        loaded = loader;
        return loader;
    }

    /** The ids of the mods loaded, none before the load. */
    public static synchronized List<String> loadedModIds() {
        return loaded == null ? List.of() : List.copyOf(loaded.buses.keySet());
    }

    public List<Object> mods() {
        return Collections.unmodifiableList(mods);
    }

    public IEventBus modBus(String modId) {
        IEventBus bus = buses.get(modId);
        if (bus == null) {
            throw new IllegalArgumentException("no such mod: " + modId);
        }
        return bus;
    }

    public List<KeyMapping> keyMappings() {
        return keyMappings;
    }

    public Map<String, IGuiOverlay> guiOverlays() {
        return guiOverlays;
    }

    private void run() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) {
            cl = StandInModLoader.class.getClassLoader();
        }
        // mod id -> candidate classes found next to its mods.toml
        Map<String, List<Class<?>>> classesByMod = new LinkedHashMap<>();
        try {
            Enumeration<URL> tomls = cl.getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL toml = tomls.nextElement();
                List<String> ids = readModIds(toml);
                List<Class<?>> classes = new ArrayList<>();
                for (String name : scanMarkedClasses(toml)) {
                    classes.add(Class.forName(name, false, cl));
                }
                for (String id : ids) {
                    if (classesByMod.putIfAbsent(id, classes) != null) {
                        throw new IllegalStateException("mod id declared twice: " + id);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }

        for (Map.Entry<String, List<Class<?>>> e : classesByMod.entrySet()) {
            String id = e.getKey();
            List<Class<?>> classes = e.getValue();
            // Ids from one mods.toml share the same list object, so the identity match finds the
            // first id declared there; a subscriber with an empty modid registers only for that
            // id.
            String firstIdOfRoot = classesByMod.entrySet().stream()
                    .filter(o -> o.getValue() == classes).findFirst().orElseThrow().getKey();
            // Any event can be posted to or heard on this bus; Forge builds each mod bus with
            // IModBusEvent as its marker type and refuses other events.
            IEventBus bus = new EventBus();
            buses.put(id, bus);
            FMLJavaModLoadingContext.standInSetCurrent(bus);
            try {
                mods.add(construct(id, classes));
                for (Class<?> c : classes) {
                    Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                    if (sub == null || !Arrays.asList(sub.value()).contains(dist)) {
                        continue;
                    }
                    boolean mine = sub.modid().isEmpty() ? id.equals(firstIdOfRoot) : sub.modid().equals(id);
                    if (mine) {
                        (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(c);
                    }
                }
            } finally {
                FMLJavaModLoadingContext.standInSetCurrent(null);
            }
        }

        postToMods(new RegisterEvent(ForgeRegistries.ITEMS));
        postToMods(new FMLCommonSetupEvent());
        if (dist.isClient()) {
            RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
            postToMods(keys);
            keyMappings = keys.getMappings();
            RegisterGuiOverlaysEvent overlays = new RegisterGuiOverlaysEvent();
            postToMods(overlays);
            guiOverlays = overlays.getOverlays();
            postToMods(new FMLClientSetupEvent());
        }
    }

    private void postToMods(Event event) {
        for (IEventBus bus : buses.values()) {
            FMLJavaModLoadingContext.standInSetCurrent(bus);
            try {
                bus.post(event);
            } finally {
                FMLJavaModLoadingContext.standInSetCurrent(null);
            }
        }
    }

    private static Object construct(String id, List<Class<?>> classes) {
        Class<?> main = null;
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(id)) {
                if (main != null) {
                    throw new IllegalStateException("two @Mod classes for " + id + ": " + main.getName() + ", " + c.getName());
                }
                main = c;
            }
        }
        if (main == null) {
            throw new IllegalStateException("no @Mod(\"" + id + "\") class found for mod id " + id);
        }
        try {
            Constructor<?> ctor = main.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("@Mod class " + main.getName() + " has no no-arg constructor", e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) {
                throw r;
            }
            if (cause instanceof Error err) {
                throw err;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static List<String> readModIds(URL toml) throws IOException {
        List<String> ids = new ArrayList<>();
        try (InputStream in = toml.openStream()) {
            boolean inMods = false;
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
                if (line.trim().startsWith("[")) {
                    inMods = line.trim().equals("[[mods]]");
                }
                Matcher m = MOD_ID.matcher(line);
                if (inMods && m.find()) {
                    ids.add(m.group(1));
                }
            }
        }
        return ids;
    }

    /** Names of the classes beside this mods.toml whose bytes mention @Mod or @Mod.EventBusSubscriber. */
    private static List<String> scanMarkedClasses(URL toml) throws IOException {
        Set<String> names = new LinkedHashSet<>();
        switch (toml.getProtocol()) {
            case "file" -> {
                Path root;
                try {
                    root = Paths.get(toml.toURI()).getParent().getParent();
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
                List<Path> files;
                try (Stream<Path> walk = Files.walk(root)) {
                    files = walk.filter(p -> p.toString().endsWith(".class")).sorted().toList();
                }
                for (Path p : files) {
                    if (marked(Files.readAllBytes(p))) {
                        String rel = root.relativize(p).toString().replace(p.getFileSystem().getSeparator(), "/");
                        names.add(toClassName(rel));
                    }
                }
            }
            case "jar" -> {
                JarURLConnection conn = (JarURLConnection) toml.openConnection();
                conn.setUseCaches(false);
                Path jarPath;
                try {
                    jarPath = Paths.get(conn.getJarFileURL().toURI());
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
                try (JarFile jar = new JarFile(jarPath.toFile())) {
                    List<JarEntry> entries = jar.stream().filter(en -> en.getName().endsWith(".class")).toList();
                    for (JarEntry en : entries) {
                        try (InputStream in = jar.getInputStream(en)) {
                            if (marked(in.readAllBytes())) {
                                names.add(toClassName(en.getName()));
                            }
                        }
                    }
                }
            }
            default -> throw new IOException("cannot scan mods.toml at " + toml);
        }
        return new ArrayList<>(names);
    }

    private static String toClassName(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }

    private static boolean marked(byte[] bytes) {
        return contains(bytes, MOD_MARK) || contains(bytes, SUBSCRIBER_MARK);
    }

    private static boolean contains(byte[] hay, byte[] needle) {
        outer:
        for (int i = 0; i + needle.length <= hay.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
