// The host: it plays the game's and the loader's part, and nothing of the mod's. It loads the mod
// as Fabric or NeoForge does, joins one player to an integrated server (client and server in one
// thread, GUI 320x240) and plays the game from commands, one a line; see README.md.
package host;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import fonnymunkey.simplehats.SimpleHatsCommon;
import fonnymunkey.simplehats.common.init.IModRegistry;
import fonnymunkey.simplehats.common.item.HatItem;
import fonnymunkey.simplehats.util.HatEntry;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {
    private static final Gson GSON = new Gson();

    private final boolean fabric;
    private final Minecraft minecraft = Minecraft.getInstance();
    private final MinecraftServer server = new MinecraftServer();
    private final Level overworld = new Level("overworld", false);
    private final Level nether = new Level("the_nether", false);
    private final List<Kind> attachments = new ArrayList<>();
    private ServerPlayer player;
    private int mouseX, mouseY;

    /** A kind of player data: its id, the loader's attachment type, its codec, and whether it outlives death. */
    private record Kind(String id, Object type, Codec<Object> codec, boolean copyOnDeath) {
    }

    public Host(String loader, Path gameDir) throws Exception {
        if (!loader.equals("fabric") && !loader.equals("neoforge")) throw new IllegalArgumentException("Start with fabric or neoforge");
        fabric = loader.equals("fabric");
        minecraft.gameDirectory = gameDir.toFile();
        String modId = fabric ? loadFabric() : loadNeoForge();
        Component.LANGUAGE.putAll(GSON.fromJson(read("assets/" + modId + "/lang/en_us.json"), Map.class));
        minecraft.screenOpened = screen -> {
            // Only Fabric gets a screen-init event here; NeoForge fires ScreenEvent.Init.Post when
            // a screen is set up, but this path posts nothing for it.
            if (fabric) ScreenEvents.AFTER_INIT.invoker().afterInit(minecraft, screen, screen.width, screen.height);
        };
        join(null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private String loadFabric() throws Exception {
        JsonObject metadata = GSON.fromJson(read("fabric.mod.json"), JsonObject.class);
        JsonObject entrypoints = metadata.getAsJsonObject("entrypoints");
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(main.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(client.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        AttachmentRegistry.TYPES.forEach(type -> attachments.add(
                new Kind(type.identifier().toString(), type, (Codec) type.persistenceCodec(), type.copyOnDeath())));
        return metadata.get("id").getAsString();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private String loadNeoForge() throws Exception {
        String toml = read("META-INF/neoforge.mods.toml");
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(toml.substring(toml.indexOf("[[mods]]")));
        if (!id.find()) throw new IllegalStateException("No modId in neoforge.mods.toml");
        String modId = id.group(1);
        Path root = Path.of(Host.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        Class<?> modClass = null;
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                // Each class is loaded without running its static initializers so that its @Mod
                // annotation can be read, where FML finds @Mod from scanned class files without
                // loading them; only the matching class is then initialized.
                Mod mod = Class.forName(name, false, Host.class.getClassLoader()).getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) modClass = Class.forName(name);
            }
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class for " + modId);
        FMLEnvironment.dist = Dist.CLIENT;
        IEventBus modBus = BusBuilder.builder().build();
        modClass.getConstructor(IEventBus.class).newInstance(modBus);
        // One RegisterEvent carries every entry, where NeoForge posts a separate RegisterEvent for
        // each registry.
        modBus.post(new RegisterEvent()).entries.forEach((key, value) -> {
            if (value instanceof net.neoforged.neoforge.attachment.AttachmentType<?> type) {
                attachments.add(new Kind(key.toString(), type, (Codec) type.codec(), type.copyOnDeath()));
            }
        });
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        return modId;
    }

    private static String read(String resource) throws Exception {
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("Missing " + resource);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Joins a new player with the given saved data (none for a new player), as the loader does. */
    public void join(Map<?, ?> data) {
        ServerPlayer next = new ServerPlayer(server, overworld);
        for (Kind kind : attachments) {
            if (data != null && kind.codec() != null && data.containsKey(kind.id())) {
                next.attachments.put(kind.type(), kind.codec().decode(data.get(kind.id())));
            }
        }
        enter(next);
        if (fabric) {
            // The packet sender is passed as null, where Fabric hands JOIN listeners a real
            // PacketSender.
            ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(next), null, server);
        } else {
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(next));
        }
    }

    private void enter(ServerPlayer next) {
        minecraft.setScreen(null);
        player = next;
        minecraft.player = next;
    }

    private Map<String, Object> save() {
        Map<String, Object> data = new LinkedHashMap<>();
        for (Kind kind : attachments) {
            if (kind.codec() != null && player.attachments.containsKey(kind.type())) {
                data.put(kind.id(), kind.codec().encode(player.attachments.get(kind.type())));
            }
        }
        return data;
    }

    /** Runs commands and returns what the player would see. */
    public String run(String... lines) {
        return printed(() -> {
            for (String line : lines) {
                try {
                    command(line.trim().split("\\s+"), line.trim());
                } catch (IllegalArgumentException | IllegalStateException | IndexOutOfBoundsException e) {
                    System.out.println("? " + line.trim() + ": " + e);
                }
            }
        });
    }

    /** Runs the action and returns what it printed, instead of printing it. */
    private static String printed(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return seen.toString(StandardCharsets.UTF_8);
    }

    private void command(String[] a, String line) {
        List<String> options = Arrays.asList(a).subList(1, a.length);
        int button = options.contains("right") ? 1 : 0;
        boolean shift = options.contains("shift");
        switch (a[0]) {
            case "hat" -> SimpleHatsCommon.MOD_REGISTRY.getHatList().add(new HatItem(new HatEntry(a[1], Rarity.valueOf(upper(a[2])),
                    a.length > 3 ? HatEntry.HatSeason.valueOf(upper(a[3])) : HatEntry.HatSeason.NONE, a.length > 4 ? Integer.parseInt(a[4]) : 1)));
            case "give" -> {
                ItemStack stack = new ItemStack(item(a[1]));
                if (a.length > 2 && Integer.parseInt(a[2]) > 0) stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(Integer.parseInt(a[2])));
                if (a.length > 3) stack.set(DataComponents.DYED_COLOR, new DyedItemColor(Integer.parseInt(a[3], 16), true));
                if (!player.getInventory().add(stack)) player.drop(stack, false);
            }
            case "use" -> use(Integer.parseInt(a[1]), options.contains("sneak"));
            case "key" -> {
                minecraft.keyMappings.forEach(mapping -> mapping.press(Character.toUpperCase(a[1].charAt(0))));
                // The press is seen by exactly one client tick, where the game keeps ticking the
                // client about 20 times a second.
                if (fabric) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(minecraft);
                else NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            }
            case "inventory" -> minecraft.setScreen(new AbstractContainerScreen<AbstractContainerMenu>(player.containerMenu,
                    Component.translatable("container.inventory")) {
            });
            case "slot" -> {
                if (!(screen() instanceof AbstractContainerScreen<?> container)) throw new IllegalStateException("Not a container screen");
                container.hoveredSlot = container.getMenu().slots.get(Integer.parseInt(a[1]));
                click(button, shift);
            }
            case "click" -> {
                mouseX = Integer.parseInt(a[1]);
                mouseY = Integer.parseInt(a[2]);
                click(button, shift);
            }
            case "scroll" -> {
                frame();
                screen().mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(a[1]));
            }
            case "type" -> {
                if (!(screen().getFocused() instanceof EditBox box)) throw new IllegalStateException("No text box is focused");
                // The whole text goes into the box in one insertText call, where the game delivers
                // typed characters one at a time through the screen's charTyped.
                box.insertText(line.substring(4).trim());
            }
            case "render" -> {
                if (a.length > 2) {
                    mouseX = Integer.parseInt(a[1]);
                    mouseY = Integer.parseInt(a[2]);
                }
                screen().render(new GuiGraphics(), mouseX, mouseY, 0);
            }
            case "close" -> minecraft.setScreen(null);
            case "respawn" -> respawn();
            case "dimension" -> {
                Level origin = player.level;
                player.level = origin == overworld ? nether : overworld;
                if (fabric) ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(player, origin, player.level);
                else NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
            }
            case "rejoin" -> {
                List<ItemStack> items = new ArrayList<>(player.getInventory().items);
                // Saved data passes through JSON rather than the NBT the game stores. Gson reads
                // every number in an untyped Map back as a Double, so a count of 1 returns as 1.0
                // and the codecs must read any Number.
                join(GSON.fromJson(GSON.toJson(save()), Map.class));
                Collections.copy(player.getInventory().items, items);
            }
            case "data" -> System.out.println(GSON.toJson(save()));
            case "inv" -> {
                for (int i = 0; i < player.getInventory().items.size(); i++) {
                    if (!player.getInventory().items.get(i).isEmpty()) System.out.println(i + " " + player.getInventory().items.get(i));
                }
            }
            default -> throw new IllegalArgumentException("Unknown command");
        }
    }

    private static String upper(String name) {
        return name.toUpperCase(Locale.ROOT);
    }

    private static Item item(String name) {
        IModRegistry registry = SimpleHatsCommon.MOD_REGISTRY;
        List<Item> items = new ArrayList<>(registry.getHatList());
        items.addAll(List.of(registry.getHatBagCommon(), registry.getHatBagUncommon(), registry.getHatBagRare(), registry.getHatBagEpic(),
                registry.getHatBagEaster(), registry.getHatBagSummer(), registry.getHatBagHalloween(), registry.getHatBagFestive()));
        String id = "simplehats:" + name.replace("bag_", "hatbag_");
        return items.stream().filter(item -> item.toString().equals(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown item " + name));
    }

    private Screen screen() {
        if (minecraft.screen == null) throw new IllegalStateException("No screen is open");
        return minecraft.screen;
    }

    private void use(int slot, boolean sneak) {
        player.getInventory().selected = slot;
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        player.shiftKeyDown = sneak;
        boolean ended = fabric
                ? UseItemCallback.EVENT.invoker().interact(player, player.level(), InteractionHand.MAIN_HAND).getResult() != InteractionResult.PASS
                : NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND)).isCanceled();
        player.shiftKeyDown = false;
        // When no listener ends the use, the host only prints the stack, where the game would run
        // the item's own use.
        if (!ended) System.out.println("used " + stack);
    }

    /** The game draws a frame before it takes mouse input; this one is not printed. */
    private void frame() {
        printed(() -> screen().render(new GuiGraphics(), mouseX, mouseY, 0));
    }

    private void click(int button, boolean shift) {
        frame();
        Screen screen = screen();
        Screen.shiftDown = shift;
        boolean go = fabric
                ? ScreenMouseEvents.allowMouseClick(screen).invoker().allowMouseClick(screen, mouseX, mouseY, button)
                : !NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, button)).isCanceled();
        Screen.shiftDown = false;
        // No mouseReleased follows the click, where the game sends one when the button is let go.
        if (go) screen.mouseClicked(mouseX, mouseY, button);
    }

    private void respawn() {
        ServerPlayer old = player;
        ServerPlayer next = new ServerPlayer(server, old.level);
        for (Kind kind : attachments) {
            if (kind.copyOnDeath() && old.attachments.containsKey(kind.type())) next.attachments.put(kind.type(), old.attachments.get(kind.type()));
        }
        // The whole inventory is copied to the new player, as with keepInventory; without that
        // rule the game leaves the inventory empty after a death.
        Collections.copy(next.getInventory().items, old.getInventory().items);
        enter(next);
        if (fabric) ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, next, false);
        else NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(next));
    }

    public static void main(String[] args) throws Exception {
        int dir = Arrays.asList(args).indexOf("--gameDir");
        Host host = new Host(args.length > 0 ? args[0] : "", Path.of(dir >= 0 ? args[dir + 1] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            System.out.print(host.run(line));
        }
    }
}
