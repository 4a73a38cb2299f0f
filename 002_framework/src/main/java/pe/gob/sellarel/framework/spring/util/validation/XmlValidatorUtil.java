/*
 * Validates an XML document against the XSD named in the root element's xsi:schemaLocation
 * attribute. The schema must lie inside a base folder. Optionally, root attributes such as
 * namespace declarations must equal expected values listed per schema name. The schema is read
 * with XmlSchemaCollection, its xsd:import locations are rewritten relative to the base folder,
 * and it is compiled with the JAXP SchemaFactory. The document is then validated. Each public path
 * either returns true or throws, so a false result never reaches the caller.
 */
package pe.gob.sellarel.framework.spring.util.validation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.management.modelmbean.XMLParseException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.ws.commons.schema.XmlSchema;
import org.apache.ws.commons.schema.XmlSchemaCollection;
import org.apache.ws.commons.schema.XmlSchemaSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlValidatorUtil {

	private static Map<String, Validator> validators = Collections.synchronizedMap(new HashMap<String, Validator>());
	
	public boolean validarXml( 
			String rutaBase, 
			String nombreXml, 
			Properties prefijosXsd ) 
				throws Exception {   

		// Parses the file with getDocument and then applies the Properties-based rules below.
		return validarXml( rutaBase, getDocument( nombreXml ), prefijosXsd );
	}
	
	public boolean validarXml( 
			String rutaBase, 
			Document doc, 
			Properties prefijosXsd ) throws Exception {
		
		boolean resultado = false;
		String schemaLocation = null;
		String nombreXsd = null;
		
		try{
			
			// DOM getAttribute matches the qualified name literally, so the root must use the
			// prefix "xsi"; an absent attribute yields an empty string.
			schemaLocation = doc.getDocumentElement().getAttribute("xsi:schemaLocation");
			
			if(schemaLocation == null || schemaLocation.isEmpty()){
				throw new XMLParseException("El atributo que define el nombre del esquema no existe en el XML.");
			}
			
			System.out.println( "schemaLocation:" + schemaLocation );
			
			// schemaLocation holds "namespace location" pairs; everything after the first space is
			// taken as the XSD name, e.g. "urn:sunat Manifiesto.xsd" gives "Manifiesto.xsd".
			int p = schemaLocation.indexOf(" ");
			
			if(p == -1)
				throw new XMLParseException("Sintaxis del nombre del schema es invalido en el XML.");
			
			nombreXsd = schemaLocation.substring(p).trim();
			
			// Runs before any file is opened, so a name such as "../x.xsd" is rejected before it
			// can reach files outside rutaBase.
			validarRutaEsquema( rutaBase, nombreXsd );
			
			// The entry is keyed by XSD name and holds comma-separated "attribute|value" pairs,
			// e.g. "xmlns:ns1|urn:a,xmlns:ns2|urn:b"; without an entry, the check is skipped.
			String prefijos = prefijosXsd.getProperty( nombreXsd );
			
			System.out.println( "schemaprefijos:" + prefijos );
			
			if(prefijos != null){
				
				String []listaPrefijos = new String[2];
				
				listaPrefijos = prefijos.split("[,]");
				
				if(listaPrefijos != null && !"".equals(listaPrefijos)){
					for( String prefijoCompuesto : listaPrefijos ){
						
						// Each pair must contain "|" with a value after it, or split leaves fewer
						// than two parts and indexing [1] throws ArrayIndexOutOfBoundsException.
						String prefijo = prefijoCompuesto.split("[|]")[0];
						String valor = prefijoCompuesto.split("[|]")[1];
						String valorPrefijoXml = doc.getDocumentElement().getAttribute(prefijo);
						
						System.out.println( "prefijo:" + prefijo );
						System.out.println( "valor:" + valor );
						System.out.println( "valorPrefijoXml:" + valorPrefijoXml );
						
						// A missing root attribute comes back as an empty string, so it fails here
						// unless the expected value is empty too.
						if(valorPrefijoXml != null && !valorPrefijoXml.equals(valor))
							throw new XMLParseException("Los prefijos encontrados en el XML son incorrectos.");
						
					}	
				}
			}
			

			InputStream schemaInputStream = new FileInputStream(rutaBase + "/" + nombreXsd);
			
			StreamSource schemaStreamSource = new StreamSource(schemaInputStream);
			
			XmlSchemaCollection schemaCol = new XmlSchemaCollection();
			// The base URI lets XmlSchemaCollection resolve includes and imports relative to the
			// schema folder.
			schemaCol.setBaseUri(rutaBase);
			XmlSchema xmlSchema = schemaCol.read(schemaStreamSource, null);
			schemaInputStream.close();
			
			Document schemaDocument = xmlSchema.getSchemaDocument();
			
			// The compiled DOMSource carries no system id, so relative import locations are made
			// absolute under rutaBase; only elements literally named "xsd:import" are rewritten.
			NodeList list = schemaDocument.getElementsByTagName("xsd:import"); 
		    for(int i=0; i < list.getLength(); i++){ 
		        Element element = (Element)list.item(i); 
		        element.setAttribute("schemaLocation", rutaBase + "/" + element.getAttribute("schemaLocation")); 
		    } 
		    
			SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
			DOMSource domSource = new DOMSource(schemaDocument);
			Schema validatingSchema = factory.newSchema(domSource);

			Validator validator = validatingSchema.newValidator();
			// Throws SAXException on the first schema violation, so resultado becomes true only
			// when the document is valid.
			validator.validate( new DOMSource(doc) );
			resultado = true;
			
		}catch(SAXException e){
			// Each handler rethrows as is, so callers see the original exception type.
			throw e;
		
		}catch(XMLParseException e){
			throw e;
		
		}catch(FileNotFoundException e){
			throw e;
		
		}catch(Exception e){
			throw e;
		}
		
		return resultado;
	}
	
	/**
	 * Same steps as the Properties overload, but the expected attributes come pre-split: each row
	 * is {attribute, value}, e.g. {{"xmlns:ns1","urn:a"}}.
	 */
	public boolean validarXml(
			String rutaBase, 
			Document doc,
			Map<String, String[][]> prefijosXsd ) throws Exception {
		
		boolean resultado = false;
		String schemaLocation = null;
		String nombreXsd = null;
		
		try{
			
			schemaLocation = doc.getDocumentElement().getAttribute("xsi:schemaLocation");
			
			if(schemaLocation == null || schemaLocation.isEmpty()){
				throw new XMLParseException("El atributo que define el nombre del esquema no existe en el XML.");
			}
			
			System.out.println( "schemaLocation:" + schemaLocation );
			
			int p = schemaLocation.indexOf(" ");
			
			if(p == -1)
				throw new XMLParseException("Sintaxis del nombre del schema es invalido en el XML.");
			
			nombreXsd = schemaLocation.substring(p).trim();
			
			validarRutaEsquema( rutaBase, nombreXsd );
			
			String [][]prefijos = prefijosXsd.get( nombreXsd );
			
			System.out.println( "schemaprefijos:" + prefijos );
			
			// A null or empty array skips the check; each row needs at least two entries or
			// indexing [1] throws.
			if(prefijos != null && prefijos.length > 0){
												
				for( String []prefijoCompuesto : prefijos ){
										
					// As above, an absent attribute returns an empty string and fails the
					// comparison against a non-empty expected value.
					String valorPrefijoXml = doc.getDocumentElement().getAttribute(prefijoCompuesto[0]);
					
					System.out.println( "prefijo:" + prefijoCompuesto[0] );
					System.out.println( "valor:" + prefijoCompuesto[1] );
					System.out.println( "valorPrefijoXml:" + valorPrefijoXml );
					
					if(valorPrefijoXml != null && !valorPrefijoXml.equals(prefijoCompuesto[1]))
						throw new XMLParseException("Los prefijos encontrados en el XML son incorrectos.");
					
				}	
			}
			

			// From here on, the schema loading and validation match the Properties overload step
			// for step.
			InputStream schemaInputStream = new FileInputStream(rutaBase + "/" + nombreXsd);
			
			StreamSource schemaStreamSource = new StreamSource(schemaInputStream);
			
			XmlSchemaCollection schemaCol = new XmlSchemaCollection();
			schemaCol.setBaseUri(rutaBase);
			XmlSchema xmlSchema = schemaCol.read(schemaStreamSource, null);
			schemaInputStream.close();
			
			Document schemaDocument = xmlSchema.getSchemaDocument();
			
			NodeList list = schemaDocument.getElementsByTagName("xsd:import"); 
		    for(int i=0; i < list.getLength(); i++){ 
		        Element element = (Element)list.item(i); 
		        element.setAttribute("schemaLocation", rutaBase + "/" + element.getAttribute("schemaLocation")); 
		    } 
		    
			SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
			DOMSource domSource = new DOMSource(schemaDocument);
			Schema validatingSchema = factory.newSchema(domSource);

			Validator validator = validatingSchema.newValidator();
			validator.validate( new DOMSource(doc) );
			resultado = true;
			
		}catch(SAXException e){
			throw e;
		
		}catch(XMLParseException e){
			throw e;
		
		}catch(FileNotFoundException e){
			throw e;
		
		}catch(Exception e){
			throw e;
		}
		
		return resultado;
	}
	
	/**
	 * Parses a file into a namespace-aware DOM, which the validarXml overloads need in order to
	 * read prefixed attributes.
	 */
	public Document getDocument(
			String nombreXml ) throws Exception {
		
		File fileXml = new File( nombreXml );
		
		DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
		domFactory.setNamespaceAware(true);
		// Turns on DTD validation during parsing; schema validation is done separately by
		// validarXml.
		domFactory.setValidating(true);
		// external entities are not resolved
		domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
		try{
			DocumentBuilder builder = domFactory.newDocumentBuilder();
			return builder.parse(fileXml);
			
		}catch(SAXException e){
			throw e;
		
		}catch(IOException e){
			throw e;
		
		}catch(ParserConfigurationException e){
			throw e;
		
		}
	}
	
	/**
	 * Confines the schema path to rutaBase by comparing canonical paths; e.g. base "/xsd" with
	 * "../etc/a.xsd" resolves to "/etc/a.xsd" and is rejected.
	 */
	private static void validarRutaEsquema(
			String rutaBase, 
			String nombreXsd ) throws IOException, XMLParseException {
		
		String base = new File( rutaBase + "/" ).getCanonicalPath();
		String destino = new File( rutaBase + "/" + nombreXsd ).getCanonicalPath();
		// The trailing separator stops a sibling folder such as "/xsd2/a.xsd" from passing the
		// prefix test for "/xsd"; a root base already ends in one.
		String prefijoBase = base.endsWith( File.separator ) ? base : base + File.separator;
		
		if( !destino.startsWith( prefijoBase ) ){
			throw new XMLParseException("El nombre del schema indicado en el XML es invalido.");
		}
	}
	
	private Validator getValidator(
			String rutaBase, 
			String nombreXsd ) throws FileNotFoundException, 
				XmlSchemaSerializer.XmlSchemaSerializerException, 
				SAXException {
		
		if(validators.containsKey(rutaBase + "/" + nombreXsd)){
			return validators.get(rutaBase + "/" + nombreXsd);
		}else{
			
			InputStream schemaInputStream = new FileInputStream(rutaBase + "/" + nombreXsd);
			
			StreamSource schemaStreamSource = new StreamSource(schemaInputStream);
			
			XmlSchemaCollection schemaCol = new XmlSchemaCollection();
			schemaCol.setBaseUri(rutaBase);
			XmlSchema xmlSchema = schemaCol.read(schemaStreamSource, null);
			
			Document schemaDocument = xmlSchema.getSchemaDocument();
			
			NodeList list = schemaDocument.getElementsByTagName("xsd:import"); 
		    for(int i=0; i < list.getLength(); i++){ 
		        Element element = (Element)list.item(i); 
		        element.setAttribute("schemaLocation", rutaBase + "/" + element.getAttribute("schemaLocation")); 
		    } 
		    
			SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
			DOMSource domSource = new DOMSource(schemaDocument);
			Schema validatingSchema = factory.newSchema(domSource);

			Validator validator = validatingSchema.newValidator();
			
			synchronized(validators){
				validators.put(rutaBase + "/" + nombreXsd, validator);
			}
			
			return validator;
		}
	}
}
