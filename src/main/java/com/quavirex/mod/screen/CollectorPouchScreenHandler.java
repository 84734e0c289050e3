/*
 * Shows a 54-slot pouch grid above the player's 27 main inventory slots and 9 hotbar slots. On
 * construction the grid is filled from the player's CollectorData rune storage. The grid is
 * written back to that storage on close and after every shift-click move. Pouch slots accept only
 * stacks that RuneHelper.isAnyRuneOrArtifact approves, both when placed directly and when
 * quick-moved. Saving is skipped whenever player.method_73183().method_8608() is true.
 */
package com.quavirex.mod.screen;

import com.quavirex.mod.rune.CollectorData;
import com.quavirex.mod.rune.RuneHelper;
import com.quavirex.mod.rune.RuneHolder;

import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3917;

/**
 * Screen handler for the Collector's Pouch.
 * Displays 54 slots (6 rows) for storing Runes and collected Artifacts.
 * Server-side: Inventory slots save to CollectorData on close.
 */
public class CollectorPouchScreenHandler extends class_1703 {
  /**
   * Also the boundary in the handler's slot list: indices 0–53 are pouch slots and 54–89 are
   * player slots, which the quick-move logic relies on.
   */
  public static final int POUCH_SLOTS = 54;
  private final class_1263 pouchInventory;
  private final class_1657 player;

  public CollectorPouchScreenHandler(int syncId, class_1661 playerInventory) {
    // Supplies a fresh, empty 54-slot inventory that the delegating constructor then fills from
    // CollectorData.
    this(syncId, playerInventory, new class_1277(POUCH_SLOTS));
  }

  public CollectorPouchScreenHandler(int syncId, class_1661 playerInventory, class_1263 pouchInventory) {
    super(class_3917.field_17327, syncId);
    this.pouchInventory = pouchInventory;
    this.player = playerInventory.field_7546;

    // Notify the pouch inventory that it is being opened
    pouchInventory.method_5435(playerInventory.field_7546);

    // Load existing items from CollectorData
    if (player instanceof RuneHolder runeHolder) {
      CollectorData collectorData = runeHolder.paradise$getCollectorData();
      List<class_1799> storedItems = collectorData.getRuneStorage();
      // Bounded by both sizes, so stored entries past index 53 are not placed in the grid.
      for (int i = 0; i < pouchInventory.method_5439() && i < storedItems.size(); i++) {
        pouchInventory.method_5447(i, storedItems.get(i).method_7972());
      }
    }

    // Add pouch slots (6 rows x 9 columns)
    for (int row = 0; row < 6; ++row) {
      for (int col = 0; col < 9; ++col) {
        // Slot index and pixel position come from row and column; for example, row 1, column 2
        // gives index 11 at x=44, y=36.
        this.method_7621(new class_1735(pouchInventory, col + row * 9, 8 + col * 18, 18 + row * 18) {
          @Override
          public boolean method_7680(class_1799 stack) {
            // Accept Runes and collected Artifacts
            return RuneHelper.isAnyRuneOrArtifact(stack);
          }
        });
      }
    }

    int playerInvY = 140;
    // Three 18-pixel rows plus a 4-pixel gap put the hotbar 58 pixels below the main inventory.
    int hotbarY = playerInvY + 3 * 18 + 4; // 198

    for (int row = 0; row < 3; ++row) {
      for (int col = 0; col < 9; ++col) {
        // Adding 9 skips player indices 0–8, which the hotbar row below uses, so the rows cover
        // indices 9–35.
        int slotIndex = col + row * 9 + 9;
        this.method_7621(new class_1735(playerInventory, slotIndex, 8 + col * 18, playerInvY + row * 18));
      }
    }

    for (int col = 0; col < 9; ++col) {
      // Added last, so hotbar indices 0–8 become handler slots 81–89.
      this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, hotbarY));
    }
  }

  @Override
  public boolean method_7597(class_1657 player) {
    return this.pouchInventory.method_5443(player);
  }

  @Override
  public void method_7595(class_1657 player) {
    super.method_7595(player);
    // Notify the pouch inventory that it is being closed
    this.pouchInventory.method_5432(player);
    // Save back to CollectorData
    saveToCollectorData();
  }

  public void saveToCollectorData() {
    if (player.method_73183().method_8608()) return;

    if (player instanceof RuneHolder runeHolder) {
      CollectorData collectorData = runeHolder.paradise$getCollectorData();
      List<class_1799> storage = collectorData.getRuneStorage();
      // The list is cleared and rebuilt with non-empty stacks only, so gaps collapse: items in
      // slots 0 and 5 reload into slots 0 and 1.
      storage.clear();

      for (int i = 0; i < pouchInventory.method_5439(); i++) {
        class_1799 stack = pouchInventory.method_5438(i);
        if (!stack.method_7960()) {
          storage.add(stack.method_7972());
        }
      }
    }
  }

  @Override
  public class_1799 method_7601(class_1657 player, int slotIndex) {
    // Stays empty when nothing can move, which ends the quick-move; otherwise it holds the
    // method_7972 result of the original stack.
    class_1799 itemStack = class_1799.field_8037;
    class_1735 slot = this.field_7761.get(slotIndex);

    if (slot != null && slot.method_7681()) {
      class_1799 stackInSlot = slot.method_7677();
      itemStack = stackInSlot.method_7972();

      if (slotIndex < POUCH_SLOTS) {
        // Moving from pouch to player inventory
        if (!this.method_7616(stackInSlot, POUCH_SLOTS, this.field_7761.size(), true)) {
          return class_1799.field_8037;
        }
      } else {
        // Moving from player inventory to pouch
        if (RuneHelper.isAnyRuneOrArtifact(stackInSlot)) {
          if (!this.method_7616(stackInSlot, 0, POUCH_SLOTS, false)) {
            return class_1799.field_8037;
          }
        } else {
          // Stacks the pouch would not accept are left in place.
          return class_1799.field_8037;
        }
      }

      // method_7616 reduces stackInSlot by the amount it moved, so a fully moved stack leaves the
      // slot set to empty.
      if (stackInSlot.method_7960()) {
        slot.method_53512(class_1799.field_8037);
      } else {
        slot.method_7668();
      }

      // Save after quick move
      saveToCollectorData();
    }

    return itemStack;
  }
}
