// Stand-in for Minecraft's MutableText (host).
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String content;
    private final boolean translatable;
    private class_2583 style = class_2583.field_24360;

    class_5250(String content, boolean translatable) { this.content = content; this.translatable = translatable; }

    public class_5250 method_10862(class_2583 style) { this.style = style; return this; }

    @Override public class_2583 getStyle() { return style; }

    @Override public String getString() { return translatable ? Language.translate(content) : content; }

    /**
     * Here toString gives the plain string, unlike Minecraft, where MutableText's toString gives a
     * debug form with content and style.
     */
    @Override public String toString() { return getString(); }
}
