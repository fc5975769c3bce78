package com.oblalio.snipershooter.multiplayerui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblalio.snipershooter.AnalyticsManager;
import com.oblalio.snipershooter.RemoteConfig;
import com.oblalio.snipershooter.free.R;

/**
 * The main menu, from which every screen is reached.
 */
public class MainMenuFragment extends BaseFragment {

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main_menu, container, false);
		rootView.findViewById(R.id.main_menu_shop).setOnClickListener(new ShopClickListener(this));
		// Multiplayer and its ranking show when remote config turns multiplayer on.
		int multiplayerVisibility = RemoteConfig.getInstance().isMultiplayerEnabled() ? View.VISIBLE : View.GONE;
		View multiplayer = rootView.findViewById(R.id.main_menu_multiplayer);
		multiplayer.setVisibility(multiplayerVisibility);
		multiplayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsManager.getInstance().logMultiplayerButtonClicked();
				k().a().a(4097).a(R.id.main_fragment_container, new MultiplayerRoomFragment()).b();
			}
		});
		View ranking = rootView.findViewById(R.id.main_menu_ranking);
		ranking.setVisibility(multiplayerVisibility);
		ranking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new RankingDialog().a(k(), "ranking");
			}
		});
		return rootView;
	}
}
