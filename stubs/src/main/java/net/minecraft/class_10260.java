// Stand-in for Minecraft's RecipeBookScreen (host).
package net.minecraft;

public abstract class class_10260<T extends class_1703> extends class_465<T> {
    protected class_10260(T handler, Object recipeBook, class_1661 inventory, class_2561 title) {
        // Ignores recipeBook, unlike Minecraft.
        super(handler, inventory, title);
    }
}
