/*
 * Stand-in for Java Advanced Imaging (not served by any registry): only the members that
 * ReductorImagen calls, handing the work to the JDK's own TIFF ImageIO plugin.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;

/** The result of an operation, already rendered. */
public class RenderedOp extends OpImage {

	RenderedOp(BufferedImage image) {
		this.image = image;
	}

	public OpImage getRendering() {
		return this;
	}
}
