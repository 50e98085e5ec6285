// Stand-in for Forge 47's SimpleChannel: encodes, decodes and hands packets over inside one process, not Forge's code.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Keeps each message's codec and handler by index and by type; sending encodes to a buffer,
 * decodes it again and calls the handler in the same thread.
 */
public class SimpleChannel {
    private record Registration<MSG>(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
    }

    private record Decoded(Registration<?> reg, Object msg) {
    }

    private final ResourceLocation name;
    private final Map<Integer, Registration<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Registration<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public synchronized <MSG> void registerMessage(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        if (byIndex.containsKey(index)) {
            throw new IllegalArgumentException(name + ": message index " + index + " already used");
        }
        if (byType.containsKey(type)) {
            throw new IllegalArgumentException(name + ": message type " + type.getName() + " already registered");
        }
        Registration<MSG> reg = new Registration<>(index, type, encoder, decoder, handler);
        byIndex.put(index, reg);
        byType.put(type, reg);
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG msg) {
        ServerPlayer player = target.player();
        if (player == null || player.f_8906_ == null) {
            throw new IllegalStateException(name + ": target player has no connection");
        }
        // Forge writes the bytes to the connection and handles them on the receiving side's
        // network thread; here the receiver's handler runs at once, before send returns, and only
        // for the local client's player.
        Decoded received = decode(encode(msg));
        player.f_8906_.standInReceived(received.msg());
        // Only the local client's player has a client in this process to handle it.
        if (player == Minecraft.m_91087_().standInServerPlayer) {
            deliver(received, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
        }
    }

    public <MSG> void sendToServer(MSG msg) {
        Minecraft mc = Minecraft.m_91087_();
        ServerPlayer sender = mc == null ? null : mc.standInServerPlayer;
        if (sender == null) {
            throw new IllegalStateException("not connected");
        }
        Decoded received = decode(encode(msg));
        sender.f_8906_.standInSent.add(received.msg());
        deliver(received, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender));
    }

    @SuppressWarnings("unchecked")
    private <MSG> FriendlyByteBuf encode(MSG msg) {
        Registration<MSG> reg;
        synchronized (this) {
            reg = (Registration<MSG>) byType.get(msg.getClass());
        }
        if (reg == null) {
            throw new IllegalArgumentException(name + ": unregistered message type " + msg.getClass().getName());
        }
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeInt(reg.index());
        reg.encoder().accept(msg, buf);
        return buf;
    }

    private Decoded decode(FriendlyByteBuf buf) {
        int index = buf.readInt();
        Registration<?> reg;
        synchronized (this) {
            reg = byIndex.get(index);
        }
        if (reg == null) {
            throw new IllegalStateException(name + ": unknown message index " + index);
        }
        Object msg = reg.decoder().apply(buf);
        if (buf.readableBytes() != 0) {
            throw new IllegalStateException(name + ": decoder of " + reg.type().getName() + " left "
                    + buf.readableBytes() + " unread bytes");
        }
        return new Decoded(reg, msg);
    }

    @SuppressWarnings("unchecked")
    private static <MSG> void deliver(Decoded decoded, NetworkEvent.Context ctx) {
        Registration<MSG> reg = (Registration<MSG>) decoded.reg();
        reg.handler().accept((MSG) decoded.msg(), () -> ctx);
    }
}
