// Stand-in for Minecraft's DrawContext (renderer): fills, text, item placeholders and tooltips drawn onto an image, and listed.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class class_332 {
    public record Drawn(String text, int x, int y) {}

    private static final int[] COLORS = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};
    private final BufferedImage image;
    public final List<Drawn> texts = new ArrayList<>();
    public final List<Drawn> items = new ArrayList<>();
    public final List<Drawn> tooltips = new ArrayList<>();

    public class_332(int width, int height) { image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB); }

    public BufferedImage getImage() { return image; }

    public void save(Path file) throws IOException { ImageIO.write(image, "png", file.toFile()); }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        int alpha = color >>> 24;
        for (int x = Math.max(0, Math.min(x1, x2)); x < Math.min(image.getWidth(), Math.max(x1, x2)); x++) {
            for (int y = Math.max(0, Math.min(y1, y2)); y < Math.min(image.getHeight(), Math.max(y1, y2)); y++) {
                int under = image.getRGB(x, y), out = 0;
                for (int shift = 0; shift < 24; shift += 8) {
                    int c = ((color >> shift & 0xFF) * alpha + (under >> shift & 0xFF) * (255 - alpha)) / 255;
                    out |= c << shift;
                }
                image.setRGB(x, y, out | Math.max(alpha, under >>> 24) << 24);
            }
        }
    }

    /** Draws each character as a 5x7 block in its colour; section-sign codes switch the colour and are not drawn. */
    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        StringBuilder plain = new StringBuilder();
        String s = text.getString();
        int cx = x, cy = y, current = color;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '§' && i + 1 < s.length()) {
                int code = Character.digit(s.charAt(++i), 16);
                if (code >= 0) current = 0xFF000000 | COLORS[code];
            } else if (c == '\n') {
                cx = x;
                cy += 10;
                plain.append(c);
            } else {
                if (c != ' ') method_25294(cx, cy, cx + 5, cy + 7, current);
                cx += 6;
                plain.append(c);
            }
        }
        texts.add(new Drawn(plain.toString(), x, y));
        return cx;
    }

    /**
     * Minecraft draws the item's model, while this fills a square whose colour comes from the
     * item's hash.
     */
    public void method_51427(class_1799 stack, int x, int y) {
        items.add(new Drawn(stack.method_7909().toString(), x, y));
        method_25294(x, y, x + 16, y + 16, 0xFF000000 | stack.method_7909().toString().hashCode() & 0xFFFFFF);
    }

    /**
     * Minecraft moves a tooltip to keep it on screen, while here it is never moved.
     */
    public void method_51438(class_327 renderer, class_2561 text, int x, int y) {
        String[] lines = text.getString().split("\n");
        int width = 0;
        for (String line : lines) width = Math.max(width, line.length() * 6);
        method_25294(x + 12, y - 12, x + 16 + width, y - 8 + lines.length * 10, 0xF0100010);
        int before = texts.size();
        method_27535(renderer, text, x + 14, y - 10, 0xFFFFFFFF);
        tooltips.add(texts.remove(before));
    }
}
