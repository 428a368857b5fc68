// Stand-in for Forge's ModInfo: a mod FML found, with its version and the file it came in.
package net.minecraftforge.fml.loading.moddiscovery;

import org.apache.maven.artifact.versioning.ArtifactVersion;

public record ModInfo(String modId, ArtifactVersion version, ModFileInfo owningFile) {
    public String getModId() {
        return modId;
    }

    public ArtifactVersion getVersion() {
        return version;
    }

    public ModFileInfo getOwningFile() {
        return owningFile;
    }
}
