// Stand-in for Minecraft's PoseStack: plain, renderers only hand it on.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
