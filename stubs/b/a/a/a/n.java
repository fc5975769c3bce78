// Stand-in for the shrunk JSON library's parse error (shrunk name "n").
package b.a.a.a;

public class n extends Exception {

	public n(String message, Throwable cause) {
		super(message, cause);
	}
}
