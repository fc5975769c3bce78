// Stand-in for the support library's DialogFragment: onCreateDialog makes the dialog when the
// fragment is created, and onDestroyView dismisses it.
package android.support.v4.app;

import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Bundle;

public class DialogFragment extends Fragment {

	private Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = onCreateDialog(savedInstanceState);
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new Dialog(getActivity());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void show(FragmentManager manager, String tag) {
		manager.beginTransaction().add(this, tag).commit();
	}

	public void dismiss() {
		getFragmentManager().beginTransaction().remove(this).commit();
	}
}
