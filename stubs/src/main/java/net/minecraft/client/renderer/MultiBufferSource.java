// Stand-in for Minecraft's MultiBufferSource: what a renderer draws into, one render type at a time.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    /**
     * Returns nothing here; Minecraft's getBuffer returns the VertexConsumer to draw into.
     */
    void getBuffer(RenderType renderType);
}
