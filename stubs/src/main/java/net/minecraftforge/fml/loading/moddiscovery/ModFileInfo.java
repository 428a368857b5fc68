// Stand-in for Forge's ModFileInfo: the mod file's description.
package net.minecraftforge.fml.loading.moddiscovery;

public record ModFileInfo(ModFile file) {
    public ModFile getFile() {
        return file;
    }
}
