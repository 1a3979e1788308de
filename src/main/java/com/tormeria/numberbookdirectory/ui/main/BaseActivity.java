/*
 * Base for screens with a sliding side menu: a subclass passes a title resource, and onCreate sets
 * the title, places the menu list fragment in menu_frame and styles the menu.
 */
package com.tormeria.numberbookdirectory.ui.main;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.tormeria.numberbookdirectory.R;

public class BaseActivity extends SlidingFragmentActivity {

	private int titleResId;
	protected ListFragment menuFragment;
	
	/**
	 * Android creates activities through a no-argument constructor, so a subclass needs one that
	 * calls this with its title.
	 */
	public BaseActivity(int titleResId) {
		this.titleResId = titleResId;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(titleResId);
		a();
		
		// A fresh start adds a new MainNavigator; after recreation the fragment manager restores
		// the old fragment, so it is looked up instead.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
			menuFragment = new MainNavigator();
			t.replace(R.id.menu_frame, menuFragment);
			t.commit();
		} else {
			menuFragment = (ListFragment)this.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		}
		
		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		sm.j();		
		sm.b(R.drawable.shadow);
		sm.i();
		sm.a(0.35f);
		sm.setBackgroundColor(getResources().getColor(R.color.gray_light));
		sm.a(1);
		
		getSupportActionBar().setHomeButtonEnabled(true);
		
		
	}
}
