package com.lanraren.acardslitegame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Splash screen. After 3 s it opens MenuApp unless whatis has already been tapped.
 */
public class Introduction extends Activity {
	
	/**
	 * Set by whatis so the timer thread does not also open the menu. Both read and set it holding
	 * the activity's lock.
	 */
	private boolean entro=false;

	@Override  
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.logo);

        Thread timer = new Thread() {
				public void run()
				{
					try
					{
						sleep(3000);
					}
					catch(InterruptedException ex)
					{
						ex.printStackTrace();
					}
					finally
					{
						// Runs in finally, so an interrupted sleep still leads to the menu, unless
						// the splash was left meanwhile through whatis or Back.
						synchronized(Introduction.this)
						{
							if(entro==false && !isFinishing())
							{
								Intent intento = new Intent(Introduction.this,MenuApp.class);
								finish();
								startActivity(intento);
							}
						}
					}
				}
				
			};
			timer.start();
	}

	public synchronized void whatis(View v)
	{
		entro=true;
		Intent intento = new Intent(Introduction.this,BeforeWhatIs.class);
		finish();
		startActivity(intento);
	}
	
}
