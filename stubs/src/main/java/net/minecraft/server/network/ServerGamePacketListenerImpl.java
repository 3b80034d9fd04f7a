// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection; a sent packet is printed.
package net.minecraft.server.network;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(ClientboundSetEntityMotionPacket packet) {
        System.out.println("[packet] to " + player.getName().getString() + ": " + packet);
    }
}
