/*
 * Checks values read from server .ini files through a local T3Services bound in JNDI. Setup writes
 * rutas.ini and instancias.ini into a temporary userinis directory. The tests read a raw entry, a
 * path built from two entries, and JDBC JNDI names built from the instance mapping. When no value
 * exists, the key itself is returned.
 */
package pe.gob.sellarel.framework.util.common;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import pe.gob.sellarel.framework.Entorno;
import pe.gob.sellarel.framework.util.jndi.factory.JNDINameFactory;
import pe.gob.sellarel.framework.util.jndi.interfaz.JNDIName;
import weblogic.common.LocalT3Services;

public class T3Test {

	@BeforeClass
	public static void servidor() throws Exception {
		File base = Files.createTempDirectory("t3").toFile();
		File inis = new File(base, "userinis");
		inis.mkdir();
		Files.write(new File(inis, "rutas.ini").toPath(), "dhtml=/data0/html/\nllogs=logs/\n".getBytes());
		Files.write(new File(inis, "instancias.ini").toPath(), "recauda=prod1\n".getBytes());
		// The binding must exist before T3Service, T3Variable or JNDINameFactory look anything up.
		Entorno.jndi().bind("weblogic.common.T3Services", new LocalT3Services(base));
	}

	@Test
	public void valoresDeLosIniDelServidor() throws Exception {
		assertEquals("logs/", T3Service.getInstance("userinis").getT3FileProperty("rutas.ini", "llogs"));
		// "llogs" resolves to dhtml's "/data0/html/" followed by its own "logs/".
		assertEquals("/data0/html/logs/", T3Variable.getInstance().getVarEntorno("llogs"));
		JNDIName nombre = JNDINameFactory.getJNDIName(JNDINameFactory.JDBC);
		// "recauda" maps to prod1 in instancias.ini, giving "jdbc/ds" + "prod1"; the two-argument
		// form appends the "12" from "ABCD12".
		assertEquals("jdbc/dsprod1", nombre.getJNDIName("recauda"));
		assertEquals("jdbc/dsprod112", nombre.getJNDIName("recauda", "ABCD12"));
	}

	@Test
	public void sinValorSeDevuelveElNombre() throws Exception {
		assertEquals("nada", T3Variable.getInstance().getVarEntorno("nada"));
		// Neither file has an entry for these keys, so the key itself comes back, both alone and
		// inside the JDBC name.
		assertEquals("jdbc/dsotra", JNDINameFactory.getJNDIName(JNDINameFactory.JDBC).getJNDIName("otra"));
	}
}
