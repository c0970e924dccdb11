package com.activity;

import android.app.Application;

import com.d.a.b.f_2;
import com.d.a.b.g_2;

public class UILApplication extends Application {
 
	public f_2 imageLoader  ;
	
    @Override
    public void onCreate() {
        super.onCreate();
 
        // configures the shared image loader once for the whole app
        g_2 config = new com.d.a.b.h(getApplicationContext())
            .a()
            .b()
            .a(new com.d.a.a.a.b.c()).a(com.d.a.b.a.h.LIFO).d().e();
        // The single f_2.a() instance is configured before imageLoader keeps a reference to it.
        f_2.a().a(config);
        imageLoader = f_2.a();
        
        
    }
}
