/*
 * Shows the end-of-game dialog for a grid and hands every button press back through
 * GameActivityActions. setResult must supply the grid before the view is created, because
 * onCreateView reads its over flag, score and value. The over flag picks the colours and texts.
 * setActions supplies the callbacks, and each button does nothing while they are null. Publish
 * closes the dialog only when publishResult reports true. Cancel and restart always close it first
 * and then show the menu or start a new game.
 */
package com.brirerix.android.crazyNumber2048;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.brirerix.android.tools.ViewTypefaceDecorator;

public  class GameEndDialogFragment extends SherlockDialogFragment{
	/**
	 * Set by setResult; it must be non-null by the time onCreateView runs.
	 */
	private Grid grid;
	
	ViewGroup bottomSection;
	ViewGroup topSection;
	TextView titleView;
	TextView infoView;
	TextView scoreView;
	TextView valueView;
	private GameActivityActions actions;
	
	public static GameEndDialogFragment newInstance() {
		return new GameEndDialogFragment();
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState); 
        // A stray tap beside the dialog does not close it, so the player leaves through one of the
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        // A window feature has to be requested before any content is added, so it is done here,
        // before the fragment attaches its view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// This decorates the dialog window's own views; the inflated content gets its own decorate
    	// call at the end.
    	ViewTypefaceDecorator.decorate(getDialog().getWindow().getDecorView());
         View v = inflater.inflate(R.layout.game_end_dialog, container, false);
         topSection = (ViewGroup) v.findViewById(R.id.topSection);
         bottomSection = (ViewGroup) v.findViewById(R.id.bottomSection);
         titleView =  (TextView) v.findViewById(R.id.title);
         infoView =  (TextView) v.findViewById(R.id.info);
         scoreView = (TextView) v.findViewById(R.id.score);
         valueView = (TextView) v.findViewById(R.id.value);
         Button publish = (Button) v.findViewById(R.id.publish);
         publish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(actions!=null){
					// If publishing reports failure, the dialog stays open so the player can retry
					// or pick another button.
					if(actions.publishResult()){
						dismiss();
					}
				}

			}
        	 
         });
         Button cancel = (Button) v.findViewById(R.id.cancel);
         cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(actions!=null){
					dismiss();
					actions.showMenu();
				}
			}
         });
         Button restart = (Button) v.findViewById(R.id.restart);
         restart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(actions!=null){
					dismiss();
					actions.startNewGame();
				}
			}
         });
         
         // Any grid that is not over gets the congratulation colours and texts instead of the
         // game-over ones.
         if (grid.isOver()) {
        	 topSection.setBackgroundColor(getResources().getColor(R.color.grid_background));
        	 bottomSection.setBackgroundColor(getResources().getColor(R.color.grid_background));
        	 titleView.setText(getString(R.string.game_over_title));
        	 infoView.setText(getString(R.string.game_over_info));
         } else {
        	 topSection.setBackgroundColor(getResources().getColor(R.color.best_value_table));
        	 bottomSection.setBackgroundColor(getResources().getColor(R.color.best_value_table));
        	 titleView.setText(getString(R.string.congrats_title));
        	 infoView.setText(getString(R.string.congrats_info));
         }
         // The number is appended straight after the label text, with no separator added here.
         scoreView.setText(getString(R.string.collected_score) + grid.getScore());
         valueView.setText(getString(R.string.collected_value) + grid.getValue());
         ViewTypefaceDecorator.decorate(v);
         return v;
    }
	public GameActivityActions getActions() {
		return actions;
	}
	
	public void setActions(GameActivityActions actions) {
		this.actions = actions;
	}
	
	public void setResult(Grid grid){
		this.grid = grid;
	}
}
