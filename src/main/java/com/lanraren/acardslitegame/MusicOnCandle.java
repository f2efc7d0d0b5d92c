/*
 * Lets the user pick the sound for the candle screen from preset names, no sound, or an audio file
 * on the device. The choice is stored as a string under KEY_MUSIC_ON_CANDLE_POSICION in the
 * "Preferences" file. Presets are saved as fixed words such as "FROGS", and a file is saved as its
 * absolute path, which onCreate recognises by its leading "/". The radio listener saves presets at
 * once, onActivityResult saves a picked path, and realname holds that path so onDestroy can write
 * it again.
 */
package com.lanraren.acardslitegame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

public class MusicOnCandle extends Activity implements RadioGroup.OnCheckedChangeListener {

	RadioGroup radio;
	/**
	 * Value read from preferences in onCreate. onCheckedChanged saves it unchanged when the file
	 * option is chosen.
	 */
	String posicion;
	private Button btnfile;
	private TextView txtfile;
	/**
	 * Absolute path of the chosen file, or null while a preset is selected.
	 */
	String realname=null;
	public static final String KEY_MUSIC_ON_CANDLE_POSICION="musiconcandle";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.music_on_candle);	
		radio = (RadioGroup) findViewById(R.id.radiogrup);
		// The listener is attached before the radio.check calls below, so a check that changes the
		// selection runs onCheckedChanged, which saves the same value again.
		radio.setOnCheckedChangeListener(this);
		btnfile=(Button)findViewById(R.id.btnchoose);
		txtfile=(TextView)findViewById(R.id.txtmp3file);
		SharedPreferences settings = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		// With nothing stored the default is "FROGS". A stored value that matches no branch below
		// leaves the group without a check.
		posicion = settings.getString(KEY_MUSIC_ON_CANDLE_POSICION, "FROGS");	
		System.out.println("PREFERENCES: " + posicion);
		if(posicion.equals("FROGS")) radio.check(R.id.rbtnFrogs);
		else if(posicion.equals("SEA")) radio.check(R.id.rbtnSea);
		else if(posicion.equals("NO_SOUND")) radio.check(R.id.rbtnNoSound);
		else if(posicion.startsWith("/"))
		{
			radio.check(R.id.rbtnFile);
			txtfile.setVisibility(View.VISIBLE);
			btnfile.setVisibility(View.VISIBLE);
			
			// Only the last path segment is shown, so "/sdcard/Music/rain.mp3" displays
			// "rain.mp3".
			String[] name=posicion.split("/");
			realname=posicion;
			txtfile.setText(name[name.length-1]);
		}
		else if(posicion.equals("SUMMER")) radio.check(R.id.rbtnSummer);
		else if(posicion.equals("CRICKET")) radio.check(R.id.rbtnCricket);		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SharedPreferences settings = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		// posicion is only printed here. The write below runs only while realname holds a file
		// path.
		posicion = settings.getString(KEY_MUSIC_ON_CANDLE_POSICION, String.valueOf(R.id.rbtnNoSound));	
		System.out.println("ONDESTROY: " + posicion);
		if(realname!=null)
		{
			SharedPreferences prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
	 		SharedPreferences.Editor editor=prefs.edit();
			editor.putString(KEY_MUSIC_ON_CANDLE_POSICION, realname);
			editor.commit();
		}
		
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// For the file option, save stays as posicion. So choosing it after "SEA" keeps "SEA"
		// stored until a file is picked in onActivityResult.
		String save = posicion;
		// check which id was checked
		switch (checkedId) {
		case R.id.rbtnFrogs:
			save = "FROGS";				
			realname=null;
			btnfile.setVisibility(View.INVISIBLE);		
			txtfile.setVisibility(View.INVISIBLE);
			break;
		case R.id.rbtnSea:
			save = "SEA";		
			realname=null;
			btnfile.setVisibility(View.INVISIBLE);		
			txtfile.setVisibility(View.INVISIBLE);
			break;
		case R.id.rbtnCricket:
			save = "CRICKET";	
			realname=null;
			btnfile.setVisibility(View.INVISIBLE);	
			txtfile.setVisibility(View.INVISIBLE);
			break;
		case R.id.rbtnSummer:
			save = "SUMMER";	
			realname=null;
			btnfile.setVisibility(View.INVISIBLE);	
			txtfile.setVisibility(View.INVISIBLE);
			break;
		case R.id.rbtnNoSound:
			save = "NO_SOUND";	
			realname=null;
			btnfile.setVisibility(View.INVISIBLE);	
			txtfile.setVisibility(View.INVISIBLE);
			break;
		case R.id.rbtnFile:
			// realname is left as is, so a path chosen earlier is not cleared.
			btnfile.setVisibility(View.VISIBLE);		
			txtfile.setVisibility(View.VISIBLE);
			break;
		}
		SharedPreferences settings = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(KEY_MUSIC_ON_CANDLE_POSICION, save);
		editor.commit();
	}	
	public void chooseFile(View v)
	{
		Intent i=new Intent();
		i.setAction(Intent.ACTION_PICK);
		i.setData(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
		// Request code 2 is not checked when the result arrives.
		startActivityForResult(i, 2);
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{ 
	   super.onActivityResult(requestCode, resultCode, data); 
	   // Any non-null result is handled, whatever the request or result code.
	   if(data!=null){
		   Uri temp=data.getData();
		   realname=getRealPathFromURI_2(temp);
		   String[] datos=realname.split("/");
		   txtfile.setText(datos[datos.length-1]);
		   
	        SharedPreferences prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
	 		SharedPreferences.Editor editor=prefs.edit();
	 		System.out.println("BEFORE: " + realname);
	 		editor.putString(KEY_MUSIC_ON_CANDLE_POSICION, realname);
	        editor.commit();


	   }
	} 
	@SuppressLint("NewApi")
	private String getRealPathFromURI(Uri contentUri) {
	  String[] proj = { android.provider.MediaStore.Audio.Media.DATA };
	  CursorLoader loader = new CursorLoader(getApplicationContext(), contentUri, proj, null, null, null);
	  // loadInBackground runs the query on the calling thread and returns the cursor directly.
	  Cursor cursor = loader.loadInBackground();
	  int column_index = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.DATA);
	  cursor.moveToFirst();
	  return cursor.getString(column_index);
	}
	public String getRealPathFromURI_2(Uri contentUri) {
	    String[] proj = { android.provider.MediaStore.Audio.Media.DATA };
	    // managedQuery leaves the cursor's lifecycle to the activity. moveToFirst selects the
	    // first row, whose DATA column holds the file path.
	    Cursor cursor = managedQuery(contentUri, proj, null, null, null);
	    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
	    cursor.moveToFirst();
	    return cursor.getString(column_index);
	}
}
