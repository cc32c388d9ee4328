/*
 * Gives the Codex item its use action, which does its work only on the client side.
 */
package com.mibeza;

import com.mibeza.client.CodexScreen;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The Codex. Using it on the client opens the {@link CodexScreen}.
 */
public class CodexItem extends Item {
    public CodexItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (level.isClientSide()) {
            CodexScreen.open();
        }
        // sidedSuccess yields SUCCESS on the client and CONSUME on the server; the held stack
        // comes back unchanged, so using the Codex never spends it.
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
    }
}
