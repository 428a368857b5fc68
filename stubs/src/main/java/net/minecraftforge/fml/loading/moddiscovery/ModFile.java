// Stand-in for Forge's ModFile: a mod jar, by file name.
package net.minecraftforge.fml.loading.moddiscovery;

public record ModFile(String fileName) {
    public String getFileName() {
        return fileName;
    }
}
