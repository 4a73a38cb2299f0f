package pe.gob.sellarel.framework.spring.util.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SerializacionUtilTest {

	@Test
	public void aArchivoYDeVueltaPlanoYBase64() throws Exception {
		File dir = Files.createTempDirectory("serial").toFile();
		Map objeto = new HashMap();
		objeto.put("ruc", "20100000001");
		SerializacionUtil util = new SerializacionUtil();
		String plano = new File(dir, "plano.ser").getPath();
		util.serializarObjeto(dir.getPath(), plano, objeto);
		assertEquals(objeto, util.desSerializarObjeto(dir.getPath(), plano));

		File base64 = util.serializarObjetoBase64(dir.getPath() + "/", "b64.ser", objeto);
		assertTrue(new String(Files.readAllBytes(base64.toPath())).matches("[A-Za-z0-9+/=]+"));
		assertEquals(objeto, util.desSerializarObjetoBase64(base64.getPath()));
	}
}
