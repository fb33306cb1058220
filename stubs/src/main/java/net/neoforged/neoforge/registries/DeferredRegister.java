// Stand-in for NeoForge's DeferredRegister: its entries are created when RegisterEvent is posted on
// the bus that it was registered on.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final String namespace;
    private final Map<String, Supplier<? extends T>> suppliers = new LinkedHashMap<>();
    private final Map<String, T> values = new LinkedHashMap<>();

    private DeferredRegister(String namespace) {
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceLocation registry, String namespace) {
        // The registry key is ignored, so each RegisterEvent gets this register's entries, where
        // NeoForge fills only the matching registry.
        return new DeferredRegister<>(namespace);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> Supplier<I> register(String name, Supplier<? extends I> supplier) {
        suppliers.put(name, supplier);
        return () -> {
            T value = values.get(name);
            if (value == null) throw new IllegalStateException("Registry object not present: " + name);
            return (I) value;
        };
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> suppliers.forEach((name, supplier) -> {
            T value = supplier.get();
            values.put(name, value);
            event.entries.put(ResourceLocation.fromNamespaceAndPath(namespace, name), value);
        }));
    }
}
