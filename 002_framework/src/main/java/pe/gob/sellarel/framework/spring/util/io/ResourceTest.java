/*
 * Builds a Spring classpath resource for the empty path in a private method; main has an empty
 * body.
 */
package pe.gob.sellarel.framework.spring.util.io;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

public class ResourceTest {
	
	
	
	public static void main(String[] args) {
		
		
	}
	
	private void classpathTest(){
		Resource resource = new ClassPathResource("");
		
	}
}
