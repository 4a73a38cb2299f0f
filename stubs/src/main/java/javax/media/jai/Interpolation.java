/*
 * Stand-in for Java Advanced Imaging (not served by any registry): only the members that
 * ReductorImagen calls, handing the work to the JDK's own TIFF ImageIO plugin.
 */
package javax.media.jai;

/** Interpolation kinds; the scale operation supports nearest neighbour. */
public class Interpolation {

	public static final int INTERP_NEAREST = 0;

	private Interpolation() {
	}

	public static Interpolation getInstance(int kind) {
		if (kind != INTERP_NEAREST) {
			throw new IllegalArgumentException("interpolation " + kind + " not supported");
		}
		return new Interpolation();
	}
}
