/*
 * Base activity with helpers to apply an asset font to a text view and to swap fragments into a
 * container.
 */
package com.almenix.womantattoosnew.BaseClasses;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class BaseActivity extends AppCompatActivity
{

	public void setFont(TextView textView, String fontName, Activity activity)
	{
		Typeface font1 = Typeface.createFromAsset(activity.getAssets(),
				fontName);

		textView.setTypeface(font1);
	}

	public void replaceFragment(int resourceID, Fragment fragment, String tag)
	{
		// Each swap is pushed onto the back stack under its tag, so Back restores the prior
		// fragment.
		getSupportFragmentManager().beginTransaction().replace(resourceID, fragment, tag).addToBackStack(tag).commit();
	}



}
