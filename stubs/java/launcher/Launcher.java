// Stand-in for the game and Fabric Loader's start: calls the mod's entrypoints, then plays a player's actions from stdin.
package launcher;

import java.io.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;

import javax.imageio.*;

import com.google.gson.*;
import com.garnovel.seasonology.client.*;
import com.mojang.authlib.*;
import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.*;
import net.fabricmc.fabric.api.client.keybinding.v1.*;
import net.fabricmc.fabric.api.client.networking.v1.*;
import net.fabricmc.fabric.api.command.v2.*;
import net.fabricmc.fabric.api.entity.event.v1.*;
import net.fabricmc.fabric.api.event.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.fabricmc.fabric.api.networking.v1.*;
import net.fabricmc.loader.api.*;
import net.minecraft.*;
import net.minecraft.server.*;
import net.minecraft.util.*;

public final class Launcher {
    private static final Map<String, Integer> KEYS = Map.of("esc", 256, "enter", 257, "backspace", 259, "down", 264, "up", 265);
    private final Path runDir;
    private final GameProfile profile;
    public final class_310 client;
    public MinecraftServer server;
    public class_3222 player;
    private int mouseX, mouseY;

    private Launcher(Path runDir, String playerName) {
        this.runDir = runDir;
        this.profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes(StandardCharsets.UTF_8)), playerName);
        this.client = new class_310(runDir.toFile());
    }

    public static void main(String[] args) throws IOException {
        String name = "Player";
        Path dir = Path.of("run");
        Set<String> mods = new HashSet<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--name" -> name = args[i + 1];
                case "--dir" -> dir = Path.of(args[i + 1]);
                case "--mods" -> mods.addAll(List.of(args[i + 1].split(",")));
                case "--season" -> SeasonologyClient.live = Integer.parseInt(args[i + 1]);
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        Launcher launcher = start(dir, name, mods);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line.trim());
            try {
                launcher.run(line.trim());
            } catch (RuntimeException e) {
                System.out.println("[error] " + e.getMessage());
            }
        }
        if (launcher.server != null) launcher.run("leave");
    }

    /** Starts the mod as the loader does: main, then client entrypoints, then the title screen. */
    public static Launcher start(Path runDir, String playerName, Set<String> mods) {
        Event.clearAll();
        PayloadTypeRegistry.clear();
        ServerPlayNetworking.RECEIVERS.clear();
        ClientPlayNetworking.RECEIVERS.clear();
        KeyBindingHelper.BINDINGS.clear();
        ServerPlayNetworking.connected = null;
        JsonObject mod;
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Set<String> installed = new HashSet<>(mods);
        installed.add(mod.get("id").getAsString());
        FabricLoader.getInstance().setup(runDir, installed);
        Launcher launcher = new Launcher(runDir, playerName);
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement entry : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(entry)).onInitialize();
        for (JsonElement entry : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(entry)).onInitializeClient();
        launcher.client.method_1507(null);
        return launcher;
    }

    private static Object create(JsonElement entry) {
        try {
            // Fabric Loader's default adapter also accepts Class::field and Class::method
            // references, but this stub only calls a public no-argument constructor.
            return Class.forName(entry.getAsString()).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + entry, e);
        }
    }

    /** Plays one line of player input; what the player sees is printed. */
    public void run(String line) {
        String[] words = line.split(" ");
        class_437 before = client.field_1755;
        switch (words[0]) {
            case "join" -> join(words[1], List.of(words).contains("cheats"), !List.of(words).contains("vanilla"));
            case "leave" -> leave();
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            // The game passes a newly created player as newPlayer, but here one player object is
            // both old and new, and alive is always true.
            case "respawn" -> ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(inWorld(), player, true);
            case "inv" -> {
                for (int slot : class_1661.slots()) {
                    class_1799 stack = inWorld().method_31548().getStack(slot);
                    if (!stack.method_7960()) System.out.println("[inv] slot " + slot + ": " + stack);
                }
            }
            case "key" -> key(words[1]);
            case "click" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                screen().method_25402(mouseX, mouseY, 0);
            }
            case "type" -> line.substring(5).chars().forEach(c -> screen().method_25400((char) c, 0));
            case "press" -> screen().method_25404(KEYS.get(words[1]), 0, 0);
            case "scroll" -> {
                int notches = Integer.parseInt(words[1]);
                for (int i = 0; i < Math.abs(notches); i++) screen().method_25401(mouseX, mouseY, 0, Math.signum(notches));
            }
            case "shot" -> shot(Path.of(words[1]));
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown line: " + line);
                command(line.substring(1));
            }
        }
        pump();
        if (client.field_1755 != before) {
            System.out.println("[screen] " + (client.field_1755 == null ? "none" : client.field_1755.method_25440().getString()));
        }
    }

    private void join(String world, boolean cheats, boolean modded) {
        if (server != null) leave();
        server = new MinecraftServer(world, cheats, runDir.resolve("saves").resolve(world));
        ServerPlayNetworking.modded = modded;
        // Fabric API passes a registry access and the registration environment here, but this stub
        // passes null for both.
        if (modded) CommandRegistrationCallback.EVENT.invoker().register(server.dispatcher, null, null);
        registerHostCommands(server.dispatcher);
        if (modded) ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        player = new class_3222(server, profile);
        Path data = playerData();
        if (Files.exists(data)) {
            try (InputStream in = Files.newInputStream(data)) {
                player.method_5651(class_2507.method_10629(in, class_2505.method_53898()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        server.method_3760().players.add(player);
        ServerPlayNetworking.connected = player;
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(profile);
        client.networkHandler = new class_634(profile);
        client.method_1507(null);
        System.out.println("[world] " + profile.getName() + " joined " + world + (modded ? "" : " (server without the mod)"));
        class_3222 joined = player;
        if (modded) ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(joined), payload -> ServerPlayNetworking.send(joined, payload), server);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.networkHandler, ClientPlayNetworking::send, client);
    }

    /**
     * Fabric API fires the server and client DISCONNECT events when a player leaves, but this stub
     * fires neither.
     */
    private void leave() {
        inWorld();
        try {
            Files.createDirectories(playerData().getParent());
            try (OutputStream out = Files.newOutputStream(playerData())) {
                class_2507.method_10634(player.method_5647(new class_2487()), out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ServerPlayNetworking.connected = null;
        server = null;
        player = null;
        client.field_1687 = null;
        client.field_1724 = null;
        client.networkHandler = null;
        client.method_1507(null);
    }

    private Path playerData() {
        return server.method_27050(net.minecraft.class_5218.field_24188).resolve("playerdata").resolve(profile.getId() + ".dat");
    }

    /** Game ticks pass: world time advances and both sides run their tasks. */
    public void tick(int ticks) {
        // In the game a tick also runs the server tick and Fabric's start-of-tick events, but here
        // only world time advances and END_CLIENT_TICK fires.
        for (int i = 0; i < ticks; i++) {
            if (server != null) server.world.time++;
            pump();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            pump();
        }
    }

    private void key(String name) {
        for (class_304 binding : KeyBindingHelper.BINDINGS) {
            if (binding.method_1431().equals(name) || binding.method_1431().endsWith("." + name)) {
                binding.press();
                tick(1);
                return;
            }
        }
        throw new IllegalArgumentException("No key binding " + name);
    }

    private void command(String command) {
        try {
            inWorld();
            server.dispatcher.execute(command, new class_2168(player));
        } catch (CommandSyntaxException e) {
            client.addChat(class_2561.method_43470(e.getMessage()).method_27692(class_124.field_1061));
        }
    }

    private void shot(Path file) {
        class_332 graphics = new class_332(class_310.GUI_WIDTH, class_310.GUI_HEIGHT, 2);
        screen().method_25394(graphics, mouseX, mouseY, 0);
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            ImageIO.write(graphics.image(), "png", file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("[shot] " + file);
    }

    /** Runs what both sides queued until nothing is left. */
    public void pump() {
        boolean ran = true;
        while (ran) ran = (server != null && server.runTasks()) | client.runTasks();
    }

    private class_3222 inWorld() {
        if (player == null) throw new IllegalStateException("Not in a world: use join <world> first");
        return player;
    }

    private class_437 screen() {
        if (client.field_1755 == null) throw new IllegalStateException("No screen is open");
        return client.field_1755;
    }

    /**
     * The stand-in server's own commands: /give <item> [count], /advancement grant <id> [criterion] and
     * /moddata <path> [value], which reads or sets raw player NBT (keys joined by '/') that stands for other mods' data.
     */
    private void registerHostCommands(CommandDispatcher<class_2168> dispatcher) {
        // Vanilla /give takes a target before the item, but this one always gives to the player
        // running the command.
        dispatcher.register(class_2170.method_9247("give").then(class_2170.method_9244("item", StringArgumentType.word())
                .executes(ctx -> give(ctx, 1))
                .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 6400))
                        .executes(ctx -> give(ctx, IntegerArgumentType.getInteger(ctx, "count"))))));
        // Vanilla /advancement grant needs a target and a mode such as only, but here the id
        // follows grant directly and the caller is the target.
        dispatcher.register(class_2170.method_9247("advancement").then(class_2170.method_9247("grant")
                .then(class_2170.method_9244("id", StringArgumentType.word()).executes(ctx -> grant(ctx, null))
                        .then(class_2170.method_9244("criterion", StringArgumentType.word()).executes(ctx -> grant(ctx, StringArgumentType.getString(ctx, "criterion")))))));
        dispatcher.register(class_2170.method_9247("moddata").then(class_2170.method_9244("path", StringArgumentType.word())
                .executes(ctx -> modData(ctx, null))
                .then(class_2170.method_9244("value", StringArgumentType.greedyString())
                        .executes(ctx -> modData(ctx, StringArgumentType.getString(ctx, "value"))))));
    }

    private int give(CommandContext<class_2168> ctx, int count) throws CommandSyntaxException {
        String item = StringArgumentType.getString(ctx, "item");
        class_2960 id = class_2960.method_12829(item);
        if (id == null || !class_7923.field_41178.method_10250(id)) throw new CommandSyntaxException("Unknown item '" + item + "'");
        class_3222 target = ctx.getSource().method_9207();
        target.method_31548().method_7394(new class_1799(class_7923.field_41178.method_10223(id), count));
        target.method_7353(class_2561.method_43470("Gave " + count + " [" + class_7923.field_41178.method_10223(id).name() + "] to " + profile.getName()), false);
        return 1;
    }

    /** Reads or sets the player's NBT tag at the path: an item stack for a known item id, else a string. */
    private int modData(CommandContext<class_2168> ctx, String value) throws CommandSyntaxException {
        class_3222 target = ctx.getSource().method_9207();
        String path = StringArgumentType.getString(ctx, "path");
        String[] keys = path.split("/");
        class_2487 nbt = target.method_5647(new class_2487());
        class_2487 parent = nbt;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!parent.method_10573(keys[i], 10)) parent.method_10566(keys[i], new class_2487());
            parent = parent.method_10562(keys[i]);
        }
        String key = keys[keys.length - 1];
        if (value == null) {
            class_2520 tag = parent.method_10580(key);
            target.method_7353(class_2561.method_43470(path + ": " + (tag == null ? "none" : tag.toString())), false);
            return 1;
        }
        class_2960 id = class_2960.method_12829(value);
        class_2520 tag = class_2519.method_23256(value);
        if (id != null && class_7923.field_41178.method_10250(id)) {
            class_2487 stack = new class_2487();
            stack.method_10582("id", id.toString());
            stack.method_10569("count", 1);
            tag = stack;
        }
        parent.method_10566(key, tag);
        target.method_5651(nbt);
        target.method_7353(class_2561.method_43470("Set " + path + " to " + tag), false);
        return 1;
    }

    private int grant(CommandContext<class_2168> ctx, String criterion) throws CommandSyntaxException {
        class_3222 target = ctx.getSource().method_9207();
        String id = StringArgumentType.getString(ctx, "id");
        Identifier parsed = Identifier.tryParse(id);
        class_8779 advancement = parsed == null ? null : target.field_13995.getAdvancementLoader().get(parsed);
        if (advancement == null) throw new CommandSyntaxException("No advancement was found by the name '" + id + "'");
        if (criterion != null && !advancement.criteria().contains(criterion)) {
            throw new CommandSyntaxException("Advancement '" + id + "' does not contain the criterion '" + criterion + "'");
        }
        for (String each : criterion == null ? advancement.criteria() : List.of(criterion)) target.method_14236().grantCriterion(advancement, each);
        target.method_7353(class_2561.method_43470("Granted " + (criterion == null ? "the advancement " : "criterion '" + criterion + "' of ") + "[" + advancement.id() + "] to " + profile.getName()), false);
        return 1;
    }
}
