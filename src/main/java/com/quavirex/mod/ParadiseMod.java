/*
 * Sets up the mod on load: runs the item, sound, item-group and networking registrations, sends
 * collector and gaster state to each player as they join, hands every server tick end to
 * AbilityManager, and adds a paradise_trade command. The command takes a UUID, looks it up in the
 * caller's world and, when it is a villager, opens a trade menu backed by RemoteMerchant, which
 * passes most merchant calls through to that villager while keeping the caller as customer.
 */
package com.quavirex.mod;

import com.quavirex.mod.item.ModItemGroups;
import com.quavirex.mod.item.ModItems;
import com.quavirex.mod.network.ModNetworking;
import com.quavirex.mod.sound.ModSounds;

import java.util.OptionalInt;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1728;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_1915;
import net.minecraft.class_1916;
import net.minecraft.class_2170;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_5242;
import net.minecraft.class_747;

public class ParadiseMod implements ModInitializer {
	public static final String MOD_ID = "paradise";

	@Override
	public void onInitialize() {
		ModItems.initialize();
		ModSounds.initialize();
        ModItemGroups.initialize();
        ModNetworking.registerPayloads();
        ModNetworking.registerServerReceivers();
		
		// Runs on every join, so a player who reconnects gets both states again at once.
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			AbilityManager.syncCollectorState(handler.method_32311());
			AbilityManager.syncGasterState(handler.method_32311());
		});
		ServerTickEvents.END_SERVER_TICK.register(server -> AbilityManager.tickServer(server));

		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			dispatcher.register(class_2170.method_9247("paradise_trade")
					.requires(source -> true) // Разрешаем всем (обычным игрокам тоже)
					.then(class_2170.method_9244("uuid", class_5242.method_27643())
							.executes(context -> {
								UUID uuid = class_5242.method_27645(context, "uuid");
								// When the source yields no player, the command does nothing yet
								// still returns 1.
								class_3222 player = context.getSource().method_44023();
								if (player != null) {
									// The lookup covers only the caller's current world, so a
									// villager elsewhere, an unknown UUID or a non-villager entity
									// leaves the command silent.
									class_1297 entity = player.method_51469().method_66347(uuid);
									if (entity instanceof class_1646 villager) {
										// The factory builds the menu around a new RemoteMerchant
										// bound to the opening player p, with
										// villager.method_5476() as the title argument.
										OptionalInt syncId = player.method_17355(new class_747((syncId1, inv, p) -> {
											return new class_1728(syncId1, inv, new RemoteMerchant(villager, p));
										}, villager.method_5476()));
										// Offers are sent only when a sync id came back and the
										// villager has at least one offer; otherwise no offer data
										// follows the menu.
										if (syncId.isPresent()) {
											class_1916 offers = villager.method_8264();
											if (offers != null && !offers.isEmpty()) {
												player.method_17354(syncId.getAsInt(), offers, villager.method_7231().comp_3522(), villager.method_19269(), villager.method_19270(), villager.method_20708());
											}
										}
									}
								}
								return 1;
							})));
		});
	}

	/**
	 * Merchant view of one villager for one player: reads of offers, experience, sound and side go
	 * to the villager, while replacing the offer list and stack updates are ignored.
	 */
	public static class RemoteMerchant implements class_1915 {
		private final class_1646 villager;
		private final class_1657 player;

		public RemoteMerchant(class_1646 villager, class_1657 player) {
			this.villager = villager;
			this.player = player;
		}

		@Override
		public void method_8259(class_1657 customer) {
			// Only a null customer, the leaving case, resets the offers; a non-null customer
			// changes nothing, because the customer is fixed at construction.
			if (customer == null && villager.method_8264() != null) {
				// Reset offer uses when the customer leaves
				for (class_1914 offer : villager.method_8264()) {
					offer.method_19276();
				}
			}
		}

		@Override
		public class_1657 method_8257() {
			// Always the player given at construction, whatever method_8259 received.
			return this.player;
		}

		@Override
		public class_1916 method_8264() {
			return this.villager.method_8264();
		}

		@Override
		public void method_8261(class_1916 recipeList) {
			// Не позволяем загрузить другой список
		}

		@Override
		public void method_8262(class_1914 offer) {
			offer.method_8244();
			// The offer's experience is added to the villager's current value, so repeated trades
			// accumulate.
			this.villager.method_19271(this.villager.method_19269() + offer.method_19279()); // Add traded xp
		}

		@Override
		public void method_8258(class_1799 stack) {
		}

		@Override
		public int method_19269() {
			return this.villager.method_19269();
		}

		@Override
		public void method_19271(int experience) {
			this.villager.method_19271(experience);
		}

		@Override
		public boolean method_19270() {
			return this.villager.method_19270();
		}

		@Override
		public class_3414 method_18010() {
			return this.villager.method_18010();
		}

		@Override
		public boolean method_38069() {
			return this.villager.method_73183().method_8608();
		}

		@Override
		public boolean method_65125(class_1657 player) {
			return true; // allow any player to interact
		}
	}
}
