// Stand-in for Minecraft's BlockBehaviour (SRG names as RollyPAT calls them): a block keeps its properties.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    public final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public record Properties(float destroyTime) {
        /**
         * Only destroy time is copied here; Minecraft copies all the source block's properties.
         */
        public static Properties m_60926_(BlockBehaviour block) {
            return new Properties(block.properties.destroyTime);
        }
    }
}
