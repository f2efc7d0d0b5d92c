/*
 * Lets the user choose the sound for the cards screen from preset names, no sound, or an audio
 * file on the device. The choice is kept under KEY_MUSIC_ON_CARDS in the "Preferences" file,
 * either as a preset word or as the file's absolute path starting with "/". onCreate turns the
 * stored string back into a checked radio button. onCheckedChanged saves preset choices
 * immediately. chooseFile opens the media picker, and onActivityResult saves the picked path,
 * which realname keeps so onDestroy can save it once more.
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

public class MusicOnCards extends Activity implements RadioGroup.OnCheckedChangeListener  {

	RadioGroup radio;
	/**
	 * Stored value as read in onCreate. It is what gets saved again when the file option is
	 * chosen.
	 */
	String posicion;
	private Button btnfile;
	private TextView txtfile;
	/**
	 * Path of the picked file. It is set to null whenever a preset is chosen, so onDestroy then
	 * writes nothing.
	 */
	String realname=null;
	public static final String KEY_MUSIC_ON_CARDS="musiconcards";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.music_on_cards);			
		radio = (RadioGroup) findViewById(R.id.radiogrup);
		// Set before the radio.check calls below, so a check that changes the selection also
		// passes through onCheckedChanged and rewrites the same value.
		radio.setOnCheckedChangeListener(this);
		btnfile=(Button)findViewById(R.id.btnchoose);
		txtfile=(TextView)findViewById(R.id.txtmp3file);
		SharedPreferences settings = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		// With nothing stored the default here is "SUMMER". An unrecognised value checks no
		// button.
		posicion = settings.getString(KEY_MUSIC_ON_CARDS, "SUMMER");	
		System.out.println("PREFERENCES: " + posicion);
		if(posicion.equals("FROGS")) radio.check(R.id.rbtnFrogs);
		else if(posicion.equals("SEA")) radio.check(R.id.rbtnSea);
		else if(posicion.equals("NO_SOUND")) radio.check(R.id.rbtnNoSound);
		else if(posicion.startsWith("/"))
		{
			radio.check(R.id.rbtnFile);
			txtfile.setVisibility(View.VISIBLE);
			btnfile.setVisibility(View.VISIBLE);
			
			// The label shows only the file name, so "/sdcard/Music/waves.mp3" shows "waves.mp3".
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
		// This read is only logged. The stored value changes here only when realname is non-null.
		posicion = settings.getString(KEY_MUSIC_ON_CARDS, String.valueOf(R.id.rbtnNoSound));	
		System.out.println("ONDESTROY: " + posicion);
		if(realname!=null)
		{
			SharedPreferences prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
	 		SharedPreferences.Editor editor=prefs.edit();
			editor.putString(KEY_MUSIC_ON_CARDS, realname);
			editor.commit();
		}
	}	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Starts from the stored value, so the file option alone saves nothing new. After
		// "CRICKET", choosing a file keeps "CRICKET" until onActivityResult stores a path.
		String save = posicion;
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
			// realname is not reset here, so returning to the file option keeps the earlier path.
			btnfile.setVisibility(View.VISIBLE);		
			txtfile.setVisibility(View.VISIBLE);
			break;
		}
		SharedPreferences prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=prefs.edit();
		editor.putString(KEY_MUSIC_ON_CARDS, save);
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
	   // Handled whenever data is non-null, whatever the request or result code.
	   if(data!=null){
		   Uri temp=data.getData();
		   realname=getRealPathFromURI_2(temp);
		   String[] datos=realname.split("/");
		   txtfile.setText(datos[datos.length-1]);
		   
	        SharedPreferences prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
	 		SharedPreferences.Editor editor=prefs.edit();
	 		System.out.println("BEFORE: " + realname);
	 		editor.putString(KEY_MUSIC_ON_CARDS, realname);
	        editor.commit();
	   }
	} 
	@SuppressLint("NewApi")
	private String getRealPathFromURI(Uri contentUri) {
	  String[] proj = { android.provider.MediaStore.Audio.Media.DATA };
	  CursorLoader loader = new CursorLoader(getApplicationContext(), contentUri, proj, null, null, null);
	  // The loader's query runs synchronously on the calling thread.
	  Cursor cursor = loader.loadInBackground();
	  int column_index = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.DATA);
	  cursor.moveToFirst();
	  return cursor.getString(column_index);
	}
	public String getRealPathFromURI_2(Uri contentUri) {
	    String[] proj = { android.provider.MediaStore.Audio.Media.DATA };
	    // The cursor is managed by the activity. The path comes from the DATA column of its first
	    // row.
	    Cursor cursor = managedQuery(contentUri, proj, null, null, null);
	    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
	    cursor.moveToFirst();
	    return cursor.getString(column_index);
	}
}
