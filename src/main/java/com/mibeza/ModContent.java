/*
 * Declares the mod's blocks, items, armor material, world-gen feature, creative tab, data
 * component and loot function, each as a deferred entry in a register bound to the "mibeza"
 * namespace. The static initializers only create holders and suppliers. The objects themselves are
 * built when the game fires its registry events, after register has attached each register to the
 * mod event bus. Fields that point at other entries, such as the tier's repair ingredient or the
 * armor items' material, go through holders or suppliers, so they are resolved only after those
 * events have run.
 */
package com.mibeza;

import com.mojang.serialization.Codec;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.SimpleTier;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModContent {

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("mibeza");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("mibeza");
    public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "mibeza");
    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(Registries.FEATURE, "mibeza");
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "mibeza");
    public static final DeferredRegister.DataComponents DATA_COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "mibeza");
    public static final DeferredRegister<LootItemFunctionType<?>> LOOT_FUNCTIONS =
            DeferredRegister.create(Registries.LOOT_FUNCTION_TYPE, "mibeza");

    /**
     * Stores a string on item stacks. The persistent codec keeps it in saved stack data, and the
     * network codec sends it with stacks, so a client's copy of a stack carries the same value.
     * Without networkSynchronized the value would exist only on the server side.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> TARGET_MOD =
            DATA_COMPONENTS.registerComponentType(
                    "target_mod",
                    builder -> builder
                            .persistent(Codec.STRING)
                            .networkSynchronized(ByteBufCodecs.STRING_UTF8)
            );

    /**
     * Loot tables refer to this function by the id mibeza:set_relic_target. Its JSON is decoded
     * through SetRelicTargetFunction.CODEC, which decides which fields are accepted.
     */
    public static final DeferredHolder<LootItemFunctionType<?>, LootItemFunctionType<SetRelicTargetFunction>> SET_RELIC_TARGET =
            LOOT_FUNCTIONS.register(
                    "set_relic_target",
                    () -> new LootItemFunctionType<>(SetRelicTargetFunction.CODEC)
            );

    /**
     * Copies diamond ore's properties (hardness, resistance, sound, correct-tool requirement),
     * then sets light emission to 7 in every state. Broken without silk touch, it drops a
     * uniformly random 3 to 7 experience, both ends included.
     */
    public static final DeferredBlock<DropExperienceBlock> STRANGE_ORE = BLOCKS.register(
            "strange_ore",
            () -> new DropExperienceBlock(
                    UniformInt.of(3, 7),
                    BlockBehaviour.Properties.ofFullCopy(Blocks.DIAMOND_ORE).lightLevel(state -> 7))
    );

    /**
     * Same payout and light as the plain variant, but copied from deepslate diamond ore, so it
     * takes longer to break.
     */
    public static final DeferredBlock<DropExperienceBlock> DEEPSLATE_STRANGE_ORE = BLOCKS.register(
            "deepslate_strange_ore",
            () -> new DropExperienceBlock(
                    UniformInt.of(3, 7),
                    BlockBehaviour.Properties.ofFullCopy(Blocks.DEEPSLATE_DIAMOND_ORE).lightLevel(state -> 7))
    );

    /**
     * registerSimpleBlockItem reuses the block's registry name, so the item id equals the block
     * id.
     */
    public static final DeferredItem<BlockItem> STRANGE_ORE_ITEM =
            ITEMS.registerSimpleBlockItem(STRANGE_ORE);

    public static final DeferredItem<BlockItem> DEEPSLATE_STRANGE_ORE_ITEM =
            ITEMS.registerSimpleBlockItem(DEEPSLATE_STRANGE_ORE);

    public static final DeferredItem<StrangeRelicItem> STRANGE_RELIC = ITEMS.register(
            "strange_relic",
            () -> new StrangeRelicItem(new Item.Properties().rarity(Rarity.EPIC).stacksTo(16))
    );

    public static final DeferredItem<CodexItem> CODEX = ITEMS.register(
            "codex",
            () -> new CodexItem(new Item.Properties().rarity(Rarity.RARE).stacksTo(1))
    );

    /**
     * Uses the plain Item class. The glint override makes the enchantment shimmer show without any
     * enchantment on the stack, and fireResistant keeps the dropped item from burning in fire or
     * lava.
     */
    public static final DeferredItem<Item> AWAKENING_STAR = ITEMS.registerSimpleItem(
            "awakening_star",
            new Item.Properties().rarity(Rarity.EPIC).stacksTo(1).fireResistant()
                    .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)
    );

    /**
     * Copied from iron ore, with light level 5 and 2 to 5 experience per break, a lower payout
     * than the strange ore.
     */
    public static final DeferredBlock<DropExperienceBlock> SOLARITE_ORE = BLOCKS.register(
            "solarite_ore",
            () -> new DropExperienceBlock(
                    UniformInt.of(2, 5),
                    BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_ORE).lightLevel(state -> 5))
    );

    public static final DeferredBlock<DropExperienceBlock> DEEPSLATE_SOLARITE_ORE = BLOCKS.register(
            "deepslate_solarite_ore",
            () -> new DropExperienceBlock(
                    UniformInt.of(2, 5),
                    BlockBehaviour.Properties.ofFullCopy(Blocks.DEEPSLATE_IRON_ORE).lightLevel(state -> 5))
    );

    /**
     * Storage block copied from the iron block. The map color override makes it show as gold on
     * maps, and it emits light level 10.
     */
    public static final DeferredBlock<Block> SOLARITE_BLOCK = BLOCKS.register(
            "solarite_block",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
                    .mapColor(MapColor.GOLD)
                    .lightLevel(state -> 10))
    );

    public static final DeferredItem<BlockItem> SOLARITE_ORE_ITEM =
            ITEMS.registerSimpleBlockItem(SOLARITE_ORE);

    public static final DeferredItem<BlockItem> DEEPSLATE_SOLARITE_ORE_ITEM =
            ITEMS.registerSimpleBlockItem(DEEPSLATE_SOLARITE_ORE);

    public static final DeferredItem<BlockItem> SOLARITE_BLOCK_ITEM =
            ITEMS.registerSimpleBlockItem(SOLARITE_BLOCK);

    public static final DeferredItem<Item> RAW_SOLARITE = ITEMS.registerSimpleItem("raw_solarite");

    public static final DeferredItem<Item> SOLARITE_INGOT = ITEMS.registerSimpleItem("solarite_ingot");

    /**
     * Blocks in INCORRECT_FOR_DIAMOND_TOOL do not drop when mined with these tools, so they
     * harvest what diamond harvests. The tier has 1200 uses, 7.5 mining speed, 2.5 added attack
     * damage and 20 enchantability. The repair ingredient is a supplier because the ingot item is
     * only built at registry time.
     */
    public static final Tier SOLARITE_TIER = new SimpleTier(
            BlockTags.INCORRECT_FOR_DIAMOND_TOOL,
            1200,
            7.5F,
            2.5F,
            20,
            () -> Ingredient.of(SOLARITE_INGOT)
    );

    /**
     * Damage in game is 1 (player base) + 3 + 2.5 tier bonus = 6.5, and attack speed is 4 + (-2.4)
     * = 1.6.
     */
    public static final DeferredItem<SwordItem> SOLARITE_SWORD = ITEMS.register(
            "solarite_sword",
            () -> new SwordItem(
                    SOLARITE_TIER,
                    new Item.Properties().attributes(SwordItem.createAttributes(SOLARITE_TIER, 3, -2.4F))
            )
    );

    /**
     * 1 + 1 + 2.5 = 4.5 damage; speed 4 - 2.8 = 1.2.
     */
    public static final DeferredItem<PickaxeItem> SOLARITE_PICKAXE = ITEMS.register(
            "solarite_pickaxe",
            () -> new PickaxeItem(
                    SOLARITE_TIER,
                    new Item.Properties().attributes(DiggerItem.createAttributes(SOLARITE_TIER, 1.0F, -2.8F))
            )
    );

    /**
     * 1 + 5.5 + 2.5 = 9 damage; speed 4 - 3 = 1.0.
     */
    public static final DeferredItem<AxeItem> SOLARITE_AXE = ITEMS.register(
            "solarite_axe",
            () -> new AxeItem(
                    SOLARITE_TIER,
                    new Item.Properties().attributes(DiggerItem.createAttributes(SOLARITE_TIER, 5.5F, -3.0F))
            )
    );

    public static final DeferredItem<ShovelItem> SOLARITE_SHOVEL = ITEMS.register(
            "solarite_shovel",
            () -> new ShovelItem(
                    SOLARITE_TIER,
                    new Item.Properties().attributes(DiggerItem.createAttributes(SOLARITE_TIER, 1.5F, -3.0F))
            )
    );

    /**
     * The -2.5 cancels the tier's 2.5 bonus, so the hoe hits for the base 1 damage and swings at
     * speed 4.
     */
    public static final DeferredItem<HoeItem> SOLARITE_HOE = ITEMS.register(
            "solarite_hoe",
            () -> new HoeItem(
                    SOLARITE_TIER,
                    new Item.Properties().attributes(DiggerItem.createAttributes(SOLARITE_TIER, -2.5F, 0.0F))
            )
    );

    /**
     * Defense per slot: 3, 6, 7 and 3 for player armor. BODY 9 applies to body armor such as
     * animal armor. Enchantability is 20, toughness 1.5 and knockback resistance 0. The layer
     * expects textures under mibeza:solarite.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> SOLARITE_ARMOR = ARMOR_MATERIALS.register(
            "solarite",
            () -> new ArmorMaterial(
                    Util.make(new EnumMap<>(ArmorItem.Type.class), map -> {
                        map.put(ArmorItem.Type.BOOTS, 3);
                        map.put(ArmorItem.Type.LEGGINGS, 6);
                        map.put(ArmorItem.Type.CHESTPLATE, 7);
                        map.put(ArmorItem.Type.HELMET, 3);
                        map.put(ArmorItem.Type.BODY, 9);
                    }),
                    20,
                    SoundEvents.ARMOR_EQUIP_GOLD,
                    () -> Ingredient.of(SOLARITE_INGOT),
                    List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("mibeza", "solarite"))),
                    1.5F,
                    0.0F
            )
    );

    /**
     * All four pieces share the SOLARITE_ARMOR holder; armor derives each piece's durability from
     * its slot type.
     */
    public static final DeferredItem<ArmorItem> SOLARITE_HELMET = armor("solarite_helmet", ArmorItem.Type.HELMET);
    public static final DeferredItem<ArmorItem> SOLARITE_CHESTPLATE = armor("solarite_chestplate", ArmorItem.Type.CHESTPLATE);
    public static final DeferredItem<ArmorItem> SOLARITE_LEGGINGS = armor("solarite_leggings", ArmorItem.Type.LEGGINGS);
    public static final DeferredItem<ArmorItem> SOLARITE_BOOTS = armor("solarite_boots", ArmorItem.Type.BOOTS);

    /**
     * Takes the vanilla ore configuration codec, so configured features for it use the same JSON
     * fields as vanilla ore features.
     */
    public static final DeferredHolder<Feature<?>, LockedOreFeature> LOCKED_ORE =
            FEATURES.register("locked_ore", () -> new LockedOreFeature(OreConfiguration.CODEC));

    /**
     * Placed after the combat tab. The icon supplier reads the ingot only when the tab is drawn,
     * since the item does not exist yet during class initialization.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = CREATIVE_MODE_TABS.register(
            "mibeza",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.mibeza"))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> SOLARITE_INGOT.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // The plain relic is skipped; one targeted relic per configured stage is listed instead
                        ITEMS.getEntries().stream()
                                .filter(item -> item != STRANGE_RELIC)
                                .forEach(item -> output.accept(item.get()));
                        // Relics are appended after every other item, in the order
                        // Stage.fromConfig returns the stages.
                        Stage.fromConfig().forEach(stage ->
                                output.accept(StrangeRelicItem.forMod(stage.modId())));
                    })
                    .build()
    );

    private ModContent() {
    }

    /**
     * Durability is the vanilla per-slot base times 28: helmet 11 × 28 = 308, chestplate 16 × 28 =
     * 448, leggings 15 × 28 = 420, boots 13 × 28 = 364.
     */
    private static DeferredItem<ArmorItem> armor(String name, ArmorItem.Type type) {
        return ITEMS.register(
                name,
                () -> new ArmorItem(SOLARITE_ARMOR, type, new Item.Properties().durability(type.getDurability(28)))
        );
    }

    /**
     * Must be called once, with the mod event bus, before registry events fire. A register left
     * out here never has its entries built, and get() on its holders then fails. The order of
     * these calls does not set build order, since registry events fire in the game's own order.
     */
    static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        ARMOR_MATERIALS.register(modEventBus);
        FEATURES.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        DATA_COMPONENTS.register(modEventBus);
        LOOT_FUNCTIONS.register(modEventBus);
    }
}
