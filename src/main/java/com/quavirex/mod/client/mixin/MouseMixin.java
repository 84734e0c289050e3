/*
 * Turns a mouse-wheel step into an ability cycle on the server. While ParadiseClient.selectKeyB is
 * down and CollectorClientState reports active copied abilities, the scroll sends a
 * CycleAbilityPayload and is cancelled before the rest of method_1598 runs.
 */
package com.quavirex.mod.client.mixin;

import com.quavirex.mod.client.CollectorClientState;
import com.quavirex.mod.client.ParadiseClient;
import com.quavirex.mod.network.ModNetworking;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * B held with the mouse wheel cycles the copied abilities instead of the hotbar.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public class MouseMixin {

    @Inject(method = "method_1598", at = @At("HEAD"), cancellable = true)
    private void onMouseScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
        // The sign is flipped: vertical -1 gives delta +1, vertical 2.5 gives -1, and 0 gives 0,
        // which skips the branch.
        int delta = (int) -Math.signum(vertical);
        if (delta != 0 && ParadiseClient.selectKeyB.method_1434() && CollectorClientState.hasActiveCopiedAbilities()) {
            ClientPlayNetworking.send(new ModNetworking.CycleAbilityPayload(delta));
            ci.cancel();
        }
    }
}
