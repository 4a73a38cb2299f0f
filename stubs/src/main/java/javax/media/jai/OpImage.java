/*
 * Stand-in for Java Advanced Imaging (not served by any registry): only the members that
 * ReductorImagen calls, handing the work to the JDK's own TIFF ImageIO plugin.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;

/** A rendered image: here, an image held in memory. */
public class OpImage {

	protected BufferedImage image;

	/** There is no tile cache here: the image is always whole in memory. */
	public void setTileCache(Object cache) {
	}
}
