/*
 * Covers the hash and cipher helpers: SHA-1 of text, bytes and files against a fixed digest and
 * MessageDigest, salted password hashes, RUC cipher round trips, and AES on strings and files plus
 * lookup of the AES helper in the in-memory JNDI.
 */
package pe.gob.sellarel.framework.spring.util.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

import javax.naming.InitialContext;

import org.junit.Test;

import pe.gob.sellarel.framework.Entorno;
import pe.gob.sellarel.framework.spring.util.initialization.AESStartupBean;
import pe.gob.sellarel.framework.spring.util.security.cifrador.AesEncDecImpl;

public class SeguridadSpringTest {

	/**
	 * Expected hex digest for the text abc, shared by the String and byte[] overloads.
	 */
	private static final String SHA1_ABC = "a9993e364706816aba3e25717850c26c9cd0d89d";

	@Test
	public void sha1DeTextoBytesYArchivo() throws Exception {
		assertEquals(SHA1_ABC, Hash.SHA1("abc"));
		assertEquals(SHA1_ABC, Hash.SHA1("abc".getBytes()));
		assertArrayEquals(MessageDigest.getInstance("SHA-1").digest("abc".getBytes()), new Hash().getSha1Byte("abc".getBytes()));
		File f = File.createTempFile("sha1", ".bin");
		byte[] datos = new byte[5001];
		java.util.Arrays.fill(datos, (byte) 'a');
		Files.write(f.toPath(), java.util.Arrays.copyOf(datos, 5000));
		String deArchivo = Hash.SHA1(f);
		Files.write(f.toPath(), datos);
		// The two contents differ only in a 5001st byte, so different digests show that the digest
		// covers bytes past the first 5000.
		assertFalse(deArchivo.equals(Hash.SHA1(f)));
	}

	@Test
	public void claveConSal() throws Exception {
		HashPass hp = new HashPass();
		String hash = hp.passWord("clave", hp.getSaltString());
		// getSaltString(hash) gets the salt back from a stored hash, so hashing the same password
		// again matches; a change of case must not.
		assertEquals(hash, hp.passWord("clave", hp.getSaltString(hash)));
		assertFalse(hash.equals(hp.passWord("Clave", hp.getSaltString(hash))));
	}

	@Test
	public void rucCifradoYDescifrado() {
		String[] rucs = { "20100000001", "10456789012", "99999999999", "00000000000" };
		// A new RUCCipher in each of the 50 rounds checks that round trips hold for every fresh
		// instance.
		for (int vez = 0; vez < 50; vez++) {
			RUCCipher cipher = new RUCCipher();
			for (int i = 0; i < rucs.length; i++) {
				String cifrado = cipher.cifra(rucs[i]);
				assertFalse(cifrado.equals(rucs[i]));
				assertEquals(rucs[i], cipher.descifra(cifrado));
				// el nivel 2 cifra el RUC antiguo de 8 digitos
				assertEquals(rucs[i].substring(3), cipher.descifra2(cipher.cifra2(rucs[i].substring(3))));
			}
		}
	}

	@Test
	public void aesConLaLibreriaNativa() throws Exception {
		AESStartupBean bean = new AESStartupBean();
		String cifrado = AesEncDecImpl.encryptStr("texto secreto", "clave1");
		// Text encrypted by AesEncDecImpl must decrypt through AESStartupBean with the same key.
		assertEquals("texto secreto", bean.decryptStr(cifrado, "clave1"));

		File dir = Files.createTempDirectory("aes").toFile();
		File plano = new File(dir, "plano.txt");
		Files.write(plano.toPath(), "contenido del archivo".getBytes());
		String cif = new File(dir, "cifrado.bin").getPath();
		String des = new File(dir, "descifrado.txt").getPath();
		// Both file operations must return 0, and the decrypted file must match the original
		// bytes.
		assertEquals(0, AesEncDecImpl.encryptFile(plano.getPath(), cif, "clave1"));
		assertEquals(0, AesEncDecImpl.decryptFile(cif, des, "clave1"));
		assertArrayEquals(Files.readAllBytes(plano.toPath()), Files.readAllBytes(new File(des).toPath()));

		// jndi() activates the in-memory naming context first, so the lookup of jndi/aes after
		// startup goes through it.
		Entorno.jndi();
		AESStartupBean.startup();
		assertNotNull((AesEncDecImpl) new InitialContext().lookup("jndi/aes"));
	}
}
