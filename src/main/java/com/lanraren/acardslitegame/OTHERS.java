/*
 * Shows a settings screen whose three check boxes and three-button radio group mirror values kept
 * in the private "Preferences" store. onCreate reads the stored values, using defaults where none
 * exist, and sets the widgets. Only after that does it register this activity as the listener for
 * both widget kinds. Each later change is written back at once by one of the two onCheckedChanged
 * overloads, and the radio choice is stored as an int position of 0, 1 or 2.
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
import android.widget.RadioGroup;

public class OTHERS extends Activity implements CompoundButton.OnCheckedChangeListener,
		android.widget.RadioGroup.OnCheckedChangeListener {
	private RadioGroup radio;
	private CheckBox sound, jockers, red_black, counter;
	/**
	 * Keys into the "Preferences" file; KEY_OTHER_RED_BLACK holds an int radio position, the other
	 * three hold booleans.
	 */
	public final static String KEY_OTHER_SOUND = "sound";
	public final static String KEY_OTHER_JOCKERS = "jockers";
	public final static String KEY_OTHER_RED_BLACK = "red_black";
	public final static String KEY_OTHER_COUNTER = "contatore";
	private boolean isSound,isJockers,isRedBlack,contador;
	private int radioposition;
	

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.others);
		
		this.sound = (CheckBox) this.findViewById(R.id.checksound);
		this.radio = (RadioGroup) this.findViewById(R.id.radiogrup);
		this.jockers = (CheckBox) this.findViewById(R.id.checkuse);
		this.counter = (CheckBox) this.findViewById(R.id.counter);
		
		// Defaults apply when a key was never written: sound on, jockers and counter off, radio
		// position 0.
		SharedPreferences prefs = this.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		this.isSound = prefs.getBoolean(KEY_OTHER_SOUND, true);
		this.isJockers = prefs.getBoolean(KEY_OTHER_JOCKERS, false);
		this.radioposition = prefs.getInt(KEY_OTHER_RED_BLACK,0);
		this.contador = prefs.getBoolean(KEY_OTHER_COUNTER, false);
		
		// Position 0 selects rbtnBig and 1 selects rbtnMedium; any other stored value, such as 2
		// or 5, falls through to rbtnSmall.
		if(this.radioposition == 0)
		{
			this.radio.check(R.id.rbtnBig);
		}else if(this.radioposition == 1)
		{
			this.radio.check(R.id.rbtnMedium);
		}else
		{
			this.radio.check(R.id.rbtnSmall);
		}
		
		// Widgets are set before the listeners below are attached, so these calls raise no change
		// events and write nothing back to the store.
		this.sound.setChecked(this.isSound);
		this.jockers.setChecked(this.isJockers);
		this.counter.setChecked(this.contador);
		
		
		// Los eventos con los que trabajara la actividad
		this.radio.setOnCheckedChangeListener(this);
		this.sound.setOnCheckedChangeListener(this);
		this.jockers.setOnCheckedChangeListener(this);
		this.counter.setOnCheckedChangeListener(this);
			

	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences prefs = OTHERS.this.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		// The view id picks the key, and commit writes synchronously before returning; an id
		// outside the three cases writes nothing.
		switch (buttonView.getId()){
			case R.id.checksound:
				editor.putBoolean(KEY_OTHER_SOUND, isChecked);
				editor.commit();
				break;
			case R.id.checkuse:
				editor.putBoolean(KEY_OTHER_JOCKERS, isChecked);
				editor.commit();
				break;
			case R.id.counter:
				editor.putBoolean(KEY_OTHER_COUNTER, isChecked);
				editor.commit();
				break;
		}
		
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int pos = 0;
		// An id outside the three buttons leaves pos at 0, the same as rbtnBig. Choosing
		// rbtnMedium stores 1, which onCreate maps back to rbtnMedium.
		switch (checkedId) {
		case R.id.rbtnBig:
			
			break;
		case R.id.rbtnMedium:
			pos = 1;
			break;
		case R.id.rbtnSmall:
			pos = 2;
			break;
		}
		
		SharedPreferences prefs = OTHERS.this.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt(KEY_OTHER_RED_BLACK, pos);
		editor.commit();

	}


}
