/*
 * Validates generated invoice XML against a small schema written once to a temporary directory:
 * one valid document, then a non-decimal value, a wrong namespace in the prefix properties and a
 * schema location that leaves the directory.
 */
package pe.gob.sellarel.framework.spring.util.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.management.modelmbean.XMLParseException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.SAXException;

public class XmlValidatorUtilTest {

	/**
	 * The schema requires a factura root in urn:factura holding one decimal monto element.
	 */
	private static final String XSD = "<xsd:schema xmlns:xsd='http://www.w3.org/2001/XMLSchema' targetNamespace='urn:factura'"
		+ " elementFormDefault='qualified'><xsd:element name='factura'><xsd:complexType><xsd:sequence>"
		+ "<xsd:element name='monto' type='xsd:decimal'/></xsd:sequence></xsd:complexType></xsd:element></xsd:schema>";

	private static File base;

	@BeforeClass
	public static void archivos() throws Exception {
		base = Files.createTempDirectory("xml").toFile();
		Files.write(new File(base, "factura.xsd").toPath(), XSD.getBytes());
	}

	@Test
	public void xmlValidoContraSuEsquema() throws Exception {
		Properties prefijos = new Properties();
		// Keyed by the schema file name, the value pairs the xmlns declaration with the namespace
		// the document must declare.
		prefijos.setProperty("factura.xsd", "xmlns|urn:factura");
		assertTrue(new XmlValidatorUtil().validarXml(base.getPath(), xml("valido.xml", "factura.xsd", "10.50"), prefijos));
	}

	@Test
	public void erroresDeContenidoPrefijoYUbicacionDelEsquema() throws Exception {
		XmlValidatorUtil util = new XmlValidatorUtil();
		try {
			// With empty properties no prefix error comes up here, and the non-decimal monto
			// surfaces as a SAXException whose message quotes the value.
			util.validarXml(base.getPath(), xml("invalido.xml", "factura.xsd", "diez"), new Properties());
			fail();
		} catch (SAXException e) {
			assertTrue(e.getMessage().indexOf("diez") > 0);
		}
		Properties prefijos = new Properties();
		prefijos.setProperty("factura.xsd", "xmlns|urn:otra");
		assertError(util, xml("prefijo.xml", "factura.xsd", "1"), prefijos, "Los prefijos encontrados en el XML son incorrectos.");
		// ../factura.xsd points outside the base directory and must be refused even with no prefix
		// properties.
		assertError(util, xml("fuera.xml", "../factura.xsd", "1"), new Properties(), "El nombre del schema indicado en el XML es invalido.");
	}

	private static void assertError(XmlValidatorUtil util, String xml, Properties prefijos, String mensaje) throws Exception {
		try {
			util.validarXml(base.getPath(), xml, prefijos);
			fail();
		} catch (XMLParseException e) {
			assertTrue(e.getMessage().endsWith(mensaje));
		}
	}

	private static String xml(String nombre, String xsd, String monto) throws Exception {
		File f = new File(base, nombre);
		// schemaLocation holds the namespace and the schema path relative to the base directory
		// that validarXml receives first.
		Files.write(f.toPath(), ("<factura xmlns='urn:factura' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'"
			+ " xsi:schemaLocation='urn:factura " + xsd + "'><monto>" + monto + "</monto></factura>").getBytes());
		return f.getPath();
	}
}
