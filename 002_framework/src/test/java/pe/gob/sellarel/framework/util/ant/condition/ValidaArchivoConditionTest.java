/*
 * Runs ValidaArchivoCondition inside a real Ant project: a build file in a temporary directory
 * registers it with typedef and sets completos from it, and the test reads that property or
 * catches the build failure.
 */
package pe.gob.sellarel.framework.util.ant.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Test;

public class ValidaArchivoConditionTest {

	private static final String BUILD = "<project name='p' default='valida'>"
		+ "<typedef name='validaArchivos' classname='" + ValidaArchivoCondition.class.getName() + "'/>"
		+ "<target name='valida'><condition property='completos'>"
		+ "<validaArchivos archivos='${archivos}' ubicacion='${dir}/'/></condition></target></project>";

	@Test
	public void condicionDentroDeAnt() throws Exception {
		File dir = Files.createTempDirectory("ant").toFile();
		Files.write(new File(dir, "a.txt").toPath(), "a".getBytes());
		Files.write(new File(dir, "b.txt").toPath(), "b".getBytes());
		File build = new File(dir, "build.xml");
		Files.write(build.toPath(), BUILD.getBytes());

		// The space after the comma still passes, so entries are expected to be trimmed before the
		// files are checked.
		assertEquals("true", ejecutar(build, dir, "a.txt, b.txt").getProperty("completos"));
		try {
			ejecutar(build, dir, "a.txt,c.txt,d.txt");
			fail();
		} catch (BuildException e) {
			// Each absent file is listed as directory, slash and name after a colon, each one
			// preceded and the last one followed by a carriage return, in list order.
			assertTrue(e.getMessage(), e.getMessage().endsWith(": \r" + dir + "/c.txt\r" + dir + "/d.txt\r"));
		}
	}

	private static Project ejecutar(File build, File dir, String archivos) {
		Project proyecto = new Project();
		// User properties are set before init and parsing so that ${dir} and ${archivos} expand
		// when the condition is configured.
		proyecto.setUserProperty("dir", dir.getPath());
		proyecto.setUserProperty("archivos", archivos);
		proyecto.init();
		ProjectHelper.configureProject(proyecto, build);
		proyecto.executeTarget("valida");
		return proyecto;
	}
}
