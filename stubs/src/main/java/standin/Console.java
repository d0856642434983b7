// Stand-in server's start and console: loads plugins/*.jar by their plugin.yml, enables them, then
// plays the server's and the players' part from the lines read on standard input (see README.md).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import io.papermc.paper.event.block.PlayerShearBlockEvent;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerHarvestBlockEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Loads each jar in plugins/ through its own class loader by its plugin.yml, enables every
 * plug-in, then reads standard input until the input ends or a line reads stop, and finally
 * disables the plug-ins. Each non-blank line is split on whitespace. A known first word fires a
 * player event or console action on the calling thread. Any other first word runs that plug-in
 * command as the console. A line that throws prints its exception, and reading goes on.
 */
public class Console {
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
        Server server = new Server(new File("."), !List.of(args).contains("--no-vault"));
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Console.class.getClassLoader());
            server.load(loader, loader.findResource("plugin.yml"));
        }
        server.getPluginManager().enablePlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                if (!line.isBlank()) {
                    run(server, line.trim().split("\\s+"));
                }
            } catch (RuntimeException e) {
                System.out.println("Can't run '" + line.trim() + "': " + e);
            }
        }
        server.getPluginManager().disablePlugins();
    }

    private static void run(Server server, String[] words) {
        String[] rest = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
        PluginManager events = server.getPluginManager();
        switch (words[0]) {
            case "as" -> command(server.getPlayer(words[1]), server, rest);
            case "tab" -> System.out.println(find(server, words[1]).tabComplete(server.getConsoleSender(), words[1], rest));
            case "perm" -> server.getPlayer(words[1]).permissions.add(words[2]);
            case "gamemode" -> server.getPlayer(words[2]).setGameMode(GameMode.valueOf(words[1].toUpperCase()));
            case "break" -> events.callEvent(new BlockBreakEvent(
                    block(words[2], words.length > 3 ? Integer.parseInt(words[3]) : 0), server.getPlayer(words[1])));
            case "harvest" -> events.callEvent(new PlayerHarvestBlockEvent(server.getPlayer(words[1]), block(words[2], 0)));
            case "shearblock" -> events.callEvent(new PlayerShearBlockEvent(server.getPlayer(words[1]), block(words[2], 0)));
            case "shear" -> events.callEvent(new PlayerShearEntityEvent(server.getPlayer(words[1]), new Entity(EntityType.valueOf(words[2]))));
            case "kill" -> events.callEvent(new EntityDeathEvent(new LivingEntity(
                    EntityType.valueOf(words[2]), words[1].equals("-") ? null : server.getPlayer(words[1]), true)));
            case "balance" -> {
                Player player = server.getPlayer(words[1]);
                RegisteredServiceProvider<Economy> registration = server.getServicesManager().getRegistration(Economy.class);
                if (registration == null) {
                    throw new IllegalStateException("no economy: the server was started with --no-vault");
                }
                Economy economy = registration.getProvider();
                System.out.println(player.getName() + " has " + economy.format(economy.getBalance(player)));
            }
            default -> command(server.getConsoleSender(), server, words);
        }
    }

    private static void command(CommandSender sender, Server server, String[] words) {
        find(server, words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private static PluginCommand find(Server server, String name) {
        PluginCommand command = server.getPluginCommand(name);
        if (command == null) {
            throw new IllegalArgumentException("no such line or command: " + name);
        }
        return command;
    }

    private static Block block(String material, int age) {
        Ageable data = () -> age;
        return new Block(Material.valueOf(material), data);
    }
}
