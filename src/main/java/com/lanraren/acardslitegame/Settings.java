/*
 * Settings screen with five button handlers. Four of them (two music options, the card back and
 * "others") only open the same full-version dialog through dialogo(). The fifth, sendRecord, opens
 * SendingYourRecord.
 */
package com.lanraren.acardslitegame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class Settings extends Activity{
	/**
	 * Reassigned on every sendRecord call, so it only ever holds the most recent intent.
	 */
	Intent intento;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.settings);
	}//END OF ONCREATE METHOD
	/**
	 * Every handler here is public and takes a single View, the signature Android requires for a
	 * method named in a layout's onClick attribute.
	 */
	public void musicOnCandle(View V){
		dialogo();
	}
	public void musicOnCards(View V){
		dialogo();
	}
	public void backCard(View v){
		dialogo();
	}
	public void others(View v){
		dialogo();
	}
	public void sendRecord(View v){
		intento=new Intent (this,SendingYourRecord.class);
		startActivity(intento);
	}
	/**
	 * Builds a new dialog on each call. It inflates linktext and fills its two text views with the
	 * same notice, one in English and one in Spanish.
	 */
	private void dialogo() {//WARNING MESSAGE FULL VERSION
	     AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
	     LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	     View layout = inflater.inflate(R.layout.linktext, null);  
	     TextView tv1 = (TextView) layout.findViewById(R.id.link1);  
	     TextView tv2 = (TextView) layout.findViewById(R.id.link2);  
	     tv1.setText(Html.fromHtml("This is a limited version of App \"ACARDS\". If you would like to have full version, you can download \"ACARDS\" App from Playstore or <a href=\"https://play.google.com/store/apps/details?id=com.lanraren.acardsgame&hl=ca\">click here.</a> "));  
	     tv2.setText(Html.fromHtml("Ésta es una  versión limitada de la App \"ACARDS\". Si desea la versión completa, puede descargarse la app \"ACARDS\" del Playstore o bien haga <a href=\"https://play.google.com/store/apps/details?id=com.lanraren.acardsgame&hl=ca\">click aquí.</a> "));  
	     // Html.fromHtml only styles the anchor tags; without this movement method the links would
	     // show but not respond to taps.
	     tv1.setMovementMethod(LinkMovementMethod.getInstance()); 
	     tv2.setMovementMethod(LinkMovementMethod.getInstance()); 
	     alt_bld.setView(layout);
	     // With cancelable false, Back and taps outside the dialog do nothing, so only OK
	     // dismisses it.
	     alt_bld.setCancelable(false).setNeutralButton("OK",
	     new DialogInterface.OnClickListener() {
	     public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	      }
	    } );
	   AlertDialog alert = alt_bld.create();
	   // Title for AlertDialog
	   alert.setTitle("Full Version");
	   // Icon for AlertDialog
	   alert.setIcon(android.R.drawable.ic_dialog_info);
	   alert.show();
	}
}//END OF THE CLASS
