// Stand-in for Forge's LoadingModList: the mods FML found, set by the stand-in host.
package net.minecraftforge.fml.loading;

import java.util.List;

import net.minecraftforge.fml.loading.moddiscovery.ModInfo;

public final class LoadingModList {
    private static LoadingModList instance;
    private final List<ModInfo> mods;

    public LoadingModList(List<ModInfo> mods) {
        this.mods = mods;
    }

    public static LoadingModList get() {
        return instance;
    }

    public static void set(LoadingModList list) {
        instance = list;
    }

    public List<ModInfo> getMods() {
        return mods;
    }
}
