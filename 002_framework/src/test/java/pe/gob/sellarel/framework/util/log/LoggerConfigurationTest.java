/*
 * Checks that LoggerConfiguration, started as a servlet with a logConfig init parameter,
 * configures log4j from either a properties file or an XML file, and that it fails when that
 * parameter is absent. Each configuration is written into a temporary directory with a
 * FileAppender aimed at a file there. A message is then logged and the file is read back to find
 * it. The helper iniciar builds a mock servlet config that holds only the path, so the test
 * depends on init reading that one parameter.
 */
package pe.gob.sellarel.framework.util.log;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import javax.servlet.ServletException;

import org.apache.log4j.Logger;
import org.junit.Test;
import org.springframework.mock.web.MockServletConfig;

public class LoggerConfigurationTest {

	@Test
	public void configuraLog4jDesdePropertiesYXml() throws Exception {
		File dir = Files.createTempDirectory("log").toFile();
		File log1 = new File(dir, "uno.log");
		File props = new File(dir, "log4j.properties");
		Files.write(props.toPath(), ("log4j.logger.prueba=INFO, A\nlog4j.appender.A=org.apache.log4j.FileAppender\n"
			+ "log4j.appender.A.File=" + log1.getPath() + "\nlog4j.appender.A.layout=org.apache.log4j.SimpleLayout\n").getBytes());
		iniciar(props);
		Logger.getLogger("prueba").info("desde properties");
		// SimpleLayout writes the level, a dash and the message, so the file must contain "INFO -
		// desde properties".
		assertTrue(new String(Files.readAllBytes(log1.toPath())).indexOf("INFO - desde properties") >= 0);

		File log2 = new File(dir, "dos.log");
		File xml = new File(dir, "log4j.xml");
		Files.write(xml.toPath(), ("<?xml version='1.0'?><log4j:configuration xmlns:log4j='http://jakarta.apache.org/log4j/'>"
			+ "<appender name='B' class='org.apache.log4j.FileAppender'><param name='File' value='" + log2.getPath() + "'/>"
			+ "<layout class='org.apache.log4j.SimpleLayout'/></appender>"
			+ "<logger name='pruebaxml'><level value='INFO'/><appender-ref ref='B'/></logger></log4j:configuration>").getBytes());
		iniciar(xml);
		Logger.getLogger("pruebaxml").info("desde xml");
		assertTrue(new String(Files.readAllBytes(log2.toPath())).indexOf("INFO - desde xml") >= 0);

		try {
			// With no logConfig parameter, init must throw a ServletException whose cause is
			// exactly a NullPointerException; the assertion pins that cause.
			new LoggerConfiguration().init(new MockServletConfig());
			fail();
		} catch (ServletException e) {
			assertTrue(e.getCause() instanceof NullPointerException);
		}
	}

	private static void iniciar(File archivo) throws ServletException {
		MockServletConfig config = new MockServletConfig();
		config.addInitParameter("logConfig", archivo.getPath());
		new LoggerConfiguration().init(config);
	}
}
