// Stand-in for the game's launcher and FML: finds mods by their neoforge.mods.toml and annotations, loads them and starts a level.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public class StandInLauncher {
    private static StandInLauncher instance;
    public final Dist dist;
    public final Map<String, ModContainer> containers = new LinkedHashMap<>();
    public final Map<String, IEventBus> modBuses = new LinkedHashMap<>();
    public final List<Object> modInstances = new ArrayList<>();
    public final List<Class<?>> subscribers = new ArrayList<>();
    public final Map<Object, BuildCreativeModeTabContentsEvent> tabContents = new LinkedHashMap<>();
    public final MinecraftServer server = new MinecraftServer();
    public ServerLevel level;

    private StandInLauncher(Dist dist) { this.dist = dist; }

    /** Boots the host once per JVM; later calls hand back the same host. */
    public static synchronized StandInLauncher boot(Dist dist) {
        if (instance == null) { instance = new StandInLauncher(dist); instance.load(); }
        return instance;
    }

    /** A fresh server level of the started host. */
    public ServerLevel newLevel() { return new ServerLevel(server); }

    /** The annotated classes the mods on the class path hold for a dist, found without loading them. */
    public static List<ScannedClass> scan(Dist dist) throws IOException {
        List<ScannedClass> found = new ArrayList<>();
        // Only mods whose neoforge.mods.toml is on this class path are found; FML also loads mod
        // jars from the mods folder.
        for (URL url : Collections.list(StandInLauncher.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Config toml = new TomlParser().parse(url.openStream());
            List<String> ids = toml.<List<Config>>get("mods").stream().map(c -> c.<String>get("modId")).toList();
            for (byte[] bytes : classFiles(url)) {
                for (ScannedClass scanned : ScannedClass.read(bytes)) if (scanned.dists.contains(dist)) found.add(scanned);
            }
            ids.forEach(id -> found.add(new ScannedClass(null, id, List.of(dist), false)));
        }
        return found;
    }

    private void load() {
        try {
            List<ScannedClass> scanned = scan(dist);
            scanned.stream().filter(s -> s.name == null).forEach(s -> { ModList.get().add(s.modId); containers.put(s.modId, new ModContainer()); modBuses.put(s.modId, BusBuilder.builder().build()); });
            for (ScannedClass s : scanned) if (s.isMod) construct(Class.forName(s.name), s.modId);
            for (ScannedClass s : scanned) if (s.name != null && !s.isMod) subscribe(Class.forName(s.name), s.modId);
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Loading mods failed", e);
        }
        List.of(Blocks.AIR, Items.AIR, EntityType.PIG, SoundEvents.GENERIC_HURT).forEach(o -> {});
        BuiltInRegistries.REGISTRIES.forEach(r -> postModBus(new RegisterEvent(r)));
        postModBus(new EntityAttributeCreationEvent());
        postModBus(new RegisterSpawnPlacementsEvent());
        for (var tab : CreativeModeTabs.allTabs()) tabContents.put(tab, postModBus(new BuildCreativeModeTabContentsEvent(tab)));
        // Each mod bus gets the setup events one after another on this thread; FML dispatches
        // setup events such as FMLCommonSetupEvent to mods in parallel.
        postModBus(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            postModBus(new FMLClientSetupEvent());
            postModBus(new EntityRenderersEvent.RegisterRenderers());
        }
        // Posts ServerStartingEvent right after loading, for a level made here; in the game it
        // fires only when a server starts.
        level = newLevel();
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
    }

    private <E extends Event> E postModBus(E event) { modBuses.values().forEach(bus -> bus.post(event)); return event; }

    /**
     * Takes the first declared constructor and passes null for any parameter that is not
     * IEventBus, ModContainer or Dist; FML wants exactly one public constructor and rejects
     * parameter types it cannot supply.
     */
    private void construct(Class<?> modClass, String modId) throws ReflectiveOperationException {
        Constructor<?> constructor = modClass.getDeclaredConstructors()[0];
        Object[] args = Arrays.stream(constructor.getParameterTypes()).map(t -> t == IEventBus.class ? modBuses.get(modId) : t == ModContainer.class ? containers.get(modId) : t == Dist.class ? dist : null).toArray();
        modInstances.add(constructor.newInstance(args));
    }

    @SuppressWarnings("unchecked")
    private void subscribe(Class<?> type, String modId) {
        subscribers.add(type);
        for (Method m : type.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || !Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1) continue;
            m.setAccessible(true);
            Class<Event> eventType = (Class<Event>) m.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBuses.get(modId) : NeoForge.EVENT_BUS;
            bus.addListener(sub.priority(), sub.receiveCanceled(), eventType, event -> {
                try { m.invoke(null, event); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e.getCause()); }
            });
        }
    }

    private static List<byte[]> classFiles(URL modsToml) throws IOException {
        List<byte[]> classes = new ArrayList<>();
        String spec = modsToml.toString();
        if (spec.startsWith("jar:")) {
            try (JarFile jar = new JarFile(Path.of(java.net.URI.create(spec.substring(4, spec.indexOf("!/")))).toFile())) {
                for (var entry : Collections.list(jar.entries())) if (entry.getName().endsWith(".class")) try (InputStream in = jar.getInputStream(entry)) { classes.add(in.readAllBytes()); }
            }
        } else {
            Path root = Path.of(java.net.URI.create(spec)).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) { for (Path p : files.filter(f -> f.toString().endsWith(".class")).toList()) classes.add(Files.readAllBytes(p)); }
        }
        return classes;
    }

    /** A @Mod or @EventBusSubscriber annotation of a class, read from its bytes so that no class of another dist is loaded. */
    public record ScannedClass(String name, String modId, List<Dist> dists, boolean isMod) {
        static List<ScannedClass> read(byte[] bytes) {
            List<ScannedClass> found = new ArrayList<>();
            String[] name = new String[1];
            new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override public void visit(int v, int access, String internalName, String sig, String sup, String[] itf) { name[0] = internalName.replace('/', '.'); }
                @Override public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                    boolean isMod = desc.equals("L" + Mod.class.getName().replace('.', '/') + ";");
                    if (!isMod && !desc.equals("L" + EventBusSubscriber.class.getName().replace('.', '/') + ";")) return null;
                    String[] modId = new String[1];
                    List<Dist> dists = new ArrayList<>();
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override public void visit(String key, Object value) { modId[0] = (String) value; }
                        @Override public AnnotationVisitor visitArray(String key) {
                            return new AnnotationVisitor(Opcodes.ASM9) { @Override public void visitEnum(String n, String d, String value) { dists.add(Dist.valueOf(value)); } };
                        }
                        @Override public void visitEnd() { found.add(new ScannedClass(name[0], modId[0], dists.isEmpty() ? List.of(Dist.values()) : dists, isMod)); }
                    };
                }
            }, ClassReader.SKIP_CODE);
            return found;
        }
    }

    /** The start command: loads the mods for a dist, starts a level with a floor and a player, spawns each mod spawn egg's mob and runs the level. */
    public static void main(String[] args) {
        Dist dist = args.length > 0 && args[0].equalsIgnoreCase("client") ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        StandInLauncher host = boot(dist);
        System.out.println("Loaded mods " + ModList.get() + " on " + dist + ": " + host.modInstances.stream().map(o -> o.getClass().getName()).toList());
        System.out.println("Subscribers: " + host.subscribers.stream().map(Class::getName).toList());
        Level level = host.level;
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-24, 63, -24), new BlockPos(24, 63, 24))) level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        Player player = new Player(level);
        player.setPos(6, 64, 6);
        level.addFreshEntity(player);
        for (Item item : BuiltInRegistries.ITEM.values()) {
            if (!(item instanceof DeferredSpawnEggItem egg)) continue;
            Entity mob = egg.getType(new ItemStack(egg)).create(level);
            mob.moveTo(0.5, 64, 0.5, 0, 0);
            level.addFreshEntity(mob);
            System.out.println("Spawned " + mob.getType() + " from " + item + ": " + mob.saveWithoutId(new CompoundTag()));
        }
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 300;
        for (int i = 0; i < ticks; i++) level.tick();
        System.out.println("After " + ticks + " ticks:");
        level.getEntities().forEach(e -> System.out.println("  " + e.getType() + " at " + e.position() + " " + e.saveWithoutId(new CompoundTag())));
        level.sounds.forEach(s -> System.out.println("  sound " + s.sound().location() + " volume " + s.volume() + " pitch " + s.pitch()));
        level.particles.forEach(p -> System.out.println("  particles " + p.options().getType() + " x" + p.count()));
    }
}
