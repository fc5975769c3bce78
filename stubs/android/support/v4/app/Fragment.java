// Stand-in for the support library's Fragment, which the code calls under its shrunk member names.
// It hands on to the platform's android.app.Fragment: each lifecycle callback calls the short name
// that the project's fragments override.
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		p();
	}

	@Override
	public void onPause() {
		super.onPause();
		q();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		c();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		r();
	}

	/** onCreate */
	public void a(Bundle savedInstanceState) {
	}

	/** onCreateView */
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	/** onResume */
	public void p() {
	}

	/** onPause */
	public void q() {
	}

	/** onDestroyView, while the view is still in its window */
	public void c() {
	}

	/** onDestroy */
	public void r() {
	}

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
