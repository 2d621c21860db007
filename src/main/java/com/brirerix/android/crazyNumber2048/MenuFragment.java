/*
 * Builds the main menu: a list made from the menu string array, a game-services sign-in panel and
 * a tappable bottom section. Each of them forwards to GameActivityActions. setGameActivityActions
 * should be called before the user can tap. The button and bottom section skip a null reference,
 * but onItemClick calls it directly. setSigned changes the panel's views, so it needs onCreateView
 * to have run first.
 */
package com.brirerix.android.crazyNumber2048;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirerix.android.tools.ViewTypefaceDecorator;

public class MenuFragment extends Fragment implements AdapterView.OnItemClickListener{
	
	private GameActivityActions gameActivityActions; 
	
	private TextView gameServicesStatus;
	private ImageView gameServicesImage;
	private Button gameServicesButton;
	private ListView list;

	public void setGameActivityActions(GameActivityActions gameActivityActions) {
		this.gameActivityActions = gameActivityActions;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent, so the root's XML layout params are not applied.
		View view = inflater.inflate(R.layout.menu, null);
		ListView list = (ListView) view.findViewById(R.id.menuListView);
		CustomMenuAdapter adapter = new CustomMenuAdapter(getActivity(), getResources().getStringArray(R.array.menu));
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);

		// Fonts are applied to the whole inflated tree before the panel views are looked up.
		ViewTypefaceDecorator.decorate(view);
		gameServicesStatus = (TextView) view.findViewById(R.id.gameServicesStatus);
		gameServicesImage = (ImageView) view.findViewById(R.id.gameServicesIcon);
		gameServicesButton = (Button) view.findViewById(R.id.gameServicesButton);
		gameServicesButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(gameActivityActions!=null){
					gameActivityActions.signOrUnsign();
				}
			}
		});
		View bottomSection = view.findViewById(R.id.bottomSection);
		bottomSection.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (gameActivityActions != null) {
					gameActivityActions.showBigDaddyWebPage();
				}
			}
		});
		return view;
	}
	
	/**
	 * True shows the green signed state with a sign-out button; false shows the grey unsigned
	 * state with a sign-in button.
	 */
	public void setSigned(boolean status){
		if (status) {
			gameServicesStatus.setText(getString(R.string.signed));
			gameServicesStatus.setTextColor(getResources().getColor(R.color.green));
			gameServicesImage.setImageDrawable(getResources().getDrawable(R.drawable.games_leaderboards_green));
			gameServicesButton.setText(getString(R.string.signout));
		} else {
			gameServicesStatus.setText(getString(R.string.unsigned));
			gameServicesStatus.setTextColor(getResources().getColor(R.color.grid_background));
			gameServicesImage.setImageDrawable(getResources().getDrawable(R.drawable.games_leaderboards_grey));
			gameServicesButton.setText(getString(R.string.signin));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions follow the menu string array: 0 starts a new game, 1 to 3 show scores, values
		// and help, and 4 to 6 show more apps, the web page and the rating page. Any other
		// position does nothing.
		switch (position) {
		case 0:
			gameActivityActions.startNewGame();
			break;
		case 1:
			gameActivityActions.showHighScore();
			break;
		case 2:
			gameActivityActions.showHighValues();
			break;
		case 3:
			gameActivityActions.showHelp();
			break;
		case 4:	
			gameActivityActions.showMoreApps();
			break;
		case 5:	
			gameActivityActions.showWeb();
			break;
		case 6:	
			gameActivityActions.showRateApp();
			break;
		default:
			break;
		}
	}

}
