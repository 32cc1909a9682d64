package com.melrizo.textinput;

public final class R
{
	private R(){}
    
    public static final class string
    {
        public static final int kibo_app_name = 2131755564;
        
        private string(){}
    }
}
