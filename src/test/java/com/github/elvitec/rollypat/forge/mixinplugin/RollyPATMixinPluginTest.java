/*
 * Drives RollyPATMixinPlugin directly. shouldApplyMixin is checked against the installed mod list
 * and against copies in which one mod's version is bumped or its file is renamed. preApply is run
 * on class nodes read from the classpath, and the bytecode it rewrites is checked. NEEDS lists,
 * for each mixin, the mods whose change must turn it off.
 */
package com.github.elvitec.rollypat.forge.mixinplugin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraftforge.fml.loading.LoadingModList;
import net.minecraftforge.fml.loading.moddiscovery.ModFile;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;
import net.minecraftforge.fml.loading.moddiscovery.ModInfo;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;

class RollyPATMixinPluginTest {
    private static final String MIXIN = "com.github.elvitec.rollypat.forge.mixin.";
    private static final String ALTAR_RENDERER_MIXIN = MIXIN + "somakespells.RendererAltarOfFire331Mixin";
    private static final String ALTAR_RENDERER = "com.github.L_Ender.cataclysm.client.render.blockentity.RendererAltar_of_Fire";
    // Each mixin, the mods it needs, and "files" where it checks their file names as well as their versions.
    private static final Map<String, String> NEEDS = Map.of(
            "alexscavesdelight.AlexsCavesDelightModBlocksMixin", "alexscavesdelight farmersdelight",
            "traveloptics.TravelopticsItemsMixin", "traveloptics cataclysm files",
            "traveloptics.EternalMaelstromTridentEntityMixin", "traveloptics cataclysm files",
            "traveloptics.AquaVortexEntityMixin", "traveloptics cataclysm files",
            "iceandfire.EntityDragonBaseMixin", "iceandfire files",
            "iceandfire.IafWorldRegistryMixin", "iceandfire files",
            "iceandfire.SpawnDragonSkeletonMixin", "iceandfire files",
            "somakespells.RendererAltarOfFire331Mixin", "somakespells cataclysm files");

    /**
     * JUnit makes a new test instance for each test method by default, so each test starts with a
     * fresh plugin.
     */
    private final RollyPATMixinPlugin plugin = new RollyPATMixinPlugin();

    @Test
    void eachPatchAppliesOnlyBesideTheExactModsItWasMadeFor() {
        final LoadingModList installed = LoadingModList.get();
        // Baseline: with the mods installed as given, every listed patch applies.
        NEEDS.keySet().forEach(mixin -> assertTrue(plugin.shouldApplyMixin(null, MIXIN + mixin), mixin));
        try {
            for (ModInfo mod : installed.getMods()) {
                // false bumps the mod's version and keeps its file; true keeps the version and
                // renames its file.
                for (boolean otherFile : new boolean[] {false, true}) {
                    final List<ModInfo> mods = new ArrayList<>(installed.getMods());
                    mods.set(mods.indexOf(mod), otherFile
                            ? new ModInfo(mod.getModId(), mod.getVersion(), new ModFileInfo(new ModFile("renamed.jar")))
                            : new ModInfo(mod.getModId(), new DefaultArtifactVersion(mod.getVersion() + ".1"), mod.getOwningFile()));
                    LoadingModList.set(new LoadingModList(mods));
                    // A patch should apply only if the changed mod is not among its needs, or if
                    // only the file changed and the patch does not check files: renaming
                    // farmersdelight's file keeps AlexsCavesDelightModBlocksMixin, while bumping
                    // its version drops it.
                    NEEDS.forEach((mixin, needs) -> assertEquals(
                            !needs.contains(mod.getModId()) || otherFile && !needs.contains("files"),
                            plugin.shouldApplyMixin(null, MIXIN + mixin), mixin + " beside " + mods));
                }
            }
            // A mixin name not among NEEDS is expected to be refused even with all mods in place.
            assertFalse(plugin.shouldApplyMixin(null, MIXIN + "iceandfire.EntityDragonMixin"));
            // With no mod list at all, every patch must be refused.
            LoadingModList.set(null);
            NEEDS.keySet().forEach(mixin -> assertFalse(plugin.shouldApplyMixin(null, MIXIN + mixin), mixin));
        } finally {
            // Restores the installed list so later tests see the real mods, whatever failed above.
            LoadingModList.set(installed);
        }
    }

    @Test
    void preApplyRenamesEveryReferenceToTheRemovedBoltstrikeEntity() throws IOException {
        for (String entity : List.of("aqua_vortex.AquaVortexEntity", "aqua_trident.EternalMaelstromTridentEntity")) {
            final ClassNode node = read("com.gametechbc.traveloptics.entity.projectiles." + entity);
            // The mixin name comes from the class's simple name: aqua_vortex.AquaVortexEntity
            // gives traveloptics.AquaVortexEntityMixin.
            plugin.preApply(node.name, node, MIXIN + "traveloptics." + entity.split("\\.")[1] + "Mixin", null);
            final String renamed = written(node);
            // The search runs on the whole written class, so it covers every constant-pool entry;
            // the slash limits it to package-qualified names.
            assertFalse(renamed.contains("/Boltstrike_Entity"), entity);
            assertTrue(renamed.contains("com/github/L_Ender/cataclysm/entity/effect/Bolt_strike_Entity"), entity);
        }
    }

    @Test
    void preApplyInsertsTheCallSomakeRedirectsOnceAndOnlyInTheAltarRenderer() throws IOException {
        final ClassNode renderer = read(ALTAR_RENDERER);
        plugin.preApply(ALTAR_RENDERER, renderer, ALTAR_RENDERER_MIXIN, null);
        // Run twice on one node to show that the insertion is not repeated.
        plugin.preApply(ALTAR_RENDERER, renderer, ALTAR_RENDERER_MIXIN, null);
        assertEquals(1, cmEyesCalls(renderer));

        final ClassNode otherRenderer = read(ALTAR_RENDERER);
        // Same target name and mixin, but a node with another name: the plugin must go by the
        // node's own name and insert nothing.
        otherRenderer.name = "other/Renderer";
        plugin.preApply(ALTAR_RENDERER, otherRenderer, ALTAR_RENDERER_MIXIN, null);
        assertEquals(0, cmEyesCalls(otherRenderer));
    }

    // The class as it is in its jar, before Mixin.
    private static ClassNode read(String className) throws IOException {
        final ClassNode node = new ClassNode();
        new ClassReader(ClassLoader.getSystemResourceAsStream(className.replace('.', '/') + ".class")).accept(node, 0);
        return node;
    }

    private static String written(ClassNode node) {
        final ClassWriter writer = new ClassWriter(0);
        node.accept(writer);
        // ISO_8859_1 maps each byte to one char, so names in the constant pool can be found with
        // contains.
        return new String(writer.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static long cmEyesCalls(ClassNode node) {
        // Counts call instructions named CMEyes in every method, whatever their owner.
        return node.methods.stream()
                .flatMap(method -> Arrays.stream(method.instructions.toArray()))
                .filter(instruction -> instruction instanceof MethodInsnNode call && "CMEyes".equals(call.name))
                .count();
    }
}
