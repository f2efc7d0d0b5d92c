/*
 * Shows a leaderboard table built from two sources: the "keymyrow" extra, split on "/", gives the
 * caller's own row, and a background task fetches the player list through PlayerPullParser. While
 * the fetch runs, a spinner dialog is shown that the user cannot cancel. When the task finishes on
 * the UI thread, it dismisses the dialog. It then adds the caller's row first, in red, when the
 * extra was present, and appends one row per downloaded player, numbered from 1. Both row builders
 * use the same five weighted columns, so the two kinds of row line up.
 */
package com.lanraren.acardslitegame;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

public class AroundTheWorld extends Activity {

	private TableLayout table;
	
	/**
	 * Created by onCreateDialog the first time showDialog is called for DIALOG_DOWNLOAD_PROGRESS;
	 * onProgressUpdate relies on it already existing.
	 */
	private ProgressDialog mProgressDialog;
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	
	private List<Player> jugadores;
	
	private TextView txt;
	
	/**
	 * Holds the raw extra, or the marker "ERROR" when the extra is absent; onPostExecute tests
	 * this marker to decide whether to add the caller's row.
	 */
	private String sended;
	/**
	 * Segments of sended split on "/"; posaPlayer reads indices 0 to 4, so a present extra needs
	 * at least five segments.
	 */
	private String cuted [];
	
	/**
	 * Rank printed in the first column of each list row; reset to 1 before the list is drawn and
	 * incremented once per row.
	 */
	private int counter=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.taula);
		
		table = (TableLayout)findViewById(R.id.tablelayout);
		
		Bundle bundle=this.getIntent().getExtras();
		
		sended = bundle.getString("keymyrow");
		if (sended==null){
			sended = "ERROR";
		}
		
		cuted = sended.split("/");
		RequestTask request = new RequestTask();
		// The argument is never read by doInBackground; the task's work begins in onPreExecute on
		// the UI thread.
		request.execute("noimporta");
		
	}
	
	@Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch(id) {
        case DIALOG_DOWNLOAD_PROGRESS: 						//we set this to 0
        	// The activity caches the dialog returned here, so this setup runs once per id and
        	// later showDialog calls reuse the same instance.
        	mProgressDialog = new ProgressDialog(this);
	        mProgressDialog.setMessage("Downloading...");
	        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        // Not cancelable, so the spinner stays until onPostExecute dismisses it.
	        mProgressDialog.setCancelable(false);													
	        mProgressDialog.setMax(100);
	        mProgressDialog.setProgress(0);
	        mProgressDialog.show();
	        dialog = mProgressDialog;
	                       						
        default:
            break;
        }
        return dialog;
    }

	class RequestTask extends AsyncTask<String, String, List<Player>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
		}
		
		@Override
		protected List<Player> doInBackground(String... uri) {
			PlayerPullParser playerParser = new PlayerPullParser("http://leaderboard.example/bizandroid/xmlplayerbuilder.php");
			// Runs off the UI thread; the parsed list is stored in jugadores and also returned, so
			// onPostExecute receives it as result.
			jugadores = playerParser.parse();
			// Only one update is published, so progress jumps straight to 100; in spinner style
			// the value is not drawn.
			publishProgress("100");
			
			return jugadores;
		}
		
		protected void onProgressUpdate(String... progress) {
        	Log.d("ANDRO_ASYNC",progress[0]);
             // Runs on the UI thread and parses the published string back to an int.
             mProgressDialog.setProgress(Integer.parseInt(progress[0]));
             
        }
		
		protected void onPostExecute(List<Player> result) {
			super.onPostExecute(result);
			dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
			
			// The caller's row is added before the list rows, so it sits above rank 1.
			if (!sended.equals("ERROR"))
				posaPlayer();
			
			// Reset before the loop so that a repeated draw numbers from 1 again.
			counter = 1;
			for (Iterator<Player> iterator = result.iterator(); iterator.hasNext();) {
				Player jugador = iterator.next();
				
				//CONSTRUCCIO TABLE
				TableRow row = new TableRow(AroundTheWorld.this);
				
				//COLUMNA POS
				TextView pos = new TextView(AroundTheWorld.this);
				pos.setGravity(Gravity.CENTER_HORIZONTAL);
				pos.setTextSize(18);
				
				// A width of 0 with a weight makes TableRow share the row's width by weight. The
				// five weights 0.08, 0.18, 0.38, 0.2 and 0.16 add up to 1, so the columns fill the
				// full width.
				TableRow.LayoutParams params_pos = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.08f);
				pos.setLayoutParams(params_pos);
				
				//COLUMNA PAIS
				TextView paiso = new TextView(AroundTheWorld.this);
				paiso.setGravity(Gravity.CENTER_HORIZONTAL);
				paiso.setTextSize(18);
				
				TableRow.LayoutParams params_pais = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT,0.18f);
				paiso.setLayoutParams(params_pais);
				
				//COLUMNA NAME
				TextView name = new TextView(AroundTheWorld.this);
				name.setGravity(Gravity.CENTER_HORIZONTAL);
				name.setTextSize(18);
				
				TableRow.LayoutParams params_name = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT,0.38f);
				name.setLayoutParams(params_name);
				
				//COLUMNA BEST
				TextView best = new TextView(AroundTheWorld.this);
				best.setGravity(Gravity.CENTER_HORIZONTAL);
				best.setTextSize(18);
				
				TableRow.LayoutParams params_best = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT,0.2f);
				best.setLayoutParams(params_best);
				
				//COLUMNA AVERAGE
				TextView aver = new TextView(AroundTheWorld.this);
				aver.setGravity(Gravity.CENTER_HORIZONTAL);
				aver.setTextSize(18);
				
				TableRow.LayoutParams params_aver = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT,0.16f);
				aver.setLayoutParams(params_aver);
				
				// The rank comes from the counter, not from the player data, so it follows the
				// order in which the parser returned players.
				pos.setText(String.valueOf(counter));
				paiso.setText(jugador.getCountry());
				name.setText(jugador.getNick());
				best.setText(String.valueOf(jugador.getMaxPlenos()));
				aver.setText(String.valueOf(jugador.getPromigPlenos()));
				
				pos.setBackgroundResource(R.drawable.background_resume);
				paiso.setBackgroundResource(R.drawable.background_resume);
				name.setBackgroundResource(R.drawable.background_resume);
				best.setBackgroundResource(R.drawable.background_resume);
				aver.setBackgroundResource(R.drawable.background_resume);
				
				row.addView(pos);
				row.addView(paiso);
				row.addView(name);
				row.addView(best);
				row.addView(aver);

				table.addView(row,new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				counter++;
				
			}

		}
	}
	
	/**
	 * Builds the caller's highlighted row from cuted, using the same column weights as the list
	 * rows so the columns align.
	 */
	public void posaPlayer(){
		//CONSTRUCCIO TABLE
		TableRow row = new TableRow(AroundTheWorld.this);
		
		//COLUMNA POS
		TextView pos = new TextView(AroundTheWorld.this);
		pos.setGravity(Gravity.CENTER_HORIZONTAL);
		pos.setTextSize(18);
		
		TableRow.LayoutParams params_pos = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.08f);
		pos.setLayoutParams(params_pos);
		
		//COLUMNA PAIS
		TextView paiso = new TextView(AroundTheWorld.this);
		paiso.setGravity(Gravity.CENTER_HORIZONTAL);
		paiso.setTextSize(18);
		
		TableRow.LayoutParams params_pais = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT,0.18f);
		paiso.setLayoutParams(params_pais);
		
		//COLUMNA NAME
		TextView name = new TextView(AroundTheWorld.this);
		name.setGravity(Gravity.CENTER_HORIZONTAL);
		name.setTextSize(18);
		
		TableRow.LayoutParams params_name = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT,0.38f);
		name.setLayoutParams(params_name);
		
		//COLUMNA BEST
		TextView best = new TextView(AroundTheWorld.this);
		best.setGravity(Gravity.CENTER_HORIZONTAL);
		best.setTextSize(18);
		
		TableRow.LayoutParams params_best = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT,0.2f);
		best.setLayoutParams(params_best);
		
		//COLUMNA AVERAGE
		TextView aver = new TextView(AroundTheWorld.this);
		aver.setGravity(Gravity.CENTER_HORIZONTAL);
		aver.setTextSize(18);
		
		TableRow.LayoutParams params_aver = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT,0.16f);
		aver.setLayoutParams(params_aver);
		
		// The columns do not follow the split order: for an extra a/b/c/d/e the row shows e, a, b,
		// c, d. With fewer than five segments, indexing throws ArrayIndexOutOfBoundsException.
		pos.setText(cuted[4]);
		paiso.setText(cuted[0]);
		name.setText(cuted[1]);
		best.setText(cuted[2]);
		aver.setText(cuted[3]);
		
		// The red background sets this row apart from the list rows, which use background_resume.
		pos.setBackgroundResource(R.drawable.redbackground);
		paiso.setBackgroundResource(R.drawable.redbackground);
		name.setBackgroundResource(R.drawable.redbackground);
		best.setBackgroundResource(R.drawable.redbackground);
		aver.setBackgroundResource(R.drawable.redbackground);
		
		row.addView(pos);
		row.addView(paiso);
		row.addView(name);
		row.addView(best);
		row.addView(aver);
		
		table.addView(row,new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
	}
	
}
