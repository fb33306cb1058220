// Stand-in for NeoForge's RegisterEvent, posted on the mod bus. It gathers the entries created,
// by id, for the host.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    public final Map<ResourceLocation, Object> entries = new LinkedHashMap<>();
}
