package com.lanraren.acardslitegame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.VideoView;

import java.io.IOException;

/**
 * Per reproduir el vídeo de les espelmes. Controla el timing i que es pot sortir pantallejant.
 *
 */
public class Video extends  Activity implements OnTouchListener {

	AlertDialog alert;
	private VideoView videoView;
	private boolean isFinishable =false;
	private boolean start_music=false;
	/**
	 * Initialized here so onDestroy always has a player to release, even for NO_SOUND.
	 */
	public MediaPlayer playr = new MediaPlayer();
	private float time;
	MyCount counter;
	private String posicion;
	private boolean thereistime=false;


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
		System.out.println("METOD CALLED");
		// onCreate has already shown the start dialog again. If the candle was playing, restoring
		// dismisses it and resumes video, music and countdown straight away, seeking the music to
		// the saved millisecond position.
		if(!savedInstanceState.containsKey("KEYVIDEOKEEP"))
			return;
		alert.dismiss();
		int where=savedInstanceState.getInt("KEYKEEP");

		int videWhere=savedInstanceState.getInt("KEYVIDEOKEEP");
		System.out.println("POSITION: "+videWhere);
		start_video();
		if(!posicion.equals("NO_SOUND")){
			playr.seekTo(where);
			playr.start();
		}
		isFinishable=savedInstanceState.getBoolean("KEYFINISHABLE");
		thereistime=savedInstanceState.getBoolean("KEYTHEREISTIME");
		if(thereistime){
			counter=new MyCount((long)savedInstanceState.getFloat("KEYTIME"), 1000);
			counter.start();
		}


	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		// Nothing plays until Yes is tapped, so there is nothing to keep before that.
		if(videoView==null)
			return;
		// The music is paused and the video stopped only after their positions are read, so
		// each saved position is where it was playing. A player without sound was never
		// prepared and is left alone.
		int mstartTime = 0;
		if(!posicion.equals("NO_SOUND")){
			playr.pause();
			mstartTime = playr.getCurrentPosition();
		}
		int vstartTime= videoView.getCurrentPosition();
		videoView.stopPlayback();
		outState.putInt("KEYKEEP", mstartTime);
		outState.putInt("KEYVIDEOKEEP", vstartTime);
		outState.putBoolean("KEYFINISHABLE", isFinishable);
		outState.putBoolean("KEYTHEREISTIME", thereistime);
		outState.putFloat("KEYTIME", time);

	}

	private RelativeLayout relative;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Keeps the display on while the video plays.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_main);
		relative=(RelativeLayout)findViewById(R.id.rlid);
		relative.setOnTouchListener(this);
		SharedPreferences prefs = this.getSharedPreferences("Preferences", 
				Context.MODE_PRIVATE);
		posicion=prefs.getString("musiconcandle", "FROGS");
		System.out.println("DATASOURCE: "+posicion);
		// The stored choice picks the background sound, defaulting to FROGS when unset. A value
		// starting with "/" is used as a file path. Any other value leaves playr as the initial
		// player.
		MediaPlayer initial = playr;
		if(posicion.equals("FROGS")){

			playr = MediaPlayer.create(Video.this, R.raw.be_water);
			try {
				playr.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			playr.setLooping(true);
		}else if(posicion.equals("SEA")){
			playr=	MediaPlayer.create(Video.this,R.raw.iluro_sea);
			try {
				playr.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			playr.setLooping(true);


		}else if(posicion.equals("NO_SOUND")){

		}else if(posicion.startsWith("/")){
			System.out.println("ENTRE");
			playr=new MediaPlayer();
			try {
				playr.setDataSource(posicion);
				playr.prepare();
				playr.setLooping(true);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// The file is gone or unreadable, so the candle plays without sound.
				posicion="NO_SOUND";
			}

		}else if(posicion.equals("SUMMER")){
			playr= MediaPlayer.create(Video.this,R.raw.summer_cricket);
			try {
				playr.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			playr.setLooping(true);

		}else if(posicion.equals("CRICKET")){
			playr=	MediaPlayer.create(Video.this,R.raw.grills);
			try {
				playr.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			playr.setLooping(true);

		}
		// A chosen sound replaced the initial player, so that one is let go.
		if(playr != initial)
			initial.release();

		dialog_start();


	}
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		alert.dismiss();


	}




	Spinner s;

	public void dialog_start(){

		// Each entry must be a whole number of minutes or "NO", followed by a space, because the
		// Yes handler splits on spaces and parses the first word.
		String[] array_spinner = new String[1];
		array_spinner[0]="1 minute";


		LayoutInflater li = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewLayout = li.inflate(R.layout.spinner, null);
		s = (Spinner) viewLayout.findViewById(R.id.Spinner01);

		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, array_spinner);
		s.setAdapter(adapter);

		AlertDialog.Builder builder = new AlertDialog.Builder(Video.this);
		// Not cancelable, so the dialog only closes through Yes or No.
		builder.setCancelable(false);
		builder.setView(viewLayout);
		builder.setTitle("Sortir");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage("Play Candle?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// For NO_SOUND playr was never given a source it could play (the field's own
				// player, or a file that could not be read), so it is not started.
				if(!posicion.equals("NO_SOUND"))
					playr.start();
				start_video();
				// The selected item starts with the number of minutes, or "NO" for no timer
				String []temps=s.getSelectedItem().toString().split(" ");
				System.out.println("TIEMPO"+temps[0]);
				// Only the "NO" choice lets a touch close the screen. With a timer, isFinishable
				// stays false, so touches are ignored until the countdown or the back dialog ends
				// it.
				if(temps[0].equals("NO")){

					isFinishable=true;
				}else{
					// The first word of the entry is minutes, converted to milliseconds. For "1
					// minute" that is 1 * 1000 * 60 = 60000 ms, ticking every 1000 ms, and the
					// activity finishes when the countdown ends.
					counter=new MyCount(Long.parseLong(temps[0])*1000*60, 1000);
					counter.start();
					thereistime=true;
				}

			}

		});


		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {


				Video.this.finish();
			}

		});

		alert = builder.create();
		alert.show();
	}

	/**
	 * Returning false leaves the event unconsumed.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if(isFinishable)
			Video.this.finish();

		return false;
	}

	public void start_video(){
		videoView=(VideoView)findViewById(R.id.myvideoview);
		Uri pathToVideo=Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.vela_no_sound);
		videoView.setVideoURI(pathToVideo);
		videoView.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setLooping(true);
			}
		});


		videoView.requestFocus();

		videoView.start();

	}



	protected void onResume() {
		super.onResume();
	}




	protected void onDestroy() {
		super.onDestroy();
		if(thereistime)
			counter.cancel();
		playr.release();
	}


	protected void onPause() {
		super.onPause();

	}






	public void musica(){
	}



	public boolean onKeyDown(int keyCode, KeyEvent event) {


		if (keyCode == KeyEvent.KEYCODE_BACK) {


			AlertDialog.Builder builder = new AlertDialog.Builder(
					Video.this);
			builder.setCancelable(false);
			builder.setTitle("QUIT");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage("Are you sure you want to quit?");
			builder.setPositiveButton("yes",
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// counter is only created when a timer was chosen, so thereistime guards the
					// cancel.
					if(thereistime)
						counter.cancel();
					finalitza();


				}

			});


			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {


				}

			});

			AlertDialog alert = builder.create();
			alert.show();
			// consume the key so the activity waits for the answer
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}


	public void finalitza(){

		this.finish();

	}




	public class MyCount extends CountDownTimer{

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Video.this.finish();		
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// kept so a recreated screen can run the rest of the countdown
			time = millisUntilFinished;


		}




	}


}
