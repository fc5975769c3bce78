// Stand-in for the support library's Fragment: the platform's android.app.Fragment, whose lifecycle
// callbacks the project's fragments override, with the calls the code makes under shrunk names.
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;

public class Fragment extends android.app.Fragment {

	/** getActivity */
	public final Activity i() {
		return getActivity();
	}

	/** getArguments */
	public final Bundle h() {
		return getArguments();
	}

	/** setArguments */
	public final void g(Bundle arguments) {
		setArguments(arguments);
	}

	/** getFragmentManager */
	public final o k() {
		android.app.FragmentManager manager = getFragmentManager();
		return manager == null ? null : new o(manager);
	}

	private aa loaderManager;

	/** getLoaderManager */
	public final aa n() {
		if (loaderManager == null) {
			loaderManager = new aa();
		}
		return loaderManager;
	}

	/** getString */
	public final String a(int resId) {
		return getString(resId);
	}
}
