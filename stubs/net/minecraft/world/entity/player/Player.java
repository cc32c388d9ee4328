// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;

public class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory;
    private GameType gameMode = GameType.SURVIVAL;
    public final InventoryMenu inventoryMenu = new InventoryMenu();
    public AbstractContainerMenu containerMenu = inventoryMenu;
    public int totalExperience;

    protected Player(Level level, GameProfile profile, Inventory inventory) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        this.inventory = inventory;
    }

    public GameProfile getGameProfile() { return profile; }
    public Inventory getInventory() { return inventory; }
    public void setGameMode(GameType mode) { gameMode = mode; }
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
    @Override public boolean hasInfiniteMaterials() { return isCreative(); }
    @Override public Component getDisplayName() { return Component.literal(profile.getName()); }
    /**
     * Only the total rises here, while vanilla also moves the experience level and progress.
     */
    public void giveExperiencePoints(int points) { totalExperience += points; }
    public void displayClientMessage(Component message, boolean actionBar) {}

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : super.getItemBySlot(slot); }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.items.set(inventory.selected, stack);
        else super.setItemSlot(slot, stack);
    }

    /**
     * An empty stack still spawns an entity here, while vanilla returns null. The entity starts at
     * the feet, with no motion or pickup delay.
     */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        ItemEntity entity = new ItemEntity(level(), getX(), getY(), getZ(), stack.copy());
        stack.setCount(0);
        level().addFreshEntity(entity);
        return entity;
    }
}
