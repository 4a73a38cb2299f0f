/*
 * Smoke tests for Hash that print SHA-1 digests of three Spanish sentences, as strings, as byte
 * arrays and for one file. They assert nothing, and every checked exception is caught and printed,
 * so each test passes whenever no unchecked exception escapes.
 */
package pe.gob.sellarel.framework.spring.util.security.junit;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import junit.framework.TestCase;

import pe.gob.sellarel.framework.spring.util.security.Hash;

public class HashTest extends TestCase {

	protected void setUp() throws Exception {
		super.setUp();
	}

	public final void testSHA1String() {
		
		try {
			// The second and third sentences contain non-ASCII letters, which checks that the
			// String overload handles accented characters.
			System.out.println(Hash.SHA1("Este es un texto"));
			
			System.out.println(Hash.SHA1("Este es un texto que tiene año"));
			
			System.out.println(Hash.SHA1("Este es un texto que tiene una condición"));
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
	}

	public final void testSHA1byte() {
		try {
			// getBytes() uses the platform default charset, so the bytes for "año" and
			// "condición", and their digests, can differ between machines.
			System.out.println(Hash.SHA1("Este es un texto".getBytes()));
			
			System.out.println(Hash.SHA1("Este es un texto que tiene año".getBytes()));
			
			System.out.println(Hash.SHA1("Este es un texto que tiene una condición".getBytes()));
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	public final void testSHA1File() {
		
		try {
			// Absolute Windows-style path; on a machine without this file the IOException is
			// printed and the test still passes.
			File f = new File("D:/API/EjemplosXML_ManifiestoNumeracion/Manifiesto.xml");
			
			System.out.println(Hash.SHA1(f));
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e) {
			// This handler must come before the IOException handler, because
			// UnsupportedEncodingException is a subclass of IOException and the reverse order does
			// not compile.
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

}
