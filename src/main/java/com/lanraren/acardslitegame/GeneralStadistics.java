/*
 * Shows the statistics screen, whose three buttons each open the same modal dialog with clickable
 * links to the full app, and can also ask a server for the registered user's row. tellmewhereiam
 * puts the stored user id into postValores and, when a network is active, starts MakeConnection.
 * Its background step posts those values and strips whitespace from the reply. Its UI step then
 * opens AroundTheWorld with the row under KEY_MY_ROW, or shows a toast. The error flag carries a
 * failed post from the background step to the UI step, which resets it.
 */
package com.lanraren.acardslitegame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GeneralStadistics extends Activity {

	/**
	 * Extras key under which AroundTheWorld receives either the row text cut from the reply or the
	 * word "ERROR".
	 */
	public static final String KEY_MY_ROW="keymyrow";
	//CONEXION
	private ArrayList<NameValuePair> postValores;
	/**
	 * Set by doInBackground when the post throws; onPostExecute reads it on the UI thread and puts
	 * it back to false.
	 */
	private boolean error=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.general_stadistics);
		
	}
	/**
	 * The three button handlers below all show the same dialog and do nothing else.
	 */
	public void stadistics(View v){
		dialogo();
	}
	public void sendStadistics(View v){
		dialogo();
	}
	public void aroundtheWorld(View v){
		dialogo();
	}
	
	/**
	 * AlertDialog for version
	 */
	private void dialogo() {
		AlertDialog.Builder alt_bld = new  AlertDialog.Builder(this); 
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.linktext,null);
		TextView tv1 = (TextView) layout.findViewById(R.id.link1);
		TextView tv2 = (TextView) layout.findViewById(R.id.link2);
		tv1.setText(Html.fromHtml("This is a limited version of App \"ACARDS\". " +
				"If you would like to have full version, you can download \"ACARDS\" App from " +
				"Playstore or <a href=\"https://play.google.com/store/apps/details?id=com.lanraren.acardsgame&hl=ca\">click here.</a> "));
		tv2.setText(Html.fromHtml("Ésta es una " +
								" versión limitada de la App \"ACARDS\". " +
								"Si desea la versión completa, puede descargarse la app \"ACARDS\"" +
								" del Playstore " +
								"o bien haga <a href=\"https://play.google.com/store/apps/details?id=com.lanraren.acardsgame&hl=ca\">click aquí.</a> "));
		// Html.fromHtml turns the anchor tags into link spans, but they only react to taps once a
		// LinkMovementMethod is set on each TextView.
		tv1.setMovementMethod(LinkMovementMethod.getInstance());	
		tv2.setMovementMethod(LinkMovementMethod.getInstance());	
		alt_bld.setView(layout);
		// setCancelable(false) stops Back and outside taps from closing the dialog, so only OK
		// dismisses it.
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
	/**
	 * Asks the server for the user's row and opens AroundTheWorld with it.
	 */
	public void tellmewhereiam(){
		//COGE EL ID DEL USUARIO REGISTRADO
		SharedPreferences user = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		String id=user.getString("mysqlid","-3");	
		// Rebuilt on each call so only the current id is sent; MakeConnection reads this field
		// from its background thread.
		postValores = new ArrayList<NameValuePair>();
		postValores.add(new BasicNameValuePair("id_usuario", id));
		if(isNetworkConnected())
		{			
			MakeConnection task = new MakeConnection();
			task.execute("kaka");
		}
		else
			Toast.makeText(getApplicationContext(), "There are no active networks", 
					Toast.LENGTH_SHORT).show();
		
	}
	/**
	 * checks is exist netword.
	 * @return false or true
	 */
	private boolean isNetworkConnected()
	{
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network; any non-null value is
		// taken as connected.
		return !(ni == null);
	}
	
	private class MakeConnection extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			// Returned unchanged if the post throws; onPostExecute then ignores it because error
			// is set.
			String respuesta = "ErrorAndro"; 
			try
			{
				respuesta = CustomHttpClient.executeHttpPost("http://server.example/bizandroid/whereiam.php", postValores);
				//*PARA DEPURAR, SI DA UN ERROR SALIRA POR EL SYSTEM.OUT.PRINTLN
				// *Y NO POR EL PROPIO ANDROID
				 System.out.println("RESPOS: " + respuesta);
				//Elimina todos los espacios que pueda tener la cadena
				respuesta = respuesta.replaceAll("\\s+","");
			}
			catch(Exception e)
			{
				e.printStackTrace();
				error=true;
			}
			return respuesta; 		
		}
		@Override 
		protected void onPostExecute(String result)
		{
			System.out.println("RESPUESTA: " + result);
			if(error==false)
			{
				try{
					// A reply that parses as an integer, such as "0" or "-1", opens AroundTheWorld
					// with "ERROR" as the row. Any other reply throws NumberFormatException here
					// and goes on to the marker search.
					Integer.parseInt(result);
					Intent intento = new Intent(GeneralStadistics.this,AroundTheWorld.class);
					Bundle bundle = new Bundle();
					bundle.putString(KEY_MY_ROW, "ERROR");
					intento.putExtras(bundle);
					startActivity(intento);
				}catch(Exception e){
					// Otherwise the row lies between the two markers. A reply without them is no
					// answer from the server.
					int start=result.indexOf("QETUOADGJL");
					int end=result.indexOf(")ZXCVBNML");
					if(start<0 || end<0){
						Toast.makeText(getApplicationContext(), "Server not working, try it later", 
								Toast.LENGTH_SHORT).show();
						return;
					}
					// substring(start, end) keeps the opening marker and drops the closing one,
					// and substring(10) then drops the ten characters of the opening marker. For
					// example, "xxQETUOADGJL42)ZXCVBNML" yields "42". Whitespace is already gone,
					// so the markers match even if the server spaced them out.
					String sub=result.substring(start, end);
					String subsub=sub.substring(10);
					System.out.println("JUGADOR: " + subsub);
					Intent intento = new Intent(GeneralStadistics.this,AroundTheWorld.class);
					Bundle bundle = new Bundle();
					bundle.putString(KEY_MY_ROW, subsub);
					intento.putExtras(bundle);
					startActivity(intento);	
				}

			}
			else
			{
				// Cleared before the toast so the next request is not treated as failed.
				error=false;
				Toast.makeText(getApplicationContext(), "Server not working, try it later", 
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
