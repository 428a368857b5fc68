// Stand-in for Minecraft's Item (SRG names as RollyPAT calls them): it keeps the properties it is built with.
package net.minecraft.world.item;

public class Item {
    public final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        public boolean fireResistant;

        public Properties m_41486_() {
            this.fireResistant = true;
            return this;
        }
    }
}
