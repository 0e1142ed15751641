/*
 * Keeps the state of one online player (mute, vanish, jail, AFK, god mode, balance and mail) and
 * mirrors it to a YAML file named by the player's UUID in the plugin data folder's players
 * directory. The constructor creates or refreshes that file through setUpFile, reads the flags
 * back and resumes any jail sentence stored there. save writes the flags back, and each ban method
 * calls it before logging the player out of the API. Homes, the new-mail flag and jail info are
 * reloaded from the file on every call instead of being cached. Money goes through Vault when its
 * economy integration is on, otherwise through the local balance field.
 */
package me.quavanix.playercommands.Objects;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import me.quavanix.playercommands.Handlers.VaultHandler;
import me.quavanix.playercommands.Main;
import me.quavanix.playercommands.listeners.PlayerGodModeToggleEvent;
import me.quavanix.playercommands.listeners.PlayerVanishToggleEvent;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class PCommandsPlayer implements IPCommandsPlayer {

    Main main;
    String name;
    UUID uuid;
    /**
     * Chat prefix from the Prefix config entry, with & colour codes translated once at
     * construction.
     */
    String prefix;
    /**
     * Raw mail strings in the stored form "From <sender uuid>&3: <text>". They are loaded at
     * construction, and sendMail on another instance appends to them while this player is online.
     */
    List<String> playerMails = new ArrayList<String>();
    /**
     * players/<uuid>.yml under the data folder, set by setUpFile before anything reads it.
     */
    File playerFile;
    PCommandsPlayer lastWhoMessaged;
    /**
     * Seconds of jail left, lowered by one on each run of the jail task.
     */
    long jailTime;
    /**
     * The player who last sent a teleport request, or null for none.
     */
    PCommandsPlayer teleportRequester;
    boolean muted;
    /**
     * Used only when the plugin's own economy is on; it is neither loaded nor saved otherwise.
     */
    double balance;
    boolean vanished;
    boolean jailed;
    boolean afk;
    boolean inGodMode;

    /**
     * Handle of the running countdown; unJail cancels it so the task cannot release the player a
     * second time.
     */
    private BukkitTask jailTask;

    /**
     * Where the player stood before the jail, read from LocationBeforeJail; a release sends the player back there.
     */
    private Location lastLocation;

    /**
     * Needs the player online: Bukkit.getPlayer(uuid) is dereferenced here and again inside
     * setUpFile.
     */
    public PCommandsPlayer(Main main, UUID uuid) {
        this.main = main;
        this.uuid = uuid;
        this.name = Bukkit.getPlayer(uuid).getName();
        // Must run before the load below because it sets playerFile. It also writes AFK and
        // Vanished as false, so the reads of those keys give false whenever that save succeeds.
        setUpFile();
        prefix = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Prefix"));
        FileConfiguration con = YamlConfiguration.loadConfiguration(playerFile);
        muted = con.getBoolean("Muted");
        vanished = con.getBoolean("Vanished");
        jailed = con.getBoolean("Jailed");
        afk = con.getBoolean("AFK");
        inGodMode = con.getBoolean("Godmode");
        // With the plugin economy off, balance stays at its default of 0.
        if (main.usePlayerCommandsEconomy()) {
            balance = con.getDouble("balance");
        }
        if (!con.getStringList("mails").isEmpty()) {
            for (String theMail : con.getStringList("mails")) {
                playerMails.add(theMail);
            }
        }
        // Resumes a stored sentence with the saved jail name and time; jail re-reads
        // LocationBeforeJail and starts a new countdown.
        if (isJailed()) {
            jail(con.getString("JailInfo.jail"), con.getLong("JailInfo.time"));
        }
    }

    /**
     * Loads the file before setting keys, so entries not written here (homes, mails, JailInfo)
     * survive. jailTime is not written here; JailInfo.time keeps the value jail stored.
     */
    public void save() {
        FileConfiguration con = YamlConfiguration.loadConfiguration(playerFile);
        con.set("Muted", muted);
        if (main.usePlayerCommandsEconomy()) {
            con.set("balance", balance);
        }
        con.set("Vanished", vanished);
        con.set("Jailed", jailed);
        con.set("AFK", afk);
        con.set("Godmode", inGodMode);
        try {
            con.save(playerFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isMuted() {
        return this.muted;
    }

    @Override
    public void setMuted(boolean isMuted) {
        this.muted = isMuted;
    }

    /**
     * Order matters: the flags are saved and the player is logged out of the API before the name
     * ban is added and the kick happens. A null expiry makes the Bukkit ban permanent.
     */
    @Override
    public void setBanned() {
        save();
        this.main.getApi().logoutPCommandsPLayer(this);
        Bukkit.getBanList(BanList.Type.NAME).addBan(this.getName(), main.getConfig().getString("default-ban-reason"), null, "PlayerCommands");
        kickBanned(null);
    }

    @Override
    public void setBanned(String reason) {
        save();
        this.main.getApi().logoutPCommandsPLayer(this);
        Bukkit.getBanList(BanList.Type.NAME).addBan(this.getName(), reason, null, "PlayerCommands");
        kickBanned(reason);
    }
    @Override
    public void setBanned(String reason, Date date) {
        save();
        this.main.getApi().logoutPCommandsPLayer(this);
        Bukkit.getBanList(BanList.Type.NAME).addBan(this.getName(), reason, date, "PlayerCommands");
        kickBanned(reason);
    }

    /**
     * Bans by address, which getIP reads from the live connection, so the player must be online.
     */
    @Override
    public void setIpBanned() {
        save();
        this.main.getApi().logoutPCommandsPLayer(this);
        Bukkit.getBanList(BanList.Type.IP).addBan(getIP(), main.getConfig().getString("default-ban-reason"), null, "PlayerCommands");
        kickBanned(null);
    }

    @Override
    public void setIpBanned(String reason) {
        save();
        this.main.getApi().logoutPCommandsPLayer(this);
        Bukkit.getBanList(BanList.Type.IP).addBan(getIP(), reason, null, "PlayerCommands");
        kickBanned(reason);
    }

    @Override
    public void setIpBanned(String reason, Date date) {
        save();
        this.main.getApi().logoutPCommandsPLayer(this);
        Bukkit.getBanList(BanList.Type.IP).addBan(getIP(), reason, date, null);
        kickBanned(reason);
    }

    /**
     * Kicks the banned player with the ban's reason, or default-ban-reason where there is none.
     */
    private void kickBanned(String reason) {
        // An offline player only gets the ban entry; there is no one to kick.
        if (getPlayer() != null) {
            this.getPlayer().kickPlayer(ChatColor.translateAlternateColorCodes('&', reason != null ? reason : main.getConfig().getString("default-ban-reason")));
        }
    }

    @Override
    public long getJailTime() {
        return jailTime;
    }

    @Override
    public void setJailTime(Long jailTime) {
        this.jailTime = jailTime;
    }

    @Override
    public void setCommandTool(Material material, String command) {
        YamlConfiguration.loadConfiguration(playerFile);
    }

    @Override
    public PCommandsPlayer getTeleportRequester() {
        return teleportRequester;
    }

    /**
     * Stores the requester so a later accept can find who asked.
     */
    @Override
    public void setTeleportRequester(PCommandsPlayer teleportRequester) {
        this.teleportRequester = teleportRequester;
        // A null requester clears the request and sends no notice.
        if (teleportRequester == null) return;
        this.sendMessage(prefix + "&3" + teleportRequester.getName() + " has just sent you a teleport request!");
        this.sendMessage("&3Use /teleportAccept to accept it!");
    }

    /**
     * Builds display strings on every call instead of caching them. Example: "From <36-char
     * uuid>&3: hi" gives the sender's current name from the API, then "&3From &b" + name + "&3:
     * hi".
     */
    @Override
    public List<String> getMail() {
        List<String> mail = new ArrayList<>();
        for (String theMail : playerMails) {
            // Stored as "From <sender uuid>&3: <text>": the uuid spans chars 5..40, the rest starts at 41
            char[] theMailToArray = theMail.toCharArray();
            // UUID.fromString throws on a stored entry that does not match the 36-character
            // layout.
            String senderName = main.getApi().getPlayerName(UUID.fromString(new String(theMailToArray, 5, 36)));
            String formattedMail = "&3From &b" + senderName + new String(theMailToArray, 41, theMailToArray.length - 41);
            mail.add(formattedMail);
        }
        return mail;
    }

    /**
     * Vault is asked through the OfflinePlayer, so it answers even when the player is offline. The
     * local balance is returned only while the player is online and the plugin economy is on;
     * every other case gives 0.
     */
    @Override
    public double getBalance() {
        if (main.getVaultHandler().isIntegrateEconomy()) {
            return VaultHandler.getEconomy().getBalance(Bukkit.getOfflinePlayer(this.uuid));
        } else {
            if (getPlayer() != null) {
                if (main.usePlayerCommandsEconomy()) {
                    return balance;
                } else {
                    return 0;
                }
            }
        }

        return 0;
    }

    /**
     * With Vault integration on, the deposit goes to Vault. The local check that follows is
     * separate, so with both economies on and the player online, both are credited.
     */
    @Override
    public void giveMoney(double amount) {
        if (main.getVaultHandler().isIntegrateEconomy()) {
            VaultHandler.getEconomy().depositPlayer(Bukkit.getOfflinePlayer(uuid), amount);
        }

        if (getPlayer() != null) {
            if (main.usePlayerCommandsEconomy()) {
                this.balance += amount;
            }
        }
    }

    /**
     * Takes money only when the balance covers the amount; otherwise nothing changes and no
     * message is sent. Example: balance 10, amount 15 leaves 10. The local branch uses getBalance,
     * which returns 0 offline, so it never debits an offline player for a positive amount.
     */
    @Override
    public void takeMoney(double amount) {
        if (main.getVaultHandler().isIntegrateEconomy()) {
            if (VaultHandler.getEconomy().getBalance(Bukkit.getOfflinePlayer(uuid)) >= amount) {
                VaultHandler.getEconomy().withdrawPlayer(Bukkit.getOfflinePlayer(uuid), amount);
            }
        } else {
            if (main.usePlayerCommandsEconomy()) {
                if (getBalance() >= amount) {
                    this.balance -= amount;
                }
            }
        }
    }

    @Override
    public File getPlayerFile() {
        return playerFile;
    }

    @Override
    public PCommandsPlayer getLastWhoMessaged() {
        return lastWhoMessaged;
    }

    @Override
    public void setLastWhoMessaged(PCommandsPlayer lastWhoMessaged) {
        this.lastWhoMessaged = lastWhoMessaged;
    }

    /**
     * homeExists loads the file on its own; setting the path to null removes the whole home
     * section before saving.
     */
    @Override
    public void deleteHome(String homeName) {
        FileConfiguration con = YamlConfiguration.loadConfiguration(playerFile);
        if (homeExists(homeName)) {
            con.set("homes." + homeName, null);
            try {
                con.save(playerFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            sendMessage("&b[PlayerCommands]&3Home deleted.");
        } else {
            sendMessage("&b[PlayerCommands]&4Error: That home doesn't exist");
        }
    }

    /**
     * Empties both the in-memory list and the file's list, and resets newMail so hasNewMail
     * reports false.
     */
    @Override
    public void clearMail() {
        this.playerMails.clear();
        FileConfiguration con = YamlConfiguration.loadConfiguration(playerFile);
        con.set("mails", null);
        con.set("newMail", false);
        try {
            con.save(playerFile);
            sendMessage(prefix + "&3Mail cleared!");
        } catch (IOException e) {
            e.printStackTrace();
            sendMessage(prefix + "&4An internal error occurred.");
        }
    }

    @Override
    public boolean hasNewMail() {
        // Read fresh from disk: sendMail sets it to true and clearMail sets it to false.
        return YamlConfiguration.loadConfiguration(playerFile).getBoolean("newMail");
    }

    /**
     * Writes to the recipient's file only if they have joined before. The sender is stored by UUID
     * rather than by name, so getMail shows the sender's current name.
     */
    @Override
    public void sendMail(OfflinePCommandsPlayer player, String mail) {
        if (player.hasJoined()) {
            File file = player.getFile();
            FileConfiguration con = YamlConfiguration.loadConfiguration(file);
            List<String> mails = new ArrayList<>();
            // Copies the existing list so the new entry is appended, not replacing earlier mail.
            if (!con.getStringList("mails").isEmpty()) {
                for (String theMail : con.getStringList("mails")) {
                    mails.add(theMail);
                }
            }
            String formattedMail = "From " + this.getUUID() + "&3: " + mail;
            mails.add(formattedMail);
            con.set("mails", mails);
            con.set("newMail", true);
            try {
                con.save(file);
                sendMessage(prefix + "&3Mail sent!");
            } catch (IOException e) {
                e.printStackTrace();
                sendMessage(prefix + "&4An internal error occurred.");
            }
            // An online recipient's list was loaded when they joined and does not see the file
            // change, so the entry is also added to their loaded instance.
            if (player.isOnline()) {
                PCommandsPlayer pCommandsPlayer = main.getApi().getPCommandsPlayer(player.getUUID());
                if (pCommandsPlayer != null) {
                    pCommandsPlayer.playerMails.add(formattedMail);
                    pCommandsPlayer.sendMessage(prefix + "&3You have &b1 &3new mail! Use &b/mail read &3to read it!");
                } else {
                    // Falls back to finding the recipient by name when the UUID lookup gives no
                    // loaded instance.
                    PCommandsPlayer pCommandsPlayer2 = this.main.getApi().getPCommandsPlayer(this.main.getApi().getPlayer(player.getName()).getUniqueId());
                    if (pCommandsPlayer2 != null) {
                        pCommandsPlayer2.playerMails.add(formattedMail);
                        pCommandsPlayer2.sendMessage(prefix + "&3You have &b1 &3new mail! Use &b/mail read &3to read it!");
                    }
                }

            }
        } else {
            sendMessage(prefix + "&b[PlayerCommands]&4This player hasn't joined yet!");
        }
    }

    /**
     * An existing home name is left unchanged and no message is sent. Yaw and pitch are stored as
     * strings, and getHome parses them back with Float.valueOf.
     */
    @Override
    public void setHome(String homeName, Location location) {
        if (!homeExists(homeName)) {
            FileConfiguration con = YamlConfiguration.loadConfiguration(playerFile);
            con.set("homes." + homeName + ".world", location.getWorld().getName());
            con.set("homes." + homeName + ".x", location.getX());
            con.set("homes." + homeName + ".y", location.getY());
            con.set("homes." + homeName + ".z", location.getZ());
            con.set("homes." + homeName + ".yaw", String.valueOf(location.getYaw()));
            con.set("homes." + homeName + ".pitch", String.valueOf(location.getPitch()));
            try {
                con.save(playerFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            sendMessage("&b[PlayerCommands]&3Home set!");
        }
    }

    @Override
    public boolean hasNoHomes() {
        FileConfiguration con = YamlConfiguration.loadConfiguration(playerFile);
        // True when the homes section is missing or has no direct keys.
        return con.getConfigurationSection("homes") == null || con.getConfigurationSection("homes").getKeys(false).isEmpty();
    }

    @Override
    public boolean homeExists(String name) {
        FileConfiguration con = YamlConfiguration.loadConfiguration(playerFile);
        // A home counts as existing only when its path is a section; since Bukkit paths use '.' as
        // separator, a dotted name points to a nested path.
        return con.getConfigurationSection("homes." + name) != null;
    }

    @Override
    public Location getHome(String homeName) {
        FileConfiguration con = YamlConfiguration.loadConfiguration(playerFile);
        // Returns null for an unknown home. Bukkit's getWorld gives null for a world that is not
        // loaded.
        if (con.getConfigurationSection("homes." + homeName) != null) {
            World w = Bukkit.getServer().getWorld(con.getString("homes." + homeName + ".world"));
            Double x = con.getDouble("homes." + homeName + ".x");
            Double y = con.getDouble("homes." + homeName + ".y");
            Double z = con.getDouble("homes." + homeName + ".z");
            Float yaw = Float.valueOf(con.getString("homes." + homeName + ".yaw"));
            Float pitch = Float.valueOf(con.getString("homes." + homeName + ".pitch"));
            Location home = new Location(w, x, y, z);
            home.setYaw(yaw);
            home.setPitch(pitch);
            return home;
        }
        return null;
    }

    @Override
    public Player getPlayer() {
        // Null when the player is offline, which is why most methods below check it before acting.
        return Bukkit.getPlayer(this.uuid);
    }

    @Override
    public boolean isInGodMode() {
        return inGodMode;
    }

    @Override
    public boolean isVanished() {
        return vanished;
    }

    /**
     * Changes the flag, updates every online player's view, tells this player, and then fires
     * PlayerVanishToggleEvent, so listeners see the new state.
     */
    @Override
    public void setVanished(boolean b) {
        this.vanished = b;
        for (Player player : Bukkit.getOnlinePlayers())
            if (b) player.hidePlayer(getPlayer()); else player.showPlayer(getPlayer());
        sendMessage(b ? prefix + "&3Vanish &aEnabled&3!" : prefix + "&3Vanish &4Disabled&3!");
        PlayerVanishToggleEvent vanishToggleEvent = new PlayerVanishToggleEvent(this, b);
        Bukkit.getServer().getPluginManager().callEvent(vanishToggleEvent);
    }

    @Override
    public boolean isJailed() {
        return jailed;
    }

    private void setJailed(boolean b) {
        this.jailed = b;
    }

    @Override
    public boolean isAFK() {
        return afk;
    }

    /**
     * Broadcasts using the formatted chat name, so getFormattedName's config rules also apply
     * here.
     */
    @Override
    public void setAFK(boolean b) {
        this.afk = b;
        this.main.getApi().broadCast(b ? "&7" + getFormattedName() + " &3is now away from keyboard!" : "&7" + this.getFormattedName() + " &3is no longer away from keyboard!");
    }

    @Override
    public void setGodMode(boolean b) {
        this.inGodMode = b;
        sendMessage(b ? prefix + "&3God mode &aEnabled&3!" : prefix + "&3God mode &4Disabled&3!");
        PlayerGodModeToggleEvent playerGodModeToggleEvent = new PlayerGodModeToggleEvent(this, b);
        Bukkit.getServer().getPluginManager().callEvent(playerGodModeToggleEvent);
    }

    /**
     * Does nothing unless the jail exists and the player is online. It teleports first, then reads
     * LocationBeforeJail from the file, not from the player's position, so that entry, including
     * yaw and pitch as strings for Float.valueOf, must already be stored.
     */
    @Override
    public void jail(String jailName, Long time) {
        if (main.getApi().jailExists(jailName)) {
            if (getPlayer() != null) {
                this.jailTime = time;
                this.setJailed(true);
                File f = getPlayerFile();
                getPlayer().teleport(main.getApi().getJail(jailName));
                if (f.exists()) {
                    final FileConfiguration con = YamlConfiguration.loadConfiguration(f);
                    lastLocation = new Location(Bukkit.getWorld(con.getString("LocationBeforeJail.world")), con.getDouble("LocationBeforeJail.x"), con.getDouble("LocationBeforeJail.y"), con.getDouble("LocationBeforeJail.z"));
                    lastLocation.setYaw(Float.valueOf(con.getString("LocationBeforeJail.yaw")));
                    lastLocation.setPitch(Float.valueOf(con.getString("LocationBeforeJail.pitch")));

                    // Stored so the constructor can resume the sentence when the player comes
                    // back.
                    con.set("JailInfo.jail", jailName);
                    con.set("JailInfo.time", time);


                    try {
                        con.save(f);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Counts the jail time down once per second while the player is online
                    jailTask = new BukkitRunnable() {
                        public void run() {
                            if (jailTime <= 0) {
                                setJailed(false);
                                if (getPlayer() != null) getPlayer().teleport(lastLocation);
                                // Read again, so what changed in the file during the sentence is kept.
                                FileConfiguration con = YamlConfiguration.loadConfiguration(f);
                                con.set("JailInfo", null);
                                con.set("LocationBeforeJail", null);
                                try {
                                    con.save(f);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                jailTime = 0;
                                cancel();
                                return;
                            }
                            // When the player goes offline the task stops without releasing them;
                            // jailed stays true for the constructor to resume later.
                            if (getPlayer() != null) {
                                if (getPlayer().isOnline()) {
                                    jailTime = jailTime - 1;
                                } else {
                                    cancel();
                                }
                            } else {
                                cancel();
                            }
                        }
                    }.runTaskTimer(main, 20, 20);
                }
            }
        }
    }

    /**
     * Acts only on a jailed player. The task is cancelled first so it cannot run the release a
     * second time, and the player is sent back to lastLocation, which only jail sets.
     */
    @Override
    public void unJail() {
        if (isJailed()) {
            setJailTime(0L);
            setJailed(false);
            if (jailTask != null) {
                jailTask.cancel();
            }
            jailTask = null;
            if (getPlayer() != null) getPlayer().teleport(lastLocation);
            FileConfiguration con = YamlConfiguration.loadConfiguration(playerFile);
            con.set("JailInfo", null);
            con.set("LocationBeforeJail", null);
            try {
                con.save(playerFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            jailTime = 0L;
        }
    }

    /**
     * Dereferences getPlayer, so it needs the player online.
     */
    @Override
    public boolean isAllowedFlight() {
        return getPlayer().getAllowFlight();
    }

    @Override
    public UUID getUUID() {
        return this.uuid;
    }

    @Override
    public String getName() {
        // Reads the live name, unlike the name field, which is captured once at construction and
        // used by kick and getFormattedName.
        return this.getPlayer().getName();
    }

    @Override
    public boolean isOnline() {
        return getPlayer() != null && getPlayer().isOnline();
    }

    /**
     * In offline mode, a file named after the player is renamed to the UUID name so its data
     * carries over. Name, IP and first join are refreshed on every call, and AFK and Vanished are
     * reset. The remaining defaults are set only when the file did not exist yet, which is checked
     * before the save creates it.
     */
    private void setUpFile() {

        if (!main.isOnlineMode()) {
            File oldFile = new File(main.getDataFolder() + File.separator + "players" + File.separator + this.name + ".yml");
            if (oldFile.exists()) {
                oldFile.renameTo(new File(main.getDataFolder() + File.separator + "players" + File.separator + this.uuid + ".yml"));
            }
        }
        playerFile = new File(main.getDataFolder() + File.separator + "players" + File.separator + this.uuid + ".yml");
        final FileConfiguration con = YamlConfiguration.loadConfiguration(playerFile);
        con.set("name", getPlayer().getName());
        con.set("IPAddress", getPlayer().getAddress().getAddress().toString().replace("/", ""));
        con.set("FirstJoin", main.getApi().formatDate(new Date(getPlayer().getFirstPlayed())));
        con.set("AFK", false);
        con.set("Vanished", false);
        if (!playerFile.exists()) {
            con.set("Godmode", false);
            con.set("Jailed", false);
            con.set("Banned.Boolean", false);
            con.set("Banned.Reason", "Default reason");
            con.set("Muted", false);
        }
        try {
            con.save(playerFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Chat-Name picks the order of sources. "Vault" uses Vault chat and otherwise Essentials,
     * "Essentials" uses Essentials and otherwise Vault chat, and any other value uses Vault chat
     * and otherwise Essentials; the plain name is the last fallback. Essentials users are looked
     * up by the name field.
     */
    @Override
    public String getFormattedName() {
        if (main.getConfig().getString("Chat-Name").equalsIgnoreCase("Vault")) {
            if (!main.getVaultHandler().isIntegrateChat()) {
                if (main.essentialsExists()) {
                    if (main.getConfig().getBoolean("Essentials-DisplayName")) {
                        return ChatColor.translateAlternateColorCodes('&', main.getEsshandler().getEssentials().getUser(name).getDisplayName());
                    } else {
                        return ChatColor.translateAlternateColorCodes('&', main.getEsshandler().getEssentials().getUser(name).getName());
                    }
                } else {
                    return name;
                }
            } else {
                // Placeholders are filled before & codes are translated, so codes inside Vault
                // prefixes become colours too. Example: "{playerprefix}{name}" with prefix "&c[A]
                // " and name Steve gives a red "[A] Steve".
                String chatVault = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Vault-Chat-Format").replace("{name}", this.name).replace("{playerprefix}", VaultHandler.getChat().getPlayerPrefix(this.getPlayer())).replace("{playersuffix}", VaultHandler.getChat().getPlayerSuffix(this.getPlayer())));
                if (main.getVaultHandler().isIntegratePermissions()) {
                    // The group prefix and suffix come from the primary group in the player's
                    // current world; the second translation colours any & codes they contain.
                    return ChatColor.translateAlternateColorCodes('&', chatVault.replace("{groupprefix}", VaultHandler.getChat().getGroupPrefix(this.getPlayer().getWorld().getName(), VaultHandler.getPermission().getPrimaryGroup(this.getPlayer()))).replace("{groupsuffix}", VaultHandler.getChat().getGroupSuffix(this.getPlayer().getWorld().getName(), VaultHandler.getPermission().getPrimaryGroup(this.getPlayer()))));
                }
                // Without Vault permissions there is no group, so its placeholders are left empty.
                return chatVault.replace("{groupprefix}", "").replace("{groupsuffix}", "");
            }
        } else if (main.getConfig().getString("Chat-Name").equalsIgnoreCase("Essentials")) {
            // Essentials takes priority here when it is installed, and Vault chat is only the
            // fallback.
            if (main.essentialsExists()) {
                if (main.getConfig().getBoolean("Essentials-DisplayName")) {
                    return main.getApi().colorize(main.getEsshandler().getEssentials().getUser(name).getDisplayName());
                } else {
                    return main.getApi().colorize(main.getEsshandler().getEssentials().getUser(name).getName());
                }
            } else {
                if (!main.getVaultHandler().isIntegrateChat()) {
                    return name;
                }
                String chatVault = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Vault-Chat-Format").replace("{name}", this.name).replace("{playerprefix}", VaultHandler.getChat().getPlayerPrefix(this.getPlayer())).replace("{playersuffix}", VaultHandler.getChat().getPlayerSuffix(this.getPlayer())));
                if (main.getVaultHandler().isIntegratePermissions()) {
                    return ChatColor.translateAlternateColorCodes('&', chatVault.replace("{groupprefix}", VaultHandler.getChat().getGroupPrefix(this.getPlayer().getWorld().getName(), VaultHandler.getPermission().getPrimaryGroup(this.getPlayer()))).replace("{groupsuffix}", VaultHandler.getChat().getGroupSuffix(this.getPlayer().getWorld().getName(), VaultHandler.getPermission().getPrimaryGroup(this.getPlayer()))));
                }
                // Without Vault permissions there is no group, so its placeholders are left empty.
                return chatVault.replace("{groupprefix}", "").replace("{groupsuffix}", "");
            }
        } else {
            // For any other Chat-Name value, Vault chat is preferred and Essentials is the
            // fallback.
            if (!main.getVaultHandler().isIntegrateChat()) {
                if (main.essentialsExists()) {
                    if (main.getConfig().getBoolean("Essentials-DisplayName")) {
                        return main.getApi().colorize(main.getEsshandler().getEssentials().getUser(name).getDisplayName());
                    } else {
                        return main.getApi().colorize(main.getEsshandler().getEssentials().getUser(name).getName());
                    }
                } else {
                    return name;
                }
            } else {
                String chatVault = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Vault-Chat-Format").replace("{name}", this.name).replace("{playerprefix}", VaultHandler.getChat().getPlayerPrefix(this.getPlayer())).replace("{playersuffix}", VaultHandler.getChat().getPlayerSuffix(this.getPlayer())));
                if (main.getVaultHandler().isIntegratePermissions()) {
                    return main.getApi().colorize(chatVault.replace("{groupprefix}", VaultHandler.getChat().getGroupPrefix(this.getPlayer().getWorld().getName(), VaultHandler.getPermission().getPrimaryGroup(this.getPlayer()))).replace("{groupsuffix}", VaultHandler.getChat().getGroupSuffix(this.getPlayer().getWorld().getName(), VaultHandler.getPermission().getPrimaryGroup(this.getPlayer()))));
                }
                // Without Vault permissions there is no group, so its placeholders are left empty.
                return chatVault.replace("{groupprefix}", "").replace("{groupsuffix}", "");
            }
        }
    }

    @Override
    public void sendMessage(String message) {
        // Translates & codes; messages to an offline player are dropped without error.
        if (getPlayer() != null) {
            getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', message));
        }
    }

    @Override
    public String getIP() {
        // Same slash stripping as setUpFile, and it needs the player online.
        return this.getPlayer().getAddress().getAddress().toString().replace("/", "");
    }

    @Override
    public void sudo(String cmdName) {
        // Runs the command as the player, with that player's permissions.
        if (getPlayer() != null) {
            this.getPlayer().performCommand(cmdName);
        }
    }

    /**
     * Kicks first, then broadcasts the reason to everyone using the name captured at construction.
     */
    @Override
    public void kick(String reason) {
        if (getPlayer() != null) {
            this.getPlayer().kickPlayer(ChatColor.translateAlternateColorCodes('&', reason));
            this.main.getApi().broadCast(this.prefix + ChatColor.translateAlternateColorCodes('&', "&3" + this.name + " has been kicked for " + reason));
        }
    }

    /**
     * Same as kick(String), with the reason taken from default-kick-reason for both the kick and
     * the broadcast.
     */
    @Override
    public void kick() {
        if (getPlayer() != null) {
            this.getPlayer().kickPlayer(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("default-kick-reason")));
            this.main.getApi().broadCast(this.prefix + ChatColor.translateAlternateColorCodes('&', "&3" + this.name + " has been kicked for " + main.getConfig().getString("default-kick-reason")));

        }
    }
}
