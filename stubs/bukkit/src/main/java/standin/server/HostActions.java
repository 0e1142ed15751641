// Stand-in: the console's ':' lines, what the players and the world do in place of a game client.
package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ExplosionPrimeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Turns one console line into words, picks the action by its first word and, for player actions,
 * the online player named by the second, then fires the Bukkit events a game client would cause
 * and applies the result unless a listener cancels it. Unlike a real server, the hand here is read
 * from inventory slot 0 rather than the selected hotbar slot, and blocks removed by breaking or by
 * an explosion turn to air without dropping items.
 */
final class HostActions {
    private final StandInServer server;

    HostActions(StandInServer server) {
        this.server = server;
    }

    static long ticks(String line) {
        String[] words = line.split("\\s+");
        return words.length > 1 ? Long.parseLong(words[1]) : 1;
    }

    void run(String line) {
        String[] words = line.split("\\s+");
        String action = words[0].toLowerCase();
        try {
            if (!run(action, words, line)) {
                server.logger.warning("Unknown or incomplete host action: " + line);
            }
        } catch (NumberFormatException ex) {
            server.logger.warning("Not a number in: " + line);
        }
    }

    private boolean run(String action, String[] words, String line) {
        if (action.equals(":join") && words.length >= 2) {
            server.join(words[1], words.length > 2 ? words[2] : "127.0.0.1",
                    words.length > 3 ? UUID.fromString(words[3]) : StandInServer.offlineUuid(words[1]));
        } else if (action.equals(":op") && words.length == 2) {
            server.setOp(words[1], true);
        } else if (action.equals(":perm") && words.length == 3) {
            server.grant(words[1], words[2]);
        } else if (action.equals(":wait")) {
            server.runTicks(ticks(line));
        } else if (action.equals(":creeper") && words.length == 4) {
            creeper(new Location(server.world, number(words[1]), number(words[2]), number(words[3])));
        } else if (action.equals(":block") && words.length == 6) {
            Block block = block(words, 2);
            Material type = material(words[5]);
            if (server.getWorld(words[1]) == null) {
                server.logger.warning("No world named " + words[1]);
            } else if (type != null) {
                block.setType(type);
            }
        } else if (words.length >= 2 && Arrays.asList(":quit", ":move", ":look", ":give", ":hand", ":sign", ":click",
                ":break", ":place", ":damage", ":hunger", ":respawn", ":show").contains(action)) {
            PlainPlayer player = server.onlinePlayer(words[1]);
            return player == null || playerAction(action, player, words, line);
        } else {
            return false;
        }
        return true;
    }

    private boolean playerAction(String action, PlainPlayer player, String[] words, String line) {
        if (action.equals(":quit")) {
            server.quit(player);
        } else if (action.equals(":move") && (words.length == 5 || words.length == 6)) {
            Location to = new Location(words.length == 6 ? server.getWorld(words[5]) : player.getWorld(),
                    number(words[2]), number(words[3]), number(words[4]), player.getLocation().getYaw(),
                    player.getLocation().getPitch());
            if (to.getWorld() == null) {
                server.logger.warning("No world named " + words[5]);
                return true;
            }
            PlayerMoveEvent event = new PlayerMoveEvent(player, player.getLocation(), to);
            server.pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                player.teleport(event.getTo());
            }
        } else if (action.equals(":look") && words.length == 4) {
            // Turning the head only teleports here, with no PlayerMoveEvent, although a real
            // server also fires that event for a large enough change of look.
            Location location = player.getLocation();
            location.setYaw((float) number(words[2]));
            location.setPitch((float) number(words[3]));
            player.teleport(location);
        } else if ((action.equals(":give") || action.equals(":hand")) && (words.length == 3 || words.length == 4)) {
            Material type = material(words[2]);
            if (type != null) {
                ItemStack stack = new ItemStack(type, words.length == 4 ? Integer.parseInt(words[3]) : 1);
                if (action.equals(":give")) {
                    player.getInventory().addItem(stack);
                } else {
                    player.setItemInHand(stack);
                }
            }
        } else if (action.equals(":sign") && words.length >= 6) {
            sign(player, block(words, 2), line.trim().split("\\s+", 6)[5]);
        } else if (action.equals(":click") && (words.length == 5 || words.length == 6)) {
            Block block = block(words, 2);
            // The hand is slot 0, not the selected hotbar slot that a real server uses.
            ItemStack hand = player.getInventory().getItem(0);
            Action click = words.length == 6 && words[5].equalsIgnoreCase("left") ? Action.LEFT_CLICK_BLOCK
                    : Action.RIGHT_CLICK_BLOCK;
            server.pluginManager.callEvent(new PlayerInteractEvent(player, click, hand, block));
        } else if (action.equals(":break") && words.length == 5) {
            Block block = block(words, 2);
            BlockBreakEvent event = new BlockBreakEvent(block, player);
            server.pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                // The block simply becomes air; a real server breaking it in survival mode drops
                // its item.
                block.setType(Material.AIR);
            }
        } else if (action.equals(":place") && words.length == 6) {
            place(player, block(words, 2), material(words[5]));
        } else if (action.equals(":damage") && (words.length == 3 || words.length == 4)) {
            double amount = number(words[2]);
            String by = words.length == 4 ? words[3].toLowerCase() : "";
            EntityDamageEvent event;
            if (by.equals("block")) {
                Block below = server.world.getBlockAt(player.getLocation().add(0, -1, 0));
                event = new EntityDamageByBlockEvent(below, player, DamageCause.CONTACT, amount);
            } else if (by.equals("entity")) {
                // The attacker is a new creeper that is never added to the world's entities,
                // unlike a real attacker, which is in the world.
                PlainCreeper attacker = new PlainCreeper(server, player.getLocation());
                event = new EntityDamageByEntityEvent(attacker, player, DamageCause.ENTITY_ATTACK, amount);
            } else if (by.isEmpty()) {
                event = new EntityDamageEvent(player, DamageCause.CUSTOM, amount);
            } else {
                return false;
            }
            player.damage(event);
        } else if (action.equals(":hunger") && words.length == 3) {
            FoodLevelChangeEvent event = new FoodLevelChangeEvent(player, Integer.parseInt(words[2]));
            server.pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                player.foodLevel = event.getFoodLevel();
            }
        } else if (action.equals(":respawn") && words.length == 2) {
            if (!player.isDead()) {
                server.logger.warning(player.getName() + " is not dead");
                return true;
            }
            PlayerRespawnEvent event = new PlayerRespawnEvent(player, server.world.getSpawnLocation(), false);
            server.pluginManager.callEvent(event);
            player.respawn(event.getRespawnLocation());
        } else if (action.equals(":show") && words.length == 2) {
            show(player);
        } else {
            return false;
        }
        return true;
    }

    /** The player places a sign post and writes it; a cancelled SignChangeEvent leaves it blank. */
    private void sign(PlainPlayer player, Block block, String text) {
        // Setting the sign post fires no BlockPlaceEvent before the SignChangeEvent, although a
        // real server fires one when a player places a sign.
        block.setType(Material.SIGN_POST);
        String[] lines = Arrays.copyOf(text.split("\\|", -1), 4);
        for (int i = 0; i < 4; i++) {
            lines[i] = lines[i] == null ? "" : lines[i];
        }
        SignChangeEvent event = new SignChangeEvent(block, player, lines);
        server.pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            ((PlainBlock) block).data().lines = event.getLines().clone();
        }
    }

    /** The block is placed, then BlockPlaceEvent; a cancelled event puts back what was there. */
    private void place(PlainPlayer player, Block block, Material type) {
        if (type == null) {
            return;
        }
        BlockState replaced = block.getState();
        block.setType(type);
        // The block below stands for the block placed against, whereas a real server uses the
        // block whose face the player clicked.
        Block against = server.world.getBlockAt(block.getX(), block.getY() - 1, block.getZ());
        BlockPlaceEvent event = new BlockPlaceEvent(block, replaced, against, new ItemStack(type, 1), player, true);
        server.pluginManager.callEvent(event);
        if (event.isCancelled()) {
            replaced.update(true);
        }
    }

    /** ExplosionPrimeEvent, then EntityExplodeEvent over the blocks within 3; the blocks left in its list are destroyed. */
    private void creeper(Location location) {
        PlainCreeper creeper = new PlainCreeper(server, location);
        server.world.entities.add(creeper);
        ExplosionPrimeEvent prime = new ExplosionPrimeEvent(creeper, 3, false);
        server.pluginManager.callEvent(prime);
        if (prime.isCancelled()) {
            server.logger.info("The creeper at " + where(location) + " did not explode");
            return;
        }
        creeper.remove();
        EntityExplodeEvent event = new EntityExplodeEvent(creeper, location, server.world.blocksAround(location, 3), 0.3f);
        server.pluginManager.callEvent(event);
        if (event.isCancelled()) {
            server.logger.info("The creeper at " + where(location) + " exploded without harm");
            return;
        }
        for (Block block : event.blockList()) {
            // Each listed block only becomes air; a real explosion also drops some of them, by the
            // event's yield.
            block.setType(Material.AIR);
        }
        server.logger.info("The creeper at " + where(location) + " exploded, destroying " + event.blockList().size()
                + " blocks");
    }

    /** One line per item, each "Name item: value". */
    private void show(PlainPlayer player) {
        Location l = player.getLocation();
        List<String> hiddenFrom = new ArrayList<String>();
        for (PlainPlayer other : server.online) {
            if (!other.canSee(player)) {
                hiddenFrom.add(other.getName());
            }
        }
        List<String> items = new ArrayList<String>();
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null) {
                items.add(i + "=" + item(contents[i]));
            }
        }
        String p = player.getName() + " ";
        server.print(p, "location: " + l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " " + l.getZ()
                + " yaw " + l.getYaw() + " pitch " + l.getPitch());
        server.print(p, "health: " + player.getHealth() + (player.isDead() ? " (dead)" : ""));
        server.print(p, "food: " + player.getFoodLevel());
        server.print(p, "saturation: " + player.getSaturation());
        server.print(p, "exhaustion: " + player.getExhaustion());
        server.print(p, "fire ticks: " + player.getFireTicks());
        server.print(p, "game mode: " + player.getGameMode());
        server.print(p, "allow flight: " + player.getAllowFlight());
        server.print(p, "flying: " + player.isFlying());
        server.print(p, "walk speed: " + player.getWalkSpeed());
        server.print(p, "fly speed: " + player.getFlySpeed());
        server.print(p, "player time: " + (player.isPlayerTimeRelative() && player.getPlayerTimeOffset() == 0 ? "world"
                : player.getPlayerTime() % 24000 + (player.isPlayerTimeRelative() ? " relative" : " fixed")));
        server.print(p, "player weather: " + (player.getPlayerWeather() == null ? "world" : player.getPlayerWeather()));
        server.print(p, "world weather: " + (server.world.hasStorm() ? "storm" : "clear")
                + (server.world.isThundering() ? ", thundering" : ""));
        server.print(p, "op: " + player.isOp());
        server.print(p, "inventory: " + (items.isEmpty() ? "empty" : join(items)));
        server.print(p, "helmet: " + item(player.getInventory().getHelmet()));
        server.print(p, "hand: " + item(player.getInventory().getItem(0)));
        server.print(p, "open inventory: " + (player.getOpenInventory() == null ? "none"
                : player.getOpenInventory().getType()));
        server.print(p, "hidden from: " + (hiddenFrom.isEmpty() ? "nobody" : join(hiddenFrom)));
    }

    /** "TYPE xAMOUNT", with ":durability", name, lore and skull owner when there are any; "none" for no item. */
    private static String item(ItemStack stack) {
        if (stack == null) {
            return "none";
        }
        String text = stack.getType() + (stack.getDurability() != 0 ? ":" + stack.getDurability() : "") + " x"
                + stack.getAmount();
        ItemMeta meta = stack.getItemMeta();
        if (meta != null && meta.hasDisplayName()) {
            text += " name \"" + meta.getDisplayName() + "\"";
        }
        if (meta != null && meta.hasLore()) {
            text += " lore " + meta.getLore();
        }
        if (meta instanceof SkullMeta && ((SkullMeta) meta).hasOwner()) {
            text += " owner " + ((SkullMeta) meta).getOwner();
        }
        return text;
    }

    private static String join(List<String> parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            text.append(text.length() == 0 ? "" : ", ").append(part);
        }
        return text.toString();
    }

    private static String where(Location location) {
        return location.getX() + " " + location.getY() + " " + location.getZ();
    }

    private static double number(String word) {
        return Double.parseDouble(word);
    }

    private Block block(String[] words, int from) {
        return server.world.getBlockAt((int) Math.floor(number(words[from])), (int) Math.floor(number(words[from + 1])),
                (int) Math.floor(number(words[from + 2])));
    }

    private Material material(String name) {
        Material type = Material.matchMaterial(name);
        if (type == null) {
            server.logger.warning("No material named " + name);
        }
        return type;
    }
}
