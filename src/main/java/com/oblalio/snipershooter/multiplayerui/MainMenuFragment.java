/*
 * Builds the main menu view from the main_menu layout. The shop and multiplayer buttons swap a new
 * fragment into main_fragment_container, rate-us opens the store page, and ranking opens a dialog.
 * The two sound switches write through to GameData and SoundManager. showChapters then fills the
 * chapter row; choosing a chapter refills the levels row, and choosing a level starts
 * GameActivity. Remote config is read only here, at view creation, so rate-us, multiplayer and
 * ranking visibility changes only when the view is rebuilt.
 */
package com.oblalio.snipershooter.multiplayerui;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import com.oblalio.snipershooter.AnalyticsManager;
import com.oblalio.snipershooter.RemoteConfig;
import com.oblalio.snipershooter.SoundManager;
import com.oblalio.snipershooter.chapter.Chapter;
import com.oblalio.snipershooter.chapter.ChapterRegistry;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.dialog.RateDialog;
import com.oblalio.snipershooter.free.R;

/**
 * The main menu, from which every screen is reached.
 */
public class MainMenuFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main_menu, container, false);
		rootView.findViewById(R.id.main_menu_shop).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// replace swaps out whatever fragment holds the container, so the menu's own view
				// leaves the screen when the shop opens.
				getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.main_fragment_container, new ShopFragment()).commit();
			}
		});
		View rateUs = rootView.findViewById(R.id.main_menu_rate_us);
		// GONE rather than INVISIBLE, so the hidden button also gives up its space in the layout.
		rateUs.setVisibility(RemoteConfig.getInstance().isRateUsButtonEnabled() ? View.VISIBLE : View.GONE);
		rateUs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RateDialog.openStorePage(getActivity());
			}
		});
		// The sound switches show the saved settings; a level started later reads them there.
		CompoundButton fx = (CompoundButton) rootView.findViewById(R.id.main_menu_fx);
		// The saved value is set before the listener is attached, so showing the saved state does
		// not call the listener and write the setting back.
		fx.setChecked(GameData.getInstance().getFXSettings());
		fx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean on) {
				GameData.getInstance().setFXSettings(on);
				// The flag is saved and handed to SoundManager before initialize runs, so
				// initialize sees the new on or off value.
				SoundManager.getInstance().setSoundFxEnabled(on);
				// The effects load only while they are on.
				SoundManager.getInstance().initialize(getActivity());
			}
		});
		CompoundButton music = (CompoundButton) rootView.findViewById(R.id.main_menu_music);
		// Same order as the effects switch: check first, listen after, so building the menu writes
		// no setting.
		music.setChecked(GameData.getInstance().getMusicSettings());
		music.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean on) {
				GameData.getInstance().setMusicSettings(on);
				SoundManager.getInstance().setMusicEnabled(on);
			}
		});
		// Multiplayer and its ranking show when remote config turns multiplayer on.
		int multiplayerVisibility = RemoteConfig.getInstance().isMultiplayerEnabled() ? View.VISIBLE : View.GONE;
		View multiplayer = rootView.findViewById(R.id.main_menu_multiplayer);
		multiplayer.setVisibility(multiplayerVisibility);
		multiplayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsManager.getInstance().logMultiplayerButtonClicked();
				getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.main_fragment_container, new MultiplayerRoomFragment()).commit();
			}
		});
		View ranking = rootView.findViewById(R.id.main_menu_ranking);
		// Ranking reuses the multiplayer value, so the two always show or hide together.
		ranking.setVisibility(multiplayerVisibility);
		ranking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new RankingDialog().show(getFragmentManager(), "ranking");
			}
		});
		// The chapters row and levels row both come from this view, so each new view starts with
		// empty rows.
		showChapters((ViewGroup) rootView.findViewById(R.id.main_menu_chapters),
				(ViewGroup) rootView.findViewById(R.id.main_menu_levels));
		return rootView;
	}

	/**
	 * A button for each chapter the registry holds; choosing one shows its levels, and choosing a
	 * level plays it.
	 */
	private void showChapters(ViewGroup chapters, final ViewGroup levels) {
		// Chapter ids run from 1 to count inclusive; an id with no chapter is skipped. With count
		// 3 and chapter 2 missing, buttons appear for chapters 1 and 3 only.
		for (int id = 1; id <= ChapterRegistry.count(); id++) {
			Chapter chapter = ChapterRegistry.getChapter(id);
			if (chapter == null) {
				continue;
			}
			final int chapterId = id;
			// A chapter with no name gets the game_chapter string formatted with its id.
			String name = chapter.getName() != null ? chapter.getName() : getActivity().getString(R.string.game_chapter, id);
			chapters.addView(button(name, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing first makes a second chapter click replace the level buttons
					// instead of adding after them. Choosing chapter 1 and then chapter 2 leaves
					// only chapter 2's LEVELS_PER_CHAPTER buttons.
					levels.removeAllViews();
					for (int level = 1; level <= GameActivity.LEVELS_PER_CHAPTER; level++) {
						final int levelId = level;
						levels.addView(button(getActivity().getString(R.string.game_level, level), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Both ids are 1-based, as the loops count them.
								GameActivity.play(getActivity(), chapterId, levelId);
							}
						}));
					}
				}
			}));
		}
	}

	private Button button(String text, View.OnClickListener listener) {
		// No layout params are set, so the parent's default params apply when the button is added.
		Button button = new Button(getActivity());
		button.setText(text);
		button.setOnClickListener(listener);
		return button;
	}
}
