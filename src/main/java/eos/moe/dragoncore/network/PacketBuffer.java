/*
 * Each object serves either reading or writing: the byte-array constructor wraps incoming packet
 * bytes for the read methods, while the no-argument one gives an empty input, so only the chained
 * write methods and toByteArray are used.
 */
package eos.moe.dragoncore.network;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.nio.charset.StandardCharsets;

/**
 * 数据包的读写, 大端序, 字符串为长度加UTF-8字节
 */
public class PacketBuffer {

    private final ByteArrayDataInput input;
    private final ByteArrayDataOutput output = ByteStreams.newDataOutput();

    public PacketBuffer() {
        this(new byte[0]);
    }

    public PacketBuffer(byte[] bytes) {
        this.input = ByteStreams.newDataInput(bytes);
    }

    public boolean readBoolean() {
        return input.readBoolean();
    }

    public int readInt() {
        return input.readInt();
    }

    public void readBytes(byte[] bytes) {
        input.readFully(bytes);
    }

    /**
     * Reads the 4-byte length first and then exactly that many bytes. Running past the end throws
     * from Guava's input, and a negative length throws when the array is allocated.
     */
    public String readString() {
        byte[] bytes = new byte[readInt()];
        readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public PacketBuffer writeInt(int value) {
        output.writeInt(value);
        return this;
    }

    public PacketBuffer writeFloat(float value) {
        output.writeFloat(value);
        return this;
    }

    public PacketBuffer writeBytes(byte[] bytes) {
        output.write(bytes);
        return this;
    }

    /**
     * Example: "walk" is written as the int 4 followed by its four UTF-8 bytes, eight bytes in
     * all. A non-ASCII character takes several bytes, so the length counts bytes, not chars.
     */
    public PacketBuffer writeString(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        return writeInt(bytes.length).writeBytes(bytes);
    }

    public byte[] toByteArray() {
        return output.toByteArray();
    }
}
