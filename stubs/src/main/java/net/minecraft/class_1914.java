// Stand-in for Minecraft's TradeOffer (host): the first payment's count moves with the special price.
package net.minecraft;

public class class_1914 {
    private final class_1799 firstBuyItem;
    private final class_1799 sellItem;
    private final int maxUses;
    private final int merchantExperience;
    private final float priceMultiplier;
    private int uses;
    private int specialPrice;

    public class_1914(class_1799 firstBuyItem, class_1799 sellItem, int maxUses, int merchantExperience, float priceMultiplier) {
        this.firstBuyItem = firstBuyItem;
        this.sellItem = sellItem;
        this.maxUses = maxUses;
        this.merchantExperience = merchantExperience;
        this.priceMultiplier = priceMultiplier;
    }

    public class_1914 copy() {
        class_1914 copy = new class_1914(firstBuyItem.method_7972(), sellItem.method_7972(), maxUses, merchantExperience, priceMultiplier);
        copy.uses = uses;
        copy.specialPrice = specialPrice;
        return copy;
    }

    public class_1799 method_8246() { return firstBuyItem; }

    public class_1799 getDisplayedFirstBuyItem() {
        class_1799 stack = firstBuyItem.method_7972();
        // In this stub the demand bonus and the price multiplier play no part, unlike Minecraft.
        // For example, a base price of 10 emeralds with special price -3 shows as 7, and the
        // result is always clamped to between 1 and the item's stack limit.
        stack.setCount(Math.max(1, Math.min(firstBuyItem.method_7947() + specialPrice, firstBuyItem.getMaxCount())));
        return stack;
    }

    public class_1799 getSellItem() { return sellItem.method_7972(); }
    public void method_8244() { uses++; }
    public int getUses() { return uses; }
    public boolean isDisabled() { return uses >= maxUses; }
    public void method_8245(int increment) { specialPrice += increment; }
    public void method_19276() { specialPrice = 0; }
    public int getSpecialPrice() { return specialPrice; }
    public float method_19278() { return priceMultiplier; }
    public int method_19279() { return merchantExperience; }
}
