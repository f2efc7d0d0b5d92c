/*
 * Shows a definition text in the language chosen by the boolean extra from BeforeWhatIs, hiding
 * the other language's title and body. The Spanish path also relabels the button. Both the button
 * and the back key lead to MenuApp.
 */
package com.lanraren.acardslitegame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Definition extends Activity{

	TextView titulEN,textEN,titulSP,textSP;
	Button continuar;
	
	boolean isEnglish = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hugetext);
		
		titulEN = (TextView) findViewById(R.id.titulet);
		// Only the English title is underlined.
		titulEN.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		titulSP = (TextView) findViewById(R.id.titulet_2);
		
		textEN = (TextView) findViewById(R.id.textogran);
		textSP = (TextView) findViewById(R.id.textogran_2);
		continuar = (Button) findViewById(R.id.buton);
		
		Bundle bundle=this.getIntent().getExtras();
		
		// A missing boolean in the extras reads as false, so the Spanish text is shown.
		isEnglish =bundle.getBoolean(BeforeWhatIs.KEY_ENGLISH_OR_SPANISH);
		
		if (isEnglish){
			titulSP.setVisibility(View.GONE);
			textSP.setVisibility(View.GONE);
			
		}
		
		else{
			titulEN.setVisibility(View.GONE);
			textEN.setVisibility(View.GONE);
			// The layout's own button label is kept for English and replaced only here.
			continuar.setText("Continuar");
		}
		
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			continuar(null);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void continuar(View v){
		Intent intento = new Intent(this, MenuApp.class);
		
		finish();
		startActivity(intento);
	}
	
}
