/*
 * Round-trips a map through SerializacionUtil as plain Java serialization and as Base64 text in a
 * temporary directory, checking with Entorno.abiertos that no descriptor stays open, also after a
 * failed write.
 */
package pe.gob.sellarel.framework.spring.util.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.NotSerializableException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import pe.gob.sellarel.framework.Entorno;

public class SerializacionUtilTest {

	@Test
	public void aArchivoYDeVueltaPlanoYBase64() throws Exception {
		File dir = Files.createTempDirectory("serial").toFile();
		Map objeto = new HashMap();
		objeto.put("ruc", "20100000001");
		SerializacionUtil util = new SerializacionUtil();
		// The directory argument carries its own trailing slash; the Base64 read instead takes the
		// full path of the File the write returned.
		util.serializarObjeto(dir.getPath() + "/", "plano.ser", objeto);
		assertTrue(new File(dir, "plano.ser").isFile());
		assertEquals(objeto, util.desSerializarObjeto(dir.getPath() + "/", "plano.ser"));

		File base64 = util.serializarObjetoBase64(dir.getPath() + "/", "b64.ser", objeto);
		assertTrue(new String(Files.readAllBytes(base64.toPath())).matches("[A-Za-z0-9+/=]+"));
		assertEquals(objeto, util.desSerializarObjetoBase64(base64.getPath()));
		assertEquals(0, Entorno.abiertos(base64));

		try {
			// Thread is not Serializable, so this write must fail with NotSerializableException.
			util.serializarObjeto(dir.getPath() + "/", "hilo.ser", new Thread());
			fail();
		} catch (NotSerializableException e) {
			assertEquals(0, Entorno.abiertos(new File(dir, "hilo.ser")));
		}
	}
}
