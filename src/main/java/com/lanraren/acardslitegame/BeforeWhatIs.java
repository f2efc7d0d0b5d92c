/*
 * Asks for a language, then opens Definition with a boolean extra (true for English, false for
 * Spanish) and closes itself; the back key returns to MenuApp instead.
 */
package com.lanraren.acardslitegame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class BeforeWhatIs extends Activity {

	public static final String KEY_ENGLISH_OR_SPANISH="keyidiom";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beforewhat);

	}
	
	public void english(View v){
		Intent intento = new Intent(this , Definition.class);
		
		Bundle bundle = new Bundle();
		bundle.putBoolean(KEY_ENGLISH_OR_SPANISH, true);
		intento.putExtras(bundle);

		// Finishing before starting the next screen keeps this chooser off the back stack.
		finish();
		startActivity(intento);
	}
	
	public void spanish(View v){
		Intent intento = new Intent(this , Definition.class);
		
		Bundle bundle = new Bundle();
		bundle.putBoolean(KEY_ENGLISH_OR_SPANISH, false);
		intento.putExtras(bundle);
		
		finish();
		startActivity(intento);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			continuar(null);
		}
		// The back event is still passed on to super after continuar has already finished the
		// activity.
		return super.onKeyDown(keyCode, event);
	}
	
	public void continuar(View v){
		Intent intento = new Intent(this, MenuApp.class);
		
		finish();
		startActivity(intento);
	}

}
