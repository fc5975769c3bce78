// Stand-in for the support library's FragmentManager (shrunk name "o"): hands on to the platform's.
package android.support.v4.app;

public class o {

	private final android.app.FragmentManager manager;

	o(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	/** beginTransaction */
	public FragmentTransaction a() {
		return new FragmentTransaction(manager.beginTransaction());
	}
}
