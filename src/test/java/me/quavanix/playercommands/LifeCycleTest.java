package me.quavanix.playercommands;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LifeCycleTest extends ServerTest {

    @Test
    void enableWritesItsFilesAndRunsCommands() throws Exception {
        start();
        assertTrue(file("config.yml").exists() && file("settings.dat").exists() && file("Jails.yml").exists());
        String out = type(":join Steve", ":op Steve", "Steve> /afk");
        assertTrue(out.contains("[Steve] Welcome to Stand-in Server, Steve!"), out);
        assertTrue(out.contains("[Steve] [PlayerCommands] Steve is now away from keyboard!"), out);
    }
}
