package com.oblalio.snipershooter.multiplayerui;

import android.support.v4.app.Fragment;

/**
 * Base of the screens shown in MainActivity's fragment container.
 */
public abstract class BaseFragment extends Fragment {
}
