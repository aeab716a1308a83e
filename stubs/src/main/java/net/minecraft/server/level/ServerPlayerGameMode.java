// Stand-in for net.minecraft.server.level.ServerPlayerGameMode (Minecraft): what a player's right-click on an item or a block does on the server.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        InteractionResultHolder<ItemStack> result = stack.use(level, player, hand);
        ItemStack out = result.getObject();
        player.setItemInHand(hand, out.isEmpty() ? ItemStack.EMPTY : out);
        return result.getResult();
    }

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        // Only this hand's stack counts for the sneak bypass, and the block is never offered the
        // item first, unlike Minecraft, which checks both hands.
        if (!(player.isShiftKeyDown() && !stack.isEmpty()) && hand == InteractionHand.MAIN_HAND) {
            InteractionResult r = level.getBlockState(hit.getBlockPos()).useWithoutItem(level, player, hit);
            if (r.consumesAction()) return r;
        }
        if (stack.isEmpty()) return InteractionResult.PASS;
        InteractionResult r = stack.useOn(new UseOnContext(player, hand, hit));
        if (stack.isEmpty()) player.setItemInHand(hand, ItemStack.EMPTY);
        return r;
    }
}
