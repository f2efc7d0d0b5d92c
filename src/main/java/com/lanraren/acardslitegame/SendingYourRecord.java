package com.lanraren.acardslitegame;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

//******************* SEND DATA TO THE WEB POSE *********************************
public class SendingYourRecord extends Activity {
	
	//DEFINE KEYS FOR SHAREDPREFERENCES
	public static final String KEY_MYSQL_ID="mysqlid";//USUARI ID INSCRIT EN SQL SERVER
	/**
	 * The stored country is the display name without the ISO code, because it is looked up in
	 * countryfinder rather than in the spinner items.
	 */
	public static final String KEY_TEXTO_FROM_CONTRY="countrykey";
	public static final String KEY_TEXTO_FROM_NICK="nicknamekey";
	public static final String KEY_TEXTO_FROM_EMAIL="emialkey";
	//PROGRAM VARIABLES
	private String nCountry,snickName,seMail;
	private Spinner spiContry;
	private EditText nickname,email;
	private ArrayList<NameValuePair> postValores;//Array list for data to send it to the URL
	private TextView txtRight;
	private ArrayList <String> countries,countryfinder;
	DBAdapter db;	//DATA BASE CLASS
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.send_your_record);
		//**************************************
		spiContry =(Spinner) findViewById(R.id.spinner1);
		// Builds the spinner items as "DisplayName/ISO3", for example "Spain/ESP". There is one
		// item per distinct display name, sorted by that text.
		Locale[] locales = Locale.getAvailableLocales();
		countries = new ArrayList<String>();
		countryfinder=new ArrayList <String>();
		for (Locale locale : locales) {
				try{
					String country = locale.getDisplayCountry();
					String iso=locale.getISO3Country();
					// Many locales share one country, so duplicates are dropped by display name.
					// Locales with no country or no three-letter code are skipped. A locale whose
					// getISO3Country throws is skipped by the empty catch.
					if (country.trim().length()>0 && !countryfinder.contains(country) && iso.trim().length()>0) {
						countries.add(country+"/"+iso);
						countryfinder.add(country);
					}
				}catch(Exception e){}
		}
		// Sorting reorders countries, so countryfinder is rebuilt below. Index i in countryfinder
		// must name the same country as spinner position i.
		Collections.sort(countries);
		//keep country names in the same order as the spinner items
		countryfinder.clear();
		// lastIndexOf keeps everything before the final "/" as the name, so the ISO code is always
		// the last segment.
		for (String item : countries) {
			countryfinder.add(item.substring(0, item.lastIndexOf("/")));
		}
		//customize spinner to show custom view drop down
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, countries);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The custom adapter shows the name and the ISO code in two separate text views.
		spiContry.setAdapter(new MyCustomSpinnerAdapter(this,0,countries));
	
		//*************************************
		txtRight=(TextView) findViewById(R.id.txtWarning);
		txtRight.setText("Nickname needs to have between 6 and 9 characters.");
		nickname=(EditText) findViewById(R.id.editNick);
		email=(EditText) findViewById(R.id.editEmail);
		//***************GET DATA FROM SHARED PREFERENCES COUNTRY, NICKNAME EMAIL*********************************************
		//SHARED PREFERENCES
		SharedPreferences prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		nCountry=prefs.getString(KEY_TEXTO_FROM_CONTRY, ""); //Fills into 2nd parameter if no value found
		snickName=prefs.getString(KEY_TEXTO_FROM_NICK, "");
		seMail=prefs.getString(KEY_TEXTO_FROM_EMAIL, "");
		//SET NICKNAME AND EMAIL
		nickname.setText(snickName);
		email.setText(seMail);
		//SET SPINNER
		if(!nCountry.equals("")){
			// If the saved name is not in the list (-1), the spinner keeps its default selection.
			int poscountry=countryfinder.indexOf(nCountry);
			if(poscountry>=0){
			spiContry.setSelection(poscountry);
			}
		}
		// The spinner also reports its initial selection. Showing the screen therefore saves the
		// current country even if the user never touches it.
		spiContry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				SharedPreferences prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(KEY_TEXTO_FROM_CONTRY, countryfinder.get(position));
				editor.commit();
			}
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		//*************************************************************************************************************
		nickname.addTextChangedListener(new TextWatcher() {//NICKNAME
			 public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			 public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3){}
			 // The nickname is persisted only while its length is 6 to 9. Out-of-range text leaves
			 // the last valid value in preferences.
			 public void afterTextChanged( Editable arg0 ){
				 	boolean isRight=checklenght();
					System.out.println("IS RIGHT: "+isRight+nickname.getText().toString());
					if(isRight){
						txtRight.setVisibility(View.INVISIBLE);
						SharedPreferences prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString(KEY_TEXTO_FROM_NICK, arg0.toString());
						editor.commit();
					}else{
						System.out.println("CALLED ELSE");
						txtRight.setVisibility(View.VISIBLE);	
					}
			 }
		});
		//*********************************************************************
		email.addTextChangedListener(new TextWatcher() {//EMAIL!
			 public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			 public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3){}
			 // The email is saved on every change with no format check.
			 public void afterTextChanged( Editable arg0 ){
				 	SharedPreferences prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString(KEY_TEXTO_FROM_EMAIL, arg0.toString());
					editor.commit();
			 }
		});
	}//END OF ONCREATE METHOD
	//***************************
	//*****************************CHECK NICKNAME IS GOOD LENGHT**************************
		public boolean checklenght(){
			String nombre=nickname.getText().toString().trim();
			// Both bounds are inclusive and measured on the trimmed text that is sent.
			if (nombre.length()>=6 && nombre.length()<=9){
				return true;
			}else{return false;}
		}
	//***********************
	public void sendYourRecords(View v){//SEND RECORDS TO MYSQL SERVER
		//CHECK IF ARE NETWORK CONNECTIONS
		if(isNetworkConnected()!=true){Toast.makeText(getApplicationContext(),"There are no active networks",Toast.LENGTH_LONG).show(); return;}
		// The item text is "Name/ISO". Index 1 is the three-letter code sent as country.
		String pais=spiContry.getSelectedItem().toString();
		String[] particio=pais.split("/");
		pais=particio[1];
		String name=nickname.getText().toString();
		name=name.trim();
		String correo=email.getText().toString();
		correo=correo.trim();
		boolean isRight=checklenght();
		if(!pais.equals("") && !name.equals("") && !correo.equals("") && isRight==true){//IF COUNTRY, NICKNAME AND EMAIL ARE NOT BEMPTY WE CAN CONTINUE
		//UPLOAD DATA TO WEB SERVER PHP
		//FIRST CHECK IF THERE ARE RECORDED DATA, IN CASE THERE ARE LETS PROCESS THEM
			SharedPreferences prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
			// "-3" means no server id is stored yet. onPostExecute never saves -3 as an id.
			String usuariid=prefs.getString(KEY_MYSQL_ID, "-3");//Fills into 2nd parameter if no value found
			System.out.println("USUARI ID: "+usuariid);
			StadisticsController alldata=createStadis();
			if(alldata.getSize()>0){
				DataToShow thebest=alldata.findBest();
				// Argument order follows the DataToShow constructor: cards, full hits, numbers,
				// suits, day, time. The last two are placeholders for an average.
				DataToShow average=new DataToShow(alldata.mitjanes(0),alldata.mitjanes(1),alldata.mitjanes(2),alldata.mitjanes(3),"0","0");
				int numero=alldata.getSize();
				//NOW WE HAVE THE STADISTICS READY TO SEND TO THE SERVER
				fillPostValores(thebest,average,pais,name,correo,numero,usuariid);//Prepare values to send to the web.
				// postValores is a field read by doInBackground, so it must be filled before
				// execute.
				MakeConnection task = new MakeConnection();
				// doInBackground ignores this argument.
				task.execute(new String[]{"kaka"});
			}else{
				Toast.makeText(getApplicationContext(),"You have to play at least once before sending your stadistics",Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(getApplicationContext(),"FILL IN THE GAPS PROPERLY BEFORE SENDING",Toast.LENGTH_SHORT).show();
		}
	}//END SEND RECORD METHOD
	//**************************************************************************************
	public void fillPostValores(DataToShow thebest,DataToShow average,String pais,String name,String correo,int numero,String id){
		//ID,PAIS,NOM,CORREU,PARTIDES JUGADES, 3 PROMIGS, 3 MAXIMS
		postValores=new ArrayList<NameValuePair>();
		postValores.add(new BasicNameValuePair("id_usuario",id));//ID (if needed)
		postValores.add(new BasicNameValuePair("country",pais));//COUNTRY
		postValores.add(new BasicNameValuePair("nick",name));//NICK
		postValores.add(new BasicNameValuePair("email",correo));//EMAIL
		postValores.add(new BasicNameValuePair("num_partidas",String.valueOf(numero)));//NUM PARTIDES
		postValores.add(new BasicNameValuePair("promig_plenos",String.valueOf(average.getFullHits())));//AVERAGE FULLHITS
		postValores.add(new BasicNameValuePair("promig_pals",String.valueOf(average.getSuit())));//AVERAGE SUITS
		postValores.add(new BasicNameValuePair("promig_numeros",String.valueOf(average.getNumbers())));//AVERAGE NUMBERS
		postValores.add(new BasicNameValuePair("promig_total",String.valueOf(average.total())));//AVERAGE TOTAL
		postValores.add(new BasicNameValuePair("maxim_plenos",String.valueOf(thebest.getFullHits())));//FULLHISTS MAXIMUM POINTS
		postValores.add(new BasicNameValuePair("maxim_pals",String.valueOf(thebest.getSuit())));//SUIT MAXIMUM POINTS
		postValores.add(new BasicNameValuePair("maxim_nums",String.valueOf(thebest.getNumbers())));//NUMBERS MAXIMUM POINTS
	}
	//*********************************************************
	public StadisticsController createStadis(){
		StadisticsController stadisControll=new StadisticsController();
		db = new DBAdapter(this);
		//---get all contacts---
		db.open();
		Cursor c = db.getAllContacts();
		if (c.moveToFirst())
		{
			do {
				// Columns 1 to 4 hold numeric strings. A non-numeric value makes parseFloat throw
				// out of this method.
				float cartes=Float.parseFloat(c.getString(1));
				float fullhits=Float.parseFloat(c.getString(2));
				float number=Float.parseFloat(c.getString(3));
				float suit=Float.parseFloat(c.getString(4));
				String time=c.getString(5);
				String dia=c.getString(6);
				// The day (column 6) goes before the time (column 5), matching the constructor
				// order.
				DataToShow dshow=new DataToShow(cartes,fullhits,number,suit,dia,time);
				stadisControll.addData(dshow);
			}while(c.moveToNext());
		}
		c.close();
		db.close();
		return stadisControll;
	}
	//************************************************************
		private boolean isNetworkConnected() {//TEST IF DATA CONNECTION IS AVAILABLE
			   ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			   NetworkInfo ni = cm.getActiveNetworkInfo();
			   // There is no active network when none is reported as default.
			   if (ni == null) {return false; } 
			   return true;
		}
	//*********************************************************************************
	//CLASS TO CONNECT WITH SERVER
	private class MakeConnection extends AsyncTask<String, Void, String> {//METHOD TO CONNECT TO SERVER AND SEND THE RECORDS
			@Override
			protected String doInBackground(String... params){//params is not used but is needed
				// If the post throws, this value is returned. parseInt then fails, and the "Server
				// not working" toast is shown.
				String respuesta="ErrorAndro";
				try{ 
					//PASS POST VALUES TO INSERT THEM ON SERVER
					respuesta=CustomHttpClient.executeHttpPost("https://scores-server.example/bizandroid/inserplayer.php", postValores);
					System.out.println("RESPOS: "+respuesta);
					// All whitespace is removed so a reply such as " 42\n" parses as 42.
					respuesta=respuesta.replaceAll("\\s+","");
				} catch(Exception e){ 
					e.printStackTrace(); 
				}
				return respuesta;//RETURN PLAYER ID
			}
			protected void onPostExecute(String result) {//method executed when doInBackground FINNISHES
				System.out.println("RESPUESTA: "+result);
				try{
					System.out.println("SUBSTRING: "+result);//RESULT ONLY HAS THE NUMBER GIVEN BY SERVER
			    		int identi =Integer.parseInt(result);
			    		// Reply codes: -3 means the nickname is taken, 0 means the data was sent
			    		// with no new id, and any other integer is the player id to store.
			    		if(identi!=-3 && identi!=0){//A NEW PLAYER ID WAS RETURNED
			    			SharedPreferences prefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
						    SharedPreferences.Editor editor = prefs.edit();
						    // The id is stored as the whitespace-stripped string, which is later
						    // sent as id_usuario.
						    editor.putString(KEY_MYSQL_ID, result);
						    editor.commit();
						    Toast.makeText(getApplicationContext(),"Data sent properly",Toast.LENGTH_SHORT).show();
			    		}else{
			    			if(identi==0){//CHECK IF 0 . IF IS SO , RECORDS WERE SENT PROPERLY
			    				Toast.makeText(getApplicationContext(),"Data sent properly",Toast.LENGTH_SHORT).show();
			    			}else{//RECORDS WERE NOT SENT 
			    				// This shows the field's current text, which may differ from the
			    				// nickname that was sent.
			    				Toast.makeText(getApplicationContext(),"Sorry, but nickname \" "+nickname.getText().toString() +" \" already exists",Toast.LENGTH_SHORT).show();
			    			}
			    		}
				} catch(Exception e){ e.printStackTrace();//IF APP CANT RETRIEVE MESSAGE FROM SERVER MAKE A TOAST MESSAGE TO SHOW IT
					Toast.makeText(getApplicationContext(),"Server not working, try it later",Toast.LENGTH_SHORT).show();
					return;
				}
				return;
			}
	}//END OF TASK CONECTION  CLASS
		
	public class MyCustomSpinnerAdapter extends ArrayAdapter<String> {//CUSTOM SPINER TO SHOW COUNTRY AND 3 LETTER ACCOUNT
			    public MyCustomSpinnerAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
			        super(context, textViewResourceId, objects);
			    }
			 
			    @Override
			    public View getDropDownView(int position, View convertView, ViewGroup parent) {
			        return getCustomView(position, convertView, parent);
			    }
			    public View getView(int position, View convertView, ViewGroup parent) {
			        return getCustomView(position, convertView, parent);
			    }
			 
			    public View getCustomView(int position, View convertView, ViewGroup parent) {
			        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);				
			        ViewHolder holder;
			        // A recycled row already carries its ViewHolder in the tag. Only a new row is
			        // inflated and tagged.
			        if (convertView == null) {
			            convertView = inflater.inflate(R.layout.customspinner, null);
			            
			            holder = new ViewHolder();
			            holder.txt01 = (TextView) convertView.findViewById(R.id.TextView01);
			            holder.txt02 = (TextView) convertView.findViewById(R.id.TextView02);			           
			            
			            convertView.setTag(holder);
			        }
			        else {
			            holder = (ViewHolder) convertView.getTag();
			        }
			        
			        // This reads the activity's countries list, which is the same list given to
			        // this adapter, so positions match.
			        String txt=countries.get(position);//SORT TEXT
			        String[] particio=txt.split("/");
			        holder.txt01.setText(particio[0]);
			        holder.txt02.setText(particio[1]);
			        return convertView;
			    }
			 
			    class ViewHolder {
			        TextView txt01;
			        TextView txt02;
			    }
			}//END OF CUSTOM SPINNER ADAPTER
}//END OF ACTIVITY
