/*
 * Bukkit plugin entry point that, on enable, fills two plugin-owned setting stores (Message and
 * Config) with default values and saves them, then looks up a Vault Economy provider. If a
 * provider is found, it keeps it in a static field that other code reads through getEconomy(),
 * constructs six handler objects with itself as argument, and binds the "farmerbalance" command to
 * a CommandManager executor and a CommandTabCompletion completer. All defaults are written before
 * the economy check, so the setting files are created or updated even when the plugin then
 * disables itself for lack of Vault.
 */
package me.almerex.farmerbalance;

import java.util.logging.Logger;

import me.almerex.farmerbalance.Commands.CommandManager;
import me.almerex.farmerbalance.Commands.CommandTabCompletion;
import me.almerex.farmerbalance.Config.Config;
import me.almerex.farmerbalance.Config.Message;
import me.almerex.farmerbalance.Handlers.Berries.HarvestBlock;
import me.almerex.farmerbalance.Handlers.Blocks.BlockBreak;
import me.almerex.farmerbalance.Handlers.Crops.CropBreak;
import me.almerex.farmerbalance.Handlers.Entities.EntitiesKill;
import me.almerex.farmerbalance.Handlers.Shear.Block.ShearBlock;
import me.almerex.farmerbalance.Handlers.Shear.Entities.ShearEntities;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The server creates this class as the plugin's main class and calls onEnable and onDisable on it,
 * so no other code needs to construct it.
 */
public final class FarmerBalance extends JavaPlugin {
    /**
     * Assigned only in onEnable, just before the economy check, and used only to report a missing
     * Vault dependency.
     */
    private Logger log;
    /**
     * Static so that code holding no plugin reference can reach the provider through getEconomy().
     * It stays null until setupEconomy() finds a provider, and nothing here clears it on disable.
     */
    private static Economy econ = null;
    /**
     * The order matters: each store needs its setup() before get(), and its defaults must be added
     * before copyDefaults(true) and save(). Otherwise the saved file would lack the default keys.
     */
    public void onEnable() {
        // copyDefaults(true) lets getConfig() hand back the defaults from the bundled config.yml
        // for any missing keys. saveDefaultConfig() writes that bundled file to the data folder
        // only when no file exists there, so it never overwrites a server's edited config.yml.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        // setup() must run before get(), since get() returns the store that setup() prepares. The
        // single message key added here gets a text value that starts with legacy '&' colour
        // codes, and code that shows it must translate them.
        Message.setup();
        Message.get().addDefault("money-earned-action-bar","&6Earned: &a");
        // With copyDefaults(true), save() writes the default into the file when the key is absent.
        // A value a server owner has already changed is kept, not reset.
        Message.get().options().copyDefaults(true);
        Message.save();
        // The same setup, addDefault, copyDefaults, save sequence as for Message, but on a
        // separate store. Reward settings therefore live apart from both config.yml and the
        // message text.
        Config.setup();
        // Keys follow the pattern Section.Materials.NAME.setting, where NAME is written as a
        // Bukkit Material or EntityType constant name. Code reading them must build the same path:
        // "Crops.Materials.WHEAT.chance" gives 30 and "Crops.Materials.WHEAT.max-amount" gives
        // 0.25.
        Config.get().addDefault("Crops.Materials.BEETROOTS.enable",true);
        // Only the Crops entries carry a max-age, and it differs by crop: 3 for BEETROOTS, 7 for
        // CARROTS, 2 for COCOA. Reward code that compares a crop's age against it must read it per
        // material.
        Config.get().addDefault("Crops.Materials.BEETROOTS.max-age",3);
        // chance is stored as an int (30) and max-amount as a double (0.25) for every entry. A
        // reader using getInt or getDouble gets these types back unless an owner edits the file to
        // another number form.
        Config.get().addDefault("Crops.Materials.BEETROOTS.chance",30);
        Config.get().addDefault("Crops.Materials.BEETROOTS.max-amount",0.25);
        Config.get().addDefault("Crops.Materials.CARROTS.enable",true);
        Config.get().addDefault("Crops.Materials.CARROTS.max-age",7);
        Config.get().addDefault("Crops.Materials.CARROTS.chance",30);
        Config.get().addDefault("Crops.Materials.CARROTS.max-amount",0.25);
        Config.get().addDefault("Crops.Materials.COCOA.enable",true);
        Config.get().addDefault("Crops.Materials.COCOA.max-age",2);
        Config.get().addDefault("Crops.Materials.COCOA.chance",30);
        Config.get().addDefault("Crops.Materials.COCOA.max-amount",0.25);
        Config.get().addDefault("Crops.Materials.NETHER_WART.enable",true);
        Config.get().addDefault("Crops.Materials.NETHER_WART.max-age",3);
        Config.get().addDefault("Crops.Materials.NETHER_WART.chance",30);
        Config.get().addDefault("Crops.Materials.NETHER_WART.max-amount",0.25);
        Config.get().addDefault("Crops.Materials.POTATOES.enable",true);
        Config.get().addDefault("Crops.Materials.POTATOES.max-age",7);
        Config.get().addDefault("Crops.Materials.POTATOES.chance",30);
        Config.get().addDefault("Crops.Materials.POTATOES.max-amount",0.25);
        Config.get().addDefault("Crops.Materials.WHEAT.enable",true);
        Config.get().addDefault("Crops.Materials.WHEAT.max-age",7);
        Config.get().addDefault("Crops.Materials.WHEAT.chance",30);
        Config.get().addDefault("Crops.Materials.WHEAT.max-amount",0.25);
        // SWEET_BERRY_BUSH appears twice, once under Crops (with max-age) and once under Harvest
        // (without max-age). The two sections have independent enable, chance and max-amount
        // values, so a change to one does not affect the other.
        Config.get().addDefault("Crops.Materials.SWEET_BERRY_BUSH.enable",true);
        Config.get().addDefault("Crops.Materials.SWEET_BERRY_BUSH.max-age",3);
        Config.get().addDefault("Crops.Materials.SWEET_BERRY_BUSH.chance",30);
        Config.get().addDefault("Crops.Materials.SWEET_BERRY_BUSH.max-amount",0.25);
        // The Harvest section holds three entries, including both CAVE_VINES and CAVE_VINES_PLANT
        // as separate keys with their own settings.
        Config.get().addDefault("Harvest.Materials.SWEET_BERRY_BUSH.enable",true);
        Config.get().addDefault("Harvest.Materials.SWEET_BERRY_BUSH.chance",30);
        Config.get().addDefault("Harvest.Materials.SWEET_BERRY_BUSH.max-amount",0.25);
        Config.get().addDefault("Harvest.Materials.CAVE_VINES.enable",true);
        Config.get().addDefault("Harvest.Materials.CAVE_VINES.chance",30);
        Config.get().addDefault("Harvest.Materials.CAVE_VINES.max-amount",0.25);
        Config.get().addDefault("Harvest.Materials.CAVE_VINES_PLANT.enable",true);
        Config.get().addDefault("Harvest.Materials.CAVE_VINES_PLANT.chance",30);
        Config.get().addDefault("Harvest.Materials.CAVE_VINES_PLANT.max-amount",0.25);
        // The Blocks section has no max-age. It mixes plants such as BAMBOO, CACTUS and SUGAR_CANE
        // with AMETHYST_CLUSTER and several logs and stems, each keyed by its own Material name.
        Config.get().addDefault("Blocks.Materials.BAMBOO.enable",true);
        Config.get().addDefault("Blocks.Materials.BAMBOO.chance",30);
        Config.get().addDefault("Blocks.Materials.BAMBOO.max-amount",0.25);
        Config.get().addDefault("Blocks.Materials.CACTUS.enable",true);
        Config.get().addDefault("Blocks.Materials.CACTUS.chance",30);
        Config.get().addDefault("Blocks.Materials.CACTUS.max-amount",0.25);
        Config.get().addDefault("Blocks.Materials.SUGAR_CANE.enable",true);
        Config.get().addDefault("Blocks.Materials.SUGAR_CANE.chance",30);
        Config.get().addDefault("Blocks.Materials.SUGAR_CANE.max-amount",0.25);
        Config.get().addDefault("Blocks.Materials.PUMPKIN.enable",true);
        Config.get().addDefault("Blocks.Materials.PUMPKIN.chance",30);
        Config.get().addDefault("Blocks.Materials.PUMPKIN.max-amount",0.25);
        Config.get().addDefault("Blocks.Materials.MELON.enable",true);
        Config.get().addDefault("Blocks.Materials.MELON.chance",30);
        Config.get().addDefault("Blocks.Materials.MELON.max-amount",0.25);
        Config.get().addDefault("Blocks.Materials.AMETHYST_CLUSTER.enable",true);
        Config.get().addDefault("Blocks.Materials.AMETHYST_CLUSTER.chance",30);
        Config.get().addDefault("Blocks.Materials.AMETHYST_CLUSTER.max-amount",0.25);
        Config.get().addDefault("Blocks.Materials.ACACIA_LOG.enable",true);
        Config.get().addDefault("Blocks.Materials.ACACIA_LOG.chance",30);
        Config.get().addDefault("Blocks.Materials.ACACIA_LOG.max-amount",0.25);
        Config.get().addDefault("Blocks.Materials.BIRCH_LOG.enable",true);
        Config.get().addDefault("Blocks.Materials.BIRCH_LOG.chance",30);
        Config.get().addDefault("Blocks.Materials.BIRCH_LOG.max-amount",0.25);
        Config.get().addDefault("Blocks.Materials.CRIMSON_STEM.enable",true);
        Config.get().addDefault("Blocks.Materials.CRIMSON_STEM.chance",30);
        Config.get().addDefault("Blocks.Materials.CRIMSON_STEM.max-amount",0.25);
        Config.get().addDefault("Blocks.Materials.DARK_OAK_LOG.enable",true);
        Config.get().addDefault("Blocks.Materials.DARK_OAK_LOG.chance",30);
        Config.get().addDefault("Blocks.Materials.DARK_OAK_LOG.max-amount",0.25);
        Config.get().addDefault("Blocks.Materials.JUNGLE_LOG.enable",true);
        Config.get().addDefault("Blocks.Materials.JUNGLE_LOG.chance",30);
        Config.get().addDefault("Blocks.Materials.JUNGLE_LOG.max-amount",0.25);
        Config.get().addDefault("Blocks.Materials.MANGROVE_LOG.enable",true);
        Config.get().addDefault("Blocks.Materials.MANGROVE_LOG.chance",30);
        Config.get().addDefault("Blocks.Materials.MANGROVE_LOG.max-amount",0.25);
        Config.get().addDefault("Blocks.Materials.OAK_LOG.enable",true);
        Config.get().addDefault("Blocks.Materials.OAK_LOG.chance",30);
        Config.get().addDefault("Blocks.Materials.OAK_LOG.max-amount",0.25);
        Config.get().addDefault("Blocks.Materials.SPRUCE_LOG.enable",true);
        Config.get().addDefault("Blocks.Materials.SPRUCE_LOG.chance",30);
        Config.get().addDefault("Blocks.Materials.SPRUCE_LOG.max-amount",0.25);
        Config.get().addDefault("Blocks.Materials.WARPED_STEM.enable",true);
        Config.get().addDefault("Blocks.Materials.WARPED_STEM.chance",30);
        Config.get().addDefault("Blocks.Materials.WARPED_STEM.max-amount",0.25);
        // Shear is split in two: Shear.Entities holds entity types (SHEEP, MUSHROOM_COW) and
        // Shear.Materials holds block types (BEEHIVE, BEE_NEST). Readers of each half must use the
        // matching middle path segment.
        Config.get().addDefault("Shear.Entities.SHEEP.enable",true);
        Config.get().addDefault("Shear.Entities.SHEEP.chance",30);
        Config.get().addDefault("Shear.Entities.SHEEP.max-amount",0.25);
        Config.get().addDefault("Shear.Entities.MUSHROOM_COW.enable",true);
        Config.get().addDefault("Shear.Entities.MUSHROOM_COW.chance",30);
        Config.get().addDefault("Shear.Entities.MUSHROOM_COW.max-amount",0.25);
        Config.get().addDefault("Shear.Materials.BEEHIVE.enable",true);
        Config.get().addDefault("Shear.Materials.BEEHIVE.chance",30);
        Config.get().addDefault("Shear.Materials.BEEHIVE.max-amount",0.25);
        Config.get().addDefault("Shear.Materials.BEE_NEST.enable",true);
        Config.get().addDefault("Shear.Materials.BEE_NEST.chance",30);
        Config.get().addDefault("Shear.Materials.BEE_NEST.max-amount",0.25);
        // Entities keys have no Materials level, so the path is "Entities.ZOMBIE.enable" rather
        // than "Entities.Materials.ZOMBIE.enable". Code building these paths must leave that
        // segment out.
        Config.get().addDefault("Entities.ZOMBIE.enable",true);
        Config.get().addDefault("Entities.ZOMBIE.chance",30);
        Config.get().addDefault("Entities.ZOMBIE.max-amount",0.25);
        Config.get().addDefault("Entities.ZOGLIN.enable",true);
        Config.get().addDefault("Entities.ZOGLIN.chance",30);
        Config.get().addDefault("Entities.ZOGLIN.max-amount",0.25);
        Config.get().addDefault("Entities.WITHER_SKELETON.enable",true);
        Config.get().addDefault("Entities.WITHER_SKELETON.chance",30);
        Config.get().addDefault("Entities.WITHER_SKELETON.max-amount",0.25);
        Config.get().addDefault("Entities.WITCH.enable",true);
        Config.get().addDefault("Entities.WITCH.chance",30);
        Config.get().addDefault("Entities.WITCH.max-amount",0.25);
        Config.get().addDefault("Entities.WARDEN.enable",true);
        Config.get().addDefault("Entities.WARDEN.chance",30);
        Config.get().addDefault("Entities.WARDEN.max-amount",0.25);
        Config.get().addDefault("Entities.VINDICATOR.enable",true);
        Config.get().addDefault("Entities.VINDICATOR.chance",30);
        Config.get().addDefault("Entities.VINDICATOR.max-amount",0.25);
        Config.get().addDefault("Entities.VEX.enable",true);
        Config.get().addDefault("Entities.VEX.chance",30);
        Config.get().addDefault("Entities.VEX.max-amount",0.25);
        Config.get().addDefault("Entities.STRAY.enable",true);
        Config.get().addDefault("Entities.STRAY.chance",30);
        Config.get().addDefault("Entities.STRAY.max-amount",0.25);
        Config.get().addDefault("Entities.SLIME.enable",true);
        Config.get().addDefault("Entities.SLIME.chance",30);
        Config.get().addDefault("Entities.SLIME.max-amount",0.25);
        Config.get().addDefault("Entities.SKELETON.enable",true);
        Config.get().addDefault("Entities.SKELETON.chance",30);
        Config.get().addDefault("Entities.SKELETON.max-amount",0.25);
        Config.get().addDefault("Entities.SHULKER.enable",true);
        Config.get().addDefault("Entities.SHULKER.chance",30);
        Config.get().addDefault("Entities.SHULKER.max-amount",0.25);
        Config.get().addDefault("Entities.RAVAGER.enable",true);
        Config.get().addDefault("Entities.RAVAGER.chance",30);
        Config.get().addDefault("Entities.RAVAGER.max-amount",0.25);
        Config.get().addDefault("Entities.PILLAGER.enable",true);
        Config.get().addDefault("Entities.PILLAGER.chance",30);
        Config.get().addDefault("Entities.PILLAGER.max-amount",0.25);
        Config.get().addDefault("Entities.PIGLIN_BRUTE.enable",true);
        Config.get().addDefault("Entities.PIGLIN_BRUTE.chance",30);
        Config.get().addDefault("Entities.PIGLIN_BRUTE.max-amount",0.25);
        Config.get().addDefault("Entities.PHANTOM.enable",true);
        Config.get().addDefault("Entities.PHANTOM.chance",30);
        Config.get().addDefault("Entities.PHANTOM.max-amount",0.25);
        Config.get().addDefault("Entities.MAGMA_CUBE.enable",true);
        Config.get().addDefault("Entities.MAGMA_CUBE.chance",30);
        Config.get().addDefault("Entities.MAGMA_CUBE.max-amount",0.25);
        Config.get().addDefault("Entities.HUSK.enable",true);
        Config.get().addDefault("Entities.HUSK.chance",30);
        Config.get().addDefault("Entities.HUSK.max-amount",0.25);
        Config.get().addDefault("Entities.HOGLIN.enable",true);
        Config.get().addDefault("Entities.HOGLIN.chance",30);
        Config.get().addDefault("Entities.HOGLIN.max-amount",0.25);
        Config.get().addDefault("Entities.GUARDIAN.enable",true);
        Config.get().addDefault("Entities.GUARDIAN.chance",30);
        Config.get().addDefault("Entities.GUARDIAN.max-amount",0.25);
        Config.get().addDefault("Entities.GHAST.enable",true);
        Config.get().addDefault("Entities.GHAST.chance",30);
        Config.get().addDefault("Entities.GHAST.max-amount",0.25);
        Config.get().addDefault("Entities.EVOKER.enable",true);
        Config.get().addDefault("Entities.EVOKER.chance",30);
        Config.get().addDefault("Entities.EVOKER.max-amount",0.25);
        Config.get().addDefault("Entities.ELDER_GUARDIAN.enable",true);
        Config.get().addDefault("Entities.ELDER_GUARDIAN.chance",30);
        Config.get().addDefault("Entities.ELDER_GUARDIAN.max-amount",0.25);
        Config.get().addDefault("Entities.DROWNED.enable",true);
        Config.get().addDefault("Entities.DROWNED.chance",30);
        Config.get().addDefault("Entities.DROWNED.max-amount",0.25);
        Config.get().addDefault("Entities.CREEPER.enable",true);
        Config.get().addDefault("Entities.CREEPER.chance",30);
        Config.get().addDefault("Entities.CREEPER.max-amount",0.25);
        Config.get().addDefault("Entities.BLAZE.enable",true);
        Config.get().addDefault("Entities.BLAZE.chance",30);
        Config.get().addDefault("Entities.BLAZE.max-amount",0.25);
        Config.get().addDefault("Entities.SPIDER.enable",true);
        Config.get().addDefault("Entities.SPIDER.chance",30);
        Config.get().addDefault("Entities.SPIDER.max-amount",0.25);
        Config.get().addDefault("Entities.ENDERMAN.enable",true);
        Config.get().addDefault("Entities.ENDERMAN.chance",30);
        Config.get().addDefault("Entities.ENDERMAN.max-amount",0.25);
        Config.get().addDefault("Entities.CAVE_SPIDER.enable",true);
        Config.get().addDefault("Entities.CAVE_SPIDER.chance",30);
        Config.get().addDefault("Entities.CAVE_SPIDER.max-amount",0.25);
        // Must come after every addDefault above. Without it, save() writes only values set
        // explicitly, and none of the defaults would reach the file.
        Config.get().options().copyDefaults(true);
        // Saving here, before the Vault check, means the reward file is written with all defaults
        // even when the plugin disables itself just below.
        Config.save();
        log = getLogger();
        // setupEconomy() fills the static econ field as a side effect. The handlers built in the
        // else branch therefore run after a provider is already in place.
        if (!setupEconomy()) {
            // Reports through the plugin logger rather than the console sender used for the
            // enabled and disabled messages.
            log.info(String.format("[%s] - Disabled due to no Vault dependency found!", getName()));
            // Disabled, and returning here binds no listeners and no command.
            getServer().getPluginManager().disablePlugin(this);
            return;
        }else {
            // The six constructors receive the plugin instance and run only once econ is non-null.
            // Constructing them in the failure branch would let them run with getEconomy() still
            // returning null.
            new HarvestBlock(this);
            new BlockBreak(this);
            new CropBreak(this);
            new EntitiesKill(this);
            new ShearBlock(this);
            new ShearEntities(this);
            getServer().getConsoleSender().sendMessage("[FarmerBalance] "+ChatColor.GREEN+"Enabled FarmerBalance v1.19.2");
        }
        // Reached only on the success path, since the failure branch returns first. getCommand
        // returns null when "farmerbalance" is not declared in the plugin's plugin.yml, so that
        // declaration is a precondition for these two calls.
        getCommand("farmerbalance").setExecutor(new CommandManager());
        getCommand("farmerbalance").setTabCompleter(new CommandTabCompletion());
    }
    /**
     * Three checks, each returning false on failure: the Vault plugin must be loaded, an Economy
     * service must be registered, and its provider must be non-null. Only when all pass is econ
     * left non-null and true returned.
     */
    private boolean setupEconomy() {
        // Checks by the plugin name "Vault" only. A loaded Vault alone is not enough, which is why
        // the service lookup follows.
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        // The services manager holds a registration only if some plugin has registered an Economy
        // implementation. Vault installed with no economy plugin behind it gives null here.
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        // Assigns econ before the final null test. A null provider therefore leaves econ null and
        // returns false.
        econ = rsp.getProvider();
        return econ != null;
    }
    /**
     * Returns null before a successful onEnable, or when Vault or an economy provider was missing.
     * Callers that run only after the handlers exist see a non-null value.
     */
    public static Economy getEconomy() {
        return econ;
    }
    /**
     * Only prints a console line. It saves no setting files and leaves econ unchanged, so both
     * keep their values after disable.
     */
    public void onDisable() {
        getServer().getConsoleSender().sendMessage("[FarmerBalance] "+ChatColor.RED+"Disabled FarmerBalance v1.19.2");
    }
}
