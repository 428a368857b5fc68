/*
 * Checks the patched mod classes as they behave once the patches have applied at class load. The
 * cases are Alex's Caves Delight feasts built as Farmers Delight FeastBlocks, the Traveloptics eye
 * built as a Cataclysm DungeonEyeItem, Traveloptics strikes producing Bolt_strike_Entity, Ice and
 * Fire dragons and skeleton features built before the values they read exist, and altar rendering
 * that picks Somake Spells or Cataclysm flames by ritual mode. assertPlaces and draw run a
 * placement or a render pass and collect its output into a list, so order and count are checked
 * along with the values.
 */
package com.github.elvitec.rollypat.forge;

import static org.junit.jupiter.api.Assertions.*;

import com.gametechbc.traveloptics.entity.projectiles.aqua_trident.EternalMaelstromTridentEntity;
import com.gametechbc.traveloptics.entity.projectiles.aqua_vortex.AquaVortexEntity;
import com.gametechbc.traveloptics.init.TravelopticsItems;
import com.gametechbc.traveloptics.util.TravelopticsTags;
import com.github.L_Ender.cataclysm.blockentities.AltarOfFire_Block_Entity;
import com.github.L_Ender.cataclysm.client.render.blockentity.RendererAltar_of_Fire;
import com.github.L_Ender.cataclysm.entity.effect.Bolt_strike_Entity;
import com.github.L_Ender.cataclysm.items.DungeonEyeItem;
import com.github.alexthe666.iceandfire.entity.EntityDragonBase;
import com.github.alexthe666.iceandfire.entity.IafEntityRegistry;
import com.github.alexthe666.iceandfire.world.IafWorldRegistry;
import com.github.alexthe666.iceandfire.world.feature.SpawnDragonSkeleton;
import com.github.elvitec.rollypat.forge.compat.iceandfire.DeferredDragonSkeletonTypes;
import com.mojang.blaze3d.vertex.PoseStack;
import com.somakespells.block.entity.SoulFireAltarState;
import com.somakespells.ritual.RitualElementalMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.fixerlink.alexscavesdelight.block.ModBlocks;
import net.fixerlink.alexscavesdelight.item.ModItems;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

import org.junit.jupiter.api.Test;

import vectorwing.farmersdelight.common.block.FeastBlock;

// The patches as the stand-in host applies them, with every patched mod installed at its exact version.
class ModPatchesTest {
    @Test
    void alexsCavesDelightFeastsAreFarmersDelightFeastBlocks() {
        // The last argument is whether the feast has leftovers: the pie and the pumpkin are
        // expected with them, the chop without.
        assertFeast(ModBlocks.FERROUSLIME_PIE.get(), ModItems.FERROUSLIME_PIE_SLICE, true);
        assertFeast(ModBlocks.MIX_GELATIN_PUMPKIN.get(), ModItems.MIX_GELATIN_PUMPKIN, true);
        assertFeast(ModBlocks.HONEY_GLAZED_DINOSAUR_CHOP.get(), ModItems.HONEY_GLAZED_DINOSAUR_CHOP, false);
        // getClass must be exactly Block, not a subclass, so a patch that turned every block of
        // the mod into a feast would fail here.
        assertEquals(Block.class, ModBlocks.GUANO_BLOCK.get().getClass());
    }

    @Test
    void eyeOfNothingnessIsAFireResistantCataclysmDungeonEye() {
        final DungeonEyeItem eye = assertInstanceOf(DungeonEyeItem.class, TravelopticsItems.EYE_OF_NOTHINGNESS.get());
        assertTrue(eye.properties.fireResistant);
        assertSame(TravelopticsTags.EYE_OF_NOTHINGNESS_DESTINATION, eye.destination);
        assertArrayEquals(new int[] {60, 0, 132}, new int[] {eye.r, eye.g, eye.b});
    }

    @Test
    void travelopticsStrikesWithCataclysm331BoltStrikes() {
        assertInstanceOf(Bolt_strike_Entity.class, new AquaVortexEntity().strike());
        assertInstanceOf(Bolt_strike_Entity.class, new EternalMaelstromTridentEntity().strike());
        // The old class is absent at run time, so the two strikes above succeed only if their
        // references were renamed to Bolt_strike_Entity.
        assertThrows(ClassNotFoundException.class,
                () -> Class.forName("com.github.L_Ender.cataclysm.entity.effect.Boltstrike_Entity"));
    }

    @Test
    void dragonIsSizedOneUntilItsGrowthStagesAreSet() {
        // The constructor reads the render size for stage 1 while growth_stages is still null; the
        // patch must make that read give 1.0 instead of failing.
        final EntityDragonBase dragon = new EntityDragonBase(1);
        assertEquals(1.0F, dragon.constructedSize);
        dragon.growth_stages = new float[][] {{1.0F, 3.0F}, {3.0F, 7.0F}};
        // Once the stages are set the patch steps aside: stage 1 reads growth_stages[1][0], which
        // is 3.0.
        assertEquals(3.0F, dragon.getRenderSize());
    }

    @Test
    void dragonSkeletonsAreBuiltBeforeTheEntityRegistryAndPlaceTheirOwnDragons() {
        // Fetching the features runs their factories, which ask for the dragon entity types;
        // before register those lookups throw, so this passes only if the types are deferred.
        final Feature<?> lightning = IafWorldRegistry.LIGHTNING_DRAGON_SKELETON.get();
        final Feature<?> fire = IafWorldRegistry.FIRE_DRAGON_SKELETON.get();
        final Feature<?> ice = IafWorldRegistry.ICE_DRAGON_SKELETON.get();
        IafEntityRegistry.register();
        // Each skeleton must then place the dragon type of its own element, resolved now that the
        // registry has run.
        assertPlaces(IafEntityRegistry.LIGHTNING_DRAGON.get(), lightning);
        assertPlaces(IafEntityRegistry.FIRE_DRAGON.get(), fire);
        assertPlaces(IafEntityRegistry.ICE_DRAGON.get(), ice);
    }

    @Test
    void deferredDragonTypesRefuseNoSupplierAndLeaveOtherFeaturesTheirOwnType() {
        // A deferred feature built from a null supplier is refused when it is created.
        assertThrows(NullPointerException.class, () -> DeferredDragonSkeletonTypes.create(null, NoneFeatureConfiguration.f_67815_));
        final EntityType<EntityDragonBase> ownType = new EntityType<>();
        final SpawnDragonSkeleton feature = new SpawnDragonSkeleton(ownType, NoneFeatureConfiguration.f_67815_);
        // A feature given a real type has no deferred supplier, so resolve gives null and
        // placement uses the type it was built with.
        assertNull(DeferredDragonSkeletonTypes.resolve(feature));
        assertPlaces(ownType, feature);
    }

    @Test
    void ritualAltarsDrawSomakeFlamesAndOtherAltarsCataclysms() {
        // The Somake frame follows the age: 3 gives frame 3, while ages 12 and -2 are expected to
        // be held at frames 7 and 0.
        assertEquals(somakeFlame("soulfire_3"), draw(new RitualAltar(RitualElementalMode.SOUL_FIRE), 3));
        assertEquals(somakeFlame("infernalfire_7"), draw(new RitualAltar(RitualElementalMode.INFERNAL_FIRE), 12));
        assertEquals(somakeFlame("soulfire_0"), draw(new RitualAltar(RitualElementalMode.SOUL_FIRE), -2));

        // Altars that are not ritual altars, and ritual altars in FIRE mode, keep Cataclysm's own
        // flame frame after the glow.
        final ResourceLocation cataclysmFlame = new ResourceLocation("cataclysm", "textures/block/altar_of_fire_idle_3.png");
        assertEquals(List.of(RendererAltar_of_Fire.TEXTURE, cataclysmFlame), draw(new AltarOfFire_Block_Entity(), 3));
        assertEquals(List.of(RendererAltar_of_Fire.TEXTURE, cataclysmFlame), draw(new RitualAltar(RitualElementalMode.FIRE), 3));
        // getIdleTexture called directly gives Cataclysm's frame texture, so the Somake frames
        // come only through render.
        assertEquals(cataclysmFlame, new RendererAltar_of_Fire<>().getIdleTexture(3));
    }

    private static void assertFeast(Block block, Supplier<Item> servingItem, boolean hasLeftovers) {
        final FeastBlock feast = assertInstanceOf(FeastBlock.class, block);
        // assertSame: the feast must hold the very supplier the item class exposes, not just one
        // giving an equal item.
        assertSame(servingItem, feast.servingItem);
        assertEquals(hasLeftovers, feast.hasLeftovers);
        assertEquals(Blocks.f_50145_.properties, feast.properties);
    }

    private static void assertPlaces(EntityType<?> dragonType, Feature<?> skeleton) {
        // The context collects each dragon type placed; the cast fails for any feature that is not
        // a SpawnDragonSkeleton, and the list must hold exactly the one expected type.
        final FeaturePlaceContext<NoneFeatureConfiguration> context = new FeaturePlaceContext<>();
        ((SpawnDragonSkeleton) skeleton).m_142674_(context);
        assertEquals(List.of(dragonType), context.placed);
    }

    // The textures that rendering the altar draws: Somake's glow, which its redirect draws, then the flame.
    private static List<ResourceLocation> draw(AltarOfFire_Block_Entity altar, float ageInTicks) {
        final List<ResourceLocation> drawn = new ArrayList<>();
        // The buffer source records the texture of each render type requested, in order; light and
        // overlay are 0 because the checks look only at textures.
        new RendererAltar_of_Fire<>().render(altar, ageInTicks, new PoseStack(), type -> drawn.add(type.texture()), 0, 0);
        return drawn;
    }

    private static List<ResourceLocation> somakeFlame(String frame) {
        return List.of(RendererAltar_of_Fire.TEXTURE,
                new ResourceLocation("somakespells", "textures/block/altarfire_" + frame + ".png"));
    }

    /**
     * Gives the patched renderer a ritual mode to read through SoulFireAltarState.
     */
    private static final class RitualAltar extends AltarOfFire_Block_Entity implements SoulFireAltarState {
        private final RitualElementalMode mode;

        RitualAltar(RitualElementalMode mode) {
            this.mode = mode;
        }

        @Override
        public RitualElementalMode somake$getRitualMode() {
            return mode;
        }
    }
}
