/*
 * Gives the tests an installed mod, alphamod, with a block, its block item, a plain item and an
 * entity type. All are queued in deferred registers when the class loads and registered once the
 * constructor attaches those registers to the mod bus.
 */
package com.mibeza.testmods;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** An invented mod for the tests, registering its content the way a mod does. */
@Mod("alphamod")
public class AlphaMod {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("alphamod");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("alphamod");
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "alphamod");
    public static final DeferredItem<Item> GEM = ITEMS.registerSimpleItem("gem");
    public static final DeferredBlock<Block> ORE = BLOCKS.register("ore", () -> new Block(BlockBehaviour.Properties.of()));
    /**
     * The block item takes its name, ore, from the block.
     */
    public static final DeferredItem<BlockItem> ORE_ITEM = ITEMS.registerSimpleBlockItem(ORE);
    public static final DeferredHolder<EntityType<?>, EntityType<Entity>> GOLEM = ENTITIES.register("golem", EntityType::new);

    /**
     * FML calls this with the mod's event bus. A register not attached here never receives its
     * registry event, so its holders would have nothing to return.
     */
    public AlphaMod(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        ENTITIES.register(modBus);
    }
}
