// Stand-in for Forge 47's DeferredRegister: registers a mod's entries when the registry event fires, not Forge's code.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private record Entry<T>(RegistryObject<T> object, Supplier<? extends T> supplier) {
    }

    private final IForgeRegistry<T> registry;
    private final String modid;
    private final List<Entry<T>> entries = new ArrayList<>();
    private final List<RegistryObject<T>> objects = new ArrayList<>();
    private boolean hooked;
    private boolean done;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> reg, String modid) {
        return new DeferredRegister<>(reg, modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (done) {
            throw new IllegalStateException("registry event already fired; too late to add " + modid + ":" + name);
        }
        ResourceLocation id = new ResourceLocation(modid, name);
        for (RegistryObject<T> o : objects) {
            if (o.getId().equals(id)) {
                throw new IllegalArgumentException("duplicate registration " + id);
            }
        }
        RegistryObject<I> object = new RegistryObject<>(id);
        entries.add(new Entry<>((RegistryObject<T>) object, sup));
        objects.add((RegistryObject<T>) object);
        return object;
    }

    public void register(IEventBus bus) {
        if (hooked) {
            throw new IllegalStateException("DeferredRegister for " + modid + " already added to a bus");
        }
        hooked = true;
        bus.addListener(RegisterEvent.class, this::onRegister);
    }

    public Collection<RegistryObject<T>> getEntries() {
        return Collections.unmodifiableList(objects);
    }

    private void onRegister(RegisterEvent event) {
        if (event.getRegistry() != registry) {
            return;
        }
        done = true;
        for (Entry<T> e : entries) {
            T value = e.supplier().get();
            registry.register(e.object().getId(), value);
            e.object().standInFill(value);
        }
    }
}
