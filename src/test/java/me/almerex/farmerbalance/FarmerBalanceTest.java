/*
 * Enables the plugin from plugin.yml on a test server, grants the player steve permissions, fires
 * events or the command at it and checks the economy balance and the last chat line or action bar
 * steve got. The paying tests share PAYING and assertPays, which tries each event cancelled and
 * then uncancelled; the others cover start-up, refusals, reload and tab completion. Each test
 * calls start first, since it builds the server, the plugin and steve.
 */
package me.almerex.farmerbalance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.papermc.paper.event.block.PlayerShearBlockEvent;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;

import me.almerex.farmerbalance.Commands.CommandManager;
import me.almerex.farmerbalance.Commands.CommandTabCompletion;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerHarvestBlockEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Enables the plug-in from its plugin.yml on the stand-in server and drives it with events. */
class FarmerBalanceTest {
    /**
     * Each section names one case a test fires, and chance 100 lets assertPays expect a payment
     * from a single event.
     */
    private static final String PAYING = """
            Crops: {Materials: {WHEAT: {chance: 100, max-amount: 5}}}
            Blocks: {Materials: {OAK_LOG: {chance: 100}}}
            Harvest: {Materials: {CAVE_VINES: {chance: 100}}}
            Shear: {Materials: {BEE_NEST: {chance: 100}}, Entities: {SHEEP: {chance: 100}}}
            Entities: {ZOMBIE: {chance: 100}}
            """;

    /**
     * JUnit supplies a new empty folder per test as the server folder, so no config file carries
     * over.
     */
    @TempDir
    Path root;
    private Server server;
    private Player steve;

    /**
     * config.yml is written before loading so the plugin reads it at enable; with vault false
     * there is no Vault plugin or economy. steve is fetched last and starts in survival with no
     * permissions.
     */
    private FarmerBalance start(boolean vault, String config) throws Exception {
        server = new Server(root.toFile(), vault);
        Files.createDirectories(root.resolve("plugins/FarmerBalance"));
        Files.writeString(root.resolve("plugins/FarmerBalance/config.yml"), config);
        ClassLoader loader = getClass().getClassLoader();
        FarmerBalance plugin = (FarmerBalance) server.load(loader, loader.getResource("plugin.yml"));
        server.getPluginManager().enablePlugins();
        steve = server.getPlayer("steve");
        return plugin;
    }

    /**
     * A block whose data reports only the given growth age, e.g. WHEAT at 7 for a grown crop.
     */
    private static Block block(Material type, int age) {
        Ageable data = () -> age;
        return new Block(type, data);
    }

    /**
     * Callers run start(true, ...) first, which puts an economy on the server for the plugin to
     * find.
     */
    private static double balance(Player player) {
        return FarmerBalance.getEconomy().getBalance(player);
    }

    /** Another plug-in, such as a region protection, that cancels every block break. */
    public static class Protection implements Listener {
        @EventHandler
        public void onBlockBreak(BlockBreakEvent event) {
            event.setCancelled(true);
        }
    }

    /**
     * The factory runs once per event, as an event keeps its cancelled flag: the cancelled one
     * must leave 0, the fresh one must pay and show the default prefix, & codes turned into §,
     * plus the balance, which equals the amount paid since it started at 0.
     */
    private void assertPays(String permission, Function<Player, Cancellable> event) throws Exception {
        start(true, PAYING);
        steve.permissions.add(permission);
        Cancellable cancelled = event.apply(steve);
        cancelled.setCancelled(true);
        server.getPluginManager().callEvent(cancelled);
        assertEquals(0, balance(steve));
        server.getPluginManager().callEvent(event.apply(steve));
        assertTrue(balance(steve) > 0);
        assertEquals("§6Earned: §a" + FarmerBalance.getEconomy().format(balance(steve)), steve.lastActionBar);
    }

    /**
     * Plain text replace; when from is absent the file stays as it was without any error.
     */
    private void edit(String file, String from, String to) throws Exception {
        Path path = root.resolve("plugins/FarmerBalance/" + file);
        Files.writeString(path, Files.readString(path).replace(from, to));
    }

    /**
     * steve is the sender, so the reply lands in steve.lastMessage.
     */
    private void command(String... args) {
        server.getPluginCommand("farmerbalance").execute(steve, "farmerbalance", args);
    }

    @Test
    void startWritesDefaultsKeepsEditsAndBindsCommand() throws Exception {
        FarmerBalance plugin = start(true, PAYING);
        File folder = root.resolve("plugins/FarmerBalance").toFile();
        // The saved file keeps the chance 100 from PAYING and gains max-age 7 and CAVE_SPIDER from
        // the plugin's defaults.
        FileConfiguration config = YamlConfiguration.loadConfiguration(new File(folder, "config.yml"));
        assertEquals(100, config.getInt("Crops.Materials.WHEAT.chance"));
        assertEquals(7, config.getInt("Crops.Materials.WHEAT.max-age"));
        assertEquals(30, config.getInt("Entities.CAVE_SPIDER.chance"));
        FileConfiguration messages = YamlConfiguration.loadConfiguration(new File(folder, "messages.yml"));
        assertEquals("&6Earned: &a", messages.getString("money-earned-action-bar"));
        assertInstanceOf(CommandManager.class, plugin.getCommand("farmerbalance").getExecutor());
        assertInstanceOf(CommandTabCompletion.class, plugin.getCommand("farmerbalance").getTabCompleter());
    }

    @Test
    void startWithoutVaultBindsNothing() throws Exception {
        FarmerBalance plugin = start(false, PAYING);
        // Without Vault the plugin registers no listener and binds no command.
        assertTrue(server.getPluginManager().handlers.isEmpty());
        assertNull(plugin.getCommand("farmerbalance").getExecutor());
    }

    @Test
    void grownCropPays() throws Exception {
        assertPays("farmer.balance.crops", player -> new BlockBreakEvent(block(Material.WHEAT, 7), player));
    }

    @Test
    void listedBlockPays() throws Exception {
        assertPays("farmer.balance.blocks", player -> new BlockBreakEvent(block(Material.OAK_LOG, 0), player));
    }

    @Test
    void harvestPays() throws Exception {
        assertPays("farmer.balance.harvest", player -> new PlayerHarvestBlockEvent(player, block(Material.CAVE_VINES, 0)));
    }

    @Test
    void shearedBlockPays() throws Exception {
        assertPays("farmer.balance.shear.blocks", player -> new PlayerShearBlockEvent(player, block(Material.BEE_NEST, 0)));
    }

    @Test
    void shearedEntityPays() throws Exception {
        assertPays("farmer.balance.shear.entities", player -> new PlayerShearEntityEvent(player, new Entity(EntityType.SHEEP)));
    }

    @Test
    void killPaysKillerInAnyGameMode() throws Exception {
        // Creative mode does not stop a kill from paying, unlike adventure mode for breaking
        // below.
        assertPays("farmer.balance.kill.entities", player -> {
            player.setGameMode(GameMode.CREATIVE);
            return new EntityDeathEvent(new LivingEntity(EntityType.ZOMBIE, player, true));
        });
    }

    @Test
    void paysNothingOutsideTheRules() throws Exception {
        start(true, PAYING);
        steve.permissions.addAll(List.of("farmer.balance.crops", "farmer.balance.blocks", "farmer.balance.kill.entities"));
        Player alex = server.getPlayer("alex");
        // Age 6 is a stage below max-age 7, so the grown-crop rule does not pay.
        server.getPluginManager().callEvent(new BlockBreakEvent(block(Material.WHEAT, 6), steve));
        server.getPluginManager().callEvent(new BlockBreakEvent(block(Material.STONE, 0), steve));
        server.getPluginManager().callEvent(new EntityDeathEvent(new LivingEntity(EntityType.ZOMBIE, null, true)));
        // alex has no permissions, so the listed log pays him nothing.
        server.getPluginManager().callEvent(new BlockBreakEvent(block(Material.OAK_LOG, 0), alex));
        // Adventure mode blocks even a grown crop, though steve holds the crops permission.
        steve.setGameMode(GameMode.ADVENTURE);
        server.getPluginManager().callEvent(new BlockBreakEvent(block(Material.WHEAT, 7), steve));
        assertEquals(0, balance(steve));
        assertEquals(0, balance(alex));
        assertNull(steve.lastActionBar);
    }

    @Test
    void breakCancelledByAnotherPluginPaysNothing() throws Exception {
        FarmerBalance plugin = start(true, PAYING);
        steve.permissions.addAll(List.of("farmer.balance.crops", "farmer.balance.blocks"));
        // Registered after the plugin; the test expects no payment from either break below.
        server.getPluginManager().registerEvents(new Protection(), plugin);
        server.getPluginManager().callEvent(new BlockBreakEvent(block(Material.WHEAT, 7), steve));
        server.getPluginManager().callEvent(new BlockBreakEvent(block(Material.OAK_LOG, 0), steve));
        assertEquals(0, balance(steve));
        assertNull(steve.lastActionBar);
    }

    @Test
    void reloadAppliesEditedChanceAndPrefix() throws Exception {
        start(true, "Crops: {Materials: {WHEAT: {chance: 0}}}");
        steve.permissions.addAll(List.of("farmer.balance.crops", "farmer.balance.reload"));
        BlockBreakEvent grownWheat = new BlockBreakEvent(block(Material.WHEAT, 7), steve);
        server.getPluginManager().callEvent(grownWheat);
        assertEquals(0, balance(steve));
        // Matches only because enabling saved config.yml back in block style, one key per line;
        // the flow text from start has no such line.
        edit("config.yml", "chance: 0\n", "chance: 100\n");
        // Replacing &a too leaves §bGot: with no colour code before the amount.
        edit("messages.yml", "&6Earned: &a", "&bGot: ");
        command("reload");
        assertTrue(steve.lastMessage.contains("reloaded"));
        server.getPluginManager().callEvent(grownWheat);
        assertEquals("§bGot: " + FarmerBalance.getEconomy().format(balance(steve)), steve.lastActionBar);
    }

    @Test
    void reloadRefusedWithoutPermissionOrWithWrongArgument() throws Exception {
        start(true, "Crops: {Materials: {WHEAT: {chance: 0}}}");
        steve.permissions.add("farmer.balance.crops");
        // The file now says 100, but with the reload refused the plugin keeps chance 0, as the
        // last check shows.
        edit("config.yml", "chance: 0\n", "chance: 100\n");
        command("reload");
        assertTrue(steve.lastMessage.contains("permission"));
        steve.permissions.add("farmer.balance.reload");
        command("nope");
        assertTrue(steve.lastMessage.contains("Usage: /farmerbalance reload"));
        command();
        assertTrue(steve.lastMessage.contains("Usage"));
        server.getPluginManager().callEvent(new BlockBreakEvent(block(Material.WHEAT, 7), steve));
        assertEquals(0, balance(steve));
    }

    @Test
    void tabCompletesReloadOnlyForTheFirstArgument() throws Exception {
        start(true, "");
        PluginCommand command = server.getPluginCommand("farmerbalance");
        // re is a prefix of reload and x is not; a second argument gets nothing, even after a
        // complete reload.
        assertEquals(List.of("reload"), command.tabComplete(steve, "farmerbalance", new String[] {"re"}));
        assertEquals(List.of(), command.tabComplete(steve, "farmerbalance", new String[] {"x"}));
        assertEquals(List.of(), command.tabComplete(steve, "farmerbalance", new String[] {"reload", ""}));
    }
}
