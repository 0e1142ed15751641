// Stand-in: the server console as a command sender; what it receives prints as "[console] text".
package standin.server;

import org.bukkit.command.ConsoleCommandSender;

final class PlainConsole implements ConsoleCommandSender {
    private final StandInServer server;

    PlainConsole(StandInServer server) {
        this.server = server;
    }

    public void sendMessage(String message) {
        server.print("[console] ", message);
    }

    public String getName() {
        return "CONSOLE";
    }

    public boolean hasPermission(String name) {
        return true;
    }

    public boolean isOp() {
        return true;
    }
}
