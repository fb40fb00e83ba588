// Stand-in of the game for running the mod here, not Minecraft itself: PacketCodec, writing a value to a buffer and reading it back.
package net.minecraft;

import java.util.function.Function;

public interface class_9139<B, V> {

    /** Host side. */
    void encode(B buf, V value);

    /** Host side. */
    V decode(B buf);

    static <B, C, T1> class_9139<B, C> method_56434(class_9139<? super B, T1> codec, Function<C, T1> from,
            Function<T1, C> to) {
        return new class_9139<>() {
            @Override
            public void encode(B buf, C value) {
                codec.encode(buf, from.apply(value));
            }

            @Override
            public C decode(B buf) {
                return to.apply(codec.decode(buf));
            }
        };
    }
}
