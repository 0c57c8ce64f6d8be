package com.quasavex.assistantphone.utils;

import android.content.Context;

import f.i.a.e;
import f.i.a.f_2;
import f.i.a.m.a.b;
import f.i.a.n.j.c;
import f.i.a.p.a;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import x.z_2;

public class MyGlideModule implements a {
    public z_2 httpClient;

    {
        // The client is built once per module instance, so every load registered below shares its
        // 15- and 20-second timeout settings.
        z_2.b clientBuilder = new z_2.b();
        clientBuilder.d(15L, TimeUnit.SECONDS);
        clientBuilder.h(20L, TimeUnit.SECONDS);
        this.httpClient = new z_2(clientBuilder);
    }

    @Override
    public void a(Context context, f_2 builder) {
        builder.g = f.i.a.n.a.PREFER_RGB_565;
    }

    @Override
    public void b(Context context, e registry) {
        // Every load of a c model as an InputStream goes through the httpClient built above.
        registry.e(c.class, InputStream.class, new b.a(httpClient));
    }
}
