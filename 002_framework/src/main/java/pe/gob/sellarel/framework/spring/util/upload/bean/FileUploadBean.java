package pe.gob.sellarel.framework.spring.util.upload.bean;

import org.springframework.web.multipart.MultipartFile;

/**
 * Comando del formulario de carga de archivos.
 */
public class FileUploadBean {

	private MultipartFile file;

	public MultipartFile getFile() {
		return file;
	}

	public void setFile(MultipartFile file) {
		this.file = file;
	}
}
