/*
 * Lets the player pick a card-back style and a white-paper option, and writes each choice to the
 * private "Preferences" store as soon as it changes. onCreate restores the saved values by
 * checking the matching widgets, defaulting to RED and true. The two onCheckedChanged overloads
 * serve the radio group and the checkbox respectively.
 */
package com.lanraren.acardslitegame;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioGroup;

public class BackCard extends Activity implements OnCheckedChangeListener,android.widget.RadioGroup.OnCheckedChangeListener{

	/**
	 * Preference keys for the saved choices; the back-card value is one of STRIPPED, RED or BLUE.
	 */
	public static final String KEY_BACKCARD="backcard_color";
	public static final String KEY_WHITEPAPER="whitepaper";
	
	private RadioGroup radio;
	private CheckBox whitepaper;
	private String colorbackcard;
	private boolean isWhitePaper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.back_card);
		
		whitepaper = (CheckBox) findViewById(R.id.checkwhite);
		radio = (RadioGroup) findViewById(R.id.radiobakccard);
		
		// Listeners are attached before the saved state is restored below. So if the restored
		// state differs from the layout's, the handlers also run and write the same value back.
		radio.setOnCheckedChangeListener(this);
		whitepaper.setOnCheckedChangeListener(this);
		
		SharedPreferences prefs = getSharedPreferences("Preferences",Context.MODE_PRIVATE);
		
		colorbackcard = prefs.getString(KEY_BACKCARD,"RED"); //RED BY DEFAULT
		System.out.println("COLOR: " +colorbackcard);
		
		isWhitePaper = prefs.getBoolean(KEY_WHITEPAPER, true);
		System.out.println("COLORBOOLEAN: " +isWhitePaper);
		
		// A stored value outside these three names leaves the radio selection as the layout
		// defines it.
		if (colorbackcard.equals("STRIPPED"))
			radio.check(R.id.rbtnstrip);
		else if (colorbackcard.equals("RED"))
			radio.check(R.id.rbtnred);
		else if (colorbackcard.equals("BLUE"))
			radio.check(R.id.rbtnblue);
		
		whitepaper.setChecked(isWhitePaper);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Fallback for any id not listed below, such as -1 when the group is cleared.
		String save = "STRIPPED";
		
		switch(checkedId){
		case R.id.rbtnstrip:
			save="STRIPPED";
			break;
		case R.id.rbtnred:
			save="RED";
			break;
		case R.id.rbtnblue:
			save="BLUE";
			break;
		default:
			break;				
		}

		SharedPreferences prefs = getSharedPreferences("Preferences",Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		
		System.out.println("COLORONCHECK: " +save);
		editor.putString(KEY_BACKCARD, save);
		// commit writes synchronously before returning, on the UI thread.
		editor.commit();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences prefs = getSharedPreferences("Preferences",Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		
		System.out.println("COLORONCHECK: " +isChecked);
		editor.putBoolean(KEY_WHITEPAPER, isChecked);
		editor.commit();
	}
	
}
