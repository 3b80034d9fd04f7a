// Stand-in for Minecraft's ServerPlayer: a player on the server, with a connection; a message to it is printed.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        System.out.println((overlay ? "[action bar] to " : "[chat] to ") + getName().getString() + ": " + message.getString());
    }
}
