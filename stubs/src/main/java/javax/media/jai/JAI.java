/*
 * Stand-in for Java Advanced Imaging (not served by any registry): only the members that
 * ReductorImagen calls, handing the work to the JDK's own TIFF ImageIO plugin.
 */
package javax.media.jai;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.plugins.tiff.BaselineTIFFTagSet;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.stream.ImageOutputStream;

import com.sun.media.jai.codec.TIFFEncodeParam;
import com.sun.media.jai.codec.TIFFField;

/** The operations "stream" (decode), "scale" (nearest neighbour) and "encode" (TIFF). */
public class JAI {

	public static RenderedOp create(String operation, Object source) throws IOException {
		if (!"stream".equals(operation)) {
			throw new IllegalArgumentException("operation " + operation + " not supported");
		}
		// This stub decodes at once with ImageIO and throws IOException for an unreadable stream,
		// unlike JAI, which decodes through its own codecs and defers the work until the image is
		// used.
		BufferedImage image = ImageIO.read((InputStream) source);
		if (image == null) {
			throw new IOException("unreadable image");
		}
		return new RenderedOp(image);
	}

	public static RenderedOp create(String operation, ParameterBlockJAI pb, Object hints) {
		if (!"scale".equals(operation)) {
			throw new IllegalArgumentException("operation " + operation + " not supported");
		}
		BufferedImage source = ((OpImage) pb.sources.get(0)).image;
		float xScale = ((Number) pb.parameters.get("xScale")).floatValue();
		float yScale = ((Number) pb.parameters.get("yScale")).floatValue();
		AffineTransform transform = AffineTransform.getScaleInstance(xScale, yScale);
		// The stub ignores the hints, the interpolation and the xTrans/yTrans parameters and
		// always scales by nearest neighbour, unlike JAI's scale, which applies them.
		AffineTransformOp op = new AffineTransformOp(transform, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
		ColorModel colorModel = source.getColorModel();
		BufferedImage destination = new BufferedImage(colorModel,
			colorModel.createCompatibleWritableRaster(Math.round(source.getWidth() * xScale),
				Math.round(source.getHeight() * yScale)), colorModel.isAlphaPremultiplied(), null);
		return new RenderedOp(op.filter(source, destination));
	}

	public static RenderedOp create(String operation, Object image, Object output, Object format, Object param)
		throws IOException {
		if (!"encode".equals(operation) || !"TIFF".equals(format)) {
			throw new IllegalArgumentException("operation " + operation + " " + format + " not supported");
		}
		BufferedImage buffered = ((OpImage) image).image;
		TIFFEncodeParam encodeParam = (TIFFEncodeParam) param;
		ImageWriter writer = (ImageWriter) ImageIO.getImageWritersByFormatName("TIFF").next();
		ImageWriteParam writeParam = writer.getDefaultWriteParam();
		if (encodeParam.getCompression() == TIFFEncodeParam.COMPRESSION_GROUP4) {
			writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			writeParam.setCompressionType("CCITT T.6");
		}
		IIOMetadata metadata = writer.getDefaultImageMetadata(
			javax.imageio.ImageTypeSpecifier.createFromRenderedImage(buffered), writeParam);
		TIFFDirectory directory = TIFFDirectory.createFromMetadata(metadata);
		TIFFField[] fields = encodeParam.getExtraFields();
		for (int i = 0; i < fields.length; i++) {
			directory.addTIFFField(new javax.imageio.plugins.tiff.TIFFField(
				BaselineTIFFTagSet.getInstance().getTag(fields[i].getTag()),
				fields[i].getType(), fields[i].getCount(), fields[i].getData()));
		}
		ImageOutputStream ios = ImageIO.createImageOutputStream((OutputStream) output);
		try {
			writer.setOutput(ios);
			writer.write(null, new IIOImage(buffered, null, directory.getAsMetadata()), writeParam);
		} finally {
			ios.close();
			writer.dispose();
		}
		return (RenderedOp) image;
	}
}
