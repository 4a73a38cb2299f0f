package pe.gob.sellarel.framework.util.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class CorreoTest {

	private static GreenMail smtp;

	@BeforeClass
	public static void servidor() {
		// Correo no indica puerto: commons-email usa el 25
		smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
	}

	@AfterClass
	public static void detener() {
		smtp.stop();
	}

	@Before
	public void vaciar() throws Exception {
		// Without this purge, messages from earlier tests would stay in the server and index 0
		// would not be this test's message.
		smtp.purgeEmailFromAllMailboxes();
	}

	@Test
	public void enviaTextoConAdjuntoADestinatariosCopiaYCopiaOculta() throws Exception {
		Correo correo = new Correo("Texto del mensaje");
		correo.setAsunto("Asunto");
		correo.agregarDestinatario("ana@correo.example", "Ana");
		correo.agregarConCopia("beto@correo.example");
		correo.agregarConCopiaOculta("carla@correo.example");
		correo.setAdjuntos(new File[] { archivo("anexo.txt", 4) });
		correo.agregarAdjunto(archivo("otro.txt", 2));
		correo.enviar();
		MimeMessage[] recibidos = smtp.getReceivedMessages();
		// GreenMail keeps one delivered copy per recipient, so the To, Cc and Bcc addresses give
		// three messages.
		assertEquals(3, recibidos.length);
		MimeMessage m = recibidos[0];
		assertEquals("Asunto", m.getSubject());
		assertEquals("Ana <ana@correo.example>", m.getRecipients(Message.RecipientType.TO)[0].toString());
		assertTrue(m.getRecipients(Message.RecipientType.CC)[0].toString().endsWith("<beto@correo.example>"));
		// Bcc addresses do not appear in the headers of the delivered message, so BCC reads null
		// even though carla received a copy.
		assertNull(m.getRecipients(Message.RecipientType.BCC));
		// The test never sets a sender, so this name and address come from Correo's default
		// configuration.
		assertEquals("Mesa de Partes <webmaster@entidad.example>", m.getFrom()[0].toString());
		// With attachments the content is multipart: part 0 is the text, then one part per
		// attachment in the order added, with the array from setAdjuntos first.
		MimeMultipart partes = (MimeMultipart) m.getContent();
		assertEquals("Texto del mensaje", partes.getBodyPart(0).getContent());
		assertEquals("anexo.txt", partes.getBodyPart(1).getFileName());
		assertEquals("otro.txt", partes.getBodyPart(2).getFileName());
	}

	@Test
	public void enviaHtml() throws Exception {
		Correo correo = new Correo("ana@correo.example", "<p>Hola</p>");
		correo.enviarHtml();
		MimeMessage m = smtp.getReceivedMessages()[0];
		assertTrue(com.icegreen.greenmail.util.GreenMailUtil.getBody(m).indexOf("<p>Hola</p>") > 0);
		assertTrue(com.icegreen.greenmail.util.GreenMailUtil.getBody(m).indexOf("text/html") > 0);
	}

	@Test
	public void correoEncoladoLlegaAlServidor() throws Exception {
		Correo correo = new Correo("ana@correo.example", "Encolado");
		correo.agregarAdjunto(archivo("uno.txt", 5));
		correo.encolar();
		// The test does not assume encolar has delivered by the time it returns, so it waits up to
		// ten seconds for one message.
		assertTrue(smtp.waitForIncomingEmail(10000, 1));
		MimeMultipart partes = (MimeMultipart) smtp.getReceivedMessages()[0].getContent();
		assertEquals("Encolado", partes.getBodyPart(0).getContent());
		assertEquals("uno.txt", partes.getBodyPart(1).getFileName());
	}

	@Test
	public void errores() throws Exception {
		assertError(new Correo("ana@correo.example", null), "El mensaje es nulo");
		assertError(new Correo("sin destinatarios"), "No hay destinatarios");
		Correo correo = new Correo("ana@correo.example", "x");
		correo.setServidor(null);
		assertError(correo, "El servidor es nulo");
		try {
			new Direccion("no es correo", Direccion.TIPO_DESTINATARIO);
			fail();
		} catch (CorreoException e) {
			assertTrue(e.getMessage().startsWith("'no es correo' no es una direccion de correo"));
		}
		// The third argument names a properties resource with a limit; the two 6-byte attachments
		// added next must exceed it, so encolar refuses with the limit message.
		correo = new Correo(new Direccion[] { new Direccion("ana@correo.example", Direccion.TIPO_DESTINATARIO) }, "x",
			"/correo-limite.properties");
		correo.agregarAdjunto(archivo("a.txt", 6));
		correo.agregarAdjunto(archivo("b.txt", 6));
		try {
			correo.encolar();
			fail();
		} catch (CorreoException e) {
			assertTrue(e.getMessage().startsWith("Se ha excedido el limite permitido"));
		}
		// el archivo de otro correo no cambia el limite de los demas
		correo = new Correo("ana@correo.example", "sin limite");
		correo.agregarAdjunto(archivo("a.txt", 6));
		correo.agregarAdjunto(archivo("b.txt", 6));
		correo.encolar();
		assertTrue(smtp.waitForIncomingEmail(10000, 1));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Correo must survive a round trip through Java serialization with its state intact,
		// because the restored object still raises the empty-recipient error.
		new ObjectOutputStream(bytes).writeObject(new Correo("sin destinatarios"));
		assertError((Correo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject(), "No hay destinatarios");
	}

	/**
	 * Calls enviar and requires a CorreoException with exactly the given message; if enviar
	 * returns normally, fail() ends the test.
	 */
	private static void assertError(Correo correo, String mensaje) {
		try {
			correo.enviar();
			fail();
		} catch (CorreoException e) {
			assertEquals(mensaje, e.getMessage());
		}
	}

	/**
	 * Each file gets its own temporary directory, so two attachments may share a name; the content
	 * is the given number of zero bytes, which is the size the limit check sees.
	 */
	private static File archivo(String nombre, int bytes) throws Exception {
		File f = new File(Files.createTempDirectory("adjunto").toFile(), nombre);
		Files.write(f.toPath(), new byte[bytes]);
		return f;
	}
}
