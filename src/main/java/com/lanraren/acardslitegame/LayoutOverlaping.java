/*
 * Runs one card-guessing session: a shuffled deck, with a joker when that preference is on, is
 * dealt one card at a time face down, and the player picks a number and a suit, or the joker,
 * before the card flips and the guess is scored. onCreate reads the preferences, builds the deck,
 * picks the music and hit sounds, and shows the start dialog, whose Yes handler starts the music,
 * the chronometer and a countdown. Touches on the card and clicks on the buttons drive a loop:
 * onClick builds the guess, animations flip the card and raise the hit counters, and the next
 * touch calls tornaAlInici to throw the card away and deal the next one. Flags such as cardplayer,
 * startAgain, animfinished and isEnded carry state between these callbacks. finalitza passes the
 * counts to the result screen when the deck runs out, the time is up or the player quits.
 */
package com.lanraren.acardslitegame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class LayoutOverlaping extends Activity implements View.OnTouchListener, View.OnClickListener, Animation.AnimationListener
{
	ImageView imageViewFlip;
	ImageView imageViewSota;
	ImageView imageViewOriginal;
	RelativeLayout relative_secondlay;
	Button cartolino_sub;
	TableLayout table;
	Button cartolino;
	RelativeLayout relative;
	Button secondlastbuton;
	Button lastbuton;
	Button boton1;
	/**
	 * Screen size in pixels, read at the end of onCreate. The strip's slide-out distance and the
	 * card's fly-out distance both use it.
	 */
	int measuredWidth;
	int measuredHeight;
	/**
	 * First slide-in of the button strip. onResume builds it and the start dialog's Yes handler
	 * starts it, so it must exist before that button is pressed.
	 */
	TranslateAnimation stripSlideIn;
	/**
	 * Width of the strip button rounded down to an even number, set in onResume. Together with i
	 * it sets where every slide-in starts, including the later ones built in tornaAlInici.
	 */
	private int x;
	/**
	 * Left offset that would centre the strip button on the screen. It is added to x to get the
	 * starting distance of a slide-in.
	 */
	private int i;
	int[] dimensions;
	/**
	 * The card being guessed, always the deck's last card. tornaAlInici removes it from the deck
	 * and then takes the new last card.
	 */
	private Carta carta;
	private Mazo mazo;
	public static final String KEY_FULL_HITS = "FULLHITS";
	public static final String KEY_JOKER = "joker";
	public static final String KEY_NUMBER = "NUMBER";
	public static final String KEY_SUIT = "SUIT";
	public static final String KEY_CARDS_PLAYED = "CARDPLAYED";
	public static final String KEYTIME = "TIME";
	/**
	 * The thirteen number buttons, A to K, filled by initialize. pals holds the four suit buttons
	 * in the same way.
	 */
	ArrayList<Button> numero;
	ArrayList<Button> pals;
	/**
	 * Buttons pressed in the current guess. It is 1 after the first pick and goes back to 0 after
	 * the second pick or a joker press.
	 */
	private int numbertouch = 0;
	/**
	 * The player's guess. It is null between rounds, and onTouch takes null as the sign to show
	 * the buttons again.
	 */
	private Carta cardplayer = null;
	/**
	 * Looked up only when the joker preference is on, so it stays null otherwise.
	 */
	private Button joker;
	private Chronometer chrono;
	private String time = null;
	/**
	 * Created only when a timed session starts, and thereistime is set at the same moment.
	 */
	MyCount counter;
	Spinner s;
	/**
	 * The first touch of the session also shows the second back image and the button table.
	 */
	private boolean firstime = true;
	private boolean isFinishable = false;
	/**
	 * Set when a flip ends. The next touch then runs tornaAlInici and clears the flag.
	 */
	private boolean startAgain = false;
	/**
	 * Drawable reference of the first card dealt, stored in onCreate.
	 */
	private int idanterior;
	public SoundPool sp;
	/**
	 * When false no SoundPool is created, so every use of soundPool sits behind this flag.
	 */
	private boolean soundonhit = false;
	private String colorback;
	/**
	 * Cards scored so far. finalitza opens the result screen only when this is not zero.
	 */
	private int contador = 0;
	/**
	 * full_hits counts isEqual results of 3, encart_num results of 1 and suit results of 2. Any
	 * other result is counted only in contador.
	 */
	private int full_hits = 0;
	private int encart_num = 0;
	private int suit = 0;
	RelativeLayout layout;
	/**
	 * Set by the SoundPool load listener. Hit sounds play only once it is true.
	 */
	boolean loaded = false;
	boolean loadedSuit = false;
	boolean loadedNum = false;
	private int soundID;
	private int soundIDsuit;
	private int soundIDNum;
	public MediaPlayer playr;
	public int flujodemusica = 0;
	public SoundPool soundPool;
	private boolean primera_vegada = true;
	private boolean isjoker;
	/**
	 * True while the round was played with the joker, so tornaAlInici hides the joker instead of
	 * the two picked buttons.
	 */
	private boolean injoker = false;
	/**
	 * Music choice from the preferences: a built-in name, "NO_SOUND", or a file path starting with
	 * "/".
	 */
	private String posicion;
	private FrameLayout frameLayout;
	/**
	 * Whether the running score line is shown between rounds.
	 */
	private boolean isCounter = false;
	/**
	 * When true the buttons sit on a strip that slides out before the flip and back in after it.
	 * When false the card flips straight after the picks and the strip buttons stay hidden.
	 */
	private boolean iswhitepaper;
	private TextView txtCounter;
	/**
	 * True once a countdown has started, so the back-key dialog cancels the countdown instead of
	 * stopping the chronometer.
	 */
	private boolean thereistime = false;
	/**
	 * Set by MyCount when the time is up. The game ends at the point where the next card would be
	 * dealt, so the card in play is still finished.
	 */
	private boolean isEnded = false;
	/**
	 * Set when a strip slide-in from tornaAlInici ends. In strip mode onTouch only brings the
	 * buttons back after that.
	 */
	private boolean animfinished = false;
	/**
	 * Button style from the "red_black" preference. 0 puts drawable spans on the number buttons
	 * and the joker, and 2 gives them the platform default background. Any other value leaves the
	 * layout's look unchanged.
	 */
	private int buttonSize = 0;
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.activity_layout_overlaping);
		SharedPreferences prefs = getSharedPreferences("Preferences", MODE_PRIVATE);
		// Read before initialize, which styles the number buttons by this value.
		buttonSize = prefs.getInt("red_black", 0);
		mazo = new Mazo();
		isjoker = prefs.getBoolean("jockers",false);
		if(isjoker){
			// The joker is added before the shuffle, so it can land anywhere in the deck.
			mazo.anadirjoker();
			joker = (Button) findViewById(R.id.btnnumjoker_2);
			if(buttonSize == 0){
				Spannable buttonjok = new SpannableString(" ");
				buttonjok.setSpan(new ImageSpan(getApplicationContext(),
						R.drawable.butonjkr, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				joker.setText(buttonjok);
			}else if(buttonSize == 2){
				joker.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.btn_default));		
			}
			joker.setOnClickListener(this);
			joker.setVisibility(View.VISIBLE);
		}
	
		
		mazo.barajar();
		// Cards are dealt from the end of the shuffled deck.
		carta = mazo.getLast();
				
		frameLayout=(FrameLayout)findViewById(R.id.firstLayout);
		// The cricket player is kept only when no branch below replaces it, as with "NO_SOUND". In
		// that case it is never started. initial keeps a handle so a replaced player can be
		// released.
		playr = MediaPlayer.create(this, R.raw.grills);
		MediaPlayer initial = playr;
		posicion = prefs.getString("musiconcards", "SUMMER");
		colorback = prefs.getString("backcard_color", "RED");
		soundonhit = prefs.getBoolean("sound", true);
		iswhitepaper = prefs.getBoolean("whitepaper", true);
		isCounter = prefs.getBoolean("contatore",false);
		imageViewOriginal = (ImageView)findViewById(R.id.imageView1);
		imageViewSota = (ImageView)findViewById(R.id.imageViewSota);
		frameLayout.setBackgroundColor( Color.parseColor("#000000") );
		// Back image from the preferences. Any other value keeps the image set in the layout.
		if(colorback.equals("STRIPPED")){
			imageViewOriginal.setImageResource(R.drawable.revers3);
			imageViewSota.setImageResource(R.drawable.revers3);
		}
		else if(colorback.equals("RED")){
			imageViewOriginal.setImageResource(R.drawable.reverseultim);
			imageViewSota.setImageResource(R.drawable.reverseultim);
		}
		else if(colorback.equals("BLUE")){
			imageViewOriginal.setImageResource(R.drawable.reverse_1);
			imageViewSota.setImageResource(R.drawable.reverse_1);
		}
		if(soundonhit){
			// Allows up to 10 streams at once. The three samples are loaded once and played by
			// their ids after each scored guess.
			soundPool= new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			soundID= soundPool.load(this, R.raw.fullhit, 1);
			soundIDsuit= soundPool.load(this, R.raw.suithitshort, 1);
			soundIDNum= soundPool.load(this, R.raw.numberhitshort, 1);
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
			{
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId,	int status)
				{
					// Set on every finished load whatever its status, so the flag turns true as
					// soon as the first of the three samples reports.
					loaded = true;
				}
			});
		}
		// SOUND FOR BACKGROUND
		imageViewOriginal.setVisibility(View.INVISIBLE);
		System.out.println("DATASOURCE: " + posicion);
		// Each built-in choice gets its own track and loops until the activity is destroyed.
		if(posicion.equals("FROGS")){
			playr = MediaPlayer.create(this, R.raw.be_water);
			try
			{
				playr.prepare();
			} 
			catch (IllegalStateException e1)
			{
				e1.printStackTrace();
			} 
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			playr.setLooping(true);
		}else
		if(posicion.equals("SEA")){
			playr = MediaPlayer.create(this, R.raw.iluro_sea);
			try
			{
				playr.prepare();
			} 
			catch (IllegalStateException e1)
			{
				e1.printStackTrace();
			} 
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			playr.setLooping(true);	
		}else
			if(posicion.equals("NO_SOUND")){
				// NO SOUND
			}else
				if(posicion.startsWith("/")){
					// A path comes from the preferences and is played through setDataSource
					// instead of a bundled resource.
					System.out.println("ENTRE");
					playr = new MediaPlayer();		
					try 
					{
						playr.setDataSource(posicion);
						playr.prepare();
						playr.setLooping(true);
					} 
					catch (IllegalArgumentException e2)
					{
						e2.printStackTrace();
					} catch (SecurityException e2)
					{
						e2.printStackTrace();
					}catch (IllegalStateException e2)
					{
						e2.printStackTrace();
					}  catch (IOException e2)
					{
						e2.printStackTrace();
						// The file is gone or unreadable, so the game plays without music.
						posicion = "NO_SOUND";
					}
				}else{
					if(posicion.equals("SUMMER")){
						playr = MediaPlayer.create(this, R.raw.summer_cricket);
						try
						{
							playr.prepare();
						} 
						catch (IllegalStateException e1)
						{
							e1.printStackTrace();
						} catch (IOException e1)
						{
							e1.printStackTrace();
						}
						playr.setLooping(true);
					}else
						if(posicion.equals("CRICKET")){
							playr = MediaPlayer.create(this, R.raw.grills);
							try
							{
								playr.prepare();
							} catch (IllegalStateException e1)
							{
								e1.printStackTrace();
							} catch (IOException e1)
							{
								e1.printStackTrace();
							}
							playr.setLooping(true);	
						}
				}
		// A chosen sound replaced the player made above, so that one is let go.
		if(playr != initial)
			initial.release();
		// The start dialog is only shown here; its Yes handler runs after onResume, so
		// stripSlideIn already exists when it is used.
		dialog_start();	

		imageViewFlip = (ImageView)findViewById(R.id.imageView2);
		// Kept alongside the image, which is set from the same reference.
		idanterior = carta.getRef();
		imageViewFlip.setImageResource(carta.getRef());

		// The face and the back image both send touches to onTouch, so tapping either side of the
		// card moves the game on.
		imageViewFlip.setOnTouchListener(this);
		imageViewOriginal.setOnTouchListener(this);
		layout = (RelativeLayout)findViewById(R.id.layout);
		txtCounter = (TextView) findViewById(R.id.txtcounter);
		Typeface digi = Typeface.createFromAsset(this.getAssets(), "digital.ttf");
		cartolino = (Button)findViewById(R.id.btn_cartolineta);
		relative = (RelativeLayout)findViewById(R.id.thirdLayout);
		relative_secondlay = (RelativeLayout)findViewById(R.id.secondLayout);
		table = (TableLayout)findViewById(R.id.taula);
		cartolino_sub = (Button)findViewById(R.id.btn_carto);
		// The strip button also feeds onTouch, so tapping the strip can start a round too.
		cartolino_sub.setOnTouchListener(this);
		TableRow ghostrow = (TableRow)findViewById(R.id.tableRowghost);
		// Without the score line, its text and the empty table row are removed from the layout.
		if(isCounter == false){
			txtCounter.setVisibility(View.GONE);
			ghostrow.setVisibility(View.GONE);
		}
		
		chrono = (Chronometer)findViewById(R.id.chrono);
		// The base is set now, but counting starts only when the dialog's Yes handler calls start.
		chrono.setBase(SystemClock.elapsedRealtime());
		// Tags every button and makes this activity their click listener. This must happen before
		// the first touch, since onTouch iterates pals and numero.
		initialize();
		// The face stays hidden until a flip shows it.
		imageViewFlip.setVisibility(View.INVISIBLE);
		measuredWidth =0;
		measuredHeight =0;
		Point size = new Point();
		WindowManager w = getWindowManager();

		// getSize exists from API 13. Older devices read the deprecated width and height getters
		// instead.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			w.getDefaultDisplay().getSize(size);
			measuredWidth = size.x;
			measuredHeight = size.y;
		}
		else
		{
			Display d = w.getDefaultDisplay();
			measuredWidth = d.getWidth();
			measuredHeight = d.getHeight();
		}
		System.out.println("CARTA: " + carta.getNum() +"//"+carta.getPal());	
		

	}
	@Override
	@SuppressLint("NewApi")
	protected void onResume() {
		// Builds the first strip slide-in. The button may not be measured yet, in which case its
		// width reads as 0.
		super.onResume();
		x=0;
		x = cartolino.getMeasuredWidth();
		x = x/2;
		i = (measuredWidth/2) - x ;
		x = x*2;
		// With a 720-pixel screen and a 201-pixel button, x becomes 100, i becomes 260 and x
		// becomes 200, so the strip starts (200+260)*-2 = -920 pixels away. With an unmeasured
		// button, x is 0 and i is 360, giving -720, one screen width to the left.
		stripSlideIn = new TranslateAnimation(((x+i)*-2), 0f, 0f, 0f);
		// Keeps the strip at its end position once the slide finishes.
		stripSlideIn.setFillAfter(true);
		stripSlideIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				System.out.println("PRIMER COP");
			}
		});
		stripSlideIn.setDuration(2000);
	}
	//ON LITERALLY EVERY POSSIBLE STATE OF THE CARD WHEN CLICKED!!!
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Handles every touch on the card and the strip button, both to open a round and to move
		// on after a flip.
		if(firstime){
			firstime = false;
			imageViewSota.setVisibility(View.VISIBLE);
			table.setVisibility(View.VISIBLE);
		}
		// IF CARD HAVENT BEEN TOUCH AND
		//IF IS FREE ATTACHED TO THE TABLE NOT SHOWING THEN ENTERS
		if (cardplayer == null  && ( animfinished || !iswhitepaper))
		{
			// A new round opens only when no guess is held and, in strip mode, a slide-in has
			// finished. All buttons are then shown and re-enabled, because onClick disabled each
			// one it handled.
			txtCounter.setVisibility(View.GONE);
			animfinished = false;
			if(isjoker){
				joker.setVisibility(View.VISIBLE);
				joker.setEnabled(true);
			}
			Iterator<Button> it = pals.iterator();
			while(it.hasNext()){		
				Button but = it.next();
				but.setVisibility(View.VISIBLE);
				but.setEnabled(true);
			}
			it = numero.iterator();
			while(it.hasNext()){				
				Button but = it.next();
				but.setVisibility(View.VISIBLE);
				but.setEnabled(true);
			}
			
		}

		// first clac layout (CARD)
		if(startAgain){
			// Cleared before the call, so one flip leads to exactly one card removal.
			startAgain = false;
			tornaAlInici();		
		}			

		// Returning false leaves the event unconsumed.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back never leaves directly. A non-cancellable dialog asks first, and only Yes ends
			// the game.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setCancelable(false);
			builder.setTitle("QUIT");
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setMessage("Are you sure you want to quit?");
			builder.setPositiveButton("yes",new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					
					// In a timed session the countdown is cancelled so its finish cannot fire
					// afterwards. finalitza stops the chronometer when it sends results.
					if(thereistime == true){
						counter.cancel();
					}else{
						chrono.stop();
					}
					finalitza();
				}			
			});
			builder.setNegativeButton("No",null);
			AlertDialog alert = builder.create();
			alert.show();	
			// consume the key so the activity waits for the answer
			return true;

		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onClick(View v)
	{
		// Counts this press. Each handled button is disabled so it cannot be counted twice.
		numbertouch ++;
		Button boton = (Button) v;
		boton.setEnabled(false);
		
		// Second pick. The first pick hid the rest of its own group, so this button comes from the
		// other group and completes the guess. For example, pressing "7" and then "COR" gives a
		// guess with number "7" and suit "COR".
		if(numbertouch == 2 && boton != joker){
			numbertouch = 0;
			// Remembered so tornaAlInici can fade and hide it later.
			lastbuton = boton;
			Iterator <Button> it ;
			if(pals.contains(boton)){
				it = pals.iterator();
				cardplayer.setPal(boton.getTag().toString());
				
			}else{
				it = numero.iterator();
				cardplayer.setNum(boton.getTag().toString());
			}
			System.out.println("CARTAPLAY: "+ cardplayer);
			while(it.hasNext()){
				Button t = it.next();
				if(t != boton){
					t.setVisibility(View.INVISIBLE);
				}
			}
			// In strip mode the strip slides one screen width to the left over 2 seconds, and this
			// activity's onAnimationEnd then flips and scores. Without the strip, the flip and
			// scoring happen right here.
			TranslateAnimation transAnimation = new TranslateAnimation(0f, -measuredWidth, 0f, 0f);
			transAnimation.setAnimationListener(this);
			transAnimation.setDuration(2000);
			if(iswhitepaper == true)
				relative_secondlay.startAnimation(transAnimation);
			else{
				cartolino_sub.setVisibility(View.INVISIBLE);
				// The flip is built from the back and face views, using half the face view's width
				// and height, and runs on the card layout.
				FlipAnimator animator = new FlipAnimator(imageViewOriginal, imageViewFlip,imageViewFlip.getWidth()/2, imageViewFlip.getHeight()/2);

				if (imageViewOriginal.getVisibility() == View.GONE)
					animator.reverse();

				layout.startAnimation(animator);
				// When the flip ends, startAgain lets the next touch remove the card.
				animator.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {

					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						startAgain = true;
						System.out.println("se executo");
					}
				});

				contador ++;
				// isEqual compares the guess with the dealt card. 1, 2 and 3 raise the number,
				// suit and full-hit counts; any other value counts only as a played card.
				int resultat = cardplayer.isEqual(carta);
				System.out.println("mCARTA   "+cardplayer.toString());

				System.out.println("MRESULTAT: " + resultat);

				if(resultat == 1){
					encart_num ++;
				}else if(resultat == 2){
					suit++;
				}else if(resultat == 3){
					full_hits++;
				}
				if(loaded && resultat == 3 && soundonhit){

					AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
					float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					// Sounds follow the music stream volume; for example, a volume of 6 out of 15
					// plays at 0.4.
					float volume = actualVolume / maxVolume;	        
					soundPool.play(soundID,volume, volume, 1, 0, 1f);
				}else if(loaded && resultat == 2 && soundonhit){

					AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
					float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					float volume = actualVolume / maxVolume;	        
					soundPool.play(soundIDsuit,volume, volume, 1, 0, 1f);
				}else if(loaded && resultat == 1 && soundonhit){


					AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
					float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					float volume = actualVolume / maxVolume;	        
					soundPool.play(soundIDNum,volume, volume, 1, 0, 1f);
				}
			}

		}else if(numbertouch == 1 && boton != joker){
			if(isjoker){
				// Hiding the joker here makes it available only as the first press of a round.
				joker.setVisibility(View.INVISIBLE);
			}
			secondlastbuton = boton;
			// A fresh guess is made on every first pick. The other attribute is filled in on the
			// second pick.
			cardplayer = new Carta();
			if(pals.contains(boton)){
				Iterator <Button> it = pals.iterator();
				while(it.hasNext()){
					Button t = it.next();
					if(t != boton){
						t.setVisibility(View.INVISIBLE);
					}
				}
				cardplayer.setPal(boton.getTag().toString());
			}else{
				Iterator <Button> it = numero.iterator();
				while(it.hasNext()){
					Button t = it.next();
					if(t != boton){
						t.setVisibility(View.INVISIBLE);
					}
				}
				cardplayer.setNum(boton.getTag().toString());
			}

		}else if(boton == joker){

			// RESESTING COUNTERS AND STORAGES
			lastbuton = null;
			secondlastbuton = null;
			// Both picked buttons are cleared so tornaAlInici fades the joker instead, and injoker
			// tells it to hide the joker afterwards.
			injoker = true;
			System.out.println("ESTAMOS DENTRO");

			// Reset so the next round starts again at the first pick.
			numbertouch =0;
			cardplayer = new Carta();
			// The joker guess has number "0" and suit "0" and is scored by the same isEqual as any
			// other guess.
			cardplayer.setPal("0");
			cardplayer.setNum("0"); 
			Iterator<Button> it = numero.iterator();
			while(it.hasNext()){					
				it.next().setVisibility(View.INVISIBLE);
			}
			it = pals.iterator();
			while(it.hasNext()){					
				it.next().setVisibility(View.INVISIBLE);
			}
			// Same slide-out or direct flip as a two-button guess.
			TranslateAnimation transAnimation = new TranslateAnimation(0f, -measuredWidth, 0f, 0f);
			transAnimation.setAnimationListener(this);
			transAnimation.setDuration(2000);
			if(iswhitepaper == true)
				relative_secondlay.startAnimation(transAnimation);
			else{
				cartolino_sub.setVisibility(View.INVISIBLE);
				FlipAnimator animator = new FlipAnimator(imageViewOriginal, imageViewFlip,imageViewFlip.getWidth()/2, imageViewFlip.getHeight()/2);

				if (imageViewOriginal.getVisibility() == View.GONE)
					animator.reverse();

				layout.startAnimation(animator);
				animator.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {

					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						startAgain = true;
						System.out.println("se executo");
					}
				});
				contador ++;

				int resultat = cardplayer.isEqual(carta);
				System.out.println("MRESULTAT: " + resultat);
				if(resultat == 1){
					encart_num ++;
				}else if(resultat == 2){
					suit++;
				}else if(resultat == 3){
					full_hits++;
				}
				if(loaded && resultat == 3 && soundonhit){

					AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
					float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					float volume = actualVolume / maxVolume;	        
					soundPool.play(soundID,volume, volume, 1, 0, 1f);
				}else if(loaded && resultat == 2 && soundonhit){

					AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
					float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					float volume = actualVolume / maxVolume;	        
					soundPool.play(soundIDsuit,volume, volume, 1, 0, 1f);
				}else if(loaded && resultat == 1 && soundonhit){

					AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
					float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					float volume = actualVolume / maxVolume;	        
					soundPool.play(soundIDNum,volume, volume, 1, 0, 1f);
				}
			}


		}

	}	
	/**
	 * Runs when the strip slide-out started in onClick ends. It hides the strip button, flips the
	 * card and scores the guess, repeating what onClick does directly when there is no strip.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {

		cartolino_sub.setVisibility(View.INVISIBLE);
		FlipAnimator animator = new FlipAnimator(imageViewOriginal, imageViewFlip,imageViewFlip.getWidth()/2, imageViewFlip.getHeight()/2);

		// A gone back image makes the flip run the other way.
		if (imageViewOriginal.getVisibility() == View.GONE)
			animator.reverse();

		layout.startAnimation(animator);
		animator.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				startAgain = true;			
			}
		});
		System.out.println("CARTA1: " + carta.toString());
		System.out.println("CARTA2: " + cardplayer.toString());
		// Counts the card as played before the result is known, so contador also includes misses.
		contador++;
		int resultat = cardplayer.isEqual(carta);
		if(resultat == 1){
			encart_num ++;
		}else if(resultat == 2){
			suit++;
		}else if(resultat == 3){
			full_hits++;
		}
		System.out.println("ENCERT: " + resultat);
		if(loaded && resultat == 3 && soundonhit){
			AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
			float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float volume = actualVolume / maxVolume;	        
			soundPool.play(soundID,volume, volume, 1, 0, 1f);

		}else if(loaded && resultat == 2 && soundonhit){
			AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
			float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float volume = actualVolume / maxVolume;	        
			soundPool.play(soundIDsuit,volume, volume, 1, 0, 1f);
		}else if(loaded && resultat == 1 && soundonhit){
			AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
			float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float volume = actualVolume / maxVolume;	        
			soundPool.play(soundIDNum,volume, volume, 1, 0, 1f);
		}
	}


	@Override
	public void onAnimationRepeat(Animation animation) {

	}
	@Override
	public void onAnimationStart(Animation animation) {

	}

	public void dialog_start()
	{
		// Builds the start dialog around an inflated spinner layout. It cannot be cancelled, so
		// the player must choose Yes or No.
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.spinner, null);
		String[] array_spinner = new String[1];
		// The spinner holds a single entry, so the timed branch is the one taken.
		array_spinner[0] = "1 minute";

		s = (Spinner) layout.findViewById(R.id.Spinner01);
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_expandable_list_item_1, array_spinner);
		s.setAdapter(adapter);

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setCancelable(false);
		builder.setView(layout);
		builder.setTitle("Sortir");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage("Play Cards?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// The back image was hidden in onCreate and appears only once the game starts.
				imageViewOriginal.setVisibility(View.VISIBLE);
				dialog.cancel();
				// Music is not started for "NO_SOUND", which also covers a file path that failed
				// to load.
				if(!posicion.equals("NO_SOUND")){
					playr.start();
				}	
				cartolino_sub.setVisibility(View.VISIBLE);

				// In strip mode the buttons slide in. Otherwise both strip buttons are hidden for
				// the whole session.
				if(iswhitepaper == true)
					relative_secondlay.startAnimation(stripSlideIn);
				else{
					cartolino_sub.setVisibility(View.INVISIBLE);
					cartolino.setVisibility(View.INVISIBLE);	

				}		

				// For "1 minute", temps[0] is "1", time becomes "1:00", and the countdown runs
				// 1*1000*60 = 60000 ms, ticking every 1000 ms.
				String[] temps = ((String)s.getSelectedItem()).split(" ");
				System.out.println("TIEMPO"+temps[0]);
				// "Till" runs the chronometer without a countdown.
				if(temps[0].equals("Till")){
					isFinishable = true;
					chrono.start();

				}else{
					// The preset time is what finalitza reports, instead of the chronometer text.
					time = temps[0]+":"+"00";
					chrono.start();
					thereistime = true;
					counter = new MyCount((Long.parseLong(temps[0])*1000)*60, 1000);
					counter.start();

				}
			}

		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// No closes the activity before any card is played.
				finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// playr always holds a player at this point, but soundPool exists only when hit sounds
		// were enabled.
		playr.release();
		if(soundonhit)
			soundPool.release();
	}
	// INITIALIZE ALL BUTTONS AND SET TAGS FOR THE CARDS
	public void initialize()
	{
		// Each tag is the string later passed to Carta.setNum, and the suit tags below are passed
		// to setPal.
		numero = new ArrayList<Button>();
		Button A = (Button)findViewById(R.id.btnA_2);
		A.setTag("A");
		Button num2 = (Button)findViewById(R.id.btnnum2_2);
		num2.setTag("2");
		Button num3 = (Button)findViewById(R.id.btnnum3_2);
		num3.setTag("3");
		Button num4 = (Button)findViewById(R.id.btnnum4_2);
		num4.setTag("4");
		Button num5 = (Button)findViewById(R.id.btnnum5_2);
		num5.setTag("5");
		Button num6 = (Button)findViewById(R.id.btnnum6_2);
		num6.setTag("6");
		Button num7 = (Button)findViewById(R.id.btnnum7_2);
		num7.setTag("7");
		Button num8 = (Button)findViewById(R.id.btnnum8_2);
		num8.setTag("8");
		Button num9 = (Button)findViewById(R.id.btnnum9_2);
		num9.setTag("9");
		Button num10 = (Button)findViewById(R.id.btnnum10_2);
		num10.setTag("10");
		Button j = (Button)findViewById(R.id.btnJ_2);
		j.setTag("J");
		Button Q = (Button)findViewById(R.id.btnQ_2);
		Q.setTag("Q");
		Button K = (Button)findViewById(R.id.btnk_2);
		K.setTag("K");
		// Style 0 shows a drawable inside each number button in place of text.
		if(buttonSize == 0){
			Spannable buttonA = new SpannableString(" ");
			buttonA.setSpan(new ImageSpan(getApplicationContext(),
					R.drawable.butoa, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			A.setText(buttonA);
			Spannable button2 = new SpannableString(" ");
			button2.setSpan(new ImageSpan(getApplicationContext(),
					R.drawable.butodos, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			num2.setText(button2);
			Spannable button3 = new SpannableString(" ");
			button3.setSpan(new ImageSpan(getApplicationContext(),
					R.drawable.butotres, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			num3.setText(button3);
			Spannable button4 = new SpannableString(" ");
			button4.setSpan(new ImageSpan(getApplicationContext(),
					R.drawable.butocuatre, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			num4.setText(button4);
			Spannable button5 = new SpannableString(" ");
			button5.setSpan(new ImageSpan(getApplicationContext(),
					R.drawable.buto5, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			num5.setText(button5);
			Spannable button6 = new SpannableString(" ");
			button6.setSpan(new ImageSpan(getApplicationContext(),
					R.drawable.butosis, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			num6.setText(button6);
			Spannable button7 = new SpannableString(" ");
			button7.setSpan(new ImageSpan(getApplicationContext(),
					R.drawable.butoset, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			num7.setText(button7);
			Spannable button8 = new SpannableString(" ");
			button8.setSpan(new ImageSpan(getApplicationContext(),
					R.drawable.butovuit, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			num8.setText(button8);
			Spannable button9 = new SpannableString(" ");
			button9.setSpan(new ImageSpan(getApplicationContext(),
					R.drawable.butonou, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			num9.setText(button9);
			Spannable button10 = new SpannableString(" ");
			button10.setSpan(new ImageSpan(getApplicationContext(),
					R.drawable.butoten, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			num10.setText(button10);
			Spannable buttonj = new SpannableString(" ");
			buttonj.setSpan(new ImageSpan(getApplicationContext(),
					R.drawable.butoj, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			j.setText(buttonj);
			Spannable buttonQ = new SpannableString(" ");
			buttonQ.setSpan(new ImageSpan(getApplicationContext(),
					R.drawable.butoq, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			Q.setText(buttonQ);
			Spannable buttonk = new SpannableString(" ");
			buttonk.setSpan(new ImageSpan(getApplicationContext(),
					R.drawable.butok, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			K.setText(buttonk);
		}
		numero.add(A);
		numero.add(num2);
		numero.add(num3);
		numero.add(num4);
		numero.add(num5);
		numero.add(num6);
		numero.add(num7);
		numero.add(num8);
		numero.add(num9);
		numero.add(num10);
		numero.add(j);
		numero.add(Q);
		numero.add(K);

		for(int i = 0; i< numero.size(); i++){
			// Every number button reports to onClick.
			numero.get(i).setOnClickListener(this);
			if(buttonSize == 2){
				numero.get(i).setBackgroundDrawable(getResources().getDrawable(android.R.drawable.btn_default));		
			}
		}

		// Suit buttons always get drawable spans, whatever the button style.
		pals = new ArrayList<Button>();
		Button Diamants = (Button)findViewById(R.id.btndiamant_2);
		Diamants.setTag("DIA");
		Spannable buttonDiamants = new SpannableString(" ");
		buttonDiamants.setSpan(new ImageSpan(getApplicationContext(),
				R.drawable.diamants_petit, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		Diamants.setText(buttonDiamants);
		Button cors = (Button)findViewById(R.id.btncor_2);
		cors.setTag("COR");
		Spannable buttonCors = new SpannableString(" ");
		buttonCors.setSpan(new ImageSpan(getApplicationContext(),
				R.drawable.cors_petit, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		cors.setText(buttonCors);
		Button picas = (Button)findViewById(R.id.btnpicas_2);
		picas.setTag("PIC");
		Spannable buttonPicas = new SpannableString(" ");
		buttonPicas.setSpan(new ImageSpan(getApplicationContext(),
				R.drawable.picas_petit, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		picas.setText(buttonPicas);
		Button trebol = (Button)findViewById(R.id.btntrebol_2);
		trebol.setTag("TRE");
		Spannable buttonTrebol = new SpannableString(" ");
		buttonTrebol.setSpan(new ImageSpan(getApplicationContext(),
				R.drawable.trebolpetit, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		trebol.setText(buttonTrebol);

		pals.add(Diamants);
		pals.add(cors);
		pals.add(picas);
		pals.add(trebol);

		Iterator <Button> it = pals.iterator();
		while(it.hasNext()){
			Button buto = it.next();
			buto.setOnClickListener(this);
			if(buttonSize == 2){
				buto.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.btn_default));		
			}
		}
	}
	//FINISH METHOD PASS TO THE NEXT ACTIVITY.
	public void finalitza()
	{
		
		// If no card was scored, the activity just closes.
		if (contador != 0)
		{

			Bundle bundle = new Bundle();
			// time is null in untimed sessions or after FOLLOW, so the chronometer's own text is
			// sent, for example "02:35".
			if(time == null){
				time = chrono.getText().toString();
			}
			chrono.stop();
			bundle.putString(KEYTIME,time);
			bundle.putInt(KEY_CARDS_PLAYED, contador);
			bundle.putInt(KEY_FULL_HITS, full_hits);
			bundle.putInt(KEY_NUMBER,encart_num);
			bundle.putInt(KEY_SUIT,suit);
			// The joker flag goes with the counts so the result screen knows which deck was used.
			bundle.putBoolean(KEY_JOKER,isjoker);
			Intent intento = new Intent(this, GameResume.class);
			intento.putExtras(bundle);
			// finish only schedules the close, so startActivity in the same call still opens
			// GameResume.
			finish();
			startActivity(intento);
		}else
		{			
			finish();
		}
	}

	// CALLED ON THE NEXT TOUCH AFTER THE USER HAS DONE HIS PLAY:
	// MOVES THE CARD OUT AND PREPARES THE NEXT ONE
	public void tornaAlInici()
	{

		// Called on the touch after a flip. The card layout flies one screen width right and one
		// screen height up over 1.5 seconds.
		TranslateAnimation transAnimationFora = new TranslateAnimation(0f, measuredWidth, 0f, -measuredHeight);
		// This listener is replaced by the one set further down, which is the one that runs.
		transAnimationFora.setAnimationListener(this);

		AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
		// The picked buttons fade over 2 seconds while the card flies off.
		fadeOut.setDuration(2000);
		if(lastbuton != null)
			lastbuton.startAnimation(fadeOut);
		if(secondlastbuton != null)
			secondlastbuton.startAnimation(fadeOut);
		// Both picked buttons are null only in a joker round, so the joker fades instead.
		if(joker != null && lastbuton ==null && secondlastbuton == null){
			joker.startAnimation(fadeOut);
		}
		fadeOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Score line: for example, 2 full hits, 5 number hits, 3 suit hits and 40 cards
				// left give "F: 2  N: 5  S: 3  R: 40".
				txtCounter.setText("F: " + full_hits + "  N: " + encart_num + "  S: " + suit + "  R: " + mazo.getlenght());
				if(isCounter){
					txtCounter.setVisibility(View.VISIBLE);
					
				}else{
					txtCounter.setVisibility(View.GONE);
				}
			}
		});
		transAnimationFora.setDuration(1500);
		layout.startAnimation(transAnimationFora);

		transAnimationFora.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				imageViewFlip.setVisibility(View.INVISIBLE);
				imageViewOriginal.setVisibility(View.VISIBLE);
				// The deck shrinks only here, after the card has left the screen.
				mazo.removeLast();
				txtCounter.setText("F: " + full_hits + "  N: " + encart_num + "  S: " + suit + "  R: " + mazo.getlenght());
				
				if(!mazo.isEmpt()){
					
					// The countdown is checked only here, so a session ends between cards.
					if(isEnded == true){
						finalitza();
						isEnded = false;
					}else{
						System.out.println("HE ENTRADO!!");
						// The next card is the new last one, and its face is loaded while the back
						// is showing.
						carta = mazo.getLast();
						imageViewFlip.setImageResource(carta.getRef());
					}

				}else{

					// An empty deck ends the game.
					finalitza();
				}
				
				if(iswhitepaper == true){
					// The Handler is made on the UI thread and the timer runs its task on its own
					// thread, so the view changes are posted back through the Handler.
					final Handler handler = new Handler();
					Timer t = new Timer();
					t.schedule(new TimerTask() {
						public void run() {
							// one run only, so the timer's thread ends with it
							t.cancel();
							handler.post(new Runnable() {
								public void run() {
									// A null guess lets the next touch open a new round.
									cardplayer = null;
									cartolino_sub.setVisibility(View.VISIBLE);

									if(injoker == false){
										lastbuton.setVisibility(View.INVISIBLE);
										secondlastbuton.setVisibility(View.INVISIBLE);
									}else{
										injoker = false;
										joker.setVisibility(View.INVISIBLE);
									}


									// A new slide-in starts from the same offset as the first one.
									// Its end sets animfinished so onTouch will show the buttons
									// again.
									TranslateAnimation stripSlideIn = new TranslateAnimation(((x+i)*-2), 0f, 0f, 0f);

									stripSlideIn.setAnimationListener(new Animation.AnimationListener() {

										@Override
										public void onAnimationStart(Animation arg0) {

										}

										@Override
										public void onAnimationRepeat(Animation arg0) {

										}

										@Override
										public void onAnimationEnd(Animation arg0) {
											
											animfinished = true;
											txtCounter.setVisibility(View.GONE);
										}
									});
									stripSlideIn.setDuration(2000);

									relative_secondlay.startAnimation(stripSlideIn);
								}
							});
						}
					}, 300);
				}else{
					// Without the strip, the round resets at once and both strip buttons stay
					// hidden.
					cardplayer = null;
					if(injoker == false){
						lastbuton.setVisibility(View.INVISIBLE);
						secondlastbuton.setVisibility(View.INVISIBLE);
					}else{
						injoker = false;
						joker.setVisibility(View.INVISIBLE);
					}
					cartolino_sub.setVisibility(View.INVISIBLE);
					cartolino.setVisibility(View.INVISIBLE);
				}
			}
		});

	}

	/**
	 * Countdown for timed sessions. Ticks do nothing; only the finish matters.
	 */
	public class MyCount extends CountDownTimer {


		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {	
			// Only raises the flag. tornaAlInici ends the game when the current card leaves the
			// screen.
			isEnded = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}
	/**
	 * Asks whether to end the session. END sends results now. FOLLOW clears the preset time so
	 * finalitza later reports the chronometer text.
	 */
	public void segundo_Dialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setCancelable(false);
		builder.setTitle("QUIT");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage("Do you want to end your session or to follow till the end of the deck?");
		builder.setPositiveButton("END",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{

				finalitza();

			}			
		});
		builder.setNegativeButton("FOLLOW",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				time = null;

			}			
		});
		AlertDialog alert = builder.create();
		alert.show();

	}

}
