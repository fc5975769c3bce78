// Stand-in for the support library's fragment transaction, whose shrunk class name the code never
// writes: hands on to the platform's android.app.FragmentTransaction.
package android.support.v4.app;

public class FragmentTransaction {

	private final android.app.FragmentTransaction transaction;

	FragmentTransaction(android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	/** setTransition */
	public FragmentTransaction a(int transit) {
		transaction.setTransition(transit);
		return this;
	}

	/** replace */
	public FragmentTransaction a(int containerViewId, Fragment fragment) {
		transaction.replace(containerViewId, fragment);
		return this;
	}

	/** add, without a container */
	public FragmentTransaction a(Fragment fragment, String tag) {
		transaction.add(fragment, tag);
		return this;
	}

	/** commit */
	public int b() {
		return transaction.commit();
	}
}
