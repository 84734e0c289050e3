// Stand-in for Minecraft's MerchantScreenHandler (host): payment slots 0-1, result 2; taking the result pays and trades.
package net.minecraft;

public class class_1728 extends class_1703 {
    private final class_1915 merchant;
    private final class_1277 trade = new class_1277(3);
    private int selected = -1;

    public class_1728(int syncId, class_1661 playerInventory, class_1915 merchant) {
        super(null, syncId);
        this.merchant = merchant;
        method_7621(new class_1735(trade, 0, 136, 37));
        method_7621(new class_1735(trade, 1, 162, 37));
        method_7621(new class_1735(trade, 2, 220, 37) {
            @Override public boolean method_7680(class_1799 stack) { return false; }
            @Override public void onTakeItem(class_1657 player, class_1799 stack) {
                class_1914 offer = merchant.method_8264().get(selected);
                // Only slot 0 pays here. This stub never checks or charges the second payment
                // slot, unlike Minecraft, which matches and takes both payments.
                trade.method_5438(0).decrement(offer.getDisplayedFirstBuyItem().method_7947());
                merchant.method_8262(offer);
                updateResult();
            }
        });
        for (int i = 0; i < 36; i++) method_7621(new class_1735(playerInventory, i, 108 + i % 9 * 18, i < 9 ? 142 : 66 + i / 9 * 18));
    }

    public void setRecipeIndex(int index) {
        selected = index;
        updateResult();
    }

    private void updateResult() {
        class_1916 offers = merchant.method_8264();
        class_1799 result = class_1799.field_8037;
        if (selected >= 0 && selected < offers.size()) {
            class_1914 offer = offers.get(selected);
            class_1799 price = offer.getDisplayedFirstBuyItem();
            class_1799 paid = trade.method_5438(0);
            if (!offer.isDisabled() && paid.method_31574(price.method_7909()) && paid.method_7947() >= price.method_7947()) result = offer.getSellItem();
        }
        trade.method_5447(2, result);
    }

    @Override
    public void method_7593(int slotIndex, int button, class_1713 action, class_1657 player) {
        super.method_7593(slotIndex, button, action, player);
        updateResult();
    }

    /**
     * Shift-clicking moves nothing in this stub, whereas Minecraft's merchant screen moves stacks
     * between its slots and the player inventory.
     */
    @Override public class_1799 method_7601(class_1657 player, int index) { return class_1799.field_8037; }

    @Override public boolean method_7597(class_1657 player) { return merchant.method_65125(player); }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        merchant.method_8259(null);
        for (int i = 0; i < 2; i++) if (!trade.method_5438(i).method_7960()) player.method_31548().method_7394(trade.method_5438(i));
    }
}
