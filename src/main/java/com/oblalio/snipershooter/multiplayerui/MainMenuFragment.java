package com.oblalio.snipershooter.multiplayerui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblalio.snipershooter.free.R;

/**
 * The main menu, from which every screen is reached.
 */
public class MainMenuFragment extends BaseFragment {

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_menu, container, false);
		view.findViewById(R.id.main_menu_shop).setOnClickListener(new ShopClickListener(this));
		return view;
	}
}
