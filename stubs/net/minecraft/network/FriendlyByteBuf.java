// Stand-in for net.minecraft.network.FriendlyByteBuf: a netty buffer (wrapping a real one) with the game's read/write helpers.
package net.minecraft.network;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    /**
     * No length check here: the game's readVarInt throws once a value runs past five bytes.
     */
    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public int[] m_130100_() {
        int[] array = new int[m_130242_()];
        for (int i = 0; i < array.length; i++) {
            array[i] = m_130242_();
        }
        return array;
    }

    public FriendlyByteBuf m_130089_(int[] array) {
        m_130130_(array.length);
        for (int value : array) {
            m_130130_(value);
        }
        return this;
    }

    /**
     * The length read here is not checked against the readable bytes, which the game's
     * readByteArray does before allocating.
     */
    public byte[] m_130052_() {
        byte[] bytes = new byte[m_130242_()];
        readBytes(bytes);
        return bytes;
    }

    public FriendlyByteBuf m_130087_(byte[] bytes) {
        m_130130_(bytes.length);
        writeBytes(bytes);
        return this;
    }

    public String m_130277_() {
        return new String(m_130052_(), StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130070_(String text) {
        return m_130087_(text.getBytes(StandardCharsets.UTF_8));
    }

    public <T extends Enum<T>> T m_130066_(Class<T> enumClass) {
        return enumClass.getEnumConstants()[m_130242_()];
    }

    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    public ItemStack m_130267_() {
        return readBoolean() ? ItemStack.m_41712_((CompoundTag) readTag()) : ItemStack.f_41583_;
    }

    public FriendlyByteBuf m_130055_(ItemStack stack) {
        m_236821_(stack.m_41619_() ? null : stack.m_41739_(new CompoundTag()), FriendlyByteBuf::writeTag);
        return this;
    }

    public UUID m_130259_() {
        return new UUID(readLong(), readLong());
    }

    public FriendlyByteBuf m_130077_(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    /**
     * The entry travels as its id string here, while the game's readById and writeById send a
     * numeric id.
     */
    public <T> T m_236816_(Registry<T> registry) {
        return registry.m_7745_(new ResourceLocation(m_130277_()));
    }

    public <T> void m_236818_(Registry<T> registry, T value) {
        m_130070_(String.valueOf(registry.m_7981_(value)));
    }

    public <T> T m_236868_(Function<FriendlyByteBuf, T> reader) {
        return readBoolean() ? reader.apply(this) : null;
    }

    public <T> void m_236821_(T value, BiConsumer<FriendlyByteBuf, T> writer) {
        writeBoolean(value != null);
        if (value != null) {
            writer.accept(this, value);
        }
    }

    public <T> T m_266466_(DynamicOps<Tag> ops, Codec<T> codec) {
        return codec.parse(ops, readTag());
    }

    public <T> void m_266332_(DynamicOps<Tag> ops, Codec<T> codec, T value) {
        writeTag(codec.encodeStart(ops, value));
    }

    /**
     * Tags travel as Java-serialized objects here, not in the game's binary NBT format, so these
     * bytes don't match real packets.
     */
    private Tag readTag() {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(m_130052_()))) {
            return (Tag) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void writeTag(Tag tag) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(tag);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        m_130087_(bytes.toByteArray());
    }
}
