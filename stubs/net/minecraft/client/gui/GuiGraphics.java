// Stand-in for Minecraft 1.21.11 (see README): loads each texture drawn from the classpath (and fails
// if it is missing) and records each draw instead of rendering it.
package net.minecraft.client.gui;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.resources.Identifier;

public class GuiGraphics {
    private final List<Blit> blits = new ArrayList<>();
    private boolean blurred;

    /** One draw: where on screen, from where in the texture, how large. */
    public record Blit(Identifier texture, int x, int y, float u, float v, int width, int height) {
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        String path = "/assets/" + texture.namespace() + "/" + texture.path();
        try (InputStream in = GuiGraphics.class.getResourceAsStream(path)) {
            if (in == null || ImageIO.read(in) == null)
                throw new IllegalStateException("Missing texture " + texture);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        blits.add(new Blit(texture, x, y, u, v, width, height));
    }

    /** One graphics a frame: the game may blur only once in it. */
    public void blurBeforeThisStratum() {
        if (blurred)
            throw new IllegalStateException("Can only blur once per frame");
        blurred = true;
    }

    public List<Blit> blits() {
        return blits;
    }
}
