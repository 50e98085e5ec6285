// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: a growable byte buffer that packets are written to and read back from; not the real game.
package net.minecraft.network;

import java.nio.ByteBuffer;

/**
 * In this stub the buffer is its own byte array with no Netty ByteBuf behind it, unlike the game's
 * FriendlyByteBuf, which extends ByteBuf and wraps one.
 */
public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private ByteBuffer reserve(int bytes) {
        if (writerIndex + bytes > data.length) {
            data = java.util.Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + bytes));
        }
        ByteBuffer buffer = ByteBuffer.wrap(data, writerIndex, bytes);
        writerIndex += bytes;
        return buffer;
    }

    private ByteBuffer take(int bytes) {
        if (readerIndex + bytes > writerIndex) {
            throw new IndexOutOfBoundsException("read past the end of the buffer");
        }
        ByteBuffer buffer = ByteBuffer.wrap(data, readerIndex, bytes);
        readerIndex += bytes;
        return buffer;
    }

    public FriendlyByteBuf writeBoolean(boolean value) { reserve(1).put((byte) (value ? 1 : 0)); return this; }
    public boolean readBoolean() { return take(1).get() != 0; }
    public FriendlyByteBuf writeInt(int value) { reserve(4).putInt(value); return this; }
    public int readInt() { return take(4).getInt(); }
    public FriendlyByteBuf writeLong(long value) { reserve(8).putLong(value); return this; }
    public long readLong() { return take(8).getLong(); }
    public FriendlyByteBuf writeFloat(float value) { reserve(4).putFloat(value); return this; }
    public float readFloat() { return take(4).getFloat(); }
    public int readableBytes() { return writerIndex - readerIndex; }
}
