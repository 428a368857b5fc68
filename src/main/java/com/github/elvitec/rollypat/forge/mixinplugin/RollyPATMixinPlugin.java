/*
 * Decides at load time which of this mod's mixins run, and prepares target classes before they are
 * mixed. shouldApplyMixin enables each known mixin only when specific mods are loaded at an exact
 * version, and for most of them also from an exact jar file name; any other mixin name is refused.
 * preApply repeats those checks and then edits the target's ASM tree. For the two Travel Optics
 * entity mixins it renames every reference to Boltstrike_Entity to Bolt_strike_Entity. For the
 * Somake Spells mixin it makes sure the Cataclysm altar renderer's render method calls
 * CMEyes(ResourceLocation).
 */
package com.github.elvitec.rollypat.forge.mixinplugin;

import com.github.L_Ender.cataclysm.entity.effect.Bolt_strike_Entity;

import java.util.List;
import java.util.Set;

import net.minecraftforge.fml.loading.LoadingModList;

import org.objectweb.asm.Handle;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.InvokeDynamicInsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.LocalVariableNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.MultiANewArrayInsnNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class RollyPATMixinPlugin implements IMixinConfigPlugin {
    private static final String ALEXS_CAVES_DELIGHT_MIXIN = "com.github.elvitec.rollypat.forge.mixin.alexscavesdelight.AlexsCavesDelightModBlocksMixin";
    private static final String TRAVEL_OPTICS_ITEM_MIXIN = "com.github.elvitec.rollypat.forge.mixin.traveloptics.TravelopticsItemsMixin";
    private static final String TRAVEL_OPTICS_TRIDENT_MIXIN = "com.github.elvitec.rollypat.forge.mixin.traveloptics.EternalMaelstromTridentEntityMixin";
    private static final String TRAVEL_OPTICS_VORTEX_MIXIN = "com.github.elvitec.rollypat.forge.mixin.traveloptics.AquaVortexEntityMixin";
    private static final String ICE_AND_FIRE_DRAGON_SIZE_MIXIN = "com.github.elvitec.rollypat.forge.mixin.iceandfire.EntityDragonBaseMixin";
    private static final String ICE_AND_FIRE_WORLD_REGISTRY_MIXIN = "com.github.elvitec.rollypat.forge.mixin.iceandfire.IafWorldRegistryMixin";
    private static final String ICE_AND_FIRE_SKELETON_MIXIN = "com.github.elvitec.rollypat.forge.mixin.iceandfire.SpawnDragonSkeletonMixin";
    private static final String SOMAKE_SPELLS_ALTAR_RENDERER_MIXIN = "com.github.elvitec.rollypat.forge.mixin.somakespells.RendererAltarOfFire331Mixin";
    /**
     * Internal names use slashes, as in bytecode. Because replace works by substring, such a name
     * also matches inside descriptors like Lcom/.../Boltstrike_Entity; as well as in bare owner
     * names.
     */
    private static final String REMOVED_BOLTSTRIKE_ENTITY = "com/github/L_Ender/cataclysm/entity/effect/Boltstrike_Entity";
    private static final String CATACLYSM_ALTAR_RENDERER = "com/github/L_Ender/cataclysm/client/render/blockentity/RendererAltar_of_Fire";
    private static final String CATACLYSM_RENDER_TYPES = "com/github/L_Ender/cataclysm/client/render/CMRenderTypes";
    private static final String RESOURCE_LOCATION_DESCRIPTOR = "Lnet/minecraft/resources/ResourceLocation;";
    private static final String RENDER_TYPE_DESCRIPTOR = "Lnet/minecraft/client/renderer/RenderType;";
    /**
     * Builds
     * (Lnet/minecraft/resources/ResourceLocation;)Lnet/minecraft/client/renderer/RenderType;, the
     * descriptor of a method taking a ResourceLocation and returning a RenderType. Both the
     * presence check and the inserted call use it.
     */
    private static final String LEGACY_GLOW_TARGET_DESCRIPTOR = "(" + RESOURCE_LOCATION_DESCRIPTOR + ")"
            + RENDER_TYPE_DESCRIPTOR;
    /**
     * The render method must match this descriptor: an AltarOfFire_Block_Entity, a float, a
     * PoseStack, a MultiBufferSource and two ints, returning void. If the target's signature
     * differs, no method is found and nothing is inserted.
     */
    private static final String ALTAR_RENDER_DESCRIPTOR = "(Lcom/github/L_Ender/cataclysm/blockentities/AltarOfFire_Block_Entity;FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;II)V";

    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Matched on the fully qualified mixin class name. If a mixin class is renamed or moved
        // without updating its constant, it falls to default and never applies.
        return switch (mixinClassName) {
            // Only version strings are compared here, not jar names, and both mods must match. For
            // example, alexscavesdelight reporting 1.0.27 instead of 1.0.27-final turns this mixin
            // off.
            case ALEXS_CAVES_DELIGHT_MIXIN -> hasExactVersion("alexscavesdelight", "1.0.27-final")
                    && hasExactVersion("farmersdelight", "1.20.1-1.3.2");
            // All three Travel Optics mixins share one gate, so they apply together or not at all.
            case TRAVEL_OPTICS_ITEM_MIXIN, TRAVEL_OPTICS_TRIDENT_MIXIN, TRAVEL_OPTICS_VORTEX_MIXIN ->
                    hasTargetTravelOpticsAndCataclysm();
            case ICE_AND_FIRE_DRAGON_SIZE_MIXIN, ICE_AND_FIRE_WORLD_REGISTRY_MIXIN,
                    ICE_AND_FIRE_SKELETON_MIXIN -> hasTargetIceAndFire();
            case SOMAKE_SPELLS_ALTAR_RENDERER_MIXIN -> hasTargetSomakeSpellsAndCataclysm();
            // Unknown mixin names are refused rather than allowed.
            default -> false;
        };
    }

    /**
     * Both mods must be present with these exact versions and jar names. Cataclysm 3.31 is
     * required by this gate and by the Somake Spells gate alike.
     */
    private static boolean hasTargetTravelOpticsAndCataclysm() {
        return hasExactModFile("traveloptics", "6.3.0-1.20.1", "traveloptics-6.3.0-1.20.1.jar")
                && hasExactModFile("cataclysm", "3.31", "L_Enders_Cataclysm-3.31.jar");
    }

    private static boolean hasTargetIceAndFire() {
        return hasExactModFile("iceandfire", "2.1.13-1.20.1",
                "iceandfire-2.1.13-1.20.1-beta-5.jar");
    }

    private static boolean hasTargetSomakeSpellsAndCataclysm() {
        return hasExactModFile("somakespells", "1.0.8", "somakespells-1.0.8-1.20.1.jar")
                && hasExactModFile("cataclysm", "3.31", "L_Enders_Cataclysm-3.31.jar");
    }

    /**
     * Scans the FML loading mod list. Returns false if the list is null, or if no mod has this id
     * with a version whose string form equals expectedVersion exactly.
     */
    private static boolean hasExactVersion(String modId, String expectedVersion) {
        LoadingModList loadingModList = LoadingModList.get();

        return loadingModList != null && loadingModList.getMods().stream()
                .anyMatch(mod -> modId.equals(mod.getModId())
                        && expectedVersion.equals(mod.getVersion().toString()));
    }

    /**
     * Works like hasExactVersion but also requires the owning jar's file name to match. A renamed
     * jar therefore disables the mixins gated on it, even at the right version.
     */
    private static boolean hasExactModFile(String modId, String expectedVersion,
            String expectedFileName) {
        LoadingModList loadingModList = LoadingModList.get();

        return loadingModList != null && loadingModList.getMods().stream()
                .anyMatch(mod -> modId.equals(mod.getModId())
                        && expectedVersion.equals(mod.getVersion().toString())
                        && expectedFileName.equals(mod.getOwningFile().getFile().getFileName()));
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        // No mixins are added beyond those listed in the config.
        return null;
    }

    /**
     * Runs before each mixin is applied and edits the target class node itself, not the mixin. The
     * mod checks are repeated here, so these edits happen only under the same conditions that
     * shouldApplyMixin tested.
     */
    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName,
            IMixinInfo mixinInfo) {
        if ((TRAVEL_OPTICS_TRIDENT_MIXIN.equals(mixinClassName)
                || TRAVEL_OPTICS_VORTEX_MIXIN.equals(mixinClassName))
                && hasTargetTravelOpticsAndCataclysm()) {
            // For the two empty entity mixins this rewrite is their whole effect: the target class
            // is relinked from Boltstrike_Entity to Bolt_strike_Entity before mixing.
            replaceClassReference(targetClass, REMOVED_BOLTSTRIKE_ENTITY,
                    Cataclysm331References.boltstrikeEntityName());
        }

        if (SOMAKE_SPELLS_ALTAR_RENDERER_MIXIN.equals(mixinClassName)
                && hasTargetSomakeSpellsAndCataclysm()) {
            ensureSomakeLegacyGlowRedirectTarget(targetClass);
        }
    }

    // Resolves the Cataclysm 3.31 bolt strike entity class only when it is needed.
    private static final class Cataclysm331References {
        /**
         * Type.getInternalName yields the slash form
         * com/github/L_Ender/cataclysm/entity/effect/Bolt_strike_Entity, the same format as
         * REMOVED_BOLTSTRIKE_ENTITY.
         */
        private static String boltstrikeEntityName() {
            return Type.getInternalName(Bolt_strike_Entity.class);
        }
    }

    private static void ensureSomakeLegacyGlowRedirectTarget(ClassNode classNode) {
        // Only the altar renderer class is touched; any other target passes through unchanged.
        if (!CATACLYSM_ALTAR_RENDERER.equals(classNode.name)) {
            return;
        }

        // Takes the first method named render with the exact descriptor. The orElse(null) turns
        // absence into null rather than an exception.
        MethodNode renderMethod = classNode.methods.stream()
                .filter(method -> "render".equals(method.name)
                        && ALTAR_RENDER_DESCRIPTOR.equals(method.desc))
                .findFirst()
                .orElse(null);
        // Skipping when the call already exists keeps the edit idempotent, so the method is never
        // given a second copy of the call.
        if (renderMethod == null || containsLegacyGlowTarget(renderMethod)) {
            return;
        }

        // The three instructions load TEXTURE, call CMEyes on it and pop the returned RenderType,
        // which leaves the operand stack as it was. Since the result is discarded, rendering is
        // unchanged apart from that call running.
        InsnList compatibilityTarget = new InsnList();
        compatibilityTarget.add(new FieldInsnNode(Opcodes.GETSTATIC, CATACLYSM_ALTAR_RENDERER,
                "TEXTURE", RESOURCE_LOCATION_DESCRIPTOR));
        compatibilityTarget.add(new MethodInsnNode(Opcodes.INVOKESTATIC, CATACLYSM_RENDER_TYPES,
                "CMEyes", LEGACY_GLOW_TARGET_DESCRIPTOR, false));
        compatibilityTarget.add(new InsnNode(Opcodes.POP));

        // InsnList.insert with no anchor places the list at the very start of the method. There
        // the stack is empty and no locals are read, so no stack map frame or branch has to
        // change.
        renderMethod.instructions.insert(compatibilityTarget);
    }

    /**
     * Linear scan that needs opcode, owner, name and descriptor to match together, so a CMEyes
     * overload with another descriptor does not count.
     */
    private static boolean containsLegacyGlowTarget(MethodNode method) {
        for (AbstractInsnNode instruction : method.instructions) {
            if (instruction instanceof MethodInsnNode invocation
                    && Opcodes.INVOKESTATIC == invocation.getOpcode()
                    && CATACLYSM_RENDER_TYPES.equals(invocation.owner)
                    && "CMEyes".equals(invocation.name)
                    && LEGACY_GLOW_TARGET_DESCRIPTOR.equals(invocation.desc)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Walks the class header, nest and permitted-subclass lists, fields, method descriptors,
     * signatures and throws lists, instruction operands, frames, local variables and catch types.
     * Each string is edited by substring, so one pass rewrites plain names as well as names
     * embedded in descriptors and generic signatures.
     */
    private static void replaceClassReference(ClassNode classNode, String oldInternalName,
            String newInternalName) {
        classNode.superName = replace(classNode.superName, oldInternalName, newInternalName);
        replaceStrings(classNode.interfaces, oldInternalName, newInternalName);
        classNode.signature = replace(classNode.signature, oldInternalName, newInternalName);
        classNode.outerClass = replace(classNode.outerClass, oldInternalName, newInternalName);
        classNode.outerMethodDesc =
                replace(classNode.outerMethodDesc, oldInternalName, newInternalName);
        classNode.nestHostClass =
                replace(classNode.nestHostClass, oldInternalName, newInternalName);
        replaceStrings(classNode.nestMembers, oldInternalName, newInternalName);
        replaceStrings(classNode.permittedSubclasses, oldInternalName, newInternalName);

        for (FieldNode field : classNode.fields) {
            field.desc = replace(field.desc, oldInternalName, newInternalName);
            field.signature = replace(field.signature, oldInternalName, newInternalName);
            // replaceConstant changes a field's constant value only if it is a Type or a Handle;
            // anything else is kept as is.
            field.value = replaceConstant(field.value, oldInternalName, newInternalName);
        }

        for (MethodNode method : classNode.methods) {
            method.desc = replace(method.desc, oldInternalName, newInternalName);
            method.signature = replace(method.signature, oldInternalName, newInternalName);
            replaceStrings(method.exceptions, oldInternalName, newInternalName);

            // Only instruction kinds that carry type names are edited; others, such as jumps and
            // local loads, pass through.
            for (AbstractInsnNode instruction : method.instructions) {
                if (instruction instanceof TypeInsnNode typeInsn) {
                    typeInsn.desc = replace(typeInsn.desc, oldInternalName, newInternalName);
                } else if (instruction instanceof FieldInsnNode fieldInsn) {
                    fieldInsn.owner = replace(fieldInsn.owner, oldInternalName, newInternalName);
                    fieldInsn.desc = replace(fieldInsn.desc, oldInternalName, newInternalName);
                } else if (instruction instanceof MethodInsnNode methodInsn) {
                    methodInsn.owner = replace(methodInsn.owner, oldInternalName, newInternalName);
                    methodInsn.desc = replace(methodInsn.desc, oldInternalName, newInternalName);
                } else if (instruction instanceof InvokeDynamicInsnNode dynamicInsn) {
                    dynamicInsn.desc = replace(dynamicInsn.desc, oldInternalName, newInternalName);
                    // The bootstrap handle and its arguments can name the class too, for example a
                    // method reference whose Handle owner is that class, or a method Type argument
                    // whose descriptor mentions it. Both kinds are rebuilt.
                    dynamicInsn.bsm = replaceHandle(dynamicInsn.bsm, oldInternalName,
                            newInternalName);
                    for (int index = 0; index < dynamicInsn.bsmArgs.length; index++) {
                        dynamicInsn.bsmArgs[index] = replaceConstant(dynamicInsn.bsmArgs[index],
                                oldInternalName, newInternalName);
                    }
                } else if (instruction instanceof LdcInsnNode ldcInsn) {
                    ldcInsn.cst = replaceConstant(ldcInsn.cst, oldInternalName, newInternalName);
                } else if (instruction instanceof MultiANewArrayInsnNode arrayInsn) {
                    arrayInsn.desc = replace(arrayInsn.desc, oldInternalName, newInternalName);
                } else if (instruction instanceof FrameNode frame) {
                    // Frame local and stack lists mix String internal names with Integer type
                    // codes and labels; only the Strings are rewritten.
                    replaceFrameEntries(frame.local, oldInternalName, newInternalName);
                    replaceFrameEntries(frame.stack, oldInternalName, newInternalName);
                }
            }

            // The list may be null when a method has none, hence the guard.
            if (method.localVariables != null) {
                for (LocalVariableNode local : method.localVariables) {
                    local.desc = replace(local.desc, oldInternalName, newInternalName);
                    local.signature =
                            replace(local.signature, oldInternalName, newInternalName);
                }
            }

            if (method.tryCatchBlocks != null) {
                // A catch block for finally has a null type, which replace passes through as null.
                method.tryCatchBlocks.forEach(block -> block.type =
                        replace(block.type, oldInternalName, newInternalName));
            }
        }
    }

    /**
     * Edits the list in place by index, keeping its order and size. Null lists, which ClassNode
     * uses for absent attributes, are skipped.
     */
    private static void replaceStrings(List<String> values, String oldInternalName,
            String newInternalName) {
        if (values == null) {
            return;
        }

        for (int index = 0; index < values.size(); index++) {
            values.set(index, replace(values.get(index), oldInternalName, newInternalName));
        }
    }

    private static void replaceFrameEntries(List<Object> values, String oldInternalName,
            String newInternalName) {
        if (values == null) {
            return;
        }

        for (int index = 0; index < values.size(); index++) {
            Object value = values.get(index);
            if (value instanceof String internalName) {
                values.set(index, replace(internalName, oldInternalName, newInternalName));
            }
        }
    }

    private static Object replaceConstant(Object value, String oldInternalName,
            String newInternalName) {
        // Rebuilds the Type from its rewritten descriptor, which covers object, array and method
        // types alike.
        if (value instanceof Type type) {
            return Type.getType(replace(type.getDescriptor(), oldInternalName, newInternalName));
        }

        if (value instanceof Handle handle) {
            return replaceHandle(handle, oldInternalName, newInternalName);
        }

        // Other constants, such as numbers and Strings, come back unchanged, so string literals
        // naming the class are not rewritten.
        return value;
    }

    private static Handle replaceHandle(Handle handle, String oldInternalName,
            String newInternalName) {
        // Returns a new Handle with its owner and descriptor rewritten; the tag, the method name
        // and the interface flag are kept.
        return new Handle(
                handle.getTag(),
                replace(handle.getOwner(), oldInternalName, newInternalName),
                handle.getName(),
                replace(handle.getDesc(), oldInternalName, newInternalName),
                handle.isInterface());
    }

    private static String replace(String value, String oldInternalName, String newInternalName) {
        // Null in gives null out, because signature, outerClass and similar fields are often
        // unset. String.replace swaps every occurrence, so
        // (Lcom/github/L_Ender/cataclysm/entity/effect/Boltstrike_Entity;)V becomes the same
        // descriptor ending in Bolt_strike_Entity;)V.
        return value == null ? null : value.replace(oldInternalName, newInternalName);
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName,
            IMixinInfo mixinInfo) {
    }
}
