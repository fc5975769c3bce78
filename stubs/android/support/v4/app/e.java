// Stand-in for the support library's DialogFragment (shrunk names): c(Bundle), onCreateDialog,
// makes the dialog when the fragment is created, and onDestroyView dismisses it.
package android.support.v4.app;

import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Bundle;

public class e extends Fragment {

	private Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = c(savedInstanceState);
	}

	/** onCreateDialog */
	public Dialog c(Bundle savedInstanceState) {
		return new Dialog(getActivity());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/** show */
	public void a(FragmentManager manager, String tag) {
		manager.beginTransaction().add(this, tag).commit();
	}

	/** dismiss */
	public void a() {
		getFragmentManager().beginTransaction().remove(this).commit();
	}
}
