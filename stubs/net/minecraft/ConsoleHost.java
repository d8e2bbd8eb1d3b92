/**
 * Stand-in for the game and Fabric Loader: the console host. It starts Grave Beacon the way Fabric
 * does, then plays the game's part, one action a line from standard input.
 */
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.minecraft.server.MinecraftServer;

public class ConsoleHost {
    private static final String USAGE = "actions: /<command> | console /<command> | player <name> | op <level> | creative | give <item id> [count]"
            + " | select <slot> | tp <x> <y> <z> [dimension] | sneak | use | attack <x> <y> <z> | open <x> <y> <z> | break <x> <y> <z>"
            + " | place <x> <y> <z> | die | tick [n] | inv | drops | tooltip | render | restart | quit";
    private static boolean modStarted;

    public final MinecraftServer server = new MinecraftServer();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Random random = new Random();
    public class_3222 player;

    public static void main(String[] args) throws Exception {
        // The mod's log lines go with the rest of each action's output, whatever Maven set for its own.
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        ConsoleHost host = new ConsoleHost();
        System.out.println(host.player.name + " joined at 0 64 0 in minecraft:overworld. " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            System.out.print(host.handle(line));
        }
    }

    public ConsoleHost() throws Exception {
        startMod();
        // The registry access is null and the environment is ALL; the game passes its real
        // registry access and a dedicated or integrated environment.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, class_2170.class_5364.ALL);
        player("Steve");
    }

    /** What Fabric Loader does once per game: reads fabric.mod.json and calls its entry points. */
    private static synchronized void startMod() throws Exception {
        if (modStarted) return;
        modStarted = true;
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(ConsoleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Main and client entry points both run in this one process, once per JVM; Fabric runs
        // client entry points only on a physical client.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(name)).onInitialize();
        for (JsonElement name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(name)).onInitializeClient();
    }

    private static Object create(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getConstructor().newInstance();
    }

    /** Runs one action and returns all that it printed. */
    public String handle(String line) {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            act(line.trim(), line.trim().split(" +"));
        } catch (Exception e) {
            System.out.println("error: " + e.getMessage());
        } finally {
            report();
            System.setOut(console);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    private void act(String line, String[] words) throws Exception {
        class_3218 world = player.method_51469();
        switch (words[0]) {
            case "console" -> dispatcher.execute(line.substring(line.indexOf('/') + 1), new class_2168(server, null, 4));
            case "player" -> player(words[1]);
            case "op" -> player.permissionLevel = Integer.parseInt(words[1]);
            case "creative" -> player.creative = !player.creative;
            case "give" -> give(class_2960.of(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1);
            case "select" -> player.method_31548().selectedSlot = Integer.parseInt(words[1]);
            case "tp" -> {
                class_2338 pos = pos(words);
                player.x = pos.x + 0.5;
                player.y = pos.y;
                player.z = pos.z + 0.5;
                if (words.length > 4) player.world = server.method_3847(new class_5321<>(class_2960.of(words[4])));
            }
            case "sneak" -> player.sneaking = !player.sneaking;
            case "use" -> held().method_7909().method_7836(world, player, class_1268.field_5808);
            case "attack" -> System.out.println("attack: " + AttackBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, pos(words), class_2350.UP));
            case "open" -> {
                class_2338 pos = pos(words);
                class_2680 state = world.method_8320(pos);
                // The last argument is null, while the game always passes a value there.
                System.out.println("open: " + state.method_26204().method_55766(state, world, pos, player, null));
            }
            case "break" -> world.method_8650(pos(words), false);
            case "place" -> world.method_8652(pos(words), class_2246.field_28888.method_9564(), 3);
            case "die" -> die();
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "inv" -> {
                class_1661 inventory = player.method_31548();
                for (int i = 0; i < inventory.method_5439(); i++) {
                    if (!inventory.method_5438(i).method_7960()) System.out.println("slot " + i + ": " + describe(inventory.method_5438(i)));
                }
            }
            case "drops" -> world.entities.forEach(entity -> {
                if (entity instanceof class_1542 item) System.out.println("dropped " + describe(item.stack) + " at " + item.x + " " + item.y + " " + item.z);
            });
            case "tooltip" -> {
                class_1799 stack = held();
                List<class_2561> tooltip = new ArrayList<>();
                // Both null arguments are ones the game always fills.
                stack.method_7909().method_7851(stack, null, tooltip, null);
                tooltip.forEach(text -> System.out.println(text.getString()));
                System.out.println("glint: " + stack.method_7909().method_7886(stack));
            }
            case "render" -> render(world);
            case "restart" -> restart();
            default -> {
                if (!line.startsWith("/")) System.out.println(USAGE);
                else dispatcher.execute(line.substring(1), new class_2168(server, player, player.permissionLevel));
            }
        }
    }

    private void player(String name) {
        player = server.method_3760().method_14571().stream().filter(p -> p.name.equals(name)).findFirst().orElseGet(() -> {
            class_3222 joined = new class_3222(server.method_3847(class_1937.field_25179), name);
            server.method_3760().method_14571().add(joined);
            return joined;
        });
    }

    private static class_2338 pos(String[] words) {
        return new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private class_1799 held() {
        class_1799 stack = player.method_5998(class_1268.field_5808);
        if (stack.method_7960()) throw new IllegalStateException("the main hand is empty");
        return stack;
    }

    private static String describe(class_1799 stack) {
        class_2561 name = stack.method_57824(class_9334.field_49631);
        return class_7923.field_41178.getId(stack.method_7909()) + " x" + stack.getCount() + (name == null ? "" : " \"" + name.getString() + "\"");
    }

    /** Any vanilla item id names a plain item, registered the first time it is given. */
    private void give(class_2960 id, int count) {
        class_1792 item = class_7923.field_41178.get(id);
        // An unknown minecraft id is registered as a plain item on its first give; in the game the
        // registries are frozen and already hold every vanilla item.
        if (item == null && id.namespace().equals("minecraft")) item = class_2378.method_10230(class_7923.field_41178, id, new class_1792(new class_1792.class_1793()));
        if (item == null) System.out.println("unknown item " + id);
        else if (!player.method_31548().method_7394(new class_1799(item, count))) System.out.println("the inventory is full");
    }

    /** The game's death: ALLOW_DEATH, the rest of the inventory drops, then the respawn at 0 64 0 and AFTER_RESPAWN. */
    private void die() {
        class_3222 dead = player;
        if (!ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(dead, new class_1282(), Float.MAX_VALUE)) return;
        class_1661 inventory = dead.method_31548();
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (!inventory.method_5438(i).method_7960()) dead.method_7328(inventory.method_5438(i), true);
            inventory.method_5447(i, class_1799.field_8037);
        }
        report();
        // Respawn is always at 0 64 0 in the Overworld, and only the permission level and creative
        // mode carry over; the game uses the player's spawn point and copies more of the old
        // player.
        player = new class_3222(server.method_3847(class_1937.field_25179), dead.name);
        player.permissionLevel = dead.permissionLevel;
        player.creative = dead.creative;
        server.method_3760().method_14571().replaceAll(p -> p == dead ? player : p);
        System.out.println(player.name + " respawned at 0 64 0 in minecraft:overworld");
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(dead, player, false);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.method_3738().forEach(world -> world.time++);
            server.method_3760().method_14571().forEach(p -> p.method_7357().update());
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        }
    }

    /** One client frame: every block entity with a renderer, within its render distance, and the block's display tick. */
    @SuppressWarnings("unchecked")
    private void render(class_3218 world) {
        class_5819 random = new class_5819() {
            @Override public float method_43057() { return ConsoleHost.this.random.nextFloat(); }
            @Override public double method_43058() { return ConsoleHost.this.random.nextDouble(); }
        };
        world.blockEntities.forEach((pos, blockEntity) -> {
            class_5614<class_2586> factory = (class_5614<class_2586>) BlockEntityRendererRegistry.FACTORIES.get(blockEntity.type);
            if (factory == null) return;
            class_827<class_2586> renderer = factory.method_32144(new class_5614.class_5615());
            class_243 center = class_243.method_24953(pos);
            if (Math.sqrt(player.method_5649(center.field_1352, center.field_1351, center.field_1350)) > renderer.method_33893()) return;
            System.out.println("render " + pos + ":");
            renderer.method_3569(blockEntity, 0.0F, new class_4587(), null, 0xF000F0, 0);
            class_2680 state = world.method_8320(pos);
            // Every rendered block entity's block gets a display tick each frame, whereas the game
            // gives display ticks to randomly picked blocks around the player.
            state.method_26204().method_9496(state, world, pos, random);
        });
    }

    /** Every saved state and block entity is written to NBT and read back through its own code. */
    private void restart() {
        for (class_3218 world : server.method_3738()) {
            world.method_17983().reload();
            world.blockEntities.replaceAll((pos, old) -> {
                class_2487 nbt = new class_2487();
                // The NBT round trip stays in memory and passes null for the registries; the game
                // saves to disk and passes its registries.
                old.method_11007(nbt, null);
                class_2680 state = world.method_8320(pos);
                // The new entity comes from the block itself, not from the type id stored in the
                // NBT as it does when the game loads.
                class_2586 loaded = ((class_2343) state.method_26204()).method_10123(pos, state);
                loaded.method_11014(nbt, null);
                loaded.world = world;
                return loaded;
            });
        }
        System.out.println("saved and loaded every world");
    }

    /** Prints and clears the players' messages and the worlds' particles and sounds. */
    private void report() {
        for (class_3222 p : server.method_3760().method_14571()) {
            p.messages.forEach(message -> System.out.println(p.name + " sees: " + message.replaceAll("§.", "")));
            p.messages.clear();
        }
        for (class_3218 world : server.method_3738()) {
            if (!world.particles.isEmpty()) System.out.println("particles in " + world.method_27983().method_29177() + ": " + world.particles);
            world.sounds.forEach(sound -> System.out.println("sound in " + world.method_27983().method_29177() + ": " + sound));
            world.particles.clear();
            world.sounds.clear();
        }
    }
}
