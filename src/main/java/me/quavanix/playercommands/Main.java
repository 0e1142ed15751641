/*
 * Serves as the plugin's entry point. On enable it loads the config, and replaces config.yml when
 * its version is not 4. It then uses settings.dat to decide whether player data must be migrated
 * or renamed to UUIDs, creates Jails.yml, and starts the listener, a per-tick lag task, the
 * command objects and the optional broadcast and save timers. The Essentials and Vault hookups run
 * last and store their results in handler objects that later getters read, so those getters work
 * only after that point. Static fields hold the running instance, the Vault services and the
 * shared list of tracked players, which onDisable logs out and empties.
 */
package me.quavanix.playercommands;

import com.earth2me.essentials.Essentials;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import me.quavanix.playercommands.API.API;
import me.quavanix.playercommands.Handlers.EssentialsHandler;
import me.quavanix.playercommands.Handlers.VaultHandler;
import me.quavanix.playercommands.Languages.Language;
import me.quavanix.playercommands.Languages.Languages;
import me.quavanix.playercommands.Objects.PCommandsPlayer;
import me.quavanix.playercommands.Tasks.BroadcastTask;
import me.quavanix.playercommands.Tasks.PlayerCommandsSaves;
import me.quavanix.playercommands.Util.MaterialLibrary;
import me.quavanix.playercommands.Util.UUIDFetcher;
import me.quavanix.playercommands.commands.AFK;
import me.quavanix.playercommands.commands.Balance;
import me.quavanix.playercommands.commands.Ban;
import me.quavanix.playercommands.commands.BanIp;
import me.quavanix.playercommands.commands.Clear;
import me.quavanix.playercommands.commands.CraftingTable;
import me.quavanix.playercommands.commands.DeleteHome;
import me.quavanix.playercommands.commands.DeleteJail;
import me.quavanix.playercommands.commands.DeleteSpawn;
import me.quavanix.playercommands.commands.DeleteWarp;
import me.quavanix.playercommands.commands.EconomyCommand;
import me.quavanix.playercommands.commands.Feed;
import me.quavanix.playercommands.commands.Fly;
import me.quavanix.playercommands.commands.ForceCommand;
import me.quavanix.playercommands.commands.Furnace;
import me.quavanix.playercommands.commands.GameModeCommand;
import me.quavanix.playercommands.commands.GetLocation;
import me.quavanix.playercommands.commands.God;
import me.quavanix.playercommands.commands.Hat;
import me.quavanix.playercommands.commands.Head;
import me.quavanix.playercommands.commands.Heal;
import me.quavanix.playercommands.commands.Home;
import me.quavanix.playercommands.commands.Ignite;
import me.quavanix.playercommands.commands.InventorySee;
import me.quavanix.playercommands.commands.ItemInfo;
import me.quavanix.playercommands.commands.Jail;
import me.quavanix.playercommands.commands.Kick;
import me.quavanix.playercommands.commands.Kill;
import me.quavanix.playercommands.commands.KillAll;
import me.quavanix.playercommands.commands.LagCommand;
import me.quavanix.playercommands.commands.MOTD;
import me.quavanix.playercommands.commands.Mail;
import me.quavanix.playercommands.commands.Me;
import me.quavanix.playercommands.commands.Message;
import me.quavanix.playercommands.commands.Mute;
import me.quavanix.playercommands.commands.Pardon;
import me.quavanix.playercommands.commands.PardonIp;
import me.quavanix.playercommands.commands.Pay;
import me.quavanix.playercommands.commands.PlayerCommands;
import me.quavanix.playercommands.commands.PlayerList;
import me.quavanix.playercommands.commands.PlayerTime;
import me.quavanix.playercommands.commands.PlayerWeather;
import me.quavanix.playercommands.commands.ReloadChunk;
import me.quavanix.playercommands.commands.Reply;
import me.quavanix.playercommands.commands.Seen;
import me.quavanix.playercommands.commands.SetHome;
import me.quavanix.playercommands.commands.SetItemLore;
import me.quavanix.playercommands.commands.SetItemName;
import me.quavanix.playercommands.commands.SetJail;
import me.quavanix.playercommands.commands.SetSpawn;
import me.quavanix.playercommands.commands.SetWarp;
import me.quavanix.playercommands.commands.Smite;
import me.quavanix.playercommands.commands.Spawn;
import me.quavanix.playercommands.commands.Speed;
import me.quavanix.playercommands.commands.Starve;
import me.quavanix.playercommands.commands.Stop;
import me.quavanix.playercommands.commands.Suicide;
import me.quavanix.playercommands.commands.Teleport;
import me.quavanix.playercommands.commands.TeleportAccept;
import me.quavanix.playercommands.commands.TeleportAll;
import me.quavanix.playercommands.commands.TeleportAsk;
import me.quavanix.playercommands.commands.TeleportDeny;
import me.quavanix.playercommands.commands.TemporaryBan;
import me.quavanix.playercommands.commands.TemporaryBanIp;
import me.quavanix.playercommands.commands.Time;
import me.quavanix.playercommands.commands.UnJail;
import me.quavanix.playercommands.commands.UnMute;
import me.quavanix.playercommands.commands.Vanish;
import me.quavanix.playercommands.commands.Warp;
import me.quavanix.playercommands.commands.Whois;
import me.quavanix.playercommands.listeners.Events;
import me.quavanix.playercommands.listeners.Lag;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Main extends JavaPlugin {
	/**
	 * Shared across the plugin through the class; onDisable logs out each entry and then empties
	 * it.
	 */
	public static final List<PCommandsPlayer> players = new ArrayList<PCommandsPlayer>();
	public static Main instance;
	public static Economy econ = null;
	public static Permission permission = null;
	public static Chat chat = null;
	/**
	 * Root logger, since the name is empty. It is used only for the dashed separator lines around
	 * the config warning; other messages go through the plugin's own getLogger().
	 */
	private final Logger logger = Logger.getLogger("");
	/**
	 * Handles of the repeating broadcaster and save timers; each stays null when its config switch
	 * is off.
	 */
	BukkitTask broadcastTask;
	BukkitTask playerCommandsSaves;

	private EssentialsHandler essHandler;
	private VaultHandler vaultHandler;
	private API api;
	private MaterialLibrary materialLibrary;

	public API getApi() {
		return api;
	}

	public MaterialLibrary getMaterialLibrary() {
		return materialLibrary;
	}

	/**
	 * True only when Vault's economy was not hooked and economy-enabled is set. For example, an
	 * integrated Vault economy gives false whatever economy-enabled says.
	 */
	public boolean usePlayerCommandsEconomy() {
		return !getVaultHandler().isIntegrateEconomy() && getConfig().getBoolean("economy-enabled");
	}

	/**
	 * The Pretend-Online-Mode flag makes an offline server count as online for the migration
	 * decisions in onEnable.
	 */
	public boolean isOnlineMode() {
		return getConfig().getBoolean("Pretend-Online-Mode") || getServer().getOnlineMode();
	}

	public void log(final String s) {
		getLogger().info(s);
	}

	@Override
	public void onEnable() {
		// Built first because the settings.dat handling below calls api.migrate().
		api = new API(this);

		// Create config
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();

		// A missing configversion reads as 0 and also triggers this. Renaming config.yml away lets
		// saveDefaultConfig write a fresh default file, and reloadConfig then drops the old values
		// still held in memory.
		if (getConfig().getInt("configversion") != 4) {
			final File f = new File(getDataFolder() + File.separator + "config.yml");
			final File newFile = new File(getDataFolder() + File.separator + "OldConfig.yml");
			f.renameTo(newFile);
			getConfig().options().copyDefaults(true);
			saveDefaultConfig();
			reloadConfig();
			logger.info("-------------------------------------------------------------");
			getLogger().warning("Renamed old config to OldConfig.yml. Urgent update, sorry.");
			logger.info("-------------------------------------------------------------");
		}

		materialLibrary = new MaterialLibrary(this);

		// Delete deprecated MOTD and create new jails file
		final File motd = new File(getDataFolder() + File.separator + "MOTD.yml");
		final File jails = new File(getDataFolder() + File.separator + "Jails.yml");
		final File settings = new File(getDataFolder() + File.separator + "settings.dat");

		try {
			// If settings.dat does not exist yet this yields an empty configuration, so every flag
			// reads false. The file records whether player data has been converted and which mode
			// the last startup ran in.
			FileConfiguration con = YamlConfiguration.loadConfiguration(settings);
			if (settings.exists()) {
				// Three cases are possible. If data is not yet converted and the server is online,
				// the full migration runs. If data was already converted, the last start was
				// offline and this one is online, each player file is renamed to the online UUID
				// of its stored name. If data is not converted and the server is offline, nothing
				// happens beyond recording the mode below.
				if (!con.getBoolean("HasConverted") && isOnlineMode()) {
					api.migrate();
					con.set("HasConverted", true);
				} else if (con.getBoolean("HasConverted") && !con.getBoolean("OnlineMode") && isOnlineMode()) {
					// Server switched from offline to online mode: rename player files to their online UUIDs
					final File playersDir = new File(getDataFolder() + File.separator + "players" + File.separator);
					final File[] playerFiles = playersDir.listFiles();
					if (playerFiles != null && playersDir.exists())
					for (final File f : playerFiles) {
						final FileConfiguration configConvert = YamlConfiguration.loadConfiguration(f);
						final String name = configConvert.getString("name");
						// Each file's lookup and rename is guarded on its own. A failure only
						// prints the trace, and the loop goes on with the next file.
						try {
							final boolean success = f.renameTo(new File(getDataFolder() + File.separator + "players"
									+ File.separator + String.valueOf(UUIDFetcher.getUUIDOf(name)) + ".yml"));
							if (!success)
								getLogger().warning("Failed conversion of " + name);
						} catch (final Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			// Stored on every startup so the next one can detect an offline-to-online switch. For
			// example, starting online, then offline, then online again reaches the rename branch
			// on the third start, because OnlineMode was saved as false on the second.
			con.set("OnlineMode", isOnlineMode());
			// First run with no settings.dat: an online server migrates at once, while an offline
			// one only marks the data as converted without migrating.
			if (!settings.exists() && isOnlineMode()) {
				api.migrate();
				con.set("HasConverted", true);
			} else if (!settings.exists() && !isOnlineMode())
				con.set("HasConverted", true);
			con.save(settings);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		if (motd.exists())
			motd.delete();

		if (!jails.exists()) {
			try {
				jails.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if (hasVerbose())
				log("Jails file created!");
		}

		// Assigned after all the file setup above and before the language, listener and command
		// objects are created.
		instance = this;
		final PluginManager pm = Bukkit.getServer().getPluginManager();
		new Language(this);
		pm.registerEvents(new Events(this), this);
		// Lag first runs after 100 ticks (5 seconds at 20 ticks per second) and then runs every
		// tick.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Lag(), 100L, 1L);
		registerCommands();

		// Starts the broadcaster
		if (getConfig().getBoolean("BroadCaster-Enabled"))
			broadcastTask = new BroadcastTask(this).runTaskTimer(this, 200L, getConfig().getInt("BroadCast-Interval")
					* 20);

		// Intervals are given in seconds in the config and multiplied by 20 to get ticks; for
		// example, a save-interval of 300 gives a period of 6000 ticks. Both timers first fire
		// after 200 ticks.
		if (getConfig().getBoolean("enable-saves"))
			playerCommandsSaves = new PlayerCommandsSaves().runTaskTimer(this, 200L,
					getConfig().getInt("save-interval") * 20);

		// An offline server gets a single warning, or two info lines instead when verbose is on.
		if (!isOnlineMode())
			if (!hasVerbose())
				getLogger().warning(
						"Server is in offline mode! If you'd like to know more about what this means, turn "
								+ "verbose on for next startup.");
			else {
				log("Server is in offline mode!");
				log("This means that PlayerCommands won't migrate all UUIDs at once, but it will "
						+ "convert a player file to the player's offline mode UUID on player join.");
			}

		// Runs last, so essHandler and vaultHandler stay null through everything above.
		// essentialsExists, getEsshandler, vaultExists and getVaultHandler throw
		// NullPointerException if called before these two calls.
		getEssentials(pm);
		getVault(pm);
	}

	/**
	 * Each command object is constructed and not kept, so any setup it needs has to happen inside
	 * its own constructor.
	 */
	public void registerCommands() {
		new Clear();
		new Feed();
		new Fly();
		new GameModeCommand();
		new Hat();
		new Heal();
		new InventorySee();
		new Kill();
		new KillAll();
		new PlayerCommands();
		new PlayerTime();
		new PlayerWeather();
		new Speed();
		new Starve();
		new Suicide();
		new Teleport();
		new Vanish();
		new Ignite();
		new Smite();
		new Time();
		new CraftingTable();
		new Furnace();
		new SetItemName();
		new SetItemLore();
		new TeleportAll();
		new Message();
		new Reply();
		new Head();
		new Seen();
		new GetLocation();
		new SetSpawn();
		new Spawn();
		new Stop();
		new LagCommand();
		new ItemInfo();
		new Me();
		new ReloadChunk();
		new AFK();
		new God();
		new Whois();
		new DeleteSpawn();
		new SetWarp();
		new DeleteWarp();
		new Warp();
		new Home();
		new DeleteHome();
		new SetHome();
		new PlayerList();
		new MOTD();
		new Balance();
		new Pay();
		new EconomyCommand();
		new SetJail();
		new Jail();
		new ForceCommand();
		new Kick();
		new Mail();
		new TeleportAsk();
		new TeleportAccept();
		new TeleportDeny();
		new Ban();
		new BanIp();
		new Mute();
		new UnMute();
		new PardonIp();
		new TemporaryBanIp();
		new Pardon();
		new TemporaryBan();
		new UnJail();
		new DeleteJail();

	}

	/**
	 * Returns the Languages enum constants in declaration order.
	 */
	public Languages[] getAllLanguages() {
		return Languages.class.getEnumConstants();
	}

	@Override
	public void onDisable() {
		// Every tracked player is logged out through the API before the list is cleared. api is
		// then nulled, so getApi returns null after disable.
		for (final PCommandsPlayer player : players)
			api.logoutPCommandsPLayer(player);
		players.clear();
		api = null;

	}

	public boolean essentialsExists() {
		return essHandler.hasEssentials();
	}

	/**
	 * Null unless getEssentials found and accepted Essentials, so callers have to check for null.
	 */
	public EssentialsHandler getEsshandler() {
		if (essentialsExists()) {
			return essHandler;
		} else {
			return null;
		}
	}

	public boolean hasVerbose() {
		return getConfig().getBoolean("verbose");
	}

	/**
	 * Integration needs three things: the config switch, an enabled plugin named Essentials, and
	 * that plugin being an Essentials instance. If the plugin is enabled but of another type,
	 * nothing is set and no warning is logged. A new handler is created on every call, so a failed
	 * attempt leaves hasEssentials unset here.
	 */
	public void getEssentials(final PluginManager pm) {
		essHandler = new EssentialsHandler();
		if (getConfig().getBoolean("Essentials-Integration")) {
			if (pm.isPluginEnabled("Essentials")) {
				final Plugin plugin = pm.getPlugin("Essentials");
				if (plugin instanceof Essentials) {
					essHandler.setEssentials(plugin);
					essHandler.setHasEssentials(true);
					if (hasVerbose())
						getLogger().info("Essentials Integration Successful!");
				}
			} else
				getLogger().warning("Essentials Integration failed! Essentials not found!");
		}
	}

	public void getVault(final PluginManager pm) {
		vaultHandler = new VaultHandler();
		// If any Vault option is on but Vault is absent, this returns right after
		// setVaultExists(true), so no provider is looked up and every integration stays off.
		if (getConfig().getBoolean("Vault.Economy") || getConfig().getBoolean("Vault.Permissions")
				|| getConfig().getBoolean("Vault.Chat")) {
			if (pm.getPlugin("Vault") == null) {
				getLogger().warning("Vault Integration failed!");
				vaultHandler.setVaultExists(true);
				return;
			}
		}
		// Economy, Permissions and Chat are hooked independently through Bukkit's services
		// manager. Each static field and integrate flag is set only when a provider is registered,
		// so one missing service does not block the others.
		if (getConfig().getBoolean("Vault.Economy")) {
			final RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(
					Economy.class);
			if (rsp == null)
				getLogger().warning("Vault Economy Integration failed!");
			else {
				econ = rsp.getProvider();
				if (hasVerbose())
					getLogger().info("Vault Economy Integration Successful!");
				VaultHandler.setEconomy(econ);
				vaultHandler.setIntegrateEconomy(true);
			}
		}

		if (getConfig().getBoolean("Vault.Permissions")) {
			final RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager()
					.getRegistration(Permission.class);
			if (permissionProvider == null)
				getLogger().warning("Vault Permissions Integration failed!");
			else {
				permission = permissionProvider.getProvider();
				if (hasVerbose())
					getLogger().info("Vault Permissions Integration Successful!");
				VaultHandler.setPermission(permission);
				vaultHandler.setIntegratePermissions(true);
			}
		}
		if (getConfig().getBoolean("Vault.Chat")) {
			final RegisteredServiceProvider<Chat> chatProvider = getServer().getServicesManager().getRegistration(
					Chat.class);
			if (chatProvider == null)
				getLogger().warning("Vault Chat Integration failed!");
			else {
				chat = chatProvider.getProvider();
				if (hasVerbose())
					getLogger().info("Vault Chat Integration Successful!");
				VaultHandler.setChat(chat);
				vaultHandler.setIntegrateChat(true);
			}
		}
		// This line and the early return both set vaultExists, so after getVault runs vaultExists
		// reports true whatever was found. The integrate flags tell which services are actually
		// hooked.
		vaultHandler.setVaultExists(true);
	}

	public final boolean vaultExists() {
		return vaultHandler.vaultExists();
	}

	/**
	 * Returns null until getVault has run, so callers such as usePlayerCommandsEconomy
	 * depend on that.
	 */
	public VaultHandler getVaultHandler() {
		if (vaultExists()) {
			return vaultHandler;
		} else {
			return null;
		}
	}
}
