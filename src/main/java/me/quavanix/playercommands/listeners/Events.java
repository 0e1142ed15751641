/*
 * Applies the plugin's configuration and per-player state to Bukkit server events. It covers chat
 * colouring and word filtering, join and leave messages, anti-build, creeper explosion blocking,
 * damage and hunger protection for god-mode or jailed players, a replacement plugin list, and
 * interactive signs. Per-player state lives in PCommandsPlayer objects. The join handler creates
 * one and appends it to the shared static Main.players list, quit and kick log it out and remove
 * it, and most other handlers look it up through the API by UUID to read AFK, mute, god-mode or
 * jail flags. Signs work in two steps: OnSignCreate checks the typed lines and rewrites the first
 * line into a coloured header, and onblockbreak and onPlayerInteract recognise a sign by matching
 * that exact coloured header.
 */
package me.quavanix.playercommands.listeners;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.quavanix.playercommands.API.API;
import me.quavanix.playercommands.Handlers.VaultHandler;
import me.quavanix.playercommands.Main;
import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ExplosionPrimeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class Events implements Listener {
  private Main main;
  private API api;
  /**
   * Translated once in the constructor, so handlers using this field keep the Prefix value from
   * registration time. The sign, break and interact handlers build their own local prefix on every
   * event instead.
   */
  private String prefix;
  
  /**
   * main.getApi() must already return the API when the listener is built, because the reference is
   * cached here and used by every handler.
   */
  public Events(final Main main) {
    this.main = main;
    this.api = main.getApi();
    this.prefix = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Prefix"));
  }
  
  /**
   * Trims the string and splits on runs of whitespace, so "a  b c" counts 3 and null counts 0. An
   * empty or blank string still counts 1, because splitting an empty string returns one empty
   * element.
   */
  public static int wordCount(final String s) {
    return (s == null) ? 0 : s.trim().split("\\s+").length;
  }

  /**
   * Resolves a warp name to warps/<name>.yml under the plugin data folder. It returns null when
   * the canonical path leaves that folder or cannot be computed, and callers treat null the same
   * as a warp that does not exist.
   */
  private File warpFile(final String warpname) {
    final File warps = new File(main.getDataFolder() + File.separator + "warps");
    final File warp = new File(main.getDataFolder() + File.separator + "warps" + File.separator + warpname + ".yml");
    try {
      // Both paths are canonicalised so that ".." segments are resolved before the comparison. For
      // example, "../config" resolves to the data folder itself and fails the check. The trailing
      // separator stops a sibling folder such as "warps2" from passing as a prefix match for
      // "warps".
      if (!warp.getCanonicalPath().startsWith(warps.getCanonicalPath() + File.separator)) {
        return null;
      }
    } catch (IOException e) {
      return null;
    }
    return warp;
  }
  
  @EventHandler
  public void onplayermove(final PlayerMoveEvent event) {

    // Any movement event clears AFK. The lookup relies on the join handler having registered a
    // PCommandsPlayer for this UUID.
    PCommandsPlayer pCommandsPlayer = api.getPCommandsPlayer((event.getPlayer().getUniqueId()));

    if(pCommandsPlayer.isAFK()) pCommandsPlayer.setAFK(false);
  }
  
  @EventHandler
  public void onPlayerChat(final AsyncPlayerChatEvent e) {
    Player player = e.getPlayer();
    // Colour codes are translated before the anti-curse pass, so the filter sees the coloured text
    // rather than the raw "&" codes.
    if (main.getConfig().getBoolean("enablecolorchat")) {
      if (player.hasPermission("pcommands.chatcolor")) {
        e.setMessage(ChatColor.translateAlternateColorCodes('&', e.getMessage()));
      }
    }
    if (main.getConfig().getBoolean("enableanticurse")) {
      if (!player.hasPermission("pcommands.anticurse.exempt")) {
        // The split array is computed once from the message as it was before any replacement, and
        // each word is checked against AntiCurseList with a case-sensitive exact match. With "bad"
        // listed, "bad bad" matches twice, so the player receives the warning twice.
        for (final String word : e.getMessage().split(" ")) {
          if (main.getConfig().getStringList("AntiCurseList").contains(word)) {
            // The lookarounds allow a match only at the start or end of the message or next to a
            // space, so only whole space-delimited words are replaced. With "bad" listed and
            // replacement "***", "bad badge bad" becomes "*** badge ***". Pattern.quote makes the
            // word literal, and quoteReplacement keeps "$" or "\" in the replacement literal.
            final String msg = e.getMessage().replaceAll("(?<![^ ])" + Pattern.quote(word) + "(?![^ ])", Matcher.quoteReplacement(main.getConfig().getString("AntiCurseReplace")));
            e.getPlayer().sendMessage(prefix + "§cPlease do not cuss!");
            e.setMessage(msg);
          }
        }
      }
    }

    // PCommands AFK check:
    PCommandsPlayer pCommandsPlayer = api.getPCommandsPlayer(player.getUniqueId());
    // Chatting counts as activity and clears AFK, even when the message is then cancelled because
    // the player is muted.
    if(pCommandsPlayer.isAFK()) pCommandsPlayer.setAFK(false);

    // PCommands Muted check:
    if(pCommandsPlayer.isMuted()){
      pCommandsPlayer.sendMessage(prefix + main.getApi().colorize("&4You are muted!"));
      // The mute check runs after filtering, so a muted player may still get the cuss warning
      // before the mute message. Cancelling stops the message from reaching other players.
      e.setCancelled(true);
    }


  }
  
  @EventHandler
  public void onblockplace(final BlockPlaceEvent event) {
    Player player = event.getPlayer();
    // Anti-build cancels every placement unless the player has the place-bypass permission.
    if(main.getConfig().getBoolean("AntiBuildEnabled")) {
      if(!player.hasPermission("pcommands.antibuild.bypass.place")) {

        event.setCancelled(true);
        player.sendMessage(prefix + "§cYou are not allowed to do this!");
      }
    }
    // The jail check runs whether or not anti-build is on, and a jailed player is blocked even
    // with the bypass permission, without any message.
    if(main.getApi().getPCommandsPlayer(player.getUniqueId()).isJailed()) event.setCancelled(true);
  }


  @EventHandler
  public void onPlayerLogin(final PlayerJoinEvent event) {
    final Player player = event.getPlayer();
    if (main.getConfig().getBoolean("enablejoinmessages")) {
      // A missing or empty onJoin value sets the join message to an empty string rather than
      // leaving the default.
      if (main.getConfig().getString("onJoin") == null || main.getConfig().getString("onJoin").equals("")) {
        event.setJoinMessage("");
      }
      else {

        // "%p" is replaced with the player name before colorize runs. For example, "&e%p joined"
        // becomes a yellow "Steve joined".
        event.setJoinMessage(main.getApi().colorize(main.getConfig().getString("onJoin").replace("%p", player.getName())));
      }

      // Sending Motd:
      api.sendMotd(player);
    }


    // PCommands Instance of Player:
    PCommandsPlayer pCommandsPlayer = new PCommandsPlayer(main, event.getPlayer().getUniqueId());

    // A fresh PCommandsPlayer is appended on every join. The quit and kick handlers are what
    // remove it from the shared list again.
    Main.players.add(pCommandsPlayer);
    // The joining player is hidden from every registered player whose vanish flag is set. This
    // keeps vanished players invisible to newcomers, not only to players already online.
    for (PCommandsPlayer other : Main.players)
      if (other.isVanished()) player.hidePlayer(other.getPlayer());


    // The mail notice is controlled by its own config key and is sent either way, reporting new
    // mail or none.
    if(main.getConfig().getBoolean("check-mail-on-join")){
      if (pCommandsPlayer.hasNewMail())
        pCommandsPlayer.sendMessage(prefix + main.getApi().colorize("&3You have new mail. Use /mail read to read it."));
      else
      pCommandsPlayer.sendMessage(prefix + main.getApi().colorize("&3You have no new mail."));
    }
  }
  
  @EventHandler
  public void onPlayerQuit(final PlayerQuitEvent event) {
    final Player player = event.getPlayer();
    if (main.getConfig().getBoolean("enableleavemessages")) {
      // Unlike the join message, this uses a plain "&" to "§" replacement instead of colorize. For
      // example, "&c%p left" becomes "§cSteve left".
      event.setQuitMessage((main.getConfig().getString("onLeave") == null || main.getConfig().getString("onLeave").equals("")) ? "" : main.getConfig().getString("onLeave").replace("&", "§").replace("%p", player.getName()));
    }

    // Remove PCommandPlayer instance of player.
      PCommandsPlayer pCommandsPlayer = api.getPCommandsPlayer(player.getUniqueId());
    // The null guard covers a quit for a player who has no registered PCommandsPlayer.
    if (pCommandsPlayer == null) return;
    // The player is logged out through the API first, and only then removed from the shared list.
    main.getApi().logoutPCommandsPLayer(pCommandsPlayer);

    if(Main.players.contains(pCommandsPlayer)) Main.players.remove(pCommandsPlayer);
  }
  
  @EventHandler
  public void OnRespawn(final PlayerRespawnEvent event) {
    final Player player = event.getPlayer();
    // The configured spawn overrides the respawn location, and the player is also teleported there
    // directly.
    if (main.getApi().getSpawn() != null) {
      event.setRespawnLocation(main.getApi().getSpawn());
      if (player.getLocation() != main.getApi().getSpawn()) {
        player.teleport(main.getApi().getSpawn());
      }
    }
  }
  
  @EventHandler
  public void onExplode(final EntityExplodeEvent event) {
    final Entity ent = event.getEntity();
    if (ent instanceof Creeper) {
      // A blocked creeper explosion is cancelled outright and returns early, so the block-damage
      // option only matters when explosions are allowed.
      if (main.getConfig().getBoolean("BlockCreeperExplosion")) {
        event.setCancelled(true);
        return;
      }
      if (main.getConfig().getBoolean("BlockCreeperBlockDamage")) {
        // Clearing blockList lets the explosion still happen while destroying no blocks.
        event.blockList().clear();
      }
    }
  }
  
  @EventHandler
  public void onblockdamage(final EntityDamageByBlockEvent event) {
    final Entity ee = event.getEntity();
    PCommandsPlayer pCommandsPlayer;
    // The assignment inside the condition runs only for players, and short-circuiting skips the
    // god-mode check when the lookup returns null.
    if (ee instanceof Player && (pCommandsPlayer = api.getPCommandsPlayer(((Player) ee).getUniqueId())) != null && pCommandsPlayer.isInGodMode()) {
      event.setCancelled(true);
    }
  }
  
  @EventHandler
  public void onEntityDamageByEntity(final EntityDamageByEntityEvent event) {
    final Entity ent = event.getEntity();
    if (ent instanceof Player) {
      PCommandsPlayer pCommandsPlayer = api.getPCommandsPlayer(ent.getUniqueId());
      // "&&" binds tighter than "||", so this reads as (not null and in god mode) or (not null and
      // jailed). Each side does its own null check before calling a method.
      if (pCommandsPlayer != null && pCommandsPlayer.isInGodMode() || pCommandsPlayer != null && pCommandsPlayer.isJailed()) {
        event.setCancelled(true);
      }
    }
  }
  
  @EventHandler
  public void onentdmg(final EntityDamageEvent event) {
      PCommandsPlayer pCommandsPlayer;
      final Entity ent = event.getEntity();
      if (ent instanceof Player) {
          pCommandsPlayer = api.getPCommandsPlayer(ent.getUniqueId());
          // Cancels all damage types for players in god mode. Jailed players are protected only in
          // the entity-vs-entity handler above.
          if (pCommandsPlayer != null && pCommandsPlayer.isInGodMode()) {
              event.setCancelled(true);
          }
      }
  }


  @EventHandler
  public void OnPlayerkick(final PlayerKickEvent event) {
    // Remove PCommandPlayer instance of player.
    PCommandsPlayer pCommandsPlayer = api.getPCommandsPlayer(event.getPlayer().getUniqueId());
    // Performs the same logout and list removal as the quit handler.
    main.getApi().logoutPCommandsPLayer(pCommandsPlayer);

    if(Main.players.contains(pCommandsPlayer)) Main.players.remove(pCommandsPlayer);

  }
  
  /**
   * LOWEST priority makes this handler run before other handlers of the same event, so the plugin
   * list is intercepted early.
   */
  @EventHandler(priority = EventPriority.LOWEST)
  public void oncmd(final PlayerCommandPreprocessEvent event) {
    final Player player = event.getPlayer();
    // The count is based on whitespace, not commas. "A, B, C" gives 3, but "A,B,C" gives 1.
    final int i = wordCount(main.getConfig().getString("pluginscmd"));
    // Only the first token, in lowercase, is compared, so "/PL extra" matches while "/pluginsx"
    // does not.
    if ((event.getMessage().toLowerCase().split(" ")[0].equals("/pl") || event.getMessage().toLowerCase().split(" ")[0].equals("/plugins")) && !player.hasPermission("pcommands.plugins.exempt")) {
      event.setCancelled(true);
      // Each comma is recoloured white and the text after it green. For example, "A, B" shows as
      // green A, a white comma, and then green " B".
      player.sendMessage("§fPlugins (" + i + "): §a" + main.getConfig().getString("pluginscmd").replace(",", "§f,§a"));
    }

    // PCommands AFK checks:
    PCommandsPlayer pCommandsPlayer = api.getPCommandsPlayer(player.getUniqueId());
    // Any command except /afk clears AFK, so the command that sets AFK does not undo itself
    // straight away.
    if(pCommandsPlayer.isAFK() && !event.getMessage().toLowerCase().split(" ")[0].equals("/afk")) pCommandsPlayer.setAFK(false);
  }
  
  @EventHandler
  public void OnPrimeExplotion(final ExplosionPrimeEvent event) {
    if (event.getEntityType() == EntityType.CREEPER && main.getConfig().getBoolean("BlockCreeperExplosion")) {
      event.setCancelled(true);
    }
  }

  @EventHandler
  public void onHunger(FoodLevelChangeEvent event){
    if(!(event.getEntity() instanceof Player)) return;
      PCommandsPlayer player = main.getApi().getPCommandsPlayer(event.getEntity().getUniqueId());
      // Food level changes are cancelled for god-mode and jailed players, and exhaustion is set to
      // 20 at the same time.
      if(player.isInGodMode() || player.isJailed()) {
        player.getPlayer().setExhaustion(20);
        event.setCancelled(true);
      }
  }
  
  @EventHandler
  public void OnSignCreate(final SignChangeEvent event) {
    final Player player = event.getPlayer();
    final String prefix = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Prefix"));
    final String noPermission = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("NoPermission"));
    if (main.getConfig().getBoolean("enablecoloronsign") && event.getPlayer().hasPermission("pcommands.signs.color")) {
      // Sign lines are indexed from 0 to 3, and all four are checked.
      for (int i = 0; i < 4; ++i) {
        // A line is translated only when its colorized form contains colour. Lines without colour
        // codes stay untouched.
        if (main.getApi().hasColor(main.getApi().colorize(event.getLine(i)))) {
          event.setLine(i, ChatColor.translateAlternateColorCodes('&', event.getLine(i)));
        }
      }
    }
    if (event.getLine(0).equalsIgnoreCase(main.getConfig().getString("Signprefix"))) {
      if (event.getLine(1).equalsIgnoreCase("GameMode") && main.getConfig().getBoolean("enablegamemodesigns")) {
        if (player.hasPermission("pcommands.signs.create.gamemode")) {
          if (event.getLine(2).equalsIgnoreCase("Creative") || event.getLine(2).equalsIgnoreCase("Survival") || event.getLine(2).equalsIgnoreCase("Adventure")) {
            event.setLine(0, ChatColor.DARK_PURPLE + main.getConfig().getString("Signprefix"));
            event.setLine(1, ChatColor.GREEN + "GameMode");
            player.sendMessage(prefix + "§3Gamemode sign has been created!");
          }
          else {
            player.sendMessage(prefix + "§cThird line MUST be Survival|Creative|Adventure!");
            event.setCancelled(true);
          }
        }
        else {
          player.sendMessage(prefix + noPermission);
          event.setCancelled(true);
        }
      }
      // Heal signs need no third line, so only the permission is checked.
      if (event.getLine(1).equalsIgnoreCase("Heal") && main.getConfig().getBoolean("enablehealsigns")) {
        if (player.hasPermission("pcommands.signs.create.heal")) {
          event.setLine(0, ChatColor.DARK_PURPLE + main.getConfig().getString("Signprefix"));
          event.setLine(1, ChatColor.GREEN + "Heal");
        }
        else {
          player.sendMessage(prefix + noPermission);
          event.setCancelled(true);
        }
      }
      if (event.getLine(1).equalsIgnoreCase("time") && main.getConfig().getBoolean("enabletimesigns")) {
        if (player.hasPermission("pcommands.signs.create.time")) {
          if (event.getLine(2).equalsIgnoreCase("Day") || event.getLine(2).equalsIgnoreCase("night")) {
            event.setLine(0, ChatColor.DARK_PURPLE + main.getConfig().getString("Signprefix"));
            event.setLine(1, ChatColor.GREEN + "Time");

            player.sendMessage(prefix + "§3New sign has been created!");
          }
          else {
            event.setCancelled(true);
            player.sendMessage(prefix + "§cThird line MUST be day|night");
          }
        }
        else {
          player.sendMessage(prefix + noPermission);
          event.setCancelled(true);
        }
      }
      if (event.getLine(1).equalsIgnoreCase("Weather") && main.getConfig().getBoolean("enableweathersigns")) {
        if (player.hasPermission("pcommands.signs.create.weather")) {
          if (event.getLine(2).equalsIgnoreCase("Sun") || event.getLine(2).equalsIgnoreCase("rain")) {
            event.setLine(0, ChatColor.DARK_PURPLE + main.getConfig().getString("Signprefix"));
            event.setLine(1, ChatColor.GREEN + "Weather");
          }
          else {
            event.setCancelled(true);
            player.sendMessage(prefix + "§cThird line MUST be Sun|Rain");
          }
        }
        else {
          player.sendMessage(prefix + noPermission);
          event.setCancelled(true);
        }
      }
      // The permission is part of this condition, so a player without it places an ordinary sign
      // with no message and no cancel. The other sign types reply with NoPermission instead.
      if (event.getLine(1).equalsIgnoreCase("Warp") && main.getConfig().getBoolean("enablewarpsigns") && player.hasPermission("pcommands.signs.create.warp")) {
        final String warpname = event.getLine(2);
        // The name passes through warpFile, so a name that escapes the warps folder is reported
        // the same as a missing warp.
        final File warp = warpFile(warpname);
        if (warp != null && warp.exists()) {
          event.setLine(0, ChatColor.DARK_PURPLE + main.getConfig().getString("Signprefix"));
          event.setLine(1, ChatColor.GREEN + "Warp");
        }
        else {
          event.setCancelled(true);
          player.sendMessage(prefix + "§cWarp does not exist!");
        }
      }
    }
    // Buy sign:
    else if (event.getLine(0).equalsIgnoreCase("[Buy]") && main.getConfig().getBoolean("enablebuysigns")) {
      if (event.getPlayer().hasPermission("pcommands.signs.create.buy")) {

        // The economy is checked before the number and item checks, and each failure cancels and
        // returns on its own message.
        if (!main.getApi().usesEconomy()) {
          player.sendMessage(prefix + main.getApi().colorize("&4Economy isn't enabeld on this server."));
          event.setCancelled(true);
          return;
        }

        // Quantity and price must be integers when the sign is created. Use time checks them
        // again, with the currency prefix removed from the price.
        if (!main.getApi().isInt(event.getLine(1))) {
          event.getPlayer().sendMessage(prefix + main.getApi().colorize("&4The second line (quantity) must be a number!"));
          event.setCancelled(true);
          return;
        }
        else if (!main.getApi().isInt(event.getLine(2))) {
          event.getPlayer().sendMessage(prefix + main.getApi().colorize("&4The third line (price) must be a number!"));
          event.setCancelled(true);
          return;
        }
        else if (!main.getApi().materialExists(event.getLine(3))) {
          event.getPlayer().sendMessage(prefix + main.getApi().colorize("&4Invalid item name. Use /iteminfo to get the correct name."));
          event.setCancelled(true);
          return;
        }
        // The BLUE header is what the break and interact handlers look for to recognise a buy
        // sign.
        event.setLine(0, ChatColor.BLUE + "[Buy]");
        String currency;

        if(main.getVaultHandler().isIntegrateEconomy())
          currency = VaultHandler.getEconomy().currencyNameSingular();
        else
          currency = "$";

        // The currency marker is prepended to the price, for example "50" becomes "$50" without
        // Vault integration, and use time removes it with stripCurrency before parsing.
        event.setLine(2, currency + event.getLine(2));
      }
      else {
        event.getPlayer().sendMessage(prefix + noPermission);
        event.setCancelled(true);
      }
    }


    // Sell sign:
    else if (event.getLine(0).equalsIgnoreCase("[Sell]") && main.getConfig().getBoolean("enablesellsigns")) {
      // For sell signs the economy check comes before the permission check, the reverse of the buy
      // branch.
      if (!main.getApi().usesEconomy()) {
        player.sendMessage(prefix + main.getApi().colorize("&4Economy isn't enabeld on this server."));
        event.setCancelled(true);
        return;
      }
      if (event.getPlayer().hasPermission("pcommands.signs.create.sell")) {

        if (!main.getApi().isInt(event.getLine(1))) {
          event.getPlayer().sendMessage(prefix + main.getApi().colorize("&4The second line (quantity) must be a number!"));
          event.setCancelled(true);
          return;
        }
        else if (!main.getApi().isInt(event.getLine(2))) {
          event.getPlayer().sendMessage(prefix + main.getApi().colorize("&4The third line (price) must be a number!"));
          event.setCancelled(true);
          return;
        }
        else if (!main.getMaterialLibrary().stringIsMaterial(event.getLine(3))) {
          event.getPlayer().sendMessage(prefix + main.getApi().colorize("&4Invalid item name. Use /iteminfo to get the correct name."));
          event.setCancelled(true);
          return;
        }
        // The BLUE "[Sell]" header must match exactly for the sign to be recognised when broken or
        // used.
        event.setLine(0, ChatColor.BLUE + "[Sell]");
        String currency;

        if(main.getVaultHandler().isIntegrateEconomy())
          currency = VaultHandler.getEconomy().currencyNameSingular();
        else currency = "$";

        event.setLine(2, currency + event.getLine(2));
      }
      else {
        player.sendMessage(prefix + noPermission);
        event.setCancelled(true);
      }
    }
  }
  
  @EventHandler
  public void onblockbreak(final BlockBreakEvent event) {
    final String prefix = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Prefix"));
    final String noPermission = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("NoPermission"));
    final Player player = event.getPlayer();
    // Only signs carrying one of the three coloured headers are protected. Plain signs fall
    // through to the anti-build and jail checks.
    if (event.getBlock().getState() instanceof Sign) {
      final Sign s = (Sign) event.getBlock().getState();
      if (s.getLine(0).equalsIgnoreCase(ChatColor.DARK_PURPLE + main.getConfig().getString("Signprefix"))
              || s.getLine(0).equalsIgnoreCase(ChatColor.BLUE + "[Buy]")
              || s.getLine(0).equalsIgnoreCase(ChatColor.BLUE + "[Sell]")) {
        if (player.hasPermission("pcommands.signs.break")) {
          // A permitted break is not cancelled here, but the anti-build or jail checks below can
          // still cancel it.
          player.sendMessage(prefix + "§3This sign has been destroyed!");
        }
        else {
          event.setCancelled(true);
          player.sendMessage(prefix + noPermission);
        }
      }
    }
    // This runs for every block, signs included, so a permitted sign break can still be cancelled
    // by anti-build.
    if (main.getConfig().getBoolean("AntiBuildEnabled")) {
      if (!player.hasPermission("pcommands.antibuild.bypass.break")) {
        event.setCancelled(true);
        player.sendMessage(prefix + "§cYou are not allowed to do this!");
      }
    }

    // PCommands Checks:
    PCommandsPlayer pCommandsPlayer = api.getPCommandsPlayer(player.getUniqueId());
    // Breaking a block counts as activity and clears AFK before the jail check.
    if(pCommandsPlayer.isAFK()) pCommandsPlayer.setAFK(false);

    if(pCommandsPlayer.isJailed()) {
      event.setCancelled(true);
      pCommandsPlayer.sendMessage(prefix + "&4You can't break blocks while jailed!");
    }

  }
  
  @EventHandler
  public void onPlayerInteract(final PlayerInteractEvent event) {

    final String prefix = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Prefix"));
    final String noPermission = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("NoPermission"));
    final Player player = event.getPlayer();
    final Action action = event.getAction();
    // The action is tested first because only RIGHT_CLICK_BLOCK guarantees a clicked block whose
    // state can be read.
    if (action == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock().getState() instanceof Sign) {
      final Sign s = (Sign) event.getClickedBlock().getState();
      if (s.getLine(0).equalsIgnoreCase(ChatColor.DARK_PURPLE + main.getConfig().getString("Signprefix"))) {
        if (s.getLine(1).equalsIgnoreCase(ChatColor.GREEN + "GameMode") && main.getConfig().getBoolean("enablegamemodesigns")) {
          if (player.hasPermission("pcommands.signs.use.gamemode")) {
            if (main.getApi().hasColor(s.getLine(2))) {
              s.setLine(2, ChatColor.stripColor(s.getLine(2)));
              s.update(true);
            }
            // The three checks are separate if statements, but a line can equal only one mode
            // name. Any other text does nothing and sends no message.
            if (s.getLine(2).equalsIgnoreCase("Survival")) {
              player.setGameMode(GameMode.SURVIVAL);
              player.sendMessage(prefix + "§3Setting GameMode to Survival");
            }
            if (s.getLine(2).equalsIgnoreCase("Creative")) {
              player.setGameMode(GameMode.CREATIVE);
              player.sendMessage(prefix + "§3Setting GameMode to Creative");
            }
            if (s.getLine(2).equalsIgnoreCase("Adventure")) {
              player.setGameMode(GameMode.ADVENTURE);
              player.sendMessage(prefix + "§3Setting GameMode to Adventure.");
            }
          }
          else {
            player.sendMessage(prefix + noPermission);
          }
        }
        if (s.getLine(1).equalsIgnoreCase(ChatColor.GREEN + "Heal") && main.getConfig().getBoolean("enablehealsigns")) {
          if (player.hasPermission("pcommands.signs.use.heal")) {
            // Health is set to a fixed 20.0.
            player.setHealth(20.0);
            player.sendMessage(prefix + "§3You have been healed.");
          }
          else {
            player.sendMessage(prefix + noPermission);
          }
        }
        if (s.getLine(1).equalsIgnoreCase(ChatColor.GREEN + "Time") && main.getConfig().getBoolean("enabletimesigns")) {
          if (player.hasPermission("pcommands.signs.use.time")) {
            if (main.getApi().hasColor(s.getLine(2))) {
              s.setLine(2, ChatColor.stripColor(s.getLine(2)));
              s.update(true);
            }
            // Day sets the sign's world time to 0 and Night sets it to 14000. The change applies
            // to the world the sign is in, not the player's world.
            if (s.getLine(2).equalsIgnoreCase("Day")) {
              final World w = s.getWorld();
              w.setTime(0L);
              player.sendMessage(prefix + "§3Setting time to day.");
            }
            if (s.getLine(2).equalsIgnoreCase("Night")) {
              final World w = s.getWorld();
              w.setTime(14000L);
              player.sendMessage(prefix + "§3Setting time to night.");
            }
          }
          else {
            player.sendMessage(prefix + noPermission);
          }
        }
        if (s.getLine(1).equalsIgnoreCase(ChatColor.GREEN + "Weather") && main.getConfig().getBoolean("enableweathersigns")) {
          if (player.hasPermission("pcommands.signs.use.weather")) {
            if (main.getApi().hasColor(s.getLine(2))) {
              s.setLine(2, ChatColor.stripColor(s.getLine(2)));
              s.update(true);
            }
            if (s.getLine(2).equalsIgnoreCase("Sun")) {
              s.getWorld().setStorm(false);
              s.getWorld().setThundering(false);
              player.sendMessage(prefix + "§3Setting weather to sun.");
            }
            // "rain" turns on both storm and thunder, which is why the message says thunder.
            if (s.getLine(2).equalsIgnoreCase("rain")) {
              final World w = s.getWorld();
              w.setStorm(true);
              w.setThundering(true);
              player.sendMessage(prefix + "§3Setting weather to thunder.");
            }
          }
          else {
            player.sendMessage(prefix + noPermission);
          }
        }

        // As with creation, a player without the permission gets no reaction at all from a warp
        // sign.
        if (s.getLine(1).equalsIgnoreCase(ChatColor.GREEN + "Warp") && main.getConfig().getBoolean("enablewarpsigns") && player.hasPermission("pcommands.signs.use.warps")) {
          if (main.getApi().hasColor(s.getLine(2))) {
            s.setLine(2, ChatColor.stripColor(s.getLine(2)));
            s.update(true);
          }
          final String warpname = s.getLine(2);
          final File warp = warpFile(warpname);
          if (warp != null && warp.exists()) {
            // The warp YAML must hold world, x, y, z, yaw and pitch. The coordinates use
            // getDouble, which falls back to 0, while yaw and pitch are read as strings and parsed
            // with Float.valueOf.
            final FileConfiguration wcon = YamlConfiguration.loadConfiguration(warp);
            final World w = Bukkit.getServer().getWorld(wcon.getString("world"));
            final Double x = wcon.getDouble("x");
            final Double y = wcon.getDouble("y");
            final Double z = wcon.getDouble("z");
            final Float yaw = Float.valueOf(wcon.getString("yaw"));
            final Float pitch = Float.valueOf(wcon.getString("pitch"));
            // The location is built without rotation, and yaw and pitch are set afterwards before
            // the teleport.
            final Location thewarp = new Location(w, x, y, z);
            thewarp.setYaw(yaw);
            thewarp.setPitch(pitch);
            player.teleport(thewarp);
            player.sendMessage(prefix + "§3Warping to " + warpname + "...");
          }
          else {
            player.sendMessage(prefix + "§4Error: The Warp does no longer exist!");
          }
        }
      }

      // This block sits outside the Signprefix branch, so the header of any right-clicked sign is
      // checked against the buy and sell headers whenever the economy is in use.
      if (main.getApi().usesEconomy()) {

        // Buy signs
        if (s.getLine(0).equalsIgnoreCase(ChatColor.BLUE + "[Buy]") && main.getConfig().getBoolean("enablebuysigns")) {
          if (event.getPlayer().hasPermission("pcommands.signs.use.buy")) {
            if (!main.getApi().isInt(s.getLine(1))
                    || !main.getApi().isInt(main.getApi().stripCurrency(s.getLine(2)))
                    || !main.getMaterialLibrary().stringIsMaterial(s.getLine(3))) {
              event.getPlayer().sendMessage(prefix + main.getApi().colorize("&4Invalid sign."));
            }
            else {
              PCommandsPlayer pCommandsPlayer = main.getApi().getPCommandsPlayer(event.getPlayer().getUniqueId());
              if (pCommandsPlayer == null) {
                return;
              }
              // The balance is compared with the parsed price before any items are given.
              if (pCommandsPlayer.getBalance() < Double.parseDouble(main.getApi().stripCurrency(s.getLine(2)))) {
                pCommandsPlayer.sendMessage(prefix + "&4You don't have enough money to buy this.");
              }
              else {
                boolean finishedOperation = false;
                assert pCommandsPlayer.getPlayer().getInventory().getSize() > 0;
                // The purchase first tries to top up one existing stack of the same material that
                // has room for the whole quantity. With a maximum of 64 and a quantity of 16, a
                // stack of 48 is accepted and becomes 64, while a stack of 49 is skipped.
                for (ItemStack i : pCommandsPlayer.getPlayer().getInventory().getContents()) {
                  if (i == null) continue;
                  if (i.getType() == Material.AIR) continue;
                  if (i.getType() != main.getMaterialLibrary().getMaterialFromSerializedMaterialString(s.getLine(3))) continue;
                  if (i.getAmount() > (i.getMaxStackSize() - Integer.parseInt(s.getLine(1)))) continue;
                  // All checks done, safe to do the operation.
                  i.setAmount(i.getAmount() + Integer.parseInt(s.getLine(1)));
                  // Money is taken only after the stack has grown, and the break limits the
                  // purchase to a single stack.
                  pCommandsPlayer.takeMoney(Double.parseDouble(main.getApi().stripCurrency(s.getLine(2))));
                  pCommandsPlayer.sendMessage(prefix + "&3You bought &b" + s.getLine(1) + "&3 of &b" + main.getMaterialLibrary().materialNameFormatted(i.getType()) + "&3! &b" + s.getLine(2) + " &3has been taken from your balance.");
                  finishedOperation = true;
                  break;
                }
                if (!finishedOperation) {
                  // If no stack had room, a new stack of the full quantity is offered through
                  // addItem.
                  final ItemStack i = new ItemStack(main.getMaterialLibrary().getMaterialFromSerializedMaterialString(s.getLine(3)), Integer.parseInt(s.getLine(1)));
                  // addItem returns the items that did not fit, keyed by argument index, so key 0
                  // is this single stack.
                  final HashMap<Integer, ItemStack> leftover = pCommandsPlayer.getPlayer().getInventory().addItem(i);
                  if (!leftover.isEmpty()) {
                    // Inventory full: take back what did fit, charge nothing.
                    pCommandsPlayer.getPlayer().getInventory().removeItem(new ItemStack(i.getType(), Integer.parseInt(s.getLine(1)) - leftover.get(0).getAmount()));
                    pCommandsPlayer.sendMessage(prefix + "&4You don't have enough room in your inventory!");
                  }
                  else {
                    pCommandsPlayer.takeMoney(Double.parseDouble(main.getApi().stripCurrency(s.getLine(2))));
                    pCommandsPlayer.sendMessage(prefix + "&3You bought &b" + s.getLine(1) + "&3 of &b" + main.getMaterialLibrary().materialNameFormatted(i.getType()) + "&3! &b" + s.getLine(2) + " &3has been taken from your balance.");
                  }
                }
              }
            }
          }
        }


        // Sell signs
        else if (s.getLine(0).equalsIgnoreCase(ChatColor.BLUE + "[Sell]") && main.getConfig().getBoolean("enablesellsigns")) {
          // Doing rough checks
          if (event.getPlayer().hasPermission("pcommands.signs.use.sell")) {

            if (!main.getApi().isInt(s.getLine(1))
                    || !main.getApi().isInt(main.getApi().stripCurrency(s.getLine(2)))
                    || !main.getMaterialLibrary().stringIsMaterial(s.getLine(3))) {
              event.getPlayer().sendMessage(prefix + main.getApi().colorize("&4Invalid sign."));
            }
            else {

              // Finished basic sanity checks. Attempting to process the operation.

              PCommandsPlayer pCommandsPlayer = main.getApi().getPCommandsPlayer(event.getPlayer().getUniqueId());
              if (pCommandsPlayer == null) {
                return;
              }

              // The sell loop uses the first stack of the material holding at least the quantity.
              // Stacks are never combined, so two stacks of 10 cannot fill a sell of 16.
              boolean finishedOperation = false;
              ItemStack itemStackToRemove = null;
              assert pCommandsPlayer.getPlayer().getInventory().getSize() > 0;
              for (ItemStack i : pCommandsPlayer.getPlayer().getInventory().getContents()) {
                if (i == null) continue;
                if (i.getType() == Material.AIR) continue;
                if (i.getType() != main.getMaterialLibrary().getMaterialFromSerializedMaterialString(s.getLine(3))) continue;
                if (i.getAmount() < Integer.parseInt(s.getLine(1))) continue;
                // All checks done, safe to do the operation.
                if (i.getAmount() != Integer.parseInt(s.getLine(1))) {
                  i.setAmount(i.getAmount() - Integer.parseInt(s.getLine(1)));
                  pCommandsPlayer.giveMoney(Double.parseDouble(main.getApi().stripCurrency(s.getLine(2))));
                  pCommandsPlayer.sendMessage(prefix + "&3You sold &b" + s.getLine(1) + "&3 of &b" + main.getMaterialLibrary().materialNameFormatted(i.getType()) + "&3! &b" + s.getLine(2) + " &3has been added to your balance.");
                  finishedOperation = true;
                  break;
                }
                // A stack of exactly the quantity is recorded and removed after the loop, and the
                // payment happens at this point.
                itemStackToRemove = i;
                pCommandsPlayer.giveMoney(Double.parseDouble(main.getApi().stripCurrency(s.getLine(2))));
                pCommandsPlayer.sendMessage(prefix + "&3You sold &b" + s.getLine(1) + "&3 of &b" + main.getMaterialLibrary().materialNameFormatted(i.getType()) + "&3! &b" + s.getLine(2) + " &3has been added to your balance.");
                finishedOperation = true;
                break;
              }
              if (finishedOperation) {
                // removeItem runs after iteration has finished, so the contents array is not
                // changed while the loop walks it.
                if (itemStackToRemove != null) pCommandsPlayer.getPlayer().getInventory().removeItem(itemStackToRemove);
              }
              else {
                pCommandsPlayer.sendMessage(prefix + "&4You don't have the required items!");
              }
            }

          }


        }
      }
    }
    // This runs after the sign handling above, so any sign action has already taken effect even if
    // the event is cancelled here. Jailed players are blocked only when anti-build is enabled.
    if (main.getConfig().getBoolean("AntiBuildEnabled")) {
      // The interaction is blocked when the player lacks the interact bypass or is jailed, which
      // means a jailed player is blocked even with the bypass.
      if (!player.hasPermission("pcommands.antibuild.bypass.interact") || (main.getApi().getPCommandsPlayer(player.getUniqueId()) != null && main.getApi().getPCommandsPlayer(player.getUniqueId()).isJailed())) {
        // Only block clicks on non-air blocks are cancelled. Clicks in the air pass through.
        if (action == Action.LEFT_CLICK_BLOCK) {
          if (event.getClickedBlock() instanceof Block && event.getClickedBlock().getState().getType() != Material.AIR) {
            event.setCancelled(true);
            player.sendMessage(prefix + "§cYou are not allowed to do this!");
          }
        }
        else if (action == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock().getState().getType() != Material.AIR) {
          event.setCancelled(true);
          player.sendMessage(prefix + "§cYou are not allowed to do this!");
        }
      }
    }


  }
}
