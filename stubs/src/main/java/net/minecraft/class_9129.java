// Stand-in of the game for running the mod here, not Minecraft itself: RegistryByteBuf, the bytes a payload crosses the connection as.
package net.minecraft;

import java.util.Arrays;

public class class_9129 {

    private byte[] bytes = new byte[16];
    private int writerIndex;
    private int readerIndex;

    /** Host side. */
    public void writeByte(int value) {
        if (writerIndex == bytes.length) {
            bytes = Arrays.copyOf(bytes, bytes.length * 2);
        }
        bytes[writerIndex++] = (byte) value;
    }

    /** Host side. */
    public byte readByte() {
        if (readerIndex == writerIndex) {
            throw new IndexOutOfBoundsException("No byte left to read");
        }
        return bytes[readerIndex++];
    }

    /** Host side: how many bytes are written and not read yet. */
    public int readableBytes() {
        return writerIndex - readerIndex;
    }
}
