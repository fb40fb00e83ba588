// Stand-in of the game for running the mod here, not Minecraft itself: PacketCodecs.
package net.minecraft;

public final class class_9135 {
    public static final class_9139<class_9129, Byte> field_48548 = new class_9139<>() {
        @Override
        public void encode(class_9129 buf, Byte value) {
            buf.writeByte(value);
        }

        @Override
        public Byte decode(class_9129 buf) {
            return buf.readByte();
        }
    };
}
