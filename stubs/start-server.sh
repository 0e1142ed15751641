#!/usr/bin/env bash
# Stand-in host: lays out ./server with plugins/PlayerCommands.jar and starts the stand-in Bukkit
# server there; the lines typed on standard input are its console (see README.md).
set -e
cd "$(dirname "$0")/.."
if [ ! -f plugin/target/PlayerCommands.jar ] || [ ! -f stubs/bukkit/target/bukkit-standin.jar ]; then
    mvn -B -q -DskipTests package >&2
fi
mkdir -p server/plugins
cp plugin/target/PlayerCommands.jar server/plugins/
[ -f server/server.properties ] || printf 'online-mode=false\nserver-name=Stand-in Server\n' > server/server.properties
cd server
exec java -jar ../stubs/bukkit/target/bukkit-standin.jar
