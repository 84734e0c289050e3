/*
 * Drives the merchant ability end to end against a booted server. A player with the merchant role
 * and the MERCHANT_CONTRACT rune presses keys, picks a villager from a menu and trades, and the
 * paradise_trade command opens a villager's trades by UUID. The constructor places one librarian
 * at x = 5 with reputation 20 and a single offer priced at 10 field_8687. It then clears the
 * client chat, so each test reads its messages from index 0. The tests check the server-side offer
 * and handler and also the client's copy of the title, chat and trade list.
 */
package com.quavirex.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_C;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_X;

import com.quavirex.mod.item.ModItems;
import com.quavirex.mod.rune.RuneHolder;

import net.minecraft.class_1299;
import net.minecraft.class_1439;
import net.minecraft.class_1646;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1728;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_3850;
import net.minecraft.class_3852;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class MerchantTest {
    private final MinecraftServer server = Example.boot();
    private final class_310 client = class_310.method_1551();
    private final class_3222 player = Example.join(server, "Merchant");
    /**
     * The villager is created here but is added to the world only at the end of the constructor,
     * once its data and offer are set.
     */
    private final class_1646 villager = class_1299.field_6077.method_5883(server.getOverworld(), class_3730.field_16462);
    /**
     * The first stack, 10 field_8687, is the base price that every discount assertion measures
     * from.
     */
    private final class_1914 offer = new class_1914(new class_1799(class_1802.field_8687, 10), new class_1799(class_1802.field_8529), 12, 5, 0.05f);

    MerchantTest() {
        Example.grant(server, player, "merchant");
        ((RuneHolder) player).paradise$setRune(new class_1799(ModItems.MERCHANT_CONTRACT));
        villager.setVillagerData(new class_3850(class_3852.entry("librarian"), 1));
        villager.setPos(5, 0, 0);
        // Reputation 20 on its own brings the price from 10 to 9, as the third test shows.
        villager.setReputation(player, 20);
        villager.method_8264().add(offer);
        server.getOverworld().method_8649(villager);
        client.chat.clear();
    }

    @Test
    void pickAVillagerWithTheHeroDiscountAndTrade() {
        // X applies the ability first, so the picker that C opens leads to a trade with the extra
        // discount.
        Example.press(server, GLFW_KEY_X);
        Example.press(server, GLFW_KEY_C);
        class_1707 picker = assertInstanceOf(class_1707.class, player.field_7512);
        assertEquals("Выберите жителя", client.screenTitle.getString());
        class_1799 icon = picker.method_7611(0).method_7677();
        assertTrue(icon.method_31574(class_1802.field_8529));
        // The name shows the distance 5.0 because the villager sits at x = 5, and the next
        // assertion requires it not to be italic.
        assertEquals("§aVillager §7(Расстояние: 5.0 м.)", icon.get(class_9334.field_49631).getString());
        assertEquals(false, icon.get(class_9334.field_49631).getStyle().italic());
        // Slot 5 holds no villager, so clicking it must leave the same picker open.
        picker.method_7593(5, 0, class_1713.field_7790, player);
        assertSame(picker, player.field_7512);

        picker.method_7593(0, 0, class_1713.field_7790, player);
        class_1728 trade = assertInstanceOf(class_1728.class, player.field_7512);
        // Worked numbers: base 10, 9 with reputation alone, and 6 here with the ability's discount
        // added; the server offer and the client copy must agree.
        assertEquals(6, offer.getDisplayedFirstBuyItem().method_7947());
        assertEquals(6, client.tradeOffers.get(0).getDisplayedFirstBuyItem().method_7947());
        // Paying exactly 6 leaves the input slot empty once the trade completes.
        trade.method_7611(0).method_53512(new class_1799(class_1802.field_8687, 6));
        trade.setRecipeIndex(0);
        trade.method_7593(2, 0, class_1713.field_7790, player);
        assertTrue(trade.method_34255().method_31574(class_1802.field_8529));
        assertEquals(1, offer.getUses());
        assertEquals(5, villager.method_19269());
        assertTrue(trade.method_7611(0).method_7677().method_7960());
        player.closeHandledScreen();
        // Closing the screen puts the special price back to 0, so the discount does not stay on
        // the offer.
        assertEquals(0, offer.getSpecialPrice());
    }

    @Test
    void theCommandOpensTheVillagersTrades() {
        ((RuneHolder) player).paradise$setRune(class_1799.field_8037);
        // With the rune cleared, the command still opens trades, but it shows the plain 10 instead
        // of the 9 the key path gives.
        server.executeCommand(player, "paradise_trade " + villager.method_5667());
        assertInstanceOf(class_1728.class, player.field_7512);
        assertEquals(10, client.tradeOffers.get(0).getDisplayedFirstBuyItem().method_7947());
    }

    @Test
    void noHeroNoVillagersAndBadUuids() {
        Example.press(server, GLFW_KEY_C);
        player.field_7512.method_7593(0, 0, class_1713.field_7790, player);
        // There is no X press here, so only reputation applies: 10 becomes 9.
        assertEquals(9, client.tradeOffers.get(0).getDisplayedFirstBuyItem().method_7947());
        player.closeHandledScreen();

        // At 500 blocks the villager is outside the radius that the expected message names.
        villager.setPos(500, 0, 0);
        Example.press(server, GLFW_KEY_C);
        assertEquals("§cНет жителей в радиусе 100 блоков!", client.chat.get(0));

        class_1703 before = player.field_7512;
        class_1439 golem = class_1299.field_6147.method_5883(server.getOverworld(), class_3730.field_16462);
        server.getOverworld().method_8649(golem);
        // Neither a non-villager entity nor an unknown UUID may change the open handler; only
        // malformed text adds a chat line, at index 1 after the radius message.
        server.executeCommand(player, "paradise_trade " + golem.method_5667());
        server.executeCommand(player, "paradise_trade " + java.util.UUID.randomUUID());
        assertSame(before, player.field_7512);
        server.executeCommand(player, "paradise_trade not-a-uuid");
        assertEquals("Invalid UUID", client.chat.get(1));
        assertFalse(player.field_7512 instanceof class_1728);
    }
}
