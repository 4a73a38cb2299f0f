/*
 * Checks the security helpers against the JDK. SHA-1 from HashFactory and Sha1Bean must equal
 * MessageDigest output, Coder must round-trip DESede text and Base64 objects, and HashPass must
 * reproduce a salted hash. salida captures what the main methods print.
 */
package pe.gob.sellarel.framework.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import pe.gob.sellarel.framework.security.cifrador.bean.Sha1Bean;
import pe.gob.sellarel.framework.security.cifrador.factory.HashFactory;

public class SeguridadTest {

	@Test
	public void sha1DeBytesYDeArchivo() throws Exception {
		byte[] abc = "abc".getBytes();
		// The HashSha1 type must give exactly the JDK SHA-1 digest of the same bytes.
		assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(abc), HashFactory.getHash(HashFactory.HashSha1, abc).get());
		File f = File.createTempFile("sha1", ".txt");
		// el hash de un archivo es el SHA-1 de sus bytes, tambien los que no son ASCII
		Files.write(f.toPath(), "año".getBytes(StandardCharsets.UTF_8));
		assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(f.toPath())), new Sha1Bean(f.getPath()).get());
		try {
			// A missing path must throw FileNotFoundException; fail() is reached only if
			// leeArchivo returns normally.
			new Sha1Bean(abc).leeArchivo(f.getPath() + ".no");
			fail();
		} catch (FileNotFoundException e) {
		}
		try {
			// Type 9 is not defined in the factory; the exception message is compared verbatim, so
			// editing that text breaks this test.
			HashFactory.getHash(9, abc);
			fail();
		} catch (Exception e) {
			assertEquals("Class HahsFactory: Hash No Definido", e.getMessage());
		}
	}

	@Test
	public void desedeIdaYVuelta() {
		Coder coder = new Coder();
		String cifrado = coder.cifrarDESede("Texto secreto");
		assertEquals("Texto secreto", coder.descifrarDESede(cifrado));
		// An explicit provider name must also round-trip, and an unknown provider yields an empty
		// string instead of throwing.
		assertEquals("Texto secreto", coder.descifrarDESede(coder.cifrarDESede("Texto secreto", "SunJCE")));
		assertEquals("", coder.cifrarDESede("x", "NoExiste"));
		// un bloque incompleto no se descifra
		assertEquals("", coder.descifrarDESede(cifrado.substring(0, 30) + cifrado.substring(32)));
	}

	@Test
	public void base64DeUnObjeto() {
		Coder coder = new Coder();
		Map mapa = new HashMap();
		mapa.put("ruc", "20100000001");
		// A HashMap encoded and decoded must compare equal, and text that is not Base64 decodes to
		// null.
		assertEquals(mapa, coder.decodeBase64(coder.encodeBase64(mapa)));
		assertNull(coder.decodeBase64("no es base64"));
	}

	@Test
	public void claveConSalVerificable() throws Exception {
		HashPass hp = new HashPass();
		String hash = hp.passWord("clave", hp.getSaltString());
		// getSaltString(hash) recovers the salt used for the 44-character hash. The same password
		// with that salt reproduces the hash and a different password does not.
		assertEquals(44, hash.length());
		assertEquals(hash, hp.passWord("clave", hp.getSaltString(hash)));
		assertFalse(hash.equals(hp.passWord("otra", hp.getSaltString(hash))));
	}

	@Test
	public void losMainImprimenSuResultado() throws Exception {
		String salida = salida(new Runnable() {
			public void run() {
				Coder.main(new String[0]);
				HashPass.main(new String[0]);
			}
		});
		assertTrue(salida.indexOf("descifrado : Esto es una prueba") >= 0);
		String[] lineas = salida.trim().split("\n");
		// The output is trimmed and split on newlines, and the last two lines printed must be the
		// same text.
		assertEquals(lineas[lineas.length - 1], lineas[lineas.length - 2]);
	}

	/**
	 * Output is captured only while r runs. finally restores the original System.out even if r
	 * throws, and the bytes are decoded with the default charset.
	 */
	static String salida(Runnable r) {
		PrintStream original = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			r.run();
		} finally {
			System.setOut(original);
		}
		return out.toString();
	}
}
