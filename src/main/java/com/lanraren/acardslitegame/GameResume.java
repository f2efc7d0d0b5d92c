/*
 * Shows the results of a finished game, passed in as extras, and saves them as a row through
 * DBAdapter. Counts arrive as ints but are kept as floats, so the percentage divisions are not
 * integer divisions. Deck percentages use 54 cards when jokers were in play and 52 otherwise,
 * rounded to one decimal. The saved date gets a trailing X or Z, so DataToShow can later pick the
 * same 54 or 52 base. Both button handlers open the same informational dialog.
 */
package com.lanraren.acardslitegame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class GameResume extends Activity{

	private TextView texto, txtTime, txtCards, txtFull, txtNum, txtSuit, subCard, subFull, subNum, subSuit;
	/**
	 * Floats keep the fraction in divisions such as fullHits/contador; String.valueOf then shows
	 * them with a decimal, such as 26.0.
	 */
	private float contador, fullHits, numbers, suits;
	private String time;
	private boolean isJoker;
	
    DBAdapter db;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_resume);

		texto=(TextView) findViewById(R.id.txtresume);
		
		Bundle bundle=this.getIntent().getExtras();
		
		// getInt yields 0 for a missing key.
		contador = bundle.getInt("CARDPLAYED");
		fullHits = bundle.getInt("FULLHITS");
		numbers = bundle.getInt("NUMBER");
		suits = bundle.getInt("SUIT");
		time = bundle.getString("TIME");
		isJoker = bundle.getBoolean("joker");
		
		txtTime = (TextView) findViewById(R.id.txttime);
		txtCards = (TextView) findViewById(R.id.txtcards);
		txtFull = (TextView) findViewById(R.id.txtfull);
		txtNum = (TextView) findViewById(R.id.txtnumbers);
		txtSuit = (TextView) findViewById(R.id.txtsuit);
		
		subCard = (TextView) findViewById(R.id.txtpercentcards);
		subFull = (TextView) findViewById(R.id.txtpercentfull);
		subNum = (TextView) findViewById(R.id.txtpercentnum);
		subSuit = (TextView) findViewById(R.id.txtpercentsuit);
		
		txtTime.setText(time);
		txtCards.setText(String.valueOf(contador));
		txtFull.setText(String.valueOf(fullHits));
		txtNum.setText(String.valueOf(numbers));
		txtSuit.setText(String.valueOf(suits));
		
		// For example, 26 cards without jokers give 2600/52 = 50.0; with jokers, 2600/54 =
		// 48.148..., shown as 48.1.
		if (isJoker)
			subCard.setText(String.valueOf(rint(contador*100/54)));
		
		else
			subCard.setText(String.valueOf(rint(contador*100/52)));
		
		// If no card was played, contador is 0 and these float divisions give NaN or infinity
		// rather than throwing.
		subFull.setText(String.valueOf(rint(fullHits/contador*100)));
		subNum.setText(String.valueOf(rint(numbers/contador*100)));
		subSuit.setText(String.valueOf(rint(suits/contador*100)));
		
		//INICI SQLITE
		db = new DBAdapter(this);
		
		// The database is open only around the single insert below.
		db.open();
		
		Calendar c = Calendar.getInstance();
		// Day/month/two-digit year in the default locale; the joker marker is appended after it.
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy");
		String dia = df.format(c.getTime());
		
		// the last character marks whether the game was played with jokers
		if (isJoker)
			dia = dia+"X";
		else
			dia = dia+"Z";
		
		// Every count is saved as its float text, such as "26.0", along with the time text and the
		// marked date.
		db.insertContact(String.valueOf(contador), String.valueOf(fullHits), String.valueOf(numbers),
				String.valueOf(suits), time, dia);
		db.close();
    }
	
	public void general(View v){
		dialogo();
		
	}
	
	public void sendyour(View v){
		dialogo();
	}
	
	public float rint(float numero){
		// Rounds to one decimal, unlike the two-decimal rounding in DataToShow: 48.148 becomes
		// 481.48, rints to 481, then 48.1.
		return (float) Math.rint(numero*10)/10;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The event is still passed on to super after finish.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Builds a dialog from the linktext layout with an English and a Spanish message. It cannot be
	 * cancelled, so the OK button, which dismisses it, is the only way out.
	 */
	private void dialogo(){
		final AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.linktext, null);
		
		TextView tv1 = (TextView)layout.findViewById(R.id.link1);
		TextView tv2 = (TextView)layout.findViewById(R.id.link2);
		
		tv1.setText(Html.fromHtml("This is a limited version of App \"ACARDS\". If you would like to have full version, you can download \"ACARDS\" App from Playstore or " +"<a href=\"https://play.google.com/store/apps/details?id=com.lanraren.acardsgame&hl=ca\">click here.</a> "));
		tv2.setText(Html.fromHtml("Ésta es una  versión limitada de la App \"ACARDS\". Si desea la versión completa, puede descargarse la app \"ACARDS\" del Playstore o bien haga " +"<a href=\"https://play.google.com/store/apps/details?id=com.lanraren.acardsgame&hl=ca\">click aquí.</a> "));
		
		
		tv1.setMovementMethod(LinkMovementMethod.getInstance()); //makes the link clickable

		tv2.setMovementMethod(LinkMovementMethod.getInstance());
		
		alt_bld.setView(layout);
		
		alt_bld.setCancelable(false).setNeutralButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		
		AlertDialog alert = alt_bld.create();

		alert.setTitle("Full Version");
		alert.setIcon(android.R.drawable.ic_dialog_info);
		alert.show();
	}
	
}
