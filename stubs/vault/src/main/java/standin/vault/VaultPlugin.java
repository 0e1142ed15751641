// Stand-in: the Vault plug-in; registers an in-memory economy and a Permission and a Chat read from its config.yml.
package standin.vault;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class VaultPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Vault itself supplies no economy, permissions or chat of its own and only registers
        // bridges to other plug-ins; here all three services come from this plug-in, kept in
        // memory or read from config.yml.
        getServer().getServicesManager().register(Economy.class, new MemoryEconomy(), this, ServicePriority.Normal);
        getServer().getServicesManager().register(Permission.class, new ConfigPermission(), this, ServicePriority.Normal);
        getServer().getServicesManager().register(Chat.class, new ConfigChat(), this, ServicePriority.Normal);
    }

    private String playerValue(String name, String key, String def) {
        return getConfig().getString("players." + name + "." + key, def);
    }

    /** Balances by player UUID, kept while the server runs; every player starts at 0. */
    private class MemoryEconomy implements Economy {

        private final Map<UUID, Double> balances = new HashMap<UUID, Double>();

        @Override
        public double getBalance(OfflinePlayer player) {
            Double balance = balances.get(player.getUniqueId());
            return balance == null ? 0 : balance;
        }

        @Override
        public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
            if (amount < 0) return new EconomyResponse(amount, getBalance(player), false);
            balances.put(player.getUniqueId(), getBalance(player) + amount);
            return new EconomyResponse(amount, getBalance(player), true);
        }

        @Override
        public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
            // A refusal carries only a false success flag; Vault's EconomyResponse also holds a
            // response type and an error message.
            if (amount < 0 || getBalance(player) < amount) return new EconomyResponse(amount, getBalance(player), false);
            balances.put(player.getUniqueId(), getBalance(player) - amount);
            return new EconomyResponse(amount, getBalance(player), true);
        }

        @Override
        public String currencyNameSingular() {
            return getConfig().getString("currency.singular", "");
        }

        @Override
        public String currencyNamePlural() {
            return getConfig().getString("currency.plural", "");
        }
    }

    /** A player's group is players.<name>.group, else "default". */
    private class ConfigPermission extends Permission {

        @Override
        public String getPrimaryGroup(Player player) {
            return playerValue(player.getName(), "group", "default");
        }
    }

    private class ConfigChat extends Chat {

        @Override
        public String getPlayerPrefix(Player player) {
            return playerValue(player.getName(), "prefix", "");
        }

        @Override
        public String getPlayerSuffix(Player player) {
            return playerValue(player.getName(), "suffix", "");
        }

        @Override
        public String getGroupPrefix(String world, String group) {
            return getConfig().getString("groups." + group + ".prefix", "");
        }

        @Override
        public String getGroupSuffix(String world, String group) {
            return getConfig().getString("groups." + group + ".suffix", "");
        }
    }
}
