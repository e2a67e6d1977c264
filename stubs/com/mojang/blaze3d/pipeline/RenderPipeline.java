// Stand-in for Minecraft 1.21.11 (see README): how a draw is rendered; the stand-in renders nothing.
package com.mojang.blaze3d.pipeline;

public final class RenderPipeline {
}
