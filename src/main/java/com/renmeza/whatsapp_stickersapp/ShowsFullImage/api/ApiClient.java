package com.renmeza.whatsapp_stickersapp.ShowsFullImage.api;

import c.x;

import e.m;

public class ApiClient {

    static public m buildRetrofit(){
        c.b.a_2 loggingInterceptor = new c.b.a_2();
        loggingInterceptor.a(c.b.a_2.a_3.BODY);
        x.a_2 httpClient = new x.a_2();
        httpClient.a(loggingInterceptor);
        // Endpoint paths in VideoApi are relative, so they resolve against this base, which ends
        // with a slash.
        return new m.a_2()
                .a("https://www.clipserver.example/app/Video%20Category/")
                .a(e.a.a.a_2.a())
                .a(httpClient.a())
                .a();
    }
}
