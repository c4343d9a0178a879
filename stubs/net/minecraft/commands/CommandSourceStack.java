// Stand-in for net.minecraft.commands.CommandSourceStack: only the members this mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class CommandSourceStack {
    private final Consumer<Component> output;
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Entity entity;
    private final int permission;

    public CommandSourceStack(Consumer<Component> output, MinecraftServer server, ServerLevel level, Entity entity, int permission) {
        this.output = output;
        this.server = server;
        this.level = level;
        this.entity = entity;
        this.permission = permission;
    }

    /**
     * The allowLogging flag is ignored; the game also sends the message to operators when it is
     * true.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        this.output.accept(message.get());
    }

    /**
     * The message is sent unchanged; the game shows failure messages in red.
     */
    public void m_81352_(Component message) {
        this.output.accept(message);
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (this.entity instanceof ServerPlayer player) {
            return player;
        }
        throw new CommandSyntaxException(Component.m_237115_("permissions.requires.player"));
    }

    public Entity m_81373_() {
        return this.entity;
    }

    public ServerLevel m_81372_() {
        return this.level;
    }

    public MinecraftServer m_81377_() {
        return this.server;
    }

    public boolean m_6761_(int level) {
        return this.permission >= level;
    }
}
