/*
 * Shows the registrations layout and keeps references to its URL and device input fields, looked
 * up once in onCreate.
 */
package com.melbenex.mobi.activities.preferences;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.welrelor.core.R;

public class Registrations extends Activity 
{	
	private EditText mEdtChannels;
	private EditText mEdtDevice;
	private EditText mEdtUrl;
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		initControllers();
	}
	
	private void initControllers()
	{
		// setContentView must come first; before it, findViewById has no layout to search and
		// returns null.
		setContentView(R.layout.registrations);

		mEdtUrl = (EditText) findViewById(R.id.reg_input_editUrl);  
		mEdtDevice =(EditText) findViewById(R.id.reg_input_edit_dev);  
	}
	
	private void initControllerListeners()
	{
		
	}
	
}
