// Stand-in for Forge's mod loading and Mixin boot: a Mixin service, a java agent that boots the real Mixin
// beside the installed mods it is given (modid:version:file-name,...), and a launcher that constructs each @Mod.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.fml.loading.LoadingModList;
import net.minecraftforge.fml.loading.moddiscovery.ModFile;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;
import net.minecraftforge.fml.loading.moddiscovery.ModInfo;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterJava;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.Constants;
import org.spongepowered.asm.util.IConsumer;

public final class StandInHost extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService, ClassFileTransformer {
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static final Pattern MIXIN_ITSELF = Pattern.compile("org/spongepowered/|org/objectweb/asm/|com/google/");
    private static final List<Config> CONFIGS = new ArrayList<>();
    private static IConsumer<Phase> phaseSwitch;
    private static IMixinTransformer transformer;

    public static void premain(String installedMods, Instrumentation instrumentation) throws IOException {
        final List<ModInfo> mods = new ArrayList<>();
        for (String mod : installedMods.split(",")) {
            final String[] parts = mod.split(":");
            mods.add(new ModInfo(parts[0], new DefaultArtifactVersion(parts[1]), new ModFileInfo(new ModFile(parts[2]))));
        }
        LoadingModList.set(new LoadingModList(mods));

        MixinBootstrap.init();
        for (URL manifest : Collections.list(ClassLoader.getSystemResources("META-INF/MANIFEST.MF"))) {
            try (InputStream in = manifest.openStream()) {
                final String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                for (String config : configs == null ? new String[0] : configs.split(",")) {
                    Mixins.addConfiguration(config.trim());
                }
            }
        }
        CONFIGS.addAll(Mixins.getConfigs());
        // Jumps straight to the default phase, where Forge's Mixin service moves through the
        // earlier phases as the game launches.
        phaseSwitch.accept(Phase.DEFAULT);
        transformer = ((StandInHost) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        // Patches classes as the system class loader defines them, where Forge applies Mixin
        // inside ModLauncher's transforming class loader.
        instrumentation.addTransformer(new StandInHost());
    }

    public static void main(String[] args) throws Exception {
        loadMods().forEach((modId, mod) -> System.out.println("constructed mod " + modId + ": " + mod.getClass().getName()));
        for (Config config : CONFIGS) {
            final Object plugin = config.getConfig().getPlugin();
            System.out.println("mixin config " + config.getName() + " loaded with plugin "
                    + (plugin == null ? "none" : plugin.getClass().getName()));
        }
    }

    // For each mods.toml, constructs the class in its mod file annotated @Mod with its modId, found without loading any class.
    public static Map<String, Object> loadMods() throws Exception {
        final Map<String, Object> constructed = new HashMap<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/mods.toml"))) {
            final URI uri = url.toURI();
            final Path modsToml = "jar".equals(uri.getScheme())
                    ? FileSystems.newFileSystem(uri, Map.of()).getPath("META-INF/mods.toml") : Path.of(uri);
            final Matcher modId = MOD_ID.matcher(Files.readString(modsToml));
            // Only the first modId is read, so a mods.toml listing several mods gets one
            // constructed, where Forge constructs a mod for each [[mods]] entry.
            modId.find(); // the first one, under [[mods]]
            try (Stream<Path> files = Files.walk(modsToml.getParent().getParent())) {
                for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                    final ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                    if (node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(annotation ->
                            "Lnet/minecraftforge/fml/common/Mod;".equals(annotation.desc) && annotation.values.contains(modId.group(1)))) {
                        constructed.put(modId.group(1), Class.forName(node.name.replace('/', '.')).getConstructor().newInstance());
                    }
                }
            }
        }
        return constructed;
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        // Mixin and the libraries it runs on are not its targets: passing them through would load them twice.
        if (loader != ClassLoader.getSystemClassLoader() || MIXIN_ITSELF.matcher(className).lookingAt()) {
            return null;
        }
        try {
            final String name = className.replace('/', '.');
            return transformer.transformClassBytes(name, name, bytes);
        } catch (Throwable failure) {
            // The JVM would drop this and load the class unpatched: a patch that fails stops the run instead.
            failure.printStackTrace();
            System.exit(1);
            return null;
        }
    }

    @Override
    public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {
        phaseSwitch = phaseConsumer;
    }

    @Override
    protected ILogger createLogger(String name) {
        return new LoggerAdapterJava(name);
    }

    @Override
    public String getName() {
        return "RollyPAT stand-in host";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public IClassProvider getClassProvider() {
        return this;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    @Override
    public IClassTracker getClassTracker() {
        return null;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    @Override
    public Collection<String> getPlatformAgents() {
        // Always reports the client side, where Forge takes the side from the distribution it runs
        // as.
        return List.of(ClientSide.class.getName());
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        return ClassLoader.getSystemResourceAsStream(name);
    }

    @Override
    public URL[] getClassPath() {
        return new URL[0];
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return findClass(name, initialize);
    }

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
            throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            final ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }

    @Override
    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) {
        return (T) PROPERTIES.get(key);
    }

    @Override
    public void setProperty(IPropertyKey key, Object value) {
        PROPERTIES.put(key, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) PROPERTIES.getOrDefault(key, defaultValue);
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) {
        final Object value = PROPERTIES.get(key);
        return value == null ? defaultValue : value.toString();
    }

    private record Key(String name) implements IPropertyKey {
    }

    // Mixin asks its platform agents for the side: this host is a client, so "client" mixins apply.
    public static final class ClientSide extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
        @Override
        public void init() {
        }

        @Override
        public String getSideName() {
            return Constants.SIDE_CLIENT;
        }

        @Override
        public Collection<IContainerHandle> getMixinContainers() {
            return null;
        }
    }
}
