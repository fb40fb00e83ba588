package zaltalia.item;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/**
 * Yellow Bamboo Labyrinth Key Item
 *
 * Always shows an enchantment glint and a tooltip describing the labyrinth.
 *
 * 노란 대나무 미로 열쇠 아이템
 */
public class YellowBambooLabyrinthItem extends class_1792 {

    public YellowBambooLabyrinthItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Makes the item visually glowing
     * 아이템을 시각적으로 빛나게 만듭니다
     */
    @Override
    public boolean method_7886(class_1799 stack) {
        // Returns true for every stack, whatever its contents.
        return true;
    }

    /**
     * Adds three tooltip lines in this order, and each line is styled before it is passed to
     * textConsumer.
     */
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43470("Press [Z] to enter the Labyrinth").method_27692(class_124.field_1065)); // GOLD
        textConsumer.accept(class_2561.method_43470("Find the EXIT door to escape!").method_27692(class_124.field_1061)); // RED
        textConsumer.accept(class_2561.method_43470("Beware of hostile mobs...").method_27695(class_124.field_1063, class_124.field_1056)); // DARK_GRAY, ITALIC
    }
}
