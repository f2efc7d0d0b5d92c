/*
 * Main menu activity whose button handlers each start another screen, close the menu, or show an
 * about dialog.
 */
package com.lanraren.acardslitegame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class MenuApp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu_app);
	}
	
	public void cartes(View v)
	{
		// Each handler starts a new activity on top of the menu without finishing it, so Back
		// returns here.
		Intent intento = new Intent(MenuApp.this,LayoutOverlaping.class);
		startActivity(intento);
	}
	public void play(View v)
	{
		Intent intento = new Intent(MenuApp.this,Video.class);
		startActivity(intento);
	}
	public void settings(View v)
	{
		Intent intento = new Intent(MenuApp.this,Settings.class);
		startActivity(intento);
	}
	public void quit(View v)
	{
		// Ends only this activity; nothing else is closed here.
		this.finish();
	}
	public void stadistics(View v)
	{
		Intent intento = new Intent(MenuApp.this,GeneralStadistics.class);
		startActivity(intento);
	}
	public void about(View v)
	{
		// setCancelable(false) means Back and outside taps are ignored, so only the CLOSE button
		// dismisses this dialog.
		AlertDialog.Builder alt_bld = new  AlertDialog.Builder(this); 
		alt_bld.setMessage("Acards versión 2.1\n" +
				"Email Studio:\n" +
				"studio@mail.example\n" +
				"Developer:\n"+
				"Alex Doe\n" +
				"Email developer:\n"+
				"developer@mail.example").setCancelable(false).setNeutralButton("CLOSE",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss(); 
				}
			});
		AlertDialog alert = alt_bld.create();
		alert.setTitle("ABOUT");
		alert.setIcon(android.R.drawable.ic_dialog_info);
		alert.show(); 
	}
	
}
