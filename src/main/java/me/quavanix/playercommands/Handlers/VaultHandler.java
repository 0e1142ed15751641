/*
 * Holds the Vault economy, permission and chat services in static fields, alongside per-instance
 * flags for whether Vault is present and which services to use. Callers such as
 * OfflinePCommandsPlayer check isIntegrateEconomy on an instance and then call the static
 * getEconomy, so the flag and the service are set separately and must agree.
 */
package me.quavanix.playercommands.Handlers;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

public class VaultHandler {

    /**
     * These are static, so a service set through one VaultHandler is seen through every instance.
     */
    private static Economy economy;
    private static Permission permission;
    private static Chat chat;
    private boolean vaultExists = false;
    /**
     * All three flags start false until they are set explicitly.
     */
    private boolean integrateChat, integrateEconomy, integratePermissions;

    public static Chat getChat() {
        return chat;
    }

    public static void setChat(final Chat chat) {
        VaultHandler.chat = chat;
    }

    public static Economy getEconomy() {
        return economy;
    }

    public static void setEconomy(final Economy economy) {
        VaultHandler.economy = economy;
    }

    public static Permission getPermission() {
        return permission;
    }

    public static void setPermission(final Permission permission) {
        VaultHandler.permission = permission;
    }

    public boolean isIntegratePermissions() {
        return integratePermissions;
    }

    public void setIntegratePermissions(final boolean integratePermissions) {
        this.integratePermissions = integratePermissions;
    }

    public boolean isIntegrateEconomy() {
        return integrateEconomy;
    }

    public void setIntegrateEconomy(final boolean integrateEconomy) {
        this.integrateEconomy = integrateEconomy;
    }

    public boolean isIntegrateChat() {
        return integrateChat;
    }

    public void setIntegrateChat(final boolean integrateChat) {
        this.integrateChat = integrateChat;
    }

    public void setVaultExists(final boolean b) {
        vaultExists = b;
    }

    public boolean vaultExists() {
        return vaultExists;
    }

}
