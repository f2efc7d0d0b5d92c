/*
 * Shows saved game statistics one record at a time. onCreate copies every stored row from
 * DBAdapter into a StadisticsController, shows the last row read, and fills the best and average
 * panels from the whole list. The posicion field is the shared index into that list: previous and
 * next move it and call uploadNext, and the instance-state methods save and restore it along with
 * the button states. reset asks for confirmation, then either wipes the local database at once or,
 * for a player with a stored server id, first posts a delete request through MakeConnection and
 * wipes only when the server answers 1.
 */
package com.lanraren.acardslitegame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Stadistics extends Activity {

	public static final String PREFS_NAME = "MyPrefsFile1";
	public static final String KEY_MYSQL_ID = "mysqlid";
	
	/**
	 * Opened and closed around each use rather than held open; deleteDatabaseAsk reopens it.
	 */
	DBAdapter db;
	StadisticsController stadisControll;
	/**
	 * Index into stadisControll's list of the record on screen. It starts at the last index,
	 * previous raises it and next lowers it, and it is kept within 0 to getSize()-1.
	 */
	private int posicion;
	private Button next, prev, reset;
	
	private TextView txtdate, cards, full, number, suit, total, cardsper, fullper, numberper, suitper, totalper,
							cardsbest, fullbest, numberbest, suitbest, totalbest,
							cardbestper, fullbestper, numberbestper, suitbestper, totalbestper,
							cardaver, fullaver, numberaver, suitaver, totalaver,
							cardaverper, fullaverper, numberaverper, suitaverper, totalaverper;
	
	public CheckBox dontShowAgain;
	
	private boolean isWorking = false;
	/**
	 * Request body for MakeConnection. reset fills it with the id before starting the task, and
	 * the task reads it on its background thread.
	 */
	private ArrayList<NameValuePair> postValores;

	@Override
    @SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.stadistics);
        
        txtdate = (TextView) findViewById(R.id.txtdate);
        prev = (Button) findViewById(R.id.btnprev);
        next = (Button) findViewById(R.id.btnnext);
        reset = (Button) findViewById(R.id.btnreset);
        // The first record shown is at the last index, and previous moves toward higher indexes,
        // so at the start previous has nowhere to go.
        prev.setEnabled(false);
        
        //casilleros para datos a mostrar
        cards = (TextView) findViewById(R.id.txtcardscurrent);
        full = (TextView) findViewById(R.id.txtfullcurrent);
        number = (TextView) findViewById(R.id.txtnumcurrent);
        suit = (TextView) findViewById(R.id.txtsuitcurrent);
        total = (TextView) findViewById(R.id.txttotalcurrent);
        
        cardsper = (TextView) findViewById(R.id.txtcardscurrentper);
        fullper = (TextView) findViewById(R.id.txtfullcurrentper);
        numberper = (TextView) findViewById(R.id.txtnumcurrentper);
        suitper = (TextView) findViewById(R.id.txtsuitcurrentper);
        totalper = (TextView) findViewById(R.id.txttotalcurrentper);
        
        cardsbest = (TextView) findViewById(R.id.txtcardsbest);
        fullbest = (TextView) findViewById(R.id.txtfullbest);
        numberbest = (TextView) findViewById(R.id.txtnumbest);
        suitbest = (TextView) findViewById(R.id.txtsuitbest);
        totalbest = (TextView) findViewById(R.id.txttotalbest);
        
        cardbestper = (TextView) findViewById(R.id.txtcardsbestper);
        fullbestper = (TextView) findViewById(R.id.txtfullbestper);
        numberbestper = (TextView) findViewById(R.id.txtnumbestper);
        suitbestper = (TextView) findViewById(R.id.txtsuitbestper);
        totalbestper = (TextView) findViewById(R.id.txttotalbestper);
        
        cardaver = (TextView) findViewById(R.id.txtcardsaverage);
        fullaver = (TextView) findViewById(R.id.txtfullaverage);
        numberaver = (TextView) findViewById(R.id.txtnumaverage);
        suitaver = (TextView) findViewById(R.id.txtsuitaverage);
        totalaver = (TextView) findViewById(R.id.txttotalaverage);
        
        cardaverper = (TextView) findViewById(R.id.txtcardsaverageper);
        fullaverper = (TextView) findViewById(R.id.txtfullaverageper);
        numberaverper = (TextView) findViewById(R.id.txtnumaverageper);
        suitaverper = (TextView) findViewById(R.id.txtsuitaverageper);
        totalaverper = (TextView) findViewById(R.id.txttotalaverageper);
        
        
        stadisControll = new StadisticsController();
        //llegeixo via sqlite de tots els que hi puguen haguer
        db = new DBAdapter(this);
        db.open();
        // Columns are read by index. Columns 1 to 4 are numeric text parsed as floats, and 5 and 6
        // are passed on as strings. A value in columns 1 to 4 that is not a number makes
        // parseFloat throw, which aborts onCreate.
        Cursor cursor = db.getAllContacts();
        //ara hem de recorrer el cursor, el primer valor és innecessari
        if (cursor.moveToFirst()){
        	do{
        		float cartes = Float.parseFloat( cursor.getString(1) );
        		float fullhits = Float.parseFloat( cursor.getString(2) );
        		float number = Float.parseFloat( cursor.getString(3) );
        		float suit = Float.parseFloat( cursor.getString(4) );
        		String time = cursor.getString(5);
        		String dia = cursor.getString(6);
        		// The arguments go in as dia, then time, so column 6 is passed before column 5.
        		DataToShow dshow = new DataToShow(cartes, fullhits, number, suit, dia, time);
        		stadisControll.addData(dshow);
        	}while(cursor.moveToNext());
        }
		// Both can be closed here because every row has already been copied into stadisControll.
		cursor.close();
		db.close();

// findBest reads element 0, so it must not run on an empty list. With no records, the alternative
// layout replaces the screen instead.
if (stadisControll.getSize() != 0){
		// With a single record there is also nothing below index 0, so next is disabled as well.
		if (stadisControll.getSize() == 1){
			next.setEnabled(false);
		}
		
		// The best record has the most full hits, then the fewest cards, then the most numbers,
		// then the most suit. When records tie on all four, the earlier one is kept.
		DataToShow bestdata = stadisControll.findBest();
		// Start on the last record loaded; for example, with 5 rows posicion is 4.
		posicion = stadisControll.getSize()-1;
		
		uploadNext(posicion);
		
		//now update best values
		cardsbest.setText("" + bestdata.getCartas());
		fullbest.setText("" + bestdata.getFullHits());
		numberbest.setText("" + bestdata.getNumbers());
		suitbest.setText("" + bestdata.getSuit());
		totalbest.setText("" + bestdata.total());
		cardbestper.setText("" + rint(bestdata.percentcards()) );
		fullbestper.setText("" + rint(bestdata.percentfull()) );
		numberbestper.setText("" + rint(bestdata.percentNum()) );
		suitbestper.setText("" + rint(bestdata.percentSuit()) );
		totalbestper.setText("" + rint(bestdata.percentTotal()) );
		
		//updating stadisctis values
		DataToShow average = new DataToShow( stadisControll.mitjanes(0) ,   stadisControll.mitjanes(1) ,   stadisControll.mitjanes(2) ,   stadisControll.mitjanes(3) , "0" , "0" );
		// The average record comes from mitjanes. It adds each field into an int, so each value's
		// fraction is dropped as it is added, then divides by the count and rounds to two
		// decimals. For example, cards of 10, 11 and 13 give 34/3 = 11.33, which rint shows as
		// 11.3. The two "0" strings only fill the date fields, which are not displayed.
		cardaver.setText("" + rint(average.getCartas()));
		fullaver.setText("" + rint(average.getFullHits()));
		numberaver.setText("" + rint(average.getNumbers()));
		suitaver.setText("" + rint(average.getSuit()));
		totalaver.setText("" + rint(average.total()));
		
		cardaverper.setText("" + rint(average.percentcards()) );
		fullaverper.setText("" + rint(average.percentfull()) );
		numberaverper.setText("" + rint(average.percentNum()) );
		suitaverper.setText("" + rint(average.percentSuit()) );
		totalaverper.setText("" + rint(average.percentTotal()) );
}else{
	// With no record to show, posicion stays at its default of 0.
	setContentView(R.layout.alternativestadistics);
}
	}
	
	/**
	 * getByposicion throws for an index outside the list before any view changes, and previous and
	 * next rely on this to undo their step. The date text drops its last character, so an empty
	 * day string throws here too, after the number fields have already been set.
	 */
	public void uploadNext(int pos){
		DataToShow currentData = stadisControll.getByposicion(pos);
		
		//now upload current data to the boxes
		cards.setText("" + currentData.getCartas());
		full.setText("" + currentData.getFullHits());
		number.setText("" + currentData.getNumbers());
		suit.setText("" + currentData.getSuit());
		total.setText("" + currentData.total());
		cardsper.setText("" + rint(currentData.percentcards()) );
		fullper.setText("" + rint(currentData.percentfull()) );
		numberper.setText("" + rint(currentData.percentNum()) );
		suitper.setText("" + rint(currentData.percentSuit()) );
		totalper.setText("" + rint(currentData.percentTotal()) );
		txtdate.setText(currentData.getDia().substring(0, currentData.getDia().length()-1));
	}
	
	/**
	 * Reapplies the saved position once onCreate has rebuilt the list, then recomputes the
	 * buttons: the last index disables prev, index 0 disables next, and a single record disables
	 * both. Any exception is swallowed and leaves the screen as onCreate set it; for example, an
	 * empty list makes uploadNext(0) throw.
	 */
	protected void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
		try{ 
		int where = savedInstanceState.getInt( "KEY_POSICION" );
		uploadNext(where);
		posicion = where;
		boolean isSingle = savedInstanceState.getBoolean( "KEY_SINGLE" );
		System.out.println("POSI: "+posicion);
	 	System.out.println("RESTORED");
		 prev.setEnabled(true);
		 next.setEnabled(true);
		// With one record, index 0 is also the last index, so only the KEY_SINGLE check below
		// disables next.
		if (posicion == stadisControll.getSize()-1 ){
			prev.setEnabled(false);
		} else if (posicion == 0){
			next.setEnabled(false);
		}
		if (isSingle){
			prev.setEnabled(false);
			next.setEnabled(false);
		}
		}catch(Exception e){
			
		}
	}
	
	
	/**
	 * Stores the position, and whether there is exactly one record, under the keys that
	 * onRestoreInstanceState reads back.
	 */
	protected void onSaveInstanceState(Bundle outState) {

		//cridarem al super primer
		super.onSaveInstanceState(outState);
		//guardarem la posició de l'array del dataToShow
		try {
			outState.putInt( "KEY_POSICION", posicion);
			outState.putBoolean("KEY_SINGLE", (stadisControll.getSize() == 1 ) );
		} catch (Exception e) { }
	}
	
	
	
	/**
	 * Moves to the next higher index. If uploadNext throws, the increment is undone, so the
	 * position never leaves the list. For example, with 3 records, moving from 1 to 2 reaches
	 * size-1 and disables prev.
	 */
	public void previous (View v){
		
		posicion++;
		try{
			uploadNext(posicion);
		}catch(Exception e){
			posicion--;
		}
		if (posicion == stadisControll.getSize()-1 ){
			prev.setEnabled(false);
		}
		next.setEnabled(true);
		
	}

	/**
	 * Mirrors previous in the direction of index 0. Moving from 1 to 0 disables next, and prev is
	 * re-enabled because a higher index now exists.
	 */
	public void next(View v){
	
		posicion--;
		try{
			uploadNext(posicion);
		}catch (Exception e){
			posicion++;
		}

		if (posicion == 0){
			next.setEnabled(false);
		}
		prev.setEnabled(true);
		
	}
	
	public void reset(View v){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		 // The checkbox decides whether the server copy is deleted too. Its listener does nothing;
		 // its state is read only when yes is pressed.
		 View checkBoxView = View.inflate(this, R.layout.checkbox, null);
		 CheckBox checkBox = (CheckBox) checkBoxView.findViewById(R.id.skip);
		 checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
		  }
		 });
		
		// The dialog is not cancelable, so it closes only through yes or No.
		builder.setCancelable(false);
		builder.setTitle("Reset");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setView(checkBoxView);
		builder.setMessage("Are you sure you want to reset all your data?");
		builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				// Only a player the server knows (a stored id) is deleted there first; otherwise
				// the stored games go at once.
				if ( checkBox.isChecked() && !getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("mysqlid", "-3").equals("-3") ) {
				    // Borrando en la BBDD
					if (isNetworkConnected()){ //només sí està connectat elimina de la web
						SharedPreferences settingsPrefs = getSharedPreferences("Preferences", Context.MODE_PRIVATE); //use prefs settings to fix mysql id
						// -3 is the default when no id is stored, and it is written back after a
						// server delete, so it stands for having no server account.
						String id = settingsPrefs.getString("mysqlid", "-3");
						if ( !(id.equals("-3")) ){
							
							// postValores must be set before execute, because doInBackground reads
							// this field, not its params. A second reset replaces it.
							postValores = new ArrayList<NameValuePair>(); 
					 		postValores.add(new BasicNameValuePair("id_usuario", "" + id ));
					 		
					 		MakeConnection task = new MakeConnection();
							task.execute("kaka");
						
						}else{
								isWorking = true;
						}
					}else{
						// Offline, nothing is deleted, either locally or on the server.
						Toast.makeText(getApplicationContext(), "Sorry, but we couldn't delete you from server, try it later. Your personal data has not been removed either", Toast.LENGTH_SHORT).show();
					}
			    }
				else{
					// With the box unchecked or no server id, the local records are deleted at
					// once. Every field is then blanked and all three buttons are disabled, since
					// nothing is left to browse or reset.
					deleteDatabaseAsk();
					
					next.setEnabled(false);
					prev.setEnabled(false);
					reset.setEnabled(false);
					
					cards.setText("");
					full.setText("");
					number.setText("");
					suit.setText("");
					total.setText("");
					cardsper.setText("");
					fullper.setText("");
					numberper.setText("");
					suitper.setText("");
					totalper.setText("");
					cardsbest.setText("");
					fullbest.setText("");
					numberbest.setText("");
					suitbest.setText("");
					totalbest.setText("");
					cardbestper.setText("");
					fullbestper.setText("");
					numberbestper.setText("");
					suitbestper.setText("");
					totalbestper.setText("");
					cardaver.setText("");
					fullaver.setText("");
					numberaver.setText("");
					suitaver.setText("");
					totalaver.setText("");
					cardaverper.setText("");
					fullaverper.setText("");
					numberaverper.setText("");
					suitaverper.setText("");
					totalaverper.setText("");
				}
			}
		});
		builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
		
	}
	
	public void deleteDatabaseAsk(){
		
		db.open();
		db.deleteDatabase(this);
		db.close();
	}

	// arrodoneix a un decimal
	private float rint(float numero){

	  // Rounds to one decimal with Math.rint, which sends halves to the even neighbour. For
	  // example, 0.25 becomes 2.5, then 2.0, then 0.2, while 0.75 becomes 0.8.
	  return (float) Math.rint ( numero*10 ) / 10;
	}
	
	private boolean isNetworkConnected() {
	  ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	  // Only a null from getActiveNetworkInfo counts as offline.
	  NetworkInfo ni = cm.getActiveNetworkInfo();
	  if (ni == null) {
	    // There are no active networks.
	    return false;
	  } else
	    return true;
	}
	
	/**
	 * Posts postValores off the UI thread and handles the answer in onPostExecute, which AsyncTask
	 * runs on the UI thread, so the views can be changed there.
	 */
	private class MakeConnection extends AsyncTask<String, Void, String> { // <entrada>, <progress actualitzat x el on progressUpdate> i <retorn> que va a parar a onPostExecute

		 @Override
		 protected String doInBackground(String... params) {
		
			 // This stays the result if executeHttpPost throws, so onPostExecute receives a value
			 // that fails parseInt.
			 String respuesta = "ErrorAndro";
		
		 try {
		 
			 respuesta = CustomHttpClient.executeHttpPost("http://server.example/android/deleteme.php", postValores);
			 System.out.println("RESPOS: " + respuesta);
		
		 	 // Whitespace is stripped so that an answer of 1 followed by a newline still parses as
		 	 // 1.
		 	 respuesta = respuesta.replaceAll("\\s+",""); //respuesta quitando espacios
		 } catch(Exception e) {
			 e.printStackTrace();
		 }
		 return respuesta;
		 }

		 @Override
		 protected void onPostExecute(String result)
		 {
			 System.out.println("RESPUESTA: " + result);
			 
			 try{		 
				 System.out.println("SUBSTRING: "+result);
				 
				// Only an answer of exactly 1 deletes anything. Any other number, or text that is
				// not a number, ends in the failure toast and keeps all local data.
				int identi = Integer.parseInt(result);
				 
				 if (identi == 1 ){
					 
					 SharedPreferences prefs = Stadistics.this.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
					 SharedPreferences.Editor editor = prefs.edit();
					 // Writing -3 back makes the player count as having no server id, so a later
					 // reset skips the server call.
					 editor.putString("mysqlid", "-3"); 
					 editor.commit();
					 
					 isWorking = true;
					 
					 // Local deletion and blanking happen only after the server has confirmed, and
					 // then follow the same steps as the unchecked path in reset.
					 deleteDatabaseAsk();
						
						next.setEnabled(false);
						prev.setEnabled(false);
						reset.setEnabled(false);
						
						cards.setText("");
						full.setText("");
						number.setText("");
						suit.setText("");
						total.setText("");
						cardsper.setText("");
						fullper.setText("");
						numberper.setText("");
						suitper.setText("");
						totalper.setText("");
						cardsbest.setText("");
						fullbest.setText("");
						numberbest.setText("");
						suitbest.setText("");
						totalbest.setText("");
						cardbestper.setText("");
						fullbestper.setText("");
						numberbestper.setText("");
						suitbestper.setText("");
						totalbestper.setText("");
						cardaver.setText("");
						fullaver.setText("");
						numberaver.setText("");
						suitaver.setText("");
						totalaver.setText("");
						cardaverper.setText("");
						fullaverper.setText("");
						numberaverper.setText("");
						suitaverper.setText("");
						totalaverper.setText("");
				 }else{

					 Toast toast = Toast.makeText(getApplicationContext(), "Sorry, but we couldn't delete you from server, try it later. Your personal data has not been removed either", Toast.LENGTH_SHORT);
					 toast.show();
				 }
				 
			}catch(Exception e){
				e.printStackTrace();
					
				 Toast toast = Toast.makeText(getApplicationContext(), "Sorry, but we couldn't delete you from server, try it later. Your personal data has not been removed either", Toast.LENGTH_SHORT);
				 toast.show();
			}
		 }
	} 

}
